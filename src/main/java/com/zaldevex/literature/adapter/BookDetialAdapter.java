/*
 * Backs a book-detail screen as a RecyclerView with three row kinds, chosen by each DetailItem's
 * type: 0 is the intro row (description, latest chapter, update time, up to three clickable tags
 * and an optional related-book banner), 1 is the comment preview and 2 is the recommendation list.
 * The hosting screen supplies the rows through the constructor or boundData, plus the book id,
 * total comment count, grade flag and two listeners through setters. Click handlers in the holders
 * send analytics events and then start activities or call back through JumpToReadListener and
 * RewardClickListener. The context must be a BaseAppActivity, because tag clicks, the banner and
 * recommendation clicks cast it to call addCounter, goDetilsBookAll and goReadBookAll.
 */
package com.zaldevex.literature.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AllCommentActivity;
import com.zaldevex.literature.activity.EvaluateBookActivity;
import com.zaldevex.literature.activity.LoginActivity;
import com.zaldevex.literature.activity.SearchResultActivity;
import com.zaldevex.literature.app.ReaderApplication;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.DetailItem;
import com.zaldevex.literature.listeners.BookShelfAllViewListener;
import com.zaldevex.literature.listeners.JumpToReadListener;
import com.zaldevex.literature.listeners.RewardClickListener;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.uiview.XCRecyclerView;
import com.zaldevex.literature.util.PicassoUtil;
import com.baidu.soleagencysdk.util.ApplicationUtil;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The adapter is also the click listener for the comment footer's "look all" link and the
 * BookShelfAllViewListener handed to each recommendation list adapter, so both routes come back to
 * this class.
 */
public class BookDetialAdapter extends RecyclerView.Adapter implements View.OnClickListener, BookShelfAllViewListener {
    /**
     * Points into the most recently created intro holder. The InTroViewHolder constructor assigns
     * it, so it stays null, and setStarAnimator does nothing, until an intro row has been created.
     */
    private TextView vote_month_tv_num;
    private AnimatorSet set;
    private JumpToReadListener jumpToReadListener;
    public RewardClickListener rewardClickListener;
    private List<DetailItem> detailItems;
    private Context context;
    /**
     * Created once, on the first bind of a comment row whose list is non-empty. Later binds only
     * ask it to refresh, so header, footer and layout manager are attached a single time.
     */
    private CommentDetailRvAdapter CommentDetailRvAdapter;
    /**
     * Read only when the comment adapter is first created, so setTotalComment must run before the
     * comment row first binds for the header count to show.
     */
    private String totalComment = "";
    /**
     * Copied into the comment adapter and into the evaluate and all-comments intents; call
     * setBookId before the comment row binds, because the comment adapter receives it only once.
     */
    private String bookid = "";
    /**
     * Day-precision pattern used to render the intro row's update time.
     */
    private SimpleDateFormat format;
    private String bookChannel;
    private String isGrade;

    public BookDetialAdapter(List<DetailItem> detailItems, Context context) {
        this.detailItems = detailItems;
        this.context = context;
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    public void setJumpToReadListener(JumpToReadListener jumpToReadListener) {
        this.jumpToReadListener = jumpToReadListener;
    }

    public void setRewardClickListener(RewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    public void setIsGrade(String is_grade) {
        this.isGrade = is_grade;
    }

    /**
     * Replaces the row list and stores the channel name that the recommendation row puts into its
     * version text, then rebinds every row.
     */
    public void boundData(List<DetailItem> detailItems, String bookChannel) {
        this.detailItems = detailItems;
        this.bookChannel = bookChannel;
        notifyDataSetChanged();
    }

    /**
     * Shows the vote delta, e.g. star "5" becomes "+5", over the intro row's counter view.
     */
    @SuppressLint("WrongConstant")
    public void setStarAnimator(String star) {
        if (vote_month_tv_num != null) {
            vote_month_tv_num.setVisibility(View.VISIBLE);
            vote_month_tv_num.setText("+" + star);

            ObjectAnimator anim1 = ObjectAnimator.ofFloat(vote_month_tv_num, "alpha",
                    0.0f, 1.0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(vote_month_tv_num, "scaleY",
                    0.4f, 1f);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(vote_month_tv_num, "scaleX",
                    0.4f, 1f);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(vote_month_tv_num, "alpha",
                    1f, 0.0f);

            // setDuration on the set applies to every child animator, so the scale-up and fade-in
            // run together for 1000 ms and the fade-out then runs for another 1000 ms, about two
            // seconds in all.
            set = new AnimatorSet();
            set.play(anim2).with(anim3).with(anim1).before(anim4);
            set.setDuration(1000);

            set.start();


        }

    }

    /**
     * Maps the type from getItemViewType to a holder: 0 intro, 1 comments, 2 recommendations. Any
     * other type leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // The intro layout is inflated without a parent, and the parent is passed separately
            // to the holder, which keeps it as mParent.
            holder = new InTroViewHolder(LayoutInflater.from(context).inflate(R.layout.detial_book_brief, null), parent);
        } else if (viewType == 1) {
            holder = new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_comm_item, parent, false));
        } else if (viewType == 2) {
            holder = new RecommandViewHolder(LayoutInflater.from(context).inflate(R.layout.detail_recommand_item, parent, false));
        }
        return holder;
    }

    /**
     * Fills the tag flow layout from a list, showing at most the first three entries; a null or
     * empty list just leaves the layout cleared.
     */
    private void updateUi(final List<String> list, InTroViewHolder viewHolder) {
        viewHolder.flowLayout.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        int size = list.size();
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            final String data = list.get(i);
            TextView tv = new TextView(context);
            tv.setText(data);
            tv.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            // The margins are set after setLayoutParams, but on the same params object, so they
            // still take effect when the view is laid out.
            params.setMargins(26, 0, 26, 0);
            tv.setPadding(15, 2, 15, 2);
            tv.setTextColor(Color.parseColor("#ff181818"));
            tv.setBackgroundResource(R.drawable.circle_ret_orange_gay);
            viewHolder.flowLayout.addView(tv);
            // Tapping a tag records a counter and opens the search results with the tag text as
            // the keyword.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).addCounter("bookdetail_bookTag");
                    Intent intent3 = new Intent();
                    intent3.setClass(context, SearchResultActivity.class);
                    intent3.putExtra("keyword", data);
                    context.startActivity(intent3);
                }
            });
        }
    }

    /**
     * Comma-separated version used by onBindViewHolder. "a,b,c,d" shows a, b and c; only input
     * made solely of commas, such as ",,", splits to an empty array and hits the early return.
     * Apart from that, it differs from the list version only in its lighter text colour.
     */
    private void updateUi(String tagsStr, final InTroViewHolder viewHolder) {
        final String[] tags = tagsStr.split(",");
        viewHolder.flowLayout.removeAllViews();
        if (tags.length == 0) {
            return;
        }
        int size = tags.length;
        if (size > 3) {
            size = 3;
        }
        for (int i = 0; i < size; i++) {
            final String data = tags[i];
            TextView tv = new TextView(context);
            tv.setText(data);
            tv.setTextSize(13);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(params);
            params.setMargins(26, 0, 26, 0);
            tv.setPadding(15, 2, 15, 2);
            tv.setTextColor(Color.parseColor("#ff999999"));
            tv.setBackgroundResource(R.drawable.circle_ret_orange_gay);
            viewHolder.flowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseAppActivity) context).addCounter("bookdetail_bookTag");
                    Intent intent3 = new Intent();
                    intent3.setClass(context, SearchResultActivity.class);
                    intent3.putExtra("keyword", data);
                    context.startActivity(intent3);
                }
            });
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolderbase, int position) {
        final DetailItem item = detailItems.get(position);
        if (viewHolderbase instanceof InTroViewHolder) {
            final InTroViewHolder viewHolder = (InTroViewHolder) viewHolderbase;
            viewHolder.introduction_brief_ext.setText(item.book_intor.getDescription());
            // The count text is set even though the holder hides this view in its constructor.
            viewHolder.month_vector.setText(item.book_intor.star + "枚");
            // A finish flag of "1" greys out the update-time text.
            if ("1".equals(item.book_intor.finishflag)) {
                viewHolder.update_time_tv.setTextColor(ContextCompat.getColor(context, R.color.gay_ccc));
            }
            viewHolder.chapter_detail.setText(item.book_intor.getChapterTitle());
            // The server time is in seconds, and appending "000" turns it into milliseconds: for
            // example "12" parses as 12000 ms before formatting.
            long longTime = Long.parseLong(item.book_intor.getUpdate_time() + "000");
            String timestr = format.format(longTime);
            viewHolder.update_time_tv.setText("更新于 " + timestr);
            viewHolder.tv_remmend_num.setText(item.book_intor.getVoters() + "票");
            viewHolder.tv_reward_num.setText(item.book_intor.getReceive() + "人打赏");
            viewHolder.tv_flag.setText(item.book_intor.getTags());
            // The banner is shown only when a related book has an article id; the bookType of the
            // current book decides which of the two suffix labels is shown next to its title.
            if (TextUtils.isEmpty(item.book_intor.getRelatebook().getArticleid())) {
                viewHolder.bannerRl.setVisibility(View.GONE);
                viewHolder.bannerView.setVisibility(View.GONE);
            } else {
                viewHolder.bannerRl.setVisibility(View.VISIBLE);
                viewHolder.bannerView.setVisibility(View.VISIBLE);
                viewHolder.bannerContent.setText("更新至：" + item.book_intor.getRelatebook().getSubhead());
                if (item.book_intor.getBookType() == 1) {
                    viewHolder.bannerNameRight.setText("(同名漫画)");
                } else {
                    viewHolder.bannerNameRight.setText("(同名小说)");
                }
                viewHolder.bannerName.setText(item.book_intor.getRelatebook().getTitle());
                PicassoUtil.setPiscassoLoadImage(context, item.book_intor.getRelatebook().getImagefname(), R.mipmap.zw_icon, viewHolder.bannerIcon);
                // Loads the related book's background into the banner container instead of an
                // ImageView. If loading fails, a bundled image is used instead.
                final Target mTarget = new Target() {

                    @Override
                    public void onPrepareLoad(Drawable arg0) {

                    }

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                        viewHolder.bannerRl.setBackground(new BitmapDrawable(ReaderApplication.sInstance.getResources(), bitmap));
                    }

                    @Override
                    public void onBitmapFailed(Drawable arg0) {
                        viewHolder.bannerRl.setBackgroundResource(R.mipmap.adapter_bookdetails_img);
                    }
                };
                if (!TextUtils.isEmpty(item.book_intor.getRelatebook().getBackground())) {
                    // Picasso keeps only a weak reference to a Target, so the tag gives it a
                    // strong reference and it is not collected before the bitmap arrives.
                    viewHolder.bannerRl.setTag(mTarget);
                    Picasso.with(context).load(item.book_intor.getRelatebook().getBackground()).into(mTarget);
                }
            }
            // The listener is attached even when the banner is hidden; it re-checks the article id
            // and only then logs a counter by bookType and opens the related book's detail.
            viewHolder.bannerRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(item.book_intor.getRelatebook().getArticleid())) {
                        if (item.book_intor.getBookType() == 1) {
                            ((BaseAppActivity) context).addCounter("bookdetail_samecomic_bannerguidance");
                        } else {
                            ((BaseAppActivity) context).addCounter("bookdetail_samebook_bannerguidance");
                        }
                        ((BaseAppActivity) context).goDetilsBookAll(item.book_intor.getRelatebook().getArticleid());
                    }
                }
            });
            // The tag string also goes into tv_flag above, as one plain line, before being split
            // into clickable chips here.
            updateUi(item.book_intor.getTags(), viewHolder);
        } else if (viewHolderbase instanceof CommentViewHolder) {
            CommentViewHolder viewHolder = (CommentViewHolder) viewHolderbase;
            // If the first bind has no comments, the field stays null and the empty-state view is
            // shown, so a later bind with comments still builds the adapter.
            if (CommentDetailRvAdapter == null) {
                if (item.commentList.size() != 0) {
                    CommentDetailRvAdapter = new CommentDetailRvAdapter(item.commentList, context, viewHolder.listview);
                    viewHolder.tv_no_comment.setVisibility(View.GONE);
                    CommentDetailRvAdapter.setBookid(bookid);
                    View headView = LayoutInflater.from(context).inflate(R.layout.comment_detail_lv_header, null);
                    View commentFooter = LayoutInflater.from(context).inflate(R.layout.comment_footview, null);
                    TextView lookAllComment = (TextView) commentFooter.findViewById(R.id.look_all_comment);
                    // Shared by the header and comparable to the empty-state click: logged-in
                    // users go to the evaluation screen with the grade flag and book id, others go
                    // to login.
                    View.OnClickListener mCommentClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ReaderApplication.user != null) {
                                MobclickAgent.onEvent(context, "bookdetail_newscomments_comment");
                                Intent intent = new Intent(context, EvaluateBookActivity.class);
                                intent.putExtra("is_grade", isGrade);
                                intent.putExtra("articleid", "" + bookid);
                                context.startActivity(intent);
                            } else {
                                goLogin();
                            }
                        }
                    };
                    headView.findViewById(R.id.detailHeader_ll).setOnClickListener(mCommentClickListener);
                    TextView commentTotal = (TextView) headView.findViewById(R.id.comment_total_tv);
                    lookAllComment.setOnClickListener(this);
                    // Header and footer are added only when the list has no footer yet, so a
                    // recycled list view does not get them twice.
                    if (viewHolder.listview.getFooterViewsCount() == 0) {
                        viewHolder.listview.addHeaderView(headView);
                        viewHolder.listview.addFooterView(commentFooter);
                    }
                    // Nested scrolling is turned off so the inner comment list scrolls with the
                    // outer detail list.
                    viewHolder.listview.setNestedScrollingEnabled(false);
                    viewHolder.listview.setLayoutManager(new LinearLayoutManager(context));
                    viewHolder.listview.setAdapter(CommentDetailRvAdapter);
                    commentTotal.setText(totalComment + "条评论");
                } else {
                    viewHolder.tv_no_comment.setVisibility(View.VISIBLE);
                }
            } else {
                // Comment data changes reach the existing inner adapter only through this refresh,
                // so it relies on the same comment list object being updated.
                CommentDetailRvAdapter.notifyDataSetChanged();
            }
        } else if (viewHolderbase instanceof RecommandViewHolder) {
            RecommandViewHolder viewHolder = (RecommandViewHolder) viewHolderbase;
            // Replaces the "XXXX" placeholder with the channel from boundData; once it is
            // replaced, later binds find no placeholder and leave the text as it is.
            viewHolder.versionInfo.setText(viewHolder.versionInfo.getText().toString().replace("XXXX", bookChannel));
            // A new inner adapter is built on every bind, with this class as its item listener, so
            // taps reach onItemClick.
            BookDetailsLinkAdapter bookDetailsLinkAdapter = new BookDetailsLinkAdapter(context, item.recommandList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.recyclerView.setLayoutManager(layoutManager);
            viewHolder.recyclerView.setAdapter(bookDetailsLinkAdapter);
        }
    }

    /**
     * Opens the login screen; used when an action needs ReaderApplication.user and none is set.
     */
    public void goLogin() {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type must be 0, 1 or 2 to match onCreateViewHolder.
        return detailItems.get(position).type;
    }

    @Override
    public int getItemCount() {
        return detailItems.size();
    }

    public void setTotalComment(String totalComment) {
        // Strips double quotes from the raw count, e.g. "\"12\"" becomes "12", which the header
        // later shows before its comment suffix.
        this.totalComment = totalComment.replaceAll("\"", "");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(context, AllCommentActivity.class);
        intent.putExtra("bookid", "" + bookid);
        context.startActivity(intent);
    }

    public void setBookId(String bookid) {
        this.bookid = bookid;
    }

    @Override
    public void onItemClick(Book book, View v) {
        // Records the counter and the analytics event for every tap, but opens the reader only for
        // books whose type is 1.
        ReaderApplication.acctorList.add("bookdetail_guessyoulike_click");
        MobclickAgent.onEvent(ApplicationUtil.getApplicationContext(), "details_read");
        if (book.getBookType() == 1) {
            ((BaseAppActivity) context).goReadBookAll("" + book.getArticleid());
        }
    }

    @Override
    public void onItemLongClick(Book book, View v) {

    }

    /**
     * Holds the intro row's views and sends its four tappable areas to the adapter's listeners.
     * The constructor also publishes the vote-count view to the adapter's vote_month_tv_num.
     */
    class InTroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tv_reward_num;
        public TextView month_vector;
        public ExpandableTextView introduction_brief_ext;
        public RelativeLayout detail_chapter_rl;
        public TextView chapter_detail;
        public TextView reward_rl;
        public TextView vote_month_tv;
        public TextView tv_remmend_num;
        public FlowLayout flowLayout;
        public TextView update_time_tv;
        public TextView tv_reammend;
        public View mParent;
        public TextView tv_flag;
        private final View bannerView;
        private final RelativeLayout bannerRl;
        private final ImageView bannerIcon;
        private final TextView bannerName;
        private final TextView bannerNameRight;
        private final TextView bannerContent;


        @SuppressLint("WrongConstant")
        public InTroViewHolder(View itemView, View parent) {
            super(itemView);
            this.mParent = parent;
            introduction_brief_ext = (ExpandableTextView) itemView.findViewById(R.id.introduction_brief_ext);
            chapter_detail = (TextView) itemView.findViewById(R.id.chapter_detail);
            reward_rl = (TextView) itemView.findViewById(R.id.reward_rl);
            reward_rl.setOnClickListener(this);
            month_vector = (TextView) itemView.findViewById(R.id.month_vector);
            // The month-vote, recommend and reward count views start hidden, although
            // onBindViewHolder still fills in their text.
            month_vector.setVisibility(View.GONE);
            vote_month_tv = ((TextView) itemView.findViewById(R.id.vote_month_tv));
            vote_month_tv.setText("投" + context.getString(R.string.vote_month));
            vote_month_tv.setOnClickListener(this);
            tv_remmend_num = (TextView) itemView.findViewById(R.id.tv_remmend_num);
            tv_remmend_num.setVisibility(View.GONE);
            tv_reammend = (TextView) itemView.findViewById(R.id.tv_reammend);
            tv_reammend.setOnClickListener(this);
            tv_reward_num = (TextView) itemView.findViewById(R.id.tv_reward_num);
            tv_reward_num.setVisibility(View.GONE);
            detail_chapter_rl = (RelativeLayout) itemView.findViewById(R.id.detail_chapter_rl);
            detail_chapter_rl.setOnClickListener(this);
            flowLayout = (FlowLayout) itemView.findViewById(R.id.fl);
            update_time_tv = (TextView) itemView.findViewById(R.id.update_time_tv);
            // This holder sets the adapter-level field, so setStarAnimator animates the newest
            // intro row.
            vote_month_tv_num = (TextView) itemView.findViewById(R.id.vote_month_tv_Num);
            //banner
            bannerView = itemView.findViewById(R.id.detial_book_brief_bannerView);
            bannerRl = (RelativeLayout) itemView.findViewById(R.id.detial_book_brief_banner);
            bannerIcon = (ImageView) itemView.findViewById(R.id.detial_book_brief_img_icon);
            bannerName = (TextView) itemView.findViewById(R.id.detial_book_brief_img_bookName);
            bannerNameRight = (TextView) itemView.findViewById(R.id.detial_book_brief_img_bookName_right);
            bannerContent = (TextView) itemView.findViewById(R.id.detial_book_brief_img_content);
            tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == reward_rl.getId()) {
                if (rewardClickListener != null) {
                    MobclickAgent.onEvent(context, "details_reward");
                    rewardClickListener.rewardClick();
                }
            } else if (v.getId() == detail_chapter_rl.getId()) {
                if (jumpToReadListener != null) {
                    MobclickAgent.onEvent(context, "details_mulu");
                    jumpToReadListener.jumpToRead();
                }
            } else if (v.getId() == tv_reammend.getId()) {
                if (jumpToReadListener != null) {
                    MobclickAgent.onEvent(context, "details_tuijianpiao");
                    // The recommend button goes through JumpToReadListener too, calling
                    // addPaArticlerate rather than a separate listener.
                    jumpToReadListener.addPaArticlerate();
                }
            } else if (v.getId() == vote_month_tv.getId()) {
                if (jumpToReadListener != null) {
                    MobclickAgent.onEvent(context, "details_yuepiao");
                    jumpToReadListener.voteMonth();
                }
            }
        }
    }

    /**
     * Returns the largest element, e.g. {3, 9, 4} gives 9; the array must have at least one
     * element because arr[0] is read first.
     */
    private int findMax(int[] arr) {
        int max = arr[0];
        for (int a : arr) {
            if (a > max) {
                max = a;
            }
        }
        return max;
    }

    /**
     * Holds the nested comment list and the empty-state view that onBindViewHolder switches
     * between.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        public XCRecyclerView listview;
        public LinearLayout tv_no_comment;

        public CommentViewHolder(View itemView) {
            super(itemView);
            listview = (XCRecyclerView) itemView.findViewById(R.id.comment_recyview);
            tv_no_comment = (LinearLayout) itemView.findViewById(R.id.tv_no_comment);
            // The empty-state view acts as a button for writing the first comment: logged-in users
            // go to the evaluation screen, others go to login.
            tv_no_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ReaderApplication.user != null) {
                        Intent intent3 = new Intent(context, EvaluateBookActivity.class);
                        intent3.putExtra("is_grade", "" + isGrade);
                        intent3.putExtra("articleid", "" + bookid);
                        context.startActivity(intent3);
                    } else {
                        goLogin();
                    }
                }
            });

        }
    }

    /**
     * Holds the recommendation list and the version text whose placeholder onBindViewHolder fills
     * in.
     */
    class RecommandViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView versionInfo;

        public RecommandViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.gridview);
            versionInfo = (TextView) itemView.findViewById(R.id.version_info);
        }
    }
}
