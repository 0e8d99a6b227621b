/*
 * Binds a list of Book search results into RecyclerView rows: a cover image, the description, up
 * to two tag chips, the title and author with the search keyword colored, and a status label. The
 * keyword is shared by the whole adapter. It is set through setKeyWrold and read on every bind, so
 * the caller must rebind the rows before a new keyword shows. Each row is an ItemViewHolder. A
 * click on a row passes the Book at the holder's current adapter position to the
 * RecycleItemClickListener, if one is set. Rows are recycled, so onBindViewHolder clears the tag
 * layout on every bind, and the cover is either reloaded or reset to the placeholder.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SearchReultRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and read on every bind, count and click. It must be non-null, since
     * getItemCount calls size on it.
     */
    private List<Book> list;
    private RecycleItemClickListener recycleItemClickListener;
    private Context context;
    /**
     * Search keyword shared by all rows. Keep it non-null, because onBindViewHolder calls equals
     * on it. The empty string turns highlighting off.
     */
    private String keyWrold = "";

    public String getKeyWrold() {
        return keyWrold;
    }

    /**
     * Only stores the value. Rows already on screen keep their old coloring until they are bound
     * again, for example after notifyDataSetChanged.
     */
    public void setKeyWrold(String keyWrold) {
        this.keyWrold = keyWrold;
    }

    public SearchReultRecyclerViewAdapter(List<Book> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public RecycleItemClickListener getRecycleItemClickListener() {
        return recycleItemClickListener;
    }

    /**
     * May be null, in which case row clicks do nothing.
     */
    public void setRecycleItemClickListener(RecycleItemClickListener recycleItemClickListener) {
        this.recycleItemClickListener = recycleItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every row uses the same layout, so viewType is ignored. Passing attachToRoot as false
        // lets RecyclerView attach the view itself.
        holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_recycle_item, parent, false));
        return holder;
    }

    /**
     * The ResourceType suppression covers reading a color resource with getString below, whose
     * string form is then parsed by Color.parseColor.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Book book = list.get(position);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The icon is hidden only when the bookmark is exactly "1". An empty or null bookmark
        // leaves the view as it was.
        if (!TextUtils.isEmpty(book.getBookMark())) {
            if (book.getBookMark().equals("1")) {
                itemViewHolder.baoyue.setVisibility(View.GONE);
            }
        }

        // tv_content is the view the holder finds under the layout id tv_author.
        itemViewHolder.tv_content.setText(book.getDescription());


        // A blank cover path skips loading and shows the placeholder for this row.
        if (!(StringUtils.isBlank(book.getImagefname()))) {
            // Both the placeholder and the error image are zw_icon. On failure, the callback
            // passes the view and the same path to PicassoUtil.loadErrorReload.
            Picasso.with(context).load(book.getImagefname()).placeholder(R.mipmap.zw_icon).error(R.mipmap.zw_icon).into(itemViewHolder.best_choice_book_iv, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    PicassoUtil.loadErrorReload(context, itemViewHolder.best_choice_book_iv, book.getImagefname(), 4);
                }
            });
        } else {
            // Cancelling first stops an earlier load started for this recycled view from replacing
            // the placeholder when that load completes.
            Picasso.with(context).cancelRequest(itemViewHolder.best_choice_book_iv);
            itemViewHolder.best_choice_book_iv.setImageResource(R.mipmap.zw_icon);
        }

        // The tag chips come from the book's own keyword list, not from the search keyword.
        updateUi(book.getKeyword(), itemViewHolder);

        String title = book.getTitle();
        String author = book.getAuthor();
        // Set when the keyword holds a character excluded from highlighting. The title branch sets
        // it and the author branch reuses it.
        boolean plain = false;
        if (!keyWrold.equals("")) {

            keyWrold = keyWrold + "";
            //含有这些字符时不做高亮
            if (keyWrold.contains(":)")
                    || keyWrold.contains("{}") || keyWrold.contains("()")
                    || keyWrold.contains("{") || keyWrold.contains("}")
                    || keyWrold.contains("(") || keyWrold.contains(")")
                    || keyWrold.contains("?")) {
                // Such keywords show the title and author without highlighting.
                plain = true;
            }

            // Pattern.quote makes the keyword match as literal text, so "a.b" matches only "a.b"
            // and not "axb".
            Pattern pattern = Pattern.compile(Pattern.quote(keyWrold));
            // An empty title, or a keyword that failed the check above, is shown without highlighting.
            if (!plain && !TextUtils.isEmpty(title)) {
                Matcher matcher = pattern.matcher(title);
                SpannableString spannableString = new SpannableString(title);
                // Each non-overlapping match gets its own span. For example, the keyword "ab" in
                // the title "abxab" colors the ranges 0–2 and 3–5.
                while (matcher.find()) {
                    if (title.contains(matcher.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                itemViewHolder.tv_title.setText(spannableString);
            } else {
                itemViewHolder.tv_title.setText(title);
            }
        } else {
            if (!TextUtils.isEmpty(title)) {
                SpannableString sp = new SpannableString(title);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, title.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With no keyword, the title is set as plain text.
            itemViewHolder.tv_title.setText(title);
        }
        // Same highlighting for the author. A keyword that failed the character check above
        // shows the author without highlighting.
        if (!keyWrold.equals("")) {
            // Same literal pattern as for the title, built again because the title's pattern is
            // scoped to its branch.
            Pattern pattern = Pattern.compile(Pattern.quote(keyWrold + ""));
            if (!plain && !TextUtils.isEmpty(author)) {
                Matcher matcher = pattern.matcher(author);
                SpannableString spannableString = new SpannableString(author);
                while (matcher.find()) {
                    if (author.contains(matcher.group())) {
                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.color.common))), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // Matches in the author are colored with the same common color as in the title.
                itemViewHolder.tv_author.setText(spannableString);
            } else {
                itemViewHolder.tv_author.setText(author);
            }
        } else {
            if (!TextUtils.isEmpty(author)) {
                SpannableString sp = new SpannableString(author);
                sp.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, author.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With no keyword, the author is set as plain text.
            itemViewHolder.tv_author.setText(author);
        }


        //0：连载 1：完结
        if ("1".equals(book.getFinishflag())) {
            itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.green));
            itemViewHolder.tv_status.setText("完结");

        } else {
            itemViewHolder.tv_status.setText("连载中");
            itemViewHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.light_blue));

        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size at the time RecyclerView asks, so changes to the list
        // need a notify call to show.
        return list.size();
    }


    /**
     * 更新标签的UI
     *
     * @param list
     */
    private void updateUi(List<String> list, ItemViewHolder itemViewHolder) {
        // Removes the chips left from the book this recycled row showed before.
        itemViewHolder.flowLayout.removeAllViews();
        if (list != null && list.size() != 0) {
            // 最多显示两个标签
            int showSize = list.size();
            // A book with five keywords shows only its first two.
            if (showSize > 2) {
                showSize = 2;
            }
            for (int i = 0; i < showSize; i++) {
                final String word = list.get(i);
                final TextView tv = new TextView(context);
                tv.setText(word);


                // A text size of 10 is in scaled pixels. The margins of 8 and padding of 10 set
                // below are raw pixels.
                tv.setTextSize(10);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv.setLayoutParams(params);
                params.setMargins(8, 0, 8, 0);
                tv.setPadding(10, 0, 10, 0);
                tv.setTextSize(10);
                tv.setTextColor(Color.parseColor("#95C1e3"));
                tv.setBackgroundResource(R.drawable.carfull_choice);
                itemViewHolder.flowLayout.addView(tv);
            }
        }
    }

    /**
     * A non-static inner class, so its click handler can read the adapter's list and listener.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView statusImage;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_author;
        private FlowLayout flowLayout;
        private TextView tv_status;

        public ImageView best_choice_book_iv;
        private TextView choice_vip_tv;
        public ImageView baoyue;

        public ItemViewHolder(View view) {
            super(view);
            statusImage = (ImageView) view.findViewById(R.id.choice_status_tv);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
            baoyue = (ImageView) view.findViewById(R.id.baoyue_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_author);
            // The author text goes into the view with id user_name_tv.
            tv_author = (TextView) view.findViewById(R.id.user_name_tv);
            flowLayout = (FlowLayout) view.findViewById(R.id.fl);
            choice_vip_tv = (TextView) view.findViewById(R.id.choice_vip_tv);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The NO_POSITION check skips clicks on a row that is being removed or is not
                    // yet laid out, so list.get is never called with -1.
                    if (recycleItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (best_choice_book_iv.getDrawable() != null) {
                            ((BitmapDrawable) best_choice_book_iv.getDrawable()).getBitmap();
                            // The listener receives the Book at the holder's current position and
                            // an empty string as its second argument.
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), "");
                        } else {
                            recycleItemClickListener.onRecycleItemClick(list.get(getAdapterPosition()), "");
                        }
                    }
                }
            });
        }
    }





}
