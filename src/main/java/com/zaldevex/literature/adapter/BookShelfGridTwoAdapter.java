/*
 * Shows the collected books as grid cells, each with a cover, title, reading progress, optional
 * grade, update mark, status mark and optional countdown. Countdown timers are keyed in
 * leftTimeMap by the TextView they drive, so a recycled cell cancels its old timer before starting
 * a new one. cancelAllTimers stops every stored timer and empties the map. Taps and long presses
 * on the cover area go to the BookShelfAllViewListener, except that a long press on a book equal
 * to the last list element does nothing.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("WrongConstant")
public class BookShelfGridTwoAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Book> list;
    private BookShelfAllViewListener bookShelfAllViewListener;
    /**
     * Keyed by each cell's downTime view, so a cell view has at most one timer stored at a time.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();

    public BookShelfGridTwoAdapter(Context context, List<Book> list
            , BookShelfAllViewListener bookShelfAllViewListener) {
        this.list = list;
        this.context = context;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root view's layout_ attributes.
        return new BookShelfGridViewHolder(LayoutInflater.from(context).inflate(R.layout.book_self_gridview_item, null), bookShelfAllViewListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookShelfGridViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * A failure while cancelling one timer is ignored, so the remaining timers are still
     * cancelled. Clearing the map afterwards means later binds start with no stored timers.
     */
    public void cancelAllTimers() {
        Iterator iterator = leftTimeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            try {
                Map.Entry<TextView, TextViewTimeCountUtil> value = (Map.Entry) iterator.next();
                value.getValue().cancel();
            } catch (Exception e) {

            }

        }
        leftTimeMap.clear();
    }


    class BookShelfGridViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_book_photo)
        ImageView ivBookPhoto;
        @BindView(R.id.checkbox_manager)
        CheckBox checkboxManager;
        @BindView(R.id.singlineTextView)
        TextView downTime;
        @BindView(R.id.tag_tuijian)
        ImageView tagTuijian;
        @BindView(R.id.view_dark)
        View viewDark;
        @BindView(R.id.rl_book_photo)
        RelativeLayout rlBookPhoto;
        @BindView(R.id.tv_book_name)
        TextView tvBookName;
        @BindView(R.id.tv_chapter)
        TextView tv_chapter;
        @BindView(R.id.tv_gralde)
        TextView tvGradle;
        @BindView(R.id.iv_updateBook)
        ImageView iv_updateBook;
        @BindView(R.id.iv_bookStatus)
        ImageView ivBookStatus;
        private BookShelfAllViewListener bookShelfAllViewListener;

        public BookShelfGridViewHolder(View view, BookShelfAllViewListener bookShelfAllViewListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.bookShelfAllViewListener = bookShelfAllViewListener;
        }

        public void setData(int position) {
            // position must be a valid index into the list passed to the constructor; there is no
            // bounds check.
            final Book book = list.get(position);
            initTimeText(book, downTime);
            // The grade is shown only when there is no countdown (expiration 0) and the grade is
            // non-empty and not "0". For example, grade "8.5" with expiration 0 is shown, while
            // grade "0", or any non-zero expiration, hides it.
            if (book.getExpiration_time() == 0 && !TextUtils.isEmpty(book.getGrade()) && !book.getGrade().equals("0")) {
                tvGradle.setVisibility(View.VISIBLE);
                tvGradle.setText(book.getGrade() + " 分");
            } else {
                tvGradle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(book.getUpdateStatueArticleids())) {
                //更新标记
                iv_updateBook.setVisibility(View.VISIBLE);
            } else {
                iv_updateBook.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(book.getLatest_chapter())) {
                tagTuijian.setVisibility(View.GONE);
            } else {
                tagTuijian.setVisibility(View.GONE);
            }
            // A page number of 0 is displayed as 1. For example, pagenum 0 with 120 chapters shows
            // 1/120, and pagenum 5 shows 5/120, each followed by the chapter suffix.
            if (book.getPagenum() == 0) {
                tv_chapter.setText("1" + "/" + book.getAll_chapter() + "章");
            } else {
                tv_chapter.setText(book.getPagenum() + "/" + book.getAll_chapter() + "章");
            }
            // An articleid of 0 gets a fixed add image instead of a cover. The chapter text is set
            // INVISIBLE rather than GONE, so it still takes up its space in the cell.
            if (book.getArticleid() == 0) {
                tagTuijian.setVisibility(View.GONE);
                tv_chapter.setVisibility(View.INVISIBLE);
                ivBookPhoto.setImageResource(R.mipmap.add_dis_photo);
            } else {
                tv_chapter.setVisibility(View.VISIBLE);
                PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon, ivBookPhoto);
            }

            // getBookStatus must be non-null, since equals is called on it. Only "2" or "3" show
            // the status icon.
            if (book.getBookStatus().equals("2") || book.getBookStatus().equals("3")) {
                ivBookStatus.setVisibility(View.VISIBLE);
            } else {
                ivBookStatus.setVisibility(View.GONE);
            }
            tvBookName.setText(book.getTitle());
            rlBookPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemClick(book, v);
                    }
                }
            });
            rlBookPhoto.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false for the last element leaves its long press unconsumed and
                    // skips the listener. Every other book reports the long press and consumes it.
                    if (book.equals(list.get(list.size() - 1))) {
                        return false;

                    }
                    if (bookShelfAllViewListener != null) {
                        bookShelfAllViewListener.onItemLongClick(book, v);
                    }
                    return true;
                }
            });
        }

        /**
         * Any timer already stored for this TextView is cancelled first, so a recycled cell never
         * runs two countdowns. With a zero expiration, the cancelled timer stays in the map until
         * it is replaced or cancelAllTimers runs.
         */
        private void initTimeText(Book book, TextView text) {
            final TextViewTimeCountUtil timer = leftTimeMap.get(text);
            if (timer != null) {
                timer.cancel();
            }
            // A non-zero expiration is multiplied by 1000 and passed with 1000 as the first two
            // timer arguments. For example, 90 becomes 90000. The new timer is stored under this
            // TextView.
            if (book.getExpiration_time() != 0L) {
                text.setVisibility(View.VISIBLE);
                long delay = book.getExpiration_time();
                TextViewTimeCountUtil time1 = new TextViewTimeCountUtil(delay * 1000, 1000, text, "shujia");
                time1.start();
                leftTimeMap.put(text, time1);
            } else {
                text.setVisibility(View.GONE);
            }
        }

    }
}
