package cn.net.valnoza.study.widgets.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import cn.net.valnoza.study.pdu.utils.Style;

/**
 * An on/off switch: a rounded track, coloured when on, with the thumb at the side it is set to.
 * A tap toggles it.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(isChecked() ? Style.themeA1 : Style.gray6);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Style.white1);
        canvas.drawCircle(isChecked() ? w - h / 2 : h / 2, h / 2, h / 2 - 3, paint);
    }
}
