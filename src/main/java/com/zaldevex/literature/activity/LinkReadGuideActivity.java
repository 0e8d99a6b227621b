/*
 * Lets a first-time user pick a reading channel before continuing. Each option stores its code
 * under the SpUtil key "ISWOMAN": "1" for the option logged as man, "2" for woman and "3" for
 * comic. It then switches the three image buttons so only the chosen one shows the selected image.
 * The comic option is hidden when the stored "cartoon_status" is "0". The continue button opens
 * LinkViewDialogActivity and closes this screen.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

public class LinkReadGuideActivity extends BaseAppActivity {

    @BindView(R.id.guide_nan_ib)
    ImageButton guideNanIb;
    @BindView(R.id.guide_nv_ib)
    ImageButton guideNvIb;
    @BindView(R.id.guide_cartoon_ib)
    ImageButton guideCartoonIb;
    @BindView(R.id.guide_nan_RLAll)
    RelativeLayout guide_nan_RLAll;
    @BindView(R.id.guide_nv_RLAll)
    RelativeLayout guide_nv_RLAll;
    @BindView(R.id.guide_cartoon_RLAll)
    RelativeLayout guide_cartoon_RLAll;
    @BindView(R.id.link_read_guide_btn)
    Button linkReadGuideBtn;

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_read_guide);
        ButterKnife.bind(this);
        // Dismisses the loading indicator in case one is showing when the guide opens.
        disPgsLoading();
        // Writes "1" up front so the key has a value even if the user continues without choosing
        // any option.
        SpUtil.getInstance().putString("ISWOMAN", "1");
        // The default "1" keeps the comic option visible when "cartoon_status" has never been
        // stored.
        if (SpUtil.getInstance().getString("cartoon_status", "1").equals("0")) {
            guide_cartoon_RLAll.setVisibility(View.GONE);
        } else {
            guide_cartoon_RLAll.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.guide_nan_RLAll, R.id.guide_nv_RLAll, R.id.guide_cartoon_RLAll, R.id.link_read_guide_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each choice gives its own button the selected image and the other two the normal
            // image, overwrites "ISWOMAN" and logs a matching analytics event.
            case R.id.guide_nan_RLAll:
                guideNanIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                guideNvIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideCartoonIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                SpUtil.getInstance().putString("ISWOMAN", "1");
                MobclickAgent.onEvent(this, "guidance_choicechannel_man");
                break;
            case R.id.guide_nv_RLAll:
                guideNanIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideNvIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                guideCartoonIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                SpUtil.getInstance().putString("ISWOMAN", "2");
                MobclickAgent.onEvent(this, "guidance_choicechannel_woman");
                break;
            case R.id.guide_cartoon_RLAll:
                guideNanIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideNvIb.setBackgroundResource(R.mipmap.button_choose1_normal);
                guideCartoonIb.setBackgroundResource(R.mipmap.btn_choose1_sel);
                SpUtil.getInstance().putString("ISWOMAN", "3");
                MobclickAgent.onEvent(this, "guidance_choicechannel_comic");
                break;
            // Calling finish after starting the next activity removes the guide from the back
            // stack, so Back does not return to it.
            case R.id.link_read_guide_btn:
                Intent intent = new Intent();
                intent.setClass(this, LinkViewDialogActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
