/*
 * Application subclass that builds process-wide state in onCreate. It creates the AppSingletonObjs
 * holder, then sets up display, folders and a writable database with its DAO session. After that
 * it configures image loading, logging, Joda-Time, the crash screen and Umeng analytics. Other
 * code reaches this state through the static getApplication and getAppSingletonObjs helpers, which
 * cast the application context. Those helpers therefore work only when this class is the app's
 * Application.
 */
package com.jz.bpm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import androidx.multidex.MultiDexApplication;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.component.controller.DisplayManager;
import com.jz.bpm.component.controller.activity.JZOnCrashActivity;
import com.jz.bpm.dao.DaoMaster;
import com.jz.bpm.dao.DaoSession;
import com.jz.bpm.util.Debug.DebugUtil;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import net.danlew.android.joda.JodaTimeAndroid;

/**
 * 全局的公有变量的存放处
 */
public class JZApplication extends MultiDexApplication {

  AppSingletonObjs appSingletonObjs;

  // Database
  public  DaoMaster.DevOpenHelper helper;
  public  SQLiteDatabase db;
  public  DaoMaster daoMaster;
  public  DaoSession daoSession;

  @Override public void onCreate() {
    super.onCreate();

    try {

      // Set before any init step because initCrash and initUmeng read GlobalConstant.DEBUG to
      // choose error details and debug mode.
      GlobalConstant.DEBUG = DebugUtil.isDebugMode(this);

      // All three steps share one try, so a failure in initAPP skips initTools entirely. Running
      // initAppObj first means the singleton holder exists even when a later step throws.
      initAppObj();
      initAPP();
      initTools();
    } catch (UnsatisfiedLinkError e) {
      StringUtil.showToast(this, "程序初始化错误");
      LoggerUtil.e(this, e.getMessage());
    } catch (Exception e) {
      StringUtil.showToast(this, "程序初始化错误");
      LoggerUtil.e(this, e);
    }
  }

  @Override public void onTerminate() {
    // 程序终止的时候执行
    super.onTerminate();
  }

  /**
   * 初始化app
   */
  private void initAPP() {
    DisplayManager.init(this);
    FileUtil.buildBaseFilePath();// 创建一些文件夹
    setupDatabase();

  }
  /**
   * 初始化工具
   */
  private void initTools() {
    initImageLoader(getApplicationContext());
    iniMap();
    Logger.init("JZ")
        .methodCount(5);
    initJodaTime();
    initCrash();
    initUmeng();
  }

  private void iniMap() {
  }

  public void initImageLoader(Context context) {
    StorageUtils.getOwnCacheDirectory(getApplicationContext(),
        FileUtil.getCachePath());

    // Three loader threads just below normal priority, a 3 MB LRU memory cache (3 * 1024 * 1024 =
    // 3145728 bytes) holding one size per image, and a 50 MB disk cache named by MD5.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
        .threadPoolSize(3)
        .threadPriority(Thread.NORM_PRIORITY - 1)
        .memoryCache(new LruMemoryCache(3 * 1024 * 1024))
        .memoryCacheSize(3 * 1024 * 1024)
        .denyCacheImageMultipleSizesInMemory()
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .diskCacheSize(50 * 1024 * 1024)
        .writeDebugLogs()
        .build();
    // Initialize ImageLoader with configuration.
    ImageLoader.getInstance().init(config);
  }



  public void initPush(Context context) {
  }

  public void initUmeng() {
    MobclickAgent.setDebugMode(GlobalConstant.DEBUG);
    // Umeng's uncaught-exception capture is enabled in addition to the crash screen installed by
    // initCrash.
    MobclickAgent.setCatchUncaughtExceptions(true);

    OnlineConfigAgent.getInstance().updateOnlineConfig(this);
  }

  private void initPashNotificationBuilder() {
    getResources();
    getPackageName();
  }

  private void initJodaTime() {
    JodaTimeAndroid.init(this);
  }

  private void initCrash() {
    // install comes before the setters that configure it. JZOnCrashActivity is the screen used
    // after a crash, and error details show only when DEBUG is set.
    CustomActivityOnCrash.install(this);
    CustomActivityOnCrash.setErrorActivityClass(JZOnCrashActivity.class);
    CustomActivityOnCrash.setShowErrorDetails(GlobalConstant.DEBUG);
  }

  private void setupDatabase() {
    // Database file "pelvefen-db". Opened here during onCreate, so the session exists before any
    // screen asks for it.
    helper = new DaoMaster.DevOpenHelper(this, "pelvefen-db", null);
    // Opens or creates the database on the thread running onCreate. If this throws, daoSession
    // stays null and getDaoSession returns null.
    db = helper.getWritableDatabase();
    daoMaster = new DaoMaster(db);
    daoSession = daoMaster.newSession();
  }

  public DaoSession getDaoSession() {
    return daoSession;
  }

  public SQLiteDatabase getDb() {
    return db;
  }

  /**
   * Ends the process immediately, so no further lifecycle callbacks run.
   */
  public void exit() {
    // 彻底关闭
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  public static JZApplication getApplication(Context context) {
    // Throws ClassCastException if the app's Application is not a JZApplication.
    return (JZApplication) context.getApplicationContext();
  }

  // AppObj
  private void initAppObj() {
    appSingletonObjs = new AppSingletonObjs(this);
  }

  public AppSingletonObjs getAppSingletonObjs() {
    return appSingletonObjs;
  }

  public static AppSingletonObjs getAppSingletonObjs(Context context) {
    return ((JZApplication) context.getApplicationContext()).getAppSingletonObjs();
  }
}
