/*
 * Shows ReaderApplication.version after the "版本 " prefix; the back image closes the screen.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;

/**
 * 关于我们: the app's name and version.
 */
public class AboutActivity extends BaseAppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Nothing loads on this screen, so the progress indicator is dismissed at once.
        disPgsLoading();
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + ReaderApplication.version);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
