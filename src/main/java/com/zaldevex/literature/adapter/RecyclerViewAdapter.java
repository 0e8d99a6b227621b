/*
 * Feeds a RecyclerView whose rows come from choiceSectionBean.getListAll(): each entry's
 * getViewType() picks one of ten holder kinds, and onBindViewHolder fills that holder from the
 * entry or from separately supplied lists (banners, a four-book list, pages of free books, a
 * hot-list grid). Callers hand those lists in through the setters and getters, then call
 * boundData, which rebuilds the two grid adapters and refreshes every row. Several rows host
 * ViewPagers that move on their own: binding stores the pager in a field and posts a delayed
 * message to the one shared mHandler, and each page scroll posts the next message, so one Handler
 * drives every carousel. Dragging a pager cancels its pending message, and the indicator dots are
 * rebuilt from list sizes and lit by position modulo the list size.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldevex.literature.R;
import com.zaldevex.literature.activity.AdvActivity;
import com.zaldevex.literature.activity.AuthorDateActivity;
import com.zaldevex.literature.activity.BookDetailListActivity;
import com.zaldevex.literature.activity.BookRoomActivity;
import com.zaldevex.literature.activity.DetailActivity;
import com.zaldevex.literature.activity.NewBookActivity;
import com.zaldevex.literature.activity.Ranking2Activity;
import com.zaldevex.literature.activity.SpecialZtActivity;
import com.zaldevex.literature.base.BaseAppActivity;
import com.zaldevex.literature.bean.BannerLink;
import com.zaldevex.literature.bean.Book;
import com.zaldevex.literature.bean.ChoiceSectionBean;
import com.zaldevex.literature.bean.TopBanner;
import com.zaldevex.literature.common.AppBean;
import com.zaldevex.literature.common.UrlConstant;
import com.zaldevex.literature.listeners.RecycleItemClickListener;
import com.zaldevex.literature.uiview.CustomViewPager;
import com.zaldevex.literature.uiview.FlowLayout;
import com.zaldevex.literature.uiview.NewGirdView;
import com.zaldevex.literature.util.DensityUtil;
import com.zaldevex.literature.util.PicassoUtil;
import com.zaldevex.literature.util.TextViewTimeCountUtil;
import com.blankj.utilcode.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All rows share one ChoiceSectionBean. Its getListAll() must stay index-aligned with the row
 * count last notified, because the row count, the view type and the binding all read it by adapter
 * position.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Message codes for mHandler. Each code moves a different carousel, so removing pending
     * messages for one code never stops the others.
     */
    private final int HOME_AD_RESULT = 1;
    private final int HOME_AD_IMAGE = 2;
    private final int HOME_AD_HEADERBANNER = 3;

    /**
     * Created once in initBannerHeader and reused for as long as the header pager still has an
     * adapter.
     */
    private BannerAdapter bannerHeaderAdapter;
    /**
     * Both of these fields are assigned by ItemBannerHeaderHolder's constructor, so they always
     * point at the views of the most recently created header row.
     */
    private LinearLayout llIndexContainer;
    private ViewPager vp_shuffling;
    /**
     * Filled by boundData with at most eight books from section1 and handed to
     * bestChoiceGridViewAdapter.
     */
    List<Book> editor_recommend = new ArrayList<>();
    /**
     * Filled the same way from section14 and handed to bestChoiceGridViewShortAdapter.
     */
    List<Book> editorShort_recommend = new ArrayList<>();
    /**
     * Replaced by setFourList. An empty list shrinks the four-book row to zero size when it is
     * bound.
     */
    private List<Book> fourList = new ArrayList<>();
    ChoiceSectionBean choiceSectionBean;
    private RecycleItemClickListener recycleItemClickListener;
    private Context context;
    /**
     * These pager fields are assigned during binding so mHandler knows which views to move. Each
     * one keeps only the last bound pager of its kind.
     */
    private ViewPager freeViewPager;
    private ViewPager timeFreeViewPaper;
    /**
     * Shared by both image-carousel row kinds. HOME_AD_IMAGE moves whichever of the two was bound
     * last.
     */
    private ViewPager imageViewPager;
    /**
     * Section label compared against literals: "男生书库" gives manOrWoman 1 for detail pages, and
     * "漫画" switches the four-book grid to its comic behaviour.
     */
    private String type;
    /**
     * Both grid adapters are rebuilt by boundData. Each stays null until a call finds its matching
     * section non-null.
     */
    public BestChoiceGridViewShortAdapter bestChoiceGridViewShortAdapter;
    public BestChoiceGridViewAdapter bestChoiceGridViewAdapter;
    /**
     * Maps each countdown TextView to its running timer. When a recycled title row is bound again,
     * the old timer on that same view can be found and cancelled before a new one starts.
     */
    private Map<TextView, TextViewTimeCountUtil> leftTimeMap = new HashMap<>();
    /**
     * Each inner list is one carousel page of books. Nothing in this class adds to these lists, so
     * whoever calls the getters fills them.
     */
    private List<List<Book>> freelistListBook = new ArrayList<>();
    private List<List<Book>> timeFreelistListBook = new ArrayList<>();
    /**
     * Pages for the TYPE_SEVEN_LEVEL image carousel. An empty list hides that row.
     */
    private List<TopBanner> adapterBanner = new ArrayList<>();
    //中间的Banner
    private List<TopBanner>  midBanner = new ArrayList<>();
    /**
     * Kept as one list object for the adapter's lifetime; setBannerHeaderData refills it in place.
     */
    private List<TopBanner> bannerHeaderData = new ArrayList<>();
    /**
     * choiceSectionBean may be null here. In that case the row count and the view type both report
     * zero until boundData supplies a bean.
     */
    public RecyclerViewAdapter(ChoiceSectionBean choiceSectionBean, Context context, RecycleItemClickListener recycleItemClickListener, String type) {
        this.choiceSectionBean = choiceSectionBean;
        this.context = context;
        this.recycleItemClickListener = recycleItemClickListener;
        this.type = type;
    }

    public void setFourList(List<Book> fourList) {
        this.fourList = fourList;
    }

    public void setAdapterBanner(List<TopBanner>  adapterBanner) {
        this.adapterBanner = adapterBanner;
    }

    /**
     * Pages for the TYPE_TEN_LEVEL carousel. An empty list hides that row on bind.
     */
    public void setMidBannerNew(List<TopBanner>  midBanner) {
        this.midBanner = midBanner;
    }

    /**
     * Returns the live field, not a copy. Whatever callers add is what the time-free carousel
     * shows on its next bind.
     */
    public List<List<Book>> getTimeFreelistListBook() {
        return timeFreelistListBook;
    }

    /**
     * Also returns the live field. Its size decides whether the free-book carousel loops (more
     * than one page) or sits still.
     */
    public List<List<Book>> getFreeListListBook() {
        return freelistListBook;
    }

    /**
     * Single-image banner row (TYPE_SECOND_LEVEL). It shows the first entry of bannerLinks.
     */
    static class ItemImageViewHolder extends RecyclerView.ViewHolder {
        private View views1;
        private ImageView choice_center_banner_iv;

        public ItemImageViewHolder(View itemView) {
            super(itemView);
            views1 = itemView.findViewById(R.id.views1);
            choice_center_banner_iv = (ImageView) itemView.findViewById(R.id.choice_center_banner_iv);
        }
    }

    /**
     * Holder for the TYPE_SEVEN_LEVEL carousel. viewById is the row root that gets resized on
     * bind, and linearLayout holds the indicator dots.
     */
    private class ItemImagePagerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout viewById;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerViewHolder(View itemView) {
            super(itemView);
            viewById = (LinearLayout) itemView.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = (ViewPager) itemView.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * Same layout and fields as ItemImagePagerViewHolder, but a separate class. The instanceof
     * chain in onBindViewHolder uses that difference to tell the TYPE_TEN_LEVEL row apart and feed
     * it midBanner.
     */
    private class ItemImagePagerNewsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout viewById;
        private ViewPager viewPager;
        private LinearLayout linearLayout;

        public ItemImagePagerNewsViewHolder(View itemView) {
            super(itemView);
            viewById = (LinearLayout) itemView.findViewById(R.id.adapter_carfully_imagepager);
            viewPager = (ViewPager) itemView.findViewById(R.id.adapter_carfullt_imgpager_vp);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.adapter_carfullt_imgpager_ll);
        }
    }

    /**
     * Four-book grid row. It keeps its own listener reference for grid clicks on entries that
     * match none of the named shortcuts.
     */
    private class ItemTwoGridViewHolder extends RecyclerView.ViewHolder {
        private RecycleItemClickListener recycleItemClickListener;
        private LinearLayout gridFourLl;
        private NewGirdView newGridView;
        private final ImageView carfullyIvTitle;

        public ItemTwoGridViewHolder(View itemView, RecycleItemClickListener clickListener) {
            super(itemView);
            this.recycleItemClickListener = clickListener;
            gridFourLl = (LinearLayout) itemView.findViewById(R.id.gridfour_Ll);
            newGridView = (NewGirdView) itemView.findViewById(R.id.carfully_gridview);
            carfullyIvTitle = (ImageView) itemView.findViewById(R.id.carfully_iv_title);
        }
    }

    /**
     * Hot-list grid row, bound to bestChoiceGridViewAdapter.
     */
    static class ItemGridViewHolder extends RecyclerView.ViewHolder {
        private GridView gridView;

        public ItemGridViewHolder(View itemView) {
            super(itemView);
            gridView = (GridView) itemView.findViewById(R.id.gridview);
        }
    }

    /**
     * Row of shortcut entries. On bind, ll, ll1, ll2, tv3 and tv4 each get a handler that opens a
     * different screen.
     */
    static class ItemRecemmendViewHolder extends RecyclerView.ViewHolder {
        private TextView tv;
        private TextView tv1;
        private TextView tv2;
        private TextView tv3;
        private TextView tv4;
        private LinearLayout ll;
        private LinearLayout ll1;
        private LinearLayout ll2;
        private LinearLayout ll3;
        private LinearLayout ll4;

        public ItemRecemmendViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.adapter_carfullt_classfiditem_tv);
            tv1 = (TextView) itemView.findViewById(R.id.adapter_carfullt_classfiditem_tv1);
            tv2 = (TextView) itemView.findViewById(R.id.adapter_carfullt_classfiditem_tv2);
            tv3 = (TextView) itemView.findViewById(R.id.adapter_carfullt_classfiditem_tv3);
            tv4 = (TextView) itemView.findViewById(R.id.adapter_carfullt_classfiditem_tv4);
            ll = (LinearLayout) itemView.findViewById(R.id.adapter_carfullt_classfiditem_ll);
            ll1 = (LinearLayout) itemView.findViewById(R.id.adapter_carfullt_classfiditem_ll1);
            ll2 = (LinearLayout) itemView.findViewById(R.id.adapter_carfullt_classfiditem_ll2);
        }
    }

    /**
     * Book carousel row. CustomViewPager lets paging be switched off when there is only one page.
     */
    static class ItemHoriViewHolder extends RecyclerView.ViewHolder {
        private CustomViewPager viewpager;
        public LinearLayout ll_index_container;

        public ItemHoriViewHolder(View itemView) {
            super(itemView);
            viewpager = (CustomViewPager) itemView.findViewById(R.id.viewpager);
            ll_index_container = (LinearLayout) itemView.findViewById(R.id.ll_index_container);
        }
    }

    /**
     * Section heading row. timeOut shows the countdown for the limited-free heading, and more_tv
     * plus image form the refresh control.
     */
    class ItemTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView choice_title_tv;
        private TextView more_tv;
        private ImageView image;
        private TextView timeOut;
        final RecycleItemClickListener itemClickListener;
        ChoiceSectionBean choiceSectionBean;

        public ItemTitleViewHolder(View itemView, RecycleItemClickListener clickListener, ChoiceSectionBean choiceSectionBean) {
            super(itemView);
            this.itemClickListener = clickListener;
            this.choiceSectionBean = choiceSectionBean;
            choice_title_tv = (TextView) itemView.findViewById(R.id.choice_title_tv);
            more_tv = (TextView) itemView.findViewById(R.id.more_tv);
            image = (ImageView) itemView.findViewById(R.id.image);
            timeOut = (TextView) itemView.findViewById(R.id.time_out);

        }
    }

    /**
     * Only the first entry is read, by the single-image banner row; an empty list hides that row.
     */
    private List<BannerLink> bannerLinks = new ArrayList<>();

    /**
     * Ordinary book row: cover, title, description, author, serial status, an optional separator
     * line and up to three keyword tags.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View mItemView;
        private RecycleItemClickListener itemClickListener;
        private TextView tv_title;
        private TextView tv_status;
        private TextView tv_content;
        private TextView tv_author;
        public ImageView best_choice_book_iv;
        public ImageView baoyue;//包月
        private ImageView statusImage;
        private FlowLayout flowLayout;
        private View mViewLine;

        public ItemViewHolder(View mItemView, RecycleItemClickListener clickListener) {
            super(mItemView);
            this.itemClickListener = clickListener;
            this.mItemView = mItemView;
            best_choice_book_iv = (ImageView) mItemView.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) mItemView.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) mItemView.findViewById(R.id.tv_title);
            tv_status = (TextView) mItemView.findViewById(R.id.tv_status);
            // tv_content is looked up by R.id.tv_author and shows the description, while tv_author
            // comes from R.id.user_name_tv and shows the author.
            tv_content = (TextView) mItemView.findViewById(R.id.tv_author);
            tv_author = (TextView) mItemView.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) mItemView.findViewById(R.id.fl);
            statusImage = (ImageView) mItemView.findViewById(R.id.choice_status_tv);
            mViewLine = (View) mItemView.findViewById(R.id.line_tv);
        }
    }
    /**
     * Reset to 0 at the start of every boundData call and set to 1 once section1 has been copied.
     */
    private int editor_get_model = 0;

    /**
     * Ends with notifyDataSetChanged, so it must run on the main thread. Example: a section1 of 12
     * books gives 8 in editor_recommend, and one of 5 gives all 5. A null section leaves its list
     * empty but keeps the previous grid adapter in place.
     */
    public void boundData(final ChoiceSectionBean choiceSectionBean) {
        this.choiceSectionBean = choiceSectionBean;
        editor_get_model = 0;
        //本周热榜模块
        if (editor_get_model == 0) {
            // Cleared first so repeated calls do not pile up books.
            editor_recommend.clear();
            if (choiceSectionBean != null && choiceSectionBean.getSection1() != null) {
                //防止空指针导致闪退
                if (choiceSectionBean.getSection1().size() >= 8) {
                    for (int i = 0; i < 8; i++) {
                        editor_recommend.add(choiceSectionBean.getSection1().get(i));
                    }
                } else {
                    for (int i = 0; i < choiceSectionBean.getSection1().size(); i++) {
                        editor_recommend.add(choiceSectionBean.getSection1().get(i));
                    }
                }
                editor_get_model = 1;
                //热门推荐展示8本
                bestChoiceGridViewAdapter = new BestChoiceGridViewAdapter(editor_recommend, context, "bestchoiceediterrecommend", type);
            }
        }
        //编辑推荐模块
        editorShort_recommend.clear();
        // Unlike the block above, editorShort_recommend is cleared even when section14 is missing,
        // so the short grid adapter can end up over an empty list.
        if (choiceSectionBean != null && choiceSectionBean.getSection14() != null) {
            //防止空指针导致闪退
            if (choiceSectionBean.getSection14().size() >= 8) {
                for (int i = 0; i < 8; i++) {
                    editorShort_recommend.add(choiceSectionBean.getSection14().get(i));
                }
            } else {
                for (int i = 0; i < choiceSectionBean.getSection14().size(); i++) {
                    editorShort_recommend.add(choiceSectionBean.getSection14().get(i));
                }
            }
            // Rebuilt on each call that sees section14, over the list just refilled.
            bestChoiceGridViewShortAdapter = new BestChoiceGridViewShortAdapter(editorShort_recommend, context, type);
        }
        // Refreshes every row, including the grid rows that read the new adapters.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FIRST_LEVEL) {//精选推荐
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item, parent, false), recycleItemClickListener);
        } else if (viewType == TYPE_SECOND_LEVEL) {//广告
            return new ItemImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bestchoice_recycle_item_image, parent, false));
        } else if (viewType == TYPE_THREE_LEVEL) {//精选推荐展开头部title
            return new ItemTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_title_item, parent, false), recycleItemClickListener, choiceSectionBean);
        } else if (viewType == TYPE_FOUR_LEVEL) {//限时免费
            return new ItemHoriViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_horiview_item, parent, false));
        } else if (viewType == TYPE_FIVE_LEVEL) {//热门榜单
            return new ItemGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.best_choice_grid_item, parent, false));
        } else if (viewType == TYPE_SIX_LEVEL) {
            return new ItemRecemmendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfullt_classfilditem, parent, false));
        } else if (viewType == TYPE_SEVEN_LEVEL) {//全部 新版
            return new ItemImagePagerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager, parent, false));
        } else if (viewType == TYPE_TEN_LEVEL) {//中部banner 新版
            // Inflates the same layout as TYPE_SEVEN_LEVEL; only the holder class differs.
            return new ItemImagePagerNewsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_imgpager, parent, false));
        } else if (viewType == TYPE_EIGHT_LEVEL) {//四本榜 新版
            return new ItemTwoGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_carfully_gridfour, parent, false), recycleItemClickListener);
        }  else if (viewType == TYPE_ELEVEN_LEVEL) {//头部banner
            // Constructing this holder also points vp_shuffling and llIndexContainer at the new
            // views.
            return new ItemBannerHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_carfullychoce_news_recyclerview_head, parent, false));
        }else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (choiceSectionBean != null) {
            return choiceSectionBean.getListAll().get(position).getViewType();
        }
        return 0;
    }

    /**
     * 类型列表
     *
     * @param c 内容
     * @param h 内容+图片
     */
    private void updateUi(List<String> c, ItemViewHolder h) {
        h.flowLayout.removeAllViews();
        if (c == null || c.size() == 0) {
            return;
        }

        int counts = c.size();
        // Caps the number of tags at three.
        if (counts > 3) {
            counts = 3;
        }
        for (int i = 0; i < counts; i++) {
            String scb = c.get(i);
            TextView textView = new TextView(context);
            textView.setMaxEms(6);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            textView.setText(scb);
            textView.setTextSize(Float.valueOf(10));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//设置布局参数
            textView.setLayoutParams(params);
            // params is already attached to the view, so setting the margins here still applies to
            // it.
            params.setMargins(8, 0, 8, 0);
            textView.setPadding(10, 0, 10, 0);
            textView.setTextColor(Color.parseColor("#95C1e3"));
            textView.setBackgroundResource(R.drawable.carfull_choice);
            h.flowLayout.addView(textView);
        }
    }


    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Type codes expected from each Book's getViewType(). Codes 6 and 9 have no constant, and the
     * constant names do not match their values one-to-one.
     */
    private static final int TYPE_FIRST_LEVEL = 0;//精选推荐列表
    private static final int TYPE_SECOND_LEVEL = 1;//精选推荐广告一级
    private static final int TYPE_THREE_LEVEL = 2;//精选推荐标题类
    private static final int TYPE_FOUR_LEVEL = 3;//限时免费
    private static final int TYPE_FIVE_LEVEL = 4;//热门推荐
    private static final int TYPE_SIX_LEVEL = 5;
    private static final int TYPE_SEVEN_LEVEL = 7;//轮播图 新版
    private static final int TYPE_TEN_LEVEL = 10;//轮播图 新版
    private static final int TYPE_EIGHT_LEVEL = 8;//四本榜。新版
    private static final int TYPE_ELEVEN_LEVEL = 11;//顶部banner


    @Override
    @SuppressLint({"WrongConstant", "ResourceType"})
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Throws if position is past the end of getListAll(), so the list must match the row count
        // last notified.
        Book book = choiceSectionBean.getListAll().get(position);
        if (holder instanceof ItemViewHolder) {//正常tritemview
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The listener captures the position at bind time. The adapter must be notified
            // whenever entries move, so that positions are bound again.
            itemViewHolder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemViewHolder.itemClickListener != null) {
                        String mARGUMENTS = "";
                        // Picks a statistics label from fixed, inclusive position bands: 5–7,
                        // 12–14, 19–21 and 26–28. Example: position 13 gives "午夜专区", while
                        // position 8 matches no band and sends an empty string.
                        if (!(position < 5) && !(position > 7)) {
                            mARGUMENTS = "主编推荐";
                        } else if (!(position < 12) && !(position > 14)) {
                            mARGUMENTS = "午夜专区";
                        } else if (!(position < 19) && !(position > 21)) {
                            mARGUMENTS = "热销新书";
                        } else if (!(position < 26) && !(position > 28)) {
                            mARGUMENTS = "完本推荐";
                        }
                        // Both outcomes pass the same book and label to the listener, so a cover
                        // that has not loaded yet does not block the click.
                        if (itemViewHolder.best_choice_book_iv.getDrawable() != null) {
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position), mARGUMENTS);
                        } else {
                            itemViewHolder.itemClickListener.onRecycleItemClick(choiceSectionBean.getListAll().get(position), mARGUMENTS);
                        }
                    }
                }
            });

            // A bookmark of "1" hides the monthly icon. getBookMark() must not be null, because
            // equals is called on it.
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            }
            itemViewHolder.tv_author.setText(book.getAuthor());
            itemViewHolder.tv_content.setText(book.getDescription());
            itemViewHolder.tv_title.setText(book.getTitle());
            // Loads the cover with R.mipmap.zw_icon as the placeholder.
            PicassoUtil.setPiscassoLoadImage(context,book.getImagefname(),R.mipmap.zw_icon,itemViewHolder.best_choice_book_iv);
            updateUi(book.getKeyword(), itemViewHolder);
            // Section type 0 shows the separator line and any other value hides it. Setting it
            // both ways resets recycled rows.
            if (book.getSecitonType() == 0) {
                itemViewHolder.mViewLine.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.mViewLine.setVisibility(View.GONE);
            }
            // "1" marks a finished book with the green label. Any other value, including null,
            // shows the ongoing label in light blue.
            if ("1".equals(book.getFinishflag())) {
                itemViewHolder.tv_status.setText("完结");
                itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.light_blue));
                itemViewHolder.tv_status.setText("连载中");
            }

        } else if (holder instanceof ItemImageViewHolder) {
            final ItemImageViewHolder imageHolder = (ItemImageViewHolder) holder;
            // Only the first BannerLink is used. An empty list hides both the image and views1.
            if (bannerLinks.size() > 0) {
                imageHolder.views1.setVisibility(View.VISIBLE);
                imageHolder.choice_center_banner_iv.setVisibility(View.VISIBLE);
                PicassoUtil.setPiscassoLoadImage(context,bannerLinks.get(0).getCoverimg(),R.mipmap.smallbanner_bj,imageHolder.choice_center_banner_iv);
                imageHolder.choice_center_banner_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "bestchoice_midnight_bottombanner");
                        Intent intent = new Intent();

                        // A non-empty article id other than "0" opens the book's detail page.
                        // Otherwise the link opens in AdvActivity, and a null link makes the click
                        // do nothing.
                        if (!TextUtils.isEmpty(bannerLinks.get(0).getArticleid()) && !bannerLinks.get(0).getArticleid().equals("0")) {
                            Book book = new Book();
                            LogUtils.e(type);
                            int manOrWoman;
                            // manOrWoman is 1 only for the "男生书库" type. Any other type, including
                            // null, gives 2.
                            manOrWoman = "男生书库".equals(type) ? 1 : 2;
                            // Integer.parseInt throws NumberFormatException when the id is not a
                            // plain integer.
                            book.setArticleid(Integer.parseInt(bannerLinks.get(0).getArticleid()));
                            Bundle data = new Bundle();

                            intent.putExtra("book", book);
                            intent.putExtra("manOrWoman", manOrWoman);
                            intent.putExtras(data);
                            intent.putExtras(data);
                            intent.setClass(context, DetailActivity.class);
                            context.startActivity(intent);
                        } else {
                            if (bannerLinks.get(0).getLink() == null)
                                return;
                            intent.putExtra("url", bannerLinks.get(0).getLink());
                            intent.putExtra("count_source", "bestchoicecenterbanner");
                            intent.setClass(context, AdvActivity.class);
                            context.startActivity(intent);
                        }

                    }
                });
            } else {
                imageHolder.views1.setVisibility(View.GONE);
                imageHolder.choice_center_banner_iv.setVisibility(View.GONE);
                // Reset to the placeholder so a recycled view does not show a stale banner.
                imageHolder.choice_center_banner_iv.setImageResource(R.mipmap.smallbanner_bj);
            }
        } else if (holder instanceof ItemTitleViewHolder) {//精选推荐title
            final ItemTitleViewHolder itemTitleViewHolder = (ItemTitleViewHolder) holder;
            // The heading text decides which controls appear: either the refresh label and icon,
            // or the countdown for the limited-free heading.
            itemTitleViewHolder.choice_title_tv.setText(book.getTitleName());

            // getTitleName() must not be null here, because equals is called on it.
            if (book.getTitleName().equals("重磅推荐")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                // This analytics event is logged every time the row is bound, not when it is
                // clicked.
                MobclickAgent.onEvent(context, "jingxuan_change");
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("火热短篇") || book.getTitleName().equals("火热连载")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                MobclickAgent.onEvent(context, "jingxuan_change");
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.more_tv.setVisibility(View.GONE);
                itemTitleViewHolder.image.setVisibility(View.GONE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("最近更新")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("完本推荐")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("主编推荐")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("午夜专场")) {
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            } else if (book.getTitleName().equals("限时免费")) {
                // Only this branch shows timeOut and starts a countdown.
                itemTitleViewHolder.timeOut.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setVisibility(View.INVISIBLE);
                itemTitleViewHolder.more_tv.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setText("");
                // Cancels any timer already writing to this recycled TextView, so two countdowns
                // never update the same view.
                TextViewTimeCountUtil timeCountUtil = leftTimeMap.get(itemTitleViewHolder.timeOut);
                if (timeCountUtil != null) {
                    timeCountUtil.cancel();
                }
                // AppBean.freeTime must parse as a long. A value of zero falls back to a start
                // value taken from the current clock; otherwise the parsed value seeds the timer.
                // Either way the timer ticks every 1000 ms.
                if (Long.parseLong(AppBean.freeTime) == 0) {
                    final TextViewTimeCountUtil timeCountUtil1 = new TextViewTimeCountUtil(System.currentTimeMillis() / 10000, 1000, itemTitleViewHolder.timeOut, "jingxuan1");
                    timeCountUtil1.start();
                    // Stored under its TextView so the next bind of that view can cancel it.
                    leftTimeMap.put(itemTitleViewHolder.timeOut, timeCountUtil1);
                } else {
                    final TextViewTimeCountUtil timeCountUtil1 = new TextViewTimeCountUtil(Long.parseLong(AppBean.freeTime), 1000, itemTitleViewHolder.timeOut, "jingxuan2");
                    timeCountUtil1.start();
                    leftTimeMap.put(itemTitleViewHolder.timeOut, timeCountUtil1);
                }

            } else if (book.getTitleName().equals("畅销精品")) {
                // This heading shows an empty more_tv and no icon or countdown.
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setText("");
                itemTitleViewHolder.image.setVisibility(View.GONE);
            } else {
                // Any heading not named above gets the refresh label and icon.
                itemTitleViewHolder.timeOut.setVisibility(View.GONE);
                itemTitleViewHolder.more_tv.setVisibility(View.VISIBLE);
                itemTitleViewHolder.more_tv.setText("换一换");
                itemTitleViewHolder.image.setVisibility(View.VISIBLE);
                itemTitleViewHolder.image.setBackgroundResource(R.mipmap.icon_refurbish);
            }
            // A click on the heading opens the full list for six known headings, passing the
            // matching section. Every other heading does nothing here, even ones that show the
            // refresh label.
            itemTitleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choiceSectionBean.getListAll() != null) {
                        if (choiceSectionBean.getListAll().size() > 0) {
                            // Headings map to sections in this order: the first to section2, then
                            // section5, section4, section6 and section15, with "重磅推荐" going to
                            // section1.
                            if ("主编推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//编辑推荐
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection2(), choiceSectionBean.getListAll().get(position).getTitleName());
                            } else if ("畅销精品".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//畅销精品
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection5(), choiceSectionBean.getListAll().get(position).getTitleName());

                            } else if ("热销新书".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//热销新书
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection4(), choiceSectionBean.getListAll().get(position).getTitleName());

                            } else if ("完本推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//完本推荐
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection6(), choiceSectionBean.getListAll().get(position).getTitleName());

                            } else if ("午夜专区".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//午夜专区
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection15(), choiceSectionBean.getListAll().get(position).getTitleName());

                            } else if ("重磅推荐".equals(choiceSectionBean.getListAll().get(position).getTitleName())) {//本周热榜
                                itemTitleViewHolder.itemClickListener.onTitleClick(choiceSectionBean.getSection1(), choiceSectionBean.getListAll().get(position).getTitleName());

                            }
                        }
                    }
                }
            });

        } else if (holder instanceof ItemHoriViewHolder) {
            ItemHoriViewHolder itemHoriViewHolder = (ItemHoriViewHolder) holder;

            // An id of -1 marks the time-free carousel; any other id uses the free-book lists.
            // Example: 3 pages in timeFreelistListBook makes it loop, while 1 page shows it still
            // with paging off.
            if (book.getId() == -1) {
                // Stored so mHandler can reach it; only the last bound pager of each kind is kept.
                timeFreeViewPaper = itemHoriViewHolder.viewpager;
                if (timeFreelistListBook.size() > 1) {
                    publicMethod(itemHoriViewHolder, timeFreelistListBook, true, "bestchoicetimelimitbook");

                } else {
                    publicMethod(itemHoriViewHolder, timeFreelistListBook, false, "bestchoicetimelimitbook");
                }
            } else {
                freeViewPager = itemHoriViewHolder.viewpager;
                if (freelistListBook.size() > 1) {
                    publicMethod(itemHoriViewHolder, freelistListBook, true, "bestchoicehotbook");

                } else {
                    publicMethod(itemHoriViewHolder, freelistListBook, false, "bestchoicehotbook");
                }
            }

        } else if (holder instanceof ItemGridViewHolder) {
            ItemGridViewHolder itemGridViewHolder = (ItemGridViewHolder) holder;
            // May set a null adapter if boundData never saw section1. The height helper then
            // returns without resizing.
            itemGridViewHolder.gridView.setAdapter(bestChoiceGridViewAdapter);
            // Gives the grid an explicit height computed from its items.
            setListViewHeightBasedOnChildren(itemGridViewHolder.gridView);
            // Refreshes the grid after the editor_recommend contents were replaced by boundData.
            if (bestChoiceGridViewAdapter != null) {
                bestChoiceGridViewAdapter.notifyDataSetChanged();
            }

        } else if (holder instanceof ItemRecemmendViewHolder) {
            final ItemRecemmendViewHolder itemRecemmendViewHolder = (ItemRecemmendViewHolder) holder;
            // Shortcut entries; each click launches its own activity with the section type or a
            // count_source extra.
            itemRecemmendViewHolder.ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(context, NewBookActivity.class);
                    intent1.putExtra("titleName", "热销新书");
                    intent1.putExtra("type", type);
                    context.startActivity(intent1);
                }
            });
            itemRecemmendViewHolder.ll1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookrank");
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicerank");
                    intent.putExtra("type", type);
                    intent.setClass(context, Ranking2Activity.class);
                    context.startActivity(intent);
                }
            });
            itemRecemmendViewHolder.ll2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookstack");
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoicebooklibrary");
                    intent.setClass(context, BookRoomActivity.class);
                    context.startActivity(intent);
                }
            });
            // Opens UrlConstant.SUPERVIP inside AdvActivity.
            itemRecemmendViewHolder.tv3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookpackage");
                    Intent intent = new Intent();
                    intent.putExtra("url", UrlConstant.SUPERVIP);
                    intent.setClass(context, AdvActivity.class);
                    context.startActivity(intent);
                }
            });

            itemRecemmendViewHolder.tv4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(context, "bestchoice_bookactivitycenter");
                    Intent intent = new Intent();
                    intent.putExtra("count_source", "bestchoiceactivitycenter");
                    intent.setClass(context, SpecialZtActivity.class);
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof ItemImagePagerViewHolder) {
            ItemImagePagerViewHolder itemImagePagerViewHolder = (ItemImagePagerViewHolder) holder;
            // A non-empty banner list restores the row to wrap-content height and full width. An
            // empty list shrinks it to 0×0 and hides it, so it takes no space. The cast requires
            // viewById to be the item's root view, whose layout params come from the RecyclerView.
            if (adapterBanner.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemImagePagerViewHolder.viewById.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemImagePagerViewHolder.viewById.setVisibility(View.VISIBLE);
                // Becomes the pager that HOME_AD_IMAGE moves.
                imageViewPager = itemImagePagerViewHolder.viewPager;
                publicImgPager(itemImagePagerViewHolder, adapterBanner, "bestchoicecenterscrollbanner");

            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemImagePagerViewHolder.viewById.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                itemImagePagerViewHolder.viewById.setVisibility(View.GONE);
            }


        } else if (holder instanceof ItemImagePagerNewsViewHolder) {
            ItemImagePagerNewsViewHolder itemImagePagerViewHolder = (ItemImagePagerNewsViewHolder) holder;
            // Same sizing rule as the previous branch, driven by midBanner.
            if (midBanner.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemImagePagerViewHolder.viewById.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemImagePagerViewHolder.viewById.setVisibility(View.VISIBLE);
                // Takes imageViewPager over from the other image carousel.
                imageViewPager = itemImagePagerViewHolder.viewPager;
                publicImgNewsPager(itemImagePagerViewHolder, midBanner, "bestchoicecenterscrollbanner");
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemImagePagerViewHolder.viewById.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                itemImagePagerViewHolder.viewById.setVisibility(View.GONE);
            }


        } else if (holder instanceof ItemTwoGridViewHolder) {
            ItemTwoGridViewHolder itemTwoGridViewHolder = (ItemTwoGridViewHolder) holder;
            // An empty fourList collapses the row the same way the banner rows do.
            if (fourList.size() > 0) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemTwoGridViewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemTwoGridViewHolder.gridFourLl.setVisibility(View.VISIBLE);
                publicTwoGridView(itemTwoGridViewHolder,fourList);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemTwoGridViewHolder.gridFourLl.getLayoutParams();
                layoutParams.height = 0;
                layoutParams.width = 0;
                itemTwoGridViewHolder.gridFourLl.setVisibility(View.GONE);
            }

        } else if (holder instanceof ItemBannerHeaderHolder) {
            // Setup or refresh of the top banner works through the adapter-level pager fields, not
            // through this holder.
            initBannerHeader();
        }

    }

    private void initBannerHeader() {
        // Setup runs on the first bind of each header pager. Later binds of the same pager just call
        // notifyDataSetChanged on the same adapter. This depends on vp_shuffling and
        // llIndexContainer having been assigned by ItemBannerHeaderHolder's constructor first.
        if (bannerHeaderAdapter == null || vp_shuffling.getAdapter() == null) {
            // Passes bannerHeaderData, the same list object that setBannerHeaderData later
            // refills, with an empty source label.
            bannerHeaderAdapter = new BannerAdapter(context, bannerHeaderData, "");
            vp_shuffling.setAdapter(bannerHeaderAdapter);
            // Starts at count × 1000, which modulo the count is 0 and so matches the first lit
            // dot. Example: 5 banners start at item 5000, and 5000 % 5 = 0. With no banners this
            // is item 0.
            vp_shuffling.setCurrentItem(bannerHeaderData.size() * 1000, false);
            // Removes any pending move before scheduling the first one three seconds out, so
            // repeating the setup does not queue two moves.
            mHandler.removeMessages(HOME_AD_HEADERBANNER);
            mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);
            addIndicatorImageViews(bannerHeaderData.size(),llIndexContainer);
            vp_shuffling.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Guards the modulo against an empty list. Each page selection schedules the
                    // next move, which keeps the header cycling.
                    if (bannerHeaderData.size()>0) {
                        refreshPoint(position % bannerHeaderData.size());
                        mHandler.sendEmptyMessageDelayed(HOME_AD_HEADERBANNER, 3000);
                    }
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // A user drag cancels the pending move; the next page selection schedules it
                    // again.
                    if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                        if (mHandler.hasMessages(HOME_AD_HEADERBANNER)) {
                            mHandler.removeMessages(HOME_AD_HEADERBANNER);
                        }
                    }
                }

                /**
                 * 刷新指示器
                 *
                 * @param position
                 */
                private void refreshPoint(int position) {
                    if (llIndexContainer != null) {
                        // Lights only the dot matching position and dims all the others.
                        for (int i = 0; i < llIndexContainer.getChildCount(); i++) {
                            llIndexContainer.getChildAt(i).setEnabled(false);
                            if (i == position) {
                                llIndexContainer.getChildAt(i).setEnabled(true);
                            }
                        }
                    }

                }
            });
        }else {
            // The pager is already set up, so this only refreshes its pages from the shared list.
            bannerHeaderAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("WrongConstant")
    private void publicTwoGridView(ItemTwoGridViewHolder itemTwoGridViewHolder, List<Book> book) {
        // type.equals is called directly, so type must not be null for this row.
        if(type.equals("漫画")){
            itemTwoGridViewHolder.carfullyIvTitle.setVisibility(View.VISIBLE);
        }else {
            itemTwoGridViewHolder.carfullyIvTitle.setVisibility(View.GONE);
        }
        itemTwoGridViewHolder.newGridView.setVisibility(View.VISIBLE);
        CarfulltGridViewAdapter carfulltGridViewAdapter = new CarfulltGridViewAdapter(context, book,type);
        itemTwoGridViewHolder.newGridView.setAdapter(carfulltGridViewAdapter);
        itemTwoGridViewHolder.newGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // A comic entry with a non-zero article id opens its details through
                // BaseAppActivity, so context must be that activity. A zero id opens the entry's
                // link in AdvActivity instead.
                if (type.equals("漫画")) {
                    if (book.get(position).getArticleid() != 0) {
                        ((BaseAppActivity) context).goDetilsBookAll(book.get(position).getArticleid()+"");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", book.get(position).getLink());
                        intent.setClass(context, AdvActivity.class);
                        context.startActivity(intent);
                    }
                } else {
                    // Other entries are matched by name, so getName() must not be null. Three
                    // names open BookDetailListActivity with the clicked position, the name and
                    // the whole list; the Serializable cast requires that list to implement
                    // Serializable.
                    if (book.get(position).getName().equals("约会作者")) {
                        MobclickAgent.onEvent(context, "bestchoice_dateauthorcenter");
                        Intent intent = new Intent(context, AuthorDateActivity.class);
                        intent.putExtra("count_source", "bestchoiceauthorcenter");
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("完本经典")) {
                        MobclickAgent.onEvent(context, " bestchoice_bookfinishedrecommend");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("每日荐书")) {
                        MobclickAgent.onEvent(context, "bestchoice_daysrecommend");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (book.get(position).getName().equals("独家首发")) {
                        MobclickAgent.onEvent(context, "bestchoice_sendfirstbook");
                        Intent intent = new Intent(context, BookDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        bundle.putString("titleName", book.get(position).getName());
                        bundle.putSerializable("mBookList", (Serializable) book);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // Entries that match no name go to the row's listener with an empty label.
                        itemTwoGridViewHolder.recycleItemClickListener.onRecycleItemClick(book.get(position), "");
                    }
                }
            }
        });
    }

    @SuppressLint("WrongConstant")
    private void publicImgPager(ItemImagePagerViewHolder itemImagePagerViewHolder, final List<TopBanner> adapterBanner, final String source) {
        itemImagePagerViewHolder.linearLayout.setVisibility(View.VISIBLE);
        itemImagePagerViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(context, adapterBanner,source);
        itemImagePagerViewHolder.linearLayout.removeAllViews();
        addIndicatorImageViews(adapterBanner.size(),itemImagePagerViewHolder.linearLayout);
        itemImagePagerViewHolder.viewPager.setAdapter(adapter);
        itemImagePagerViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        // Returning false leaves every touch to the ViewPager's own handling.
        itemImagePagerViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Removes listeners left from earlier binds of this recycled pager, so each scroll runs
        // only one handler.
        itemImagePagerViewHolder.viewPager.clearOnPageChangeListeners();
        itemImagePagerViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapterBanner.size() > 0)
                    refreshPoint(position % adapterBanner.size());
                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending move; the scroll callbacks that follow schedule a
                // new one.
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            /**
             * 刷新指示器
             *
             * @param position
             */
            private void refreshPoint(int position) {
                if (itemImagePagerViewHolder.linearLayout != null) {
                    for (int i = 0; i < itemImagePagerViewHolder.linearLayout.getChildCount(); i++) {
                        itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == position) {
                            itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }

            }
        });
        // Starts the first automatic move.
        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
    }

    @SuppressLint("WrongConstant")
    private void publicImgNewsPager(ItemImagePagerNewsViewHolder itemImagePagerViewHolder, final List<TopBanner> adapterBanner, final String source) {
        itemImagePagerViewHolder.linearLayout.setVisibility(View.VISIBLE);
        itemImagePagerViewHolder.viewPager.setVisibility(View.VISIBLE);
        BannerAdapter adapter = new BannerAdapter(context, adapterBanner,source);
        itemImagePagerViewHolder.linearLayout.removeAllViews();
        addIndicatorImageViews(adapterBanner.size(),itemImagePagerViewHolder.linearLayout);
        itemImagePagerViewHolder.viewPager.setAdapter(adapter);
        itemImagePagerViewHolder.viewPager.setCurrentItem(adapterBanner.size() * 1000, false);
        itemImagePagerViewHolder.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Removes the listeners from earlier binds before adding a new one, so repeated binds do
        // not stack handlers.
        itemImagePagerViewHolder.viewPager.clearOnPageChangeListeners();
        itemImagePagerViewHolder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapterBanner.size() > 0)
                    refreshPoint(position % adapterBanner.size());
                if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                    mHandler.removeMessages(HOME_AD_IMAGE);
                }
                mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    if (mHandler.hasMessages(HOME_AD_IMAGE)) {
                        mHandler.removeMessages(HOME_AD_IMAGE);
                    }
                }
            }

            /**
             * 刷新指示器
             *
             * @param position
             */
            private void refreshPoint(int position) {
                if (itemImagePagerViewHolder.linearLayout != null) {
                    for (int i = 0; i < itemImagePagerViewHolder.linearLayout.getChildCount(); i++) {
                        itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(false);
                        if (i == position) {
                            itemImagePagerViewHolder.linearLayout.getChildAt(i).setEnabled(true);
                        }
                    }
                }

            }
        });
        // Starts the first automatic move for this carousel.
        mHandler.sendEmptyMessageDelayed(HOME_AD_IMAGE, 3000);
    }

    @SuppressLint("WrongConstant")
    private void publicMethod(ItemHoriViewHolder itemHoriViewHolder, final List<List<Book>> listBook, boolean isLoop, String staristic) {
        if (listBook != null) {
            if (listBook.size() > 0) {
                itemHoriViewHolder.viewpager.setVisibility(View.VISIBLE);
                itemHoriViewHolder.ll_index_container.setVisibility(View.VISIBLE);
                BannerAdapterFour bannerAdapterFour = new BannerAdapterFour(context, listBook, staristic);
                if (isLoop) {
                    bannerAdapterFour.setShowFree(false);
                } else {
                    bannerAdapterFour.setShowFree(true);
                }

                if (isLoop) {
                    itemHoriViewHolder.viewpager.setPagingEnabled(true);
                } else {
                    itemHoriViewHolder.viewpager.setPagingEnabled(false);
                }
                itemHoriViewHolder.viewpager.setAdapter(bannerAdapterFour);
                // A single page needs no dots or automatic moves, so the method stops after
                // clearing the dots.
                if (!isLoop) {
                    itemHoriViewHolder.ll_index_container.removeAllViews();
                    return;
                } else {
                    itemHoriViewHolder.ll_index_container.removeAllViews();
                    addIndicatorImageViews(listBook.size(),itemHoriViewHolder.ll_index_container);
                    // Starts at page 0, so position % size lights dot 0.
                    itemHoriViewHolder.viewpager.setCurrentItem(0);
                    if (isLoop) {
                        itemHoriViewHolder.viewpager.clearOnPageChangeListeners();
                        itemHoriViewHolder.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // listBook holds at least two pages on this path, so the modulo
                                // never divides by zero while the list keeps that size.
                                refreshPoint(position % listBook.size());
                                if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                    mHandler.removeMessages(HOME_AD_RESULT);
                                }
                                mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                            }


                            @Override
                            public void onPageSelected(int i) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                                    if (mHandler.hasMessages(HOME_AD_RESULT)) {
                                        mHandler.removeMessages(HOME_AD_RESULT);
                                    }
                                }
                            }

                            /**
                             * 刷新指示器
                             *
                             * @param position
                             */
                            private void refreshPoint(int position) {
                                if (itemHoriViewHolder.ll_index_container != null) {
                                    for (int i = 0; i < itemHoriViewHolder.ll_index_container.getChildCount(); i++) {
                                        itemHoriViewHolder.ll_index_container.getChildAt(i).setEnabled(false);
                                        if (i == position) {
                                            itemHoriViewHolder.ll_index_container.getChildAt(i).setEnabled(true);
                                        }
                                    }
                                }

                            }
                        });
                        // First automatic move, three seconds after binding.
                        mHandler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
                    }
                }

            } else {
                itemHoriViewHolder.viewpager.setVisibility(View.GONE);
                itemHoriViewHolder.ll_index_container.setVisibility(View.GONE);
            }

        } else {
            itemHoriViewHolder.viewpager.setVisibility(View.GONE);
            itemHoriViewHolder.ll_index_container.setVisibility(View.GONE);
        }


    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the adapter. Each message moves one carousel to the next page with animation, and the scroll
     * listeners post the next message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HOME_AD_RESULT:
                    if (freeViewPager != null) {
                        freeViewPager.setCurrentItem(freeViewPager.getCurrentItem() + 1, true);
                    }
                    if (timeFreeViewPaper != null) {
                        // The time-free pager is set to its own current item, so it stays on its
                        // page.
                        timeFreeViewPaper.setCurrentItem(timeFreeViewPaper.getCurrentItem(), true);
                    }
                    break;
                case HOME_AD_IMAGE:
                    if (imageViewPager != null) {
                        imageViewPager.setCurrentItem(imageViewPager.getCurrentItem() + 1, true);
                    }
                    break;
                case HOME_AD_HEADERBANNER:
                    if (vp_shuffling != null) {
                        vp_shuffling.setCurrentItem(vp_shuffling.getCurrentItem() + 1, true);
                    }
                    break;
            }
        }
    };

    @Override
    public int getItemCount() {
        // The row count mirrors getListAll(); with no bean there are zero rows.
        if (choiceSectionBean != null) {
            return choiceSectionBean.getListAll().size();
        }
        return 0;
    }

    /**
     * Each dot is 7 dp square, and every dot after the first gets a 7 dp left margin. The selector
     * background shows enabled versus disabled. Example: count 3 gives dots starting at 0, 14 and
     * 28 dp, with the first enabled.
     */
    private void addIndicatorImageViews(int count, LinearLayout linearLayout) {//添加指示器
        if (linearLayout != null) linearLayout.removeAllViews();//先让容器清空

        for (int i = 0; i < count; i++) {//往容器中依次添加count个view（小圆点）
            ImageView indicatorIv = new ImageView(context);//创建View
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 7), DensityUtil.dip2px(context, 7));
            if (i != 0) {
                params.leftMargin = DensityUtil.dip2px(context, 7);
            }
            indicatorIv.setLayoutParams(params);//设置布局参数
            indicatorIv.setBackgroundResource(R.drawable.xml_round_orange_grey_sel);//指定view的背景
            indicatorIv.setEnabled(false);
            indicatorIv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (i == 0) {//默认显示第一个
                indicatorIv.setEnabled(true);
            }
            linearLayout.addView(indicatorIv);//将view添加在容器中
        }

    }

    /**
     * Refills the existing list rather than replacing it, so the header adapter keeps the same
     * list object. The change reaches the pager on the header row's next bind, which calls
     * bannerHeaderAdapter.notifyDataSetChanged().
     */
    public void setBannerHeaderData(List<TopBanner> banner) {
        bannerHeaderData.clear();
        bannerHeaderData.addAll(banner);
    }

    /**
     * Replaces the reference; the single-image banner row reads only the first element, on bind.
     */
    public void setMidBannerOne(List<BannerLink> bannerLinks) {
        this.bannerLinks = bannerLinks;
    }

    /**
     * Sums the height of one item per row, assuming four columns, then adds 80 px and sets 10 px
     * margins. Example: 8 items measure items 0 and 4; at 200 px each the grid gets 200 + 200 + 80
     * = 480 px.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i = i + 4) { // 每行取一个子项
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 is MeasureSpec.UNSPECIFIED, so each item reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计各行的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        totalHeight = totalHeight + 80;
        params.height = totalHeight;
        // The cast requires MarginLayoutParams; plain ViewGroup.LayoutParams would throw
        // ClassCastException.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) params;
        mlp.setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Besides holding the row, this holder publishes its pager and indicator container into the
     * adapter fields that initBannerHeader and mHandler use.
     */
    private class ItemBannerHeaderHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rel;

        public ItemBannerHeaderHolder(View itemView) {
            super(itemView);
            rel = (RelativeLayout) itemView.findViewById(R.id.rel);
            vp_shuffling = (ViewPager) itemView.findViewById(R.id.vp_shuffling);
            llIndexContainer = (LinearLayout) itemView.findViewById(R.id.ll_index_container);
        }

    }

}
