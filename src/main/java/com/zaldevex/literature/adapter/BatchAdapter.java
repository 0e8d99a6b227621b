/*
 * Drives chapter selection for batch download as an expandable list. Each group is a run of 50
 * consecutive chapters from one flat list. Group and child views toggle the isCheck flag on the
 * shared CataLogBean objects. Every toggle calls recount, which rescans the whole list, totals the
 * count and the gold, redraws, and reports both numbers through BatchDownListener. Group and child
 * positions map to flat indices by arithmetic, with no separate group objects.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CataLogBean;
import com.zaldevex.literature.listeners.BatchDownListener;

import java.util.List;

/**
 * 长篇批量下载：章节每50章一组，组和章节都可勾选（已下载的章节不能选）。每次勾选后重新统计
 * 选中的章节数和要付的金币（VIP且未购买的章节价格之和），通过getGoldAndCheckNum告诉页面
 */
public class BatchAdapter extends BaseExpandableListAdapter {
    /**
     * Chapters per group; all the index arithmetic below uses it.
     */
    private static final int GROUP_SIZE = 50;
    private Context context;
    /**
     * Held by reference, and the check flags are written directly onto these beans.
     */
    private List<CataLogBean> list;
    /**
     * "1"小说（章），"2"漫画（话）
     */
    private String booktype;
    private BatchDownListener batchDownListener;
    /**
     * Both totals are rebuilt from zero by recount. The setters let the page overwrite them in
     * between.
     */
    private int totalChapterSelect;
    private int totalAnyeGold;

    public BatchAdapter(Context context, List<CataLogBean> list, String booktype) {
        this.context = context;
        this.list = list;
        this.booktype = booktype;
    }

    public void setBatchDownListener(BatchDownListener batchDownListener) {
        this.batchDownListener = batchDownListener;
    }

    public int getTotlaChaperSelect() {
        return totalChapterSelect;
    }

    public void setTotalChapterSelect(int totalChapterSelect) {
        this.totalChapterSelect = totalChapterSelect;
    }

    public int getTotalAnyeGold() {
        return totalAnyeGold;
    }

    public void setTotalAnyeGold(int totalAnyeGold) {
        this.totalAnyeGold = totalAnyeGold;
    }

    /**
     * Only VIP chapters that are not yet paid cost gold; free or bought chapters add nothing.
     */
    private boolean needPay(CataLogBean bean) {
        return "1".equals(bean.getIs_vip()) && !"1".equals(bean.getIs_paid());
    }

    /**
     * 重新统计选中的章节数和金币，刷新列表并通知页面
     */
    private void recount() {
        totalChapterSelect = 0;
        totalAnyeGold = 0;
        for (CataLogBean bean : list) {
            if (bean.isCheck()) {
                totalChapterSelect++;
                if (needPay(bean) && !TextUtils.isEmpty(bean.getPrice())) {
                    // The price string is parsed as a double and truncated, so "12.8" adds 12. A
                    // non-numeric price throws NumberFormatException.
                    totalAnyeGold += (int) Double.parseDouble(bean.getPrice());
                }
            }
        }
        // Redraws before reporting, so group checkboxes already match the new child state.
        notifyDataSetChanged();
        if (batchDownListener != null) {
            batchDownListener.getGoldAndCheckNum(totalChapterSelect, totalAnyeGold);
        }
    }

    @Override
    public int getGroupCount() {
        // Ceiling division: 120 chapters give (120 + 49) / 50 = 3 groups, and an empty list gives
        // 0.
        return (list.size() + GROUP_SIZE - 1) / GROUP_SIZE;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The last group may be short. With 120 chapters, group 2 has min(50, 120 - 100) = 20
        // children.
        return Math.min(GROUP_SIZE, list.size() - groupPosition * GROUP_SIZE);
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns a view backed by the flat list, so flags changed through it land on the shared
        // beans.
        return list.subList(groupPosition * GROUP_SIZE, groupPosition * GROUP_SIZE + getChildrenCount(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition * GROUP_SIZE + childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Equals the flat index, which is unique across all groups and so keeps the ids stable as
        // hasStableIds declares.
        return groupPosition * GROUP_SIZE + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_batch_item, null);
        }
        @SuppressWarnings("unchecked")
        final List<CataLogBean> group = (List<CataLogBean>) getGroup(groupPosition);
        String unit = "2".equals(booktype) ? "话" : "章";
        // Titles are 1-based: group 1 with 50 chapters reads 51-100.
        int start = groupPosition * GROUP_SIZE + 1;
        ((TextView) view.findViewById(R.id.batch_tv_title)).setText("第" + start + "-" + (start + group.size() - 1) + unit);
        // 组内所有未下载的章节都选中时，组为选中
        boolean all = true, any = false;
        // Downloaded chapters are skipped. If a group has no undownloaded chapter left, any stays
        // false: the group shows as downloaded and its checkbox is hidden.
        for (CataLogBean bean : group) {
            if (!bean.isDownload()) {
                any = true;
                all &= bean.isCheck();
            }
        }
        ((TextView) view.findViewById(R.id.batch_tv_price)).setText(any ? "" : "已下载");
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.batch_cb);
        checkBox.setVisibility(any ? View.VISIBLE : View.INVISIBLE);
        // Checked only when some chapter can be picked and every such chapter is picked.
        checkBox.setChecked(any && all);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (CataLogBean bean : group) {
                    // A CheckBox flips its own state before its click listener runs. Its new state
                    // is applied to every undownloaded chapter, and downloaded ones are forced
                    // unchecked.
                    bean.setCheck(!bean.isDownload() && checkBox.isChecked());
                }
                recount();
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_batch_item, null);
        }
        final CataLogBean bean = (CataLogBean) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.batch_tv_title)).setText(bean.getSubhead());
        TextView price = (TextView) view.findViewById(R.id.batch_tv_price);
        // Order matters. Downloaded wins over free, free wins over bought, and only an unpaid VIP
        // chapter shows its price.
        if (bean.isDownload()) {
            price.setText("已下载");
        } else if (!"1".equals(bean.getIs_vip())) {
            price.setText("免费");
        } else if ("1".equals(bean.getIs_paid())) {
            price.setText("已购买");
        } else {
            price.setText(bean.getPrice() + context.getString(R.string.gold_name));
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.batch_cb);
        // The box only displays state and the whole row takes taps, so each tap goes through the
        // toggle below.
        checkBox.setClickable(false);
        checkBox.setVisibility(bean.isDownload() ? View.INVISIBLE : View.VISIBLE);
        checkBox.setChecked(bean.isCheck());
        // Downloaded rows get a null listener, which also clears any listener left on a recycled
        // view.
        view.setOnClickListener(bean.isDownload() ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setCheck(!bean.isCheck());
                recount();
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
