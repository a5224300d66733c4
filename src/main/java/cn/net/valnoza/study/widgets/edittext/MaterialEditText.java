package cn.net.valnoza.study.widgets.edittext;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's input with a coloured underline: rengwuxian's MaterialEditText under the app's own
 * name, as the layouts and bindings use it.
 */
public class MaterialEditText extends com.rengwuxian.materialedittext.MaterialEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }
}
