/*
 * Lists notification messages in a RecyclerView, with the data supplied through boundData. Each
 * row shows the time, selectable content text and, when the item has a target, an action button.
 * The button's label and click behaviour depend on that target. A click logs an analytics event
 * for some targets and posts a notify to "MyInformationActivity" through ObservableManager with a
 * key and, for details, the article id.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.SysInformFragmentBean;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.uiview.EditTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SysInformAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * This stays null until boundData is called, and getItemCount treats null as an empty list.
     */
    private List<SysInformFragmentBean.DataBeanX.DataBean> list;

    public SysInformAdapter(Context context) {
        this.context = context;
    }

    /**
     * The stored reference is replaced and a full refresh is triggered instead of item-level
     * change events.
     */
    public void boundData(List<SysInformFragmentBean.DataBeanX.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SysInformHolder(LayoutInflater.from(context).inflate(R.layout.adapter_fragment_sys_inform, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SysInformHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // Returning 0 with no list ensures setData, which indexes list directly, is never reached
        // before boundData.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    class SysInformHolder extends RecyclerView.ViewHolder {
        private View itemView;
        @BindView(R.id.sysInform_civ)
        CircleImageView sysInformCiv;
        @BindView(R.id.sysInform_tv_title)
        EditTextView sysInformTvTitle;
        @BindView(R.id.sysInform_tv_time)
        TextView sysInformTvTime;
        @BindView(R.id.sysInform_tv_get)
        TextView sysInformTvGet;
        @BindView(R.id.sysInform_view)
        View view;
        public SysInformHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife fills the annotated fields from the item view, and this has to happen
            // before setData uses them.
            ButterKnife.bind(this, itemView);
        }
        @SuppressLint("WrongConstant")
        public void setData(int position) {
            final SysInformFragmentBean.DataBeanX.DataBean dataBean = list.get(position);
            sysInformTvTime.setText(dataBean.getAdd_time());
            // The content is made selectable so that users can select its text.
            sysInformTvTitle.setTextIsSelectable(true);
            sysInformTvTitle.setText(dataBean.getContent());
            // Only "readplan" and "task" get their own labels. Every other target, including
            // "bestselect", "detail", empty or null, gets the read-book label. The constant-first
            // equals keeps a null target from throwing here.
            if ("readplan".equals(dataBean.getTarget())) {
                sysInformTvGet.setText("领奖励");
            } else if ("task".equals(dataBean.getTarget())) {
                sysInformTvGet.setText("去领奖");
            } else {
                sysInformTvGet.setText("去看书");
            }
            // The divider and button appear only for a non-empty target, and otherwise both are
            // hidden. A listener set on an earlier bind stays attached but cannot be reached while
            // the button is hidden.
            if (!TextUtils.isEmpty(dataBean.getTarget())) {
                view.setVisibility(View.VISIBLE);
                sysInformTvGet.setVisibility(View.VISIBLE);
                sysInformTvGet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target is non-empty at this point, so calling equals on it is fine.
                        // Any target not matched below falls through to the default branch, which
                        // posts "bestselect" without logging an analytics event.
                        if (dataBean.getTarget().equals("bestselect")) {
                            //精选小说
                            MobclickAgent.onEvent(context, "message_goread_bestchoice");
                            //去读书
                            ObservableManager.newInstance().notify("MyInformationActivity", "bestselect");
                        } else if (dataBean.getTarget().equals("readplan")) {
                            //阅读计划
                            MobclickAgent.onEvent(context, "message_getreward_readplan");

                            ObservableManager.newInstance().notify("MyInformationActivity", "readplan");
                        } else if (dataBean.getTarget().equals("detail")) {
                            // A detail target acts only when the article id is non-null, not "0"
                            // and not empty; for example, an id of "0" makes the click do nothing.
                            if (dataBean.getArticleid() != null && dataBean.getArticleid() != null && !dataBean.getArticleid().equals("0")) {
                                if (!TextUtils.isEmpty(dataBean.getArticleid())) {
                                    //书籍id
                                    MobclickAgent.onEvent(context, "message_goread_bookdetail");

                                    // The article id is passed as an extra argument so the
                                    // receiver can tell which book to open.
                                    ObservableManager.newInstance().notify("MyInformationActivity", "detail", dataBean.getArticleid());
                                }
                            }
                        } else if (dataBean.getTarget().equals("task")) {
                            //任务中心

                            ObservableManager.newInstance().notify("MyInformationActivity", "task");

                        } else {//默认
                            //精选小说
                            ObservableManager.newInstance().notify("MyInformationActivity", "bestselect");
                        }
                    }
                });
            } else {
                view.setVisibility(View.GONE);
                sysInformTvGet.setVisibility(View.GONE);
            }
        }
    }
}
