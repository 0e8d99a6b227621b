/*
 * Shows a task's completion records in a RecyclerView, one row per log entry with its title, date
 * and reward. boundData swaps in the whole list and redraws it. The holder keeps no view
 * references, so each row's views are looked up by id on every bind.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.TaskDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情页的完成记录：内容、时间、奖励
 */
public class TaskCenterDetailsLogsAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so the list can be shown before data arrives. boundData may replace it with
     * null, which getItemCount reports as zero rows.
     */
    private List<TaskDetailsBean.DataBean.LogsBean> list = new ArrayList<>();

    public TaskCenterDetailsLogsAdapter(Context context) {
        this.context = context;
    }

    public void boundData(List<TaskDetailsBean.DataBean.LogsBean> list) {
        this.list = list;
        // Redraws every row, since no finer change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_record_item, parent, false);
        // The time view is forced visible on every new row, so this list shows dates whatever the
        // shared layout sets.
        view.findViewById(R.id.record_tv_time).setVisibility(View.VISIBLE);
        // ViewHolder is abstract, so an empty anonymous subclass is all a row needs.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TaskDetailsBean.DataBean.LogsBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.record_tv_title)).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.record_tv_time)).setText(bean.getDateline());
        ((TextView) holder.itemView.findViewById(R.id.record_tv_value)).setText(bean.getReward());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
