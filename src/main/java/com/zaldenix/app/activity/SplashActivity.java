/*
 * The startup screen starts Baidu location updates that save the current city name, plays a
 * loading animation, and then routes to the guide or the main screen by a saved flag. It also
 * carries the update flow: checkVersion asks the server about the installed version, and
 * showUpdateDialog offers an upgrade. downloadApk saves the package to external storage, and
 * installApk launches the system installer only after the package name and signatures match the
 * installed app. The animation, version-check, download, dialog-button and banner helpers are each
 * built with a reference to this activity.
 */
package com.zaldenix.app.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.bean.BannerBean;
import com.zaldenix.c.bean.UpdateBean;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FileUtils;
import com.zaldenix.c.utils.VersionUtils;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class SplashActivity extends BaseActivity {

    /**
     * Created in initLocation from onCreate; onDestroy stops it unconditionally, so it must be set
     * before the activity is destroyed.
     */
    public LocationClient locationClient = null;
    public BDLocationListener locationListener;
    public boolean forceUpdate;

    RelativeLayout splashLayout;
    UpdateBean updateInfo;
    ProgressDialog downloadDialog;
    private ImageView loadingImage;
    /**
     * The last city name from the location listener with the 市 suffix cut off. It stays null until
     * the first fix, and a fix without a city sets it to "".
     */
    private String city;
    ArrayList<ArrayList<String>> bottomImages;
    ArrayList<ArrayList<String>> topImages;
    String share;
    String bottomAdvertisement;
    boolean downloading;
    String topAdvertisement;
    BannerBean banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MobclickAgent.f(true);
        loadingImage = (ImageView) findViewById(R.id.splash_loading_item);

        // Location is started before the animation, so city fixes can arrive while the splash is
        // playing.
        initLocation();
        // 加载动画
        startLoadingAnimation();
    }

    private void initLocation() {

        // 首先实例化LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        locationListener = new CityLocationListener();
        locationClient.registerLocationListener(locationListener);

        // LocationClientOption 用于配置定位SDK的各种参数
        LocationClientOption option = new LocationClientOption();
        // 设置定位模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 设置是否返回地址信息（默认返回没有地址）
        option.setIsNeedAddress(true);
        option.setScanSpan(5000); // 每5s 更新最新地址

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Saves the city from each fix under "city" with everything from the first 市 onward removed,
     * so 上海市 becomes 上海. A fix without a city saves "".
     */
    public class CityLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // A null fix skips the update but still reaches the save below, writing the previous
            // value again.
            if (null != bdLocation) {
                city = bdLocation.getCity();// 得到城市
                // 判断是否获取到城市
                if (city == null) {
                    city = "";
                } else {
                    String[] cts = city.split("市");
                    city = cts[0];// 去除“市”
                }
            }

            AppHelper.putConfigString(SplashActivity.this, "city", city);

        }

    }

    @Override
    protected void onDestroy() {
        // The five-second location updates end with the splash.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        super.onDestroy();
    }

    // 加载动画控制
    private void startLoadingAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_loading);
        animation.setAnimationListener(new SplashAnimationListener(this));
        loadingImage.setAnimation(animation);
    }

    // 跳转到下一界面
    final void jumpToNextPage() {
        // 判断是否为第一次启动
        if (!AppHelper.getConfigBoolean(this, "is_user_guide_showed", false)) {
            // The flag defaults to false, so a fresh install shows GuideActivity until
            // GuideFinishListener stores true. finish() keeps the splash out of the back stack
            // either way.
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    // 查询版本更新
    final void checkVersion() {

        // The installed version name is sent as the version_no query parameter, and
        // VersionCheckCallback handles the reply.
        String checkVersionUrl = "http://userapp.example/api/v1/user/check_version?version_no=" + VersionUtils.getVersionName(SplashActivity.this);

        HttpUtils httpUtils = new HttpUtils();

        // 不使用缓存
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configTimeout(0);

        httpUtils.send(HttpRequest.HttpMethod.GET, checkVersionUrl, new VersionCheckCallback(this));
    }

    // 版本更新，下载最新版
    protected void downloadApk() {
        // 检测SD卡是否存在
        if (!FileUtils.hasSdCard()) {
            // Without an SD card, or with one that is not writable, the method returns with a long
            // toast before deleting or downloading anything.
            Toast.makeText(this, "未发现SD卡", Toast.LENGTH_LONG).show();
            return;
        }
        // 检测SD卡是否可读写
        if (!FileUtils.isSdCardReadWrite()) {
            Toast.makeText(this, "SD卡不能读写", Toast.LENGTH_LONG).show();
            return;
        }

        // 删除旧文件
        File deleteFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" + updateInfo.data.version.version_no + ".apk");
        // The target path is the external storage root plus the version number plus ".apk"; for
        // version_no "2.1" that is root/2.1.apk. Any file already there is removed first.
        if (deleteFile.exists()) {
            deleteFile.delete();
        }

        HttpUtils httpUtils=new HttpUtils();

        // Progress and the result of the download go to ApkDownloadCallback. This method and
        // showUpdateDialog both read updateInfo.data.version, so updateInfo must already be
        // filled.
        httpUtils.download(updateInfo.data.version.download_url, Environment.getExternalStorageDirectory().getPath() + "/"
                + updateInfo.data.version.version_no + ".apk", true, true, new ApkDownloadCallback(this));
    }

    // 展示升级通知
    protected void showUpdateDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(getResources().getDrawable(R.drawable.ic_launcher));
        builder.setTitle("发现新版本");
        // With cancel disabled, the dialog can only be left through its upgrade or cancel button.
        builder.setCancelable(false);
        builder.setMessage(updateInfo.data.version.desc);

        // 进度条
        downloadDialog = new ProgressDialog(this);
        // The progress dialog is only built here, not shown. Its horizontal style and disabled
        // cancel suit a download that must finish before moving on.
        downloadDialog.setMessage("正在下载");
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);

        builder.setPositiveButton("升级", new DownloadConfirmListener(this));
        builder.setNegativeButton("取消", new ForceUpdateCancelListener(this));

        builder.create().show();
    }

    // 安装下载好的apk
    protected void installApk(File file) {
        // 校验安装包的包名与签名是否与当前应用一致
        if (!matchesInstalledPackage(file)) {
            // A failed check deletes the downloaded file, tells the user, and closes the splash
            // without starting the installer.
            file.delete();
            Toast.makeText(this, "安装包校验失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the installer start in its own task, and the splash is
        // finished right after handing off the file.
        Intent installApkIntent = new Intent();
        installApkIntent.setAction(Intent.ACTION_VIEW);
        installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
        installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installApkIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(installApkIntent);

        finish();
    }

    /**
     * Returns true only when all of these hold: the archive parses with at least one signature,
     * its package name equals this app's, the installed app has signatures, and both signature
     * sets are equal. Sets ignore order and duplicates, so an archive signed {A} against installed
     * {A} passes, while {A,B} against {A} fails.
     */
    private boolean matchesInstalledPackage(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            // Only getPackageInfo throws NameNotFoundException here, and it is treated as a
            // mismatch.
            return false;
        }
    }

    // 按关键字查询热更新
    void checkHotUpdate(String keywords) {

        // The callback receives the same keywords the request was made with, and the request uses
        // the same no-cache settings as checkVersion.
        String requestUrl = "http://userapp.example/api/v1/user/hot_update?keywords=" + keywords;

        HttpUtils httpUtils = new HttpUtils();
        // 不使用缓存
        httpUtils.configCurrentHttpCacheExpiry(0);
        httpUtils.configTimeout(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, requestUrl, new BannerUpdateCallback(this, keywords));
    }
}
