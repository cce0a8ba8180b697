/*
 * Feeds XmlParser VAST 3.0 text as a StringReader and checks what it extracts. It reads the ad
 * title, description, error URL and impressions. It reads one linear creative with its duration,
 * skip offset, tracking events, click-through and media file. An inserted Icons block, complete or
 * without a width, still lets the media files after it be read, and an icon missing its width
 * yields no icon parser. A root other than VAST fails in the pull parser, and a VAST with only an
 * Error element throws the parser's own VastException.
 */
package com.selmefen.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParserException;

import java.io.StringReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** XmlParser on VAST 3.0 documents laid out as in the IAB VAST spec. */
@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    /**
     * The sample's URLs all point at the loopback address, so the test only compares strings and
     * makes no network calls.
     */
    private static final String VAST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<VAST version=\"3.0\">\n"
            + " <Ad id=\"20001\">\n"
            + "  <InLine>\n"
            + "   <AdSystem version=\"4.0\">iabtechlab</AdSystem>\n"
            + "   <AdTitle>Inline Simple Ad</AdTitle>\n"
            + "   <Description>A linear video ad</Description>\n"
            + "   <Error>http://127.0.0.1/error</Error>\n"
            + "   <Impression id=\"Impression-ID\">http://127.0.0.1/impression</Impression>\n"
            + "   <Creatives>\n"
            + "    <Creative id=\"5480\" sequence=\"1\">\n"
            + "     <Linear skipoffset=\"00:00:05\">\n"
            + "      <Duration>00:00:16</Duration>\n"
            + "      <TrackingEvents>\n"
            + "       <Tracking event=\"start\">http://127.0.0.1/start</Tracking>\n"
            + "      </TrackingEvents>\n"
            + "      <VideoClicks>\n"
            + "       <ClickThrough id=\"blog\">http://127.0.0.1/click</ClickThrough>\n"
            + "      </VideoClicks>\n"
            + "      <MediaFiles>\n"
            + "       <MediaFile id=\"5241\" delivery=\"progressive\" type=\"video/mp4\" bitrate=\"500\""
            + " width=\"400\" height=\"300\" scalable=\"1\" maintainAspectRatio=\"1\">http://127.0.0.1/ad.mp4</MediaFile>\n"
            + "      </MediaFiles>\n"
            + "     </Linear>\n"
            + "    </Creative>\n"
            + "   </Creatives>\n"
            + "  </InLine>\n"
            + " </Ad>\n"
            + "</VAST>\n";

    @Test
    public void readsAStandardVastDocument() throws Exception {
        XmlParser parser = new XmlParser(new StringReader(VAST));
        assertEquals("Inline Simple Ad", parser.getAdTitle());
        assertEquals("http://127.0.0.1/error", parser.getErrorUrl());
        assertEquals("A linear video ad", parser.getDescription());
        // Each impression is a map, and containsValue finds both the URL text and the id attribute
        // without depending on the key names.
        assertTrue(parser.getImpressions().get(0).containsValue("http://127.0.0.1/impression"));
        assertTrue(parser.getImpressions().get(0).containsValue("Impression-ID"));
        assertEquals(1, parser.getAdElements().size());
        // With exactly one ad element, the iterator's first value is the only creative.
        XmlParser.Creative linear = (XmlParser.Creative) parser.getAdElements().values().iterator().next();
        // The id read is the Ad element's 20001, not the Creative's 5480.
        assertEquals("20001", linear.getId());
        assertEquals("00:00:16", linear.getDuration());
        // The skipoffset attribute on Linear is what makes the creative skippable, and its text is
        // returned unchanged.
        assertTrue(linear.isAdLinearSkipable());
        assertEquals("00:00:05", linear.getSkipOffSet());
        // Tracking events map an event name to a list of URLs, here a one-element list.
        assertEquals("[http://127.0.0.1/start]", linear.getTrackingEventMap().get("start").toString());
        assertEquals("http://127.0.0.1/click", linear.getVideoClickThrough());
        assertTrue(linear.getMediaFiles().values().iterator().next().containsValue("http://127.0.0.1/ad.mp4"));
    }

    /** The creative of VAST with these icons before its media files. */
    private static XmlParser.Creative withIcons(String icon) throws Exception {
        // The replacement must match the MediaFiles line exactly, including its six leading
        // spaces, or the icons would never be inserted.
        XmlParser parser = new XmlParser(new StringReader(VAST.replace("      <MediaFiles>\n",
                "      <Icons>\n       " + icon + "\n      </Icons>\n      <MediaFiles>\n")));
        XmlParser.Creative linear = (XmlParser.Creative) parser.getAdElements().values().iterator().next();
        // Asserting the media file here proves parsing carried on past the Icons block, whatever
        // happened to the icon.
        assertTrue(linear.getMediaFiles().values().iterator().next().containsValue("http://127.0.0.1/ad.mp4"));
        return linear;
    }

    @Test
    public void iconClicksAfterAnEmptyElementAndTheMediaAfterABadIconAreRead() throws Exception {
        // The self-closing IconClickTracking comes before IconClickThrough, testing that an empty
        // element does not stop the next one from being read.
        String resourceAndClicks = "<StaticResource creativeType=\"image/png\">http://127.0.0.1/icon.png</StaticResource>"
                + "<IconClicks><IconClickTracking/><IconClickThrough>http://127.0.0.1/icon-click</IconClickThrough></IconClicks>";
        XmlParser.IconParser icon = withIcons("<Icon program=\"AdChoices\" width=\"20\" height=\"20\">"
                + resourceAndClicks + "</Icon>").getIconParser();
        assertEquals("http://127.0.0.1/icon.png", icon.getStaticUrl());
        assertEquals("http://127.0.0.1/icon-click", icon.getIconClickThrough());
        // Without a width the icon parser is null, yet withIcons' media check still passes, so a
        // bad icon does not cut parsing short.
        assertNull("no width", withIcons("<Icon program=\"AdChoices\" height=\"20\">" + resourceAndClicks + "</Icon>").getIconParser());
    }

    @Test
    public void aWrongRootOrAnErrorResponseThrows() {
        // A DAAST root is refused by the pull parser itself, as an XmlPullParserException.
        assertThrows(XmlPullParserException.class, () -> new XmlParser(new StringReader("<DAAST version=\"1.0\"></DAAST>")));
        // A well-formed VAST that holds only an Error and no Ad is reported as VastException.
        assertThrows(XmlParser.VastException.class, () -> new XmlParser(new StringReader(
                "<VAST version=\"3.0\"><Error>http://127.0.0.1/no-ad</Error></VAST>")));
    }
}
