/*
 * Relays the incoming intent into the app: onCreate starts the package's launcher activity with
 * this intent's flags. When onResume sees FLAG_ACTIVITY_BROUGHT_TO_FRONT, it sets immediate mode
 * on the LinkedME instance and then finishes. onNewIntent stores any newer intent, so onResume
 * checks the latest flags.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.microquation.linkedme.android.LinkedME;

public class UriSchemeProcessActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.setFlags(getIntent().getFlags());
        startActivity(launchIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            LinkedME.getInstance().setImmediate(true);
        }
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
    }
}
