/*
 * Shows a list of Book records as RecyclerView rows built from one item layout. Each row gets the
 * author, description, title, cover image, up to three keyword tags and a status label chosen by
 * the book's finish flag. boundData swaps the whole list and rebinds every row, and getItemCount
 * treats a null list as empty. Row taps go to the RecycleItemClickListener given to the
 * constructor, which each holder keeps its own reference to.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.util.PicassoUtil;

import java.util.List;

public class BookListAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    List<Book> bookList;
    private RecycleItemClickListener recycleItemClickListener;

    public BookListAdpter(Context mContext, RecycleItemClickListener recycleItemClickListener, List<Book> bookList) {
        this.mContext = mContext;
        this.bookList = bookList;
        this.recycleItemClickListener = recycleItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // to the row, while leaving the RecyclerView to attach the view itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
    }

  /**
   * Stores the given list reference without copying it. notifyDataSetChanged then makes every
   * visible row rebind against the new list, and passing null leaves zero rows.
   */
  public void boundData(List<Book> bookList) {
      this.bookList = bookList;
      notifyDataSetChanged();
  }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The book is read before the type check, but the holder always passes that check because
        // onCreateViewHolder only creates ItemViewHolder instances.
        final Book book = bookList.get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            PicassoUtil.setPiscassoLoadImage(mContext, book.getImagefname(), R.mipmap.zw_icon, itemViewHolder.best_choice_book_iv);
            // Tags are rebuilt on every bind because holders are recycled between books; updateUi
            // removes the previous book's tags first.
            updateUi(book.getKeyword(), itemViewHolder);
            // Only the exact string "1" takes the finished branch. Calling equals on the literal
            // means a null flag falls into the else branch instead of throwing.
            if ("1".equals(book.getFinishflag())) {
                itemViewHolder.tv_status.setText("完结");
                itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.green));
            } else {
                itemViewHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
                itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(mContext,R.color.light_blue));
                itemViewHolder.tv_status.setText("连载中");
            }
            // A fresh listener is set on each bind. At click time it reads bookList at the
            // position captured during that bind, from whatever list the field holds then.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //将绑定数据源回调给view
                    if (itemViewHolder.itemClickListener != null) {
                        if (itemViewHolder.best_choice_book_iv.getDrawable() != null) {
                            itemViewHolder.itemClickListener.onRecycleItemClick(bookList.get(position), "");
                        } else {
                            itemViewHolder.itemClickListener.onRecycleItemClick(bookList.get(position), "");
                        }
                    }
                }
            });
        }
    }

    /**
     * flowLayout is cleared before the null and empty checks, so a recycled row never keeps the
     * tags of an earlier book. Only the first three keywords become tags: five keywords give three
     * TextViews, and two keywords give two.
     */
    private void updateUi(List<String> s, ItemViewHolder holder) {
        holder.flowLayout.removeAllViews();
        if (s == null) return;
        if (s.size() == 0) return;

        int size = s.size();
        if (size > 3){
            size = 3;
        }

        for (int i = 0; i < size; i++) {
            String str = s.get(i);
            TextView tv = new TextView(mContext);
            tv.setText(str);
            tv.setTextSize(10);
            // setMargins runs after setLayoutParams but changes the same params object the
            // TextView already holds, so the 8 px side margins still apply when it is added.
            // setTextSize(10) is interpreted in sp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            params.setMargins(8,0,8,0);
            tv.setPadding(10,0,10,0);
            tv.setTextColor(Color.parseColor("#95C1e3"));
            tv.setBackgroundResource(R.drawable.carfull_choice);
            holder.flowLayout.addView(tv);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any data arrives.
        return bookList == null ? 0 : bookList.size();
    }


    /**
     * Caches the row's view lookups once per inflated row, so binds do not repeat findViewById.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_author;
        private TextView tv_status;
        private TextView tv_content;
        private FlowLayout flowLayout;
        private TextView choice_vip_tv;
        public ImageView best_choice_book_iv;
        public ImageView baoyue;
        private View mViewLine;
        private View mLine;
        private ImageView statusImage;
        private RecycleItemClickListener itemClickListener;

        public ItemViewHolder(View itemView, RecycleItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            statusImage = (ImageView) itemView.findViewById(R.id.choice_status_tv);
            best_choice_book_iv = itemView.findViewById(R.id.best_choice_book_iv);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_status = itemView.findViewById(R.id.tv_status);
            // The description goes into the view with id tv_author, and the author into the view
            // with id user_name_tv.
            tv_content = itemView.findViewById(R.id.tv_author);
            tv_author = itemView.findViewById(R.id.user_name_tv);
            baoyue = itemView.findViewById(R.id.baoyue_icon);
            choice_vip_tv = itemView.findViewById(R.id.choice_vip_tv);
            flowLayout = itemView.findViewById(R.id.fl);
        }
    }

}
