/*
 * Shows a dialog at the bottom of the screen for sending a paid gift on an article; the View
 * itself only inflates reward_view and hands it to DialogUtils, which happens during construction.
 * The user picks one of six gifts, each with a fixed unit price, and a count. The total is price
 * times count and is checked against the logged-in user's balance, which sets the confirm button
 * either to send the gift or to open the top-up page. Sending goes through BookDetailPresenter,
 * which reports back through the IRewardView callbacks; a success that carries a FirstPayUserBean
 * opens a second dialog that announces lottery draws.
 */
package com.zaldevex.literature.uiview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.FirstPayUserBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.IRewardView;
import com.zaldevex.literature.presenter.BookDetailPresenter;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("WrongConstant")
public class DialogRewardView extends View implements View.OnClickListener, IRewardView {


    private ImageView iv_shenhuo;
    private ImageView iv_shenge;
    private ImageView iv_faze;
    private ImageView iv_tiandao;
    private ImageView iv_xioashijie;
    private ImageView iv_yuzou;

    private TextView gift_add;
    private TextView gift_sub;
    private TextView tv_gift_num;
    private TextView tv_total_nums_anyegold;
    private EditText edit_send_message;

    private View rewardView;
    private Button email_sign_in_button; //打赏
    private DialogUtils dialogUtils;
    private Context context;
    private BookDetailPresenter bookDetailPresenter;
    private String articleid;

    /**
     * giftNum never goes below 1, preGift is the unit price of the selected gift, and
     * totalGiftGold is kept equal to preGift × giftNum; the defaults describe the first gift at
     * 200.
     */
    private int giftNum = 1;
    private int giftId = 1;
    private int preGift = 200;
    private int totalGiftGold = 200;
    /**
     * Tracks the highlighted gift so that a repeated tap on it can be ignored; giftId carries the
     * same 1 to 6 value to the reward request.
     */
    private int currentGiftItem = 1;
    private int current_model = 0; // 0 打赏 1充值

    public DialogRewardView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DialogRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Does nothing when no user is logged in, so the button text and current_model keep their
     * previous values. The balance string is parsed as a double, so a non-numeric remain throws
     * NumberFormatException. Example: with remain "500" and a total of 800, the button gets the
     * top-up label and current_model becomes 1; with a total of 200, it gets the reward label and
     * mode 0.
     */
    private void judgeMoneyNoEnough(){
        if (ReaderApplication.user!=null){
            double remainMoney = Double.parseDouble(ReaderApplication.user.getRemain());
            if (totalGiftGold<=remainMoney){
                email_sign_in_button.setText("打赏");
                current_model = 0;
            }else{
                email_sign_in_button.setText("余额不足，请充值");
                current_model = 1;
            }
        }
    }
    /**
     * Runs from every constructor, and the order of steps matters. tv_gift_num and the button are
     * looked up before judgeMoneyNoEnough and initSelected use them, and initGiftSelect finds the
     * six gift views before initSelected sets their backgrounds.
     */
    private void init() {
        bookDetailPresenter = new BookDetailPresenter(this);
        dialogUtils = new DialogUtils();
        rewardView = View.inflate(context, R.layout.reward_view, null);
        edit_send_message = rewardView.findViewById(R.id.edit_send_message);
        // Tapping this view closes the dialog without sending anything.
        rewardView.findViewById(R.id.image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogUtils != null)
                    dialogUtils.dismissDialog();
            }
        });
        edit_send_message.setHint(context.getString(R.string.gift_1_msg));
        edit_send_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // editTypeFlag is set to true just before the check, so every tap on the field
                // clears the hint, shows the cursor and places it after the text already typed.
                editTypeFlag = true;
                if (editTypeFlag) {
                    editTypeFlag = false;
                    edit_send_message.setHint("");
                    edit_send_message.setCursorVisible(true);
                    int position = edit_send_message.getText().toString().length();
                    edit_send_message.setSelection(position);
                }
            }
        });
        tv_gift_num = rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold = rewardView.findViewById(R.id.tv_total_nums_anyegold);

        email_sign_in_button = rewardView.findViewById(R.id.email_sign_in_button);
        email_sign_in_button.setOnClickListener(this);

        // Checks the default 200 total against the balance before any gift is touched.
        judgeMoneyNoEnough();

        gift_add = rewardView.findViewById(R.id.gift_add);
        gift_sub = rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);

        initGiftSelect();
        initSelected();

        // initSelected leaves all six gifts grey, so the first gift, which the default fields
        // describe, is highlighted here.
        iv_shenhuo.setBackgroundResource(R.drawable.sold_round);
        tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
        // The layout goes to DialogUtils at bottom gravity during construction; showPop and
        // dismiss later work on this same DialogUtils instance.
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, false, true);
    }

    private void initGiftSelect() {
        iv_shenhuo = rewardView.findViewById(R.id.iv_shenhuo);
        iv_shenge = rewardView.findViewById(R.id.iv_shenge);
        iv_faze = rewardView.findViewById(R.id.iv_faze);
        iv_tiandao = rewardView.findViewById(R.id.iv_tiandao);
        iv_xioashijie = rewardView.findViewById(R.id.iv_xioashijie);
        iv_yuzou = rewardView.findViewById(R.id.iv_yuzou);
        setGiftListener();
        // This also resets the count to 1, and init calls initSelected again afterwards.
        initSelected();
    }

    /**
     * Resets the count to 1 and greys out every gift, so changing gifts always starts from one
     * unit; each caller then highlights the gift it chose.
     */
    private void initSelected() {
        giftNum = 1;
        tv_gift_num.setText("" + giftNum);
        iv_shenhuo.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_shenge.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_faze.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_tiandao.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_xioashijie.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_yuzou.setBackgroundResource(R.drawable.sold_round_white_gray);
    }

    private void setGiftListener() {
        iv_shenhuo.setOnClickListener(this);
        iv_shenge.setOnClickListener(this);
        iv_faze.setOnClickListener(this);
        iv_tiandao.setOnClickListener(this);
        iv_xioashijie.setOnClickListener(this);
        iv_yuzou.setOnClickListener(this);
    }

    public void showPop() {
        dialogUtils.showDialog();
    }

    public void dismiss() {
        if (dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * articleid stays null until this is called, and it is passed unchanged to the reward request.
     */
    public void setRewardData(String articleid) {
        this.articleid = articleid;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_sign_in_button:
                // The reward dialog is closed before either branch runs, so it stays hidden while
                // LoginActivity or the pay page opens.
                MobclickAgent.onEvent(context, "reward_confirm");
                dismiss();
                if (ReaderApplication.user == null) {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    context.startActivity(intent);
                    break;
                }

                // current_model comes from the most recent judgeMoneyNoEnough call. Mode 0 sends
                // the count, the gift id and the typed message; any other mode opens the H5 pay
                // page in AdvActivity with source "pay".
                if (current_model == 0) {
                    if (!TextUtils.isEmpty(edit_send_message.getText().toString())) {
                        bookDetailPresenter.reward(articleid, "" + ReaderApplication.user.getUserid(), "" + giftNum, edit_send_message.getText().toString(), "" + giftId);
                    } else {
                        // With an empty message, the selected gift's default message is sent.
                        bookDetailPresenter.reward(articleid, "" + ReaderApplication.user.getUserid(), "" + giftNum, context.getString(com.zaldevex.literature.dialogView.DialogRewardView.GIFT_MESSAGES[giftId - 1]), "" + giftId);
                    }
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                    intent.putExtra("source","pay");
                    intent.setClass(context,AdvActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.gift_add:
                // The count has no upper limit. The total is recomputed as unit price × count, for
                // example gift 2 at 800 with count 3 shows 2400, and the button mode is checked
                // again against the balance.
                giftNum++;
                tv_gift_num.setText("" + giftNum);
                totalGiftGold = preGift * giftNum;
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                judgeMoneyNoEnough();
                break;
            case R.id.gift_sub:
                // The count never drops below 1, so subtracting at 1 only shows the same total
                // again.
                if (giftNum != 1) {
                    giftNum--;
                }
                tv_gift_num.setText("" + giftNum);
                totalGiftGold = preGift * giftNum;
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_shenhuo:
                // Tapping the gift that is already selected returns early and keeps its count:
                // gift 3 at count 4 stays at 8000, while switching to gift 2 resets to count 1 and
                // 800.
                if (currentGiftItem == 1) {
                    return;
                }
                // Every gift case follows the same steps: set its unit price (200, 800, 2000,
                // 10000, 50000, 100000 for gifts 1 to 6), reset the total to one unit, highlight
                // its icon, set giftId, show its default message as the hint and check the balance
                // again.
                currentGiftItem = 1;
                preGift = 200;
                totalGiftGold = preGift;
                initSelected();
                iv_shenhuo.setBackgroundResource(R.drawable.sold_round);
                giftId = 1;
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_1_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_shenge:
                if (currentGiftItem == 2) {
                    return;
                }
                currentGiftItem = 2;
                preGift = 800;
                totalGiftGold = preGift;
                initSelected();
                iv_shenge.setBackgroundResource(R.drawable.sold_round);
                giftId = 2;
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_2_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_faze:
                if (currentGiftItem == 3) {
                    return;
                }
                currentGiftItem = 3;
                preGift = 2000;
                totalGiftGold = preGift;
                initSelected();
                giftId = 3;
                iv_faze.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_3_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_tiandao:
                if (currentGiftItem == 4) {
                    return;
                }
                currentGiftItem = 4;
                preGift = 10000;
                totalGiftGold = preGift;
                initSelected();
                giftId = 4;
                iv_tiandao.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_4_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_xioashijie:
                if (currentGiftItem == 5) {
                    return;
                }
                currentGiftItem = 5;
                preGift = 50000;
                totalGiftGold = preGift;
                initSelected();
                giftId = 5;
                iv_xioashijie.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_5_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_yuzou:
                if (currentGiftItem == 6) {
                    return;
                }
                currentGiftItem = 6;
                preGift = 100000;
                initSelected();
                giftId = 6;
                totalGiftGold = preGift;
                iv_yuzou.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_6_msg));
                judgeMoneyNoEnough();
                break;
            default:
                break;
        }
    }

    @Override
    public void rewardSuccess(String message, FirstPayUserBean firstPayUserBean) {
        // Every success shows the presenter's message; the lottery dialog appears only when a
        // FirstPayUserBean is returned.
        ToastUtils.showSingleToast(message);
        if (firstPayUserBean != null) {
            // initDialog has to run first, because it creates the views that tv1 and
            // get_book_coups point to.
            initDialog();
            dialog.showDialog();
            String content = "恭喜你,获得" + firstPayUserBean.getDrawNum() + "次抽奖机会";
            String content2 = "100%中奖呦,幸运值:" + firstPayUserBean.getLucky();

            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common)));
            SpannableStringBuilder ssbuilder = new SpannableStringBuilder(content);
            int drawNumLength = String.valueOf(firstPayUserBean.getDrawNum()).length();
            // The span starts after the 6-character prefix and covers the digits of the draw
            // count. With 3 draws it covers index 6 to 7, drawn at 60 px in the common colour.
            ssbuilder.setSpan(new AbsoluteSizeSpan(60), "恭喜你,获得".length(), "恭喜你,获得".length() + drawNumLength, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbuilder.setSpan(foregroundColorSpan, "恭喜你,获得".length(), "恭喜你,获得".length() + drawNumLength, Spanned
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            tv1.setText(ssbuilder);

            SpannableStringBuilder ssbuilder2 = new SpannableStringBuilder(content2);
            // The luck value is styled the same way, after the 12-character prefix: a luck of 25
            // covers index 12 to 14 at 40 px, using the same colour span object.
            ssbuilder2.setSpan(new AbsoluteSizeSpan(40), "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + firstPayUserBean.getLucky().toString()
                    .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssbuilder2.setSpan(foregroundColorSpan, "100%中奖呦,幸运值:".length(), "100%中奖呦,幸运值:".length() + firstPayUserBean.getLucky().toString().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            get_book_coups.setText(ssbuilder2);
        }
    }

    @Override
    public void rewardFailure(String message) {
        // The three failure callbacks each show the message and close the reward dialog.
        ToastUtils.showSingleToast(message);
        dismiss();
    }

    @Override
    public void netError(String message) {
        ToastUtils.showSingleToast(message);
        dismiss();
    }

    @Override
    public void failure(String message) {
        ToastUtils.showSingleToast(message);
        dismiss();
    }

    /**
     * Views of the lottery dialog; initDialog assigns them and rewardSuccess fills them in.
     */
    private TextView tv1, get_book_coups;
    private DialogUtils dialog;
    boolean editTypeFlag = false;

    private void initDialog() {
        // Every call creates a new DialogUtils and a new layout, so each success builds a fresh
        // lottery dialog.
        dialog = new DialogUtils();
        View view = LayoutInflater.from(context).inflate(R.layout.sign_dialogview, null);
        tv1 = view.findViewById(R.id.tv1);
        get_book_coups = view.findViewById(R.id.get_book_coups);
        dialog.displayDialog(context, view, Gravity.CENTER, true, false);

        Button sign_in_button = view.findViewById(R.id.sign_in_button);
        sign_in_button.setText("去抽奖");
        // The draw button closes the lottery dialog, shows a toast and opens the rewardDial page
        // in AdvActivity.
        sign_in_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                ToastUtils.showSingleToast("去抽奖");
                Intent intent = new Intent(context, AdvActivity.class);
                intent.putExtra("url", UrlConstant.URL + "/activity/rewardDial");
                context.startActivity(intent);
            }
        });
    }
}
