/*
 * Stand-in for the ad network's in-app browser (not served by any package registry): shows the
 * page at the intent's address in a WebView; the page's createCalendarEvent call goes to
 * CalendarEvent.
 */
package com.selmefen.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void createCalendarEvent(String eventJson) {
                try {
                    CalendarEvent.addToCalendar(BrowserActivity.this, eventJson);
                } catch (Exception e) {
                    Log2.logWarningWithCause("Calendar event not added", e);
                }
            }
        }, "sdk");
        setContentView(webView);
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
