package cn.net.valnoza.study.units.user_course_vod.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import java.io.File;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.download_my.util.CacheVideoUtil;
import cn.net.valnoza.study.utils.JsonUtil;

/**
 * Plays the video at the extra "url" (or the saved copy of the lesson id of constructParam) with
 * the platform's player and its controls.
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
        if (url == null) {
            // Opened as the unit with a lesson's id: the copy saved on the device plays; a lesson
            // not saved has no address here and the player says it can't play it.
            File saved = CacheVideoUtil.getInstance().getVideoById(JsonUtil.toJSONObject(unit.constructParam).getString("id"));
            url = saved == null ? "" : Uri.fromFile(saved).toString();
        }
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        VideoView videoView = findViewById(R.id.video_view);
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
