/*
 * Feeds a ViewPager with book banners that repeat through a count of Integer.MAX_VALUE and a
 * modulo over the list. Each page is inflated from a layout showing cover, title, description and
 * author. Its background is set to a blurred copy of the cover, made on a new thread and applied
 * through a Handler bound to the thread that built the adapter. A tap logs two analytics events
 * and opens the book detail screen through the context cast to BaseAppActivity. boundData replaces
 * the list and triggers a pager refresh.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.util.BitmapUtil;
import com.squareup.picasso.Picasso;
import com.zaldevex.literature.util.PicassoUtil;
import com.commit451.nativestackblur.NativeStackBlur;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 广告栏适配器
 */
public class BannerBookAdapter extends PagerAdapter {
    private List<Book> adList; //广告栏数据
    private Context context;
    /**
     * Made in the constructor with no looper argument, so the adapter must be built on a thread
     * with a looper, and posts run on that thread.
     */
    private final Handler handler;

    public BannerBookAdapter(Context context, List<Book> adList) {
        this.adList = adList;
        this.context = context;
        handler = new Handler();
    }
    
    public void boundData(List<Book> adList){
        this.adList=adList;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (adList.size() > 0) {//有数据，进行实例化
            // With 4 books, pager index 10 gives book 10 % 4 = 2.
            position %= adList.size();
            View view=View.inflate(context, R.layout.adapter_curfullt_bannerbook,null);
            final RelativeLayout rl= (RelativeLayout) view.findViewById(R.id.adapter_curfullt_bannerbook_rl);
            final ImageView iv= (ImageView) view.findViewById(R.id.adapter_curfullt_bannerbook_iv);
            TextView title= (TextView) view.findViewById(R.id.adapter_curfullt_bannerbook_tv_title);
            TextView content= (TextView) view.findViewById(R.id.adapter_curfullt_bannerbook_tv_content);
            TextView name= (TextView) view.findViewById(R.id.adapter_curfullt_bannerbook_tv_name);

            PicassoUtil.setPiscassoLoadImage(context,adList.get(position).getImagefname(),R.mipmap.zw_icon,iv);

            title.setText(adList.get(position).getTitle());
            content.setText(adList.get(position).getDescription());
            name.setText(adList.get(position).getAuthor());
            // The blur only starts when there is a cover name; otherwise the layout's own
            // background stays.
            if (!TextUtils.isEmpty(adList.get(position).getImagefname())){
                final String cover = adList.get(position).getImagefname();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This runs off the main thread and fetches the cover itself (Picasso's
                            // get waits for it), not the placeholder iv may still hold. A cover
                            // that fails to load throws, which is caught and logged.
                            final Bitmap blur = NativeStackBlur.process(BitmapUtil.compressImage(Picasso.with(context).load(cover).get()),80);
                            // Views may only be changed on the thread that owns them, so the
                            // finished bitmap is handed back through the handler before it is set.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    rl.setBackground(new BitmapDrawable(blur));
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();

            }


            final int finalPosition = position;
            // The click is on the page's root layout, so a tap anywhere on the page opens the
            // book.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "jingxuan_lunbo");
                    MobclickAgent.onEvent(context, "bestchoice_topscrollview");
                    ((BaseAppActivity) context).goDetilsBookAll(adList.get(finalPosition).getArticleid() + "","bestchoicetopbanner");

                }
            });

            // The same view is returned, which is what isViewFromObject compares against.
            container.addView(view);
            return view;
        } else {//没数据，空View
            // With an empty list nothing is added, and the container is returned.
            return container;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
}
