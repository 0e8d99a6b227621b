package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for MZBannerView's page holder (com.zhouwei.mzbanner, not served by any registry):
 * makes the view of one banner page and fills it with that page's item.
 */
public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
