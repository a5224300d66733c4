/*
 * Shows the details of one subjective question the user answered: the question text with inline
 * images, the user's answer and attachments, any teacher comment and files, and an analysis block
 * with its author when the status is not 0. initData reads intent extras, initView binds views and
 * wires listeners, and doBusiness calls getInfo, whose callback fills every section from the
 * "d.data" object of the "get_subjective_info" response; getInfo runs again whenever a started
 * activity returns. Question and analysis texts pass through trimTextContent and then builderText,
 * which turn "[img=url(w,h)]" markers into sized image spans. An optional audio clip plays through
 * the single shared player, with isPlay, isPause and lengthPosition holding its state and
 * recordHandler moving the seek bar and elapsed label once a second.
 */
package cn.net.valnoza.study.units.user_subjective.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.valnoza.study.R;
import cn.net.valnoza.study.SkbApp;
import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.ui.adapter.GlideCircleTransform;
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.BigImagePreviewActivity;
import cn.net.valnoza.study.units.exer_doexercise.page.SubjectiveCommitActivity;
import cn.net.valnoza.study.units.user_course_vod.page.ExerVideoActivity;
import cn.net.valnoza.study.units.user_subjective.adapter.GridImgAdapter;
import cn.net.valnoza.study.units.user_subjective.model.SubjectiveInfoModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.DensityUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.valnoza.study.widgets.DraweeSpan;
import cn.net.valnoza.study.widgets.DraweeTextView;
import cn.net.valnoza.study.widgets.MyGridView;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.luck.picture.lib.PictureSelector;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * initView uses backIcon and adapterImgWidth, which initData sets, so initData has to run before
 * it; the player listeners and click handlers all share the playback fields declared below.
 */
public class SubjectiveInfoActivity extends BaseActivity {
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_mine_head)
    ImageView ivMineHead;
    @BindView(R.id.tv_my_answer)
    TextView tvMyAnswer;
    @BindView(R.id.grid_pics)
    MyGridView gridPics;
    @BindView(R.id.tv_question_content)
    DraweeTextView tvQuestionContent;
    @BindView(R.id.iv_question)
    ImageView ivQuestion;
    @BindView(R.id.tv_teacher_answer)
    TextView tvTeacherAnswer;
    @BindView(R.id.iv_parseman_head)
    ImageView ivParsemanHead;
    @BindView(R.id.tv_parseman_name)
    TextView tvParsemanName;
    @BindView(R.id.tv_parseman_title)
    TextView tvParsemanTitle;
    @BindView(R.id.tv_look_video2)
    TextView tvLookVideo2;
    @BindView(R.id.tv_parseman_content)
    DraweeTextView tvParsemanContent;
    @BindView(R.id.tfl_point_label)
    TagFlowLayout tflPointLabel;
    @BindView(R.id.ll_bottom_parse)
    LinearLayout llBottomParse;
    @BindView(R.id.bottom_white_space)
    View bottomWhiteSpace;
    @BindView(R.id.middle_white_space)
    View middleWhiteSpace;

    @BindView(R.id.ll_qv_container)
    LinearLayout llQvContainer;
    @BindView(R.id.tv_look_video)
    TextView tvLookVideo;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_bottom_note)
    LinearLayout llBottomNote;
    @BindView(R.id.tv_note_title)
    TextView tvNoteTitle;
    @BindView(R.id.iv_write_note)
    ImageView ivWriteNote;
    @BindView(R.id.erv_note)
    EasyRecyclerView ervNote;
    @BindView(R.id.tv_update)
    View tvUpdate;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.tv_shopping_text)
    TextView tvShoppingText;
    @BindView(R.id.tv_shopping_button)
    TextView tvShoppingButton;
    @BindView(R.id.ll_shopping_link)
    LinearLayout llShoppingLink;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.grid_teacher_pics)
    MyGridView gridTeacherPics;
    @BindView(R.id.underline4)
    View underline4;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.underline6)
    View underline6;
    @BindView(R.id.underline7)
    View underline7;
    @BindView(R.id.underline5)
    View underline5;
    @BindView(R.id.fl_audio)
    FrameLayout fl_audio;
    @BindView(R.id.img_audio_play)
    ImageView imgAudioPlay;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_cur)
    TextView tv_cur;
    @BindView(R.id.tv_max)
    TextView tv_max;
    /**
     * Record id from the intent; it is sent in every getInfo request and passed on to the edit
     * screen.
     */
    String id;
    /**
     * Icon, command type and parameter for the back action, all taken from the intent and used by
     * both the top-bar icon and the back key.
     */
    String backIcon;
    String leftCmdType;
    String leftParam;
    /**
     * Widest an inline image span may be, in pixels, set in initData.
     */
    int screenWidthNoPadding;
    /**
     * Cell size in pixels handed to both attachment grids.
     */
    int adapterImgWidth;
    GridImgAdapter adapter;
    GridImgAdapter teacherAdapter;
    /**
     * The one playback player: created in initPlayer, reset on each startPlayAudio and released in
     * onDestroy.
     */
    MediaPlayer player;
    /**
     * Playback position in whole seconds as counted by recordHandler ticks, not read back from the
     * player; onPrepared uses it as the seek target.
     */
    int lengthPosition;
    String audio_url;
    /**
     * True from startPlayAudio until completion or a load failure; while false, the next tap or
     * seek loads the source again instead of resuming.
     */
    boolean isPlay;
    /**
     * Only meaningful while isPlay is true; it picks between resume and pause in the play button
     * handler.
     */
    boolean isPause;

    @Override
    public int bindLayout() {
        return R.layout.activity_subjective_info;
    }

    @Override
    public void onBackPressed() {
        // Runs the same command as the top-bar back icon, so the command decides where the user
        // goes rather than the default back handling.
        Pdu.cmd.run(this, leftCmdType, leftParam);
    }

    @Override
    public void onConstructUnitData(String name, boolean isGetData, String ext) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Extras may be absent, in which case these fields are null.
        id = getIntent().getStringExtra("id");
        backIcon = getIntent().getStringExtra("backIcon");
        leftCmdType = getIntent().getStringExtra("leftCmdType");
        leftParam = getIntent().getStringExtra("leftParam");
        // Screen width minus 24dp; for example a 1080px screen at density 3 gives 1080 − 72 =
        // 1008px.
        screenWidthNoPadding = ScreenUtils.getScreenWidth() - DensityUtil.dp2px(this, 24);
        adapterImgWidth = DensityUtil.dp2px(this, 80);
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        tvTopbarTitle.setText("主观题详情");
        // Tints the back icon gray before showing it.
        CommonUtil.bindImgWithColor(backIcon, Style.gray2, ivTopbarLeft);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pdu.cmd.run(SubjectiveInfoActivity.this, leftCmdType, leftParam);
            }
        });
        // Taps on images inside the question text open the full-size preview.
        tvQuestionContent.setOnImageClickListener(new ImageClickListener());
        // Both grids start with empty lists; getInfo fills them later through setList.
        gridPics.setAdapter(adapter = new GridImgAdapter(new ArrayList(), this, adapterImgWidth));
        gridTeacherPics.setAdapter(teacherAdapter = new GridImgAdapter(new ArrayList(), this, adapterImgWidth));
        adapter.setClick(new GridImgAdapter.MyClick() {
            @Override
            public void onPicClick(String url, int type) {
                // Type 1 opens the image preview; type 2 hands the URL to PictureSelector's
                // external video player; other types do nothing.
                if (type == 1) {
                    Intent it = new Intent(SubjectiveInfoActivity.this, BigImagePreviewActivity.class);
                    it.putExtra("imageUrl", url);
                    startActivity(it);
                } else if (type == 2) {
                    PictureSelector.create(SubjectiveInfoActivity.this).externalPictureVideo(url);
                }
            }
        });
        // Teacher attachments get the same click handling as the user's own.
        teacherAdapter.setClick(new GridImgAdapter.MyClick() {
            @Override
            public void onPicClick(String url, int type) {
                if (type == 1) {
                    Intent it = new Intent(SubjectiveInfoActivity.this, BigImagePreviewActivity.class);
                    it.putExtra("imageUrl", url);
                    startActivity(it);
                } else if (type == 2) {
                    PictureSelector.create(SubjectiveInfoActivity.this).externalPictureVideo(url);
                }
            }
        });
        // Edit button, visible only while the status is 0; the result under request code 101 is
        // not inspected because onActivityResult reloads anyway.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//跳转修改
                Intent intent = new Intent(SubjectiveInfoActivity.this, SubjectiveCommitActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("number", "0");
                intent.putExtra("unit", unit);
                startActivityForResult(intent, 101);
            }
        });
        // Must come before any audio tap, since the click and seek handlers use player without a
        // null check.
        initPlayer();
        imgAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: never started or finished, which loads and starts through
                // startPlayAudio(0); playing, which pauses and stops the ticks; paused, which
                // resumes and restarts the ticks.
                if (isPlay) {
                    if (isPause) {
                        player.start();
                        isPause = false;
                        imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                        recordHandler.sendEmptyMessageDelayed(2, 1000);
                    } else {
                        player.pause();
                        isPause = true;
                        imgAudioPlay.setImageResource(R.mipmap.ic_audio_start);
                        recordHandler.removeMessages(2);
                    }
                } else {
                    imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                    startPlayAudio(0);
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is in seconds because the bar's max is the duration divided by 1000, so
                // seekTo needs milliseconds: progress 75 seeks to 75000 ms and the label counts on
                // from 75.
                int currentPosition = seekBar.getProgress();
                if (isPlay) {
                    lengthPosition = currentPosition;
                    player.seekTo(currentPosition * 1000);
                    player.start();
                    isPause = false;
                    imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                    // Removing pending ticks before scheduling one keeps a single one-second chain
                    // running after the seek.
                    recordHandler.removeMessages(2);
                    recordHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    // Nothing is loaded yet, so the source is loaded with the chosen second, and
                    // onPrepared seeks there after starting.
                    startPlayAudio(currentPosition);
                    imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any activity started from here returns, whatever the request or result
        // code, so edits made on the commit screen show up.
        getInfo(id);
    }

    @Override
    public void doBusiness() {
        getInfo(id);
    }

    /**
     * Posts {"id": id}, shows the loading indicator until either callback, and on success rebuilds
     * every section of the page from the response; calling it again redraws the same views.
     */
    public void getInfo(String id) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);

        Api api = new Api("user_subjective", "get_subjective_info", new JSONObject(map).toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String jsonStr, boolean isSuccess) {
                // The indicator is closed on both the success and error paths, matching
                // loading.start() below.
                loading.finish();
                Log.e("ok", " get_subjective_info =" + jsonStr);
                JSONObject body = JsonUtil.toJSONObject(jsonStr);
                // Expected shape: rt.s is the success flag, rt.d holds the payload under "data",
                // and rt.e carries the error text.
                if (body != null) {
                    JSONObject rt = body.getJSONObject("rt");
                    boolean success = rt.getBooleanValue("s");
                    JSONObject d = rt.getJSONObject("d");
                    if (success) {
                        JSONObject data = d.getJSONObject("data");
                        // Mapped to the model for most fields; the analysis object "p" is read
                        // from the raw JSON further down.
                        final SubjectiveInfoModel sim = data.toJavaObject(SubjectiveInfoModel.class);
                        SpannableStringBuilder spannableStringBuilder = builderText(sim.getQuestion(), screenWidthNoPadding);
                        tvQuestionContent.setContent(spannableStringBuilder);
                        // The question video button appears only when a video URL is present; the
                        // listener captures sim, so a later reload installs a new one.
                        if (TextUtils.isEmpty(sim.getVideo())) {
                            tvLookVideo.setVisibility(View.GONE);
                        } else {
                            tvLookVideo.setVisibility(View.VISIBLE);
                            tvLookVideo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SubjectiveInfoActivity.this, ExerVideoActivity.class)
                                            .putExtra("unit", unit)
                                            .putExtra("url", sim.getVideo()));
                                }
                            });
                        }
                        // The URL comes from sim.getEzreal(); when it is empty the audio bar's
                        // visibility is left as it is.
                        audio_url = sim.getEzreal();
                        if (!TextUtils.isEmpty(audio_url)) {
                            final MediaPlayer mediaPlayer = new MediaPlayer();
                            int duration = 0;
                            // A second, throw-away MediaPlayer is prepared in the background only
                            // to read the length in seconds for the seek bar and the max label,
                            // which show 0 until it is loaded. If loading fails the length stays
                            // 0, and the audio bar is still shown. Either way it is released.
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Durations are in milliseconds and integer division drops the
                                    // remainder, so 95,400 ms becomes 95 s, shown as 01:35.
                                    seekBar.setMax(mp.getDuration() / 1000);
                                    setLength(mp.getDuration() / 1000, tv_max);
                                    mp.release();
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // Returning true marks the error as handled, so the player
                                    // does not go on to report completion.
                                    mp.release();
                                    Toast.makeText(getApplicationContext(), "音频资源异常", Toast.LENGTH_SHORT).show();
                                    return true;
                                }
                            });
                            try {
                                mediaPlayer.setDataSource(audio_url);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                mediaPlayer.release();
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "音频资源异常", Toast.LENGTH_SHORT).show();
                            }
                            fl_audio.setVisibility(View.VISIBLE);
                            seekBar.setMax(duration);
                            seekBar.setProgress(0);
                            setLength(0, tv_cur);
                            setLength(duration, tv_max);
                            // Clearing both flags means the next tap calls startPlayAudio, which
                            // loads the current audio_url from the start even after a reload.
                            isPlay = false;
                            isPause = false;
                        }
                        // The user's avatar comes from the stored profile icon value and is
                        // cropped to a circle.
                        Glide.with(SkbApp.getmContext()).load(Pdu.dp.str(Pdu.dp.get("p.user.profile.icon")))
                                .apply(new RequestOptions().transform(new GlideCircleTransform(getApplicationContext())))
                                .into(ivMineHead);
                        tvTime.setText(sim.getCreated());
                        tvMyAnswer.setText(sim.getText());
                        // The user's attachment grid is hidden when the file list is null or
                        // empty.
                        if (sim.getFile() != null && sim.getFile().size() > 0) {
                            gridPics.setVisibility(View.VISIBLE);
                            adapter.setList(sim.getFile());
                        } else {
                            gridPics.setVisibility(View.GONE);
                        }
                        // The teacher block appears if either a comment or files exist; inside it,
                        // each part is shown or hidden on its own.
                        boolean hasTeacherFiles = false;
                        if (sim.getT_file() != null && sim.getT_file().size() > 0) {
                            hasTeacherFiles = true;
                        }
                        if (hasTeacherFiles || !TextUtils.isEmpty(sim.getT_text())) {
                            findViewById(R.id.ll_teacher).setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(sim.getT_text())) {//没有老师评语
                                tvTeacherAnswer.setVisibility(View.GONE);
                            } else {
                                // Html.fromHtml parses the whole string, so only the label takes
                                // the orange font color and any tags in the teacher text are
                                // rendered too.
                                String str = "<font color='#FF8050'>老师评语：</font>" + sim.getT_text();
                                tvTeacherAnswer.setText(Html.fromHtml(str));
                                tvTeacherAnswer.setVisibility(View.VISIBLE);
                            }
                            if (hasTeacherFiles) {
                                teacherAdapter.setList(sim.getT_file());
                                gridTeacherPics.setVisibility(View.VISIBLE);
                            } else {
                                gridTeacherPics.setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.ll_teacher).setVisibility(View.GONE);
                        }
                        // Status 0 is the only case that allows editing; any other value hides the
                        // edit button and looks for the analysis object.
                        if (sim.getStatus() == 0) {//未被解析时可修改，否显示解析
                            tvUpdate.setVisibility(View.VISIBLE);
                        } else {
                            tvUpdate.setVisibility(View.GONE);
                            // The whole bottom analysis block is shown only when "p" exists; its
                            // author object "pm" is optional.
                            JSONObject p = d.getJSONObject("data").getJSONObject("p");
                            if (p != null) {
                                findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                                JSONObject pm = p.getJSONObject("pm");
                                if (pm != null) {
                                    String img = pm.getString("portrait");
                                    Glide.with(SkbApp.getmContext()).load(img)
                                            .apply(new RequestOptions().transform(new GlideCircleTransform(getApplicationContext())))
                                            .into(ivParsemanHead);
                                    String name = pm.getString("name");
                                    tvParsemanName.setText(name);

                                    String title = pm.getString("title");
                                    tvParsemanTitle.setText(title);
                                }
                                // The analysis text "c" uses the same image markers as the
                                // question, so it goes through the same span builder.
                                String c = p.getString("c");
                                SpannableStringBuilder spannableStringBuilder1 = builderText(c, screenWidthNoPadding);
                                tvParsemanContent.setContent(spannableStringBuilder1);
                                tvParsemanContent.setOnImageClickListener(new ImageClickListener());

                                // The shopping link is always hidden on this page, and the
                                // analysis text is always shown.
                                llShoppingLink.setVisibility(View.GONE);
                                tvParsemanContent.setVisibility(View.VISIBLE);
                                // The second video button plays the analysis video from a_v and is
                                // hidden when that value is empty.
                                if (TextUtils.isEmpty(sim.getA_v())) {
                                    tvLookVideo2.setVisibility(View.GONE);
                                } else {
                                    tvLookVideo2.setVisibility(View.VISIBLE);
                                    tvLookVideo2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startActivity(new Intent(SubjectiveInfoActivity.this, ExerVideoActivity.class)
                                                    .putExtra("unit", unit)
                                                    .putExtra("url", sim.getA_v()));
                                        }
                                    });
                                }
                            }
                        }
                    } else {
                        // Server-side failure: the message from rt.e is shown in an alert.
                        Alert.open(rt.getString("e"));
                    }
                } else {
                    // Reached when the body cannot be parsed as JSON.
                    Alert.open("数据格式异常");
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Network or request failure: the message is logged and shown, and the indicator
                // is closed.
                LogUtil.e(errorMsg);
                Alert.open(errorMsg);
                loading.finish();
            }
        }, this);
        // The indicator starts before the request so that the finish call in either callback
        // closes it.
        loading.start();
        api.request();
    }

    /**
     * Walks the pieces from trimTextContent, copies text pieces as they are and turns each marker
     * into the five characters "[img]" covered by a DraweeSpan. The span's width is twice the
     * declared width, capped at screenWidthNoPadding, and its height keeps the declared ratio:
     * "(620,465)" gives ratio 1.333 and width 1240, capped to 1008 on a 1008px limit, so the
     * height is 756; a marker without a size counts as (100,100), i.e. 200×200.
     */
    @NonNull
    private SpannableStringBuilder builderText(String text, int screenWidthNoPadding) {
        List<String> strings = trimTextContent(text);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int margin = DensityUtil.dp2px(this, 0);
        for (int i = 0; i < strings.size(); i++) {
            String str = strings.get(i);
            if (str.startsWith("[img")) {
                int start = spannableStringBuilder.length();
                String imgKey = "[img]";
                spannableStringBuilder.append(imgKey);
                // For example "[img=pic.png(620,465)]" becomes "pic.png(620,465)".
                str = str.substring(5, str.length() - 1);//取[img=和]之间的内容
                Matcher matcher = Pattern.compile("\\(\\d+,\\d+\\)").matcher(str);//可以识别出(620,465)
                String size;
                if (matcher.find()) {//是否有识别结果
                    size = matcher.group();//取出结果
                } else {
                    size = "(100,100)";
                }
                // Removing the size text leaves just the image URL; with the default size nothing
                // matches, so the URL stays whole.
                String url = str.replace(size, "");
                size = size.substring(1, size.length() - 1);
                String[] split = size.split(",");
                float ratio = Integer.parseInt(split[0]) * 1f / Integer.parseInt(split[1]);
                int width = Integer.parseInt(split[0]) * 2;
                width = width >= screenWidthNoPadding ? screenWidthNoPadding : width;
                // The cast drops any fraction, so the height is rounded down.
                int height = (int) (width / ratio);
                DraweeSpan.Builder builder = new DraweeSpan.Builder(url, true)
                        .setLayout(width, height)
                        .setMargin(0, margin, 0);
                DraweeSpan span = builder.build();
                // The span covers exactly the placeholder just appended, and
                // SPAN_EXCLUSIVE_EXCLUSIVE stops text appended later from joining it.
                int end = spannableStringBuilder.length();
                spannableStringBuilder.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilder.append(str);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Splits content into text pieces and marker pieces in reading order, adding newlines so each
     * image sits on its own line. For example "ab[img=x(1,1)]cd" gives the pieces "ab" and "cd"
     * plus one marker, and the result is "ab\n", the marker, then "\ncd".
     */
    private List<String> trimTextContent(String content) {
        List<String> results = new ArrayList();
        List<String> imgUrls = new ArrayList();
        // Needs at least one character after "=" and stops at the first "]"; it is the same
        // pattern as the split below, so marker i falls between text pieces i and i+1.
        Matcher matcher = Pattern.compile("\\[img=..*?\\]").matcher(content);
        while (matcher.find()) {
            String imgStr = matcher.group();
            imgUrls.add(imgStr);
        }
        // String.split keeps a leading empty piece when the text starts with a marker but drops
        // trailing empty ones, so markers at the end, e.g. the second of "x[img=a][img=b]", lose the
        // empty piece before them; input made only of markers splits to a zero-length array. Such
        // markers are added after the loop.
        String[] split = content.split("\\[img=..*?\\]");
        for (int i = 0; i < split.length; i++) {
            String s = split[i];

            // Empty pieces, such as the one before a leading marker or between two adjacent
            // markers, are kept as "" so the marker indexes still line up.
            if (!TextUtils.isEmpty(s)) {
                char c = s.charAt(0);
                // Pieces after a marker start on a new line unless they already begin with one.
                if (i > 0 && c != '\n') {
                    StringBuilder sb = new StringBuilder();
                    sb.append('\n');
                    sb.append(s);
                    s = sb.toString();
                }
                c = s.charAt(s.length() - 1);
                // Pieces before a marker end with a newline unless they already do; the last piece
                // gets none.
                if (i < split.length - 1 && c != '\n') {
                    StringBuilder sb = new StringBuilder();
                    sb.append(s);
                    sb.append('\n');
                    s = sb.toString();
                }
            }
            results.add(s);
            // Adds the marker that follows piece i, if one exists.
            if (imgUrls.size() > 0 && imgUrls.size() > i) {
                results.add(imgUrls.get(i));
            }
        }
        // The loop above added the markers before index split.length, so every marker from there
        // on (all of them when split() returned no pieces) is added here in order.
        if (imgUrls.size() > split.length) {
            for (int i = split.length; i < imgUrls.size(); i++) {
                results.add(imgUrls.get(i));
            }
        }
        return results;
    }

    /**
     * Opens the preview for the tapped image only; the list of all image URLs and the index are
     * not passed on.
     */
    private class ImageClickListener implements DraweeTextView.ImageClickListener {
        @Override
        public void onImageClick(View v, String imgUrl, String[] imgUrls, int i) {
            Intent it = new Intent(SubjectiveInfoActivity.this, BigImagePreviewActivity.class);
            it.putExtra("imageUrl", imgUrl);
            startActivity(it);
        }
    }

    @Override
    public void reload(String unit) {

    }

    /**
     * Counts playback seconds: each message 2 adds one to lengthPosition, updates the bar and
     * label, and schedules the next one a second later. The no-argument Handler uses the looper of
     * the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // For example lengthPosition 59 becomes 60 and the label reads 01:00.
                lengthPosition++;
                seekBar.setProgress(lengthPosition);
                setLength(lengthPosition, tv_cur);
                // Keeps rescheduling itself until removeMessages(2) in pause, seek, completion or
                // onPause ends the chain.
                sendEmptyMessageDelayed(2, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the playback player; the throwaway duration player releases itself in its own
        // callbacks.
        if (player != null)
            player.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only while audio is actually playing, and sets isPause so the next tap resumes
        // instead of reloading.
        if (player != null && player.isPlaying()) {
            player.pause();
            isPause = true;
            imgAudioPlay.setImageResource(R.mipmap.ic_audio_start);
            recordHandler.removeMessages(2);
        }
    }

    /**
     * Stores pos in seconds and loads the source asynchronously; the start and the seek to pos
     * happen later in onPrepared.
     */
    public void startPlayAudio(int pos) {
        isPlay = true;
        lengthPosition = pos;
        // reset returns the player to its idle state, which setDataSource requires after any
        // earlier playback.
        player.reset();
        try {
            player.setDataSource(audio_url);
            player.prepareAsync();
        } catch (IOException e) {
            // Nothing was loaded, so the next tap or seek loads the source again.
            isPlay = false;
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "音频资源异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Installs the listeners once; every later startPlayAudio reuses them on the same player.
     */
    public void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On finish the ticks stop, the bar and label go back to zero, and isPlay is
                // cleared so the next tap starts over from 0.
                recordHandler.removeMessages(2);
                player.pause();
                isPlay = false;
                imgAudioPlay.setImageResource(R.mipmap.ic_audio_start);
                seekBar.setProgress(0);
                setLength(0, tv_cur);
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts first and then seeks when a position is pending; 0 means play from the
                // beginning with no seek.
                player.start();
                if (lengthPosition > 0)
                    player.seekTo(lengthPosition * 1000);
                // The first tick comes one second after the start, matching the one-second step in
                // recordHandler.
                recordHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });
    }


    /**
     * Formats seconds as mm:ss: 45 gives "00:45", 125 gives "02:05", and 3725 gives "62:05", since
     * minutes are not folded into hours.
     */
    public void setLength(int len, TextView tv) {
        if (len < 60) {
            tv.setText("00:" + formatTime(len));
        } else {
            int m = len / 60;
            int s = len % 60;
            tv.setText(formatTime(m) + ":" + formatTime(s));
        }
    }

    private String formatTime(int value) {
        // Pads values below 10 with a zero, so 7 becomes "07" and 12 stays "12".
        return value >= 10 ? value + "" : "0" + value;
    }
}
