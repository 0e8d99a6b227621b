/*
 * Shows a list of book comments in a RecyclerView, one row per DataBean, and handles taps on each
 * row. onCreateViewHolder inflates a row and the holder binds its views; onBindViewHolder then has
 * the holder fill them from the bean at that position, keeping that bean in dataBean for later
 * clicks. Taps on the like icon or count send a like request through praiseBook, which on a
 * success code flips the bean's like flag and count and updates the icon and text in place. Other
 * taps open the comment's reply screen, the book's detail page or a reply dialog, going to login
 * first where a user is required.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentReplyActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BookCommentSquareBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.dialogView.DialogCommentView;
import com.zaldevex.literature.interfaceView.ParameterCallBack;
import com.zaldevex.literature.manager.OkHttpClientManager;
import com.zaldevex.literature.uiview.CircleImageView;
import com.zaldevex.literature.util.MapUtil;
import com.zaldevex.literature.util.NetType;
import com.zaldevex.literature.util.NetUtils;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.ToastUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class BookCommentSquareAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Backing list; boundData replaces it wholesale, and the adapter adds or removes no items
     * itself.
     */
    private List<BookCommentSquareBean.DataBean> contentList;

    public BookCommentSquareAdapter(Context context, List<BookCommentSquareBean.DataBean> contentList) {
        this.context = context;
        this.contentList = contentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; attachToRoot false leaves adding
        // the view to the RecyclerView.
        return new BookCommentSquareHolder(LayoutInflater.from(context).inflate(R.layout.adapter_activity_bookcommentsquare_content, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookCommentSquareHolder bookCommentSquareHolder = (BookCommentSquareHolder) holder;
        bookCommentSquareHolder.setData(position);
    }

    @Override
    public int getItemCount() {

        // Reads the current list on each call, so a list swapped in by boundData is counted at
        // once.
        return contentList.size();
    }

    /**
     * Swaps in a new list and redraws every row; the old list is not touched.
     */
    public void boundData(List<BookCommentSquareBean.DataBean> bookRankBean) {
        this.contentList = bookRankBean;
        notifyDataSetChanged();
    }

    class BookCommentSquareHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.logo)
        CircleImageView logo;
        @BindView(R.id.nickname)
        TextView nickname;
        @BindView(R.id.linkicon)
        ImageView linkicon;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.message)
        TextView message;
        @BindView(R.id.messageDetails)
        TextView messageDetails;
        @BindView(R.id.imagefname)
        ImageView imagefname;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.ratingBar)
        RatingBar ratingBar;
        @BindView(R.id.choice_vip_tv_item)
        TextView vipLevel;
        @BindView(R.id.grade)
        TextView grade;
        @BindView(R.id.dateline)
        TextView dateline;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.money)
        TextView money;
        @BindView(R.id.author)
        TextView author;
        @BindView(R.id.bookRl)
        RelativeLayout bookRl;
        @BindView(R.id.ll)
        LinearLayout linearLayout;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        @BindView(R.id.iv_sVip)
        ImageView iv_sVip;
        /**
         * Bean of the row last bound to this holder; onClick reads it, so clicks act on the
         * current position's data after the holder is recycled.
         */
        private BookCommentSquareBean.DataBean dataBean;

        public BookCommentSquareHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @SuppressLint("ResourceType")
        public void setData(int i) {
            // Views are reused between rows, so each optional view gets its visibility set in both
            // branches rather than only when shown.
            dataBean = contentList.get(i);
            PicassoUtil.setPiscassoLoadImage(context, dataBean.getLogo(), R.mipmap.icon_default_avatar, logo);
            PicassoUtil.setPiscassoLoadImage(context, dataBean.getImagefname(), R.mipmap.zw_icon, imagefname);
            nickname.setText(dataBean.getNickname());
            likeNum.setText(dataBean.getLike_num());
            message.setText(dataBean.getMessage());
            title.setText(dataBean.getTitle());
            author.setText(dataBean.getAuthor());
            if (dataBean.getIs_svip().equals("0")) {
                iv_sVip.setVisibility(View.GONE);
            } else {
                iv_sVip.setVisibility(View.VISIBLE);
            }


            // The check is posted so it runs after the message has been laid out, since getLayout
            // can return null before that. If the last line hides more than 3 characters behind an
            // ellipsis, e.g. 10, the details link is shown; with 2 or none it is hidden. With zero
            // lines the link keeps its previous visibility.
            message.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = message.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            if (layout.getEllipsisCount(lines - 1) > 3) {
                                messageDetails.setVisibility(View.VISIBLE);
                            } else {
                                messageDetails.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        messageDetails.setVisibility(View.GONE);
                    }
                }
            });

            //星级显示
            if (!(TextUtils.isEmpty(dataBean.getGrade()))) {
                // The grade is parsed as a float, e.g. "4.5" gives four and a half stars; text
                // that is not a number makes parseFloat throw.
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(Float.parseFloat(dataBean.getGrade()));
            } else {
                // INVISIBLE rather than GONE keeps the bar's space, so the row layout does not
                // shift.
                ratingBar.setVisibility(View.INVISIBLE);
            }

            reply.setText(dataBean.getReplyNum());
            money.setText(dataBean.getMoney());
            grade.setText(dataBean.getGrade());
            dateline.setText(dataBean.getDateline());
            // Level "3" shows as "Lv3"; an empty level or "0" hides the label.
            if (!TextUtils.isEmpty(dataBean.getLevel()) && !dataBean.getLevel().equals("0")) {
                vipLevel.setVisibility(View.VISIBLE);
                vipLevel.setText("Lv" + dataBean.getLevel());
            } else {
                vipLevel.setVisibility(View.GONE);
            }

            //vip标识
            if(!TextUtils.isEmpty(dataBean.getVip_level()) && !dataBean.getVip_level().equals("0")){
                // Levels 1 to 7 each pick a matching badge; any other nonzero value, e.g. "8",
                // hides the badge as if no level were set.
                ivVip.setVisibility(View.VISIBLE);
                if(dataBean.getVip_level().equals("1")){
                    ivVip.setImageResource(R.mipmap.dengji_vip1);
                }else if(dataBean.getVip_level().equals("2")){
                    ivVip.setImageResource(R.mipmap.dengji_vip2);
                }else if(dataBean.getVip_level().equals("3")){
                    ivVip.setImageResource(R.mipmap.dengji_vip3);
                }else if(dataBean.getVip_level().equals("4")){
                    ivVip.setImageResource(R.mipmap.dengji_vip4);
                }else if(dataBean.getVip_level().equals("5")){
                    ivVip.setImageResource(R.mipmap.dengji_vip5);
                }else if(dataBean.getVip_level().equals("6")){
                    ivVip.setImageResource(R.mipmap.dengji_vip6);
                }else if(dataBean.getVip_level().equals("7")){
                    ivVip.setImageResource(R.mipmap.dengji_vip7);
                }else {
                    ivVip.setVisibility(View.GONE);
                }
            }else{
                ivVip.setVisibility(View.GONE);
            }

            // The icon and count color show whether the current user already liked this comment;
            // an is_like value of "0" means not liked.
            if (dataBean.getIs_like().equals("0")) {
                //未点赞
                linkicon.setBackgroundResource(R.mipmap.dianzan);
                likeNum.setText(dataBean.getLike_num());
                likeNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
            } else {
                //点赞
                linkicon.setBackgroundResource(R.mipmap.dianzan_sel);
                likeNum.setText(dataBean.getLike_num());
                likeNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
            }
        }

        @OnClick({R.id.bookRl, R.id.linkicon, R.id.reply, R.id.like_num, R.id.messageDetails, R.id.ll})
        public void onClick(View v) {
            // Views are told apart by id; the view binding class wires all six to this method.
            switch (v.getId()) {
                case R.id.linkicon:
                case R.id.like_num:
                    // Liking needs a signed-in user; without one, the host activity's login flow
                    // starts and nothing is sent. context must be a BaseAppActivity, or the cast
                    // throws.
                    if (ReaderApplication.user == null) {
                        ((BaseAppActivity) context).goLoginAll();
                        return;
                    }
                    // The bean and its two views are passed on so the response can update them
                    // without looking the row up again.
                    praiseBook("" + ReaderApplication.user.getUserid(), dataBean.getPid(), linkicon, likeNum, dataBean);
                    break;
                case R.id.messageDetails:
                case R.id.ll:
                    ((BaseAppActivity) context).addAcctorList("discover_bookcomment_clickcontent");
                    // Opens the reply list for this comment, passing the comment id, the book id
                    // and the current reply count as extras.
                    Intent intent = new Intent();
                    intent.setClass(context, AllCommentReplyActivity.class);
                    intent.putExtra("pid", dataBean.getPid());
                    intent.putExtra("bookid", dataBean.getArticleid());
                    intent.putExtra("puid", dataBean.getArticleid());
                    intent.putExtra("replaytotal", dataBean.getReplyNum());
                    context.startActivity(intent);
                    break;
                case R.id.bookRl:
                    ((BaseAppActivity) context).addAcctorList("discover_bookcomment_clickbookmsg");
                    ((BaseAppActivity) context).goDetilsBookAll(dataBean.getArticleid());
                    break;
                case R.id.reply:
                    if (ReaderApplication.user == null) {
                        ((BaseAppActivity) context).goLoginAll();
                        return;
                    }
                    // Shows an edit dialog tied to this book and comment.
                    DialogCommentView commentDialog = new DialogCommentView(context, dataBean.getArticleid(), dataBean.getPid(), "");
                    commentDialog.showEditDialog();
                    commentDialog.setCommentDialogView(new DialogCommentView.CommentDialogView() {
                        @Override
                        public void commentDialogView(String msg) {

                        }
                    });
                    //评论
                    break;
            }
        }
    }

    /*
        点赞
        */
    private void praiseBook(String userId, String pid, final ImageView zan, final TextView zanNum, final BookCommentSquareBean.DataBean comment) {
        // With no network, a toast is shown and no request is made.
        if (NetUtils.checkNet() == NetType.TYPE_NONE) {
            ToastUtils.showSingleToast("\u5929\u5450\uff01\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u68c0\u67e5\u7f51\u7edc\u91cd\u8bd5~");
            return;
        }
        // A one-element array lets the callback below hand the URL text it produces out of the
        // anonymous class, which may only capture effectively final locals.
        final String[] checkurl = {""};
        Map<String, String> map = MapUtil.getSortMap(new ParameterCallBack() {
            @Override
            public void commonUrlParameter(String commonUrlParameter) {
                checkurl[0] = commonUrlParameter;
            }
        }, UrlConstant.COMMENTLIKE);
        MapUtil.putKeyValue(map, new String[]{"userid", userId + "", "pid", pid});
        // The signature is computed over the sorted parameter map, including the userid and pid
        // added just before, so those two must be in the map before this call.
        String md5 = MapUtil.getValueKeyStringMd5(map, "SIGN_KEY_PLACEHOLDER", "bookDetails/commentLike");
        // The signature is substituted into the format slot of the URL text, and then userid and
        // pid are appended as query parameters matching the signed values.
        checkurl[0] = String.format(checkurl[0], md5);
        checkurl[0] += "&userid=" + userId + "&pid=" + pid;
        OkHttpClientManager.getInstance().getAsyn(checkurl[0], new OkHttpClientManager.StringCallback() {
            @SuppressLint("ResourceType")
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String type = object.getString("code");
                    // Only a code of "200" changes state; any other code leaves the icon and count
                    // as they were.
                    if (type.equals("200")) {
                        // The like toggles from the bean's current flag: e.g. not liked with count
                        // "12" becomes liked with "13", and liked with "13" returns to "12".
                        if (comment.getIs_like().equals("0")) {
                            comment.setIs_like("1");
                            zan.setBackgroundResource(R.mipmap.dianzan_sel);
                            int likeIndex = Integer.parseInt(comment.getLike_num());
                            zanNum.setText(String.valueOf(likeIndex + 1));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.common)));
                            // The new count is written back to the bean, so rebinding this row
                            // later shows the same value.
                            comment.setLike_num(zanNum.getText().toString().trim());
                        } else {
                            comment.setIs_like("0");
                            zan.setBackgroundResource(R.mipmap.dianzan);
                            int likeIndex = Integer.parseInt(comment.getLike_num());
                            zanNum.setText(String.valueOf(likeIndex - 1));
                            zanNum.setTextColor(Color.parseColor(context.getString(R.color.update_info_hintcolor)));
                            comment.setLike_num(zanNum.getText().toString().trim());
                        }
                    }
                    // Runs whatever the code is, but is skipped if parsing the response or the
                    // count throws; exceptions are only printed.
                    zan.setClickable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        });
    }
}
