/*
 * Checks SmartWallService, built as an activity through AppTestSupport, over a loopback HttpServer
 * that serves a notice page and an icon. launch writes the launch counter into shared preferences,
 * points the service's URL and bitmapURL fields at the server and creates it. It then waits until
 * the service finishes, checks the counter it stored and returns the notifications posted. Tests
 * set page before launching to choose what /notice.html answers, and requests counts every request
 * the server receives.
 */
package com.ixnotra.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.ixnotra.AppTestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * SmartWallService: the launch counter, the notice page fetched on every eighth launch and the
 * store notification for a package that is not installed. Page and icon come from a server on
 * 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartWallServiceTest {

    private HttpServer server;
    private String page;
    /**
     * Incremented by the handler on the server's thread, hence atomic; one test resets it to show
     * that a launch made no request.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        byte[] icon = Files.readAllBytes(new File("stubs/imagesearch/red.png").toPath());
        // Port 0 lets the system pick a free port, which launch reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // /icon.png answers with red.png, /notice.html with page when it is set, and every
            // other path with an empty body.
            byte[] body = path.equals("/icon.png") ? icon
                    : page != null && path.equals("/notice.html") ? page.getBytes(StandardCharsets.UTF_8) : new byte[0];
            // An empty body answers 404 with length -1, which sends no body, so a null page makes
            // the service's fetch fail.
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        AppTestSupport.endScreens();
        server.stop(0);
    }

    /**
     * Launches the service as launch number index, checks the number stored for the next launch
     * and returns the notifications it posted.
     */
    private List<Notification> launch(int index, int next) throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MORVENTRACKER", Context.MODE_PRIVATE);
        // commit writes synchronously, so the counter is in place before the service is created
        // and reads it.
        prefs.edit().putInt("MORVENSMILEYSADD", index).commit();
        ActivityController<SmartWallService> controller = AppTestSupport.build(SmartWallService.class, null);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        // The address fields are set on the instance before create(), so the service fetches from
        // the local server.
        controller.get().URL = address + "/notice.html";
        controller.get().bitmapURL = address + "/icon.png";
        controller.create();
        // The service finishes itself when done; only then are the stored counter and the posted
        // notifications checked.
        AppTestSupport.waitFor("the service to finish", () -> controller.get().isFinishing());
        assertEquals(next, prefs.getInt("MORVENSMILEYSADD", 0));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    private static String notice(String text) {
        // Wraps the '*'-separated notice in the page markup the service reads.
        return "<html><body><p>$*#@%$&nbsp;" + text + "</p></body></html>";
    }

    @Test
    public void eighthLaunchPostsStoreNotificationForMissingPackage() throws Exception {
        // Parts split on '*': the package first; the asserts show the title built from the next
        // three parts, "Try this app", and the text from the rest, each followed by a space, "Free
        // and fun ".
        page = notice("com.example.notinstalled*Try*this*app*Free*and*fun");
        List<Notification> posted = launch(8, 9);
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Try this app", shadowOf(notification).getContentTitle().toString());
        assertEquals("Free and fun ", shadowOf(notification).getContentText().toString());
        Intent store = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The notification opens the store page for the package named in the notice.
        assertEquals("market://details?id=com.example.notinstalled", store.getDataString());
    }

    @Test
    public void postsNothingForInstalledPackageFailedFetchOrOtherLaunch() throws Exception {
        // The app's own package counts as installed, so no notification is posted even though the
        // notice is complete.
        page = notice(RuntimeEnvironment.getApplication().getPackageName() + "*Try*this*app*Free");
        assertTrue(launch(16, 17).isEmpty());
        page = notice("com.example.notinstalled*Try");
        assertTrue("a notice of fewer than four parts", launch(32, 33).isEmpty());
        page = null;
        // With the page refused, the counter stays at 24, so the next launch is again a multiple
        // of eight and fetches again.
        assertTrue("a page the server refuses, fetched again next launch", launch(24, 24).isEmpty());
        requests.set(0);
        assertTrue(launch(25, 26).isEmpty());
        // Launch 25 is not a multiple of eight: the counter still advances to 26, but the server
        // sees no request at all.
        assertEquals("only every eighth launch fetches", 0, requests.get());
    }
}
