/*
 * Shows a first-run grid of suggested books, fetched by section name, with every book checked at
 * the start. The user can close it or confirm the selection; either way the activity ends in
 * MainActivity. The presenter answers through getLinkViewSuc or getLinkViewFul. Confirming saves
 * the checked books and, for a signed-in user, starts a reader-info sync. While alive, the
 * activity is registered with ObservableManager under its class name, so function() can enable or
 * grey out the confirm button on "btnSuc" and "btnFul" messages.
 */
package com.zaldevex.literature.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.adapter.LinkViewDialogAdapter;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.MobBean;
import com.zaldevex.literature.interfaceView.LinkViewDialogView;
import com.zaldevex.literature.manager.Function;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.AsyncReadInfoPresenter;
import com.zaldevex.literature.presenter.LinkViewDialogPresenter;
import com.zaldevex.literature.uiview.NewGirdView;
import com.zaldevex.literature.util.SpUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:猜你喜欢
 */

public class LinkViewDialogActivity extends BaseAppActivity implements LinkViewDialogView, Function {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.linkViewGridview)
    NewGirdView linkViewGridview;
    @BindView(R.id.email_sign_in_button)
    Button emailSignInButton;
    /**
     * This is the same List object handed to the grid adapter in getLinkViewSuc, so onClick reads
     * whatever check flags are set on its Book objects. It stays null until data arrives.
     */
    private List<Book> list;
    private AsyncReadInfoPresenter asyncReadInfoPresenter;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * Holds the books picked for saving. It is created lazily on the first confirm click.
     */
    private List<Book> myBook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_link_view_dialog);
        ButterKnife.bind(this);
        asyncReadInfoPresenter = new AsyncReadInfoPresenter(this);
        // The key must match the one removed in onDestroy; it routes button-state messages to
        // function().
        ObservableManager.newInstance().registerObserver("LinkViewDialogActivity", this);
        LinkViewDialogPresenter linkViewDialogPresenter = new LinkViewDialogPresenter(this);
        // The result comes back through getLinkViewSuc or getLinkViewFul. The ll container is only
        // made visible on success.
        linkViewDialogPresenter.getListBySection("guessyoulike_collectbooks");

    }


    @OnClick({R.id.close, R.id.email_sign_in_button})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.close:
                // Closing saves nothing and opens MainActivity without the "shujia" extra.
                MobclickAgent.onEvent(LinkViewDialogActivity.this, MobBean.GUIDANCE_CHOICECLOSEGUESSYOULIKE);
                Intent intent1 = new Intent();
                intent1.setClass(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.email_sign_in_button:
                MobclickAgent.onEvent(LinkViewDialogActivity.this, MobBean.GUIDANCE_CHOICESECLETBOOKS);
                if (myBook == null) {
                    myBook = new ArrayList<>();
                }
                // Only checked books are kept. With a null or empty list nothing is written under
                // "OneShouchang", so any value saved earlier is left as it is.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isCheck()) {
                            myBook.add(list.get(i));
                        }
                    }
                    SpUtil.getInstance().putObject("OneShouchang", myBook);
                }
                // The sync runs only for a signed-in user; the navigation below happens either
                // way.
                if (ReaderApplication.user != null) {
                    asyncReadInfoPresenter.asncReaderInfo(ReaderApplication.user.getUserid());
                }
                intent = new Intent();
                // This extra is the only difference between the confirm path's intent and the
                // close path's.
                intent.putExtra("shujia", "shujia");
                intent.setClass(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getLinkViewSuc(List<Book> mbooks) {
        disPgsLoading();
        list = mbooks;
        // Every book starts checked, so confirming without changes saves the whole list. Each
        // latest-chapter text is replaced by "---" plus its index, e.g. "---0", "---1".
        for (int i = 0; i < mbooks.size(); i++) {
            mbooks.get(i).setCheck(true);
            mbooks.get(i).setLatest_chapter("---" + i);
        }
        LinkViewDialogAdapter linkViewDialogAdapter = new LinkViewDialogAdapter(mbooks, this);
        linkViewGridview.setAdapter(linkViewDialogAdapter);
         ll.setVisibility(View.VISIBLE);
    }

    @Override
    public void Error(String err) {

    }

    @Override
    public void getLinkViewFul(String message) {
        // On failure the picker is skipped and the user goes straight to MainActivity.
        disPgsLoading();
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public Object function(Object[] object) {
        // object[0] carries the message; other values are ignored and the result is always null.
        // The null checks skip styling while the button field is unset.
        if (object[0].equals("btnFul")) {
            if (emailSignInButton != null) {
                emailSignInButton.setEnabled(false);
                emailSignInButton.setTextColor(Color.parseColor("#999999"));
                emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary);
            }
        } else if (object[0].equals("btnSuc")) {
            if (emailSignInButton != null) {
                emailSignInButton.setEnabled(true);
                emailSignInButton.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
                emailSignInButton.setBackgroundResource(R.drawable.circle_ret_orage_sel_gary1);
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        ObservableManager.newInstance().removeObserver("LinkViewDialogActivity");
    }
}
