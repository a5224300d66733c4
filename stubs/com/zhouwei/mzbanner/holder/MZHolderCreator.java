package com.zhouwei.mzbanner.holder;

/**
 * Stand-in for MZBannerView's holder package (the library is not on Maven Central): makes the
 * holder that draws one page of a banner.
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
