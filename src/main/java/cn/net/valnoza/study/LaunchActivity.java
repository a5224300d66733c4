/*
 * Serves as the entry screen. It asks once for agreement to the privacy terms, then configures the
 * Pdu unit framework and third-party SDKs, hands control to the startup unit and closes itself. A
 * hasHint flag in the "hongshi" preferences records that the dialog was answered, so later
 * launches go straight to startUp. Inside startUp, initPdu runs before initSdk and before the
 * openUnit command. The permission callbacks also lead to startUp when permissions are granted, or
 * to the app's system settings page when they are denied.
 */
package cn.net.valnoza.study;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;

import cn.net.valnoza.study.pdu.utils.Style;
import cn.net.valnoza.study.pdu.widget.Alert;
import cn.net.valnoza.study.units.startup.page.StartupActivity;
import cn.net.valnoza.study.units.startup_first.page.StartupFirstActivity;
import cn.net.valnoza.study.utils.CommonUtil;
import cn.net.valnoza.study.utils.LogUtil;
import cn.net.valnoza.study.utils.SharedPreferencesHelper;
import cn.net.valnoza.study.widgets.dialog.UrlDialog;
import cn.net.liantigou.pdu.Pdu;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.squareup.picasso.Picasso;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import pub.devrel.easypermissions.EasyPermissions;

public class LaunchActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    String[] perms = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};
    int READ_PHONE_STATE_CODE = 0;
    String appName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // The name is read once here so that the denial alerts can include it.
        appName=this.getResources().getString(R.string.app_name);
        // A missing key reads as false, so a fresh install, or one with cleared data, shows the
        // dialog.
        final SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "hongshi");
        boolean hasHint = (boolean) sp.getSharedPreference("hasHint", false);
        if (!hasHint) {
            new UrlDialog(this, R.style.AlertDialogStyle, new UrlDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    // The confirm argument is not read, so any call of this listener saves the
                    // flag and continues startup.
                    sp.put("hasHint", true);
                    startUp();
                }
            }).setTitle("请阅读并同意用户隐私协议").setPositiveButton("同意").setNegativeButton("退出").show();
        } else {
            startUp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initPdu() {
        // SkbApp.style is assigned right after init, so it is set before startUp opens any unit.
        Pdu.init(getApplicationContext(), BuildConfig.MYAPP_KEY, BuildConfig.MYAPP_VERSION, "cn.net.valnoza.study.units");
        SkbApp.style = Style.getInstance();
    }

    public void initSdk() {
        UMShareAPI.get(getApplicationContext());
        // This runs before configPicasso and the PlatformConfig calls; it only sets Beta fields
        // and the listener.
        initBugly();
        configPicasso();

        PlatformConfig.setWeixin(BuildConfig.WEIXIN_APPID, BuildConfig.WEIXIN_SECRET);
        // The third argument is the Weibo redirect URL passed to UMeng together with the app id
        // and secret.
        PlatformConfig.setSinaWeibo(BuildConfig.SINA_APPID, BuildConfig.SINA_SECRET,
                "http://sns.whalecloud.com");
        PlatformConfig.setQQZone(BuildConfig.QQ_APPID, BuildConfig.QQ_APPKEY);

        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // (Optional) Whether to show thread info or not. Default true
                .tag("SKB2")   // (Optional) Global tag for every log. Default PRETTY_LOGGER
                .build();
        // Clearing first means that a repeated initSdk call leaves one adapter, rather than
        // stacking adapters that would print each log line more than once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy));

        // The path is kept in a static field on SkbApp, where code outside this activity can reach
        // it.
        SkbApp.imageDownPath = CommonUtil.setImageDownPath(); // 不要删除该语句。
    }

    private void startUp() {
        initPdu();
        initSdk();
        // Passes only the startup unit name and null for the other two arguments; Pdu.cmd.run then
        // opens that unit through the framework set up in initPdu.
        String json = CommonUtil.genClickEventJson(Config.STARTUP, null, null);
        Pdu.cmd.run(this, "openUnit", json);
        // Finishing here removes this launcher from the back stack, so leaving the startup unit
        // does not return to it.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startUp();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Only the first denied permission is checked. When the system would still show a
        // rationale, settings open and this activity stays alive. Otherwise the alert shows,
        // settings open and this activity finishes.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(0))) {
            startActivity(getAppDetailSettingIntent());
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
        } else {
            Alert.open("使用" + appName + "需要获取唯一设备号，请前往应用设置中打开 > 访问手机识别码权限");
            startActivity(getAppDetailSettingIntent());
            finish();
        }

    }

    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every SDK level is either at least 9 or at most 8, so one branch always fills the
        // intent. On 9 and above the data is a package URI, for example
        // package:cn.net.valnoza.study.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        return localIntent;
    }

    private void initBugly() {
        // A zero delay with autoCheckUpgrade off means no upgrade check runs by itself at startup.
        Beta.initDelay = 0;
        Beta.autoCheckUpgrade = false;
        Beta.largeIconId = R.mipmap.ic_launcher;
        Beta.smallIconId = R.mipmap.ic_launcher;
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);//路径按需求设置
        Beta.enableHotfix = false;//关闭热更新下载
        // Upgrade screens may appear only over these two startup activities.
        Beta.canShowUpgradeActs.add(StartupActivity.class);
        Beta.canShowUpgradeActs.add(StartupFirstActivity.class);

        Beta.upgradeListener = new UpgradeListener() {

            @Override
            public void onUpgrade(int i, UpgradeInfo strategy, boolean b, boolean b1) {

                // A null strategy means no upgrade info was returned. A non-null strategy starts
                // the download at once and tells the user it is in progress.
                if (strategy != null) {
                    LogUtil.e("strategy.apkUrl=" + strategy.apkUrl);
                    Beta.startDownload();
                    Alert.open("正在下载更新，请稍候");
                } else {
                    Alert.open("没有更新");
                }
            }

        };
    }

    private void configPicasso() {
        // 只使用HTTP/1.1协议
        OkHttpClient client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .build();
        Picasso picasso = new Picasso.Builder(this).downloader(new OkHttp3Downloader(client)).build();
        // setSingletonInstance throws if a singleton already exists, for example when startUp runs
        // a second time in the same process. The catch keeps the first instance and drops this
        // one.
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (Exception e) {
            // 单例已设置时忽略
        }
    }
}
