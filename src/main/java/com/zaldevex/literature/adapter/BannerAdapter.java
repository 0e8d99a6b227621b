/*
 * Feeds a ViewPager with banner images that repeat without end: getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each page index back into the list with a modulo.
 * Each page is a full-size ImageView filled through PicassoUtil. A tap logs an analytics event,
 * then opens the book detail screen when the article id is not "0", or else opens AdvActivity with
 * the banner's link. count_source is passed along on both paths. boundData swaps the list and asks
 * the pager to refresh.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.util.PicassoUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告栏适配器
 */
public class BannerAdapter extends PagerAdapter {
    private List<TopBanner> adList; //广告栏数据
    private Context context;
    private String count_source;
    public BannerAdapter(Context context, List<TopBanner> adList, String count_source) {
        this.adList = adList;
        this.context = context;
        this.count_source = count_source;

    }
    
    public void boundData(List<TopBanner> adList){
        this.adList=adList;
        notifyDataSetChanged();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {//有数据，进行实例化
            // Wraps the pager index: with 3 banners, page 7 shows banner 7 % 3 = 1.
            position %= adList.size();
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            final int finalPosition = position;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bottomscrollview");
                    TopBanner ad = adList.get(finalPosition);

                    ((BaseAppActivity) context).addAcctorList("bannerdiscover_bookcomment_topbanner");
                    // An article id of "0" marks a link banner rather than a book.
                    if (!ad.getArticleid().equals("0")) {

                        ((BaseAppActivity) context).goDetilsBookAll(adList.get(finalPosition).getArticleid(), count_source);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", ad.getLink());
                        intent.putExtra("count_source", count_source);
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            PicassoUtil.setPiscassoLoadImage(context, adList.get(position).getCoverimg(), R.mipmap.bigbanner_bj, iv);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.setFitsSystemWindows(true);
            return iv;
        } else {//没数据，空View
            // With an empty list no page view is added, and the container itself is returned.
            return container;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The huge count lets the pager keep paging, while the modulo in instantiateItem repeats
        // the content.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages match by identity, since instantiateItem returns the page view itself.
        return arg0 == arg1;
    }
}
