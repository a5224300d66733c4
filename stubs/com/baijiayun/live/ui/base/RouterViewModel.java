package com.baijiayun.live.ui.base;

/**
 * Stand-in for the live-class SDK's router view model (the live room can't be had here): the
 * model that the room's parts share.
 */
public class RouterViewModel {
}
