/*
 * Reserves a fixed box in a line of text and draws a drawable in it: a gray colour block at first,
 * then the picture handed to setImage. The Builder collects the url, size and margins. getSize
 * reports the span's width and reserves its height in the font metrics, and draw paints the
 * current drawable at that spot.
 */
package cn.net.valnoza.study.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import cn.net.valnoza.study.pdu.utils.Style;

/**
 * An image inside text, of a fixed size, drawn from its url once DraweeTextView has loaded it and
 * as a plain block until then.
 */
public class DraweeSpan extends ReplacementSpan {
    public final String url;
    private final int width;
    private final int height;
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    /**
     * Replaced by setImage; draw reads it on every pass, so the view must be redrawn after a swap
     * before the new picture shows.
     */
    private Drawable drawable = new ColorDrawable(Style.gray5);

    private DraweeSpan(Builder builder) {
        url = builder.url;
        width = builder.width;
        height = builder.height;
        marginLeft = builder.marginLeft;
        marginTop = builder.marginTop;
        marginRight = builder.marginRight;
    }

    public void setImage(Drawable image) {
        drawable = image;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Setting ascent and top to minus the height and the top margin makes the line tall
            // enough: a height of 100 with marginTop 10 gives -110. With descent at 0, the box
            // rests on the baseline.
            fm.ascent = fm.top = -height - marginTop;
            fm.descent = fm.bottom = 0;
        }
        // Horizontal space taken in the line: 100 wide with left and right margins of 5 gives 110.
        return marginLeft + width + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        drawable.setBounds(0, 0, width, height);
        canvas.save();
        // y is the baseline, so moving up by the height puts the image's bottom on it; the top
        // margin only adds room above the image.
        canvas.translate(x + marginLeft, y - height);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static class Builder {
        private final String url;
        /**
         * Size stays 100 by 100 unless setLayout is called.
         */
        private int width = 100;
        private int height = 100;
        private int marginLeft;
        private int marginTop;
        private int marginRight;

        public Builder(String url, boolean placeholder) {
            this.url = url;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setMargin(int left, int top, int right) {
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
