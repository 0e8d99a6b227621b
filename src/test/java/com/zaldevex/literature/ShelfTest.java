package com.zaldevex.literature;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.activity.MainActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.fragment.BookShelfFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class ShelfTest extends AppTestBase {
    @Test
    public void shelfShowsServerBooks() throws Exception {
        login("13800000001");
        setShelf("1001", "1005");
        MainActivity main = openShelf();
        View root = main.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("纸鹤小队"), 10000);
        System.out.println("TEXTS " + texts(root));
        System.out.println("TOAST " + lastToast());
        for (Dialog d : ShadowDialog.getShownDialogs()) System.out.println("DIALOG " + d.isShowing() + texts(d.getWindow().getDecorView()));
        Intent i; while ((i = shadowOf(main.getApplication()).getNextStartedActivity()) != null) System.out.println("STARTED " + i);
    }

    /** The shelf tab of a new main screen (the fragment is kept in a static field between screens). */
    static MainActivity openShelf() throws Exception {
        java.lang.reflect.Field f = BookShelfFragment.class.getDeclaredField("fragment");
        f.setAccessible(true);
        f.set(null, null);
        return start(MainActivity.class, new Intent().putExtra("shujia", "1"));
    }

    /** Puts exactly these books on the logged-in user's shelf, on the server. */
    static void setShelf(String... ids) throws Exception {
        api("api/user/discollect_book", "book_id", "1001,1002,1003,1004,1005");
        if (ids.length > 0) api("api/user/collect_book", "book_id", String.join(",", ids));
    }

    static String api(String path, String... kv) throws Exception {
        StringBuilder body = new StringBuilder("uid=" + ReaderApplication.user.getUserid() + "&token=" + ReaderApplication.user.getAccessToken());
        for (int i = 0; i < kv.length; i += 2) body.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }
}
