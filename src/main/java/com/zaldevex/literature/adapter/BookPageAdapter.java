/*
 * Binds comic pages in a vertical RecyclerView, one ContentBean per row. The static bindPage does
 * the work and is also called by CartoonPagerAdapter, so both readers draw locked pages the same
 * way. A bean with isVip 0 gets the purchase panel with title, price and balance; any other value
 * hides the panel and loads the image. Buy taps go back to the CartoonActivity with the row's
 * position.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.CartoonActivity;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.RecommendBooks;

import java.io.File;
import java.util.List;

/**
 * 漫画上下滚动阅读：一行一张图片。isVip为0的项是未购买的章节，显示价格、余额和“购买本话”，
 * 点击购买回调CartoonActivity.onItemClick(view, position)
 */
public class BookPageAdapter extends RecyclerView.Adapter {
    private CartoonActivity activity;
    private Context context;
    private List<CartoonBean.DataBean.ContentBean> list;
    /**
     * Only its title is used, placed before the chapter subhead on locked pages.
     */
    private RecommendBooks recommendBooks;
    /**
     * 页面当前的阅读模式（CartoonActivity.READ_MODE_SWIPE / READ_MODE_SCROLL）
     */
    private int readmode;

    public BookPageAdapter(CartoonActivity activity, Context context, List<CartoonBean.DataBean.ContentBean> list, RecommendBooks recommendBooks) {
        this.activity = activity;
        this.context = context;
        this.list = list;
        this.recommendBooks = recommendBooks;
    }

    public void setReadmode(int readmode) {
        this.readmode = readmode;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void boundData(List<CartoonBean.DataBean.ContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_cartoon_page_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The buy handler reports the position passed to this bind.
        bindPage(context, holder.itemView, list.get(position), recommendBooks, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 绑定一页（CartoonPagerAdapter共用）：已购买的页加载图片（网络地址或已下载的本地文件），
     * 未购买的章节显示购买面板
     */
    static void bindPage(Context context, View view, CartoonBean.DataBean.ContentBean bean, RecommendBooks recommendBooks, View.OnClickListener buyListener) {
        ImageView page = (ImageView) view.findViewById(R.id.cartoon_iv_page);
        View lock = view.findViewById(R.id.cartoon_ll_lock);
        // An isVip of 0 means not bought: the image is hidden and the lock panel is shown instead.
        if (bean.getIsVip() == 0) {
            page.setVisibility(View.GONE);
            lock.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.cartoon_tv_lock_title)).setText(recommendBooks.title + " " + bean.getSubhead());
            ((TextView) view.findViewById(R.id.cartoon_tv_lock_price)).setText("本话价格：" + bean.getTotalPrice() + context.getString(R.string.gold_name));
            ((TextView) view.findViewById(R.id.cartoon_tv_lock_balance)).setText("余额：" + bean.getBalance() + context.getString(R.string.gold_name));
            // Set on every bind, so a recycled row never keeps another row's buy handler.
            view.findViewById(R.id.cartoon_bt_lock_buy).setOnClickListener(buyListener);
        } else {
            // Both visibilities are set again because a recycled view may have been a locked page
            // before.
            lock.setVisibility(View.GONE);
            page.setVisibility(View.VISIBLE);
            String path = bean.getImg_path();
            // A path starting with http loads from the network. Any other non-null path is read as
            // a local file, such as a downloaded page. A null path starts no load.
            if (path != null && path.startsWith("http")) {
                Picasso.with(context).load(path).placeholder(R.mipmap.zw_icon).into(page);
            } else if (path != null) {
                Picasso.with(context).load(new File(path)).placeholder(R.mipmap.zw_icon).into(page);
            }
        }
    }
}
