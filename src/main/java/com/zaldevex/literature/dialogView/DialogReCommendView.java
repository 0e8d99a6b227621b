/*
 * Builds a bottom-sheet dialog for voting recommendation tickets for one work; the view itself is
 * never drawn, and it only holds the inflated layout and state. Construction inflates the layout
 * and hands it to DialogUtils, setRewardData asks the presenter for the ticket data, and showPop
 * shows the dialog and restarts the scrolling comments. The presenter answers through
 * getReWardListSuc or getReWardListFul, which fill the counts, the rank text and the owned-ticket
 * limit. The plus and minus controls change giftNum against that limit. Send closes the dialog and
 * then either opens login or sends a signed GET request that casts giftNum tickets.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FirstPatUserView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.presenter.CheckFirstPayUserPresenter;
import com.zaldevex.literature.uiview.ReCommendBulletView;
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
 * 推荐票投票弹窗
 */

public class DialogReCommendView extends View implements View.OnClickListener, FirstPatUserView {
    /**
     * Inflated dialog layout; every child view is looked up through it rather than through this
     * view.
     */
    private View rewardView;
    private TextView rewardNumber;
    private TextView tv_gift_num;
    private TextView gift_sub;
    private TextView gift_add;
    private TextView tv_total_nums_anyegold;
    private ImageView imageClose;
    /**
     * Set only by setRewardData and read by the send click, so it stays null if send is pressed
     * before data was requested.
     */
    private String articleid;
    private TextView tvError;
    private Button sendButton;
    private LinearLayout randingTitleRl;
    private TextView titleRanding;
    private TextView titleStart;//排名前十的提示
    private ReCommendBulletView bulletView;
    /**
     * Ticket count to send; it starts at 1 and the minus control never takes it below 1.
     */
    private int giftNum = 1;
    /**
     * Built with this view as its FirstPatUserView, so its results come back to the callback
     * methods below.
     */
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;
    /**
     * Null until the first successful load; both count controls do nothing while it is null.
     */
    private ReWardListBean.DataBean dataBean;
    private DialogUtils dialogUtils;
    /**
     * Set only by the two-argument constructor; the layout constructors leave it null, and it is
     * passed as given to getRewardList.
     */
    private String source;

    /**
     * Layout-inflation constructor; source stays null here.
     */
    public DialogReCommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogReCommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    /**
     * Every constructor assigns this before init runs, because init inflates the layout and builds
     * the dialog with it.
     */
    private Context context;

    /**
     * @param context 上下文
     * @param source  来源
     */
    public DialogReCommendView(Context context, String source) {
        super(context);
        this.context = context;
        this.source = source;
        init();
    }

    /**
     * Looks up the views, wires the listeners and registers the layout with DialogUtils; the close
     * icon only dismisses and sends nothing.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        checkFirstPayUserPresenter = new CheckFirstPayUserPresenter(this);
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog_recommend, null);
        rewardNumber = (TextView) rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        imageClose = (ImageView) rewardView.findViewById(R.id.image);
        bulletView = (ReCommendBulletView) rewardView.findViewById(R.id.dialogRewardComment_bv);
        imageClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvError = (TextView) rewardView.findViewById(R.id.dialogRewardCommentTv_error);

        tv_gift_num = (TextView) rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold = (TextView) rewardView.findViewById(R.id.tv_total_nums_anyegold);
        sendButton = (Button) rewardView.findViewById(R.id.email_sign_in_button);
        sendButton.setOnClickListener(this);
        randingTitleRl = (LinearLayout) rewardView.findViewById(R.id.dialogRewardCommentView_Title);
        titleRanding = (TextView) rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRanding);
        titleStart = (TextView) rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRecommend);
        // Gives the inflated layout to DialogUtils with bottom gravity; showPop later displays it
        // through the same DialogUtils instance.
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, true, true);

        gift_add = (TextView) rewardView.findViewById(R.id.gift_add);
        gift_sub = (TextView) rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);
    }


    /**
     * @param str1     文中的高亮色也包括上下平台隐藏文案
     * @param str2     若前半部分文案字体颜色不同 输入第二个高亮字，输入空 则表示只有一处高亮
     * @param mainText 整个文案
     */
    private void getMsgColor(String str1, String str2, String mainText, int color, TextView textView) {
        // Colours the first occurrence of each highlight string. For mainText "本月作品推荐票排行：第 3 名"
        // and str1 "第 3 名", indexOf returns 10 and the length is 5, so characters 10 to 15 are
        // coloured. Each highlight must occur in mainText, otherwise indexOf gives -1 and setSpan
        // rejects the range.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        SpannableStringBuilder builder = new SpannableStringBuilder(mainText);
        // An empty str2 means one highlight. Two highlights need a second span object, because
        // setting the same span object again on a Spannable moves it instead of adding a copy.
        if (TextUtils.isEmpty(str2)) {
            builder.setSpan(redSpan, mainText.indexOf(str1), mainText.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan redSpan2 = new ForegroundColorSpan(color);
            builder.setSpan(redSpan, mainText.indexOf(str1), mainText.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(redSpan2, mainText.indexOf(str2), mainText.indexOf(str2) + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        textView.setText(builder);
    }


    /**
     * dialogUtils is always set by init, so in practice this check always passes. The comment
     * stream is stopped before its timer starts again each time the dialog opens.
     */
    public void showPop() {
        if (dialogUtils != null) {
            dialogUtils.showDialog();
            bulletView.stop();
            bulletView.startTimer();
        }
    }


    /**
     * Only closes when the dialog is showing, so calling it twice has no further effect.
     */
    public void dismiss() {
        if (dialogUtils.isShowing())
            dialogUtils.dismissDialog();
    }


    /**
     * The result arrives asynchronously in getReWardListSuc or getReWardListFul. The id is also
     * kept for the send click.
     */
    public void setRewardData(String articleId) {
        articleid = articleId;
        checkFirstPayUserPresenter.getRewardList(articleId, source);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                MobclickAgent.onEvent(context, "reward_confirm");
                // The dialog is closed before the login check, so it is hidden on both paths.
                dialogUtils.dismissDialog();
                if (ReaderApplication.user == null) {
                    goLogin();
                } else {
                    // The count_source label sent with the vote depends on whether the host is the
                    // reading screen or another screen.
                    if (context instanceof ReadActivity)
                        voteMonth(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", "read_rewardrecommends");
                    else
                        voteMonth(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", "bookdetail_rewardrecommends");
                }
                break;
            case R.id.gift_add:
                if (dataBean == null) break;
                giftNum++;
                // With zero owned tickets, a single tap raises the count from 1 to 2, greys the
                // send button and disables adding.
                if (Integer.parseInt(dataBean.getUserRec()) == 0) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    gift_add.setEnabled(false);
                } else {
                    // Adding stops once giftNum reaches the owned count. With 3 tickets, taps go
                    // 1→2→3 and then the add button is disabled. With 1 ticket the count goes to 2,
                    // adding is disabled and the send button greys, as in the zero case.
                    if (giftNum >= Integer.parseInt(dataBean.getUserRec())) {
                        if (giftNum > Integer.parseInt(dataBean.getUserRec()))
                            sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                        gift_add.setEnabled(false);
                    } else {
                        sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                        gift_add.setEnabled(true);
                    }
                }
                tv_gift_num.setText(giftNum + "");
                break;
            case R.id.gift_sub:
                if (dataBean == null) break;
                // At 1 the count stays the same, but the button state below is still refreshed.
                if (giftNum != 1) {
                    giftNum--;
                }

                // The send button greys whenever the count exceeds the owned tickets. With 1
                // ticket and a count of 2, one tap gives 1, which is not above 1, so send turns
                // orange and adding is enabled again. With 0 tickets the count stays at 1, which
                // is above 0, so send stays grey.
                if (giftNum > Integer.parseInt(dataBean.getUserRec())) {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                    gift_add.setEnabled(false);
                } else {
                    sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                    gift_add.setEnabled(true);
                }
                tv_gift_num.setText(giftNum + "");
                break;

        }

    }

    /**
     * Opens the login screen with an explicit intent from the dialog's context; no vote is sent on
     * this path.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void getReWardListSuc(ReWardListBean.DataBean data) {
        // A null payload only shows the error text and leaves dataBean and the controls unchanged.
        if (data != null) {
            dataBean = data;
            // Adding is enabled only when the user owns at least one ticket; userRec is parsed as
            // an integer here and again in the click handler.
            if (Integer.parseInt(dataBean.getUserRec()) > 0) {
                sendButton.setBackgroundResource(R.drawable.circle_ret_orange);
                gift_add.setEnabled(true);
            } else {
                sendButton.setBackgroundResource(R.drawable.circle_ret_orange_gay);
                gift_add.setEnabled(false);
            }
            tvError.setVisibility(GONE);
            // The comment stream gets the list only when it has entries; otherwise the error text
            // replaces it.
            if (data.getReclist()!=null && data.getReclist().size() > 0) {
                tvError.setVisibility(GONE);
                bulletView.setData(data.getReclist());              // 设置弹幕列表
            } else {
                tvError.setVisibility(VISIBLE);
            }
            // A missing or empty recommender count is shown as 0.
            if (data.getRecCount() != null && !TextUtils.isEmpty(data.getRecCount())) {
                rewardNumber.setText("(" + data.getRecCount() + "人推荐)");
            } else {
                rewardNumber.setText("(0人推荐)");
            }

            /*用户拥有*/
            if (!TextUtils.isEmpty(data.getUserRec()) && Integer.parseInt(data.getUserRec()) != 0) {
                tv_total_nums_anyegold.setText(data.getUserRec() + "推荐票");
            } else {
                tv_total_nums_anyegold.setText("0推荐票");
            }
            int fontColor = getResources().getColor(R.color.common);
            /*本月作品推荐票排行*/
            if (!TextUtils.isEmpty(dataBean.getTopNum())) {
                randingTitleRl.setVisibility(VISIBLE);
                if (Integer.parseInt(dataBean.getTopNum()) <= 100 && Integer.parseInt(dataBean.getTopNum()) != 0) {
                    String mainText = "本月作品推荐票排行：第 " + dataBean.getTopNum() + " 名";
                    String str = "第 " + dataBean.getTopNum() + " 名";
                    getMsgColor(str, "", mainText, fontColor, titleRanding);
                } else if (Integer.parseInt(dataBean.getTopNum()) == 0) {
                    String mainText = "本月作品推荐票排行：无";
                    String str = "无";
                    getMsgColor(str, "", mainText, fontColor, titleRanding);
                } else {
                    String mainText = "本月作品推荐票排行：千里之外";
                    String str = "千里之外";
                    getMsgColor(str, "", mainText, fontColor, titleRanding);
                }
            }


            /*上段文本*/
            if (!TextUtils.isEmpty(dataBean.getTopNum())) {
                String mainText = "";
                randingTitleRl.setVisibility(VISIBLE);
                switch (Integer.parseInt(dataBean.getTopNum())) {
                    case 0:
                        mainText = "还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~";
                        break;
                    case 1:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，收自己的推荐票，让第二名追去吧~";
                        break;
                    case 2:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，喜欢的作品已遭到碾压，快帮帮他吧~";
                        break;
                    case 3:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，喜欢的作品名落孙山，快来支持作品上位吧~";
                        break;
                    case 4:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，再不支持我，我就要跳崖啦~";
                        break;
                    case 5:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                        break;
                    case 10:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张，千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                        break;
                    default:
                        mainText = "本月收获推荐票：" + dataBean.getMonthRecNum() + "张,还差" + dataBean.getNeedNum() + "张追上前一名~";
                        break;
                }
                // A month count of 0 replaces the rank line set above with "none", whatever topNum
                // is. Ranks 1 to 5 and 10 highlight only the month count, and rank 0 is shown
                // plain. Otherwise both numbers are highlighted: topNum 7, monthRecNum "20" and
                // needNum "5" colour "20" and "5".
                if (!TextUtils.isEmpty(dataBean.getMonthRecNum())) {
                    if (Integer.parseInt(dataBean.getMonthRecNum()) == 0) {
                        String str1 = "无";
                        getMsgColor(str1, "", "本月作品推荐票排行：无", fontColor, titleRanding);
                        titleStart.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
                    } else if ((Integer.parseInt(dataBean.getTopNum()) < 6 && Integer.parseInt(dataBean.getTopNum()) != 0) || (Integer.parseInt(dataBean.getTopNum()) == 10)) {
                        getMsgColor(dataBean.getMonthRecNum(), "", mainText, fontColor, titleStart);
                    } else if (Integer.parseInt(dataBean.getTopNum()) == 0) {
                        titleStart.setText(mainText);
                    } else {
                        String str1 = dataBean.getMonthRecNum();//第一个颜色高亮的字
                        String str2 = dataBean.getNeedNum();//第二个颜色高亮的字
                        getMsgColor(str1, str2, mainText, fontColor, titleStart);
                    }
                } else {
                    // An empty month count falls back to the not-yet-ranked message and leaves the
                    // rank line as set above.
                    titleStart.setText("还未进入排行，抓紧投推荐票，为喜欢的作品打call吧~");
                }
            }
        } else {
            tvError.setVisibility(VISIBLE);
        }
    }

    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean data) {

    }


    @Override
    public void getCommentListFul(String msg) {

    }

    /**
     * A failed load shows the error text inside the dialog and also shows the message as a toast.
     */
    @Override
    public void getReWardListFul(String msg) {
        tvError.setVisibility(VISIBLE);
        ToastUtils.showSingleToast(msg);
    }

    /**
     * 推荐票请求方法
     */
    public void voteMonth(String articleid, String userid, String num, String count_source) {
        // Without a network, only a toast is shown and no request is built.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback store the URL, because a captured local
        // variable must be effectively final.
        final String[] checkurl = {""};
        // The callback stores the URL it receives for this endpoint in checkurl; the formatting
        // below reads it after getSortMap returns.
        Map mapparams = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String url) {
                checkurl[0] = url;
            }
        }, UrlConstant.ADD_PA_ARTICLERATE);
        // Arguments alternate key then value, so this adds three parameters to the sorted map.
        MapUtil.putKeyValue(mapparams, new String[]{"articleid", articleid, "userid", userid, "num", num});
        if (!TextUtils.isEmpty(count_source)) {
            MapUtil.putKeyValue(mapparams, new String[]{"count_source", count_source});
        }
        // The signature is computed from the sorted map, a fixed key string and the route name,
        // after count_source may have been added to the map.
        String md5Value = MapUtil.getValueKeyStringMd5(mapparams, "SIGN_SECRET_PLACEHOLDER", "bookDetails/addPaArticlerate");
        // The stored URL is used as a format pattern with the signature as its argument, and the
        // three vote parameters are appended as plain query values.
        checkurl[0] = String.format(checkurl[0], md5Value) + "&articleid=" + articleid + "&userid=" + userid + "&num=" + num;
        // The same non-empty check that added count_source to the signed map decides whether it is
        // appended to the URL.
        if (!TextUtils.isEmpty(count_source)) {
            checkurl[0] = String.format(checkurl[0], md5Value) + "&count_source=" + count_source;
        }
        // The request runs asynchronously; both callbacks only show toasts, log an event or close
        // the dialog.
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                // On any parseable response the server message is shown, an event is logged and
                // dismiss is called. dismiss does nothing when the send click has already closed
                // the dialog, since it checks isShowing. A parse error is only printed.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    ToastUtils.showSingleToast(msg);
                    MobclickAgent.onEvent(context,"read_authorsay_confirmrecomment");
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
