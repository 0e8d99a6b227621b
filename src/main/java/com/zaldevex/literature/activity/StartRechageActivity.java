/*
 * Recharge entry screen that shows the user's balance and links to recharge, recharge history and
 * consumption history. The balance first comes from ReaderApplication.user. Whenever the activity
 * restarts after being stopped, getData asks BalancePresenter for a fresh value, which
 * getRemainder shows. Without a logged-in user every link except back opens LoginActivity. All
 * MyBalanceView callbacks except getRemainder are left empty.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Balance;
import com.zaldevex.literature.bean.IABProduct;
import com.zaldevex.literature.interfaceView.MyBalanceView;
import com.zaldevex.literature.presenter.BalancePresenter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class StartRechageActivity extends BaseAppActivity implements View.OnClickListener, MyBalanceView {


    private RelativeLayout rechage_record;
    private RelativeLayout rl_consume_detail;
    private RelativeLayout rl_back;
    private TextView btn_start_rechanged;
    private TextView anye_gold_max_num;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_rechage);
        disPgsLoading();
        btn_start_rechanged = (TextView) findViewById(R.id.btn_start_rechanged);
        btn_start_rechanged.setOnClickListener(this);
        // The record row has the id rl_clean and the consumption row rl_weichat; onClick switches
        // on these ids, not on the field names.
        rechage_record = (RelativeLayout) findViewById(R.id.rl_clean);
        rechage_record.setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_consume_detail = (RelativeLayout) findViewById(R.id.rl_weichat);
        rl_consume_detail.setOnClickListener(this);
        anye_gold_max_num = (TextView) findViewById(R.id.anye_gold_max_num);
        // When no user is logged in, the layout's own text stays.
        if (ReaderApplication.user != null) {
            anye_gold_max_num.setText(ReaderApplication.user.getRemain());
        }
    }

    @Override
    public void getRemainder(Balance balance) {
        // Shows getRemain() directly as text, the same way onCreate does.
        anye_gold_max_num.setText(balance.getRemain());
    }

    @Override
    public void consume() {

    }

    @Override
    public void remedy() {

    }

    /**
     * Failures leave the previous balance on screen and show no message.
     */
    @Override
    public void getFailure(String error) {

    }

    @Override
    public void netError(String error) {

    }

    /**
     * Does nothing when logged out; each call builds a new presenter.
     */
    private void getData() {
        if (ReaderApplication.user != null) {
            BalancePresenter balancePresenter = new BalancePresenter(this);
            balancePresenter.getMyreminder(ReaderApplication.user.getUserid() + "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_rechanged:
                // Each link checks login first and returns early, so a logged-out tap records no
                // analytics event and opens nothing but the login screen.
                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }
                // The analytics event is recorded before MyBalanceActivity opens.
                MobclickAgent.onEvent(getApplicationContext(), "count_recharge_immediately");
                startActivity(new Intent(this, MyBalanceActivity.class));
                break;
            case R.id.rl_clean:
                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }
                Intent intent1 = new Intent();
                intent1.setClass(this, RechagedRecordActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_weichat:
                if (ReaderApplication.user == null) {
                    goLogin();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, ConsumeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * Opens the login screen without waiting for a result; the next onRestart then fetches the
     * balance for the new user.
     */
    public void goLogin(){
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showIABProducts(List<IABProduct> products) {

    }

    @Override
    public void launchPurchaseFlow() {

    }

    @Override
    public void payResultNotifier(int code, String msg) {

    }

    /**
     * Runs on return from any screen opened here, such as after a recharge, but not on first
     * creation, so getData is never called from onCreate.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

}
