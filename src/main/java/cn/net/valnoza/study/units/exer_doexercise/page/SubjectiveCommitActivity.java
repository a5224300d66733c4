/*
 * Screen for writing or updating the answer to a subjective question: text, up to nine pictures or
 * videos, and one recorded voice clip. Picked media and the recording are each uploaded to COS
 * object storage, and only the returned URLs are kept: list holds them for the grid and audio_url
 * holds the clip. commit sends the text, that list and the clip URL to the submit_subjective API,
 * adding id when an earlier answer is being updated; in that case getInfo loads the saved answer
 * first. One Handler sends both the one-second recording ticks and the playback ticks, while
 * isRecord, isPlay and isPause track recorder and player state across the click handlers.
 */
package cn.net.valnoza.study.units.exer_doexercise.page;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import cn.net.valnoza.study.ui.base.BaseActivity;
import cn.net.valnoza.study.units.exer_doexercise.adapter.CircleGridAdapter;
import cn.net.valnoza.study.units.exer_doexercise.model.ImageBean;
import cn.net.valnoza.study.units.user_subjective.model.SubjectiveInfoModel;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.JsonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.valnoza.study.utils.ScreenUtils;
import cn.net.valnoza.study.widgets.dialog.BottomChooseDialog;
import cn.net.valnoza.study.widgets.dialog.BottomRecordDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.common.Region;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SubjectiveCommitActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.tv_topbar_course_mark)
    ImageView tvTopbarCourseMark;
    @BindView(R.id.tv_topbar_course_text)
    TextView tvTopbarCourseText;
    @BindView(R.id.tv_topbar_course_right)
    LinearLayout tvTopbarCourseRight;
    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.stl_middle)
    SmartTabLayout stlMiddle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.grid_pics)
    GridView gridPics;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.tv_remain)
    TextView tvRemain;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.img_audio_play)
    ImageView imgAudioPlay;
    @BindView(R.id.img_audio_delete)
    ImageView img_audio_delete;
    @BindView(R.id.tv_cur)
    TextView tv_cur;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.tv_max)
    TextView tv_max;

    @BindView(R.id.tv_car_num)
    TextView tvCarNum;
    @BindView(R.id.fl_audio)
    FrameLayout fl_audio;


    /**
     * Id of a saved answer. When it is non-empty, the screen switches to update mode and commit
     * sends it so the server updates that answer instead of creating a new one.
     */
    String id;
    /**
     * Id of the question being answered. It comes from the intent or from the loaded answer, and
     * commit refuses to send without it.
     */
    String qid;
    String number;
    private String iconBack;


    /**
     * Media already uploaded, as URL plus type (1 picture, 2 video). The grid adapter shows this
     * list and commit sends it as the file array.
     */
    List<ImageBean> list;
    /**
     * Cap on grid items, also used to limit each gallery pick to the free slots.
     */
    int max = 9;
    CircleGridAdapter adapter;
    /**
     * Index into the path list of the upload chain now running. It is shared by every call of
     * uploadFile_oss, so each caller resets it to 0 before starting a chain.
     */
    int position = 0;

    BottomRecordDialog dialog;
    /**
     * URL of the uploaded or loaded voice clip. An empty value means there is no clip, and commit
     * then leaves out the ezreal field.
     */
    String audio_url;

    /**
     * isPlay is true while the player holds a loaded clip (playing or paused); isPause tells those
     * two states apart for the play button.
     */
    boolean isPlay;
    boolean isPause;

    @Override
    public void initData(Bundle savedInstanceState) {
        // All three extras may be missing. number is only shown as text, and id decides between
        // new and update mode.
        id = getIntent().getStringExtra("id");
        qid = getIntent().getStringExtra("qid");
        number = getIntent().getStringExtra("number");
        // getSDPath returns a directory ending in a slash, so the file name is appended directly.
        // Every recording overwrites this one file.
        recordFile = new File(getSDPath(this) + "answer.mp3");
    }

    @Override
    public void initView(Bundle savedInstanceState, View rootView) {
        ButterKnife.bind(this, rootView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(30, false));
        tvCommit.setTextSize(SkbApp.style.fontsize(36, false));
        tvCommit.setBackgroundColor(Style.themeA1);
        tvCommit.setTextColor(Style.white1);
        tvRemain.setText(number);
        // Update mode hides the count view, relabels the commit button and fetches the saved
        // answer so it can be edited.
        if (!TextUtils.isEmpty(id)) {
            findViewById(R.id.ll_count).setVisibility(View.GONE);
            tvCommit.setText("更新答案");
            getInfo(id);
        }
        list = new ArrayList<>();
        adapter = new CircleGridAdapter(list, this, max);
        adapter.setClick(new CircleGridAdapter.MyClick() {
            @Override
            public void onPicClick(int type, int position) {
                // type mirrors ImageBean.type: 1 opens the picture in the large preview, 2 plays
                // the video through PictureSelector's external player.
                if (type == 1) {
                    Intent intent = new Intent(SubjectiveCommitActivity.this, BigImagePreviewActivity.class);
                    intent.putExtra("imageUrl", list.get(position).url);
                    startActivity(intent);
                } else if (type == 2) {
                    PictureSelector.create(SubjectiveCommitActivity.this).externalPictureVideo(list.get(position).url);
                }
            }

            @Override
            public void onRemoveClick(int position) {
                // Only the local list changes here; the uploaded object stays in storage, and the
                // item is gone from the next commit.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAddClick(int position) {
                BottomChooseDialog dialog = new BottomChooseDialog(SubjectiveCommitActivity.this, new BottomChooseDialog.MyClick() {
                    @Override
                    public void onChoose(int type) {
                        if (type == 1) {
                            // Picture picks are limited to the free grid slots, for example 9 - 3
                            // = 6 when three items are already shown. Results come back under
                            // request code 909.
                            PictureSelector.create(SubjectiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .selectionMode(2)
                                    .isCamera(true)
                                    .maxSelectNum(max - list.size())
                                    .compress(true)
                                    .synOrAsy(true)
                                    .forResult(909);
                        } else {
                            // A video pick returns under request code 188, and onActivityResult
                            // uploads only the first selected item.
                            PictureSelector.create(SubjectiveCommitActivity.this)
                                    .openGallery(PictureMimeType.ofVideo())
                                    .selectionMode(1)
                                    .isCamera(true)
                                    .compress(true)
                                    .videoQuality(0)
                                    .synOrAsy(true)
                                    .forResult(188);
                        }
                    }
                });
                dialog.show();
            }
        });
        gridPics.setAdapter(adapter);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        tvAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialog is assigned further down in initView, but the click can only happen after
                // that. The window width is set after show() so the dialog spans the screen.
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                params.width = ScreenUtils.getScreenWidth();
                dialogWindow.setAttributes(params);
            }
        });
        // Pressing start in the record dialog records only when the microphone permission is
        // already granted; pressing stop ends the recording and uploads it.
        dialog = new BottomRecordDialog(this, new BottomRecordDialog.MyClick() {
            @Override
            public void onStart() {
                checkPermission();
            }

            @Override
            public void onStop() {
                stopRecording();
            }
        });
        // The player must exist before the play, seek and delete listeners below can run.
        initPlayer();
        imgAudioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three cases: a loaded clip that is paused resumes and restarts the tick; a
                // loaded clip that is playing pauses and drops pending ticks; with no loaded clip,
                // playback starts from second 0 through startPlayAudio.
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
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar counts whole seconds (its max is the clip length), so the target is
                // scaled to milliseconds for seekTo; progress 42 seeks to 42000 ms.
                int pos = seekBar.getProgress();
                if (isPlay) {
                    lengthPosition = pos;
                    player.seekTo(pos * 1000);
                    player.start();
                    isPause = false;
                    imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                    // Removing pending ticks first keeps only one tick chain alive, so the
                    // position advances once per second.
                    recordHandler.removeMessages(2);
                    recordHandler.sendEmptyMessageDelayed(2, 1000);
                } else {
                    // With no loaded clip, the target second is stored in lengthPosition, and
                    // onPrepared seeks to it after the asynchronous prepare finishes.
                    startPlayAudio(pos);
                    imgAudioPlay.setImageResource(R.mipmap.ic_audio_stop);
                }
            }
        });
        img_audio_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing audio_url drops the clip from the next commit and shows the record
                // button again. isPlay false makes the next play reload the source.
                length = 0;
                audio_url = "";
                tvAudio.setVisibility(View.VISIBLE);
                fl_audio.setVisibility(View.GONE);
                recordHandler.removeMessages(2);
                imgAudioPlay.setImageResource(R.mipmap.ic_audio_start);
                player.stop();
                isPlay = false;
                isPause = false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes lead into uploadFile_oss with position reset to 0, because the upload
        // chain reads srcPath at that index.
        if (resultCode == RESULT_OK) {
            if (requestCode == 909) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                List<String> paths = new ArrayList<>();
                if (selectList.size() > 0) {
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia localMedia = selectList.get(i);
                        // A compressed copy is uploaded when PictureSelector made one; otherwise
                        // the original file path is used.
                        String path = localMedia.getCompressPath();
                        if (TextUtils.isEmpty(path)) {
                            path = localMedia.getPath();
                            paths.add(path);
                        } else {
                            paths.add(path);
                        }
                    }
                    position = 0;
                    // Type 1 stores the files under the photo prefix and marks grid items as
                    // pictures.
                    uploadFile_oss(paths, 1);
                }

            } else if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Only the first selected video is uploaded, as type 2.
                String path = selectList.get(0).getPath();
                List<String> paths = new ArrayList<>();
                paths.add(path);
                position = 0;
                uploadFile_oss(paths, 2);
            }
        }
    }

    @Override
    public void doBusiness() {
        // The base class calls onConstructUnitData when the local unit data is ready; that is
        // where the top bar is filled.
        constructUnitData(LOCAL);
    }

    @Override
    public void onConstructUnitData(String resp, boolean isFromCache, String type) {
        tvTopbarTitle.setText("答题");
        // The back icon is looked up from the style's icon table and tinted gray; tapping it
        // closes the screen without saving.
        iconBack = "{icon.back}";
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconBack), Style.gray2, ivTopbarLeft);
        ivTopbarLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SubjectiveCommitActivity.this.finish();
            }
        });
    }

    @Override
    public void reload(String type) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_subjective_commit;
    }

    /**
     * Fetches the saved answer with the given id and fills the text box, the media grid and the
     * voice clip from it. The response is read as rt.s (success flag), rt.d.data (the answer) and
     * rt.e (error text). The loading indicator starts before the request and stops in both
     * callbacks.
     */
    public void getInfo(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        JSONObject jsonObject = new JSONObject(params);
        String par = jsonObject.toJSONString();

        Api api = new Api("user_subjective", "get_subjective_info", par, new ApiCallBack() {
            @Override
            public void onResponse(String resp, boolean isCloud) {
                SubjectiveCommitActivity.this.loading.finish();
                Log.e("ok", " get_subjective_info =" + resp);
                JSONObject result = JsonUtil.toJSONObject(resp);
                if (null == result) {
                    Alert.open("数据格式异常");
                } else {
                    JSONObject jsonObject = result.getJSONObject("rt");
                    // getBooleanValue yields false when s is missing, so a response without it
                    // goes to the error branch.
                    boolean s = jsonObject.getBooleanValue("s");
                    JSONObject d = jsonObject.getJSONObject("d");
                    if (s) {
                        JSONObject data = d.getJSONObject("data");
                        SubjectiveInfoModel subjectiveInfoModel = data.toJavaObject(SubjectiveInfoModel.class);
                        qid = subjectiveInfoModel.getQid();
                        edtContent.setText(subjectiveInfoModel.getText());
                        List<ImageBean> file = subjectiveInfoModel.getFile();
                        // The saved media are appended to the list the grid already shows, so
                        // uploads made in the meantime stay in the list.
                        list.addAll(file);
                        adapter.notifyDataSetChanged();
                        audio_url = subjectiveInfoModel.getEzreal();
                        if (!TextUtils.isEmpty(audio_url)) {
                            // The audio is prepared off the main thread; its length shows once it
                            // is, and the player is released either way.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mp) {
                                        // The duration is truncated to whole seconds; 95400 ms
                                        // gives length 95, which showAudio then shows as "01:35".
                                        length = mp.getDuration() / 1000;
                                        mp.release();
                                        showAudio();
                                    }
                                });
                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        mp.release();
                                        return true;
                                    }
                                });
                                mediaPlayer.setDataSource(audio_url);
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                mediaPlayer.release();
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Alert.open(jsonObject.getString("e"));
                    }
                }
            }

            @Override
            public void onError(String error) {
                LogUtil.e(error);
                Alert.open(error);
                SubjectiveCommitActivity.this.loading.finish();
            }
        }, this);
        loading.start();
        api.request();
    }

    public void commit() {
        // Without a question id there is nothing to attach the answer to, so nothing is sent.
        if (TextUtils.isEmpty(qid)) {
            Alert.open("获取题目失败，请稍后重试");
            return;
        }
        // The payload is {id (update only), qid, datas: {text, file: [list items], ezreal (clip
        // only)}}. The text is trimmed, and the whole list goes into file.
        JSONObject datas = new JSONObject();
        datas.put("text", edtContent.getText().toString().trim());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            ImageBean o = list.get(i);
            jsonArray.add(o);
        }
        datas.put("file", jsonArray);
        if (!TextUtils.isEmpty(audio_url)) {
            datas.put("ezreal", audio_url);
        }
        JSONObject params = new JSONObject();
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }
        params.put("qid", qid);
        params.put("datas", datas);
        Log.e("ok", " params = " + params.toJSONString());
        Api api = new Api("exer_doexercise", "submit_subjective", params.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String resp, boolean isCloud) {
                SubjectiveCommitActivity.this.loading.finish();
                Log.e("ok", " submit_sign_up = " + resp);
                JSONObject jsonObject = JsonUtil.toJSONObject(resp);
                JSONObject rt = jsonObject.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");
                JSONObject d = rt.getJSONObject("d");
                // The server message is shown whether the submit worked or not. Only on success
                // does the caller get RESULT_OK and the screen close.
                Alert.open(d.getString("msg"));
                if (s) {
                    setResult(RESULT_OK);
                    SubjectiveCommitActivity.this.finish();
                }
            }

            @Override
            public void onError(String error) {
                SubjectiveCommitActivity.this.loading.finish();
                Alert.open(error);
            }
        }, this);
        loading.start();
        api.request();
    }

    /**
     * Uploads srcPath.get(position) to COS and, once that request ends, calls itself for the next
     * index until all paths are done, so files go up one at a time. type picks the storage folder
     * and extension (1 picture, 2 video, 3 audio) and decides what happens to the returned URL.
     * Callers must set position to 0 first.
     */
    public void uploadFile_oss(final List<String> srcPath, final int type) {
        String appid = Pdu.dp.get("c.other.cos.appid");
        String region = Region.AP_Beijing.getRegion();
        String secretId = Pdu.dp.get("c.other.cos.secret_id");
        String secretKey = Pdu.dp.get("c.other.cos.secret_key");
        CosXmlServiceConfig config = new CosXmlServiceConfig.Builder()
                .setAppidAndRegion(appid, region)
                .setDebuggable(true)
                .builder();

        // The signing keys come from the app's config values. Each signature is valid for 600
        // seconds, which matches setSign below.
        ShortTimeCredentialProvider credentialProvider =
                new ShortTimeCredentialProvider(secretId, secretKey, 600);
        Context context = getApplicationContext();
        final CosXmlService cosXmlService = new CosXmlService(context, config, credentialProvider);
        String bucket = Pdu.dp.get("c.other.cos.bucket");
        // A random UUID without its hyphens is 32 hex characters; keeping the first 25 gives the
        // object name, so repeated uploads of the same file never collide.
        String uuid = UUID.randomUUID().toString();
        uuid = uuid.replace("-", "");
        uuid = uuid.substring(0, 25);
        // cosPath stays empty for any type other than 1, 2 or 3.
        String cosPath = "";
        if (type == 1) {
            cosPath = "app/osp.study/subjective/photo/" + uuid + ".png";
        } else if (type == 2) {
            cosPath = "app/osp.study/subjective/video/" + uuid + ".mp4";
        } else if (type == 3) {
            cosPath = "app/osp.study/subjective/audio/" + uuid + ".mp3";
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest(bucket, cosPath,
                srcPath.get(position));
        putObjectRequest.setSign(600, null, null);
        putObjectRequest.setProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Percent uploaded is only logged; 512 of 2048 bytes logs 25%.
                float result = (float) (progress * 100.0 / max);
                Log.w("TEST", "progress =" + (long) result + "%");
            }
        });
        // The loading indicator is started only when it is not already showing, so a running chain
        // keeps one indicator instead of stacking a new one per file.
        if (!loading.isShow()) {
            loading.start();
        }
        cosXmlService.putObjectAsync(putObjectRequest, new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // A clip is always uploaded alone, so type 3 ends the chain here: it stores the
                // URL and shows the audio bar without moving position.
                if (type == 3) {
                    if (null != result) {
                        if (loading.isShow()) {
                            loading.finish();
                        }
                        audio_url = result.accessUrl.contains("https://") ? result.accessUrl : ("https://" + result.accessUrl);
                        Log.e("ok", "source_url = " + audio_url);
                        SubjectiveCommitActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showAudio();
                            }
                        });

                    }
                } else {
                    if (null != result) {
                        final String source_url = result.accessUrl.contains("https://") ? result.accessUrl : ("https://" + result.accessUrl);
                        Log.e("ok", "source_url = " + source_url);
                        // The new grid item is added on the UI thread through runOnUiThread, while
                        // position and the next upload are handled right here in the callback.
                        SubjectiveCommitActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageBean imageBean = new ImageBean();
                                imageBean.url = source_url;
                                imageBean.type = type;
                                list.add(imageBean);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    position++;
                    // After the last path the indicator stops; otherwise the next file starts with
                    // the same type.
                    if (position >= srcPath.size()) {
                        if (loading.isShow()) {
                            loading.finish();
                        }
                    } else {
                        uploadFile_oss(srcPath, type);
                    }
                }
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                Log.w("TEST", clientException != null ? clientException.toString() : serviceException.toString());
                // A failed file is skipped: position still advances, so the rest of the list is
                // still uploaded, and the failed file is never added to the grid.
                position++;
                if (position == srcPath.size()) {
                    if (loading.isShow()) {
                        loading.finish();
                    }
                } else {
                    uploadFile_oss(srcPath, type);
                }
            }
        });
    }

    // what 1: one second of recording elapsed; what 2: one second of playback elapsed
    @SuppressLint("HandlerLeak")
    private Handler recordHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    length += 1;
                    dialog.setLength(length);
                    // MAX_LENGTH is 180 ticks, so recording stops by itself after three minutes
                    // and the clip is uploaded as usual.
                    if (length >= MAX_LENGTH) {
                        Alert.open("录音时长已达上限");
                        dialog.dismiss();
                        stopRecording();
                    } else {
                        recordHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    // lengthPosition counts seconds played and drives both the seek bar and the
                    // current-time label. The chain keeps going until a pause, completion, seek or
                    // delete removes it.
                    lengthPosition += 1;
                    seekBar.setProgress(lengthPosition);
                    setLength(lengthPosition, tv_cur);
                    recordHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is created in initView, so it normally exists here. Releasing it frees the
        // decoder.
        if (null != player) {
            player.release();
        }
        // No second ticks after the page is gone, and a recording still running is let go.
        recordHandler.removeCallbacksAndMessages(null);
        if (isRecord) {
            recorder.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback the same way the pause button does, so the play
        // button resumes from the same spot.
        if (null != player) {
            if (player.isPlaying()) {
                player.pause();
                isPause = true;
                imgAudioPlay.setImageResource(R.mipmap.ic_audio_start);
                recordHandler.removeMessages(2);
            }
        }
    }

    MediaPlayer player;
    /**
     * Seconds of the clip played so far, set by seeks and advanced by each playback tick.
     */
    int lengthPosition;

    /** Shows the audio bar for an answer of length seconds, not yet played. */
    private void showAudio() {
        tvAudio.setVisibility(View.GONE);
        fl_audio.setVisibility(View.VISIBLE);
        seekBar.setMax(length);
        seekBar.setProgress(0);
        setLength(0, tv_cur);
        setLength(length, tv_max);
    }

    /**
     * seek is a start offset in seconds. reset returns the shared player to its idle state so a
     * new source can be set whether it was playing, paused or finished. isPlay is set before
     * prepare ends, so the play button treats the clip as loaded from then on.
     */
    public void startPlayAudio(int seek) {
        isPlay = true;
        lengthPosition = seek;
        player.reset();
        try {
            player.setDataSource(audio_url);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "音频资源异常", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sets up the one player reused for every playback. When a clip ends, the player and UI return
     * to the not-loaded state with the seek bar at 0, so the next tap starts again through
     * startPlayAudio. When a clip is prepared, playback starts, jumps to lengthPosition seconds if
     * that is not 0, and begins the one-second tick.
     */
    public void initPlayer() {
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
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
                player.start();
                if (lengthPosition > 0) {
                    player.seekTo(lengthPosition * 1000);
                }
                recordHandler.sendEmptyMessageDelayed(2, 1000);
            }
        });
    }

    MediaRecorder recorder;
    File recordFile;
    /**
     * isRecord is true only between a recorder start that worked and stopRecording; it guards
     * against starting twice or stopping when not recording.
     */
    boolean isRecord;
    /**
     * Seconds counted by the recording ticks; after getInfo or an upload it also holds the clip
     * length that showAudio uses as the seek bar max.
     */
    int length;
    final int MAX_LENGTH = 180;

    public void checkPermission() {
        // Only an existing grant is checked; when it is missing, nothing starts and no permission
        // request is made from here.
        int checkPermission = PermissionChecker.checkPermission(this, Manifest.permission.RECORD_AUDIO,
                android.os.Process.myPid(), android.os.Process.myUid(), getPackageName());
        if (checkPermission == PermissionChecker.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    private void startRecording() {

        if (isRecord) {
            return;
        }
        recorder = new MediaRecorder();
        // The old clip file is deleted so the recorder writes a fresh file at the same path.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
            // length, the dialog timer and the tick start only after recorder.start succeeds; if
            // prepare or start throws, isRecord stays false and no tick is scheduled.
            length = 0;
            if (null != dialog) {
                if (dialog.isShowing()) {
                    dialog.showRecordTime();
                }
            }
            recordHandler.sendEmptyMessageDelayed(1, 1000);
            isRecord = true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopRecording() {
        if (!isRecord) {
            return;
        }
        // Removing pending record ticks first stops length from growing after the recording ends.
        recordHandler.removeMessages(1);
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            try {
                recorder.stop();
                recorder.release();
                isRecord = false;
            } catch (Exception e) {
                recorder.release();
                recorder = null;
                isRecord = false;
                e.printStackTrace();
            }
        }
        // A clip of only 0 or 1 counted seconds is not uploaded and is reported as too short. From
        // 2 ticks on, it is uploaded as type 3.
        if (length > 1) {
            List<String> paths = new ArrayList<>();
            paths.add(recordFile.getAbsolutePath());
            position = 0;
            uploadFile_oss(paths, 3);
        } else {
            Alert.open("录音时间太短了");
        }
    }

    /**
     * Returns a cache directory path ending in a slash and creates the directory if needed: under
     * external storage when it is mounted, otherwise under the app's own cache directory.
     */
    public static String getSDPath(Context context) {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        String sdPath = "";
        if (sdCardExist) {
            sdPath = Environment.getExternalStorageDirectory().getPath() + "/cache/";
        } else {
            sdPath = context.getCacheDir().getPath() + "/cache/";
        }
        File file = new File(sdPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return sdPath;
    }

    /**
     * Formats a count of seconds as mm:ss with two digits per part: 7 gives "00:07", 75 gives
     * "01:15". Minutes are not capped at 59, so 3725 gives "62:05".
     */
    public void setLength(int length, TextView textView) {
        if (length < 60) {
            textView.setText("00:" + formatTime(length));
        } else {
            int min = length / 60;
            int sec = length % 60;
            textView.setText(formatTime(min) + ":" + formatTime(sec));
        }
    }

    /**
     * Pads values 0 to 9 with a leading zero; larger values are returned unchanged.
     */
    private String formatTime(int i) {
        if (i >= 10) {
            return i + "";
        } else {
            return "0" + i;
        }
    }
}
