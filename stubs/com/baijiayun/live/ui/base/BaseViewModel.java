package com.baijiayun.live.ui.base;

/**
 * Stand-in for the live-class SDK's base view model (the live room can't be had here): a model
 * subscribes to what it shows when its screen starts.
 */
public abstract class BaseViewModel {
    public abstract void subscribe();
}
