/*
 * Lets the signed-in user enter an invitation code and claim it, and locks the form when the
 * server reports that a code was already used. onCreate binds the views and then calls
 * getInviteDetail, which GETs the user's invite status; when is_use_code is "1", the field shows
 * the used code and both the field and the button are disabled. A button tap shows the progress
 * indicator and passes the typed text to userInvite, which POSTs it. On code 200 it locks the form
 * the same way and hands any returned items to DialogsFirstActivity in a Bundle. Both requests
 * build their URL the same way: fill a sorted parameter map, sign it, format the URL template with
 * the signature, then append the plain query parameters.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.bean.ActivityTaskDetailsBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class InvitationTianXieActivity extends BaseAppActivity {

    @BindView(R.id.taskCenter_iv_back)
    ImageView taskCenterIvBack;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.btn)
    Button btn;
    /**
     * One parser shared by both request callbacks.
     */
    private Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_tian_xie);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because its callback writes to editText and btn.
        getInviteDetail();
    }

    private void getInviteDetail() {
        // A one-element array lets the lambda given to getSortMap store the URL template in this
        // local.
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap((String url) -> loginurl[0] = url, UrlConstant.MYINVITEDETAIL);
        MapUtil.putKeyValue(sortMap, "userid", ReaderApplication.user.getUserid() + "");
        // sign the sorted parameters and fill the signature into the url template
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "my/inviteDetail");
        // The template is a format string, so the signature fills its placeholder; userid is then
        // appended unsigned as a plain query parameter.
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5);
        loginurl[0] = loginurl[0] + "&userid=" + ReaderApplication.user.getUserid();
        OkHttpClientManager.getInstance().getAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // The indicator is dismissed here and in the finally block of onResponse, so every
                // outcome clears it.
                disPgsLoading();
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    // A malformed body or a null data field throws here or below and is caught,
                    // which leaves the form editable.
                    ActivityTaskDetailsBean bean = gson.fromJson(response, ActivityTaskDetailsBean.class);
                    if (bean.getCode() == 200) {
                        ActivityTaskDetailsBean.DataBean data = bean.getData();
                        // Only the exact string "1" locks the form; any other value leaves the
                        // field and button usable.
                        if (data.getIs_use_code().equals("1")) {
                            editText.setText(data.getUse_code());
                            // Turning off both focus and enabled stops the keyboard and editing;
                            // the button is made unclickable separately.
                            editText.setFocusable(false);
                            editText.setEnabled(false);
                            btn.setText("已领取");
                            btn.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                            btn.setClickable(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    disPgsLoading();
                }
            }
        });
    }

    /**
     * The binding class routes clicks on both views here.
     */
    @OnClick({R.id.taskCenter_iv_back, R.id.btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskCenter_iv_back:
                finish();
                break;
            case R.id.btn:
                // Shown before the request; userInvite's callbacks dismiss it.
                showPgsLoading();
                userInvite(editText.getText().toString());
                break;
        }
    }

    public void userInvite(String code) {
        final String[] loginurl = {""};
        Map sortMap = MapUtil.getSortMap((String url) -> loginurl[0] = url, UrlConstant.USERINVITE);
        // Both code and userid go into the signed map, so the signature covers the exact text
        // sent.
        MapUtil.putKeyValue(sortMap, "code", code , "userid" , ReaderApplication.user.getUserid() + "");
        String valueKeyStringMd5 = MapUtil.getValueKeyStringMd5(sortMap, "YOUR_SIGN_KEY", "user/userInvite");
        loginurl[0] = String.format(loginurl[0], valueKeyStringMd5);
        // Uri.encode keeps spaces or '&' in the typed code from breaking the query; for example,
        // "a b&c" becomes "a%20b%26c".
        loginurl[0] = loginurl[0] + "&code=" + Uri.encode(code) + "&userid=" + ReaderApplication.user.getUserid();
        OkHttpClientManager.getInstance().postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                disPgsLoading();
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    ActivityTaskBean bean = gson.fromJson(response, ActivityTaskBean.class);
                    // On any other code, the server's msg is shown and the form stays editable so
                    // the user can retry.
                    if (bean.getCode() == 200) {

                        editText.setFocusable(false);
                        editText.setEnabled(false);
                        btn.setClickable(false);
                        btn.setText("已领取");
                        btn.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                        List<ActivityTaskBean.DataBean> data = bean.getData();
                        // With an empty list, no dialog opens, but the form stays locked.
                        if (data.size() > 0) {
                            Intent intent = new Intent(InvitationTianXieActivity.this, DialogsFirstActivity.class);
                            Bundle bundle = new Bundle();
                            // The cast needs a Serializable list object; Gson builds List fields
                            // as ArrayList, which is Serializable.
                            bundle.putSerializable("dataBean", (Serializable) data);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showSingleToast(bean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    disPgsLoading();
                }
            }
        }, MapUtil.removeBaseKey(sortMap));
    }

}
