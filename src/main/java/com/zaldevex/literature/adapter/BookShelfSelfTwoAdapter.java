/*
 * Feeds a RecyclerView with book-shelf rows built from a list of Book objects, and runs a per-row
 * countdown for books that carry an expiration time. Each holder binds its views once through
 * ButterKnife. On every bind it reads the book at the bound position from the adapter's list and
 * fills in title, author, chapter progress, status icons and cover. Countdown timers live in a map
 * shared by all holders and keyed by the countdown TextView, so rebinding a recycled row cancels
 * that row's previous timer, and cancelAllTimers stops any timers still in the map. Clicks and
 * long clicks are passed, together with the bound book, to the listener given at construction.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.uiview.SingLeLineZoomTextView;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class BookShelfSelfTwoAdapter extends RecyclerView.Adapter {


    private List<Book> list;

    private Context context;

    private BookShelfAllViewListener bookShelfAllViewListener;

    /**
     * One timer per countdown view: recycled holders reuse the same TextView, so the key
     * identifies a row on screen rather than a book.
     */
    private Map<TextView,TextViewTimeCountUtil> leftTimeMap =new HashMap<TextView, TextViewTimeCountUtil>();

    public BookShelfSelfTwoAdapter(Context context, List<Book> list, BookShelfAllViewListener bookShelfAllViewListener) {
        this.context = context;
        this.list = list;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    /**
     * Cancels every timer in the map and then empties it, so the map holds nothing afterwards.
     */
    public void cancelAllTimers() {
        Iterator it=leftTimeMap.entrySet().iterator();
        while(it.hasNext()){
            // A failing cancel is caught per entry, so the loop still reaches the remaining timers
            // and the clear below.
            try {
                TextViewTimeCountUtil countUtil=(TextViewTimeCountUtil)((Map.Entry)it.next()).getValue();
                countUtil.cancel();
            }catch (Exception e){

            }

        }
        leftTimeMap.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters declared on the item's root element
        // are not applied.
        return new BookShelfSelfTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.bookself_recycle_item, null), bookShelfAllViewListener) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookShelfSelfTwoViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // The list is read live: getItemCount and setData both use the same reference passed to
        // the constructor.
        return list.size() ;
    }

    class BookShelfSelfTwoViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.best_choice_book_iv)
        ImageView bestChoiceBookIv;
        @BindView(R.id.tag_tuijian)
        ImageView tagTuijian;
        @BindView(R.id.listView_singlineTextView)
        SingLeLineZoomTextView listViewSinglineTextView;
        @BindView(R.id.local_book_name)
        TextView localBookName;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.choice_status_tv)
        ImageView choiceStatusTv;
        @BindView(R.id.tv_title_liner)
        LinearLayout tvTitleLiner;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.un_read_chapter)
        TextView unReadChapter;
        @BindView(R.id.has_read_chapter)
        TextView hasReadChapter;
        @BindView(R.id.last_chapter)
        TextView lastChapter;
        @BindView(R.id.item)
        LinearLayout item;
        @BindView(R.id.tv_gralde)
        TextView tvGradle;
        @BindView(R.id.iv_updateBook)
        ImageView iv_updateBook;
        @BindView(R.id.iv_bookStatus)
        ImageView ivBookStatus;

        private BookShelfAllViewListener bookShelfAllViewListener;

        public BookShelfSelfTwoViewHolder(View view, BookShelfAllViewListener bookShelfAllViewListener) {
            super(view);
            ButterKnife.bind(this, view);
            this.bookShelfAllViewListener= bookShelfAllViewListener;
        }

        @SuppressLint("WrongConstant")
        public void setData(int position) {
            // Reads from the outer adapter's list; position must be within 0 to getItemCount()
            // minus 1.
            final Book book = list.get(position);
            // The tag is shown when the latest chapter text is null or empty.
            if (TextUtils.isEmpty(book.getLatest_chapter())){
                tagTuijian.setVisibility(View.VISIBLE);
            }else {
                tagTuijian.setVisibility(View.GONE);
            }
            // A nonzero expiration shows the countdown and hides the grade; zero hides the
            // countdown and may show the grade instead.
            if (book.getExpiration_time()!=0){
                // The old timer is cancelled before being replaced in the map, since after the put
                // no reference to it would remain for cancelAllTimers to reach.
                TextViewTimeCountUtil oldTimer = leftTimeMap.get(listViewSinglineTextView);
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                if (book.getExpiration_time()!=0){
                    listViewSinglineTextView.setVisibility(View.VISIBLE);
                    long last_time = book.getExpiration_time();
                    // The stored value is multiplied by 1000 before being passed, with 1000 as the
                    // second argument; for example, 90 becomes 90000.
                    TextViewTimeCountUtil timecount = new TextViewTimeCountUtil(last_time*1000, 1000, listViewSinglineTextView,"shujia");
                    timecount.start();
                    leftTimeMap.put(listViewSinglineTextView,timecount);

                }else {
                    listViewSinglineTextView.setVisibility(View.GONE);
                }
                listViewSinglineTextView.setVisibility(View.VISIBLE);
                tvGradle.setVisibility(View.GONE);
            }else {
                listViewSinglineTextView.setVisibility(View.GONE);
                // Removed as well as cancelled, so a row without an expiration leaves no timer in
                // the map.
                TextViewTimeCountUtil oldTimer = leftTimeMap.remove(listViewSinglineTextView);
                if (oldTimer != null) {
                    oldTimer.cancel();
                }
                // A grade of "8.5" shows as "8.5分"; a null, empty or "0" grade hides it.
                if (!TextUtils.isEmpty(book.getGrade())&&!book.getGrade().equals("0")){
                    tvGradle.setVisibility(View.VISIBLE);
                    tvGradle.setText(book.getGrade()+"分");
                }else {
                    tvGradle.setVisibility(View.GONE);
                }
            }

            // The update marker shows whenever the book has a non-empty updated-article id string.
            if (!TextUtils.isEmpty(book.getUpdateStatueArticleids())){
                iv_updateBook.setVisibility(View.VISIBLE);
            }else {
                iv_updateBook.setVisibility(View.GONE);
            }

            PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon,bestChoiceBookIv);
            // Status "2" or "3" shows the status icon; any other value hides it.
            if (book.getBookStatus().equals("2")||book.getBookStatus().equals("3")){
                ivBookStatus.setVisibility(View.VISIBLE);
            }else {
                ivBookStatus.setVisibility(View.GONE);
            }

            tvTitle.setText(book.getTitle());
            tvContent.setText(book.getAuthor());
            // For 3 unread chapters the label reads "3章未读"; zero or fewer hides it.
            if (book.getUnread_chapter()>0){
                unReadChapter.setVisibility(View.VISIBLE);
                unReadChapter.setText(book.getUnread_chapter()+"章未读");
            }else {
                unReadChapter.setVisibility(View.GONE);
            }
            hasReadChapter.setText("已读至："+"第"+book.getPagenum()+"章");
            lastChapter.setText( "最新章节：" +book.getLatest_chapter());
            choiceStatusTv.setVisibility(View.VISIBLE);
            // The constant comes first in the comparison, so a null finish flag falls to the else
            // icon rather than throwing.
            if ("0".equals(book.getFinishflag())) {
                choiceStatusTv.setImageResource(R.mipmap.lzz_icon);
            } else {
                choiceStatusTv.setImageResource(R.mipmap.ywj_icon);
            }

            // Listeners are replaced on every bind and capture the final book, so a click reports
            // the book bound last to this row.
            item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (bookShelfAllViewListener!=null){
                        bookShelfAllViewListener.onItemClick(book,v);
                    }

                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (bookShelfAllViewListener!=null){
                        bookShelfAllViewListener.onItemLongClick(book,v);
                    }
                    // Returning true consumes the long press, so no regular click follows it.
                    return true;
                }
            });
        }


    }
}
