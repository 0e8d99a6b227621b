/*
 * Fills a grid of book tiles in one of two styles, chosen by the type string fixed at
 * construction. For "漫画" a tile shows only a cover image. For any other type it shows a colored
 * card with a rotated image, a name and a bracketed title, and the card tint is picked by
 * position. Item views are recycled through convertView: a new view gets an ItemViewHolder stored
 * as its tag, and later calls read the holder back instead of looking the views up again.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.uiview.MyImageView;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

// 精细化GridView的类
public class CarfulltGridViewAdapter extends BaseAdapter {

    /**
     * Compared with "漫画" both when a view is created and on each bind, so it must not be null.
     */
    private String type;
    private Context context;
    private List<Book> books;

    public CarfulltGridViewAdapter(Context context, List<Book> books, String type) {
        this.context = context;
        this.books = books;
        this.type = type;

    }

    @Override
    public int getCount() {
        return books.size();
    }

    /**
     * Items and ids are not exposed: callers get null and 0 for every position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("WrongConstant")
    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        View view;
        // Everything in this branch happens once per inflated view; the per-position work follows
        // the if/else.
        if (converView == null) {
            itemViewHolder = new ItemViewHolder();
            view = View.inflate(context, R.layout.adapter_carfully_gridview_item, null);
            itemViewHolder.gridViewCartoonImg = (ImageView) view.findViewById(R.id.gridViewCartoonImg);
            itemViewHolder.gridViewItemLl = (LinearLayout) view.findViewById(R.id.gridView_itemLl);
            itemViewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.adapter_carfully_gridview_item);
            // Captured from the freshly inflated layout before any tint is applied, so each bind
            // can start from the untinted background.
            itemViewHolder.defaultBackground = itemViewHolder.linearLayout.getBackground().getConstantState();
            itemViewHolder.imageView = (MyImageView) view.findViewById(R.id.adapter_carfully_gridview_item_iv);
            // The 15-degree rotation is set only once, since recycled views keep it.
            itemViewHolder.imageView.setRotation(15);
            itemViewHolder.name = (TextView) view.findViewById(R.id.adapter_carfully_gridview_item_tv_name);
            itemViewHolder.title = (TextView) view.findViewById(R.id.adapter_carfully_gridview_item_tv_title);
            // Text colors are set only at creation and a recycled view keeps them, which works
            // because type never changes for this adapter.
            if (!type.equals("漫画")) {
                itemViewHolder.name.setTextColor(Color.parseColor("#999999"));
                itemViewHolder.title.setTextColor(Color.parseColor("#333333"));
            }
            view.setTag(itemViewHolder);
        } else {
            view = converView;
            itemViewHolder = (ItemViewHolder) view.getTag();
        }
        // Both branches set the visibility of both containers, so a reused view never shows the
        // other style's container.
        if (type.equals("漫画")) {
            itemViewHolder.gridViewItemLl.setVisibility(View.GONE);
            itemViewHolder.gridViewCartoonImg.setVisibility(View.VISIBLE);
            // The comic style loads the cover field, while the other style loads the image file
            // name field.
            PicassoUtil.setPiscassoLoadImage(context, books.get(position).getCoverimg(), R.mipmap.zw_icon, itemViewHolder.gridViewCartoonImg);
        } else {
            itemViewHolder.gridViewItemLl.setVisibility(View.VISIBLE);
            itemViewHolder.gridViewCartoonImg.setVisibility(View.GONE);
            // The background starts each time from an own copy of the layout's drawable and is
            // colored by the row position. Positions above 3 keep the layout's own color. The cast
            // requires the background to be a GradientDrawable.
            itemViewHolder.linearLayout.setBackgroundDrawable(itemViewHolder.defaultBackground.newDrawable().mutate());
            // Because the background was just replaced, a view recycled from row 0 to row 5 loses
            // its row-0 tint instead of carrying it over.
            switch (position) {
                case 0:
                    GradientDrawable myGrad = (GradientDrawable) (itemViewHolder.linearLayout.getBackground());
                    myGrad.setColor(Color.parseColor("#ffece3"));
                    break;
                case 1:
                    GradientDrawable myGrad1 = (GradientDrawable) (itemViewHolder.linearLayout.getBackground());
                    myGrad1.setColor(Color.parseColor("#d5f8ff"));
                    break;
                case 2:
                    GradientDrawable myGrad2 = (GradientDrawable) (itemViewHolder.linearLayout.getBackground());
                    myGrad2.setColor(Color.parseColor("#ffecd1"));
                    break;
                case 3:
                    GradientDrawable myGrad3 = (GradientDrawable) (itemViewHolder.linearLayout.getBackground());
                    myGrad3.setColor(Color.parseColor("#d3e9ff"));
                    break;
            }
            PicassoUtil.setPiscassoLoadImage(context, books.get(position).getImagefname(), R.mipmap.zw_icon, itemViewHolder.imageView);
            // The title view receives the book's name and the name view receives its title, so a
            // title X is shown as 《X》.
            itemViewHolder.title.setText(books.get(position).getName());
            itemViewHolder.name.setText("《" + books.get(position).getTitle() + "》");
        }
        return view;

    }

    /**
     * Per-view cache of child view lookups and of the layout's original background state.
     */
    class ItemViewHolder {
        private ImageView gridViewCartoonImg;
        private LinearLayout gridViewItemLl;
        private LinearLayout linearLayout;
        private Drawable.ConstantState defaultBackground;
        private MyImageView imageView;
        private TextView name;
        private TextView title;
    }
}
