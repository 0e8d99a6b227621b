/*
 * Supplies one banner page for the MZBanner library. createView builds a stretched ImageView, and
 * onBind sets it to the drawable resource id given as data. onBind relies on createView having run
 * first on the same holder.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 书架、新书页顶部MZBanner的一页：显示一张本地图片（drawable资源id）
 */
public class BannerViewHolder implements MZViewHolder<Integer> {
    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, Integer data) {
        mImageView.setImageResource(data);
    }
}
