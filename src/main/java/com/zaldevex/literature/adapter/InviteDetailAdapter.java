/*
 * Lists invite rewards, one row per ListBean, showing nickname, dateline and reward in the shared
 * record row layout with its time view turned on. The adapter starts with an empty list, and
 * boundData replaces the whole list and refreshes.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.InviteDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请奖励明细：被邀请人、时间、获得的奖励
 */
public class InviteDetailAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Initialized empty so that counting works before boundData is called.
     */
    private List<InviteDetailBean.DataBean.ListBean> list = new ArrayList<>();

    public InviteDetailAdapter(Context context) {
        this.context = context;
    }

    public void boundData(List<InviteDetailBean.DataBean.ListBean> list) {
        // The caller's list is stored by reference, so it should not be changed afterward without
        // another boundData.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_record_item, parent, false);
        // Made visible once per holder; binding sets only text, so every row of this list shows
        // the time.
        view.findViewById(R.id.record_tv_time).setVisibility(View.VISIBLE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InviteDetailBean.DataBean.ListBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.record_tv_title)).setText(bean.getNickname());
        ((TextView) holder.itemView.findViewById(R.id.record_tv_time)).setText(bean.getDateline());
        ((TextView) holder.itemView.findViewById(R.id.record_tv_value)).setText(bean.getReward());
    }

    @Override
    public int getItemCount() {
        // The null check lets boundData(null) empty the list instead of throwing.
        return list == null ? 0 : list.size();
    }
}
