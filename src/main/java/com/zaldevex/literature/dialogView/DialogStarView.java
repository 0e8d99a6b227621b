/*
 * Builds a bottom-sheet dialog where a logged-in user votes stars for an article, and acts as the
 * presenter's view. init inflates the layout, wires the buttons and prepares the dialog.
 * setRewardData asks CheckFirstPayUserPresenter for reward data, which comes back through
 * getReWardListSuc or getReWardListFul. A successful result fills the vote counts, the scrolling
 * voter list and the ranking texts, and keeps the bean that bounds the +/- count. The send button
 * dismisses the dialog, then either opens login or calls voteMonth, which signs the request and
 * sends an asynchronous GET.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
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
import com.zaldevex.literature.uiview.StartBulletView;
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
 * Extends View, but its content lives in rewardView, which DialogUtils shows as a dialog;
 * implementing FirstPatUserView lets the presenter deliver results here.
 */
public class DialogStarView extends View implements View.OnClickListener, FirstPatUserView {
    private Context context;
    private View rewardView;
    private DialogUtils dialogUtils;
    private TextView rewardNumber;
    private ImageView imageClose;
    private TextView tv_gift_num;
    private TextView tv_total_nums_anyegold;
    /**
     * Number of stars to send, passed as "num" by voteMonth; starts at 1 and the minus button
     * never takes it below 1.
     */
    private int giftNum = 1;
    private int giftId = 1;
    private Button sendButton;
    private TextView title;
    private StartBulletView bulletView;
    private TextView TitleRanding;
    private TextView TitleStart;
    /**
     * Passed to the presenter by setRewardData; only the String constructor sets it, so it is null
     * otherwise.
     */
    private String source;
    private LinearLayout randingTitleLl;
    /**
     * Stays null until getReWardListSuc gets a non-null bean; until then the +/- taps do nothing.
     */
    private ReWardListBean.DataBean dataBean;
    private TextView tvError;

    private TextView gift_add;
    private TextView gift_sub;
    private CheckFirstPayUserPresenter checkFirstPayUserPresenter;
    /**
     * Saved by setRewardData and reused when the send button calls voteMonth.
     */
    private String articleid;
    private int preGift = 200;
    private int totalGiftGold = 200;
    private int currentGiftItem = 1;
    private int current_model = 0;

    boolean editTypeFlag = false;
    private String edit_send_message;

    private ReadActivity readActivity;

    public DialogStarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }


    public DialogStarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The message is kept as source so setRewardData can forward it to the presenter.
     */
    public DialogStarView(Context context, String message) {
        super(context);
        this.context = context;
        source = message;
        init();

    }

    /**
     * After this runs the dialog is prepared but not shown; showPop or showPop(View) displays it.
     */
    private void init() {
        dialogUtils = new DialogUtils();
        checkFirstPayUserPresenter = new CheckFirstPayUserPresenter(this);
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog_star, null);
        title = (TextView) rewardView.findViewById(R.id.adapter_speciazt_title_tv_title);
        String str = context.getString(R.string.vote_month);
        // Title is "投" followed by the vote_month string resource.
        title.setText("投" + str);
        rewardNumber = (TextView) rewardView.findViewById(R.id.rewardViewDialog_tv_rewardNumber);
        imageClose = (ImageView) rewardView.findViewById(R.id.image);
        bulletView = (StartBulletView) rewardView.findViewById(R.id.dialogRewardComment_bv);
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
        randingTitleLl = (LinearLayout) this.rewardView.findViewById(R.id.dialogRewardCommentViewView_Title);
        TitleRanding = (TextView) this.rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvRanding);
        TitleStart = (TextView) this.rewardView.findViewById(R.id.dialogRewardCommentViewView_Title_tvStart);
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, true, true);

        gift_add = (TextView) rewardView.findViewById(R.id.gift_add);
        gift_sub = (TextView) rewardView.findViewById(R.id.gift_sub);

        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);
    }

    /**
     * 调不同的颜色
     *
     * @param str1
     * @param str2
     * @param str
     * @param Color
     * @param tv
     */
    private void getMsgColor(String str1, String str2, String str, int Color, TextView tv) {
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color);
        SpannableStringBuilder builders = new SpannableStringBuilder(str);
        if (TextUtils.isEmpty(str2)) {
            builders.setSpan(redSpan, str.indexOf(str1), str.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(Color);
            builders.setSpan(redSpan, str.indexOf(str1), str.indexOf(str1) + str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builders.setSpan(whiteSpan, str.indexOf(str2), str.indexOf(str2) + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv.setText(builders);
    }

    /**
     * Shows the dialog without restarting the scrolling list, unlike showPop().
     */
    public void showPop(View rootView) {
        dialogUtils.showDialog();

    }

    public boolean isShowPop() {
        return dialogUtils.isShowing();
    }

    /**
     * Stopping and then restarting the timer makes the voter list scroll from a fresh timer on
     * each show.
     */
    public void showPop() {
        if (dialogUtils != null) {
            dialogUtils.showDialog();
            bulletView.stop();
            bulletView.startTimer();
        }

    }

    /**
     * Checking isShowing first means a close tap on a hidden dialog does nothing.
     */
    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * Results arrive asynchronously in getReWardListSuc or getReWardListFul.
     */
    public void setRewardData(String articleId) {
        this.articleid = articleId;
        checkFirstPayUserPresenter.getRewardList(articleId, source);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The dialog is dismissed before the login or vote branch, so it closes on every send
            // tap. The count_source tag depends on whether the host is ReadActivity.
            case R.id.email_sign_in_button:
                MobclickAgent.onEvent(context, "reward_confirm");
                dialogUtils.dismissDialog();
                if (ReaderApplication.user == null) {
                    //用户未登陆
                    goLogin();
                } else {//用户登陆成功
                    if (context instanceof ReadActivity) {
                        voteMonth(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", "read_rewardstars");
                    } else {
                        voteMonth(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", "bookdetail_rewardstars");
                    }

                }
                break;

            // Taps are ignored until getReWardListSuc has set dataBean, and getUserStar must parse
            // as an int. The count is raised while below the stars owned, then add is disabled once
            // it reaches them. Example: 3 owned, count goes 2 to 3, add turns off.
            case R.id.gift_add:
                if (dataBean == null)
                    break;
                if (giftNum < Integer.parseInt(dataBean.getUserStar()))
                    giftNum++;
                if (Integer.parseInt(dataBean.getUserStar()) == 0) {
                    gift_add.setEnabled(false);
                } else {
                    if (giftNum >= Integer.parseInt(dataBean.getUserStar())) {
                        gift_add.setEnabled(false);
                    } else {
                        gift_add.setEnabled(true);
                    }
                }
                tv_gift_num.setText(giftNum + "");
                break;
            // The count stops at 1. Add turns back on unless the count is still above the stars
            // owned. Example: 3 owned, the count goes from 3 to 2 and add is enabled.
            case R.id.gift_sub:
                if (dataBean == null)
                    break;
                if (giftNum != 1)
                    giftNum--;
                if (giftNum > Integer.parseInt(dataBean.getUserStar())) {
                    gift_add.setEnabled(false);
                } else {
                    gift_add.setEnabled(true);
                }
                tv_gift_num.setText(giftNum + "");
                break;


        }

    }


    /**
     * Opens LoginActivity; the dialog was already dismissed by the send branch.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Required by FirstPatUserView; the comment-list callbacks do nothing here.
     */
    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean list) {

    }

    @Override
    public void getCommentListFul(String errorMsg) {

    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListSuc(ReWardListBean.DataBean dataBean) {
        // A null bean only shows the error text and leaves dataBean as it was. getUserStar,
        // getTopNum and getStarMonthCount are parsed with Integer.parseInt, so non-numeric text
        // throws.
        if (dataBean != null) {
            this.dataBean = dataBean;
            tvError.setVisibility(View.GONE);
            // Add starts enabled only when the user owns at least one star. The button label
            // changes with the count, but the click handler is the same.
            if (Integer.parseInt(dataBean.getUserStar()) > 0) {
                sendButton.setText("投星钻");
                gift_add.setEnabled(true);
            } else {
                sendButton.setText("如何获取星钻");
                gift_add.setEnabled(false);
            }
//            详情页弹幕
            if (null != dataBean.getStarlist() && dataBean.getStarlist().size() > 0) {
                tvError.setVisibility(View.GONE);
                bulletView.setData(dataBean.getStarlist());
            } else {
                tvError.setVisibility(View.VISIBLE);
            }
//            投星钻人数
            if (null != dataBean.getStarCount() && !TextUtils.isEmpty(dataBean.getStarCount())) {
                rewardNumber.setText("(" + dataBean.getStarCount() + "人赠送)");
            } else {
                rewardNumber.setText("(0人赠送)");
            }
//            我共有星钻
            tv_total_nums_anyegold.setText(dataBean.getUserStar() + "枚" + context.getString(R.string.vote_month));
            int color = getResources().getColor(R.color.common);
//                本月作品星钻排行---显示
            if (!TextUtils.isEmpty(dataBean.getTopNum())) {
                randingTitleLl.setVisibility(View.VISIBLE);
                if (Integer.parseInt(dataBean.getTopNum()) <= 100 && Integer.parseInt(dataBean.getTopNum()) != 0) {
                    String MonthTitle = "本月作品星钻排行：第 " + dataBean.getTopNum() + " 名";
                    getMsgColor("第 " + dataBean.getTopNum() + " 名", "", MonthTitle, color, TitleRanding);
                } else if (Integer.parseInt(dataBean.getTopNum()) == 0) {
                    String MonthTitle = "本月作品星钻排行：无";
                    getMsgColor("无", "", MonthTitle, color, TitleRanding);
                } else {
                    String MonthTitle = "本月作品星钻排行：千里之外";
                    getMsgColor("千里之外", "", MonthTitle, color, TitleRanding);
                }
            }

            // 按排名显示本月收获提示
            if (!TextUtils.isEmpty(dataBean.getTopNum())) {
                randingTitleLl.setVisibility(VISIBLE);

                String beaitiful = "";
                switch (Integer.parseInt(dataBean.getTopNum())) {
                    case 0:
                        beaitiful = "还未进入排行，抓紧投星钻，为喜欢的作品打call吧~";
                        break;
                    case 1:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，收自己的星钻，让第二名追去吧~";
                        break;
                    case 2:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，喜欢的作品已遭到碾压，快帮帮他吧~";
                        break;
                    case 3:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，喜欢的作品名落孙山，快来支持作品上位吧~";
                        break;
                    case 4:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，再不支持我，我就要跳崖啦~";
                        break;
                    case 5:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，我是个渺小的星辰，你是否注意到了我，快来支持我成为大神吧~";
                        break;
                    case 10:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚，千里之行，始于足下，在不打赏，我就退出江湖从此不问世事~";
                        break;
                    default:
                        beaitiful = "本月收获星钻：" + dataBean.getStarMonthCount() + "枚,还差" + dataBean.getNeedNum() + "枚追上前一名~";
                        break;
                }
                // An empty month count shows the not-ranked text whatever the rank.
                if (TextUtils.isEmpty(dataBean.getStarMonthCount())) {
                    TitleStart.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
                } else {
                    // A month count of zero also resets the ranking title to "无", overriding what
                    // was set above.
                    if (Integer.parseInt(dataBean.getStarMonthCount()) == 0) {
                        String MonthTitle = "本月作品星钻排行：无";
                        getMsgColor("无", "", MonthTitle, color, TitleRanding);
                        TitleStart.setText("还未进入排行，抓紧投星钻，为喜欢的作品打call吧~");
                    } else {
                        // Ranks 1 to 5 and 10 color only the month count, and rank 0 shows the
                        // message uncolored. Other ranks color both numbers. Example: rank 7,
                        // month count "40", needNum "5" gives "本月收获星钻：40枚,还差5枚追上前一名~" with 40 and
                        // 5 colored.
                        if ((Integer.parseInt(dataBean.getTopNum()) < 6 && Integer.parseInt(dataBean.getTopNum()) != 0)
                                || Integer.parseInt(dataBean.getTopNum()) == 10) {
                            getMsgColor(dataBean.getStarMonthCount(), "", beaitiful, color, TitleStart);
                        } else if (Integer.parseInt(dataBean.getTopNum()) == 0) {
                            TitleStart.setText(beaitiful);
                        } else {
                            getMsgColor(dataBean.getStarMonthCount(), dataBean.getNeedNum(), beaitiful, color, TitleStart);
                        }
                    }
                }
            }

        } else {
            tvError.setVisibility(View.VISIBLE);

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void getReWardListFul(String errorMsg) {
        // Shows the error text and toasts the presenter's message.
        tvError.setVisibility(View.VISIBLE);

        ToastUtils.showSingleToast(errorMsg);
    }


    /**
     * Returns early with a toast when there is no network, so no request is built.
     */
    public void voteMonth(String articleId, String userId, String num, String countSource) {
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            return;
        }
        // A one-element array lets the anonymous callback below store the base URL, since a local
        // String could not be reassigned from inside it.
        final String[] url = {""};
        // getSortMap hands the base URL to the callback and returns the parameter map, which then
        // gets articleid, userid, num and, if present, count_source.
        Map map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String u) {
                url[0] = u;
            }
        }, UrlConstant.VOTE_MONTH_TICKET);
        MapUtil.putKeyValue(map, new String[]{"articleid", articleId, "userid", userId, "num", num});
        if (!TextUtils.isEmpty(countSource)) {
            MapUtil.putKeyValue(map, new String[]{"count_source", countSource});
        }
        // The parameters are hashed by MapUtil into md5 together with the fixed key and path
        // strings.
        String md5 = MapUtil.getValueKeyStringMd5(map, "huiwendidi", "bookDetails/voteMonthTicket");
        // md5 is formatted into the base URL, then the same parameters are appended as plain query
        // values.
        url[0] = String.format(url[0], md5) + "&articleid=" + articleId + "&userid=" + userId + "&num=" + num;
        if (!TextUtils.isEmpty(countSource)) {
            url[0] = String.format(url[0], md5) + "&count_source=" + countSource;
        }
        // The response is handled asynchronously; an IO failure only shows the network toast.
        OkHttpClientManager.getInstance().getAsyn(url[0], new OkHttpClientManager.StringCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = Validator.getMsg(jsonObject);
                    // On code "500", ReadActivity shows the server message, while other hosts open
                    // DialogStartMaxView in its "DetailActivity" text layout. Other codes just
                    // toast the message.
                    if (jsonObject.get("code").toString().equals("500")) {
                        if (context instanceof ReadActivity) {
                            ToastUtils.showSingleToast(msg);
                        } else {
                            //显示领取状态界面，可以去领取任务啦
                            DialogStartMaxView dialogStartMaxView = new DialogStartMaxView(context, "DetailActivity");
                            dialogStartMaxView.show();
                        }


                    } else {
                        ToastUtils.showSingleToast(msg);
                    }
                    // This event is logged only after the response parses; a JSON error skips it
                    // and is printed by the catch.
                    MobclickAgent.onEvent(context, "read_authorsay_confirmstar");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

}
