/*
 * Shows a list of IABProduct entries as selectable cards, each with a select-state background and
 * three titles. bounData replaces the whole list and redraws. Tapping a card clears every
 * selection, marks that card, redraws and reports the product to the ItemViewListener.
 */
package com.zaldevex.literature.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldevex.literature.R;
import com.zaldevex.literature.bean.IABProduct;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class IABProductsAdapter extends RecyclerView.Adapter {

    /**
     * Created empty and changed in place by bounData, so it is never null.
     */
    private List<IABProduct> mList = new ArrayList<>();
    private Context context;
    private ItemViewListener bookShelfAllViewListener;


    public IABProductsAdapter(Context context, ItemViewListener bookShelfAllViewListener) {
        this.context = context;
        this.bookShelfAllViewListener = bookShelfAllViewListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BookShelfHorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_iab_product, null), bookShelfAllViewListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Any exception while binding is printed and swallowed, leaving that row showing
            // whatever it held before.
            try {
                BookShelfHorViewHolder bookShelfHorViewHolder = (BookShelfHorViewHolder) holder;
                bookShelfHorViewHolder.setData(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Copies the items, so the caller may change its list afterwards without affecting the
     * adapter; a null list throws after the old items are already cleared.
     */
    public void bounData(List<IABProduct> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class BookShelfHorViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.linear_layout)
        LinearLayout mLinearLayout;

        @BindView(R.id.tv_amount)
        TextView mAmount;

        @BindView(R.id.tv_name)
        TextView mName;
        @BindView(R.id.tv_desc)
        TextView mDesc;

        private ItemViewListener bookShelfAllViewListener;


        public BookShelfHorViewHolder(View itemView, ItemViewListener bookShelfAllViewListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.bookShelfAllViewListener = bookShelfAllViewListener;
        }

        public void setData(int position) {
            final IABProduct iabProducts = mList.get(position);

            if (iabProducts.isSelect()) {
                mLinearLayout.setBackgroundResource(R.drawable.shape_rect_select);
            } else {
                mLinearLayout.setBackgroundResource(R.drawable.shape_rect_normal);
            }
            // Appending "" turns each title into a string, and a null title shows as "null".
            mAmount.setText(iabProducts.getTitle_a() + "");
            mName.setText(iabProducts.getTitle_b() + "");
            mDesc.setText(iabProducts.getTitle_c() + "");


            mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every item before selecting this one keeps a single selection, even
                    // if bounData supplied several selected items.
                    for (IABProduct iabProduct1 : mList) {
                        iabProduct1.setSelect(false);
                    }
                    iabProducts.setSelect(true);
                    notifyDataSetChanged();
                    // The listener is called after the redraw has been requested, with the tapped
                    // product.
                    bookShelfAllViewListener.onItemClick(iabProducts);
                }
            });


        }


    }


    /**
     * Callback for card taps, supplied through the adapter constructor and handed on to each
     * holder.
     */
    public interface ItemViewListener {
        void onItemClick(IABProduct iabProducts);

    }

}
