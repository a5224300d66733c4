package cn.net.valnoza.study.units.user_course_vod.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.ui.base.BaseActivity;

/**
 * Plays the video at the extra "url" with the platform's player and its controls.
 */
public class ExerVideoActivity extends BaseActivity {
    private String url;

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_video;
    }

    @Override
    public void initData(Bundle bundle) {
        url = bundle.getString("url");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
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
