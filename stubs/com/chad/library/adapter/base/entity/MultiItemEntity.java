package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (no version of it on Maven Central is built on
 * the support library): an item of a BaseMultiItemQuickAdapter, whose type picks its layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
