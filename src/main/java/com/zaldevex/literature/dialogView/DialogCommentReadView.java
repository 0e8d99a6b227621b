/*
 * Shows a bottom dialog for one work's comments and lets the user send a comment with a gift
 * amount. Every constructor runs init, which creates the presenter, builds and displays the
 * dialog, and wires the clickable views. setRewardData stores the article id and asks
 * CheckFirstPayUserPresenter for the comment list; the presenter reports back through
 * getCommentListSuc or getCommentListFul, which fill the bullet view and the count label or show
 * the error text. Sending checks the text and balance, closes the dialog and posts a signed
 * request; on success it notifies ReadActivity observers, clears the input and reloads the list.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FirstPatUserView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.CheckFirstPayUserPresenter;
import com.zaldevex.literature.uiview.BulletCommentView;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 功能描述：作品单个评论弹窗View
 */
@SuppressLint("WrongConstant")
public class DialogCommentReadView extends View implements View.OnClickListener,FirstPatUserView{

    private  Context context;
    private View rewardView;
    private DialogUtils dialogUtils;
    private TextView rewardNumber;
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;
    private BulletCommentView bulletCommentView;
    private DialogCommentBean.DataBean dataBean;
    private TextView tvError;
    /**文章ID*/
    private  String articleid;
    private EditText edit_comment;
    private TextView fasongs;
    private ImageView imageClose;
    /**
     * tv_gift_num's text holds the gift amount; add and sub parse it as an int and send parses it
     * as a double, so it must stay numeric.
     */
    private TextView tv_gift_num,tv_total_nums_anyegold,gift_add,gift_sub;


    /**
     * The presenter is created first with this view as its callback target, and the dialog is
     * displayed before its child views are looked up.
     */
    private void init(){
        checkFirstPayUserPresenter =  new CheckFirstPayUserPresenter(this);
        dialogUtils = new DialogUtils();
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog3, null);
        dialogUtils.displayDialog(context,rewardView,Gravity.BOTTOM, true,true);
        rewardNumber = rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        rewardNumber.setOnClickListener(this);
        imageClose = rewardView.findViewById(R.id.image);
        edit_comment = rewardView.findViewById(R.id.edit_comment);
        fasongs = rewardView.findViewById(R.id.fasongs);
        fasongs.setOnClickListener(this);
        bulletCommentView = rewardView.findViewById(R.id.dialogRewardComment_bv);
        imageClose.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                 dismiss();
            }
        });
        tvError = rewardView.findViewById(R.id.dialogRewardCommentTv_error);

        tv_gift_num= rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold= rewardView.findViewById(R.id.tv_total_nums_anyegold);
        // The balance is shown only when a user is logged in; otherwise the layout's own text
        // stays.
        if (null != ReaderApplication.user){
            tv_total_nums_anyegold.setText(ReaderApplication.user.getRemain());
        }
        gift_add= rewardView.findViewById(R.id.gift_add);
        gift_sub= rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);
    }

    public DialogCommentReadView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogCommentReadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogCommentReadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Relies on init having set dialogUtils, which every constructor does.
     */
    public boolean isShowPop(){
        return dialogUtils.isShowing();
    }

    public void showPop(){
        if (dialogUtils != null){
            // Stopping before startShow restarts the bullet animation each time the dialog is
            // shown.
            bulletCommentView.stop();
            bulletCommentView.startShow();
            dialogUtils.showDialog();
        }
    }

    public void dismiss(){
        if (dialogUtils.isShowing()){
            dialogUtils.dismissDialog();
        }
    }

    /**
     * Must be called before sending or opening all comments, since both read articleid.
     */
    public  void  setRewardData(String articleid){
        this.articleid = articleid;
        //获取评论列表
        checkFirstPayUserPresenter.getBookCommentList(articleid);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gift_add:
                if (!TextUtils.isEmpty(tv_gift_num.getText().toString())){
                    // Below 100 the step is 10, from 100 up it is 50: 90 becomes 100, then 100
                    // becomes 150.
                    if (Integer.parseInt(tv_gift_num.getText().toString()) < 100){
                        tv_gift_num.setText((Integer.parseInt(tv_gift_num.getText().toString())+10) + "");
                    }else {
                        tv_gift_num.setText((Integer.parseInt(tv_gift_num.getText().toString())+50) + "");
                    }
                }
                break;
            case R.id.gift_sub:
                // Subtracts 10 only while the amount is above 0, for example 150 becomes 140.
                if (!TextUtils.isEmpty(tv_gift_num.getText().toString()) && Integer.parseInt(tv_gift_num.getText().toString()) > 0){
                    tv_gift_num.setText((Integer.parseInt(tv_gift_num.getText().toString())-10) + "");
                }
                break;

            case R.id.fasongs:
                if (TextUtils.isEmpty(edit_comment.getText().toString())){
                    ToastUtils.showSingleToast("请输入内容");
                    return;
                }
                // Compares the gift amount with the user's remaining balance as doubles: a gift of
                // 50 with a balance of "30" is refused. A logged-in user is needed because
                // ReaderApplication.user is read directly here and below.
                if (edit_comment.getText().toString() != null && !TextUtils.isEmpty(edit_comment.getText().toString())
                        && Double.parseDouble(tv_gift_num.getText().toString()) > Double.parseDouble(ReaderApplication.user.getRemain())){
                    ToastUtils.showSingleToast("抱歉,您的余额不足..");
                    return;
                }
                // The dialog closes before the request is sent, so its outcome is reported only
                // through toasts.
                dismiss();
                MobclickAgent.onEvent(context, "read_authorsay_confirmcomment");
                // replyId and toUserId are passed as null, so addComment takes its last branch and
                // sends only the basic fields plus money.
                addComment(ReaderApplication.user.getUserid()+"",articleid,ReaderApplication.user.getUsername(),edit_comment.getText().toString(),null,tv_gift_num.getText().toString().trim(),null);
                break;
            case R.id.rewardViewDialog_tv_rewardNumber:
                // AllCommentActivity is opened by class name with a "bookid" extra, only when the
                // id is non-empty and not "0".
                if (!TextUtils.isEmpty(articleid) && !articleid.equals("0")){
                    Intent intent = new Intent();
                    intent.putExtra("bookid",articleid);
                    intent.setClassName(context,"com.zaldevex.literature.activity.AllCommentActivity");
                    context.startActivity(intent);
                }
                break;
        }
    }

    public void addComment(String userid,String articleid,String username,String message,String replyId,String money,String toUserId) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("请检查网络");
            return;
        }
        // A one-element array lets the anonymous callback store the URL template that is formatted
        // further down.
        final String[] loginurl = {""};
        final Map<String, String> paramsMap = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String parameters) {
                loginurl[0] = parameters;
            }
        }, UrlConstant.ADD_COMMENT);
        // The field set is chosen by which ids are present: a non-empty toUserId adds reply_id,
        // money and touserid; otherwise a non-empty replyId adds reply_id and money; otherwise
        // only money is added.
        if (!TextUtils.isEmpty(toUserId)) {
            MapUtil.putKeyValue(paramsMap, new String[]{
                    "userid", userid, "articleid", articleid,
                    "username", username, "message", message,
                    "reply_id", replyId,"money",money,"touserid",toUserId});
        } else if (!TextUtils.isEmpty(replyId)) {
            MapUtil.putKeyValue(paramsMap, new String[]{
                    "userid", userid, "articleid", articleid,
                    "username", username, "message", message,
                    "reply_id", replyId,"money",money});
        } else {
            MapUtil.putKeyValue(paramsMap, new String[]{
                    "userid", userid, "articleid", articleid,
                    "username", username, "message", message,"money",money});
        }
        // The token is an MD5 signature computed from the parameter map with a key and the
        // endpoint path.
        String token = MapUtil.getValueKeyStringMd5(paramsMap, "YOUR_SIGN_KEY",
                "bookDetails/addComment");

        // The token is inserted into the URL template with String.format.
        loginurl[0] = String.format(loginurl[0], token);
        // The singleton is fetched before the static postAsyn call; its return value is ignored.
        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(loginurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("评论失败,请检查网络");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // Only code "200" counts as success; the server message from Validator is
                    // shown in both cases.
                    if (jsonObject.getString("code").equals("200")) {
                        ToastUtils.showSingleToast( msg);
                        // Observers registered under "ReadActivity" receive "ok" so the reading
                        // screen can react to the new comment.
                        ObservableManager.newInstance().notify("ReadActivity", "ok");
                        edit_comment.setText("");

                        /**刷新数据*/
                        checkFirstPayUserPresenter.getBookCommentList(articleid);

                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },MapUtil.removeBaseKey(paramsMap));
    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean dataBean) {
        // A null result shows the error text and leaves the list and count as they were.
        if (dataBean != null){
            this.dataBean = dataBean;
            tvError.setVisibility(GONE);
            bulletCommentView.setData(dataBean.getCommentList());
            ForegroundColorSpan spans = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
            // With a count of "12" the text is "(12人评论)", and the span from 1 to 3 colours only
            // the digits.
            String str = "("+ dataBean.getPostsCount() + "人评论)" ;
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            builder.setSpan(spans,1,dataBean.getPostsCount().length()+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) ;
            rewardNumber.setText(builder);
        }else {
            tvError.setVisibility(VISIBLE);
        }
    }

    /**
     * A failed load shows the error text and a toast with the presenter's message.
     */
    @Override
    public void getCommentListFul(String error) {
        tvError.setVisibility(VISIBLE);
        ToastUtils.showSingleToast(error);
    }

    @Override
    public void getReWardListSuc(ReWardListBean.DataBean data) {

    }

    @Override
    public void getReWardListFul(String error) {

    }
}
