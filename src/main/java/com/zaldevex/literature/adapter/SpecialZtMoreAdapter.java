/*
 * Lists activity-center entries with image, title, description and view count in the shared
 * adapter_specialzt_content row layout. Only entries of type "1" show a status label. A tap opens
 * AdvActivity with the entry's link only when its status is "1". boundData replaces the list and
 * refreshes, and a null list shows no rows.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.bean.SpecialMoreBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动中心“更多”列表：行的样式同SpecialZtAdapter的内容行，进行中的活动点击后打开活动页
 */
public class SpecialZtMoreAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so that counting works before boundData.
     */
    private List<SpecialMoreBean.DataBean> list = new ArrayList<>();

    public SpecialZtMoreAdapter(Context context) {
        this.context = context;
    }

    public void boundData(List<SpecialMoreBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_specialzt_content, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        final SpecialMoreBean.DataBean data = list.get(position);
        ((TextView) view.findViewById(R.id.adapter_speciazt_content_tv_content)).setText(data.getDescription());
        ((TextView) view.findViewById(R.id.adapter_speciazt_content_tv_title)).setText(data.getTitle());
        ((TextView) view.findViewById(R.id.adapter_speciazt_content_tv_num)).setText(data.getViewnum());
        PicassoUtil.setPiscassoLoadImage(context, data.getImage(), R.mipmap.special, (ImageView) view.findViewById(R.id.adapter_speciazt_content_iv_img));
        // 只有活动（type为"1"）显示状态：status为"0"已结束，否则正在进行中
        TextView status = (TextView) view.findViewById(R.id.adapter_speciazt_content_tv_status);
        if ("1".equals(data.getType())) {
            status.setVisibility(View.VISIBLE);
            // Example: type "1" with status "0" shows ended in gray; type "1" with status "1" or
            // "2" shows in progress in the common color.
            boolean over = "0".equals(data.getStatus());
            status.setText(over ? "已结束" : "正在进行中");
            // R.color.common is read as text and parsed, so it must resolve to a hex color string.
            status.setTextColor(over ? Color.GRAY : Color.parseColor(context.getString(R.color.common)));
        } else {
            // INVISIBLE rather than GONE keeps the label's space, so these rows line up with the
            // labelled ones.
            status.setVisibility(View.INVISIBLE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads status alone, so any entry with status "1" opens, whatever its
                // type.
                if ("1".equals(data.getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("url", data.getLink());
                    intent.setClass(context, AdvActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null guard covers boundData(null).
        return list == null ? 0 : list.size();
    }
}
