/*
 * Builds the two round dot drawables that ShapeHintView asks for, one in the focus colour and one
 * in the normal colour; the two methods differ only in the colour.
 */
package cn.net.valnoza.study.widgets.banner.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.net.valnoza.study.utils.DensityUtil;

public class ColorPointHintView extends ShapeHintView {

	private int focusColor;
	private int normalColor;

	public ColorPointHintView(Context context, int focusColor, int normalColor) {
		super(context);
		this.focusColor = focusColor;
		this.normalColor = normalColor;
	}

	@Override
	public Drawable makeFocusDrawable() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(focusColor);
		// An 8dp square with a 4dp corner radius, half its side, so the dot draws as a full
		// circle.
		gd.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
		gd.setSize(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 8));
		return gd;
	}

	@Override
	public Drawable makeNormalDrawable() {
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(normalColor);
		gd.setCornerRadius(DensityUtil.dp2px(getContext(), 4));
		gd.setSize(DensityUtil.dp2px(getContext(), 8), DensityUtil.dp2px(getContext(), 8));
		return gd;
	}

}
