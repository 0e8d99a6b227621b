/*
 * Builds one outer row for each non-empty task group of a FindNewTaskBean.DataBean. Each row has a
 * title from TITLES and a nested vertical RecyclerView driven by FindNewTaskAdapter. setBean
 * rebuilds the types list from the bean, and that list maps each row position to a group index,
 * which picks both the title and the inner adapter's type. Later data must arrive through
 * boundData so the list and the view refresh together.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.listeners.RecyclerItemFindNewTaskClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页的任务区：日常任务、阅读计划、活动任务三组，每组一个标题加一个FindNewTaskAdapter列表，
 * 没有数据的组不显示
 */
public class FindNewAdapter extends RecyclerView.Adapter {
    /**
     * Indexed by group type, so the order must match the lists array built in setBean.
     */
    private static final String[] TITLES = {"日常任务", "阅读计划", "活动任务"};
    private Context context;
    private FindNewTaskBean.DataBean bean;
    private RecyclerItemFindNewTaskClickListener listener;
    /**
     * 有数据的组的类型：0日常任务，1阅读计划奖励，2活动任务（即FindNewTaskAdapter的type）
     */
    private List<Integer> types = new ArrayList<>();

    public FindNewAdapter(Context context, FindNewTaskBean.DataBean bean, RecyclerItemFindNewTaskClickListener listener) {
        this.context = context;
        this.listener = listener;
        setBean(bean);
    }

    public void boundData(FindNewTaskBean.DataBean bean) {
        setBean(bean);
        notifyDataSetChanged();
    }

    private void setBean(FindNewTaskBean.DataBean bean) {
        this.bean = bean;
        // Cleared first so that a null bean or a refresh leaves no stale groups behind.
        types.clear();
        if (bean == null) {
            return;
        }
        // Example: daytask has 3 items, rewardlist is empty, activitytask has 1, so types becomes
        // [0, 2] and the two rows are titled TITLES[0] and TITLES[2].
        List<?>[] lists = {bean.getDaytask(), bean.getRewardlist(), bean.getActivitytask()};
        for (int i = 0; i < lists.length; i++) {
            if (lists[i] != null && lists[i].size() > 0) {
                types.add(i);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_find_new_item, parent, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.find_new_rv);
        // The layout manager is set once per created holder; binding only swaps the inner adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = types.get(position);
        ((TextView) holder.itemView.findViewById(R.id.find_new_tv_title)).setText(TITLES[type]);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.find_new_rv);
        // A new inner adapter is built on every bind, so a recycled row always shows the group for
        // its current position.
        recyclerView.setAdapter(new FindNewTaskAdapter(context, bean, type, listener));
    }

    @Override
    public int getItemCount() {
        return types.size();
    }
}
