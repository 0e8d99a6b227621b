/*
 * Shows a reading plan's reward list in the task-center row layout, with its progress, activity
 * description and hint views hidden. boundData stores the plan data and refreshes. Each row turns
 * a reward's status into a button state, and a tap on an enabled button reports the row position
 * to the listener. With no data, or a null rewardlist, no rows show.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.PlanReadBean;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;

/**
 * 阅读计划的奖励列表（行的样式同任务中心）：status "2"已领取，"1"可领取（点击回调onTitleClick），其余未达成
 */
public class PlanReadAdapter extends RecyclerView.Adapter {
    private Context context;
    private RecyclerItemBtClickListener listener;
    /**
     * Null until boundData; getItemCount guards against this, so binding never runs without data.
     */
    private PlanReadBean.DataBean bean;

    public PlanReadAdapter(Context context, RecyclerItemBtClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void boundData(PlanReadBean.DataBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_taskcenter, parent, false);
        // Hidden once per holder and never shown again, so every row keeps this reduced form.
        view.findViewById(R.id.taskCenterProRl).setVisibility(View.GONE);
        view.findViewById(R.id.adapter_taskCenter_tv_huodong_des).setVisibility(View.GONE);
        view.findViewById(R.id.adapter_taskCetenter_tv_hint).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position indexes rewardlist directly, so the list must not change without a refresh.
        PlanReadBean.DataBean.RewardlistBean reward = bean.getRewardlist().get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.adapter_taskCenter_tv_title)).setText(reward.getTitle());
        ((TextView) view.findViewById(R.id.adapter_taskCenter_tv_des)).setText(reward.getReward());
        Button button = (Button) view.findViewById(R.id.adapter_taskCenter_bt);
        // Every branch sets background, text and enabled state, so a recycled button never keeps
        // another row's look.
        if ("2".equals(reward.getStatus())) {
            button.setBackgroundResource(R.drawable.shape_lijixufei_gray);
            button.setText("已领取");
            button.setEnabled(false);
        } else if ("1".equals(reward.getStatus())) {
            button.setBackgroundResource(R.drawable.shape_lijixufei_sel);
            button.setText("领取");
            button.setEnabled(true);
        } else {
            button.setBackgroundResource(R.drawable.shape_lijixufei_gray);
            button.setText("未达成");
            button.setEnabled(false);
        }
        // The listener is set on every row, but a disabled button delivers no clicks, so only rows
        // with status "1" reach the listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the rewardlist index captured when this row was bound.
                listener.onTitleClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bean == null || bean.getRewardlist() == null ? 0 : bean.getRewardlist().size();
    }
}
