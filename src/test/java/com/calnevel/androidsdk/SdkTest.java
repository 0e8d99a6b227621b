/*
 * Robolectric tests for the SDK's file download, APK install, device id and lenient JSON and date
 * parsing. Each test gets its own local HttpServer, which answers any path with "file " plus that
 * path. A test can thus check a saved file's content against the URL it came from. Downloads
 * report back on another thread, so the tests wait on latches or poll with time limits instead of
 * asserting right away.
 */
package com.calnevel.androidsdk;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.calnevel.androidsdk.device.DeviceInfo;
import com.calnevel.androidsdk.net.ApkDownloadListener;
import com.calnevel.androidsdk.net.DateParser;
import com.calnevel.androidsdk.net.GsonHolder;
import com.calnevel.androidsdk.net.HttpDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric provides Android framework classes on the JVM, so Environment, Application and
 * intents work without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private HttpServer server;
    /**
     * The server's root URL, including the port the system picked.
     */
    private String base;

    @Before
    public void serveFiles() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context catches every path not claimed by a longer prefix, such as the /gone/
        // and /cut/ contexts added later.
        server.createContext("/", exchange -> {
            byte[] body = ("file " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The SDK is set up for every test, after the server is up.
        DayuSDK.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, before the next test starts its own.
        server.stop(0);
    }

    @Test
    public void downloadsAFileIntoTheFolder() throws Exception {
        // An array holds the result because the lambda can only capture effectively final
        // variables.
        String[] path = new String[1];
        CountDownLatch done = new CountDownLatch(1);
        HttpDownloader.getInstance().download(base + "/books/a.txt", "books", "a.txt", p -> {
            path[0] = p;
            done.countDown();
        });
        // The callback runs on another thread; the ten-second wait fails the test instead of
        // letting it hang.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        File file = new File(new File(Environment.getExternalStorageDirectory(), "books"), "a.txt");
        assertEquals(file.getAbsolutePath(), path[0]);
        assertEquals("file /books/a.txt", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aFileTheServerDoesNotHaveOrCutsShortIsNeitherSavedNorReported() throws Exception {
        // A link answered with 404 must not leave the error page behind as the file, reported as downloaded.
        server.createContext("/gone/", exchange -> {
            byte[] body = "not found".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        CountDownLatch done = new CountDownLatch(1);
        HttpDownloader.getInstance().download(base + "/gone/x.txt", "books", "x.txt", p -> done.countDown());
        // Three seconds with no callback count as not reported; a callback here fails the test
        // with this message.
        assertFalse("reported as downloaded", done.await(3, TimeUnit.SECONDS));
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "books"), "x.txt").exists());

        // A download whose connection breaks off leaves no part of the file behind.
        server.createContext("/cut/", exchange -> {
            // The header declares 100000 bytes, so the client expects more than it gets.
            exchange.sendResponseHeaders(200, 100000);
            exchange.getResponseBody().write(new byte[10000]);
            exchange.close(); // 90000 bytes short: the connection is closed
        });
        // The same latch is reused: its count is still 1 because nothing counted it down above, so
        // a callback here would be caught.
        HttpDownloader.getInstance().download(base + "/cut/y.txt", "books", "y.txt", p -> done.countDown());
        assertFalse("reported as downloaded", done.await(3, TimeUnit.SECONDS));
        assertFalse(new File(new File(Environment.getExternalStorageDirectory(), "books"), "y.txt").exists());
    }

    @Test
    public void downloadedApkOpensTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user agent and content disposition are empty, so the expected name reader.apk can
        // only come from the URL path.
        new ApkDownloadListener(app).onDownloadStart(base + "/get/reader.apk", "", "", "application/vnd.android.package-archive", 0);
        Intent install = null;
        // Polls every 20 ms for up to ten seconds, since the download finishes and starts the
        // installer on another thread.
        for (long end = System.currentTimeMillis() + 10000; install == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data carries the file path; its name and content show the installer was
        // given the downloaded file.
        File apk = new File(install.getData().getPath());
        assertEquals("reader.apk", apk.getName());
        assertEquals("file /get/reader.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deviceFacts() {
        String id = DeviceInfo.getUniqueId();
        // The id must be 32 lower-case hex digits and the same on a second call.
        assertTrue(id.matches("[0-9a-f]{32}"));
        assertEquals(id, DeviceInfo.getUniqueId());
    }

    /**
     * The fields cover a primitive with a default, a boxed number, a double, a Date and a
     * Calendar, so each lenient rule is exercised.
     */
    static class Item {
        int count = 7;
        Integer total;
        double price;
        Date date;
        Calendar calendar;
    }

    @Test
    public void lenientGsonTakesEmptyNullAndNumericText() {
        // Empty text for an int leaves the default 7, numeric strings convert, a millisecond
        // string becomes a Date, and the text "null" gives a null Calendar.
        Item item = GsonHolder.getGson().fromJson(
                "{\"count\":\"\",\"total\":\"12\",\"price\":\"2.5\",\"date\":\"1700000000000\",\"calendar\":\"null\"}", Item.class);
        assertEquals(7, item.count);
        assertEquals(Integer.valueOf(12), item.total);
        assertEquals(2.5, item.price, 0);
        assertEquals(1700000000000L, item.date.getTime());
        assertNull(item.calendar);
        Item dated = GsonHolder.getGson().fromJson("{\"date\":\"Tue Mar 05 14:30:00 +0800 2024\"}", Item.class);
        // 1709620200000 ms is 14:30 read at +08:00, so the offset in the text decides the instant,
        // not the JVM's zone.
        assertEquals(1709620200000L, dated.date.getTime());
    }

    @Test
    public void dateParserKeepsTheTextsZone() throws Exception {
        // The same offset, +08:00, spelled three ways: numeric, GMT form and UTC form.
        String[] forms = {"Tue Mar 05 14:30:00 +0800 2024", "Tue Mar 05 14:30:00 GMT+08:00 2024", "Tue Mar 05 14:30:00 UTC+0800 2024"};
        for (String text : forms) {
            Calendar calendar = DateParser.parseDate(text);
            assertEquals(text, 1709620200000L, calendar.getTimeInMillis());
            assertEquals(text, 14, calendar.get(Calendar.HOUR_OF_DAY));
            // The Calendar must also carry the text's zone, which makes HOUR_OF_DAY read 14
            // whatever the JVM's default zone is.
            assertEquals(text, TimeZone.getTimeZone("GMT+08:00").getRawOffset(), calendar.getTimeZone().getRawOffset());
        }
    }
}
