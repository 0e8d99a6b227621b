package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView's holder factory (com.zhouwei.mzbanner, not served by any registry):
 * gives a new holder for each banner page.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {

    VH createViewHolder();
}
