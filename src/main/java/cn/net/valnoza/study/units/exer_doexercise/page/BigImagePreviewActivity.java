/*
 * Shows the image at the URL passed as "imageUrl", filling the screen, and closes on a tap. The
 * other BaseActivity hooks are left empty.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.ui.base.BaseActivity;

import com.bumptech.glide.Glide;

/**
 * Shows the image at the extra "imageUrl" over the whole screen; a tap closes it.
 */
public class BigImagePreviewActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_big_image_preview;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ImageView image = (ImageView) findViewById(R.id.iv_image);
        // Glide.with(this) ties the load to this activity, so the request is cancelled when the
        // activity is destroyed.
        Glide.with(this).load(bundle.getString("imageUrl")).into(image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness() {
    }

    @Override
    public void reload(String param) {
    }

    @Override
    public void onConstructUnitData(String unitData, boolean ok, String extra) {
    }
}
