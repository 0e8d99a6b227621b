/*
 * Builds a bottom payment-method dialog in which each of the two rows shows a tick image, with the
 * pressed image on the method passed in. Tapping a row only reports the choice to the listener.
 * The dialog stays open until the caller calls disDialog(), so the caller owns both the change of
 * method and the closing.
 */
package com.zaldevex.literature.dialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;

/**
 * 选择支付方式(微信/支付宝)的底部对话框，当前方式打勾。
 */
public class DialogRadPayView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private dialogradPayListener listener;

    /**
     * @param rechargeType 当前支付方式："wechat" 或 "alipay"
     */
    public DialogRadPayView(Context context, String rechargeType) {
        super(context);
        this.context = context;
        init(rechargeType);
    }

    private void init(String rechargeType) {
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_rad_pay_view, null);
        // Any value other than "alipay", including null or an unknown name, ticks the WeChat row:
        // "wechat" and "card" both give wechat = true.
        boolean wechat = !"alipay".equals(rechargeType);
        ((ImageView) view.findViewById(R.id.radpay_iv_wechat)).setImageResource(
                wechat ? R.mipmap.button_choose1_pressed : R.mipmap.button_choose1_normal);
        ((ImageView) view.findViewById(R.id.radpay_iv_alipay)).setImageResource(
                wechat ? R.mipmap.button_choose1_normal : R.mipmap.button_choose1_pressed);
        view.findViewById(R.id.radpay_ll_wechat).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismissal here, unlike in DialogChoiceView, and a null listener
                // makes the tap do nothing.
                if (listener != null) listener.setWeXinListener();
            }
        });
        view.findViewById(R.id.radpay_ll_alipay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.setZhifuBaoListener();
            }
        });
        dialogUtils.displayDialog(context, view, Gravity.BOTTOM, true, true);
    }

    public void setDialogRadPayListener(dialogradPayListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        if (dialogUtils != null && !dialogUtils.isShowing()) {
            dialogUtils.showDialog();
        }
    }

    public void disDialog() {
        if (dialogUtils != null && dialogUtils.isShowing()) {
            dialogUtils.dismissDialog();
        }
    }

    /**
     * The two methods map one-to-one to the two rows, and neither passes any data.
     */
    public interface dialogradPayListener {
        void setWeXinListener();

        void setZhifuBaoListener();
    }
}
