/*
 * Binds a TaskCenterBean to a RecyclerView, showing either its daily-task list or its
 * activity-task list depending on the tab position. boundData replaces the bean and the tab
 * together and refreshes, and both getItemCount and each holder read those shared fields, so they
 * must always match. Each row's button follows the task status: "2" shows claimed and is disabled,
 * "1" forwards the click to the RecyclerItemBtClickListener with the row position, and any other
 * value posts a "goComplete" notification through ObservableManager when the task has a target.
 * Activity rows also show a progress bar from the rate, and tapping the row opens
 * TaskDetailsActivity.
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
import com.zaldevex.literature.bean.TaskCenterBean;
import com.zaldevex.literature.listeners.RecyclerItemBtClickListener;
import com.zaldevex.literature.manager.ObservableManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;

/**
 * @desc 任务中心adapter
 */
@SuppressLint("WrongConstant")
public class TaskCenterAdapter extends RecyclerView.Adapter  {
    private Context context;//activity上下文
    private TaskCenterBean bean;//获取的数据
    /**
     * 0 selects the daily-task list; any other value selects the activity-task list.
     */
    private int tabPosition;//tab切换的位置

    private RecyclerItemBtClickListener recyclerItemBtClickListener;

    /**
     * Analytics event names indexed by a daily task's type minus one, e.g. type "4" maps to index
     * 3, "missioncenter_share".
     */
    private String[] array = {"missioncenter_login","missioncenter_reward",
            "missioncenter_pinglun","missioncenter_share","missioncenter_order",
            "missioncenter_sign","missioncenter_recharge"};

    /**
     * The bean stays null until boundData is called, so the list starts empty.
     */
    public TaskCenterAdapter(Context context,int position, RecyclerItemBtClickListener recyclerItemBtClickListener) {
        this.context = context;
        this.tabPosition = position;
        this.recyclerItemBtClickListener = recyclerItemBtClickListener;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // attaching the view, because RecyclerView attaches it itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.adapter_activity_taskcenter, parent, false);
        return new TaskCenterHolder(inflate,recyclerItemBtClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        ((TaskCenterHolder)holder).setData(position);
        holder.itemView.setTag(position);
    }

    /**
     * 数据回馈
     * @param bean  数据
     * @param position 切换的位置
     */
    public void boundData( TaskCenterBean bean,int position) {
        // Both fields are set before notifyDataSetChanged so the recount and rebind use the new
        // tab's list.
        this.bean = bean;
        this.tabPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null bean gives 0 rows, so the list renders empty before the first boundData.
        if(bean != null){
            if(tabPosition == 0){
                return bean.getDaytask().size();
            }else{
                return  bean.getActivitytask().size();
            }
        }else{
            return 0;
        }
    }



 /**
  * The holder is a non-static inner class so it can read the adapter's bean, tabPosition, context
  * and array.
  */
 class TaskCenterHolder extends RecyclerView.ViewHolder {


     @BindView(R.id.adapter_taskCenter_bt)
     Button adapterTaskCenterBt;
     @BindView(R.id.adapter_taskCenter_tv_des)
     TextView adapterTaskCenterTvDes;
     @BindView(R.id.adapter_taskCenter_tv_title)
     TextView adapterTaskCenterTvTitle;
     @BindView(R.id.adapter_taskCetenter_tv_hint)
     TextView tvHint;
     @BindView(R.id.adapter_taskCenter_tv_huodong_des)
     TextView HouDongDes;
     @BindView(R.id.adapter_taskCenter_pb)
     ProgressBar progressBar;
     @BindView(R.id.adapter_taskCenter_tv_percent)
     TextView percent;
      @BindView(R.id.taskCenterProRl)
      RelativeLayout relativeLayout;
      @BindView(R.id.rl)
      RelativeLayout taskCenterAdapterRl;
      @BindView(R.id.ll)
     LinearLayout ll;


         private RecyclerItemBtClickListener recyclerItemBtClickListener;

         public TaskCenterHolder(View view, RecyclerItemBtClickListener recyclerItemBtClickListener) {
             super(view);
             ButterKnife.bind(this, view);
             this.recyclerItemBtClickListener = recyclerItemBtClickListener;

         }
         /**
          * On the daily tab the row container is made unclickable so only the button reacts; on
          * other tabs it is clickable and gets its detail-opening listener in initActivityTask.
          */
         public void setData(final int position){
             if(tabPosition ==  0){
                 if(adapterTaskCenterBt != null) {
                     taskCenterAdapterRl.setClickable(false);
                 }
                 initDayTask(position);
             }else{
                 if(adapterTaskCenterBt != null) {
                     taskCenterAdapterRl.setClickable(true);
                 }
                 initActivityTask(position);

             }
         }

         @SuppressLint("SetTextI18n")
         private void initActivityTask(final int position ) {
             // The status, and any non-empty rate, must be present and parseable, because equals
             // is called on the status and the rate goes through Double.parseDouble.
             final TaskCenterBean.ActivitytaskBean activitytaskBean = bean.getActivitytask().get(position);
             // Holders are recycled, so visibility is set again on each bind rather than assumed
             // from the layout.
             percent.setVisibility(View.VISIBLE);
             progressBar.setVisibility(View.VISIBLE);

             if(activitytaskBean.getStatus().equals("2")){
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                 adapterTaskCenterBt.setText("已领取");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(false);
             }else if(activitytaskBean.getStatus().equals("1")){
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                 adapterTaskCenterBt.setText("领取");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(true);
             }else{
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                 adapterTaskCenterBt.setText("去完成");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(true);

             }

             // A non-empty rate switches the row to the progress layout with the reward text and
             // hint; otherwise only the plain reward description is shown.
             if(activitytaskBean.getRate() !=null && !TextUtils.isEmpty(activitytaskBean.getRate())){
                 relativeLayout.setVisibility(View.VISIBLE);
                 adapterTaskCenterTvDes.setVisibility(View.GONE);
                 HouDongDes.setVisibility(View.VISIBLE);
                 tvHint.setVisibility(View.VISIBLE);
                 HouDongDes.setText(activitytaskBean.getReward());
                 tvHint.setText(activitytaskBean.getMsg());

                 // The rate is a fraction scaled to a percent and rounded half-up to two places,
                 // e.g. "0.45678" gives 45.68 and shows "45.68%", while "0.5" gives "50.0%"
                 // because doubleValue drops trailing zeros.
                 percent.setText(new BigDecimal(Double.parseDouble(activitytaskBean.getRate()) * 100)
                         .setScale(2, BigDecimal.ROUND_HALF_UP).
                                 doubleValue() + "%");

                 // The cast truncates, so a rate of "0.4567" gives progress 45.
                 progressBar.setProgress((int)(Double.parseDouble(activitytaskBean.getRate()) * 100));
             }else{
                 relativeLayout.setVisibility(View.GONE);
                 adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
                 HouDongDes.setVisibility(View.GONE);
                 adapterTaskCenterTvDes.setText(activitytaskBean.getReward());
             }

             adapterTaskCenterTvTitle.setText(activitytaskBean.getTitle());

             // The listener is replaced on each bind so a recycled row opens the details for its
             // current task, passing its type as the "type" extra.
             taskCenterAdapterRl.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent();
                     intent.putExtra("type",activitytaskBean.getType());
                     intent.setClass(context,TaskDetailsActivity.class);
                     context.startActivity(intent);
                 }
             });

             // A disabled button (status "2") gets no clicks, so the else branch is reached for
             // statuses other than "1" and "2"; the notification carries the target and the link.
             adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     if(activitytaskBean.getStatus().equals("1")) {
                         recyclerItemBtClickListener.onTitleClick(v,position);
                     }else{
                         if (!TextUtils.isEmpty(activitytaskBean.getTarget())) {
                             ObservableManager.newInstance().notify(
                                     "TaskCenterActivity", "goComplete",activitytaskBean.getTarget(),activitytaskBean.getLink());
                         }
                     }

                 }
             });
         }

         private void initDayTask(final int position) {

             final TaskCenterBean.DaytaskBean daytaskBean = bean.getDaytask().get(position);

             // These views may have been shown when this recycled holder last held an activity
             // row, so the daily layout hides them every time.
             tvHint.setVisibility(View.GONE);
             relativeLayout.setVisibility(View.GONE);
             progressBar.setVisibility(View.GONE);
             percent.setVisibility(View.GONE);
             adapterTaskCenterTvDes.setVisibility(View.VISIBLE);
             HouDongDes.setVisibility(View.GONE);

             if(daytaskBean.getStatus().equals("2")){
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_gray);
                 adapterTaskCenterBt.setText("已领取");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(false);
             }else if(daytaskBean.getStatus().equals("1")){
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei_sel);
                 adapterTaskCenterBt.setText("领取");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(true);
             }else{
                 adapterTaskCenterBt.setBackgroundResource(R.drawable.shape_lijixufei);
                 adapterTaskCenterBt.setText("去完成");
                 adapterTaskCenterBt.setTextColor(Color.parseColor("#FFFFFF"));
                 adapterTaskCenterBt.setEnabled(true);
             }

             adapterTaskCenterBt.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     // Same status rule as activity rows, but the goComplete notification carries
                     // only the target, and an analytics event is logged first.
                     if (daytaskBean.getStatus().equals("1")) {
                         recyclerItemBtClickListener.onTitleClick(v,position);
                     } else {
                         if (!TextUtils.isEmpty(daytaskBean.getTarget())) {
                             // A type of "8" or more gives an index of 7 or more, so no event is
                             // logged for it; e.g. type "1" logs array[0].
                             if((Integer.parseInt(daytaskBean.getType())-1) < array.length) {
                                 MobclickAgent.onEvent(context, array[Integer.parseInt(daytaskBean.getType()) - 1]);
                             }
                             ObservableManager.newInstance().notify(
                                     "TaskCenterActivity", "goComplete",daytaskBean.getTarget());
                         }
                     }
                 }
             });

             // Daily rows show the reward in the plain description view, which was made visible
             // above.
             adapterTaskCenterTvTitle.setText(daytaskBean.getTitle());
             adapterTaskCenterTvDes.setText(daytaskBean.getReward());

         }
     }
}
