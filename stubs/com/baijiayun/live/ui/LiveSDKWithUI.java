package com.baijiayun.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the Baijiayun live-class SDK's entry: the live room is a service that can't be
 * had, so entering only reports that the user entered the room (a toast and the log); a room
 * without a code is refused through the listener, as the SDK refuses it.
 */
public class LiveSDKWithUI {
    public interface LiveSDKEnterRoomListener {
        void onError(String msg);
    }

    public static void enterRoom(Context context, String code, String name, String avatar, LiveSDKEnterRoomListener listener) {
        if (TextUtils.isEmpty(code)) {
            listener.onError("房间号为空");
            return;
        }
        Log.i("LiveSDKWithUI", "enter room " + code + " as " + name);
        Toast.makeText(context, "进入直播间 " + code, Toast.LENGTH_SHORT).show();
    }
}
