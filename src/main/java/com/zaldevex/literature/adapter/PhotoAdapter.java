/*
 * Shows feedback images in a grid where every cell is a square a quarter of the screen width. The
 * last list position is always drawn as the add cell, and a tap on it calls the listener. The
 * caller must keep an entry at the end of the list for that cell, because its PhotoBean is never
 * read.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.PhotoBean;
import com.zaldevex.literature.listeners.OptionsAddNewOnClickListener;

import java.util.List;

/**
 * 意见反馈的图片网格：前面是已选的图片，列表最后一项保留为“添加”格，点击回调addNewOnClick
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<PhotoBean> list;
    private OptionsAddNewOnClickListener listener;

    public PhotoAdapter(Context context, List<PhotoBean> list, OptionsAddNewOnClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // There is no null guard, so the list must not be null; an empty list shows no cells, not
        // even the add cell.
        return list.size();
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
        // A new ImageView is built on each call instead of reusing the recycled view, so no old
        // image or listener carries over.
        ImageView imageView = new ImageView(context);
        // Example: a 1080-pixel-wide screen gives 270-pixel cells; integer division drops any
        // remainder.
        int size = context.getResources().getDisplayMetrics().widthPixels / 4;
        imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only the last index is the add cell; with three entries, positions 0 and 1 load images
        // and position 2 is the add cell.
        if (i == list.size() - 1) {
            imageView.setImageResource(R.mipmap.add_dis_photo);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.addNewOnClick();
                }
            });
        } else {
            // Image cells load their path and get no click listener.
            Picasso.with(context).load(list.get(i).path).into(imageView);
        }
        return imageView;
    }
}
