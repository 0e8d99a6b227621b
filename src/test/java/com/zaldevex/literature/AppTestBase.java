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

/** Runs the app in Robolectric against the stand-in server, started once in this process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @Before
    public void pointAtServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.CAMERA);
        SpUtil.getInstance().putString("yuming", "http://127.0.0.1:" + server.getPort());
        ReaderApplication.user = null;
    }

    /** Logs in through the app's own login presenter, as LoginActivity stores the result. */
    public static User login(String phone) {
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
        waitFor(() -> result[0] != null, 10000);
        ReaderApplication.user = result[0];
        SpUtil.getInstance().putString("token", result[0].getAccessToken());
        return result[0];
    }

    /** Runs the main looper and lets network answers arrive until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in " + millis + " ms");
            }
            try {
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
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                }
            }
            return found[0] != null;
        }, 15000);
        return Robolectric.buildActivity(expected, found[0]).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertEquals(true, view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
