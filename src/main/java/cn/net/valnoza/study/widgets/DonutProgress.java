/*
 * Draws a progress ring as two stroked arcs inside the view's bounds, with the value and a smaller
 * "%" centred in the middle. Each setter stores a size or changes a paint, then calls invalidate.
 * onDraw reads all of them on every pass, so the ring shows the latest settings. Text sizes are
 * kept in sp and turned into pixels with the scaled density only at draw time.
 */
package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows a percentage: the finished part in one colour over the unfinished part in
 * another, with the number and a "%" in the middle (text sizes in sp).
 */
public class DonutProgress extends View {
    private final Paint finished = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinished = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private float textSize = 14;
    private float suffixTextSize = 10;

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both ring paints get a 3dp stroke; the text paint keeps its default fill style.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{finished, unfinished}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        finished.setColor(0xFF2F80ED);
        unfinished.setColor(0xFFCCCCCC);
        text.setColor(0xFF2F80ED);
    }

    /** The percentage, 0 to 100. */
    public void setProgress(int progress) {
        // Clamped so the sweep never passes a full circle: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        finished.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinished.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setTextSize(float sp) {
        textSize = sp;
        invalidate();
    }

    public void setSuffixTextSize(float sp) {
        suffixTextSize = sp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by half the stroke width on every side because a stroke is centred on
        // its path; without the inset, the outer half of the ring would be clipped at the view's
        // edges.
        float inset = finished.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(ring, 0, 360, false, unfinished);
        // Starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent: 25 gives
        // 90 degrees, a quarter ring ending at the right.
        canvas.drawArc(ring, -90, progress * 3.6f, false, finished);
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        text.setTextSize(textSize * scaled);
        // One paint serves both text sizes, so it is resized here to measure each string and
        // resized again before each drawText below.
        float number = text.measureText(String.valueOf(progress));
        text.setTextSize(suffixTextSize * scaled);
        float suffix = text.measureText("%");
        // The number and the suffix are centred as one block: on a 200px-wide view with widths of
        // 40 and 20, x is (200 - 60) / 2 = 70.
        float x = (getWidth() - number - suffix) / 2;
        // The baseline sits a third of the number's pixel size below the centre, which roughly
        // centres the digits vertically.
        float y = getHeight() / 2f + textSize * scaled / 3;
        text.setTextSize(textSize * scaled);
        canvas.drawText(String.valueOf(progress), x, y, text);
        text.setTextSize(suffixTextSize * scaled);
        // The suffix starts where the number ends and shares its baseline.
        canvas.drawText("%", x + number, y, text);
    }
}
