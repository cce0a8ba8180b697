/*
 * Stand-in for the ad network's VAST parser factory (not served by any package registry): it would
 * parse the VAST document the ad server sent. No ad server is reachable, so there is none and it
 * throws.
 */
package com.selmefen.base;

final class XmlParserFactory {

    private XmlParserFactory() {
    }

    static XmlParser createParser() throws Exception {
        throw new XmlParser.InvalidVastXML("No VAST document: no ad server");
    }
}
