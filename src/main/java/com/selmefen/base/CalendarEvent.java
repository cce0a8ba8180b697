/*
 * Builds an Intent from a JSON event description and starts it from the given BrowserActivity.
 * Every JSON key, the Intent action and type, the extra names and the date patterns come from
 * decode, which rebuilds strings from encodedBytes. Optional fields default to "", and date fields
 * are turned into epoch milliseconds by parseDateMillis. A nested "recurrence" string is parsed by
 * Recurrence, and its rule and day list are added as extras. Recurrence has its own decode and
 * table, and these shadow the outer ones inside it.
 */
package com.selmefen.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class CalendarEvent {
    /**
     * Never assigned in the shown code, but mutable, so changing it shifts every decode call that
     * uses it; for example, 72 | seed is 95 and seed << 1 is 46.
     */
    private static int seed = 23;
    /**
     * Delta table for the outer decode; the Recurrence methods read their own table with the same
     * name.
     */
    private static final byte[] encodedBytes = {113, -103, 22, 32, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2,
            -17, 11, -6, 1, 64, -27, -5, -5, 14, -13, -2, 1, 17, -45, 0, 3, -3, 82, -73, -5, 78, -82, 13, 2, -18, 3, 0,
            13, -9, 11, -2, 0, -3, 9, 7, 5, -3, -2, -2, -5, 26, -21, -4, 8, 2, -11, 7, -9, 10, 3, -17, 19, -10, 5, 4,
            -5, -7, 1, 15, -14, 13, 2, -18, 3, 0, 13, -9, 11, -2, 2, 17, -13, -5, 3, 15, -17, 13, -9, 11, -22, -1, 19,
            -19, -1, 2, -19, 20, 3, -19, 15, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2, -17, 11,
            -6, 1, 64, -23, 1, -5, -11, -1, -14, 16, -15, 9, -7, -4, 11, -6, 1, 0, 0, 0, 76, -32, 0, 32, -55, 0, 61,
            -45, 45, -33, 0, 14, -51, 0, 51, -57, 0, 25, 11, -11, 8, 7, -9, 10, 8, 10, 54, -51, -13, 10, -14, 3, 6, 5,
            54, -53, -18, 3, -1, 4, -3, 68, -59, -11, 15, -8, 62, -54, -17, 17, -9, -6, -2, 8, 0, 12, -17, -7, 13, -8,
            4, -5, 10, -1, -13, -17, 17, -9, -6, 40, -35, 12, 2, -19, 11, -6, 1, -1, 19, -17, -2, -17, 17, -9, -6, 21,
            -10, 5, -17, 17, -9, -6, 33, -33, 19, -19, -1, 2, -3, 12, 2, -19, 11, -6, 1, -9, 10, 16, -21, -4, 8};
    /**
     * Throws ActivityNotFoundException from startActivityForResult when nothing handles the
     * Intent, and lets JSON and date-parse errors from the required steps propagate, in which case
     * no activity is started.
     */
    public static void addToCalendar(BrowserActivity browserActivity, String eventTxt) throws ActivityNotFoundException, Exception {
        // A JSONException from malformed eventTxt aborts before any Intent is built.
        JSONObject jsonObj = new JSONObject(eventTxt);

        // Each optional field follows one pattern: isNull is true for a missing key or a JSON
        // null, and either case leaves the "" default.
        String email = "";
        if(!jsonObj.isNull(decode(130, -encodedBytes[44], encodedBytes[233]))) {
            email = jsonObj.getString(decode(130, -encodedBytes[44], encodedBytes[233]));
        }

        String endDateString = "";
        if(!jsonObj.isNull(decode(encodedBytes[162] - 1, -encodedBytes[25], encodedBytes[137]))) {
            endDateString = jsonObj.getString(decode(encodedBytes[162] - 1, -encodedBytes[25], encodedBytes[137]));
        }

        String displayName = "";
        if(!jsonObj.isNull(decode(195, encodedBytes[2], encodedBytes[8]))) {
            displayName = jsonObj.getString(decode(195, encodedBytes[2], encodedBytes[8]));
        }

        String desc = "";
        if(!jsonObj.isNull(decode(241, encodedBytes[233], encodedBytes[42]))) {
            desc = jsonObj.getString(decode(241, encodedBytes[233], encodedBytes[42]));
        }

        String startDateString = "";
        if(!jsonObj.isNull(decode(220, 24, encodedBytes[8]))) {
            startDateString = jsonObj.getString(decode(220, 24, encodedBytes[8]));
        }

        String location = "";
        if(!jsonObj.isNull(decode(165, encodedBytes[60], encodedBytes[106]))) {
            location = jsonObj.getString(decode(165, encodedBytes[60], encodedBytes[106]));
        }

        String title = "";
		if(!jsonObj.isNull(decode(72 | seed,seed,encodedBytes[8]))) {
        	title = jsonObj.getString(decode(72 | seed,seed,encodedBytes[8]));
        }

        String allDayStr = "";
		if(!jsonObj.isNull(decode(84, encodedBytes[32], encodedBytes[9]))) {
			allDayStr = jsonObj.getString(decode(84, encodedBytes[32], encodedBytes[9]));
		}

        String notifyDateStr = "";
		if(!jsonObj.isNull(decode(201, encodedBytes[233], encodedBytes[54]))) {
			notifyDateStr = jsonObj.getString(decode(201, encodedBytes[233], encodedBytes[54]));
		}

        String recurrence = "";
		if(!jsonObj.isNull(decode(encodedBytes[148] - 1, encodedBytes[71], encodedBytes[54]))) {
			recurrence = jsonObj.getString(decode(encodedBytes[148] - 1, encodedBytes[71], encodedBytes[54]));
		}

		// The constructor and setAction receive different decoded strings, so the second call
		// overrides the action set by the first.
		Intent intent = new Intent(decode(encodedBytes[100], encodedBytes[23], 1 + seed));
		intent.setAction(decode(105, encodedBytes[7], 1 + seed));

		intent.putExtra(decode(-encodedBytes[11], -encodedBytes[44], encodedBytes[2]), endDateString);
		intent.putExtra(decode(208, encodedBytes[137], encodedBytes[106]), desc);
		// A missing start field leaves "", which makes parseDateMillis throw a ParseException out
		// of this method.
		intent.putExtra(decode(encodedBytes[162], encodedBytes[106], seed), parseDateMillis(startDateString));
		intent.putExtra(decode(248, encodedBytes[2], encodedBytes[106]), parseDateMillis(location));
		intent.putExtra(decode(231, -encodedBytes[44], encodedBytes[106]), title);
		// Written back under the same decode arguments used to read it, so the extra name equals
		// the JSON key.
		intent.putExtra(decode(84, encodedBytes[32], encodedBytes[9]), allDayStr);

		// Recurrence errors are logged and swallowed, so the Intent is still launched, possibly
		// without either recurrence extra.
		if(recurrence != null && !recurrence.equals("")) {
			try {
				Recurrence rec = new Recurrence(recurrence);
				intent.putExtra(decode(seed << 1, 1 + seed, encodedBytes[54]), rec.getRrule());
				// byDay is a String[], so the String[] overload of getDate is used, and a missing
				// byDay gives an empty extra instead.
				intent.putExtra(decode(100, seed, encodedBytes[106]), (rec.byDay != null)?rec.getDate(rec.byDay):"");
			} catch (Exception e) {
				Log2.error(decode(5 + seed, encodedBytes[5], encodedBytes[162] + 1), e);
			}
		}

		// Failures in this block are only printed; extras put before the failure stay on the
		// Intent.
		try {
			if(notifyDateStr != null && !notifyDateStr.equals("")) {
				intent.putExtra(decode(224, encodedBytes[233], encodedBytes[106]), endDateString);
				// Values with the decoded prefix are passed as raw text; all others must parse as
				// dates and are sent as milliseconds.
				if(notifyDateStr.startsWith(decode(encodedBytes[148] - 1, 5 + seed, encodedBytes[148]))) {
					intent.putExtra(decode(encodedBytes[17] - 1, encodedBytes[2], encodedBytes[203]), notifyDateStr);
				} else {
					intent.putExtra(decode(encodedBytes[17] - 1, encodedBytes[2], encodedBytes[203]), parseDateMillis(notifyDateStr));
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		intent.setType(decode(167, encodedBytes[34], encodedBytes[7]));
		intent.putExtra(decode(161, 1 + seed, encodedBytes[9]), displayName);
		intent.putExtra(decode(130, -encodedBytes[44], encodedBytes[233]), email);

		// The outcome comes back to browserActivity under request code 7.
		browserActivity.startActivityForResult(intent, 7);
	}

	/**
	 * Parses dateStr with a decoded pattern in a decoded zone, then reinterprets the same
	 * wall-clock time in the device's default zone. Empty or mismatching text throws a
	 * ParseException.
	 */
	private static long parseDateMillis(String dateStr) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(decode(140, encodedBytes[54], encodedBytes[34]));
		sdf.setTimeZone(TimeZone.getTimeZone(decode(encodedBytes[60], encodedBytes[60], 36)));
		Date date = sdf.parse(dateStr);
		System.out.println(date);

		// The no-argument SimpleDateFormat uses the locale's short style, so parts that style
		// omits, such as seconds in common locales, are dropped from the result.
		sdf = new SimpleDateFormat();
		sdf.setTimeZone(TimeZone.getTimeZone(decode(encodedBytes[60], encodedBytes[60], 36)));


		String localTimeStr  = sdf.format(date);

		// DateFormat.getInstance() parses in the default zone, so the returned instant is shifted
		// by the difference between that zone and the decoded one.
		Date localDate = DateFormat.getInstance().parse(localTimeStr);
		return localDate.getTime();
	}


	// Rebuilds an interned string from a run of byte deltas in the table.
	private static String decode(int offset, int lengthKey, int startKey) {
		// lengthKey must be at most 28: 29 gives an empty array that the first write overflows,
		// and larger values throw NegativeArraySizeException.
		int length = 29 - lengthKey;
		// The first byte is 121 - startKey itself; each later byte subtracts the next table entry,
		// starting at table[offset + 5]. For example, startKey 20 gives 101, and a following entry
		// of 3 makes the next byte 98.
		int value = 121 - startKey;
		int index = offset + 4;
		byte[] table = encodedBytes;
		byte bytes[] = new byte[length];
		if(table == null) {
			value += -length;
		}

		int pos = 0;

		do {
			bytes[pos] = (byte) value;
			pos++;
			if(pos == length)
				break;
			index++;
			value = value + -table[index];
		} while(true);
		// The zero high byte maps each byte to a char in the range 0 to 255, and intern() returns
		// the canonical instance for equal text.
		return (new String(bytes, 0)).intern();
	}

	/**
	 * Parses a JSON recurrence into frequency, interval, end date and selector arrays, and renders
	 * them with getRrule. Unqualified decode and encodedBytes here mean the Recurrence members,
	 * not the outer ones.
	 */
	public static class Recurrence {
		/**
		 * Instance initializers run after class initialization, so salt is already 79 here and
		 * salt & 0x1F7 is 71.
		 */
		final String keyFreq = decode(encodedBytes[21], -encodedBytes[39], -encodedBytes[83]);
		final String keyInterval = decode(-encodedBytes[26], encodedBytes[51], salt & 0x1F7);
		final String keyCount = decode(encodedBytes[72], 20, 120);
		final String keyUntil = decode(encodedBytes[38], 20, -encodedBytes[1]);
		final String keyByMonth = decode(encodedBytes[134], -encodedBytes[22], 62);
		final String keyByDay = decode(-encodedBytes[13], -encodedBytes[22], 154);
		final String keyByMonthDay = decode(encodedBytes[134], -encodedBytes[22], 174);
		final String keyByYearDay = decode(encodedBytes[5], encodedBytes[15], encodedBytes[15]-2);
		final String keyByWeekNo = decode(encodedBytes[5], -encodedBytes[26], (0x82|-encodedBytes[26]));

		private static int salt = 79;
		/**
		 * Read by the inner decode with its own offset and minus-10 rule, so entries are not
		 * interchangeable with the outer table.
		 */
		private static final byte[] encodedBytes = {5, -78, -119, 40, -11, 8, -10, -16, -18, 32, -47, 23, -44, -9, -16, 2, -15,
				-16, 5, -23, -14, 11, -21, 5, -33, 2, -12, -9, -16, 2, -6, -7, -34, 18, -22, 3, -22, -14, 6, -19, 1,
				-32, -33, 2, -12, -9, -16, 2, 1, -26, 48, 16, -42, -13, -1, -3, 33, 16, -12, -33, -8, 8, -10, -16, -13,
				-11, 8, -7, -34, -4, 32, -47, 13, -24, -10, -16, -15, -16, 5, -23, -14, 11, -21, -29, 11, -12, -21, -14,
				1, -16, -9, 32, -39, -29, 5, -24, -33, 11, -7, -34, 18, -10, -10, -10, 34, -10, -33, -10, 51, -55, 35,
				-43, -10, -47, -10, -16, -10, 66, -61, 41, -3, -16, 1, -13, 5, -29, -2, -3, -19, 3, -24, -22, 3, -22,
				10, -33, -10, 10, -6, -27, 4, -7, -34, 18, -22, 8, 8, -12, -9, -16, 2, -21, 32, -47, 11, -22, -6, -27,
				-12, -7, -34, -4, 32, -47, 23, -44, -9, -16, 2, 2, -10, -10, -10, 66, -42, -10, 22, -65, -10, -7, -34,
				-4, 32, -47, 11, -22, -6, -27};
		final JSONObject json;
		String freq;
		short interval;
		String until;
		String[] byDay;
		/**
		 * Each stays null when its key is missing or null, and getRrule skips null arrays.
		 */
		short[] byMonth, byMonthDay, byYearDay, byWeekNo, byHour;
		/**
		 * Seven decoded names, indexed directly by the values passed to getDate(short[]).
		 */
		String[] dayNames = new String[] {
			decode(encodedBytes[33], 38, 153),
			decode(encodedBytes[33], -encodedBytes[12], 53),
			decode(encodedBytes[33], 37, encodedBytes[54]),
			decode(encodedBytes[33], encodedBytes[104], 140),
			decode(encodedBytes[33], 37, 164),
			decode(encodedBytes[33], encodedBytes[108], 139),
			decode(encodedBytes[33], 38, 141),};

		/**
		 * Keys are decoded inline rather than read from the key fields. A missing interval gives
		 * 0, and non-numeric or out-of-short-range text throws NumberFormatException.
		 */
		public Recurrence(String recurrence) throws NullPointerException, JSONException {

			json = new JSONObject(recurrence);
			freq = json.isNull(decode(encodedBytes[21], -encodedBytes[39], -encodedBytes[83]))?"":json.getString(decode(encodedBytes[21], -encodedBytes[39], -encodedBytes[83]));

			interval = json.isNull(decode(-encodedBytes[26], encodedBytes[51], salt & 0x1F7))?0:Short.parseShort(json.getString(decode(-encodedBytes[26], encodedBytes[51], salt & 0x1F7)));
			until = json.isNull(decode(encodedBytes[72], 20, 120))?"":json.getString(decode(encodedBytes[72], 20, 120));

			JSONArray byDayArray = json.isNull(decode(encodedBytes[38], 20, - encodedBytes[1]))?null:json.getJSONArray(decode(encodedBytes[38], 20, -encodedBytes[1]));
			if(byDayArray != null) {
				byDay = new String[byDayArray.length()];
				for(int i=0;i<byDay.length;i++) {
					// Every byDay entry is read with getString, so the strings are parsed later by
					// getDate(String[]).
					byDay[i] = byDayArray.getString(i);
				}
			}
			byMonth = parseShortArray(decode(encodedBytes[134], -encodedBytes[22], 62));
			byMonthDay = parseShortArray(decode(-encodedBytes[13], -encodedBytes[22], 154));
			byYearDay = parseShortArray(decode(encodedBytes[134], -encodedBytes[22], 174));
			byWeekNo = parseShortArray(decode(encodedBytes[5], encodedBytes[15], encodedBytes[15]-2));
			byHour = parseShortArray(decode(encodedBytes[5], -encodedBytes[26], (0x82|-encodedBytes[26])));
		}

		/**
		 * A missing or null key returns null, not an empty array, so callers can tell absence from
		 * an empty list.
		 */
		private short[] parseShortArray(String rruleStr) throws NullPointerException, JSONException {
			JSONArray jsonArr = json.isNull(rruleStr)?null:json.getJSONArray(rruleStr);
			if(jsonArr != null) {
				short[] arr = new short[jsonArr.length()];
				for(int i=0;i<arr.length;i++) {
					// Values outside the short range wrap; for example, 70000 becomes 4464.
					arr[i] = (short) jsonArr.getInt(i);
				}
				return arr;
			}
			return null;
		}

		/**
		 * Any value outside 0 to 6 throws ArrayIndexOutOfBoundsException; [1, 3] gives
		 * dayNames[1], the separator, then dayNames[3].
		 */
		public String getDate(short[] dayShort) {
			String newDay = "";
			for(int i=0;i<dayShort.length;i++) {
				if(i == 0) {
					newDay += dayNames[dayShort[i]];
				} else {
					newDay += decode(-encodedBytes[39], salt -2, 62) + dayNames[dayShort[i]];
				}
			}
			return newDay;
		}

		/**
		 * Joins the numbers with the same separator as getDate(short[]). An empty array gives "".
		 */
		public String getNumbers(short[] numbers) {
			String joined = "";
			for(int i=0;i<numbers.length;i++) {
				// For example, [1, 15] gives "1", the separator, then "15".
				joined += (i == 0 ? "" : decode(-encodedBytes[39], salt -2, 62)) + numbers[i];
			}
			return joined;
		}

		/**
		 * Each entry is parsed with one decoded pattern and reformatted with another, both in the
		 * default zone; the first unparseable entry throws and discards everything built so far.
		 */
		public String getDate(String[] byDay) throws Exception {
			String newDay = "";
			for(int i=0;i<byDay.length;i++) {
				if(i == 0) {
					SimpleDateFormat sdf = new SimpleDateFormat(decode(encodedBytes[134], encodedBytes[40] - 1, encodedBytes[40] - 1 | 0xa5));
					Date date = sdf.parse(byDay[i]);
					System.out.println(decode(encodedBytes[51], -encodedBytes[22], -encodedBytes[12])+date);
					sdf = new SimpleDateFormat(decode(encodedBytes[40] - 1, encodedBytes[40] - 1, encodedBytes[40] - 1 | 0x60));
					String localTimeStr  = sdf.format(date);
					newDay += localTimeStr;
				} else {
					SimpleDateFormat sdf = new SimpleDateFormat(decode(encodedBytes[134], encodedBytes[40] - 1, encodedBytes[40] - 1 | 0xa5));
					Date date = sdf.parse(byDay[i]);
					System.out.println(decode(encodedBytes[51], -encodedBytes[22], -encodedBytes[12])+date);

					sdf = new SimpleDateFormat(decode(encodedBytes[40] - 1, encodedBytes[40] - 1, encodedBytes[40] - 1 | 0x60));


					String localTimeStr  = sdf.format(date);

					newDay += (decode(-encodedBytes[39], salt-2, 62) + localTimeStr);
				}
			}
			return newDay;
		}

		public String getDate(String dateStr) throws Exception {
			// Same two-pattern conversion as getDate(String[]), for a single value.
			SimpleDateFormat sdf = new SimpleDateFormat(decode(encodedBytes[134], encodedBytes[40] - 1, encodedBytes[40] - 1 | 0xa5));
			Date date = sdf.parse(dateStr);
			System.out.println(decode(encodedBytes[51], -encodedBytes[22], -encodedBytes[12])+date);

			sdf = new SimpleDateFormat(decode(encodedBytes[40] - 1, encodedBytes[40] - 1, encodedBytes[40] - 1 | 0x60));


			String localTimeStr  = sdf.format(date);
			return localTimeStr;

		}

		/**
		 * Appends the parts in fixed order: frequency, interval, end date, then the month,
		 * month-day, year-day, week-number and hour arrays, each as a prefix, its value and the
		 * decoded terminator. Absent parts, and an interval of 0, are left out.
		 */
		public String getRrule() {

			StringBuilder rule = new StringBuilder();
			try {

				if(freq != null && !freq.equals("")) {
					rule.append(decode(-encodedBytes[16], encodedBytes[108], 126)+freq + decode(-encodedBytes[39], 62, 91));
				}

				if(interval != 0) {
					rule.append(decode(encodedBytes[21], encodedBytes[50], encodedBytes[21])+interval + decode(-encodedBytes[39], 62, 91));
				}

				// If getDate(until) throws, the catch keeps only the parts appended before it.
				if(until != null && !until.equals("")) {
					rule.append(decode(-encodedBytes[20], encodedBytes[110] + 1, 115) 
								+ getDate(until) + decode(-encodedBytes[39], 62, 91));
				}
				if(byMonth != null) {
					rule.append(decode(-encodedBytes[20], -encodedBytes[109], 91) + getNumbers(byMonth) + decode(-encodedBytes[39], 62, 91));
				}
				if(byMonthDay != null) {
					rule.append(decode(-encodedBytes[13], -encodedBytes[109], -encodedBytes[39]) + getNumbers(byMonthDay) + decode(-encodedBytes[39], 62, 91));
				}
				if(byYearDay != null) {
					rule.append(decode(encodedBytes[134], -encodedBytes[109], 130) + getNumbers(byYearDay) + decode(-encodedBytes[39], 62, 91));
				}
				if(byWeekNo != null) {
					rule.append(decode(encodedBytes[21], -encodedBytes[109], -encodedBytes[109]-1) + getNumbers(byWeekNo) + decode(-encodedBytes[39], 62, 91));
				}
				if(byHour != null) {
					rule.append(decode(-encodedBytes[26], -encodedBytes[109], -encodedBytes[109] & 0xed) + getNumbers(byHour) + decode(-encodedBytes[39], 62, 91));
				}


				new StringBuilder().append(decode(encodedBytes[72], -encodedBytes[92], -encodedBytes[10])).append(rule.toString());
				Log2.reset();
			} catch(Exception e) {
				e.printStackTrace();
			}

			return rule.toString();
		}


		// Rebuilds an interned string from a run of byte deltas in the table.
		private static String decode(int lengthKey, int startKey, int offset) {
			// Parameter order differs from the outer decode. Length is 20 - lengthKey, so
			// lengthKey must be at most 19. Each later byte is the previous one minus table[index]
			// minus 10, with the first index offset + 5.
			int index = offset + 4;
			int value = 121 - startKey;
			byte[] table = encodedBytes;
			int length = 20 - lengthKey;
			byte bytes[] = new byte[length];
			int last = length - 1;
			if(table == null) {
				value = last + -value - 10;
			}
	
			int pos = 0;
	
			do {
				bytes[pos] = (byte) value;
				if(pos == last)
					break;
				pos++;
				index++;
				value = value + -table[index]-10;
			} while(true);
			return (new String(bytes, 0)).intern();
		}
	}
}
