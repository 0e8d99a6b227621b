/*
 * Fills an invite leaderboard in a RecyclerView. boundData swaps in the caller's list and
 * refreshes, and each row is filled by its position in that list. The rank shown comes only from
 * list order, not from the invite count. The first three rows get an orange rank and the rest
 * grey. Rows use the shared record-item layout, with the rank and avatar views turned on in the
 * holder.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.AwardRankingBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请排行榜：名次（前三名橙色）、头像、昵称、邀请人数
 */
public class AwardRankingAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 before boundData runs. boundData may later set it to
     * null, which getItemCount also counts as 0.
     */
    private List<AwardRankingBean.DataBean> list = new ArrayList<>();

    public AwardRankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, not a copy, and redraws every row.
     */
    public void boundData(List<AwardRankingBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordHolder(LayoutInflater.from(context).inflate(R.layout.adapter_record_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecordHolder h = (RecordHolder) holder;
        AwardRankingBean.DataBean bean = list.get(position);
        // Ranks are 1-based, so position 0 shows as 1.
        h.rank.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2 are the top three and get orange; position 3 onward is grey.
        h.rank.setTextColor(position < 3 ? Color.parseColor("#FF8A00") : Color.parseColor("#999999"));
        PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.icon_default_avatar, h.logo);
        h.title.setText(bean.getNickname());
        h.value.setText("邀请" + bean.getCount() + "人");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class RecordHolder extends RecyclerView.ViewHolder {
        TextView rank, title, time, value;
        ImageView logo;

        RecordHolder(View view) {
            super(view);
            rank = (TextView) view.findViewById(R.id.record_tv_rank);
            logo = (ImageView) view.findViewById(R.id.record_iv_logo);
            title = (TextView) view.findViewById(R.id.record_tv_title);
            time = (TextView) view.findViewById(R.id.record_tv_time);
            value = (TextView) view.findViewById(R.id.record_tv_value);
            // Rank and avatar are made visible for this list. The time view is looked up but left
            // as the layout sets it.
            rank.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
        }
    }
}
