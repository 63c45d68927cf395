/*
 * Speech dictation screen that turns one spoken phrase into a search. onCreate sets up the speech
 * utility, a recognizer, a recognizer dialog and the settings preferences. A tap on the start
 * button clears old text, applies the language settings and then listens either through the dialog
 * or headless, depending on a preference. Either way, results come back through
 * DialogResultListener or RecognizerCallback, which call handleResult. handleResult opens
 * SearchActivity with the text and the caller's city, then finishes this screen.
 */
package com.example.speech;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.baidulocationdemo.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IatDemo extends Activity implements View.OnClickListener {

	private TextView resultText;// 语音识别的结果
	private SpeechRecognizer recognizer;// 语音识别器
	private RecognizerDialog dialog;
	private SharedPreferences preferences;
	/**
	 * LinkedHashMap keeps insertion order, so joining the values rebuilds the text in the order
	 * its parts arrived. Putting the same sn again replaces that part's text but keeps its place.
	 */
	private HashMap<String, String> results = new LinkedHashMap<String, String>();// 临时“字符串+编号”结果

	private String engineType = SpeechConstant.TYPE_CLOUD;// 使用在线版语音识别

	/**
	 * Holds the return code of the most recent startListening call. It stays 0 when the dialog is
	 * used.
	 */
	int errorCode = 0;
	/**
	 * Once set, later results, with or without the dialog, are ignored.
	 */
	boolean resultReceived;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.iat);
		// 初始化识别对象
		SpeechUtility.createUtility(this, SpeechConstant.APPID + "=YOUR_APP_ID");

		// 初始化识别控件
		findViewById(R.id.iv_start).setOnClickListener(this);
		resultText = ((TextView) findViewById(R.id.iat_text));

		// initListener and the other listener fields are set by field initializers, which run when
		// the object is built, before the framework calls onCreate. So they are not null here even
		// though they are declared further down.
		recognizer = SpeechRecognizer.createRecognizer(this, initListener);
		dialog = new RecognizerDialog(this, initListener);
		preferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
	}

	// 初始化监听器
	private InitListener initListener = new InitCallback(this);

	/**
	 * 带界面识别的回调
	 */
	private RecognizerDialogListener dialogListener = new DialogResultListener(this);

	/**
	 * 语音识别监听器。
	 */
	private RecognizerListener recognizerListener = new RecognizerCallback(this);

	/**
	 * 拼接识别结果并跳转搜索界面
	 */
	final void handleResult(RecognizerResult result) {
		// The recognized text is parsed from the JSON result string, and the same string is parsed
		// again here only to read its sn field.
		String text = SpeechResultParser.parse(result.getResultString());
		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(
					result.getResultString());
			// optString gives an empty string when sn is absent. If parsing throws, sn stays null,
			// which the HashMap still accepts as a key.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		results.put(sn, text);// 将生成的"字符串+编号"放入Map
		StringBuffer resultBuffer = new StringBuffer();
		// Values are joined in map order. For example, parts stored under sn 1 and then sn 2 come
		// out as the text of 1 followed by the text of 2.
		for (String key : results.keySet()) {
			resultBuffer.append(results.get(key));
		}

		Intent intent = new Intent(getApplicationContext(),
				com.baidu.location.demo.SearchActivity.class);
		intent.putExtra("speechResult", resultBuffer.toString());
		// 传递调用方给出的城市名
		String cityName = getIntent().getStringExtra("cityName");
		// getStringExtra returns null when the caller gave no city, and that null is passed on
		// unchanged.
		intent.putExtra("cityName", cityName);
		intent.putExtra("isFromSpeech", true);
		// 搜索结果交回给打开语音界面的页面
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		System.out.println("cityName:" + cityName);
		System.out.println("speechResult:" + resultBuffer.toString());
		startActivity(intent);

		// Finishing takes the speech screen off the back stack, so leaving the search screen
		// returns to whatever opened this one.
		this.finish();
	}

	@Override
	public void onClick(View view) {
		if (R.id.iv_start == view.getId()) {
			FlowerCollector.onEvent(this, "iat_recognize");
			resultText.setText(null);
			results.clear();
			applyParameters();

			boolean isShowDialog = (preferences.getBoolean(
					getString(R.string.pref_key_iat_show), true));
			if (isShowDialog) {// 出现带界面语音识别

				dialog.setListener(dialogListener);
				dialog.show();
				Toast.makeText(getApplicationContext(),
						getString(R.string.text_begin), Toast.LENGTH_SHORT)
						.show();
			} else {// 不带界面的识别
				// Without the dialog, a failure to start shows up only as this return code.
				// Runtime errors arrive later through RecognizerCallback.onError.
				errorCode = recognizer.startListening(recognizerListener);
				if (errorCode != ErrorCode.SUCCESS) {
					Toast.makeText(getApplicationContext(), "听写失败,错误码："
							+ errorCode, Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getApplicationContext(),
							getString(R.string.text_begin), Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时释放连接
		recognizer.cancel();
		// The recognizer is cancelled before it is destroyed, so an active session ends before its
		// resources are released.
		recognizer.destroy();
	}

	/**
	 * 参数设置
	 */
	public void applyParameters() {
		// 清空参数
		recognizer.setParameter(SpeechConstant.PARAMS, null);
		// 设置听写引擎
		recognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
		// 设置返回结果格式
		recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

		String language = preferences.getString("iat_language_preference",
				"mandarin");
		// Any stored value other than "en_us" is treated as a Chinese accent. For example, the
		// default "mandarin" gives language zh_cn with accent mandarin, while "en_us" sets the
		// language only and no accent.
		if (language.equals("en_us")) {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			recognizer.setParameter(SpeechConstant.ACCENT, language);
		}

	}
}
