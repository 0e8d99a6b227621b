/*
 * Binds one of three task lists from a FindNewTaskBean.DataBean into a RecyclerView of task rows.
 * The list is chosen once by the type given at construction: 0 for day tasks, 1 for the reward
 * list, anything else for activity tasks. getItemCount and the holder's setData branch on that
 * same type, so the count and each bound row come from the same list. Each row's button reflects
 * the item's status string. A button tap either hands the item to the
 * RecyclerItemFindNewTaskClickListener or posts a goComplete event through ObservableManager, and
 * activity rows also show progress and open TaskDetailsActivity when the row is tapped.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.TaskDetailsActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.FindNewTaskBean;
import com.zaldevex.literature.listeners.RecyclerItemFindNewTaskClickListener;
import com.zaldevex.literature.manager.ObservableManager;

import java.math.BigDecimal;

@SuppressLint("WrongConstant")
public class FindNewTaskAdapter extends RecyclerView.Adapter {

    /**
     * Holds all three lists; the one matching type must be non-null, since getItemCount and
     * binding call size and get on it directly.
     */
    private FindNewTaskBean.DataBean findNewTaskBean;
    private Context context;
    /**
     * Fixed for the adapter's lifetime with no setter, so showing a different list means building
     * a new adapter.
     */
    private int type;
    /**
     * Receives claim taps with a category tag of dayTask, reward or activityTask plus the item's
     * id or type.
     */
    private RecyclerItemFindNewTaskClickListener recyclerItemBtClickListener;

    public FindNewTaskAdapter(Context context, FindNewTaskBean.DataBean findNewTaskBean, int type, RecyclerItemFindNewTaskClickListener recyclerItemBtClickListener) {
        this.findNewTaskBean = findNewTaskBean;
        this.context = context;
        this.type = type;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView itself adds it.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_activity_taskcenter, parent, false);
        return new FindNewTaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FindNewTaskViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // Must branch exactly like setData; a count taken from one list while rows are read from
        // another would index past the end.
        if (type == 0) {
            return findNewTaskBean.getDaytask().size();
        } else if (type == 1) {
            return findNewTaskBean.getRewardlist().size();
        } else {
            return findNewTaskBean.getActivitytask().size();
        }
    }


    /**
     * One row layout serves all three task kinds, and recycled holders keep their previous state,
     * so each init method sets the visibility of the views it uses on every bind.
     */
    class FindNewTaskViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.adapter_taskCenter_tv_title)
        TextView adapterTaskCenterTvTitle;
        @BindView(R.id.adapter_taskCenter_tv_huodong_des)
        TextView HouDongDes;
        @BindView(R.id.adapter_taskCenter_tv_des)
        TextView adapterTaskCenterTvDes;
        @BindView(R.id.adapter_taskCenter_bt)
        Button adapterTaskCenterBt;
        @BindView(R.id.adapter_taskCenter_pb)
        ProgressBar progressBar;
        @BindView(R.id.rl)
        RelativeLayout taskCenterAdapterRl;
        @BindView(R.id.taskCenterProRl)
        RelativeLayout relativeLayout;
        @BindView(R.id.ll)
        LinearLayout ll;
        @BindView(R.id.adapter_taskCetenter_tv_hint)
        TextView tvHint;
        @BindView(R.id.adapter_taskCenter_tv_percent)
        TextView percent;

        public FindNewTaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs on every bind and dispatches by the adapter-wide type to the method for that list.
         */
        public void setData(final int position) {
            if (type == 0) {
                initDayTask(position);
            } else if (type == 1) {
                initReward(position);
            } else {
                intitActivity(position);
            }
        }


        /**
         * Binds an activity task: the button state from status, then either the progress block
         * when rate is present or the plain reward description, then the title and two click
         * listeners.
         */
        private void intitActivity(final int position) {
            final FindNewTaskBean.DataBean.ActivitytaskBean activitytaskBean = findNewTaskBean.getActivitytask().get(position);
            percent.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // Status 2 greys and disables the button, status 1 enables the claim style, and any
            // other value shows the go-complete style; a null status throws NullPointerException
            // here.
            if (activitytaskBean.getStatus().equals("2")) {//已领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);
            } else if (activitytaskBean.getStatus().equals("1")) {//领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("去完成");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            }

            // A non-empty rate switches the row to progress mode: the reward goes into HouDongDes
            // instead of adapterTaskCenterTvDes, and msg fills the hint.
            if (activitytaskBean.getRate() != null && !TextUtils.isEmpty(activitytaskBean.getRate())) {
                relativeLayout.setVisibility(View.VISIBLE);
                adapterTaskCenterTvDes.setVisibility(View.GONE);
                HouDongDes.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                HouDongDes.setText(activitytaskBean.getReward());
                tvHint.setText(activitytaskBean.getMsg());

                // rate is a fraction: "0.257" gives 25.7 after multiplying by 100 and rounding
                // half-up to two decimals, shown as "25.7%" because doubleValue drops trailing
                // zeros; a non-numeric rate throws NumberFormatException.
                percent.setText(new BigDecimal((Double.parseDouble(activitytaskBean.getRate()) * 100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "%");
                // The cast truncates, so the same "0.257" sets progress 25 while the label reads
                // 25.7%.
                progressBar.setProgress((int) ((Double.parseDouble(activitytaskBean.getRate()) * 100)));
            } else {
                relativeLayout.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
                HouDongDes.setVisibility(View.GONE);
                adapterTaskCenterTvDes.setText(activitytaskBean.getReward());

            }

            adapterTaskCenterTvTitle.setText(activitytaskBean.getTitle());
            taskCenterAdapterRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no logged-in user the tap goes to login instead; context must be a
                    // BaseAppActivity for this cast to succeed.
                    if (ReaderApplication.user == null) {
                        ((BaseAppActivity) context).goLoginAll();
                        return;
                    }
                    Intent intent = new Intent();
                    // TaskDetailsActivity receives the task's type under the "type" extra.
                    intent.putExtra("type", activitytaskBean.getType());
                    intent.setClass(context, TaskDetailsActivity.class);
                    context.startActivity(intent);
                }
            });
            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read from the bean at tap time; a status-2 button is disabled and
                    // fires no clicks, so this else covers the go-complete case.
                    if (activitytaskBean.getStatus().equals("1")) {

                        recyclerItemBtClickListener.onTitleClick("activityTask", activitytaskBean.getType());
                    } else {
                        if (!TextUtils.isEmpty(activitytaskBean.getTarget())) {
                            // Only tasks with a non-empty target are forwarded, and activity tasks
                            // also pass their link, which day and reward tasks do not.
                            ObservableManager.newInstance().notify("FindNewFragment", "goComplete", activitytaskBean.getTarget(), activitytaskBean.getLink());
                        }
                    }
                }
            });
        }

        /**
         * Binds a reward row: it hides the progress, percent and hint views, then sets button
         * state, click handling and text.
         */
        private void initReward(final int position) {

            final FindNewTaskBean.DataBean.RewardlistBean rewardlistBean = findNewTaskBean.getRewardlist().get(position);

            tvHint.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            percent.setVisibility(View.GONE);
            adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
            HouDongDes.setVisibility(View.GONE);
            if (rewardlistBean.getStatus().equals("2")) {//已领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);
            } else if (rewardlistBean.getStatus().equals("1")) {//领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("去完成");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            }

            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rewardlistBean.getStatus().equals("1")) {
                        // Reward claims are identified by the item's type.
                        recyclerItemBtClickListener.onTitleClick("reward", rewardlistBean.getType());
                    } else {
                        if (!TextUtils.isEmpty(rewardlistBean.getTarget())) {
                            ObservableManager.newInstance().notify("FindNewFragment", "goComplete", rewardlistBean.getTarget());
                        }
                    }
                }
            });

            adapterTaskCenterTvTitle.setText(rewardlistBean.getTitle());
            adapterTaskCenterTvDes.setText(rewardlistBean.getReward());
        }

        /**
         * Binds a day task the same way as a reward row, except that a claim is identified by the
         * item's id rather than its type.
         */
        private void initDayTask(final int position) {
            final FindNewTaskBean.DataBean.DaytaskBean daytaskBean = findNewTaskBean.getDaytask().get(position);

            tvHint.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            percent.setVisibility(View.GONE);
            adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
            HouDongDes.setVisibility(View.GONE);
            if (daytaskBean.getStatus().equals("2")) {//已领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                adapterTaskCenterBt.setText("已领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(false);
            } else if (daytaskBean.getStatus().equals("1")) {//领取
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                adapterTaskCenterBt.setText("领取");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            } else {
                adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                adapterTaskCenterBt.setText("去完成");
                adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                adapterTaskCenterBt.setEnabled(true);
            }
            adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (daytaskBean.getStatus().equals("1")) {
                        recyclerItemBtClickListener.onTitleClick("dayTask", daytaskBean.getId());
                    } else {
                        if (!TextUtils.isEmpty(daytaskBean.getTarget())) {

                            ObservableManager.newInstance().notify("FindNewFragment", "goComplete", daytaskBean.getTarget());
                        }
                    }


                }
            });
            adapterTaskCenterTvTitle.setText(daytaskBean.getTitle());
            adapterTaskCenterTvDes.setText(daytaskBean.getReward());
        }
    }

}
