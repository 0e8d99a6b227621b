/*
 * Shows a bottom dialog where a reader picks one of six gifts, adjusts a count, may type a
 * message, and sends a reward for an article through ReadActivity. Every constructor casts its
 * Context to ReadActivity and runs init, which inflates the layout, hands it to DialogUtils and
 * wires the gift images, plus and minus buttons and send button to this listener. Gift and count
 * changes keep giftNum, preGift and totalGiftGold consistent and rerun the balance check that sets
 * current_model. articleid is set only by setRewardData, and the FirstPatUserView callbacks have
 * empty bodies.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.ReadActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.DialogCommentBean;
import com.zaldevex.literature.bean.ReWardListBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.interfaceView.FirstPatUserView;
import com.zaldevex.literature.util.DialogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 不带弹屏的打赏
 */
@SuppressLint("WrongConstant")
public class DialogRewardView extends View implements View.OnClickListener, FirstPatUserView {
    private View rewardView;
    private Context context;
    private String articleid;
    private Button email_sign_in_button;
    private DialogUtils dialogUtils;
    /**
     * Free text sent with the reward; its hint shows the selected gift's default message, which is
     * sent instead when the box is blank.
     */
    private EditText edit_send_message;
    private TextView tv_gift_num;
    /***
     * 礼物数量1,+1  -1操作
     */
    private int giftNum = 1;
    /***
     * 礼物ID
     */
    private int giftId = 1;
    /***
     * 当前礼物单价
     */
    private int preGift = 200;
    private TextView gift_add;
    private TextView gift_sub;
    private TextView tv_total_nums_anyegold;
    /***
     * 总金额
     */
    private int totalGiftGold = 200;
    private ImageView iv_shenhuo;
    private ImageView iv_shenge;
    private ImageView iv_faze;
    private ImageView iv_tiandao;
    private ImageView iv_xioashijie;
    private ImageView iv_yuzou;
    /***
     * 当前礼物的编号
     */
    private int currentGiftItem = 1;
    /***
     * 当前模式：0正常打赏模式， 1用户余额不足，去充值
     */
    private int current_model = 0;
    /**
     * Always the constructing Context cast to ReadActivity; both login and reward calls go through
     * it.
     */
    private ReadActivity readActivity;

    public DialogRewardView(Context context) {
        super(context);
        this.context = context;
        // The Context must be a ReadActivity; any other type makes this cast throw
        // ClassCastException before init runs.
        this.readActivity = (ReadActivity) context;
        init();
    }

    public DialogRewardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.readActivity = (ReadActivity) context;
        init();
    }

    public DialogRewardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.readActivity = (ReadActivity) context;
        init();
    }

    /***
     * 初始化Dialog
     */
    private void init() {
        this.dialogUtils = new DialogUtils();
        // Inflated with no parent and handed to DialogUtils on the next line; every view below is
        // looked up inside it.
        rewardView = LayoutInflater.from(context).inflate(R.layout.reward_view_dialog2, null);
        dialogUtils.displayDialog(context, rewardView, Gravity.BOTTOM, true, true);
        edit_send_message = (EditText) rewardView.findViewById(R.id.edit_send_message);

        // The close icon dismisses directly, without the isShowing check that dismiss() makes.
        rewardView.findViewById(R.id.image).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogUtils != null)
                    dialogUtils.dismissDialog();
            }
        });
        // The first hint matches the first gift, which init highlights and which currentGiftItem
        // starts at.
        edit_send_message.setHint(context.getString(R.string.gift_1_msg));
        edit_send_message.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set and then tested, so each tap runs the block: it clears the hint,
                // shows the cursor and places it after any text already typed, leaving the flag
                // false.
                editTypeFlag = true;
                if (editTypeFlag) {
                    editTypeFlag = false;
                    edit_send_message.setHint("");
                    edit_send_message.setCursorVisible(true);
                    edit_send_message.setSelection(edit_send_message.getText().toString().length());
                }
            }
        });
        tv_gift_num = (TextView) rewardView.findViewById(R.id.tv_gift_num);
        tv_total_nums_anyegold = (TextView) rewardView.findViewById(R.id.tv_total_nums_anyegold);

        email_sign_in_button = (Button) rewardView.findViewById(R.id.email_sign_in_button);
        email_sign_in_button.setOnClickListener(this);
        // Runs with the initial total of 200 before the gift images are bound; it only touches the
        // send button.
        judgeMoneyNoEnough();

        gift_add = (TextView) rewardView.findViewById(R.id.gift_add);
        gift_sub = (TextView) rewardView.findViewById(R.id.gift_sub);
        gift_add.setOnClickListener(this);
        gift_sub.setOnClickListener(this);

        // initGiftSelect binds the six images and calls initSelected itself; this second call
        // resets again before the first gift is highlighted.
        initGiftSelect();
        initSelected();
        //默认选中第一个
        iv_shenhuo.setBackgroundResource(R.drawable.sold_round);
        tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
    }

    /***
     * 判断用户余额够不够
     */
    private void judgeMoneyNoEnough() {
        // With no user nothing changes: the button keeps its current text and current_model keeps
        // its last value.
        if (ReaderApplication.user != null) {
            // Example: remain "1000" with gift 2 (800) gives mode 0, while gift 3 (2000) gives
            // mode 1.
            double userMoney = Double.parseDouble(ReaderApplication.user.getRemain());
            if (totalGiftGold <= userMoney) {
                email_sign_in_button.setText("打赏");
                current_model = 0;
            } else {
                email_sign_in_button.setText("余额不足，请充值");
                current_model = 1;
            }
        }

    }


    /***
     * 初始化选中礼物
     */
    private void initGiftSelect() {
        iv_shenhuo = (ImageView) rewardView.findViewById(R.id.iv_shenhuo);
        iv_shenge = (ImageView) rewardView.findViewById(R.id.iv_shenge);
        iv_faze = (ImageView) rewardView.findViewById(R.id.iv_faze);
        iv_tiandao = (ImageView) rewardView.findViewById(R.id.iv_tiandao);
        iv_xioashijie = (ImageView) rewardView.findViewById(R.id.iv_xioashijie);
        iv_yuzou = (ImageView) rewardView.findViewById(R.id.iv_yuzou);
        setGiftListener();
        initSelected();
    }

    /***
     * 初始化！选中一个礼物
     */
    private void initSelected() {
        // Resets the count to 1 and greys all six images; callers highlight the chosen one
        // afterward.
        giftNum = 1;//初始化选中第一个礼物是，数量为1
        tv_gift_num.setText(giftNum + "");
        iv_shenhuo.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_shenge.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_faze.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_tiandao.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_xioashijie.setBackgroundResource(R.drawable.sold_round_white_gray);
        iv_yuzou.setBackgroundResource(R.drawable.sold_round_white_gray);
    }

    /** Each gift's default message, by giftId (1 to 6). */
    public static final int[] GIFT_MESSAGES = {R.string.gift_1_msg, R.string.gift_2_msg, R.string.gift_3_msg,
            R.string.gift_4_msg, R.string.gift_5_msg, R.string.gift_6_msg};

    private void setGiftListener() {
        iv_shenhuo.setOnClickListener(this);
        iv_shenge.setOnClickListener(this);
        iv_faze.setOnClickListener(this);
        iv_tiandao.setOnClickListener(this);
        iv_xioashijie.setOnClickListener(this);
        iv_yuzou.setOnClickListener(this);
    }

    /***
     * 显示pop
     */
    public void showPop() {
        // The isShowing check means showDialog is only called on a hidden dialog.
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    /***
     * 隐藏popupWindow
     */
    public void dismiss() {
        if (dialogUtils != null && dialogUtils.isShowing())
            dialogUtils.dismissDialog();
    }

    /**
     * 设置dialog的信息
     *
     * @param articleid 小说文章id
     */
    public void setRewardData(String articleid) {
        // Only stores the id read by the send button; unlike the bullet-comment dialog, no request
        // is made here.
        this.articleid = articleid;
    }


    /**
     * 留言框是否被点击过
     */
    boolean editTypeFlag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.email_sign_in_button:
                MobclickAgent.onEvent(context, "reward_confirm");
                // The dialog closes before any branch; the login branch can use readActivity
                // directly because every constructor sets it.
                dialogUtils.dismissDialog();
                if (ReaderApplication.user == null) {
                    readActivity.goLogin();
                } else {
                    // Mode 0 means the balance covered totalGiftGold at the last check.
                    if (current_model == 0) {
                        // Typed text is sent as is. When the box is blank, the selected gift's
                        // default message is sent instead.
                        if (!TextUtils.isEmpty(edit_send_message.getText().toString())) {
                            readActivity.reward(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", edit_send_message.getText().toString(), giftId + "");
                        } else {
                            // giftId runs from 1 to 6, so giftId - 1 indexes GIFT_MESSAGES from 0
                            // to 5.
                            readActivity.reward(articleid, ReaderApplication.user.getUserid() + "", giftNum + "", context.getString(GIFT_MESSAGES[giftId - 1]), giftId + "");
                        }
                    } else if (current_model == 1) {
                        // Mode 1 opens the pay page in AdvActivity by class name, with the URL and
                        // the source "pay" as extras.
                        Intent intent = new Intent();
                        intent.putExtra("url", UrlConstant.URL + "/pay/payIndexH5");
                        intent.putExtra("source", "pay");
                        intent.setClassName(context, "com.zaldevex.literature.activity.AdvActivity");
                        context.startActivity(intent);
                    }
                }
                break;
            case R.id.gift_add://礼物数目加 1
                // Example: gift 1 (200) at count 4; one press gives count 5 and total 1000.
                giftNum++;
                tv_gift_num.setText(giftNum + "");
                totalGiftGold = preGift * giftNum;//重新计算总额
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                judgeMoneyNoEnough();
                break;
            case R.id.gift_sub://礼物数目减 1
                // The count stays at least 1; a press at 1 still resets the total to one unit.
                if (giftNum != 1) {
                    giftNum--;
                }
                tv_gift_num.setText(giftNum + "");
                totalGiftGold = preGift * giftNum;//重新计算总额
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_shenhuo:
                // Tapping the gift already selected returns early, keeping its count and total.
                if (currentGiftItem == 1)
                    return;
                currentGiftItem = 1;
                preGift = 200;
                totalGiftGold = preGift;
                initSelected();
                iv_shenhuo.setBackgroundResource(R.drawable.sold_round);
                giftId = 1;
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                // Switching gifts changes only the hint, so text already typed stays in the box
                // and is what gets sent.
                edit_send_message.setHint(context.getString(R.string.gift_1_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_shenge:
                if (currentGiftItem == 2)
                    return;
                currentGiftItem = 2;
                preGift = 800;
                totalGiftGold = preGift;
                initSelected();
                giftId = 2;
                iv_shenge.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_2_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_faze:
                if (currentGiftItem == 3)
                    return;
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
                if (currentGiftItem == 4)
                    return;
                currentGiftItem = 4;
                preGift = 10000;
                // initSelected runs before the total is set here; it does not touch preGift or
                // totalGiftGold, so the order is safe to keep.
                initSelected();
                totalGiftGold = preGift;
                giftId = 4;
                iv_tiandao.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_4_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_xioashijie:
                if (currentGiftItem == 5)
                    return;
                currentGiftItem = 5;
                preGift = 50000;
                initSelected();
                totalGiftGold = preGift;
                giftId = 5;
                iv_xioashijie.setBackgroundResource(R.drawable.sold_round);
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                edit_send_message.setHint(context.getString(R.string.gift_5_msg));
                judgeMoneyNoEnough();
                break;
            case R.id.iv_yuzou:
                if (currentGiftItem == 6)
                    return;
                currentGiftItem = 6;
                preGift = 100000;
                initSelected();
                totalGiftGold = preGift;
                giftId = 6;
                iv_yuzou.setBackgroundResource(R.drawable.sold_round);
                edit_send_message.setHint(context.getString(R.string.gift_6_msg));
                tv_total_nums_anyegold.setText(totalGiftGold + context.getString(R.string.gold_name));
                judgeMoneyNoEnough();
                break;
        }
    }

    /**
     * The comment-list and reward-list callbacks have no effect in this dialog; the empty bodies
     * only satisfy FirstPatUserView.
     */
    @Override
    public void getCommentListSuc(DialogCommentBean.DataBean bean) {

    }

    @Override
    public void getCommentListFul(String str) {

    }

    @Override
    public void getReWardListSuc(ReWardListBean.DataBean bean) {

    }

    @Override
    public void getReWardListFul(String str) {

    }
}
