/*
 * Exercises CalendarEvent on Robolectric. The first check sends a createCalendarEvent JSON to
 * addToCalendar from a BrowserActivity and expects exactly one intent, started for result with
 * request code 7 and carrying the description and location among its extras. Text that is not JSON
 * throws JSONException and starts nothing. The second check builds a Recurrence from five numeric
 * arrays and finds each pair, joined by the class's own separator, in the rule it returns. Dates,
 * keys and the separator all come from the classes' own decode and table, read through Hidden, so
 * the input matches what the parser expects.
 */
package com.selmefen.base;

import com.ixnotra.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** CalendarEvent.addToCalendar with an MRAID createCalendarEvent object. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEventTest {

    /** A date as the SDK reads it: its own hidden pattern and zone, decoded at run time. */
    private static String sdkDate(long millis) throws Exception {
        // The same table byte is used for two decode arguments, so it is read once.
        int zone = Hidden.table(CalendarEvent.class, 60);
        // The pattern and zone are the ones CalendarEvent itself decodes, so each formatted date
        // parses back under its own rules.
        SimpleDateFormat format = new SimpleDateFormat(Hidden.decode(CalendarEvent.class, 140,
                Hidden.table(CalendarEvent.class, 54), Hidden.table(CalendarEvent.class, 34)));
        format.setTimeZone(TimeZone.getTimeZone(Hidden.decode(CalendarEvent.class, zone, zone, 36)));
        return format.format(new Date(millis));
    }

    @After
    public void endScreens() {
        AppTestSupport.endScreens();
    }

    @Test
    public void anEventJsonStartsOneCalendarIntentAndOtherTextIsRefused() throws Exception {
        // The public MRAID 2.0 createCalendarEvent fields, with the spec example's text.
        String event = new JSONObject()
                .put("description", "Mayan Apocalypse/End of World")
                .put("location", "everywhere")
                .put("start", sdkDate(1356066000000L))
                .put("end", sdkDate(1356152400000L)).toString();
        BrowserActivity browser = AppTestSupport.build(BrowserActivity.class, null).setup().get();
        CalendarEvent.addToCalendar(browser, event);
        ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        // Collecting every extra value, whatever its key, keeps the check independent of the extra
        // names the intent uses.
        List<Object> values = new ArrayList<Object>();
        for (String key : started.intent.getExtras().keySet()) {
            values.add(started.intent.getExtras().get(key));
        }
        assertTrue(values.toString(), values.contains("Mayan Apocalypse/End of World"));
        assertTrue(values.toString(), values.contains("everywhere"));
        // The intent started for result also appears in the general started-activity queue. A
        // second poll returning null proves only one start happened.
        assertEquals(started.intent, shadowOf(browser).getNextStartedActivity());
        assertNull("one intent", shadowOf(browser).getNextStartedActivity());

        assertThrows(JSONException.class, () -> CalendarEvent.addToCalendar(browser, "not an event"));
        // The failed parse left the queue empty, so the exception came before any intent was
        // started.
        assertNull(shadowOf(browser).getNextStartedActivity());
    }

    @Test
    public void aRecurrenceRuleListsEachPartsNumbers() throws Exception {
        // The five keys are decoded with Recurrence's own arguments, so they match the names its
        // constructor looks up.
        Class<?> rec = CalendarEvent.Recurrence.class;
        // The keys as the constructor reads them.
        String rule = new CalendarEvent.Recurrence(new JSONObject()
                .put(Hidden.decode(rec, Hidden.table(rec, 134), -Hidden.table(rec, 22), 62), new JSONArray("[1, 12]"))
                .put(Hidden.decode(rec, -Hidden.table(rec, 13), -Hidden.table(rec, 22), 154), new JSONArray("[5, 20]"))
                .put(Hidden.decode(rec, Hidden.table(rec, 134), -Hidden.table(rec, 22), 174), new JSONArray("[100, 200]"))
                .put(Hidden.decode(rec, Hidden.table(rec, 5), Hidden.table(rec, 15), Hidden.table(rec, 15) - 2), new JSONArray("[3, 52]"))
                .put(Hidden.decode(rec, Hidden.table(rec, 5), -Hidden.table(rec, 26), 0x82 | -Hidden.table(rec, 26)), new JSONArray("[9, 18]"))
                .toString()).getRrule();
        // getDate(short[])'s separator (salt - 2).
        String separator = Hidden.decode(rec, -Hidden.table(rec, 39), 77, 62);
        // contains() checks each pair anywhere in the rule, so the order of the rule's parts is
        // not tested.
        for (String numbers : new String[] {"1" + separator + "12", "5" + separator + "20", "100" + separator + "200",
                "3" + separator + "52", "9" + separator + "18"}) {
            assertTrue(rule, rule.contains(numbers));
        }
    }
}
