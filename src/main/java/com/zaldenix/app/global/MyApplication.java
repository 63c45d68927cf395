/*
 * Application subclass that sets up the map SDK, the speech utility and push messaging at process
 * start. It also offers static helpers for SharedPreferences, screen size and string resources.
 * onCreate stores the context and Resources in static fields, and every static helper reads
 * through them, so the helpers work only after onCreate has run. The push handlers call back into
 * pushAgent and deviceToken. The speech members reset the synthesizer's parameters before each
 * utterance.
 */
package com.zaldenix.app.global;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.garrodor.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 用户自定义 Application 类
 */
public class MyApplication extends Application {

	/**
	 * Set in initPush; PushRegisterCallback and DeviceTokenTask reach it through this application
	 * to call onAppStart again.
	 */
	PushAgent pushAgent;
	
	/**
	 * Set once in onCreate and read by getInstance and by every static preference helper.
	 */
	static Context appContext;
    static Resources resources;

    private static String defaultPrefName = "creativelocker.pref";
    
    private static String refreshTimePrefName = "last_refresh_time.pref";

    private static boolean supportsApply = false;

    com.example.speech.SpeechHelper speechHelper;
    

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(this.getApplicationContext());
		
		//设置讯飞语音合成
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
		
		// The static fields are set before initPush, because the push setup reads appContext when
		// it looks up the registration id.
		appContext = getApplicationContext();
        resources = appContext.getResources();
        
        
		initPush();
	}

	/**
	 * Registration id; PushRegisterCallback fills it when registration completes, or initPush
	 * reads the registrar value if it is still empty.
	 */
	String deviceToken;
	private void initPush() {
		//初始化友盟推送
		pushAgent = PushAgent.getInstance(this);
		pushAgent.setDisplayNotificationNumber(6);
		// Runs onAppStart and enable three times, and each enable call gets its own
		// PushRegisterCallback bound to this object.
		for(int i = 0; i < 3; i++) {
			pushAgent.onAppStart();
			pushAgent.enable(new PushRegisterCallback(this));
		}
		// The token is read from the registrar only when no callback has set it yet; the lookup
		// uses appContext, which onCreate has already filled.
		if (TextUtils.isEmpty(deviceToken)) {
			deviceToken = UmengRegistrar.getRegistrationId(appContext);
		}
		
		String notifyMsg = String.format("enabled:%s\nisRegistered:%s\nDeviceToken:%s\n" +
				"SdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
				pushAgent.isEnabled(),
				pushAgent.isRegistered(), pushAgent.getRegistrationId(),
				"2.8.1",
				com.umeng.a.a.b.d(this), com.umeng.a.a.b.e(this));
		System.out.println(notifyMsg);
		

		PushMessageHandler messageHandler = new PushMessageHandler(this);
		
		pushAgent.setMessageHandler(messageHandler);


		PushClickHandler clickHandler = new PushClickHandler(this);
		pushAgent.setNotificationClickHandler(clickHandler);
	}

	/**
	 * Returns null if called before onCreate sets appContext. The cast works because
	 * getApplicationContext returns this Application object.
	 */
	public static synchronized MyApplication getInstance() {
        return (MyApplication) appContext;
    }
	
	public static Resources getAppResources() {
        return MyApplication.resources;
    }
	
	/**
	 * Writes one string into the named file, but first wipes the whole file once it holds 100 or
	 * more entries. With 100 keys stored, a call leaves only the new key, because Editor.clear is
	 * applied before the puts whatever the call order.
	 */
	public static void putStringToPrefs(String prefName, String key, String val) {
        
        SharedPreferences prefs = getPrefsByName(prefName);
        int count = prefs.getAll().size();
        
        SharedPreferences.Editor edit = prefs.edit();
        if(count >= 100) {
            edit.clear();
        }
        
        edit.putString(key, val);
        
        MyApplication.applyEditor(edit);
    }
    
    /**
     * 指定的SharedPreferences中是否含有指定的key.
     */
    public static boolean prefsContains(String prefName, String key) {
        SharedPreferences prefs = getPrefsByName(prefName);
        return prefs.contains(key);
    }
    
	/**
	 * Writes into the separate refresh-time file, which has no entry cap, unlike the file handling
	 * in putStringToPrefs.
	 */
	public static void putRefreshString(String key, String val) {
        
        SharedPreferences prefs = getPrefsByName(refreshTimePrefName);

        SharedPreferences.Editor edit = prefs.edit();
        
        edit.putString(key, val);
        
        MyApplication.applyEditor(edit);
    }
	
	static {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            supportsApply = true;
        }
    }

    /**
     * apply writes to disk asynchronously and returns at once, while commit writes synchronously.
     * Either way, the in-memory values change before this method returns.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void applyEditor(SharedPreferences.Editor editor) {
        if (supportsApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

   
    /**
     * set boolean to the default SharedPreferences.
     */
    public static void setPrefBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putBoolean(key, value);
        applyEditor(edit);
    }

    public static void setPrefString(String key, String value) {
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putString(key, value);
        applyEditor(edit);
    }
   

    
    public static boolean getPrefBoolean(String key, boolean defValue) {
        return getDefaultPrefs().getBoolean(key, defValue);
    }

    public static String getPrefString(String key, String defValue) {
        return getDefaultPrefs().getString(key, defValue);
    }

    public static int getPrefInt(String key, int defValue) {
        return getDefaultPrefs().getInt(key, defValue);
    }


    public static long getPrefLong(String key, long defValue) {
        return getDefaultPrefs().getLong(key, defValue);
    }

    public static float getPrefFloat(String key, float defValue) {
        return getDefaultPrefs().getFloat(key, defValue);
    }

    /**
     * Opens the default file in private multi-process mode, so each call can reload values that
     * another process has written.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getDefaultPrefs() {

        SharedPreferences prefs =
                MyApplication.getInstance().getSharedPreferences(defaultPrefName,
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        return prefs;
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static SharedPreferences getPrefsByName(String prefsName) {

        SharedPreferences prefs =
                MyApplication.getInstance().getSharedPreferences(prefsName,
                        Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);

        return prefs;
    }
    
    /**
     * 获取屏幕宽高 [w,h]
     */
    public static int[] getScreenSize() {
        // Falls back to 480 by 854 when saveScreenMetrics has not yet stored a size.
        SharedPreferences prefs = getDefaultPrefs();
        int w = prefs.getInt("screen_width", 480);
        int h = prefs.getInt("screen_height", 854);
        return new int[] { w, h };
    }

    /**
     * 保存屏幕宽高和密度
     */
    public static void saveScreenMetrics(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        
        SharedPreferences.Editor edit = getDefaultPrefs().edit();
        edit.putInt("screen_width", metric.widthPixels);
        edit.putInt("screen_height", metric.heightPixels);
        edit.putFloat("density", metric.density);
        // Uses commit rather than applyEditor, so the metrics are on disk when this method
        // returns.
        edit.commit();
    }


   
    public static String getResourceString(int res) {
        return resources.getString(res);
    }

    public static String getFormattedString(int res, Object... args) {
        return resources.getString(res, args);
    }
    
    

	// 语音合成对象
	private SpeechSynthesizer synthesizer;
	// 默认发音人
	private String voiceName = "xiaoyan";

	private Toast toast;

	/**
	 * 初始化监听。
	 */
	private InitListener initListener = new ToastInitListener(this);

	private SharedPreferences speechPrefs;
	// 云端发音人名称列表
	private String[] cloudVoiceNames;
	// 云端发音人值列表
	private String[] cloudVoiceValues;

	/**
	 * Must run before configureSpeech or speak, since both use the synthesizer it creates. It also
	 * loads the cloud voice name and value arrays.
	 */
	private void initSpeech() {
		// 初始化合成对象
		synthesizer = SpeechSynthesizer.createSynthesizer(MyApplication.getInstance(), initListener);
		
		//云端发音人名称列表  
		cloudVoiceNames= getResources().getStringArray(R.array.voicer_cloud_entries);
		cloudVoiceValues = getResources().getStringArray(R.array.voicer_cloud_values);
		
		speechPrefs = getSharedPreferences("com.iflytek.setting",
				Activity.MODE_PRIVATE);
	}
	
	/**
	 * Clears all synthesizer parameters and then sets the engine-specific ones: for the cloud
	 * engine, the voice, speed 50, pitch 50 and volume 80; otherwise, the local engine with an
	 * empty voice name.
	 */
	private void configureSpeech() {
		// 清空参数
		synthesizer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (engineType.equals("cloud")) {
			synthesizer.setParameter("engine_type",
					"cloud");
			// 设置在线合成发音人
			synthesizer.setParameter("voice_name", voiceName);
			//设置合成语速
			synthesizer.setParameter("speed","50");
			//设置合成音调
			synthesizer.setParameter("pitch","50");
			//设置合成音量
			synthesizer.setParameter("volume","80");
			
		} else {
			synthesizer.setParameter("engine_type",
					"local");
			// 设置本地合成发音人
			synthesizer.setParameter("voice_name", "");
		}

		//设置播放器音频流类型
		synthesizer.setParameter("stream_type","3");
		// 设置播放合成音频打断音乐播放
		synthesizer.setParameter("request_audio_focus","true");
	}
	
	/**
	 * Never reassigned in this class, so configureSpeech always takes the cloud branch.
	 */
	private String engineType = "cloud";
	/**
	 * Records a play event, re-applies the parameters and then starts speaking with the shared
	 * synthesizer listener, so each utterance uses the current settings.
	 */
	private void speak(String text) {
		
		System.out.println("语音开始播报了---");
		FlowerCollector.onEvent(getInstance(), "tts_play");
		
		configureSpeech();
		synthesizer.startSpeaking(text, synthesizerListener);
	}

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener synthesizerListener = new SynthesizerCallback(this);
}
