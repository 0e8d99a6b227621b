package com.zaldevex.literature.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The "获取记录" page of MySerenaActivity for the ticket named by title. No endpoint serves the
 * vote records, so the page shows its empty view.
 */
public class MySerenaGainFragment extends Fragment {
    protected String title;

    public MySerenaGainFragment(String title, String countSource) {
        this.title = title;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_simple_list, container, false);
        ((SmartRefreshLayout) view.findViewById(R.id.list_refresh)).setEnableLoadMore(false);
        TextView emptyTv = (TextView) view.findViewById(R.id.list_empty);
        emptyTv.setText(getEmptyText());
        emptyTv.setVisibility(View.VISIBLE);
        return view;
    }

    protected String getEmptyText() {
        return "暂无获取" + title;
    }
}
