/*
 * Drives the app's cold start in Robolectric. Preferences written by the previous run are loaded
 * into the "config" preferences, the server is restarted, and LoadingActivity is built. Each
 * activity the app then asks for is built in turn, until no request comes within eight seconds.
 * The last screen is drawn to a 1080×1920 PNG, and the preferences are written back for the next
 * run.
 */
package com.zaldevex.literature;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zaldevex.literature.activity.LoadingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: ReaderApplication, then the manifest's launcher activity, against the
 * stand-in server in this process. It follows the screens that start, prints which one shows and saves
 * a picture of it under target/. The app's preferences are kept in target/app-state between runs, as a
 * device keeps them, so a first run differs from later ones. Run: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    /**
     * Holds a serialized Map of the preferences; when it is absent, the run starts with empty
     * preferences.
     */
    private static final File STATE = new File("target/app-state");

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(SPNAME, Context.MODE_PRIVATE);
        restore(prefs);
        // @Before has already run this. Calling it again after restore stops that server, starts a
        // fresh one and writes the server address after the restored values are committed.
        pointAtServer();
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        // Each round waits up to 8000 ms of wall time for a start request, then builds that
        // activity with its intent. A request without a component, or no request at all, ends the
        // chain and keeps the current screen.
        while (true) {
            Intent intent = null;
            long end = System.currentTimeMillis() + 8000;
            while (intent == null && System.currentTimeMillis() < end) {
                // Because the condition is always true, this only idles the main looper once for
                // 50 ms of its clock, so posted work and delayed starts can run.
                waitFor(() -> true, 0);
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent == null || intent.getComponent() == null) {
                break;
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("Screen: " + type.getSimpleName());
        }
        waitFor(() -> true, 0);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named after the final screen, for example target/screen-LoadingActivity.png when no
        // other screen was started; a file of that name is overwritten.
        File picture = new File("target/screen-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing " + screen.getClass().getSimpleName() + ", picture: " + picture);
        save(prefs);
    }

    private static final String SPNAME = "config";

    /**
     * Only Boolean, Integer, Long, Float and String values are put back; any other value type is
     * skipped. commit writes synchronously, so the values are in place before the first activity
     * is built.
     */
    @SuppressWarnings("unchecked")
    private static void restore(SharedPreferences prefs) throws Exception {
        if (!STATE.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(STATE))) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) in.readObject()).entrySet()) {
                Object v = e.getValue();
                if (v instanceof Boolean) editor.putBoolean(e.getKey(), (Boolean) v);
                else if (v instanceof Integer) editor.putInt(e.getKey(), (Integer) v);
                else if (v instanceof Long) editor.putLong(e.getKey(), (Long) v);
                else if (v instanceof Float) editor.putFloat(e.getKey(), (Float) v);
                else if (v instanceof String) editor.putString(e.getKey(), (String) v);
            }
            editor.commit();
        }
    }

    /**
     * Copying getAll into a HashMap means a Serializable map class is written, whatever map type
     * getAll returns.
     */
    private static void save(SharedPreferences prefs) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(STATE))) {
            out.writeObject(new HashMap<>(prefs.getAll()));
        }
    }
}
