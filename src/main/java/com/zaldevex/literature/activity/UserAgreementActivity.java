/*
 * Shows either the privacy policy or the service agreement in a WebView, chosen by the boolean
 * "isPrivacy" extra (false when absent). The user's answer goes back to the caller as a result
 * code.
 */
package com.zaldevex.literature.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.common.UrlConstant;

public class UserAgreementActivity extends BaseAppActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.ll)
    LinearLayout mLl;
    @BindView(R.id.tv_refuse)
    TextView mTvRefuse;
    @BindView(R.id.tv_consent)
    TextView mTvConsent;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.agreement_web)
    WebView mAgreementWeb;
    private boolean isPrivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.activity_user_agreement);
        // Binding must follow setContentView so the annotated views exist.
        ButterKnife.bind(this);
        isPrivacy = getIntent().getBooleanExtra("isPrivacy", false);

        if (isPrivacy) {
            mTitle.setText("隐私权政策");
            mAgreementWeb.loadUrl(UrlConstant.URL + "/huawei/privacy.htm");
        }else {
            mTitle.setText("右手小说服务协议");
            mAgreementWeb.loadUrl(UrlConstant.URL + "/huawei/protocol.htm");
        }
    }

    @OnClick({R.id.img_back, R.id.tv_refuse, R.id.tv_consent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_refuse:
                // The caller receives 6 for refuse and 5 for consent; the back image finishes
                // without setting a result, so the caller gets the default RESULT_CANCELED.
                setResult(6);
                finish();
                break;
            case R.id.tv_consent:
                setResult(5);
                finish();
                break;
        }
    }
}
