/*
 * Lists the chapters of a short book for batch download, where the book is bought and fetched as
 * one unit. Tapping any row sets every chapter's check flag to the opposite of that row's state,
 * then redraws. It then reports to the listener either every chapter with the whole-book price, or
 * zero and zero. price and is_paid describe the whole book and are fixed at construction.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.listeners.BatchDownListener;

import java.util.List;

/**
 * 短篇批量下载：短篇整本购买、整本下载，点任一章节就全选或全不选。选中时金币为整本价格
 * （已购买为0），通过getGoldAndCheckNum告诉页面
 */
public class BatchShortAdapter extends RecyclerView.Adapter {
    private Context context;
    private BatchDownListener listener;
    private List<CataLogBean> list;
    private String price;
    private String is_paid;

    public BatchShortAdapter(Context context, BatchDownListener listener, List<CataLogBean> list, String price, String is_paid) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        this.price = price;
        this.is_paid = is_paid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_batch_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CataLogBean bean = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.batch_tv_title)).setText(bean.getSubhead());
        ((TextView) view.findViewById(R.id.batch_tv_price)).setText(bean.isDownload() ? "已下载" : "");
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.batch_cb);
        // The row handles selection, and the checkbox only mirrors the bean's state.
        checkBox.setClickable(false);
        checkBox.setChecked(bean.isCheck());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row's current state decides the new state for all rows.
                boolean check = !bean.isCheck();
                for (CataLogBean item : list) {
                    item.setCheck(check);
                }
                notifyDataSetChanged();
                int gold = 0;
                // Gold is charged only when selecting, when the book is unpaid, and when it has a
                // price. "25.5" parses and truncates to 25.
                if (check && !"1".equals(is_paid) && !TextUtils.isEmpty(price)) {
                    gold = (int) Double.parseDouble(price);
                }
                // For 8 chapters this reports (8, price) when selecting and (0, 0) when clearing.
                listener.getGoldAndCheckNum(check ? list.size() : 0, gold);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
