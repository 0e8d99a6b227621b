/*
 * Full-screen share panel driven by the intent extras bookId, bookImg, bookTitle and type, where
 * bookId may also be the special values "share" or "lottery". Tapping a channel asks
 * SharePresenter for share content, tagged with a channel code: 1 for WeChat, 2 for Weibo, 3 for
 * the friends view, 4 for QQ. The presenter answers through getShareContet, which calls the
 * matching share method and closes the panel. Share outcomes are broadcast through
 * ObservableManager to other screens, addressed by name, with a JSON code payload of 200 or 500.
 */
package com.zaldevex.literature.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.ShareBean;
import com.zaldevex.literature.interfaceView.IShareDetailView;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.presenter.SharePresenter;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

/**
 *****************************************************************
 *    文件作用 : 分享页
 *****************************************************************
 */
public class ShareActivity extends BaseAppActivity implements View.OnClickListener,
        IShareDetailView{
    private TextView mWxTv, mWbTv, mPyqTv,mQqTv,mBookTitle;
    private SharePresenter mSharePresenter;
    View mView;
    String bookId ;
    String bookImg;
    String bookTitle;
    private ImageView share_book_img,share_close;
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disPgsLoading();
        setContentView(R.layout.share_layout);
        // Stretches this activity's window to the full screen width and height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        mSharePresenter = new SharePresenter(this);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        bookImg = intent.getStringExtra("bookImg");
        bookTitle = intent.getStringExtra("bookTitle");
        type = intent.getStringExtra("type");
        initView();
    }

    @Override
    public void onClick(View v) {
        // Every click, including the close button and the background view, records a share view
        // unless bookId is "share" or "lottery". A guest is reported with userId "0".
        if(!bookId.equals("share")&&(!bookId.equals("lottery"))){
            String userId = "0";
            if(ReaderApplication.user!=null){
                userId = ReaderApplication.user.getUserid()+"";
            }
            mSharePresenter.addShareView(userId,bookId);
        }
        switch (v.getId()) {
            case R.id.m_view:
                finish();
                break;
            case R.id.share_img_close:
                finish();
                break;
            case R.id.tvShareWebo:
                // For "lottery" a guest is sent to the login screen instead of sharing; other ids
                // can be shared without logging in.
                if(bookId.equals("lottery")){
                    if(ReaderApplication.user!=null){
                        mSharePresenter.getShareContent(bookId, 2);
                    } else{
                        goLogin();
                    }
                }else{
                    mSharePresenter.getShareContent(bookId, 2);
                }
                break;
            case R.id.tvShareQQ:
                if(bookId.equals("lottery")){
                    if(ReaderApplication.user!=null){
                        mSharePresenter.getShareContent(bookId, 4);
                    }else{
                        goLogin();
                    }
                }else{
                    mSharePresenter.getShareContent(bookId, 4);
                }
                break;
            case R.id.tvShareFriend:
                if(bookId.equals("lottery")){
                    if(ReaderApplication.user!=null){
                        mSharePresenter.getShareContent(bookId, 3);
                    }else{
                        goLogin();
                    }
                }else{
                    mSharePresenter.getShareContent(bookId, 3);
                }
                break;
            case R.id.tvShareWechat:
                if(bookId.equals("lottery")){
                    if(ReaderApplication.user!=null){
                        mSharePresenter.getShareContent(bookId, 1);
                    }else{
                        goLogin();
                    }
                }else{
                    mSharePresenter.getShareContent(bookId, 1);
                }
                break;
        }
    }

    private void goLogin() {
        Intent  intent  = new Intent();
        intent.setClass(this,LoginActivity.class);
        startActivity(intent);
    }

    private void initView() {
        share_book_img = (ImageView)findViewById(R.id.share_book_img);
        mBookTitle = (TextView)findViewById(R.id.share_book_title);

        mWxTv = (TextView) findViewById(R.id.tvShareWechat);
        mWxTv.setOnClickListener(this);
        mWbTv = (TextView) findViewById(R.id.tvShareWebo);
        mWbTv.setOnClickListener(this);
        mPyqTv = (TextView) findViewById(R.id.tvShareFriend);
        mPyqTv.setOnClickListener(this);
        mQqTv = (TextView) findViewById(R.id.tvShareQQ);
        mQqTv.setOnClickListener(this);
        mView = findViewById(R.id.m_view);
        mView.setOnClickListener(this);

        share_close = (ImageView)findViewById(R.id.share_img_close);
        share_close.setOnClickListener(this);

        NativeStackBlurBitmap();
        mBookTitle.setText(bookTitle);
    }

    /**
     * Passes the cover URL and the zw_icon resource to PicassoUtil for the cover view; when there
     * is no URL, zw_icon is set on the view directly.
     */
    private void NativeStackBlurBitmap() {
        if (!TextUtils.isEmpty(bookImg)) {
            PicassoUtil.setPiscassoLoadImage(this, bookImg, R.mipmap.zw_icon,share_book_img);
        }else {
            if(share_book_img!=null){
                share_book_img.setImageResource(R.mipmap.zw_icon);
            }
        }

    }

    @Override
    public void getShareContentFailure(String msg) {
        // Tells AdvActivity about the failure with event "2" and a code 500 payload.
        ObservableManager.newInstance().notify("AdvActivity", "2",  "{code:500}");//分享失败
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void getShareContet(String bookid, ShareBean shareBean, int tyoe) {
        // These codes match the ones sent from onClick. Any other code shares nothing, but the
        // panel still closes.
        if (tyoe == 3) {
            mSharePresenter.shareWechatFriend(bookid, shareBean,ShareActivity.this);
        } else if(tyoe == 1){
            mSharePresenter.shareWechat(bookid, shareBean,ShareActivity.this);
        } else if(tyoe == 2) {
            mSharePresenter.shareWeiBo(bookid, shareBean,ShareActivity.this);
        } else if(tyoe == 4){
            mSharePresenter.shareQQ(bookid, shareBean,ShareActivity.this);
        }
        finish();
    }

    @Override
    public void netError(String msg) {
        ToastUtils.showSingleToast(msg);
    }

    @Override
    public void shareFriendSuccess(String bookid,String msg) {
        ToastUtils.showSingleToast(msg);
        // Share completion is reported only for a logged-in user; "lottery" shares send one extra
        // report.
        if(ReaderApplication.user!=null){
            mSharePresenter.addShareFinish(ReaderApplication.user.getUserid() + "");
            if (bookid.equals("lottery")) {
                mSharePresenter.addshareFinishSuc(ReaderApplication.user.getUserid() + "");
            }
        }
        String result ="";
        // A type containing "activity/invite" adds a count_source field to the payload. For
        // example, type "activity/invite" gives a payload with count_source and code "200", while
        // a null or other type gives just code "200".
        if (!TextUtils.isEmpty(type)) {
            if(type.contains("activity/invite")){
                result = "{ \"count_source\":\"invite_share_success\",\"code\":\"200\"}";
            }else{
                result = "{\"code\":\"200\"}";
            }
        } else {
            result = "{\"code\":\"200\"}";
        }
        // AdvActivity gets "1" for success, the same channel where failures send "2"; the two task
        // screens receive "shardSuc".
        ObservableManager.newInstance().notify("AdvActivity", "1", result);//分享成功
        ObservableManager.newInstance().notify("TaskCenterActivity" , "shardSuc");
        ObservableManager.newInstance().notify("TaskDetailsActivity" , "shardSuc");
        finish();
    }

    @Override
    public void shareFriendFailure(String msg) {
        ToastUtils.showSingleToast(msg);
        // Builds the same payloads as shareFriendSuccess but with code "500", and does not close
        // the panel.
        String result ="";
        if (!TextUtils.isEmpty(type)) {
            if(type.contains("activity/invite")){
                result = "{ \"count_source\":\"invite_share_success\",\"code\":\"500\"}";
            }else{
                result = "{\"code\":\"500\"}";
            }
        } else {
            result = "{\"code\":\"500\"}";
        }
        ObservableManager.newInstance().notify("AdvActivity", "2",  result);//分享失败
    }

    @Override
    public void cancelShare(String msg) {
        // Cancelling only shows the message; nothing is broadcast and the panel stays open.
        ToastUtils.showSingleToast(msg);
    }
}
