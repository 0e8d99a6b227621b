/*
 * Lets the user choose the male or female reading channel. A tap logs a Umeng event and saves the
 * choice under the "ISWOMAN" key in SpUtil: "1" for the male image and "2" for the female one. It
 * then opens LinkViewDialogActivity, passing on the msg1 and loginMsg extras from the launching
 * intent. This activity is not finished, so going back returns to the choice.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.MobBean;
import com.zaldevex.literature.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

public class ChoiceGenderActivity extends BaseAppActivity {

    @BindView(R.id.gender_man)
    ImageView genderMan;
    @BindView(R.id.gender_woman)
    ImageView genderWoman;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_gender);
        ButterKnife.bind(this);
        disPgsLoading();
    }

    @OnClick({R.id.gender_man, R.id.gender_woman})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gender_man://选择男频
                MobclickAgent.onEvent(ChoiceGenderActivity.this, MobBean.GUIDANCE_CHOICECHANNEL_MAN);
                // The key is "ISWOMAN" for both choices; its value, not its name, tells them
                // apart, with "1" meaning the male channel.
                SpUtil.getInstance().putString("ISWOMAN", "1");
                Intent intent = new Intent();
                // An extra is copied only if it is present and non-empty, so the next screen can
                // tell a missing message apart by its absence.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("msg1"))) {
                    intent.putExtra("msg1", getIntent().getStringExtra("msg1"));
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra("loginMsg"))) {
                    intent.putExtra("loginMsg", getIntent().getStringExtra("loginMsg"));
                }
                intent.setClass(ChoiceGenderActivity.this, LinkViewDialogActivity.class);
                // The activity stays on the back stack and can be tapped again, which overwrites
                // the stored value.
                startActivity(intent);
                break;
            case R.id.gender_woman://选择女频
                MobclickAgent.onEvent(ChoiceGenderActivity.this, MobBean.GUIDANCE_CHOICECHANNEL_WOMAN);
                // Writing "2" replaces any earlier "1" saved by the male choice.
                SpUtil.getInstance().putString("ISWOMAN", "2");
                Intent intent1 = new Intent();
                // Both branches forward the msg1 and loginMsg extras, and only when they
                // are non-empty.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("msg1"))) {
                    intent1.putExtra("msg1", getIntent().getStringExtra("msg1"));
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra("loginMsg"))) {
                    intent1.putExtra("loginMsg", getIntent().getStringExtra("loginMsg"));
                }
                intent1.setClass(ChoiceGenderActivity.this, LinkViewDialogActivity.class);
                startActivity(intent1);
                break;
        }
    }

}
