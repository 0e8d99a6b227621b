/*
 * Binds a ranked list of books into RecyclerView rows. The caller supplies the list through
 * setBookList, and the adapter reads it on every bind and every click. onBindViewHolder fills each
 * row's texts and cover, has updateUi rebuild the tag chips, colors the rank badge by position and
 * shows a vote count chosen by the is_show mode string. Each ItemViewHolder's click handler looks
 * up the Book at the clicked position in the adapter's current bookList and hands it to the
 * listener given to the constructor.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class RankingRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private RecycleItemClickListener recycleItemClickListener;
	/**
	 * Starts empty, so getItemCount returns 0 until setBookList is called.
	 */
	private List<Book> bookList = new ArrayList<Book>();
	/**
	 * Mode string read on every bind: "1" shows the star field as monthly votes, "2" shows
	 * getVoters() as recommendation votes, and any other value hides the count. It must not be
	 * null, since onBindViewHolder calls equals on it.
	 */
	private String is_show;
	public RankingRecyclerViewAdapter(Context context, RecycleItemClickListener recycleItemClickListener,String is_show) {
		this.context = context;
		this.is_show=is_show;
		this.recycleItemClickListener = recycleItemClickListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Every row inflates the same layout, so viewType is not used; the click listener is
		// handed on to the holder.
		return new ItemViewHolder(
				LayoutInflater.from(parent.getContext()).inflate(R.layout.ranking_recycle_item, parent, false),
				recycleItemClickListener);
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Book book = bookList.get(position);
		ItemViewHolder itemHolder = (ItemViewHolder) holder;
		// getBookMark() must not return null, since equals is called on it.
		if (book.getBookMark().equals("1")){
			itemHolder.baoyue.setVisibility(View.GONE);
		}
		if (is_show.equals("1")) {
			if (!TextUtils.isEmpty(book.star)) {
				itemHolder.overts.setVisibility(View.VISIBLE);
				String votes;
				// Counts above 10000 are shortened to tens of thousands with one decimal digit.
				// For star "123456", 123456 / 10000 = 12 and 123456 % 10000 / 1000 = 3, so the row
				// shows "12.3万". Exactly 10000 stays "10000". star must parse as an int, or
				// parseInt throws.
				if (Integer.parseInt(book.star) > 10000) {
					int w = Integer.parseInt(book.star) / 10000;
					int data = Integer.parseInt(book.star) % 10000 / 1000;
					String str = String.valueOf(data);
					String s = str.substring(0, 1);
					votes = w + "." + s + "万";
				} else {
					votes = book.star + "";
				}
				itemHolder.overts.setText(context.getString(R.string.vote_month) + ": " + votes);
			} else {
				itemHolder.overts.setVisibility(View.GONE);
			}
		}else if (is_show.equals("2")){
			if (!TextUtils.isEmpty(book.star)) {
				itemHolder.overts.setVisibility(View.VISIBLE);
				String votes;
				// Uses the same shortening as mode "1" but on getVoters(), while the branch still
				// depends on star being non-empty.
				if (book.getVoters() > 10000) {
					int w = book.getVoters() / 10000;
					int data = book.getVoters() % 10000 / 1000;
					String str = String.valueOf(data);
					String s = str.substring(0, 1);
					votes = w + "." + s + "万";
				} else {
					votes = book.getVoters() + "";
				}
				itemHolder.overts.setText("推荐票" + ": " + votes);
			} else {
				itemHolder.overts.setVisibility(View.GONE);
			}
		}else {
			itemHolder.overts.setVisibility(View.GONE);
		}
		itemHolder.tv_author.setText(book.getAuthor());
		itemHolder.tv_content.setText(book.getDescription());
		itemHolder.tv_title.setText(book.getTitle());

		PicassoUtil.setPiscassoLoadImage(context, book.getImagefname(), R.mipmap.zw_icon,
				itemHolder.best_choice_book_iv);
		// Tag chips come from the book's keyword list.
		updateUi(book.getKeyword(), itemHolder);

		// 数字排名信息

		if (position == 9) {
			String s = "" + position;
		}
		// Positions 0 to 2 get white text on red, orange and yellow. A recycled view can be
		// rebound at any position, so the default branch has to reset both text and background, or
		// a lower rank would keep top-three styling.
		switch (position) {
		case 0:

			itemHolder.tv_number.setTextColor(ContextCompat.getColor(context, R.color.white));
			itemHolder.tv_number.setBackgroundResource(R.color.red);
			break;
		case 1:
			itemHolder.tv_number.setTextColor(ContextCompat.getColor(context, R.color.white));
			itemHolder.tv_number.setBackgroundResource(R.color.orange);
			break;
		case 2:
			itemHolder.tv_number.setTextColor(ContextCompat.getColor(context, R.color.white));
			itemHolder.tv_number.setBackgroundResource(R.color.yellow);
			break;
		default:
			itemHolder.tv_number.setTextColor(ContextCompat.getColor(context, R.color.update_info_hintcolor));
			itemHolder.tv_number.setBackgroundResource(R.color.white);
			break;
		}
		// The displayed rank is one-based: position 0 shows "1", position 9 shows "10".
		itemHolder.tv_number.setText(position + 1 + "");

		// 书籍状态
		if ("0".equals(book.getFinishflag())) {
			itemHolder.statusImage.setImageResource(R.mipmap.lzz_icon );
			itemHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.light_blue));
			itemHolder.tv_status.setText("连载");
		} else {
			itemHolder.statusImage.setImageResource(R.mipmap.ywj_icon);
			itemHolder.tv_status.setText("完结");
			itemHolder.tv_status.setTextColor(ContextCompat.getColor(context, R.color.green));
		}
		itemHolder.tv_status.setBackgroundResource(R.drawable.circle_ret_orange_gay);
	}

	/**
	 * Clears the FlowLayout first, because a recycled holder may still hold another book's chips.
	 * It then adds at most three TextView chips, so five tags show only the first three. A null or
	 * empty list leaves the layout empty.
	 */
	private void updateUi(List<String> tagsLable, ItemViewHolder itemHolder) {

		itemHolder.flowLayout.removeAllViews();
		if (tagsLable == null || tagsLable.size() == 0) {
			return;
		}
		int itemCount = tagsLable.size();
		if (itemCount > 3) {
			itemCount = 3;
		}
		for (int i = 0; i < itemCount; i++) {
			final String tagLabel = tagsLable.get(i);
			TextView tv_tags = new TextView(context);
			tv_tags.setText(tagLabel);
			tv_tags.setTextSize(10);
			LinearLayout.LayoutParams textViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			tv_tags.setLayoutParams(textViewLp);
			textViewLp.setMargins(8, 0, 8, 0);
			tv_tags.setPadding(10, 0, 10, 0);
			tv_tags.setTextColor(Color.parseColor("#95C1e3"));
			tv_tags.setBackgroundResource(R.drawable.carfull_choice);
			itemHolder.flowLayout.addView(tv_tags);
		}
	}

	@Override
	public int getItemCount() {
		return bookList.size();
	}

	public List<Book> getBookList() {
		return bookList;
	}

	/**
	 * Stores the given list by reference without calling any notify method, so the caller has to
	 * notify the adapter after setting it.
	 */
	public void setBookList(List<Book> bookList) {
		this.bookList = bookList;
	}

	/**
	 * Non-static inner class, so its click handler can read the adapter's bookList and listener
	 * directly.
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_title;
		private TextView tv_content;
		private TextView tv_author, choice_vip_tv, tv_status, overts,tv_number;
		private FlowLayout flowLayout;
		public ImageView best_choice_book_iv, baoyue;
		private ImageView statusImage;
		private ImageView mIcon;
		private RecycleItemClickListener itemClickListener;

		public ItemViewHolder(View view, RecycleItemClickListener itemClickListener) {
			super(view);
			this.itemClickListener = itemClickListener;
			best_choice_book_iv = (ImageView) view.findViewById(R.id.best_choice_book_iv);
			baoyue = (ImageView) view.findViewById(R.id.baoyue_icon);
			overts = (TextView) view.findViewById(R.id.overts);
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_content = (TextView) view.findViewById(R.id.tv_author);
			tv_author = (TextView) view.findViewById(R.id.user_name_tv);
			choice_vip_tv = (TextView) view.findViewById(R.id.choice_vip_tv);
			flowLayout = (FlowLayout) view.findViewById(R.id.fl);
			mIcon = (ImageView) view.findViewById(R.id.image_icon);
			tv_number = (TextView) view.findViewById(R.id.tv_number);
			tv_status = (TextView) view.findViewById(R.id.tv_status);
			statusImage = (ImageView) view.findViewById(R.id.choice_status_tv);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getAdapterPosition() returns NO_POSITION while an item is being removed or a
					// layout is pending, and this check keeps bookList from being indexed with -1.
					// Both inner branches pass the same book and an empty string.
					if (recycleItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
						if (best_choice_book_iv.getDrawable() != null) {
							recycleItemClickListener.onRecycleItemClick(bookList.get(getAdapterPosition()), "");
						} else {
							recycleItemClickListener.onRecycleItemClick(bookList.get(getAdapterPosition()), "");
						}
					}
				}
			});
		}
	}
}
