/*
 * Shows a list of books in a RecyclerView, one item per entry of the given list, and forwards taps
 * and long presses on an item to a listener. Each holder fills the title, description, author, a
 * completion label and a cover image from the Book at its position. The holder also has two server
 * requests that add the bound book to, or remove it from, the user's collection. On success they
 * set the book's collect flag, redraw the whole list and notify an observer keyed
 * "BookShelfFragment".
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.manager.ObservableManager;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailsLinkAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The constructor stores this list itself. getItemCount and setData both read it, so changes
     * made to it elsewhere appear only after a notify call.
     */
    private List<Book> bookList;
    /**
     * May be null; both click handlers check for null before calling it.
     */
    private BookShelfAllViewListener bookShelfAllViewListener;

    public BookDetailsLinkAdapter(Context context, List<Book> bookList, BookShelfAllViewListener bookShelfAllViewListener) {
        this.context = context;
        this.bookList = bookList;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item's root layout_ attributes have no parent to apply to, and
        // RecyclerView gives the view its default layout params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_recommend_vertical,null);
        return new BookDetailsLinkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookDetailsLinkViewHolder)holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return bookList.size();
    }

    class BookDetailsLinkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView mTvContent;
        @BindView(R.id.rl_author)
        RelativeLayout mRlAuthor;
        @BindView(R.id.tv_author)
        TextView mTvAuthor;
        @BindView(R.id.tv_flag)
        TextView mTvFlag;
        @BindView(R.id.detail_item_ll)
        LinearLayout mDetailItemLl;

        /**
         * Book bound most recently by setData. The click handlers and the collect callbacks read
         * this field when they run, not when they were created.
         */
        private Book book;

        public BookDetailsLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(int position) {
            // position must lie within bookList, otherwise get throws.
            book = bookList.get(position);
            tvTitle.setText(book.getTitle());
            mTvContent.setText(book.getDescription());
            mTvAuthor.setText(book.getAuthor());
            // A finish flag of "1" gives the green "finished" label. Any other value, including
            // null, gives the light-blue "serializing" label.
            if("1".equals(book.getFinishflag())){
                mTvFlag.setTextColor(ContextCompat.getColor(context, R.color.green));
                mTvFlag.setText("完结");
            }else{
                mTvFlag.setText("连载中");
                mTvFlag.setTextColor(ContextCompat.getColor(context, R.color.light_blue));
            }
            PicassoUtil.setPiscassoLoadImage(context,book.getImagefname(),R.mipmap.zw_icon,ivCover);
            // Listeners are replaced on every bind, so a recycled holder never reports the book
            // from its previous position.
            mDetailItemLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bookShelfAllViewListener != null){
                        bookShelfAllViewListener.onItemClick(book, view);
                    }
                }
            });

            mDetailItemLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(bookShelfAllViewListener != null){
                        bookShelfAllViewListener.onItemLongClick(book, view);
                    }
                    // Returning true consumes the long press, so the ordinary click listener is
                    // not also triggered.
                    return true;
                }
            });
        }

        /**
         * 收藏书籍
         * @param uid
         * @param book_id
         */
        public void collectBook(final String uid, String book_id) {
            // A JSONException while filling the body is only printed. The request is still sent
            // with whatever fields were added before the failure.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
                // ReaderApplication.user must be non-null before this call, or a
                // NullPointerException is thrown.
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
                jsonObject.put("book_id", book_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClientManager.getInstance().getAsyn("api/user/collect_book", jsonObject, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String msg = Validator.getMsg(jsonObject);
                        // Success is decided by comparing the string form of code with
                        // RemoteAPICode.SUCCESS, so a numeric or a string code matches equally.
                        if(jsonObject.get("code").toString().equals(RemoteAPICode.SUCCESS)){
                            // On success, the shelf observer is told to refresh and the bound book
                            // is marked collected with "1". The whole outer adapter then redraws.
                            ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
                            book.setIs_collect("1");
                            notifyDataSetChanged();
                            ToastUtils.showSingleToast("添加成功");
                        }else {
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * 取消收藏
         * @param uid
         * @param book_id
         */
        public void deletMyCollect(String uid, String book_id) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("uid", uid);
                jsonObject.put("token", ReaderApplication.user.getAccessToken());
                // Unlike collectBook, this request sends book_id as a one-element JSON array.
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(book_id);
                jsonObject.put("book_id", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            OkHttpClientManager.getInstance().getAsyn("api/user/discollect_book", jsonObject, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast("删除异常，重新删除");
                }

                @Override
                public void onResponse(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException if code is missing, and JSONException is
                        // the only exception type caught below.
                        String code = jsonObject.getString("code");
                        String msg = Validator.getMsg(jsonObject);
                        if(code.equals(RemoteAPICode.SUCCESS)){
                            ObservableManager.newInstance().notify("BookShelfFragment", "refreshCollect");
                            // Marks the book uncollected with "0" and redraws. The server message
                            // is shown whether the call succeeds or fails.
                            book.setIs_collect("0");
                            notifyDataSetChanged();
                            ToastUtils.showSingleToast(msg);
                        }else {
                            ToastUtils.showSingleToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
