/*
 * Shows comic pages one per swipe in a ViewPager. It inflates the same page layout as the vertical
 * reader and fills it with BookPageAdapter.bindPage. Each page has its own GestureDetector, which
 * turns a confirmed single tap into OnSingleOnClick with the page position. The buy button reports
 * through OnRecyclerViewItemClickListener. getItemPosition returns POSITION_NONE, so boundData
 * rebuilds every page.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.CartoonBean;
import com.zaldevex.literature.bean.RecommendBooks;
import com.zaldevex.literature.listeners.OnRecyclerViewItemClickListener;

import java.util.List;

/**
 * 漫画左右翻页阅读：一页一张图片，页面样式同BookPageAdapter。单击回调OnSingleOnClick（页面按点击位置
 * 翻页或显示菜单），未购买章节的购买按钮回调OnRecyclerViewItemClickListener
 */
public class CartoonPagerAdapter extends PagerAdapter {
    private Context context;
    private OnRecyclerViewItemClickListener listener;
    private List<CartoonBean.DataBean.ContentBean> list;
    private RecommendBooks recommendBooks;
    private OnSingleOnClick onSingleOnClick;

    public CartoonPagerAdapter(Context context, OnRecyclerViewItemClickListener listener, List<CartoonBean.DataBean.ContentBean> list, RecommendBooks recommendBooks) {
        this.context = context;
        this.listener = listener;
        this.list = list;
        this.recommendBooks = recommendBooks;
    }

    public void boundData(List<CartoonBean.DataBean.ContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnSingleOnClick(OnSingleOnClick onSingleOnClick) {
        this.onSingleOnClick = onSingleOnClick;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_cartoon_page_item, container, false);
        // Makes the image fill the page height, overriding whatever height the shared layout gives
        // it.
        view.findViewById(R.id.cartoon_iv_page).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        BookPageAdapter.bindPage(context, view, list.get(position), recommendBooks, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the page index that was captured when this page was created.
                listener.onItemClick(v, position);
            }
        });
        // A single tap is confirmed only after the double-tap timeout, so one half of a double tap
        // is never reported as a tap.
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onSingleOnClick != null) {
                    onSingleOnClick.onSingOnClick(e, position);
                }
                return true;
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Consuming every event lets the detector see the whole gesture sequence, while
                // the ViewPager can still intercept drags for swiping.
                return true;
            }
        });
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 列表前面插入了上一话时所有页都要重建
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnSingleOnClick {
        void onSingOnClick(MotionEvent e, int position);
    }
}
