/*
 * Stand-in for the ad network's tracking task (not served by any package registry): calls each
 * tracking address once with GET, naming the app's package, and tells the callback, if any, how
 * the last call went.
 */
package com.selmefen.base;

import java.net.HttpURLConnection;
import java.net.URL;

final class TrackingTask implements Runnable {

    private final String packageName;

    private final String[] urls;

    private final TaskCallback<String> callback;

    TrackingTask(String packageName, String... urls) {
        this(packageName, urls, null);
    }

    TrackingTask(String packageName, String url, TaskCallback<String> callback) {
        this(packageName, new String[] {url}, callback);
    }

    private TrackingTask(String packageName, String[] urls, TaskCallback<String> callback) {
        this.packageName = packageName;
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success = false;
        String result = null;
        for (String url : urls) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("X-Requested-With", packageName);
                int code = connection.getResponseCode();
                connection.disconnect();
                success = code < 400;
                result = code + " " + url;
            } catch (Exception e) {
                success = false;
                result = e + " " + url;
            }
        }
        if (callback != null) {
            callback.onResult(success, result);
        }
    }
}
