/*
 * Shows search-history keywords one per row. Tapping a keyword starts SearchResultActivity with
 * that keyword in the "keyword" extra. bounData swaps in a new list, using an empty list in place
 * of null, and refreshes.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.SearchResultActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史列表：一行一个关键词，点击按该关键词搜索
 */
public class SearcyLishiAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Never null: it starts empty and bounData replaces null, so getItemCount needs no guard.
     */
    private List<String> list = new ArrayList<>();

    public SearcyLishiAdapter(Context context) {
        this.context = context;
    }

    /**
     * type为列表类型，搜索页只传0（搜索历史）
     */
    public void bounData(List<String> list, int type) {
        // Passing null clears the shown history instead of breaking the count.
        this.list = list == null ? new ArrayList<String>() : list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_search_lishi_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so that the click listener searches the keyword bound to this row when it was
        // bound.
        final String keyword = list.get(position);
        TextView textView = (TextView) holder.itemView.findViewById(R.id.search_lishi_tv);
        textView.setText(keyword);
        // The listener is replaced on each bind, so a recycled row searches its new keyword.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("keyword", keyword);
                // The activity is started from the adapter's context.
                intent.setClass(context, SearchResultActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
