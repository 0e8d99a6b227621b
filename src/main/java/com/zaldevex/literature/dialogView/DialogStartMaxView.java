/*
 * Builds a centered dialog in one of two layouts, chosen by the type string during init.
 * "MainActivity" shows only the tappable image and hides the text block. Any other type, including
 * the null left by the attribute constructors, shows the text block. The send button opens
 * TaskCenterActivity by class name, and the close icon logs a type-specific analytics event and
 * dismisses. Callers fill content with setData, setImageView and setSkipPosition, then call show.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.util.DialogUtils;
import com.zaldevex.literature.util.IntentActivityUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

public class DialogStartMaxView extends View {

    private Context context;
    private DialogUtils dialogUtils;
    private String activityType;
    private TextView startMax_tvTitle;
    private TextView startMax_tvContent;
    private LinearLayout startMax_Ll;
    private TextView startMax_tvMsg;
    private Button startMax_BtSend;
    private ImageView startMax_ivClose;
    private ImageView imagViewAll;
    /**
     * Set by the Picasso callbacks in setImageView.
     */
    private boolean isSuc = false;

    public DialogStartMaxView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DialogStartMaxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * The type must be stored before init, because init reads it to pick the layout.
     */
    public DialogStartMaxView(Context context, String type) {
        super(context);
        this.context = context;
        this.activityType = type;
        init();

    }

    @SuppressLint("WrongConstant")
    private void init() {
        dialogUtils = new DialogUtils();
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_startmax_view, null);
        startMax_tvTitle = (TextView) inflate.findViewById(R.id.startMax_tvTitle);
        startMax_tvContent = (TextView) inflate.findViewById(R.id.startMax_tvContent);
        startMax_Ll = (LinearLayout) inflate.findViewById(R.id.startMax_Ll);
        startMax_tvMsg = (TextView) inflate.findViewById(R.id.startMax_tvMsg);
        imagViewAll = (ImageView) inflate.findViewById(R.id.startMax_ivAll);

        if ("MainActivity".equals(activityType)){
            imagViewAll.setVisibility(View.VISIBLE);
            startMax_Ll.setVisibility(View.GONE);
        }else {
            imagViewAll.setVisibility(View.GONE);
            startMax_Ll.setVisibility(View.VISIBLE);
        }


        Button startMax_BtSend = (Button) inflate.findViewById(R.id.startMax_BtSend);
        startMax_BtSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras tag the source as "nonstar_alertbtnclick" with typeName "2"; the
                // activity is named by string, not class literal.
                Intent intent=new Intent();
                intent.putExtra("count_source","nonstar_alertbtnclick");
                intent.putExtra("typeName","2");
                intent.setClassName(context,"com.zaldevex.literature.activity.TaskCenterActivity");
                context.startActivity(intent);
            }
        });
        ImageView startMax_ivClose = (ImageView) inflate.findViewById(R.id.startMax_ivClose);
        startMax_ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event name depends on the type, matching the layout chosen in init.
                if (dialogUtils!=null){
                    if ("MainActivity".equals(activityType)){
                        MobclickAgent.onEvent(context,"launch_alertview_closeaction");
                    } else {
                        MobclickAgent.onEvent(context,"bookdetail_sendstar_closeaction");
                    }
                    dialogUtils.dismissDialog();
                }
            }
        });
        dialogUtils.displayDialog(context, inflate, Gravity.CENTER, true, false);
    }

    /**
     * A null or empty argument leaves that view's layout text unchanged.
     */
    public void setData(String title, String content, String msg) {
        if (!TextUtils.isEmpty(title))
            startMax_tvTitle.setText(title);

        if (!TextUtils.isEmpty(content))
            startMax_tvContent.setText(content);

        if (!TextUtils.isEmpty(msg))
            startMax_tvMsg.setText(msg);
    }

    /**
     * 设置弹窗图片
     */
    public boolean setImageView(String url) {
        if (!TextUtils.isEmpty(url)){
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.mipmap.zw_icon)
                    .error(R.mipmap.zw_icon)
                    .into(imagViewAll, new Callback() {
                        @Override
                        public void onSuccess() {
                            isSuc = true;
                        }

                        @Override
                        public void onError() {
                            isSuc = false;
                        }
                    });
            return isSuc;
        }
        return false;
    }


    /**
     * 设置跳转
     */
    public void setSkipPosition(final String position, final String articleid, final String link) {
        if (imagViewAll != null){
            imagViewAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( position.equals("detail")){
                        if (!TextUtils.isEmpty(articleid))
                            IntentActivityUtil.intentActivity(context,position,articleid);
                    }else if ( position.equals("link")) {
                        if (!TextUtils.isEmpty(link))
                            IntentActivityUtil.intentActivity(context,position,link);
                    }else {
                        IntentActivityUtil.intentActivity(context,position,"");
                    }
                }
            });
        }
    }

    /**
     * Shows the dialog prepared in init, with whatever content the setters have filled in.
     */
    public void show() {
        dialogUtils.showDialog();
    }

}
