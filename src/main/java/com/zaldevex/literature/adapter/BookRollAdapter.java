/*
 * Lists book coupons or records in the record-item layout, with the time line shown. The
 * constructor chosen sets the mode. The boolean constructor leaves unit null, shows an expiry date
 * and the word 书券 after the amount, and greys the amount when canUse is false. The String
 * constructor forces canUse to true and shows the add time with the given unit.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.BookRollBean;

import java.util.List;

/**
 * 书券列表：来源、有效期、面值。canUse为true时是可用书券（面值橙色），否则置灰。
 * 也用于星钻/推荐票记录：来源或投给的书、时间、张数（unit为"张"或"枚"）
 */
public class BookRollAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BookRollBean.DataBean> list;
    private boolean canUse;
    /**
     * Null selects coupon mode, and any non-null value selects record mode.
     */
    private String unit;

    public BookRollAdapter(Context context, List<BookRollBean.DataBean> list, boolean canUse) {
        this.context = context;
        this.list = list;
        this.canUse = canUse;
    }

    public BookRollAdapter(Context context, List<BookRollBean.DataBean> list, String unit) {
        this(context, list, true);
        this.unit = unit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_record_item, parent, false);
        // Turned on at creation, since rows in both modes use the time line.
        view.findViewById(R.id.record_tv_time).setVisibility(View.VISIBLE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookRollBean.DataBean bean = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.record_tv_title)).setText(bean.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.record_tv_time)).setText(unit == null ? "有效期至 " + bean.getEndtime() : bean.getAdd_time());
        TextView value = (TextView) holder.itemView.findViewById(R.id.record_tv_value);
        // Amount 5 with unit "张" reads 5张, and in coupon mode it reads 5书券.
        value.setText(bean.getAmount() + (unit == null ? "书券" : unit));
        value.setTextColor(canUse ? Color.parseColor("#FF8A00") : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
