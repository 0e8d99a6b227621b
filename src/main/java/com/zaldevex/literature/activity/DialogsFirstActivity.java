package com.zaldevex.literature.activity;

import android.os.Bundle;

import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.dialogView.DialogOtherView;

import java.util.List;

/**
 * Rewards of an accepted invite code (extra "bundle" holding the list "dataBean"), one reward
 * dialog each, the first on top. The screen closes once the last dialog is closed.
 */
public class DialogsFirstActivity extends BaseAppActivity {
    private boolean dialogsShown;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        List<ActivityTaskBean.DataBean> data = bundle == null ? null
                : (List<ActivityTaskBean.DataBean>) bundle.getSerializable("dataBean");
        if (data == null || data.isEmpty()) {
            finish();
            return;
        }
        for (int i = data.size() - 1; i >= 0; i--) {
            new DialogOtherView(this, data.get(i)).showDialog();
        }
        dialogsShown = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The screen itself gets the focus back only when no reward dialog is left above it.
        if (hasFocus && dialogsShown) {
            finish();
        }
    }
}
