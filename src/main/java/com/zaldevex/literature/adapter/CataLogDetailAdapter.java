/*
 * Renders each CataLogBean as a row that shows its subhead as the title, colored by the isCurrent
 * hook, with a flag when the chapter is charged and not yet paid. Subclasses choose which items
 * become rows through getCount and getItem, and choose the highlight through isCurrent. Because
 * getView reads beans only through getItem, an index shift in a subclass carries through to the
 * drawn rows.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;

import java.util.List;

/**
 * 目录页的章节列表：章节标题，收费且未购买的章节显示VIP标记。CataLogAdapter、CartoonLogAdapter的行样式相同
 */
public class CataLogDetailAdapter extends BaseAdapter {
    /**
     * Protected so that subclasses can index it directly, as CataLogAdapter does for its offset.
     */
    protected List<CataLogBean> list;
    protected Context context;

    public CataLogDetailAdapter(List<CataLogBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows are reused; every value below is rewritten on each call, so nothing
        // carries over from the previous row.
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_catalog_item, null);
        }
        CataLogBean bean = (CataLogBean) getItem(i);
        TextView title = (TextView) view.findViewById(R.id.catalog_tv_title);
        title.setText(bean.getSubhead());
        // The first color marks the current chapter; every other row gets the second.
        title.setTextColor(isCurrent(bean) ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
        // 价格为空或"0"的章节免费
        String price = bean.getPrice();
        // Example: is_vip "1" is vip whatever the price; is_vip "0" with price "5" is vip; is_vip
        // "0" with price "" or "0" is not.
        boolean vip = "1".equals(bean.getIs_vip()) || !(TextUtils.isEmpty(price) || price.equals("0"));
        // The flag needs both vip and is_paid other than "1"; a priced chapter whose is_paid is
        // null still shows it.
        view.findViewById(R.id.catalog_tv_flag).setVisibility(vip && !"1".equals(bean.getIs_paid()) ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * 是否为正在阅读的章节（高亮显示）
     */
    protected boolean isCurrent(CataLogBean bean) {
        // Base rows are never highlighted; a subclass overrides this to pick the current item.
        return false;
    }
}
