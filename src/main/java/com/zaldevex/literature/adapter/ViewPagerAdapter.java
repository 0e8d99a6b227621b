/*
 * Feeds a ViewPager with one inflated card per comment in the list. Tapping a card opens
 * AllCommentReplyActivity for that comment. instantiateItem builds and adds the page and returns
 * the View itself as the page key. isViewFromObject matches by identity, and destroyItem removes
 * that same View. Pages are rebuilt from the list each time they are instantiated.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.bean.FindNewCommentBean;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

/**
 * 发现页精选书评轮播：每页一张书评卡片（评论者、内容、所评的书），点击打开该书评的回复页
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<FindNewCommentBean.DataBean> list;

    public ViewPagerAdapter(Context context, List<FindNewCommentBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Declared final so the click listener below can capture it.
        final FindNewCommentBean.DataBean bean = list.get(position);
        // Not attached when inflated; it is added to the container below, so the pager handles
        // both the add and the matching remove.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_find_comment_page, container, false);
        PicassoUtil.setPiscassoLoadImage(context, bean.getLogo(), R.mipmap.icon_default_avatar, (ImageView) view.findViewById(R.id.find_comment_iv_logo));
        PicassoUtil.setPiscassoLoadImage(context, bean.getImagefname(), R.mipmap.zw_icon, (ImageView) view.findViewById(R.id.find_comment_iv_cover));
        ((TextView) view.findViewById(R.id.find_comment_tv_name)).setText(bean.getNickname());
        ((TextView) view.findViewById(R.id.find_comment_tv_content)).setText(bean.getMessage());
        ((TextView) view.findViewById(R.id.find_comment_tv_book)).setText("《" + bean.getTitle() + "》");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras pid, bookid, puid and replaytotal carry the bean's pid, articleid,
                // authorid and reply count. The keys must match what the reply screen reads.
                Intent intent = new Intent();
                intent.setClass(context, AllCommentReplyActivity.class);
                intent.putExtra("pid", bean.getPid());
                intent.putExtra("bookid", bean.getArticleid());
                intent.putExtra("puid", bean.getAuthorid());
                intent.putExtra("replaytotal", bean.getReplyNum());
                context.startActivity(intent);
            }
        });
        // The view must be added before it is returned, or the pager would hold a key with no page
        // on screen.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because the key returned by instantiateItem is the page view itself.
        return view == object;
    }
}
