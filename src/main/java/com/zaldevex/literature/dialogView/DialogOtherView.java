/*
 * Shows a centered dialog announcing a reward described by an ActivityTaskBean.DataBean. The
 * constructor inflates the layout and uses prompt_type to decide which of the icon, the book
 * cover, the styled amount line or the plain text is visible. Codes 1 to 4 show an icon with a
 * count, 5 shows the book cover and title, and 6 shows free text. Tapping the cover opens
 * DetailActivity for the article and closes the dialog, and the confirm button also closes it;
 * each close through disDialog first sends a refreshCollect notice to BookShelfFragment.
 */
package com.zaldevex.literature.dialogView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.bean.ActivityTaskBean;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.PicassoUtil;

@SuppressLint("ResourceType")
public class DialogOtherView extends View {
    private Context context;
    private DialogUtils dialogUtils;
    private ImageView ivImage;
    private TextView tv_content, tvMsg, tvConfirm;
    private ImageView iv_imageBook;
    /**
     * Read by every branch below and by the cover click handler, so it and its prompt type must be
     * non-null.
     */
    private ActivityTaskBean.DataBean data;

    public DialogOtherView(Context context, ActivityTaskBean.DataBean data) {
        super(context);
        this.context = context;
        this.data = data;
        init();
    }

    @SuppressLint("WrongConstant")
    private void init() {
        // Without a context nothing is built and dialogUtils stays null, so showDialog and
        // disDialog do nothing.
        if (context == null) {
            return;
        }
        dialogUtils = new DialogUtils();
        View view = View.inflate(context, R.layout.dialog_other, null);
        ivImage = view.findViewById(R.id.iv_image);
        iv_imageBook = view.findViewById(R.id.iv_imageBook);
        tv_content = view.findViewById(R.id.tv_content);
        tvMsg = view.findViewById(R.id.tv_msg);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        dialogUtils.displayDialogOther(context, view, Gravity.CENTER, true, false);
        iv_imageBook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when the reward carries an article id; otherwise the tap
                // is ignored and the dialog stays open.
                if (!TextUtils.isEmpty(data.getArticleid())) {
                    Intent intent = new Intent();
                    intent.putExtra("articleid", data.getArticleid());
                    intent.setClass(context, DetailActivity.class);
                    context.startActivity(intent);
                    disDialog();
                }
            }
        });
        // An empty prompt type skips every branch and leaves the visibility the layout declares.
        if (!data.getPrompt_type().equals("")) {
            switch (data.getPrompt_type()) {
                case "1":
                    tvMsg.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    ivImage.setImageResource(R.mipmap.dialog_other_shuquan);
                    iv_imageBook.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    // Worked example: with a count of 3 the line ends in " x3". The color span
                    // starts after the four-character prefix and covers " x3", and the 50 px size
                    // span starts after the six-character prefix and covers only "3".
                    String s2 = "获得书券 x" + data.getNum();
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(50);
                    ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(
                            Color.parseColor(context.getString(R.color.common)));

                    SpannableString spannableString2 = new SpannableString(s2);
                    spannableString2.setSpan(foregroundColorSpan2, "获得书券".length(), s2.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString2.setSpan(absoluteSizeSpan2, "获得书券 x".length(), s2.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvMsg.setText(spannableString2);
                    break;
                case "2":
                    tvMsg.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    ivImage.setImageResource(R.mipmap.dialog_other_jifen);
                    iv_imageBook.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    String s3 = "获得积分 x" + data.getNum();
                    AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan(50);
                    ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(
                            Color.parseColor(context.getString(R.color.common)));

                    SpannableString spannableString3 = new SpannableString(s3);
                    spannableString3.setSpan(foregroundColorSpan3, "获得积分".length(), s3.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString3.setSpan(absoluteSizeSpan3, "获得积分 x".length(), s3.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvMsg.setText(spannableString3);
                    break;
                case "3":

                    tvMsg.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    iv_imageBook.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.setImageResource(R.mipmap.dialog_other_yuepiao);
                    tvMsg.setText("获得月票 x2");
                    String s = "获得月票 x" + data.getNum();
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(50);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            Color.parseColor(context.getString(R.color.common)));

                    SpannableString spannableString = new SpannableString(s);
                    spannableString.setSpan(foregroundColorSpan, "获得月票".length(), s.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(absoluteSizeSpan, "获得月票 x".length(), s.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvMsg.setText(spannableString);
                    break;
                case "4":
                    tvMsg.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    iv_imageBook.setVisibility(View.GONE);
                    ivImage.setVisibility(View.VISIBLE);
                    ivImage.setImageResource(R.mipmap.dialog_other_tuijianpiao);
                    String s1 = "获取推荐票 x" + data.getNum();
                    AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(50);
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                            Color.parseColor(context.getString(R.color.common)));

                    SpannableString spannableString1 = new SpannableString(s1);
                    spannableString1.setSpan(foregroundColorSpan1, "获得推荐票".length(), s1.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString1.setSpan(absoluteSizeSpan1, "获得推荐票 x".length(), s1.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvMsg.setText(spannableString1);
                    break;
                case "5":
                    tvMsg.setVisibility(View.VISIBLE);
                    tv_content.setVisibility(View.GONE);
                    iv_imageBook.setVisibility(View.VISIBLE);
                    ivImage.setVisibility(View.GONE);
                    PicassoUtil.setPiscassoLoadImage(context, data.getImagefname(), R.mipmap.zw_icon, iv_imageBook);

                    String s4 = "获得书籍" + "《" + data.getTitle() + "》";
                    // Both spans start after the four-character prefix, so the whole title with
                    // its brackets is colored and set at 35 px, smaller than the 50 px counts of
                    // the other cases.
                    AbsoluteSizeSpan absoluteSizeSpan4 = new AbsoluteSizeSpan(35);
                    ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(
                            Color.parseColor(context.getString(R.color.common)));

                    SpannableString spannableString4 = new SpannableString(s4);
                    spannableString4.setSpan(foregroundColorSpan4, "获得书籍".length(), s4.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString4.setSpan(absoluteSizeSpan4, "获得书籍".length(), s4.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    tvMsg.setText(spannableString4);
                    break;
                case "6":
                    // Only this case shows tv_content, filled with the reward's own text and no
                    // image.
                    tvMsg.setVisibility(View.GONE);
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent_text());
                    iv_imageBook.setVisibility(View.GONE);
                    ivImage.setVisibility(View.GONE);
                    break;
                default:
                    // An unknown code calls disDialog, which acts only if the dialog is already
                    // showing at this point.
                    disDialog();
                    break;
            }
        }
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disDialog();
            }
        });
    }

    public void showDialog() {
        // Ignored when the dialog was never built or is already showing.
        if (dialogUtils == null || dialogUtils.isShowing()) {
            return;
        }
        dialogUtils.showDialog();
    }

    public void disDialog() {
        if (dialogUtils == null || !dialogUtils.isShowing()) {
            return;
        }
        // The refresh notice goes out on every actual close, whether from the confirm button, the
        // cover tap or an unknown code, and before the dismiss. It is skipped when nothing is
        // showing.
        ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");

        dialogUtils.dismissDialog();
    }
}
