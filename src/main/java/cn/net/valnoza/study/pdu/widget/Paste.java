/*
 * Copies a text to the system clipboard as a plain-text clip labelled "link", then shows a short
 * confirmation through Alert.
 */
package cn.net.valnoza.study.pdu.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a text on the clipboard and says so.
 */
public class Paste {
    private final Context context;

    public Paste(Context context) {
        this.context = context;
    }

    public void open(String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", text));
        Alert.open("已复制");
    }
}
