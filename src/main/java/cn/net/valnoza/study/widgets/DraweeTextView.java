/*
 * Prepares text that holds DraweeSpan images and shows it. setContent collects each span's url,
 * lays a ClickableSpan over each image and starts a Glide bitmap load for it. Each finished load
 * puts its bitmap into its own span and redraws the view. The listener is read only when a tap
 * happens, so it may be set before or after setContent.
 */
package cn.net.valnoza.study.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import cn.net.valnoza.study.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A text view whose text may hold DraweeSpan images: it loads each image and reports a tap on one
 * to its ImageClickListener with the image's url, all urls of the text and the image's index.
 */
public class DraweeTextView extends AppCompatTextView {
    private ImageClickListener imageClickListener;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface ImageClickListener {
        void onImageClick(View view, String url, String[] urls, int index);
    }

    public void setOnImageClickListener(ImageClickListener listener) {
        imageClickListener = listener;
    }

    public void setContent(SpannableStringBuilder text) {
        final DraweeSpan[] spans = text.getSpans(0, text.length(), DraweeSpan.class);
        // Every click handler shares this one array, so each tap reports all urls together with
        // its own index, which follows the order getSpans returned.
        final String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++) {
            final DraweeSpan span = spans[i];
            final int index = i;
            urls[i] = span.url;
            // The click region covers exactly the characters that the image span replaces.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(widget, span.url, urls, index);
                    }
                }
            }, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each target holds its own span, so a bitmap lands on the right image even when loads
            // finish in a different order.
            Glide.with(getContext()).asBitmap().load(span.url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    span.setImage(DrawableUtil.bitmap2drawable(resource));
                    // Only the drawable changed, and the span's size is fixed, so a redraw is
                    // enough and no new layout is needed.
                    invalidate();
                }
            });
        }
        // ClickableSpans receive taps only with LinkMovementMethod, and it is set only when at
        // least one image exists.
        if (spans.length > 0) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // setText comes after the click spans are attached, so the text shown already carries
        // them.
        setText(text);
    }
}
