/*
 * Shows a RecyclerView list of an author's books, each row with cover, title, description and two
 * buttons. onBindViewHolder passes the position to the holder's setData, which fills the row from
 * the shared list and sets the clicks. The row opens the book details and the read button opens
 * the reader, both through the context cast to BaseAppActivity. The shelf button sends a
 * logged-out user to LoginActivity and otherwise calls collectBook. On a success code, collectBook
 * changes the button text and sets the book's is_collect to "1" in the list, so later binds show
 * it as collected.
 */
package com.zaldevex.literature.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.AuthorDateBean;
import com.zaldevex.literature.common.RemoteAPICode;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;
import com.zaldevex.literature.util.Validator;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作者专区适配器
 */

public class AuthorDateAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; it must not be null, since getItemCount reads its size.
     */
    private List<AuthorDateBean.DataBean.BookBean> book;
    
    public AuthorDateAdapter(List<AuthorDateBean.DataBean.BookBean> book, Context context) {
        this.book=book;
        this.context=context;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the RecyclerView adds the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_author_date_item,parent,false);
        return new AuthorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only AuthorViewHolder instances.
        AuthorViewHolder viewHoder = (AuthorViewHolder) holder;
        viewHoder.setData(position);


    }

    @Override
    public int getItemCount() {
        return book.size();
    }

    class AuthorViewHolder extends  RecyclerView.ViewHolder{
        private View view;
        private ImageView imageView;
        private TextView title;
        private TextView content;
        private Button startYuedu;
        private Button addShelf;

        public AuthorViewHolder(View itemView) {
            super(itemView);

            view=itemView;

            //图片
            imageView= (ImageView) view.findViewById(R.id.best_choice_book_iv);
            //小说标题
            title= (TextView) view.findViewById(R.id.tv_title);
            //小说作者
            content= (TextView) view.findViewById(R.id.tv_author);

            //开始阅读
            startYuedu= (Button) view.findViewById(R.id.startyuedu);

            //加入书架
            addShelf= (Button) view.findViewById(R.id.addShelf);


        }

        /**
         * All three listeners are set again on every bind, so a recycled holder acts on the
         * position it was last bound to, captured here as final.
         */
        public void setData(final int position){

            //设置图片
            if (!StringUtils.isBlank(book.get(position).getImagefname())){
                PicassoUtil.setPiscassoLoadImage(context,book.get(position).getImagefname(),R.mipmap.zw_icon,imageView);
            }

            //设置小说标题
            title.setText(book.get(position).getTitle());

            //设置小说简介
            content.setText(book.get(position).getDescription());

            // Any value other than "0" counts as collected; is_collect must be non-null for this
            // equals call.
            if (book.get(position).getIs_collect().equals("0")){
                addShelf.setText("加入书架");

            }else{
                addShelf.setText("已加入书架");

            }

            //点击每一项事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "authorcenter_gobookdetail");
                    ((BaseAppActivity) context).goDetilsBookAll(book.get(position).getArticleid());

                }
            });

            //加入书架
            addShelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null static user means nobody is logged in: the login screen opens and no
                    // request is sent.
                    if (ReaderApplication.user == null) {
                        Intent intent = new Intent();
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    } else {

                        MobclickAgent.onEvent(context, "authorcenter_joinbookshelf");

                        // The numeric user id becomes a string through concatenation with "".
                        collectBook(ReaderApplication.user.getUserid() + "",book.get(position).getArticleid(),position);

                    }
                }
            });

            //开始阅读
            startYuedu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "anthorcenter_beginread");

                    ((BaseAppActivity) context).goReadBookAll(book.get(position).getArticleid());


                }
            });


        }

        public void collectBook(String uid, String book_id, final int position) {
            // With no network a toast is shown and no request is made.
            if (NetUtils.checkNet() == NetType.TYPE_NONE) {
                ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                return;
            }

            JSONObject param = new JSONObject();
            // A JSONException is only printed, so the request still goes out with whatever fields
            // were added.
            try {
                param.put("uid", uid);
                param.put("token", ReaderApplication.user.getAccessToken());
                param.put("book_id", book_id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The parameters travel as a JSONObject to getAsyn; onFailure reuses the same
            // no-network toast.
            OkHttpClientManager.getInstance().getAsyn("api/user/collect_book", param, new OkHttpClientManager.StringCallback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    ToastUtils.showSingleToast("天呐！网络不给力，检查网络重试~");
                }

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonData = new JSONObject(response);

                        // 操作结果消息
                        String msg = Validator.getMsg(jsonData);


                        // The code field is compared as a string with RemoteAPICode.SUCCESS; any
                        // other code shows the message read by Validator.getMsg.
                        if (jsonData.get("code").toString().equals(RemoteAPICode.SUCCESS)) {

                            ToastUtils.showSingleToast("追书成功，书架阅读更方便！");
                            addShelf.setText("已加入书架");

                            // Updating the bean keeps the collected state when the row is bound
                            // again, because no notify call is made and only the button text was
                            // set directly.
                            book.get(position).setIs_collect("1");

                        } else {
                            ToastUtils.showSingleToast(msg);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }



    }
}
