/*
 * Provides shared Robolectric setup and helpers for the app's tests. Before each test, the static
 * StandInServer is replaced with a fresh one, permissions are granted, the "yuming" preference is
 * pointed at the server's local port, and ReaderApplication.user is cleared. login and registerNew
 * go through the app's own presenters and store the user and token where the app reads them.
 * waitFor is the loop the other helpers use to let the main looper and background network replies
 * progress. The other helpers find views by id or text, click them, read start requests and post
 * directly to the server with api.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.User;
import com.zaldevex.literature.interfaceView.IUserView;
import com.zaldevex.literature.presenter.UserLoginPresenter;
import com.zaldevex.literature.util.MD5;
import com.zaldevex.literature.util.SpUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app in Robolectric against the stand-in server, started afresh from its seed for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so the previous test's server can still be reached and stopped; api reads its port.
     */
    protected static StandInServer server;

    @Before
    public void pointAtServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start(0);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA);
        SpUtil.getInstance().putString("yuming", "http://127.0.0.1:" + server.getPort());
        // Clears a login that an earlier test left in this static field.
        ReaderApplication.user = null;
    }

    /** Logs in through the app's own login presenter, as LoginActivity stores the result. */
    public static User login(String phone) {
        // The one-element array lets the anonymous callback hand the user back to this method.
        User[] result = new User[1];
        new UserLoginPresenter(new IUserView() {
            public void userSuccess(User user, int type) {
                result[0] = user;
            }

            public void userFail(String msg) {
                throw new AssertionError(msg);
            }

            public void netError(String msg) {
                throw new AssertionError(msg);
            }
        }).login(phone, MD5.md5("reader123"), "0", 1);
        // Waits up to 15 s. The password sent is the MD5 of reader123, so any phone passed here
        // must have that password on the server.
        waitFor(() -> result[0] != null, 15000);
        ReaderApplication.user = result[0];
        SpUtil.getInstance().putString("token", result[0].getAccessToken());
        return result[0];
    }

    /** Runs the main looper and lets network answers arrive until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, but each round advances the looper's own clock by 50 ms
        // and takes at least 20 ms of real time. Over a 15000 ms wait, the looper clock can
        // therefore run up to about 2.5 times as far.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked after idling, so even a condition that is already true
            // costs one 50 ms idle, and millis 0 still gets at least one check.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            try {
                // The real sleep gives network threads time to deliver replies, which the next
                // idle then runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts the activity that the app asked for last, as Android would, and checks its class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            // Drains every pending start request. Requests for other classes are dropped, and if
            // several match, the last one wins.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 15000);
        // setup() takes the activity through create, start, post-create, resume and visible.
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // Throws ClassCastException if the id belongs to a view that is not a TextView.
        return ((TextView) view).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick returns true only when a click listener ran, so this also asserts that one
        // is set. idle then runs the tasks the click posted, without advancing the clock.
        assertEquals(true, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Added into each generated number, so two accounts made in the same microsecond still differ.
     */
    private static int registered;

    /**
     * Registers a new account through the app's registration presenter (the SMS code is read from
     * the stand-in's log) and logs it in as login does, for jobs that change an account's state.
     */
    public static User registerNew() {
        // The number is 139 plus eight zero-padded digits. For example, when microseconds plus the
        // counter leave 1234567 after the modulo, the number is 13901234567.
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + registered++) % 100000000);
        User[] result = new User[1];
        String[] code = new String[1];
        com.zaldevex.literature.presenter.RegisterUserPresenter presenter = new com.zaldevex.literature.presenter.RegisterUserPresenter(
                new com.zaldevex.literature.interfaceView.IRegisterVerifyCodeView() {
                    public void userSuccess(User user, int loginWay) {
                        result[0] = user;
                    }

                    public void userFail(String msg) {
                        throw new AssertionError(msg);
                    }

                    public void verfiyCodeSuc(String msg) {
                    }

                    public void verfiyCodeFul(String msg) {
                        throw new AssertionError(msg);
                    }
                });
        java.io.PrintStream out = System.out;
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        // The code is read from the server's console output, so System.out goes into a buffer
        // while it is requested. The finally block restores it even when waitFor times out.
        System.setOut(new java.io.PrintStream(log, true));
        try {
            presenter.getVerfiyCode(phone);
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("SMS code for " + phone + ": (\\d+)");
            waitFor(() -> {
                java.util.regex.Matcher m = pattern.matcher(log.toString());
                // The assignment stores the digits as a side effect. group(1) is non-null after a
                // successful find, so the condition only asks whether the line has appeared.
                return m.find() && (code[0] = m.group(1)) != null;
            }, 15000);
        } finally {
            System.setOut(out);
        }
        // Uses the same fixed password as login, so the new account can log in the same way.
        presenter.register(phone, MD5.md5("reader123"), code[0], "86", "", 1);
        waitFor(() -> result[0] != null, 15000);
        ReaderApplication.user = result[0];
        SpUtil.getInstance().putString("token", result[0].getAccessToken());
        return result[0];
    }

    /** The first shown TextView under root whose text is exactly text, or null. */
    public static View viewWithText(View root, String text) {
        // isShown requires the view and every ancestor to be visible, so text under a hidden
        // parent is skipped. The search is depth first, in child order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view with the given id in the list row (or other container) that shows the text title. */
    public static View inRow(View root, String title, int id) {
        View v = viewWithText(root, title);
        assertNotNull(title, v);
        // Climbs from the text view until a view contains the id; findViewById also matches the
        // view itself. If none does, it stops at the top view and returns null from there.
        while (v.getParent() instanceof View && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /** Clicks a view and lets the main looper run. */
    public static void tap(View view) {
        assertNotNull(view);
        assertEquals(true, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last screen the app asked for, which must be of this type (it is not started). */
    public static Intent askedFor(Class<? extends Activity> type) {
        Intent found = null, i;
        // Keeps the last of all pending requests, discards the earlier ones and leaves none
        // pending.
        while ((i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            found = i;
        }
        assertNotNull(type.getName(), found);
        assertEquals(type.getName(), found.getComponent().getClassName());
        return found;
    }

    /** Calls the stand-in server (as the logged-in user, if any) to set up or read what a job left. */
    public static String api(String path, String... kv) throws java.io.IOException {
        // The body always starts with one pair, so each extra pair can be prefixed with &. For
        // user 7 with token t and kv ("id", "1 2"), the body is uid=7&token=t&id=1+2.
        StringBuilder body = new StringBuilder(ReaderApplication.user == null ? "x=0"
                : "uid=" + ReaderApplication.user.getUserid() + "&token=" + ReaderApplication.user.getAccessToken());
        // kv alternates keys and values and must have even length; only the values are
        // URL-encoded.
        for (int i = 0; i < kv.length; i += 2) {
            body.append('&').append(kv[i]).append('=').append(java.net.URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        // Writing a body makes HttpURLConnection send a POST; getInputStream throws IOException
        // for an HTTP error status.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The texts of the shown text views under v, in order. */
    public static java.util.List<String> shownTexts(View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // An invisible or gone view hides its whole subtree. Unlike viewWithText, only each view's
        // own visibility is checked, not whether it is shown in a window.
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(shownTexts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
