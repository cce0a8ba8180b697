/*
 * Turns an XML ad response, read from a StringReader, into fields and nested objects through one
 * XmlPullParser that walks the text once, top down. The outer constructor checks the root element
 * and then takes one of three paths: it throws VastException built from an error element, it
 * throws InvalidVastXML for any other unexpected first child, or it reads one ad element and
 * dispatches that element's children. Creative, CompanionAdParser and IconParser each take over
 * the same parser for a sub-tree and must hand it back resting on an END_TAG, because the calling
 * loop depends on that. AdParamsParser reads a JSON string taken from creative text.
 */
package com.selmefen.base;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds the values read from the first ad element. A field stays null until its element is met,
 * and each getter returns the field reference itself, so callers must handle null for absent
 * elements, and any change they make to a returned map or list changes this parser's state.
 */
final class XmlParser {

    /**
     * Source of every string that the outer decodeString builds. Each character is the previous
     * one plus an entry minus 1, so changing, inserting or removing one entry changes that
     * character and every later character of any string whose span covers it.
     */
    private static final byte[] byteTable = {37, 107, -121, 12, 36, 19, -16, 14, 3, -10, 11, -13, -68, 79, -12, 13, -7, -42, -25, -20, 19, 2, -25, -25, 37, 4, 3, -12, 15, 1, -9, 7, 0, -77, 42, 28, -41, -25, 38, 9, -20, 12, -2, -4, -67, 87, -20, 19, 2, -83, 57, -10, 32, 3, -10, 2, 8, -11, 81, 3, -8, -5, 3, -42, -25, -4, 4, 6, -4, -41, -25, 37, 4, 3, -12, 15, 1, -9, 7, 0, -16, 14, 2, -9, 7, 0, 3, -10, 2, 8, -49, -25, 35, -2, 5, -16, 21, 35, -2, 5, -16, 21, -88, 54, -2, -8, -14, -25, 36, -67, 85, -10, 12, -7, -6, -42, -25, 13, 0, 7, -14, 10, 7, -17, 0, 18, 2, -18, 20, 2, -1, 36, -15, 22, 12, -7, -6, 36, 34, 15, -15, 16, -8, 8, 5, -10, 7, 0, 34, 15, -15, -66, 27, -11, 86, -2, -8, -46, -25, 10, -9, 0, -1, 18, -13, 36, 19, -16, 14, 3, -10, 11, -13, 14, 19, -2, 1, -12, 10, -10, 23, 38, 6, -9, -4, 2, -68, 66, 4, -67, 85, -18, 7, 18, 18, 2, -9, 6, -6, -70, 87, -20, 19, 2, -83, 57, 22, 0, -45, 1, 1, 1, 1, 1, 1, -15, 1, -20, 19, 2, 41, 4, 5, 6, -88, 53, 14, 7, -44, -25, 36, -26, -4, 48, -12, -3, 20, -10, 14, -16, 13, 1, -3, -53, -10, 1, 74, -10, 0, 5, 6, -8, 1, -61, 66, 4, -10, -55, 72, -68, -1, 54, 12, -11, -51, 56, 0, -3, 20, 2, -2, -12, 15, -68, 59, 13, -6, 0, -72, 78, 3, -2, -11, 3, 15, 1, -69, 66, -12, 13, -7, 15, -2, -14, 3, 3, 15, -11, 68, 19, -2, -55, -25, 36, -67, 38, 46, 1, -2, 4, -55, -25, 36, -16, 39, -4, -14, 9, -76, 87, -16, 14, 2, -9, 7, 0, -51, -25, 12, 19, 2, -83, 87, -16, 14, 2, -9, 7, 0, -51, -25, -12, -4, 2, 11, 34, -18, 20, 2, -1, -56, -25, 36, -16, 39, -5, 2, -14, 9, 35, -8, -5, 7, 6, -6, 38, 46, 1, -2, 4, -55, -25, -11, 79, -12, 13, -7, -42, -25, 46, 1, -2, 4, 30, 6, -8, -3, 18};
    /**
     * Mixed into some decodeString arguments with bitwise operations. For example, seed | 176 is
     * 13 | 176 = 189, seed | 114 is 127 and seed | 80 is 93. A different value would point those
     * calls at different table spans.
     */
    private static int seed = 13 /* 0D */;
    /**
     * Passed as the namespace to require and getAttributeValue. With a null namespace
     * XmlPullParser compares names only, and because the factory is namespace aware, getName gives
     * local names, so a prefixed element or attribute still matches by its local part.
     */
    private static String emptyNamespace = null;
    /**
     * Created in the constructor before any parsing, so it is non-null once construction succeeds.
     * Values are either CompanionAdParser or Creative objects, chosen by key, so a reader must
     * cast by key. A later element that yields the same key replaces the earlier value, because
     * HashMap.put overwrites.
     */
    private HashMap<String, Object> adElements;
    /**
     * Set from an attribute of the ad start tag. Creative.getId returns it through the outer
     * instance.
     */
    private String adId;
    private String adTitle;
    private String version;
    /**
     * trackingId and trackingUrl are overwritten by each matching child, so only the last such
     * child's values remain.
     */
    private String trackingId;
    private String trackingUrl;
    private String errorUrl;
    /**
     * Like adTitle, errorUrl and impressionUrl, this holds the text of the last matching child; an
     * element with no text yields an empty string rather than null.
     */
    private String description;
    private String impressionUrl;
    private String clickUrl;
    /**
     * Created on the first matching child and appended to afterwards. It stays null when the ad
     * has no such child, so getImpressions can return null.
     */
    private List<HashMap<String, String>> impressions;
    /**
     * Replaced by a new three-entry map for each matching child, so only the last child's
     * attribute values and text survive.
     */
    private HashMap<String, String> trackingAttributes;


    /**
     * Parsing happens entirely in the constructor, so a caller holds a usable object only when the
     * first child of the root is an ad element. Malformed XML or a wrong root name gives
     * XmlPullParserException. A JSONException from AdParamsParser inside a creative also passes
     * out of here, as declared by throws Exception.
     */
    public XmlParser(StringReader xmlReader) throws VastException, InvalidVastXML, XmlPullParserException, Exception {
        Log2.logInfo(decodeString(seed | 176, byteTable[233], byteTable[180]));
        this.adElements = new HashMap<String, Object>();
        // A new factory and parser are made for each instance, so parser state is not shared
        // between instances.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return local names. It has to be set on the factory
        // before newPullParser creates the parser.
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        byte[] bArr = byteTable;
        // Switches one named parser feature off. XmlPullParser only accepts feature changes before
        // parsing starts, which is why this line comes before setInput and the first nextTag.
        parser.setFeature(decodeString(236, bArr[258], bArr[265]), false);
        // The parser reads from this reader from here on. An empty or whitespace-only reader makes
        // the next nextTag throw XmlPullParserException, because END_DOCUMENT is neither a start
        // tag nor an end tag.
        parser.setInput(xmlReader);
        // Moves from START_DOCUMENT to the root START_TAG, skipping whitespace. Non-whitespace
        // text before the root makes nextTag throw.
        parser.nextTag();
        byte[] bArr2 = byteTable;
        // A null namespace means require() checks only the name. A
        // different root name throws XmlPullParserException, not InvalidVastXML.
        parser.require(XmlPullParser.START_TAG, emptyNamespace, decodeString(213, bArr2[103], bArr2[21]));
        byte[] bArr3 = byteTable;
        // The attribute is read while the parser is still on the root START_TAG, because
        // attributes are only available on that event. The value is null when the attribute is
        // absent, and the log line then shows the text null.
        this.version = parser.getAttributeValue(emptyNamespace, decodeString(-bArr3[318], bArr3[154], bArr3[94]));
        byte[] bArr4 = byteTable;
        // String concatenation turns a null version into the four characters null, so logging
        // cannot fail here.
        Log2.logInfo(decodeString(324, bArr4[103], bArr4[3]) + this.version);
        // Steps to the root's first child tag. Whitespace is skipped, but any other text there
        // makes nextTag throw XmlPullParserException.
        parser.nextTag();
        // The branch below depends only on this first child's name. Later siblings of the root are
        // not examined by this constructor.
        String name = parser.getName();
        byte[] bArr5 = byteTable;
        // This is the same name the ad-level loop uses for errorUrl. At this level the code treats
        // it as an error response, handled after this if block.
        if (!name.equals(decodeString(375, bArr5[0], bArr5[8]))) {
            // This is the only path that returns normally. The constructor returns after the ad
            // element's END_TAG, so any further ad elements after it are not read.
            if (name.equals(decodeString(133, 33, byteTable[32]))) {
                byte[] bArr6 = byteTable;
                log(decodeString(177, bArr6[220], bArr6[10]));
                byte[] bArr7 = byteTable;
                // Read before the loop moves off the ad START_TAG, while its attributes are still
                // available. The same arguments are used later as an impression map key, so the
                // same attribute name is looked up there.
                this.adId = parser.getAttributeValue(emptyNamespace, decodeString(-bArr7[253], bArr7[246] - 1, bArr7[32]));
                // The loop stops at the first END_TAG it meets, so
                // every branch below must leave the parser on the END_TAG of the child it handled.
                // If a branch stops one event early or late, the loop ends at the wrong element
                // and the rest of the ad is not read.
                while (parser.next() != XmlPullParser.END_TAG) {
                    // Text, comments and other events between children fall through untouched.
                    // Only START_TAG events are dispatched by name.
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String childName = parser.getName();
                        // A self-closing child such as <x/> is reported as a START_TAG followed by
                        // its own END_TAG. Without this nextTag, the loop's next() would return
                        // that END_TAG and end the ad loop early. isEmptyElementTag is false for
                        // <x></x>, which goes through the named branches instead.
                        if (parser.isEmptyElementTag()) {
                            byte[] bArr8 = byteTable;
                            log(decodeString(216, bArr8[0], bArr8[39]) + childName);
                            // After this call the parser rests on the empty child's END_TAG,
                            // matching what readElementText leaves behind in the other branches.
                            parser.nextTag();
                        } else {
                            byte[] bArr9 = byteTable;
                            // i is 13 | 114 = 127, so the next call passes 127 and 127 & 161 = 33
                            // as its first two arguments.
                            int i = seed | 114;
                            // bArr9 holds the same table reference captured above; it is kept for
                            // the comparison further down.
                            if (childName.equals(decodeString(i, i & 161, byteTable[94]))) {
                                // readElementText returns the element's text and leaves the parser
                                // on this child's END_TAG, so the loop's next() moves on to the
                                // following sibling.
                                this.adTitle = readElementText(parser);
                                log(decodeString(299, 33, byteTable[56]) + this.adTitle);
                            } else {
                                byte[] bArr10 = byteTable;
                                if (childName.equals(decodeString(348, bArr10[138] - 1, bArr10[67]))) {
                                    byte[] bArr11 = byteTable;
                                    // The attribute must be read before readElementText, which
                                    // leaves the START_TAG where attributes can be read. The call
                                    // has the same arguments as the root version lookup, so it
                                    // reads an attribute of the same name.
                                    this.trackingId = parser.getAttributeValue(emptyNamespace, decodeString(-bArr11[318], bArr11[154], bArr11[94]));
                                    // Overwrites any value from an earlier matching child.
                                    this.trackingUrl = readElementText(parser);
                                    StringBuilder sb = new StringBuilder();
                                    byte[] bArr12 = byteTable;
                                    sb.append(decodeString(308, bArr12[138] - 1, bArr12[28]));
                                    sb.append(this.trackingId);
                                    byte[] bArr13 = byteTable;
                                    sb.append(decodeString(368, bArr13[3], bArr13[67]));
                                    sb.append(this.trackingUrl);
                                    // Logged as a single line made of two labels and two values; a
                                    // null trackingId appears as null.
                                    log(sb.toString());
                                } else {
                                    if (childName.equals(decodeString(375, bArr9[0], bArr9[8]))) {
                                        // Read and stored before logging, so a failing text read
                                        // leaves errorUrl unchanged.
                                        this.errorUrl = readElementText(parser);
                                        byte[] bArr14 = byteTable;
                                        log(decodeString(104, bArr14[138] - 1, bArr14[56]) + this.errorUrl);
                                    } else {
                                        byte[] bArr15 = byteTable;
                                        if (childName.equals(decodeString(134, bArr15[4], bArr15[39]))) {
                                            // A child element inside this element makes nextText
                                            // throw XmlPullParserException, which stops the whole
                                            // constructor.
                                            this.description = readElementText(parser);
                                            byte[] bArr16 = byteTable;
                                            log(decodeString(144, bArr16[4], bArr16[25]) + this.description);
                                        } else if (childName.equals(decodeString(161, 33, byteTable[56]))) {
                                            // Only the last matching child's text is kept here,
                                            // while the separate impressions list below keeps
                                            // every entry of its own element.
                                            this.impressionUrl = readElementText(parser);
                                            byte[] bArr17 = byteTable;
                                            byte b = bArr17[32];
                                            log(decodeString(b, b | 33, bArr17[7]) + this.impressionUrl);
                                        } else {
                                            byte[] bArr18 = byteTable;
                                            // The first two arguments are negated table entries,
                                            // so their sign in the table is the opposite of the
                                            // number passed.
                                            if (childName.equals(decodeString(-bArr18[102], -bArr18[264], bArr18[25]))) {
                                                // Overwritten on each matching child, like the other
                                                // single-value fields.
                                                this.clickUrl = readElementText(parser);
                                                int i2 = seed;
                                                byte[] bArr19 = byteTable;
                                                log(decodeString(i2 | 80, -bArr19[264], bArr19[121]) + this.clickUrl);
                                            } else {
                                                byte[] bArr20 = byteTable;
                                                // This element carries two attributes and text,
                                                // which are gathered into trackingAttributes.
                                                if (childName.equals(decodeString(355, bArr20[233], bArr20[94]))) {
                                                    // A new map for each matching element means an
                                                    // earlier one is dropped rather than merged.
                                                    this.trackingAttributes = new HashMap<String, String>();
                                                    byte[] bArr21 = byteTable;
                                                    // Both attributes are read here, before
                                                    // readElementText leaves the START_TAG.
                                                    String attributeValue = parser.getAttributeValue(emptyNamespace, decodeString(-bArr21[90], -bArr21[33], bArr21[8]));
                                                    byte[] bArr22 = byteTable;
                                                    String attributeValue2 = parser.getAttributeValue(emptyNamespace, decodeString(170, -bArr22[44], bArr22[67]));
                                                    // Text is read last, because reading it moves the
                                                    // parser to the END_TAG, where getAttributeValue no
                                                    // longer returns this element's attributes.
                                                    String readElementText = readElementText(parser);
                                                    byte[] bArr23 = byteTable;
                                                    // The keys use the same decodeString arguments as
                                                    // the lookups above, so each value is stored under
                                                    // its own attribute name, and the text under the
                                                    // element's name.
                                                    this.trackingAttributes.put(decodeString(-bArr23[90], -bArr23[33], bArr23[8]), attributeValue);
                                                    byte[] bArr24 = byteTable;
                                                    this.trackingAttributes.put(decodeString(170, -bArr24[44], bArr24[67]), attributeValue2);
                                                    byte[] bArr25 = byteTable;
                                                    this.trackingAttributes.put(decodeString(355, bArr25[233], bArr25[94]), readElementText);
                                                    StringBuilder sb2 = new StringBuilder();
                                                    byte[] bArr26 = byteTable;
                                                    sb2.append(decodeString(bArr26[58] + 1, -bArr26[33], bArr26[94]));
                                                    sb2.append(attributeValue);
                                                    byte[] bArr27 = byteTable;
                                                    sb2.append(decodeString(293, bArr27[3], bArr27[94]));
                                                    sb2.append(attributeValue2);
                                                    byte[] bArr28 = byteTable;
                                                    sb2.append(decodeString(bArr28[225], bArr28[3], bArr28[31]));
                                                    sb2.append(readElementText);
                                                    log(sb2.toString());
                                                } else {
                                                    byte[] bArr29 = byteTable;
                                                    // An element that can repeat, so its values go into
                                                    // a list rather than one field.
                                                    if (childName.equals(decodeString(-bArr29[44], bArr29[220], bArr29[56]))) {
                                                        // Lazy creation is why getImpressions returns null
                                                        // rather than an empty list when no such element
                                                        // exists.
                                                        if (this.impressions == null) {
                                                            this.impressions = new ArrayList<HashMap<String, String>>();
                                                        }
                                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                                        byte[] bArr30 = byteTable;
                                                        // Uses the same attribute name as adId, read before
                                                        // the text as in the other branches.
                                                        String attributeValue3 = parser.getAttributeValue(emptyNamespace, decodeString(-bArr30[253], bArr30[246] - 1, bArr30[32]));
                                                        String readElementText2 = readElementText(parser);
                                                        byte[] bArr31 = byteTable;
                                                        // Each entry holds two pairs: the attribute under
                                                        // its own name and the text under the element name.
                                                        // A missing attribute is stored as a null value.
                                                        hashMap.put(decodeString(-bArr31[253], bArr31[246] - 1, bArr31[32]), attributeValue3);
                                                        byte[] bArr32 = byteTable;
                                                        hashMap.put(decodeString(-bArr32[44], bArr32[220], bArr32[56]), readElementText2);
                                                        // Appended in document order, so list order follows
                                                        // the order of the elements.
                                                        this.impressions.add(hashMap);
                                                        StringBuilder sb3 = new StringBuilder();
                                                        byte[] bArr33 = byteTable;
                                                        sb3.append(decodeString(bArr33[128], bArr33[220], seed));
                                                        sb3.append(attributeValue3);
                                                        byte[] bArr34 = byteTable;
                                                        sb3.append(decodeString(149, bArr34[3], bArr34[94]));
                                                        sb3.append(readElementText2);
                                                        log(sb3.toString());
                                                    } else {
                                                        byte[] bArr35 = byteTable;
                                                        // A wrapper element whose attribute picks which
                                                        // sub-parser handles its content.
                                                        if (childName.equals(decodeString(229, bArr35[92], bArr35[67]))) {
                                                            byte[] bArr36 = byteTable;
                                                            // Read on the wrapper's START_TAG; null when absent,
                                                            // and null then fails both equality tests below.
                                                            String attributeValue4 = parser.getAttributeValue(emptyNamespace, decodeString(226, bArr36[138] - 1, bArr36[21]));
                                                            StringBuilder sb4 = new StringBuilder();
                                                            byte[] bArr37 = byteTable;
                                                            sb4.append(decodeString(62, 65, bArr37[25]));
                                                            sb4.append(attributeValue4);
                                                            log(sb4.toString());
                                                            if (this.adElements == null) {
                                                                this.adElements = new HashMap<String, Object>();
                                                            }
                                                            // The first accepted attribute value is also used as
                                                            // the map key, so a companion object from this
                                                            // branch is found under that same string.
                                                            if (attributeValue4 == null || !attributeValue4.equals(decodeString(155, -bArr35[286], bArr35[94]))) {
                                                                // The second accepted value works the same way. Any
                                                                // other value, including null, goes to the creative
                                                                // path.
                                                                if (attributeValue4 == null || !attributeValue4.equals(decodeString(113, -byteTable[44], byteTable[56]))) {
                                                                    // Creative expects to start on its own START_TAG, so
                                                                    // the parser is first moved into the wrapper's first
                                                                    // child tag.
                                                                    parser.nextTag();
                                                                    String name2 = parser.getName();
                                                                    if (name2 != null && name2.equals(decodeString(379, -byteTable[228], byteTable[25]))) {
                                                                        // Creative is an inner class, bound to this
                                                                        // instance, so its getId reads the adId of the ad it
                                                                        // was parsed from. It is stored under a key
                                                                        // unrelated to the wrapper attribute.
                                                                        this.adElements.put(decodeString(337, byteTable[154], byteTable[8]), new Creative(parser));
                                                                        // Moves from the creative's END_TAG to the wrapper's
                                                                        // END_TAG when the wrapper holds only that child,
                                                                        // keeping the ad loop's rule that each branch ends
                                                                        // on the END_TAG of the child it handled.
                                                                        parser.nextTag();
                                                                    }
                                                                } else {
                                                                    // CompanionAdParser itself steps into the wrapper
                                                                    // with nextTag, so the parser is passed while still
                                                                    // on the wrapper START_TAG.
                                                                    this.adElements.put(decodeString(113, -bArr35[44], bArr35[56]), new CompanionAdParser(parser));
                                                                    // As with the creative branch, this moves from the
                                                                    // inner element's END_TAG to the wrapper's END_TAG.
                                                                    parser.nextTag();
                                                                }
                                                            } else {
                                                                // Same handling as the second value, but stored
                                                                // under the first accepted value as the key.
                                                                this.adElements.put(decodeString(155, -bArr35[286], bArr35[94]), new CompanionAdParser(parser));
                                                                parser.nextTag();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached once the ad element's END_TAG ends the loop; everything after that
                // element is left unread.
                return;
            }
            // Thrown when the root's first child is neither the error element nor an ad element.
            // InvalidVastXML is an IOException, so a caller catching IOException also catches it.
            throw new InvalidVastXML(decodeString(byteTable[138], byteTable[220], byteTable[7]));
        }
        byte[] bArr38 = byteTable;
        // The attribute is taken before readElementText moves the parser off the START_TAG.
        String attributeValue5 = parser.getAttributeValue(emptyNamespace, decodeString(122, -bArr38[49], bArr38[25]));
        // The element's text becomes the exception message below.
        String readElementText3 = readElementText(parser);
        StringBuilder sb5 = new StringBuilder();
        byte[] bArr39 = byteTable;
        sb5.append(decodeString(341, -bArr39[264], bArr39[67]));
        sb5.append(attributeValue5);
        byte[] bArr40 = byteTable;
        sb5.append(decodeString(361, bArr40[32], bArr40[67]));
        sb5.append(readElementText3);
        log(sb5.toString());
        // The error path always ends in this throw, so an error response never yields an
        // XmlParser. The code is parsed from the attribute and stays 0 when the attribute is
        // missing or is not an integer.
        throw new VastException(readElementText3, attributeValue5);
    }

    // Rebuilds a string from running differences stored in the byte table.
    private static String decodeString(int offset, int start, int length) {
        // With length n the result has n + 2 characters. It starts at start + 32 and reads n + 1
        // entries from offset + 4 onward. For example, length 0 gives two characters and reads
        // only table[offset + 4]. Every index read must lie inside byteTable, or
        // ArrayIndexOutOfBoundsException is thrown, and n must be at least -1 so that the array is
        // not empty.
        int current = start + 32;
        int size = length + 2;
        byte[] table = byteTable;
        int index = offset + 4;
        byte[] result = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            current = index++ + current - 1;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            // The cast keeps the low 8 bits of the running int. A running value of 300 is stored
            // as 44, and -1 as -1.
            result[pos] = (byte) current;
            int next = pos + 1;
            if (pos == last) {
                // String(byte[], int) builds each char as (hibyte << 8) | (b & 0xFF). With hibyte
                // 0, a stored -1 becomes char 255 and 44 stays 44, so every char lies between 0
                // and 255. intern returns the pooled instance, so equal results share one object.
                return new String(result, 0).intern();
            }
            // The entry is read only after the current character is written and the end check
            // passes, so the last character does not consume an extra entry.
            byte delta = table[index];
            index++;
            // Each step adds the entry and subtracts 1. Entries 5 and 3 after a start of 40 would
            // give 40, 44 and 46.
            current = current + delta - 1;
            pos = next;
        }
    }
    
    /**
     * Callers must be on the START_TAG of a text-only element. nextText returns an empty string
     * when the element has no text, and throws XmlPullParserException when a child element appears
     * before the end tag.
     */
    private static String readElementText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text;
        // Holding the parser's monitor keeps the text read and the repositioning together with
        // respect to any other code that synchronizes on the same parser object.
        synchronized (parser) {
            // XmlPullParser defines that a successful nextText leaves the parser on the END_TAG;
            // the callers' loops depend on resting there.
            text = parser.nextText();
            // Only runs for a parser that stops somewhere other than the END_TAG, moving it on to
            // the next tag so the caller still resumes from a tag.
            if (parser.getEventType() != XmlPullParser.END_TAG) {
                parser.nextTag();
            }

        }
        return text;
    }

    /**
     * Shared by the outer class and all nested classes, since a private static method of the outer
     * class is visible to them. Each message gets a decoded prefix.
     */
    private static void log(CharSequence charSequence) {
        byte[] bArr = byteTable;
        // Concatenation calls toString on the CharSequence, and a null argument is logged as the
        // text null.
        Log2.logInfo(decodeString(bArr[28], bArr[103], bArr[25]) + charSequence);
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects: null, an empty string, " 640" with a
     * leading space, "abc", or a number beyond the int range. "640" gives 640 and "-5" gives -5.
     */
    private static int parseIntOrZero(String str) {
        int value = 0;
        try {
            // Catching Exception rather than only NumberFormatException means no input can make
            // this throw.
            value = Integer.parseInt(str);
        } catch (Exception e) {}
        // A result of 0 cannot be told apart from a literal "0" in the input.
        return value;
    }


    /**
     * Null when the ad had no matching child; the root-level error element throws instead of
     * filling this field.
     */
    public final String getErrorUrl() {
        return this.errorUrl;
    }

    /**
     * Null, not empty, when no impression element was read.
     */
    public final List<HashMap<String, String>> getImpressions() {
        return this.impressions;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getImpressionUrl() {
        return this.impressionUrl;
    }

    public final String getAdTitle() {
        return this.adTitle;
    }

    /**
     * Returns the live map; entries are CompanionAdParser or Creative values, depending on the
     * key.
     */
    public final HashMap<String, Object> getAdElements() {
        return this.adElements;
    }

    /**
     * Extends IOException, so handlers for I/O failures also receive it.
     */
    public static class InvalidVastXML extends IOException 
    {
        public InvalidVastXML(String str) {
            super(str);
        }
    }

    /**
     * Carries both the message text and a numeric code from the error element.
     */
    public static class VastException extends IOException 
    {
        /**
         * Stays 0 when the code attribute is missing or is not an integer.
         */
        private int code;

        /**
         * The first argument becomes the exception message; the second is only parsed into code.
         */
        public VastException(String vastMessage, String errorCode) {
            super(vastMessage);
            try {
                // Integer.parseInt throws NumberFormatException for null as well as for bad text,
                // so both cases end in the catch below, and "42" gives a code of 42.
                this.code = Integer.parseInt(errorCode);
            } catch (NumberFormatException unused) {
            }
        }

        /**
         * 0 means either that the code was literally 0 or that it could not be parsed.
         */
        public int getCode() {
            return this.code;
        }
    }

    /**
     * An inner class, created only from the ad loop, that reads one creative element and keeps its
     * children's values. Its getters return the fields directly, and most are null until their
     * elements appear.
     */
    public class Creative 
    {
        /**
         * Source of every string that Creative's decodeString builds. Characters are running
         * differences, so one edited entry changes every later character of any string whose span
         * covers it.
         */
        private static final byte[] creativeTable = {0, -67, -98, -99, -5, 9, 11, 11, 1, 39, -41, 11, -12, 11, -1, 1, -41, 3, 6, -8,
                23, -20, -10, 3, -6, 14, -1, -35, 20, -17, -17, 17, -12, 8, -15, 15, -13, -1, -65, -13, 57, 5, 12, -84,
                -5, 9, 11, 43, 26, -24, 1, -5, 8, 27, -35, -3, 7, -14, 3, -4, 2, -1, -12, 12, -66, -7, -11, 2, 17, -19,
                15, 43, 26, 12, -85, 3, 6, 50, 26, 8, 2, -7, 1, 9, 0, -13, 14, -15, -35, 20, -17, -17, 17, -12, 8, -15,
                15, -13, -1, 53, -56, 6, 15, -8, 5, 42, 26, -47, 13, 4, -19, 11, -13, 17, 69, -46, -19, -12, 8, 43, 26,
                12, -8, -5, -6, 19, -8, -5, 45, -50, 3, 11, 2, -17, 34, -15, -19, 11, -6, -30, 17, -2, -8, 2, -5, 7, -5,
                -5, 10, 5, -1, 69, -84, 2, 17, -2, -8, 2, -5, 7, 71, -69, -17, 17, -9, -6, 70, -40, -3, -4, -5, 89, -84,
                19, -6, 71, -73, -5, 78, -84, 2, 17, -2, -8, 2, -5, 7, 45, 26, -35, 20, -17, -17, 17, -12, 8, -15, 15,
                -13, -1, 53, -56, 13, 5, -1, -10, 53, 26, 0, -59, -12, -3, 53, -17, 17, -9, -6, -24, 1, -5, 8, 27, -35,
                -3, 7, -19, 5, -1, -10, 79, -35, -50, 2, -1, 5, 2, 77, -67, -9, 3, 6, -8, 75, -84, 2, 17, -2, -8, 2, -5,
                7, 71, -41, 5, 10, 26, 12, -77, 12, -23, 54, -39, -11, 2, 17, -19, 15, 43, 26, 12, -65, -15, 7, 35, -44,
                17, -12, 8, -10, -8, 5, 7, 49, 26, -30, 17, -2, -8, 2, -5, 7, 71, -69, -17, 17, -9, -6, 58, 26, 12, -77,
                4, -5, 44, -39, -11, 2, 17, -19, 15, 43, 26, 14, 5, -16, 12, -15, 7, 35, -44, 17, -12, 8, -18, 8, -3, 7,
                12, -53, 3, 9, 15, 26, -17, -17, -1, 10, -5, 7, 71, -73, 6, -12, 1, 78, -70, 5, -8, -3, 7, 1, 42, 26,
                16, 2, -11, 11, -1, -10, 7, -59, -15, 1, -4, 56, 4, -5, 44, -39, -11, 2, 17, -19, 15, 12, -72, 3, -4, 2,
                -1, -12, 58, 26, 12, -23, 54, -39, -11, 2, 17, -19, 15, -7, -11, 2, 17, -19, 15, 12, -83, 16, 2, -11,
                11, -1, -10, 7, 43, 26, 12, -65, -18, 3, 11, 2, -17, 84, -82, 17, -19, 11, -6, 53, 26, -50, 2, -1, 5, 2,
                42, -41, 3, 6, -8, -41, 3, 6, -8, 23, -30, 17, -2, -8, 2, -5, 7, -30, 17, -2, -8, 2, -5, 7, 34, -49, 17,
                -9, -6, 1, 12, -88, 11, 1, 39, -41, 11, -12, 11, -1, 1, 42, 26, -40, -3, -4, -5, 89, -84, 19, -6, 71,
                -73, -5, 78, -67, -15, 13, 4, -19, 11, -13, 17, 43, 26, -24, 1, -5, 8, 65, -73, 5, 42, 26, -49, 3, 17,
                -19, 11, -6, 1, 12, -87, 14, 5, -16, 12, 46, 26, -75, -4, 6, -5, 57, -12, 11, -1, 2, -19, 5, -1, -10,
                79, -67, -9, 3, 6, -8, 75, -84, 12, -10, 3, -6, 14, -1, 72, -85, 3, 6, 50, 26, 12, -67, -12, 11, -1, 2,
                41, 26, -26, -12, 1, -5, 13, 5, -1, -10, -40, -3, -4, -5, 89, -84, 19, -6, 71, -73, -5, 78, -65, -3, 68,
                -80, 15, -17, 17, -12, -6, 57, 26, 12, -68, -1, -7, 3, -13, 17, -13, -7, 63, 26, -17, -17, -1, 10, -5,
                7, 71, -35, -47, 13, 4, -19, 11, -13, 17, 69, -68, 3, -19, 19, -70, -8, 57, -40, -3, -4, -5, 89, -84,
                19, -6, 71, -73, -5, 78, -77, 8, 1, -5, 8, 39, 26, -1, -7, 3, -13, 17, -13, -7, -49, 3, 17, -19, 11, -6,
                1, 52, 26, -29, -5, 9, 4, -17, -35, 17, -24, 2, -7, 15, -1, -10, 7, 43, 26, 12, -51, -24, 2, -7, 80,
                -79, 9, 0, -13, 14, -15, 58, 26, 6, 15, -8, 5, -19, 5, -1, -10, 44, -41, 3, 6, -8, -8, -19, 5, -1, -10,
                79, -67, -9, 3, 6, -8, 75, -84, 2, 17, -2, -8, 2, -5, 7, 71, -41, 5, 10, 26};
        /**
         * Mixed into a few arguments: creativeSeed - 1 is 200, creativeSeed & 0x170 is 64, and
         * creativeSeed & 0x3f7 is 193, because bit 3 is cleared from 201.
         */
        private static int creativeSeed = 201;
        /**
         * Keyed by one attribute value of each media file element. The value map holds all of that
         * element's attributes and its text.
         */
        private HashMap<String, HashMap<String, Object>> mediaFiles;
        /**
         * Each entry maps the attribute name to its value and the element name to its text; the
         * list is null until the first such element.
         */
        private List<HashMap<String, String>> videoClickTracking;
        private List<HashMap<String, String>> videoCustomClickTracking;
        private String videoClickThrough;
        /**
         * Groups URLs by the value of an event attribute; the set removes duplicate URLs within
         * one event value.
         */
        private HashMap<String, Set<String>> trackingEventMap;
        private String duration;
        private String vpaidParams;
        /**
         * Only setVpaidCreative changes this; the constructor does not touch it.
         */
        private boolean vpaidCreative = false;
        /**
         * Assigned only when IconParser completes, so a failed icon leaves any earlier parsed
         * icon, or null, in place.
         */
        private IconParser iconParser;

        // Rebuilds a string from running differences stored in the creative byte table.
        private static String decodeString(int start, int length, int offset) {
            // The parameter order here is start, length, offset, unlike the outer helper's offset,
            // start, length, so arguments must match this method's own order. The result starts at
            // start + 34 and has 32 - length characters, read from index 703 - offset. For
            // example, length 30 gives two characters and reads table[703 - offset] once.
            int current = start + 34;
            int index = 703 - offset;
            // length must stay below 32. At 32 the array is empty and writing out[0] throws, and
            // above 32 the size is negative and the array allocation throws.
            int size = 32 - length;
            byte[] table = creativeTable;
            byte[] out = new byte[size];
            int last = size - 1;
            int pos;
            if (table == null) {
                index++;
                current = -last + current;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                // The cast keeps only the low 8 bits, as in the outer helper.
                out[pos] = (byte) current;
                if (pos == last) {
                    // Same char mapping as the outer helper: each byte becomes a char from 0 to
                    // 255, and the result is interned.
                    return new String(out, 0).intern();
                }
                pos++;
                byte delta = table[index];
                index++;
                // Unlike the outer helper, each step subtracts the entry. Entries 2 and -3 after a
                // start of 60 give 60, 58 and 61.
                current = -delta + current;
            }
        }

        /**
         * False unless setVpaidCreative(true) was called after construction.
         */
        public boolean isVpaidCreative() {
            return this.vpaidCreative;
        }

        /**
         * A plain flag for callers; parsing does not read it.
         */
        public void setVpaidCreative(boolean vpaidCreative) {
            this.vpaidCreative = vpaidCreative;
        }

        /**
         * Must be entered on the creative START_TAG, because require throws otherwise. It returns
         * on that element's END_TAG, which the ad loop's next nextTag builds on.
         */
        public Creative(XmlPullParser xmlPullParser) throws XmlPullParserException, Exception {
            byte[] bArr = creativeTable;
            log(decodeString(bArr[516], bArr[6], 102));
            byte[] bArr2 = creativeTable;
            // Because the namespace is null, only the event type and the name are checked.
            xmlPullParser.require(XmlPullParser.START_TAG, emptyNamespace, decodeString(bArr2[105], bArr2[48], bArr2[303]));
            byte[] bArr3 = creativeTable;
            // Read on the creative START_TAG before the loop moves away from it.
            String attributeValue = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr3[680] + 1, bArr3[20] - 1, 624));
            // Both a missing attribute and an empty value mean adLinearSkipable is false, and
            // skipOffSet then stays null.
            if (attributeValue == null || attributeValue.isEmpty()) {
                this.adLinearSkipable = false;
                StringBuilder sb = new StringBuilder();
                byte[] bArr4 = creativeTable;
                sb.append(decodeString(31, bArr4[28], bArr4[9]));
                sb.append(this.adLinearSkipable);
                log(sb.toString());
            } else {
                // Any other value, well-formed or not, counts as skippable and is kept verbatim in
                // skipOffSet.
                this.adLinearSkipable = true;
                this.skipOffSet = attributeValue;
                StringBuilder sb2 = new StringBuilder();
                byte[] bArr5 = creativeTable;
                sb2.append(decodeString(31, bArr5[28], bArr5[9]));
                sb2.append(this.adLinearSkipable);
                byte[] bArr6 = creativeTable;
                sb2.append(decodeString(bArr6[148], bArr6[31], bArr6[53] + 1));
                sb2.append(this.skipOffSet);
                log(sb2.toString());
            }
            // Ends on the creative's END_TAG. Each branch must leave the parser on the END_TAG of
            // the child it handled, or the loop stops one element early.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    StringBuilder sb3 = new StringBuilder();
                    byte[] bArr7 = creativeTable;
                    sb3.append(decodeString(bArr7[134] - 1, bArr7[31], 596));
                    sb3.append(name);
                    log(sb3.toString());
                    // A self-closing child gets a log line, and nextTag moves it onto its own
                    // END_TAG so that the loop continues past it.
                    if (xmlPullParser.isEmptyElementTag()) {
                        StringBuilder sb4 = new StringBuilder();
                        byte[] bArr8 = creativeTable;
                        sb4.append(decodeString(bArr8[273], bArr8[5], 231));
                        sb4.append(name);
                        log(sb4.toString());
                        // Without this step, the END_TAG of the self-closing child would end the
                        // creative loop.
                        xmlPullParser.nextTag();
                    } else {
                        byte[] bArr9 = creativeTable;
                        // A wrapper element whose inner element IconParser reads.
                        if (name.equals(decodeString(bArr9[9], bArr9[53], 144))) {
                            // The depth of the wrapper START_TAG. The icon element inside it sits
                            // one level deeper, so with the wrapper at depth 4, the icon's END_TAG
                            // reports depth 5, and the skip loop below stops at the first END_TAG
                            // at depth 5 or less.
                            int depth = xmlPullParser.getDepth();
                            try {
                                // A missing or non-numeric width or height makes Integer.parseInt
                                // throw inside IconParser, which lands in this catch and leaves
                                // iconParser unchanged.
                                this.iconParser = new IconParser(xmlPullParser);
                            } catch (Exception e) {
                                // The warning records the exception message, which may be null.
                                StringBuilder sb5 = new StringBuilder();
                                byte[] bArr10 = creativeTable;
                                sb5.append(decodeString(bArr10[516], bArr10[6], 370));
                                sb5.append(e.getMessage());
                                // Logged as a warning rather than thrown, so one bad icon does not
                                // stop the rest of the creative.
                                Log2.logWarning(sb5.toString());
                                // Skips the rest of the icon, to its end tag, where a parsed icon
                                // leaves the parser too.
                                while (xmlPullParser.getEventType() != XmlPullParser.END_TAG || xmlPullParser.getDepth() > depth + 1) {
                                    // Advances one event at a time, stepping over any nested
                                    // content of the icon that was not consumed before the
                                    // failure.
                                    xmlPullParser.next();
                                }
                            }
                            // Moves from the icon's END_TAG to the wrapper's END_TAG, as the
                            // creative loop's rule requires.
                            xmlPullParser.nextTag();
                        } else {
                            byte[] bArr11 = creativeTable;
                            // The child whose text becomes duration, kept as the raw string
                            // without any time parsing.
                            if (name.equals(decodeString(bArr11[134], -bArr11[49], creativeSeed - 1))) {
                                // The shared outer helper returns the text and leaves the parser
                                // on this child's END_TAG.
                                this.duration = XmlParser.readElementText(xmlPullParser);
                                StringBuilder sb6 = new StringBuilder();
                                byte[] bArr12 = creativeTable;
                                sb6.append(decodeString(bArr12[134], bArr12[20] - 1, bArr12[99]));
                                sb6.append(this.duration);
                                log(sb6.toString());
                            } else {
                                byte[] bArr13 = creativeTable;
                                // A container whose children form trackingEventMap. The inner loop
                                // ends on the container's END_TAG, so the creative loop resumes
                                // from there.
                                if (name.equals(decodeString(bArr13[77], -bArr13[323], 257))) {
                                    byte[] bArr14 = creativeTable;
                                    log(decodeString(bArr14[160], bArr14[148], 557));
                                    // Same shape as the outer loops: only START_TAG events are
                                    // handled, and the first END_TAG reached ends this loop.
                                    while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                            String name2 = xmlPullParser.getName();
                                            if (xmlPullParser.isEmptyElementTag()) {
                                                StringBuilder sb7 = new StringBuilder();
                                                byte[] bArr15 = creativeTable;
                                                sb7.append(decodeString(bArr15[273], bArr15[5], 536));
                                                sb7.append(name2);
                                                log(sb7.toString());
                                                xmlPullParser.nextTag();
                                            } else {
                                                byte[] bArr16 = creativeTable;
                                                // Only this child name is collected inside the
                                                // container.
                                                if (name2.equals(decodeString(bArr16[77], -bArr16[49], 564))) {
                                                    if (this.trackingEventMap == null) {
                                                        this.trackingEventMap = new HashMap<String, Set<String>>();
                                                    }
                                                    byte[] bArr17 = creativeTable;
                                                    // The event attribute is read before the text moves
                                                    // the parser off the START_TAG.
                                                    String attributeValue2 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr17[1], bArr17[53], 490));
                                                    // A missing attribute gives a null key, which
                                                    // HashMap accepts as an ordinary key.
                                                    String readElementText = XmlParser.readElementText(xmlPullParser);
                                                    StringBuilder sb8 = new StringBuilder();
                                                    byte[] bArr18 = creativeTable;
                                                    sb8.append(decodeString(bArr18[77], bArr18[353], 419));
                                                    sb8.append(attributeValue2);
                                                    sb8.append(decodeString(bArr18[148], bArr18[48] - 1, 630));
                                                    sb8.append(readElementText);
                                                    log(sb8.toString());
                                                    // Two elements with the same event value and URLs u1
                                                    // and u2 end up as one set {u1, u2}. A URL repeated
                                                    // under the same event is stored once.
                                                    if (this.trackingEventMap.containsKey(attributeValue2)) {
                                                        this.trackingEventMap.get(attributeValue2).add(readElementText);
                                                    } else {
                                                        // Each new event value gets its own set, and the
                                                        // insertion order within it is not kept.
                                                        Set<String> hashSet = new HashSet<String>();
                                                        hashSet.add(readElementText);
                                                        this.trackingEventMap.put(attributeValue2, hashSet);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    byte[] bArr19 = creativeTable;
                                    // A container holding the parameter children. Its boolean
                                    // attribute decides whether their text is passed through
                                    // cleanParams.
                                    if (name.equals(decodeString(31, bArr19[28], 676))) {
                                        // Boolean.parseBoolean is true only for "true" in any
                                        // letter case; an absent attribute or any other value
                                        // gives false.
                                        boolean cleanRequested = Boolean.parseBoolean(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(86, 22, 696)));
                                        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                                String name3 = xmlPullParser.getName();
                                                if (xmlPullParser.isEmptyElementTag()) {
                                                    StringBuilder sb9 = new StringBuilder();
                                                    byte[] bArr21 = creativeTable;
                                                    byte b = bArr21[273];
                                                    byte b2 = bArr21[33];
                                                    sb9.append(decodeString(b, b2, b2 | 128));
                                                    sb9.append(name3);
                                                    log(sb9.toString());
                                                    xmlPullParser.nextTag();
                                                } else {
                                                    byte[] bArr23 = creativeTable;
                                                    if (name3.equals(decodeString(bArr23[416], bArr23[53], bArr23[25]))) {
                                                        // Overwritten by each matching child, and cleaned
                                                        // before it is stored when the container asked for
                                                        // it.
                                                        this.vpaidParams = XmlParser.readElementText(xmlPullParser);
                                                        // Cleaning happens after the raw text is read, so
                                                        // the regex replacements see the whole element text.
                                                        if (cleanRequested) {
                                                            this.vpaidParams = cleanParams(this.vpaidParams);
                                                        }
                                                        StringBuilder sb10 = new StringBuilder();
                                                        byte[] bArr24 = creativeTable;
                                                        sb10.append(decodeString(31, bArr24[42], 615));
                                                        sb10.append(this.vpaidParams);
                                                        log(sb10.toString());
                                                    } else {
                                                        byte[] bArr25 = creativeTable;
                                                        if (name3.equals(decodeString(bArr25[416], bArr25[53], 140))) {
                                                            // The text is cleaned first and then parsed as JSON,
                                                            // so cleanParams must produce text that JSONObject
                                                            // accepts.
                                                            String readElementText2 = XmlParser.readElementText(xmlPullParser);
                                                            if (cleanRequested) {
                                                                readElementText2 = cleanParams(readElementText2);
                                                            }
                                                            // Text that is not a JSON object makes
                                                            // AdParamsParser throw JSONException, which leaves
                                                            // this constructor and the outer one, and the log
                                                            // below is then skipped.
                                                            this.adParams = new AdParamsParser(readElementText2);
                                                            StringBuilder sb11 = new StringBuilder();
                                                            byte[] bArr26 = creativeTable;
                                                            sb11.append(decodeString(31, bArr26[6], 514));
                                                            sb11.append(readElementText2);
                                                            byte[] bArr27 = creativeTable;
                                                            sb11.append(decodeString(bArr27[148], -bArr27[323], 244));
                                                            sb11.append(cleanRequested);
                                                            log(sb11.toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        byte[] bArr28 = creativeTable;
                                        // A container for click values. Its inner loop ends on the
                                        // container's END_TAG, like the tracking container.
                                        if (name.equals(decodeString(bArr28[657], bArr28[28] + 1, bArr28[148]))) {
                                            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                                    String name4 = xmlPullParser.getName();
                                                    if (xmlPullParser.isEmptyElementTag()) {
                                                        StringBuilder sb12 = new StringBuilder();
                                                        byte[] bArr29 = creativeTable;
                                                        sb12.append(decodeString(bArr29[273], bArr29[5], 231));
                                                        sb12.append(name4);
                                                        log(sb12.toString());
                                                        xmlPullParser.nextTag();
                                                    } else {
                                                        byte[] bArr30 = creativeTable;
                                                        if (name4.equals(decodeString(bArr30[134] - 1, bArr30[28], 687))) {
                                                            // Only the last matching child's text is kept.
                                                            this.videoClickThrough = XmlParser.readElementText(xmlPullParser);
                                                            StringBuilder sb13 = new StringBuilder();
                                                            byte[] bArr31 = creativeTable;
                                                            sb13.append(decodeString(bArr31[657], bArr31[56], 176));
                                                            sb13.append(this.videoClickThrough);
                                                            log(sb13.toString());
                                                        } else {
                                                            byte[] bArr32 = creativeTable;
                                                            // Repeatable child, so each occurrence becomes a
                                                            // list entry.
                                                            if (name4.equals(decodeString(bArr32[134] - 1, bArr32[125], 269))) {
                                                                // A two-entry map: the attribute under its own name
                                                                // (same arguments as the lookup below) and the text
                                                                // under the element name (same arguments as the test
                                                                // above).
                                                                HashMap<String, String> hashMap = new HashMap<String, String>();
                                                                byte[] bArr33 = creativeTable;
                                                                String attributeValue3 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr33[160], -bArr33[139], 662));
                                                                String readElementText3 = XmlParser.readElementText(xmlPullParser);
                                                                byte[] bArr34 = creativeTable;
                                                                hashMap.put(decodeString(bArr34[160], -bArr34[139], 662), attributeValue3);
                                                                byte[] bArr35 = creativeTable;
                                                                hashMap.put(decodeString(bArr35[134] - 1, bArr35[125], 269), readElementText3);
                                                                // Created lazily, so getVideoClickTracking stays
                                                                // null when no such child appears.
                                                                if (this.videoClickTracking == null) {
                                                                    this.videoClickTracking = new ArrayList<HashMap<String, String>>();
                                                                }
                                                                this.videoClickTracking.add(hashMap);
                                                                StringBuilder sb14 = new StringBuilder();
                                                                byte[] bArr36 = creativeTable;
                                                                sb14.append(decodeString(bArr36[657], bArr36[56], bArr36[0]));
                                                                sb14.append(attributeValue3);
                                                                sb14.append(decodeString(bArr36[148], bArr36[48] - 1, 630));
                                                                sb14.append(readElementText3);
                                                                log(sb14.toString());
                                                            } else {
                                                                byte[] bArr37 = creativeTable;
                                                                int i = bArr37[134] - 1;
                                                                int i1 = bArr37[28] + 1;
                                                                // i1 | 258 sets bit 1 and bit 8 of i1; the same
                                                                // three computed values are rebuilt below as i2 and
                                                                // i3 to form the text key.
                                                                if (name4.equals(decodeString(i, i1, i1 | 258))) {
                                                                    HashMap<String, String> hashMap2 = new HashMap<String, String>();
                                                                    byte[] bArr38 = creativeTable;
                                                                    String attributeValue4 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr38[160], -bArr38[139], 662));
                                                                    String readElementText4 = XmlParser.readElementText(xmlPullParser);
                                                                    byte[] bArr39 = creativeTable;
                                                                    hashMap2.put(decodeString(bArr39[160], -bArr39[139], 662), attributeValue4);
                                                                    byte[] bArr40 = creativeTable;
                                                                    int i2 = bArr40[134] - 1;
                                                                    int i3 = bArr40[28] + 1;
                                                                    hashMap2.put(decodeString(i2, i3, i3 | 258), readElementText4);
                                                                    if (this.videoCustomClickTracking == null) {
                                                                        this.videoCustomClickTracking = new ArrayList<HashMap<String, String>>();
                                                                    }
                                                                    this.videoCustomClickTracking.add(hashMap2);
                                                                    StringBuilder sb15 = new StringBuilder();
                                                                    byte[] bArr41 = creativeTable;
                                                                    byte b = bArr41[657];
                                                                    byte b1 = bArr41[0];
                                                                    sb15.append(decodeString(b, b1, b1 | 478));
                                                                    sb15.append(attributeValue4);
                                                                    byte[] bArr41b = creativeTable;
                                                                    sb15.append(decodeString(bArr41b[148], bArr41b[48] - 1, 630));
                                                                    sb15.append(readElementText4);
                                                                    log(sb15.toString());
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            byte[] bArr42 = creativeTable;
                                            // A container whose children each describe one media
                                            // file, stored into mediaFiles.
                                            if (name.equals(decodeString(bArr42[47], bArr42[20] - 1, 654))) {
                                                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                                    if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                                        String name5 = xmlPullParser.getName();
                                                        if (xmlPullParser.isEmptyElementTag()) {
                                                            StringBuilder sb16 = new StringBuilder();
                                                            byte[] bArr43 = creativeTable;
                                                            sb16.append(decodeString(bArr43[273], bArr43[42], bArr43[229]));
                                                            sb16.append(name5);
                                                            log(sb16.toString());
                                                            xmlPullParser.nextTag();
                                                        } else {
                                                            byte[] bArr44 = creativeTable;
                                                            // Every attribute is read before readElementText
                                                            // below, because that call moves the parser to the
                                                            // END_TAG.
                                                            if (name5.equals(decodeString(bArr44[47], bArr44[20], 486))) {
                                                                byte[] bArr45 = creativeTable;
                                                                // The string attributes stay null when absent; the
                                                                // numeric ones go through parseIntOrZero, and the
                                                                // flags through Boolean.parseBoolean.
                                                                String attributeValue5 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr45[160], -bArr45[139], 662));
                                                                byte[] bArr46 = creativeTable;
                                                                int i = -bArr46[64];
                                                                int i1 = -bArr46[49];
                                                                String attributeValue6 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(i, i1, i1 | 36));
                                                                byte[] bArr47 = creativeTable;
                                                                String attributeValue7 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr47[417], bArr47[53] + 1, 699));
                                                                // parseIntOrZero turns a missing value into 0, so a
                                                                // media file without this attribute reports 0 rather
                                                                // than failing.
                                                                int parseIntOrZero = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(creativeSeed & 0x170, creativeTable[48] - 1, 311)));
                                                                byte[] bArr48 = creativeTable;
                                                                int parseIntOrZero2 = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr48[74], bArr48[53], 391)));
                                                                byte[] bArr49 = creativeTable;
                                                                int parseIntOrZero3 = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr49[166], bArr49[48], 645)));
                                                                byte[] bArr50 = creativeTable;
                                                                int i5 = bArr50[680] + 1;
                                                                int i6 = -bArr50[49];
                                                                // A flag is false when it is absent or is anything
                                                                // other than "true" in some letter case.
                                                                boolean parseBoolean2 = Boolean.parseBoolean(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(i5, i6, i6 | 326)));
                                                                byte[] bArr51 = creativeTable;
                                                                boolean parseBoolean3 = Boolean.parseBoolean(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr51[242], bArr51[108], 582)));
                                                                byte[] bArr52 = creativeTable;
                                                                String attributeValue8 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr52[599], bArr52[28], 387));
                                                                byte[] bArr53 = creativeTable;
                                                                String attributeValue9 = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr53[498], bArr53[53], 180));
                                                                byte[] bArr54 = creativeTable;
                                                                int parseIntOrZero4 = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr54[242], bArr54[20] - 1, 320)));
                                                                byte[] bArr55 = creativeTable;
                                                                int parseIntOrZero5 = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr55[242], bArr55[20] - 1, 338)));
                                                                // The element text is read last, after all attribute
                                                                // lookups, and it leaves the parser on the media
                                                                // file's END_TAG.
                                                                String readElementText5 = XmlParser.readElementText(xmlPullParser);
                                                                StringBuilder sb17 = new StringBuilder();
                                                                byte[] bArr56 = creativeTable;
                                                                sb17.append(decodeString(bArr56[47], bArr56[20] - 1, 209));
                                                                sb17.append(attributeValue5);
                                                                byte[] bArr57 = creativeTable;
                                                                sb17.append(decodeString(bArr57[148], bArr57[28], 113));
                                                                sb17.append(attributeValue6);
                                                                byte[] bArr58 = creativeTable;
                                                                sb17.append(decodeString(bArr58[148], -bArr58[49], 661));
                                                                sb17.append(attributeValue7);
                                                                byte[] bArr59 = creativeTable;
                                                                sb17.append(decodeString(bArr59[148], bArr59[28] + 1, 640));
                                                                sb17.append(parseIntOrZero);
                                                                byte[] bArr59b = creativeTable;
                                                                sb17.append(decodeString(bArr59b[148], bArr59b[20], creativeSeed & 0x3f7));
                                                                sb17.append(parseIntOrZero2);
                                                                byte[] bArr60 = creativeTable;
                                                                sb17.append(decodeString(bArr60[148], bArr60[20] - 1, 329));
                                                                sb17.append(parseIntOrZero3);
                                                                byte[] bArr61 = creativeTable;
                                                                sb17.append(decodeString(bArr61[148], bArr61[28], 305));
                                                                sb17.append(parseBoolean2);
                                                                byte[] bArr62 = creativeTable;
                                                                sb17.append(decodeString(bArr62[148], bArr62[353], 294));
                                                                sb17.append(parseBoolean3);
                                                                byte[] bArr63 = creativeTable;
                                                                byte b = bArr63[148];
                                                                byte b1 = bArr63[353];
                                                                sb17.append(decodeString(b, b1, b1 | 418));
                                                                sb17.append(attributeValue8);
                                                                byte[] bArr64 = creativeTable;
                                                                sb17.append(decodeString(bArr64[148], bArr64[20], 152));
                                                                sb17.append(attributeValue9);
                                                                byte[] bArr65 = creativeTable;
                                                                byte b2 = bArr65[148];
                                                                int i9 = -bArr65[323];
                                                                sb17.append(decodeString(b2, i9, i9 | 429));
                                                                sb17.append(parseIntOrZero4);
                                                                byte[] bArr66 = creativeTable;
                                                                sb17.append(decodeString(bArr66[148], -bArr66[323], 404));
                                                                sb17.append(parseIntOrZero5);
                                                                byte[] bArr67 = creativeTable;
                                                                sb17.append(decodeString(bArr67[148], bArr67[48] - 1, 376));
                                                                sb17.append(readElementText5);
                                                                log(sb17.toString());
                                                                // Each key uses the same decodeString arguments as
                                                                // its attribute lookup above, so the key is the
                                                                // attribute's own name. The numbers are boxed as
                                                                // Integer and the flags as Boolean.
                                                                HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
                                                                byte[] bArr68 = creativeTable;
                                                                hashMap3.put(decodeString(bArr68[160], -bArr68[139], 662), attributeValue5);
                                                                byte[] bArr69 = creativeTable;
                                                                int i10 = -bArr69[64];
                                                                int i11 = -bArr69[49];
                                                                hashMap3.put(decodeString(i10, i11, i11 | 36), attributeValue6);
                                                                byte[] bArr70 = creativeTable;
                                                                hashMap3.put(decodeString(-bArr70[417], bArr70[53] + 1, 699), attributeValue7);
                                                                // The key and lookup share the same expression,
                                                                // creativeSeed & 0x170 = 64, so they produce the
                                                                // same string.
                                                                hashMap3.put(decodeString(creativeSeed & 0x170, creativeTable[48] - 1, 311), Integer.valueOf(parseIntOrZero));
                                                                byte[] bArr71 = creativeTable;
                                                                hashMap3.put(decodeString(-bArr71[74], bArr71[53], 391), Integer.valueOf(parseIntOrZero2));
                                                                byte[] bArr72 = creativeTable;
                                                                hashMap3.put(decodeString(bArr72[166], bArr72[48], 645), Integer.valueOf(parseIntOrZero3));
                                                                byte[] bArr73 = creativeTable;
                                                                int i12 = bArr73[680] + 1;
                                                                int i13 = -bArr73[49];
                                                                hashMap3.put(decodeString(i12, i13, i13 | 326), Boolean.valueOf(parseBoolean2));
                                                                byte[] bArr74 = creativeTable;
                                                                hashMap3.put(decodeString(bArr74[242], bArr74[108], 582), Boolean.valueOf(parseBoolean3));
                                                                byte[] bArr75 = creativeTable;
                                                                hashMap3.put(decodeString(bArr75[599], bArr75[28], 387), attributeValue8);
                                                                byte[] bArr76 = creativeTable;
                                                                hashMap3.put(decodeString(bArr76[498], bArr76[53], 180), attributeValue9);
                                                                byte[] bArr77 = creativeTable;
                                                                hashMap3.put(decodeString(bArr77[242], bArr77[20] - 1, 320), Integer.valueOf(parseIntOrZero4));
                                                                byte[] bArr78 = creativeTable;
                                                                hashMap3.put(decodeString(bArr78[242], bArr78[20] - 1, 338), Integer.valueOf(parseIntOrZero5));
                                                                byte[] bArr79 = creativeTable;
                                                                // The text is stored under the media file element's
                                                                // name, since the arguments match the name test
                                                                // above.
                                                                hashMap3.put(decodeString(bArr79[47], bArr79[20], 486), readElementText5);
                                                                if (this.mediaFiles == null) {
                                                                    this.mediaFiles = new HashMap<String, HashMap<String, Object>>();
                                                                }
                                                                // Keyed by one attribute value, so two media files
                                                                // with the same value keep only the later one. A
                                                                // missing value becomes a null key, which HashMap
                                                                // allows.
                                                                this.mediaFiles.put(attributeValue7, hashMap3);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        /**
         * Applies five regex replacements in a fixed order, each on the output of the one before,
         * so text produced by an early step can be matched by a later pattern. Because
         * String.replaceAll is used, the patterns follow java.util.regex syntax, and a dollar sign
         * or backslash in a replacement string is treated as special.
         */
        private static String cleanParams(String xmlString) {
            byte[] table = creativeTable;
            // A pattern that fails to compile would make replaceAll throw PatternSyntaxException
            // out of the Creative constructor.
            String pattern = decodeString(table[109], table[53], 494);
            byte b = creativeTable[109];
            // The replacement's start and length both come from the same table byte, with b | 27
            // setting its low bits as the length argument.
            String replaceAll = xmlString.replaceAll(pattern, decodeString(b, b | 27, 640));
            byte[] table1 = creativeTable;
            String pattern1 = decodeString(table1[109], table1[48], 343);
            byte b1 = creativeTable[41];
            String replaceAll2 = replaceAll.replaceAll(pattern1, decodeString(b1, b1 | 26, 640));
            byte[] table2 = creativeTable;
            String pattern2 = decodeString(table2[109], table2[48], 185);
            byte b2 = creativeTable[0];
            String replaceAll3 = replaceAll2.replaceAll(pattern2, decodeString(b2, b2 | 31, 640));
            byte[] table3 = creativeTable;
            byte b3 = table3[109];
            String pattern3 = decodeString(b3, b3 | 24, -table3[417]);
            byte b4 = creativeTable[48];
            // The replacement length is b4 + 5, so its size follows from that entry plus 5.
            String replaceAll4 = replaceAll3.replaceAll(pattern3, decodeString(b4, b4 + 5, 596));
            byte b5 = creativeTable[109];
            String pattern4 = decodeString(b5, b5 | 24, 665);
            int i = creativeTable[53] + 1;
            // The last step's result is returned as is; there is no final check that the text is
            // valid JSON.
            return replaceAll4.replaceAll(pattern4, decodeString(i, i + 3, 564));
        }

        /**
         * True whenever the skip attribute was present and non-empty on the creative start tag.
         */
        public boolean isAdLinearSkipable() {
            return this.adLinearSkipable;
        }

        /**
         * The raw attribute text, or null when adLinearSkipable is false.
         */
        public String getSkipOffSet() {
            return this.skipOffSet;
        }

        /**
         * Reads the enclosing XmlParser's adId, which the ad loop sets before any Creative is
         * built.
         */
        public String getId() {
            return XmlParser.this.adId;
        }

        /**
         * Null when there was no icon or the first icon failed to parse.
         */
        public IconParser getIconParser() {
            return this.iconParser;
        }

        public String getDuration() {
            return this.duration;
        }

        public HashMap<String, Set<String>> getTrackingEventMap() {
            return this.trackingEventMap;
        }

        /**
         * Null unless the JSON parameter child was present and parsed.
         */
        public AdParamsParser getAdParams() {
            return this.adParams;
        }

        public String getVideoClickThrough() {
            return this.videoClickThrough;
        }

        public List<HashMap<String, String>> getVideoClickTracking() {
            return this.videoClickTracking;
        }

        public List<HashMap<String, String>> getVideoCustomClickTracking() {
            return this.videoCustomClickTracking;
        }

        /**
         * Null until the first media file element; otherwise keyed by the per-file attribute value
         * described above.
         */
        public HashMap<String, HashMap<String, Object>> getMediaFiles() {
            return this.mediaFiles;
        }

        public String getVpaidParams() {
            return this.vpaidParams;
        }

        /**
         * Declared after the methods, but like the other fields it is set only by the
         * constructor's attribute check.
         */
        private boolean adLinearSkipable;
        private String skipOffSet;
        /**
         * Set only in the JSON parameter branch, so a creative without that child returns null
         * from getAdParams.
         */
        private AdParamsParser adParams;
    }

    /**
     * An inner class that reads one companion element, starting on its wrapper START_TAG. It keeps
     * size, resource URLs, click values and tracking URLs, and returns on the inner element's
     * END_TAG.
     */
    public class CompanionAdParser 
    {
        /**
         * Source of the companion strings. As in the other tables, one edited entry shifts every
         * later character of any string whose span covers it.
         */
        private static final byte[] companionTable = {126, -85, -41, 98, -10, 53, 35, -17, 21, -9, -4, -65, 87, -1, -4, -48, -24, 46,
                -5, 1, -74, 55, 31, -4, -48, -24, -13, 19, 3, -8, 7, -5, -69, 69, 14, 0, 5, -13, 15, -3, 8, 1, -76, 67,
                5, 42, 5, 6, 7, -87, 86, -17, 8, -69, 75, 7, -76, 37, 46, 0, 5, -13, 15, -3, 8, 1, -76, 86, 0, -15, 4,
                10, 0, 7, -5, -43, -24, 46, 0, 5, -13, 15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 22, 12, -1, 8, -12, 3,
                31, 14, -15, 14, -6, -67, 87, -1, -4, -48, -24, 45, 10, -30, 19, 21, -2, -1, 6, 0, 3, 14, 46, 0, 5, -13,
                15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 22, 12, -1, 8, -12, 3, -44, -24, 45, 10, -30, 19, 21, -2, -56,
                -24, -10, 87, -1, -4, -48, -24, 14, -5, 1, 8, 21, 16, -2, 8, -1, -13, 4, 46, 0, 5, -13, 15, -3, 8, 1,
                -41, 43, -1, -4, 10, -21, 32, -15, 4, 10, 0, 7, -5, 32, -15, 4, 10, 0, 7, -5, 19, -15, 11, 8, 17, -11,
                -2, 21, -9, 15, -15, -15, 39, -7, -9, -41, -24, 20, -3, 18, -10, -44, -24, -1, 46, -15, 14, -6, -17, 21,
                16, -2, 8, -1, -13, 4, 17, -11, -2, 21, -9, 15, -15, -15, 39, -7, -9, -12, -3, 18, -10, -10, 74, -1, 6,
                0, 3, 14, -56, -24, 32, -15, 4, 10, 0, 7, -5, -32, 51, -15, 11, 8, 1, 42, 5, 6, 7, -87, 86, -17, 8, -69,
                75, 7, -76, 69, 17, -11, -2, 21, -9, 15, -15, -41, -24, 46, 0, 5, -13, 15, -3, 8, 1, -43, 37, 17, 46, 0,
                5, -13, 15, -3, 8, 1, -41, 43, -1, -4, 10, -21, 32, -15, 4, 10, 0, 7, -5, -43, -24, 46, 0, 5, -13, 15,
                -3, 8, 1, 39, 7, -8, -3, 3, -67, 37, 46, 0, 5, -13, 15, -3, 8, 1, -76, 86, 0, -15, 4, 10, 0, 7, -5, -69,
                71, 19, -15, 11, 8, -68, 35, -17, 21, -9, -4, -15, 21, 16, -2, 8, -1, -13, 4, 46, 0, 5, -13, 15, -3, 8,
                1, -76, 54, 32, -15, 4, 10, 0, 7, -5, -69, 71, 19, -15, 11, 8, -56, -24};
        /**
         * Mixed into a few arguments: companionSeed & 999 is 130, because bit 3 of 138 is cleared,
         * companionSeed | 20 is 158, and companionSeed | 96 is 234.
         */
        private static int companionSeed = 138;
        private int width;
        private int height;
        private String htmlUrl;
        private String staticUrl;
        private String creativeType;
        private String companionClickThrough;
        private String altText;
        /**
         * Holds URL strings only; the event attribute of each tracking element is logged but not
         * stored, so URLs of all events share one set.
         */
        private Set<String> trackingEventMap;
        /**
         * A HashSet, so repeated URLs collapse and their order is not kept.
         */
        private Set<String> companionClickTracking;
        private String iframeUrl;

        // Rebuilds a string from running differences stored in the companion byte table.
        private static String decodeString(int length, int offset, int start) {
            // The parameter order here is length, offset, start. The result has length + 5
            // characters, starting at 119 - start, and reads from index 375 - offset. Each step
            // adds the entry and subtracts 2, so entries 4 and 6 after 50 give 50, 52 and 56.
            byte[] table = companionTable;
            int index = 375 - offset;
            // length must be at least -4, so that the array has at least one slot.
            int size = length + 5;
            int current = 119 - start;
            byte[] out = new byte[size];
            int last = size - 1;
            int pos;
            if (table == null) {
                current = current + last - 2;
                index++;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                // The cast keeps the low 8 bits, and the chars end up between 0 and 255 as in the
                // other helpers.
                out[pos] = (byte) current;
                if (pos == last) {
                    return new String(out, 0).intern();
                }
                pos++;
                // Unlike the icon helper, this one subtracts 2 at each step.
                current = current + table[index] - 2;
                index++;
            }
        }

        /**
         * Entered on the wrapper START_TAG. It steps into the wrapper, requires the inner
         * element's name, and reads until that element's END_TAG.
         */
        public CompanionAdParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
            byte[] bArr = companionTable;
            log(decodeString(bArr[38], 349, bArr[30]));
            // Moves from the wrapper START_TAG to its first child tag; text other than whitespace
            // there would throw.
            xmlPullParser.nextTag();
            byte[] bArr2 = companionTable;
            // Throws XmlPullParserException when the first child is not the expected element.
            xmlPullParser.require(XmlPullParser.START_TAG, emptyNamespace, decodeString(bArr2[30], bArr2[50], bArr2[5] - 1));
            // Ends on the inner element's END_TAG, after which XmlParser's nextTag reaches the
            // wrapper's END_TAG.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    if (xmlPullParser.isEmptyElementTag()) {
                        byte[] bArr3 = companionTable;
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(decodeString(bArr3[213], 108, bArr3[262] - 1));
                        sb2.append(name);
                        log(sb2.toString());
                        xmlPullParser.nextTag();
                    } else {
                        // b | 48 serves as both the offset and the start argument in the name test
                        // below.
                        byte b = companionTable[70];
                        int creativeTag = b | 48;
                        // Only children with this name are expanded; each one overwrites width and
                        // height.
                        if (name.equals(decodeString(b, creativeTag, creativeTag))) {
                            byte[] bArr5 = companionTable;
                            byte b1 = bArr5[35];
                            // parseIntOrZero turns a missing value, or something like "300px",
                            // into 0, so a 0 width means absent or unreadable.
                            this.width = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(b1, b1 | 134, bArr5[35])));
                            byte[] bArr6 = companionTable;
                            byte b2 = bArr6[19];
                            // Read on the same START_TAG as width, before the inner loop moves
                            // away from it.
                            this.height = XmlParser.parseIntOrZero(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(b2, b2 | 260, bArr6[38])));
                            StringBuilder sb3 = new StringBuilder();
                            byte[] bArr7 = companionTable;
                            sb3.append(decodeString(-bArr7[113], 164, bArr7[180]));
                                sb3.append(this.width);
                                byte[] bArr8 = companionTable;
                                sb3.append(decodeString(bArr8[36], companionSeed & 999, bArr8[54]));
                                sb3.append(this.height);
                                log(sb3.toString());
                                // A third loop level for the resource children, ending on this
                                // child's END_TAG.
                                while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                    if ( xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                        String name2 = xmlPullParser.getName();
                                        if (xmlPullParser.isEmptyElementTag()) {
                                            StringBuilder sb4 = new StringBuilder();
                                            byte[] bArr9 = companionTable;
                                            sb4.append(decodeString(bArr9[213], 108, bArr9[262] - 1));
                                            sb4.append(name2);
                                            log(sb4.toString());
                                            xmlPullParser.nextTag();
                                        } else {
                                            byte[] bArr10 = companionTable;
                                            // Each resource branch keeps only the last matching
                                            // element's text.
                                            if (name2.equals(decodeString(bArr10[30], 220, bArr10[17] + 1))) {
                                                this.htmlUrl = XmlParser.readElementText(xmlPullParser);
                                                StringBuilder sb5 = new StringBuilder();
                                                byte[] bArr11 = companionTable;
                                                sb5.append(decodeString(bArr11[36], 358, bArr11[17] + 1));
                                                sb5.append(this.htmlUrl);
                                                log(sb5.toString());
                                            } else {
                                                byte[] bArr12 = companionTable;
                                                if (name2.equals(decodeString(-bArr12[9], companionSeed | 20, bArr12[17]))) {
                                                    this.iframeUrl = XmlParser.readElementText(xmlPullParser);
                                                    StringBuilder sb6 = new StringBuilder();
                                                    byte[] bArr13 = companionTable;
                                                    sb6.append(decodeString(bArr13[30], 278, bArr13[17]));
                                                    sb6.append(this.iframeUrl);
                                                    log(sb6.toString());
                                                } else {
                                                    byte[] bArr14 = companionTable;
                                                    if (name2.equals(decodeString(-bArr14[9], -bArr14[26], bArr14[57] - 1))) {
                                                        byte[] bArr15 = companionTable;
                                                        // The type attribute has to be read before
                                                        // readElementText leaves the START_TAG.
                                                        this.creativeType = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr15[30], 145, bArr15[211]));
                                                        // Stores the element text, which stays separate from
                                                        // the type attribute read above.
                                                        this.staticUrl = XmlParser.readElementText(xmlPullParser);
                                                        StringBuilder sb7 = new StringBuilder();
                                                        byte[] bArr15b = companionTable;
                                                        sb7.append(decodeString(-bArr15b[9], 177, bArr15b[211]));
                                                        sb7.append(this.creativeType);
                                                        byte[] bArr16 = companionTable;
                                                        sb7.append(decodeString(-bArr16[9], 371, bArr16[54]));
                                                        sb7.append(this.staticUrl);
                                                        log(sb7.toString());
                                                    } else {
                                                        byte[] bArr17 = companionTable;
                                                        int i = -bArr17[113];
                                                        if (name2.equals(decodeString(i, i | 265, bArr17[384]))) {
                                                            this.altText = XmlParser.readElementText(xmlPullParser);
                                                            StringBuilder sb8 = new StringBuilder();
                                                            byte[] bArr18 = companionTable;
                                                            sb8.append(decodeString(bArr18[70], companionSeed | 96, bArr18[384]));
                                                            sb8.append(this.altText);
                                                            log(sb8.toString());
                                                        } else {
                                                            byte[] bArr19 = companionTable;
                                                            // Its text overwrites companionClickThrough each
                                                            // time.
                                                            if (name2.equals(decodeString(bArr19[160], 298, bArr19[5] - 1))) {
                                                                this.companionClickThrough = XmlParser.readElementText(xmlPullParser);
                                                                StringBuilder sb9 = new StringBuilder();
                                                                byte[] bArr20 = companionTable;
                                                                sb9.append(decodeString(bArr20[213], 256, bArr20[5] - 1));
                                                                sb9.append(this.companionClickThrough);
                                                                log(sb9.toString());
                                                            } else {
                                                                byte b3 = companionTable[198];
                                                                int i2 = b3 | 192;
                                                                // i2 is b3 with bits 6 and 7 set, and i2 >>> 2
                                                                // shifts that value right by two as the start
                                                                // argument.
                                                                if (name2.equals(decodeString(b3, i2, i2 >>> 2))) {
                                                                    String readElementText = XmlParser.readElementText(xmlPullParser);
                                                                    // Created on first use, so getCompanionClickTracking
                                                                    // returns null when no such element exists.
                                                                    if (this.companionClickTracking == null) {
                                                                        this.companionClickTracking = new HashSet<String>();
                                                                    }
                                                                    // A repeated URL is stored only once.
                                                                    this.companionClickTracking.add(readElementText);
                                                                    StringBuilder sb10 = new StringBuilder();
                                                                    byte[] bArr22 = companionTable;
                                                                    sb10.append(decodeString(bArr22[27], bArr22[54], bArr22[5] - 1));
                                                                    sb10.append(readElementText);
                                                                    log(sb10.toString());
                                                                } else {
                                                                    byte[] bArr23 = companionTable;
                                                                    int i3 = -bArr23[9];
                                                                    // A container for tracking elements. Its loop ends
                                                                    // on the container's END_TAG, and the resource loop
                                                                    // resumes from there.
                                                                    if (name2.equals(decodeString(i3, i3 | 112, bArr23[6]))) {
                                                                        byte[] bArr24 = companionTable;
                                                                        log(decodeString(27, -bArr24[139], bArr24[17]));
                                                                        // Only START_TAG events of the container's direct
                                                                        // children are acted on.
                                                                        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                                                            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                                                                String name3 = xmlPullParser.getName();
                                                                                if (xmlPullParser.isEmptyElementTag()) {
                                                                                    StringBuilder sb11 = new StringBuilder();
                                                                                    sb11.append(decodeString(28, 330, companionTable[262] - 1));
                                                                                    sb11.append(name3);
                                                                                    log(sb11.toString());
                                                                                    xmlPullParser.nextTag();
                                                                                } else {
                                                                                    byte[] bArr26 = companionTable;
                                                                                    if (name3.equals(decodeString(bArr26[28], 188, bArr26[6]))) {
                                                                                        if (this.trackingEventMap == null) {
                                                                                            this.trackingEventMap = new HashSet<String>();
                                                                                        }
                                                                                        byte[] bArr27 = companionTable;
                                                                                        byte b4 = bArr27[35];
                                                                                        // This attribute value only appears in the log line
                                                                                        // below; the set receives the URL alone.
                                                                                        String attributeValue = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(b4, b4 | 181, bArr27[213]));
                                                                                        String readElementText2 = XmlParser.readElementText(xmlPullParser);
                                                                                        StringBuilder sb12 = new StringBuilder();
                                                                                        byte[] bArr28 = companionTable;
                                                                                        byte b5 = bArr28[8];
                                                                                        byte b6 = bArr28[35];
                                                                                        sb12.append(decodeString(b5, b6, b6 | 52));
                                                                                        sb12.append(attributeValue);
                                                                                        byte[] bArr29 = companionTable;
                                                                                        int i4 = -bArr29[113];
                                                                                        sb12.append(decodeString(i4, i4 | 224, bArr29[54]));
                                                                                        sb12.append(readElementText2);
                                                                                        log(sb12.toString());
                                                                                        // Added after logging; repeats collapse in the set.
                                                                                        this.trackingEventMap.add(readElementText2);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
            }
        }

        public String getStaticUrl() {
            return this.staticUrl;
        }

        public String getCreativeType() {
            return this.creativeType;
        }

        public String getHtmlUrl() {
            return this.htmlUrl;
        }

        /**
         * 0 when the width attribute was missing or not an integer.
         */
        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public String getAltText() {
            return this.altText;
        }

        public String getCompanionClickThrough() {
            return this.companionClickThrough;
        }

        /**
         * A set of URLs without the event values; null when no tracking element was read.
         */
        public Set<String> getTrackingEventMap() {
            return this.trackingEventMap;
        }

        public Set<String> getCompanionClickTracking() {
            return this.companionClickTracking;
        }

        public String getIframeUrl() {
            return this.iframeUrl;
        }
    }

    /**
     * An inner class that reads one icon element. It is entered on the wrapper START_TAG and
     * returns on the icon's END_TAG, which Creative's depth check and its trailing nextTag both
     * rely on.
     */
    public class IconParser 
    {
        /**
         * Source of the icon strings; characters are running sums, so one edited entry changes
         * every later character of any string whose span covers it.
         */
        private static final byte[] iconTable = {90, -38, 69, -77, -41, 31, 4, -10, 11, -11, 6, -1, -12, 80, 2, -3, -8, 11, -17,
                12, -51, -26, 44, -7, -1, -76, 53, 29, -6, -50, -26, 2, -3, -8, 11, -17, 12, -3, 4, -2, 1, 12, -12, 51,
                33, -19, 19, -11, -6, -67, 82, -13, 14, -57, -26, 40, 3, 4, 5, -89, 84, -19, 6, -71, 73, 5, -78, 73, -6,
                12, -1, -52, -26, 26, 12, -1, -43, 41, -3, -6, 8, -23, 30, -17, 2, 8, -2, 5, -7, -45, -26, 12, -7, -1,
                6, 19, 14, -4, 6, -3, -15, 2, -40, 31, 4, -10, 11, -11, 6, -1, 26, 12, -1, -43, 41, -3, -6, 8, -23, 20,
                10, -3, 6, -14, 1, 26, 12, -1, -78, 78, -13, 12, -8, -43, -26, -12, 65, 15, -7, -35, 44, -17, 12, -8,
                18, -8, 3, -7, -49, 26, 12, -1, -24, 19, -4, 18, -35, 30, -17, 2, 8, -2, 5, -7, -45, -26, -6, 12, -1,
                -20, -26, 87, -14, -5, 16, -12, -46, -26, -3, 44, -17, 12, -8, -19, 19, 14, -4, 6, -3, -15, 2, 15, -13,
                -4, 19, -11, 13, -17, -17, 37, -9, -11, 26, 12, -1, -24, 19, -4, 18, -35, 30, -17, 2, 8, -2, 5, -7, -14,
                -5, 16, -12, 15, -7, -35, 44, -17, 12, -8, 18, -8, 3, -7, 17, 17, 1, -10, 5, -7, -71, 73, -6, 12, -1,
                -78, 84, -19, 6, -12, 72, -3, 4, -2, 1, 12, -58, -26, 26, 12, -1, -43, 41, -3, -6, 8, 8, -12, 79, -9, 0,
                13, -14, 15, -58, -12, 88, -40, 31, 4, -10, 11, -11, 6, -1, -52, -26, -9, 0, 13, -14, 15, 40, 3, 4, 5,
                -89, 84, -19, 6, -71, 73, 5, -78, 73, -6, 12, -1, -11, 9, -3, -6, 8, -49, -26, 26, 12, -1, -43, 41, -3,
                -6, 8, -23, 30, -17, 2, 8, -2, 5, -7, 26, 12, -1, 26, 12, -1, -78, 67, 9, -3, -6, 8, -75, 84, -12, 10,
                -3, 6, -14, 1, -46, -26, 17, -3, -17, 19, -11, 6, -1, 33, -19, 19, -11, -6, -17, 19, 14, -4, 6, -3, -15,
                2, 26, 12, -1, -78, 67, 9, -3, -6, 8, -49, -26, -12, 68, 17, -3, -17, 19, -11, 6, -1, -52, 47, -13, -4,
                19, -11, 13, -17, -69, 84, 5, -9, -11, -43};
        /**
         * Mixed into some arguments: iconSeed | 41 is 175, iconSeed | 80 is 214, iconSeed + 2 is
         * 136, and iconSeed | 56 is 190.
         */
        private static int iconSeed = 134;
        private String program;
        private int width;
        private int height;
        private String staticUrl;
        private String creativeType;
        private String htmlUrl;
        private String iframeUrl;
        private String iconClickThrough;
        /**
         * Repeated URLs collapse, and it is null until the first matching element.
         */
        private Set<String> iconViewTracking;
        private Set<String> iconClickTracking;
        private String duration;
        private String offset;
        private String xPosition;
        private String yPosition;
        private String apiFramework;

        // Rebuilds a string from running differences stored in the icon byte table.
        private static String decodeString(int start, int offset, int length) {
            // The parameter order here is start, offset, length. The result has length + 4
            // characters, starting at start + 44, and reads from index 392 - offset. Each step
            // adds the entry with no correction, so entries 3 and -1 after 60 give 60, 63 and 62.
            int size = length + 4;
            int current = start + 44;
            byte[] table = iconTable;
            // Larger offsets read earlier parts of the table; an offset above 392, or a span
            // running past the end, causes an out-of-range read.
            int index = 392 - offset;
            byte[] out = new byte[size];
            int last = size - 1;
            int pos;
            if (table == null) {
                current = index + current;
                index++;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                out[pos] = (byte) current;
                if (pos == last) {
                    return new String(out, 0).intern();
                }
                pos++;
                // This helper adds the entry as it is, unlike the outer helper (minus 1), the
                // companion helper (minus 2) and the params helper (negated, minus 3).
                current = table[index] + current;
                index++;
            }
        }

        /**
         * Both width and height use Integer.parseInt, so a missing or non-numeric value throws
         * NumberFormatException. Creative catches that and skips the icon.
         */
        public IconParser(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
            byte[] bArr = iconTable;
            log(decodeString(bArr[199] - 1, 160, bArr[19]));
            // Moves from the wrapper START_TAG to the first child tag, the icon element itself.
            xmlPullParser.nextTag();
            byte[] bArr2 = iconTable;
            byte b = bArr2[27];
            // Throws when the wrapper's first child does not have the required name.
            xmlPullParser.require(XmlPullParser.START_TAG, emptyNamespace, decodeString(b, b | 34, bArr2[268]));
            byte[] bArr3 = iconTable;
            // getAttributeValue returns null for a missing attribute, and Integer.parseInt(null)
            // throws NumberFormatException, so width is mandatory here.
            this.width = Integer.parseInt(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr3[341], iconSeed | 41, bArr3[40])));
            this.height = Integer.parseInt(xmlPullParser.getAttributeValue(emptyNamespace, decodeString(60, 355, iconTable[14])));
            byte[] bArr4 = iconTable;
            // These string attributes are kept as raw text and stay null when absent.
            this.program = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr4[383], 361, bArr4[56]));
            byte[] bArr5 = iconTable;
            this.xPosition = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr5[25], 290, bArr5[58]));
            byte[] bArr6 = iconTable;
            this.yPosition = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(-bArr6[3], 388, bArr6[58]));
            byte[] bArr7 = iconTable;
            this.duration = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(56, bArr7[77], bArr7[6]));
            byte[] bArr8 = iconTable;
            this.apiFramework = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(bArr8[26], 171, bArr8[80]));
            byte[] bArr8b = iconTable;
            byte b1 = bArr8b[336];
            // All attributes are read before the loop below leaves the icon START_TAG.
            this.offset = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(b1, b1 | 40, bArr8b[14]));
            StringBuilder sb = new StringBuilder();
            byte[] q9 = iconTable;
            sb.append(decodeString(q9[27], 226, q9[307]));
            sb.append(this.width);
            byte b2 = iconTable[268];
            sb.append(decodeString(b2, b2 | 145, iconTable[10]));
            sb.append(this.height);
            byte b3 = iconTable[268];
            sb.append(decodeString(b3, b3 | 380, -iconTable[23]));
            sb.append(this.program);
            byte b4 = iconTable[268];
            sb.append(decodeString(b4, b4 | 119, iconTable[307]));
            sb.append(this.xPosition);
            byte[] q13 = iconTable;
            sb.append(decodeString(q13[268], q13[120], -q13[23]));
            sb.append(this.duration);
            byte b5 = iconTable[268];
            sb.append(decodeString(b5, b5 | 257, iconTable[8]));
            sb.append(this.apiFramework);
            byte b6 = iconTable[268];
            sb.append(decodeString(b6, b6 | 127, iconTable[58]));
            sb.append(this.offset);
            log(sb.toString());
            // Ends on the icon's END_TAG. Each branch must stop on its child's END_TAG so that the
            // loop does not end early.
            while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                if ( xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                    String name = xmlPullParser.getName();
                    StringBuilder sb2 = new StringBuilder();
                    byte[] bArr9 = iconTable;
                    sb2.append(decodeString(bArr9[27], 267, -bArr9[23]));
                    sb2.append(name);
                    log(sb2.toString());
                    if (xmlPullParser.isEmptyElementTag()) {
                        StringBuilder sb3 = new StringBuilder();
                        byte[] bArr10 = iconTable;
                        sb3.append(decodeString(bArr10[73] - 1, 337, bArr10[137]));
                        sb3.append(name);
                        log(sb3.toString());
                        xmlPullParser.nextTag();
                    } else {
                        byte[] bArr11 = iconTable;
                        int i = bArr11[55] - 1;
                        // i - 5 is used as the offset and i as the start for this name.
                        if (name.equals(decodeString(i, i - 5, bArr11[120]))) {
                            // The type attribute is read before the text moves the parser off the
                            // START_TAG.
                            this.creativeType = xmlPullParser.getAttributeValue(emptyNamespace, decodeString(55, 201, iconTable[80]));
                            this.staticUrl = XmlParser.readElementText(xmlPullParser);
                            StringBuilder sb4 = new StringBuilder();
                            byte[] bArr12 = iconTable;
                            sb4.append(decodeString(-bArr12[81], bArr12[268], bArr12[120]));
                            sb4.append(this.creativeType);
                            byte[] bArr13 = iconTable;
                            byte b7 = bArr13[268];
                            sb4.append(decodeString(b7, b7 | 350, bArr13[120]));
                            sb4.append(this.staticUrl);
                            log(sb4.toString());
                        } else {
                            byte[] bArr14 = iconTable;
                            if (name.equals(decodeString(bArr14[27] - 1, 301, bArr14[80]))) {
                                this.htmlUrl = XmlParser.readElementText(xmlPullParser);
                                StringBuilder sb5 = new StringBuilder();
                                byte[] bArr15 = iconTable;
                                sb5.append(decodeString(bArr15[27] - 1, 370, bArr15[10]));
                                sb5.append(this.htmlUrl);
                                log(sb5.toString());
                            } else {
                                byte[] bArr16 = iconTable;
                                // Stored without a log line, unlike the other resource branches.
                                if (name.equals(decodeString(bArr16[27], iconSeed | 80, bArr16[120]))) {
                                    this.iframeUrl = XmlParser.readElementText(xmlPullParser);
                                } else {
                                    byte[] bArr17 = iconTable;
                                    // A container holding click elements. Its loop ends on the
                                    // container's END_TAG, and the icon loop resumes from there.
                                    if (name.equals(decodeString(bArr17[27], iconSeed + 2, bArr17[10]))) {
                                        while (xmlPullParser.next() != XmlPullParser.END_TAG) {
                                            if (xmlPullParser.getEventType() == XmlPullParser.START_TAG) {
                                                String name2 = xmlPullParser.getName();
                                                StringBuilder sb6 = new StringBuilder();
                                                byte[] bArr18 = iconTable;
                                                byte b8 = bArr18[27];
                                                sb6.append(decodeString(b8, b8 & 119, bArr18[80]));
                                                sb6.append(name2);
                                                log(sb6.toString());
                                                if (xmlPullParser.isEmptyElementTag()) {
                                                    StringBuilder sb7 = new StringBuilder();
                                                    byte[] bArr19 = iconTable;
                                                    sb7.append(decodeString(bArr19[73] - 1, 102, bArr19[119]));
                                                    sb7.append(name2);
                                                    log(sb7.toString());
                                                    xmlPullParser.nextTag();
                                                } else {
                                                    byte[] bArr20 = iconTable;
                                                    if (name2.equals(decodeString(bArr20[27], 282, bArr20[19]))) {
                                                        this.iconClickThrough = XmlParser.readElementText(xmlPullParser);
                                                        StringBuilder sb8 = new StringBuilder();
                                                        byte[] bArr21 = iconTable;
                                                        sb8.append(decodeString(bArr21[27], 60, bArr21[174]));
                                                        sb8.append(this.iconClickThrough);
                                                        log(sb8.toString());
                                                    } else {
                                                        byte[] bArr22 = iconTable;
                                                        // A repeatable click element whose URLs go into a
                                                        // set.
                                                        if (name2.equals(decodeString(bArr22[27], bArr22[266], bArr22[196]))) {
                                                            String readElementText = XmlParser.readElementText(xmlPullParser);
                                                            // Created lazily, so getIconClickTracking returns
                                                            // null when the container had no such element.
                                                            if (this.iconClickTracking == null) {
                                                                this.iconClickTracking = new HashSet<String>();
                                                            }
                                                            this.iconClickTracking.add(readElementText);
                                                            StringBuilder sb9 = new StringBuilder();
                                                            byte[] bArr23 = iconTable;
                                                            byte b9 = bArr23[27];
                                                            sb9.append(decodeString(b9, b9 | 290, bArr23[137]));
                                                            sb9.append(readElementText);
                                                            log(sb9.toString());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        byte[] bArr24 = iconTable;
                                        // A direct child of the icon, outside the click container,
                                        // whose URLs collect into iconViewTracking.
                                        if (name.equals(decodeString(bArr24[27], iconSeed | 56, bArr24[19]))) {
                                            String readElementText2 = XmlParser.readElementText(xmlPullParser);
                                            if (this.iconViewTracking == null) {
                                                this.iconViewTracking = new HashSet<String>();
                                            }
                                            this.iconViewTracking.add(readElementText2);
                                            StringBuilder sb10 = new StringBuilder();
                                            byte[] bArr25 = iconTable;
                                            sb10.append(decodeString(bArr25[27], 243, bArr25[52]));
                                            sb10.append(readElementText2);
                                            log(sb10.toString());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        public String getStaticUrl() {
            return this.staticUrl;
        }

        public String getCreativeType() {
            return this.creativeType;
        }

        public String getHtmlUrl() {
            return this.htmlUrl;
        }

        public String getIframeUrl() {
            return this.iframeUrl;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public String getIconClickThrough() {
            return this.iconClickThrough;
        }

        public Set<String> getIconViewTracking() {
            return this.iconViewTracking;
        }

        public Set<String> getIconClickTracking() {
            return this.iconClickTracking;
        }

        public String getDuration() {
            return this.duration;
        }

        public String getOffset() {
            return this.offset;
        }

        /**
         * The raw attribute text, with no numeric conversion.
         */
        public String getxPosition() {
            return this.xPosition;
        }

        public String getyPosition() {
            return this.yPosition;
        }

        public String getApiFramework() {
            return this.apiFramework;
        }

        public String getProgram() {
            return this.program;
        }
    }

    /**
     * A static nested class, so it needs no XmlParser instance. It reads a JSON object, and each
     * key falls back to a default when it is missing or JSON null.
     */
    public static class AdParamsParser 
    {
        /**
         * Source of the parameter key strings; each character depends on every entry before it in
         * the string's span.
         */
        private static final byte[] paramsTable = {90, -38, 69, -77, -13, 17, -23, 12, -10, 9, -22, 10, -2, -8, -12, 10, -1, -20,
                -12, 5, -15, -2, -9, 12, -12, -9, 47, -34, -20, -6, -3, 30, -44, -6, -7, 11, -4, -3, 1, 8, -27, 17, -16,
                39, -32, -7, -1, -4, -15, -15, -2, -9, 12, -12, -9, 47, -34, -20, 39, -32, -7, -1, -4, -15, -4, -7, 2,
                -9, -2, 10, -4, -15, 10, -17, 8, -15, 8, -7, 5, -6, -15, 12, -20, 14, -15, -9, -12, 5, -2, -12, 10, -4,
                -13, 4, 25, -32, -15, 14, -15, 5, -13, -4, 16, -9, 33, -47, -2, -9, 12, -12, -9, 15, -2, -20, -12, -2,
                -12, -13, -4, 16, -9, 31, -44, 7, -2, -1, -20, 11, 10, 2, -4, -13, 42, -40, -6, -19, -8, 6, 8, -18, -5,
                -9, 3, -15, -2, -1, 14, -5, -11, 9, -25, 0, 3};
        /**
         * Mixed into three key arguments: paramsSeed & 0x15f is 66, paramsSeed & 0x178 is 96, and
         * paramsSeed >>> 2 is 56.
         */
        private static int paramsSeed = 226;
        /**
         * Null when the key is missing or JSON null.
         */
        private String adparams;
        private String adtype;
        private int doubleClick;
        private boolean addClose;
        private int contentBar;
        private int tagTypeContentbar;
        private int tagTypeEndcard;
        /**
         * These initial values are overwritten by the constructor on both paths, and its defaults
         * match them.
         */
        private int playerHeight = 180;
        private int contentBarHeight = 50;
        private int enableIframe = 0;
        private String cicon;
        private String videoPlayerBG;
        private int refreshTime;
        private int closeRefreshTime;
        private int clickRefreshTime;
        /**
         * Kept exactly as given, in contrast to closeDelay, which is scaled.
         */
        private long delay;
        /**
         * Holds the JSON value times 1000, or 1000 by default.
         */
        private long closeDelay;
        private boolean sdkRedirect;

        private String trackUrl;
        /**
         * A Boolean object, so null means the key was missing or JSON null.
         */
        private Boolean optOut;

        // Rebuilds a string from running differences stored in the parameter byte table.
        private static String decodeString(int start, int length, int offset) {
            // The parameter order here is start, length, offset. The result has length + 3
            // characters, starting at start + 97, and reads from index 145 - offset. Each step
            // subtracts the entry and then 3, so entries 2 and -5 after 100 give 100, 95 and 97.
            byte[] table = paramsTable;
            int current = start + 97;
            // length must be at least -2, so that the array has at least one slot.
            int size = length + 3;
            int index = 145 - offset;
            byte[] out = new byte[size];
            int last = size - 1;
            int pos;
            if (table == null) {
                current = index + -current - 3;
                index++;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                out[pos] = (byte) current;
                if (pos == last) {
                    return new String(out, 0).intern();
                }
                pos++;
                // The entry's sign is flipped before adding, so a negative table entry raises the
                // next character.
                current = current + -table[index] - 3;
                index++;
            }
        }

        /**
         * JSONObject throws JSONException for text that is not a JSON object. For each key below,
         * isNull is true when the key is missing or holds JSON null, and then the default is used.
         * Otherwise the typed getter converts the value or throws JSONException, which leaves this
         * constructor.
         */
        public AdParamsParser(String adParamsJson) throws JSONException {
            // The whole input must be one JSON object; trailing or unrelated text makes parsing
            // fail.
            JSONObject jsObj = new JSONObject(adParamsJson);
            byte[] t = paramsTable;

            // The same decodeString arguments are used for the check and the read, so both refer
            // to one key.
            if (!jsObj.isNull(decodeString(t[151], t[142], t[35]))) {
                this.adtype = jsObj.getString(decodeString(t[151], t[142], t[35]));
            } else {
                this.adtype = null;
            }

            // Defaults to 45 when absent; closeRefreshTime and clickRefreshTime below default to
            // 45 as well.
            if (!jsObj.isNull(decodeString(t[5], t[39], t[39] | 68))) {
                this.refreshTime = jsObj.getInt(decodeString(t[5], t[39], t[39] | 68));
            } else {
                this.refreshTime = 45;
            }

            if (!jsObj.isNull(decodeString(t[66], t[151], t[137]))) {
                this.closeRefreshTime = jsObj.getInt(decodeString(t[66], t[151], t[137]));
            } else {
                this.closeRefreshTime = 45;
            }

            if (!jsObj.isNull(decodeString(t[66], t[38], t[121]))) {
                this.clickRefreshTime = jsObj.getInt(decodeString(t[66], t[38], t[121]));
            } else {
                this.clickRefreshTime = 45;
            }

            // Defaults to true, so only an explicit false turns it off.
            if (!jsObj.isNull(decodeString(t[39], t[7], t[7] | 129))) {
                this.sdkRedirect = jsObj.getBoolean(decodeString(t[39], t[7], t[7] | 129));
            } else {
                this.sdkRedirect = true;
            }

            // Read with getLong and kept unscaled, defaulting to 500.
            if (!jsObj.isNull(decodeString(t[66], t[151], t[151] | 127))) {
                this.delay = jsObj.getLong(decodeString(t[66], t[151], t[151] | 127));
            } else {
                this.delay = 500L;
            }

            // The check and the read use the same computed key; the default is 0.
            if (!jsObj.isNull(decodeString(t[66], t[38], t[38] | 58))) {
                this.doubleClick = jsObj.getInt(decodeString(t[66], t[38], t[38] | 58));
            } else {
                this.doubleClick = 0;
            }

            // The int is multiplied by 1000L, so the product is a long: 3 gives 3000, and
            // 3,000,000 gives 3,000,000,000 without int overflow. The default of 1000 equals an
            // input of 1.
            if (!jsObj.isNull(decodeString(t[66], t[151], t[151] | 109))) {
                this.closeDelay = jsObj.getInt(decodeString(t[66], t[151], t[151] | 109)) * 1000L;
            } else {
                this.closeDelay = 1000L;
            }

            // Defaults to true when absent.
            if (!jsObj.isNull(decodeString(t[151], t[19], 116))) {
                this.addClose = jsObj.getBoolean(decodeString(t[151], t[19], 116));
            } else {
                this.addClose = true;
            }

            if (!jsObj.isNull(decodeString(t[66], t[123], 125))) {
                this.contentBar = jsObj.getInt(decodeString(t[66], t[123], 125));
            } else {
                this.contentBar = 0;
            }

            // paramsSeed & 0x15f is 66 in both the check and the read.
            if (!jsObj.isNull(decodeString(t[151], t[19], paramsSeed & 0x15f))) {
                this.adparams = jsObj.getString(decodeString(t[151], t[19], paramsSeed & 0x15f));
            } else {
                this.adparams = null;
            }

            if (!jsObj.isNull(decodeString(t[66], t[66], t[93]))) {
                this.cicon = jsObj.getString(decodeString(t[66], t[66], t[93]));
            } else {
                this.cicon = null;
            }

            if (!jsObj.isNull(decodeString(21, t[93], t[5]))) {
                this.videoPlayerBG = jsObj.getString(decodeString(21, t[93], t[5]));
            } else {
                this.videoPlayerBG = null;
            }

            if (!jsObj.isNull(decodeString(t[39], t[7], t[7] | 33))) {
                this.tagTypeContentbar = jsObj.getInt(decodeString(t[39], t[7], t[7] | 33));
            } else {
                this.tagTypeContentbar = 0;
            }

            if (!jsObj.isNull(decodeString(t[39], t[9], 28))) {
                this.tagTypeEndcard = jsObj.getInt(decodeString(t[39], t[9], 28));
            } else {
                this.tagTypeEndcard = 0;
            }

            // Default 180, the same as the field initializer.
            if (!jsObj.isNull(decodeString(t[111], t[9], t[9] | 98))) {
                this.playerHeight = jsObj.getInt(decodeString(t[111], t[9], t[9] | 98));
            } else {
                this.playerHeight = 180;
            }

            // paramsSeed & 0x178 is 96; the default is 50.
            if (!jsObj.isNull(decodeString(t[66], -t[4], paramsSeed & 0x178))) {
                this.contentBarHeight = jsObj.getInt(decodeString(t[66], -t[4], paramsSeed & 0x178));
            } else {
                this.contentBarHeight = 50;
            }

            // paramsSeed >>> 2 is 226 / 4 rounded down, 56; the default is 0.
            if (!jsObj.isNull(decodeString(t[93], t[9], paramsSeed >>> 2))) {
                this.enableIframe = jsObj.getInt(decodeString(t[93], t[9], paramsSeed >>> 2));
            } else {
                this.enableIframe = 0;
            }

            // Has no else branch, so trackUrl stays null when the key is absent.
            if (!jsObj.isNull(decodeString(-t[135], t[137], t[151]))) {
                this.trackUrl = jsObj.getString(decodeString(-t[135], t[137], t[151]));
            }

            // getBoolean's result is boxed into optOut, which otherwise stays null.
            if (!jsObj.isNull(decodeString(t[83], t[142], 81))) {
                this.optOut = jsObj.getBoolean(decodeString(t[83], t[142], 81));
            }
        }

        public String getAdtype() {
            return this.adtype;
        }

        public String getAdparams() {
            return this.adparams;
        }

        /**
         * True unless the JSON set the key to false.
         */
        public boolean isSdkRedirect() {
            return this.sdkRedirect;
        }

        public String getVideoPlayerBG() {
            return this.videoPlayerBG;
        }

        public String getCicon() {
            return this.cicon;
        }

        /**
         * Unscaled, unlike getCloseDelay.
         */
        public long getDelay() {
            return this.delay;
        }

        public int getRefreshTime() {
            return this.refreshTime;
        }

        public int getCloseRefreshTime() {
            return this.closeRefreshTime;
        }

        public int getClickRefreshTime() {
            return this.clickRefreshTime;
        }

        public int getDoubleClick() {
            return this.doubleClick;
        }

        /**
         * Already multiplied by 1000 in the constructor.
         */
        public long getCloseDelay() {
            return this.closeDelay;
        }

        public boolean isAddClose() {
            return this.addClose;
        }

        public int getContentBar() {
            return this.contentBar;
        }

        public int getTagTypeContentbar() {
            return this.tagTypeContentbar;
        }

        public int getTagTypeEndcard() {
            return this.tagTypeEndcard;
        }

        public int getPlayerHeight() {
            return this.playerHeight;
        }

        public int getContentBarHeight() {
            return this.contentBarHeight;
        }

        public int getEnableIframe() {
            return this.enableIframe;
        }

        public String getTrackUrl() {
            return this.trackUrl;
        }

        /**
         * Null when the key was absent, so unboxing the result to boolean without a null check
         * throws NullPointerException.
         */
        public Boolean getOptOut() {
            return this.optOut;
        }
    }
}
