/*
 * Shows a loading layout in the loading_dialog style and starts the loading animation on its image
 * each time show() is called.
 */
package cn.net.valnoza.study.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.valnoza.study.R;

public class LoadingDialog extends Dialog {
    ImageView imageView;
    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        imageView = (ImageView) findViewById(R.id.img);
        TextView tipTextView = (TextView) findViewById(R.id.tipTextView);// 提示文字
    }

    @Override
    public void show() {
        // This call must come first: the first show runs onCreate, which assigns imageView, so
        // starting the animation before it would find the field null.
        super.show();
        // 加载动画
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        // 使用ImageView显示动画
        imageView.startAnimation(animation);

    }
}
