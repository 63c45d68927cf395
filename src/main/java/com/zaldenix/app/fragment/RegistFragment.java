/*
 * Registration screen with a phone field, an SMS verification code, a password with a show/hide
 * toggle, and a link to the user agreement. onClick dispatches each control. Requesting a code
 * checks the phone number and posts it; registering checks all three fields and posts them. Each
 * request shows a loading dialog, and its result goes to a callback that holds this fragment.
 * countdown also guards resends: 60 means idle, and any other value blocks another code request.
 */
package com.zaldenix.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldenix.app.activity.WebViewActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.utils.FormValidator;
import com.zaldenix.ui.view.LoadingDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RegistFragment extends BaseFragment implements
		View.OnClickListener {
	private View rootView;
	private String phone;

	/**
	 * Flipped only by the show-password row, and tells that click which transformation to switch
	 * to.
	 */
	private boolean pswVisible;// true-在显示密码，false-密码隐藏
	@ViewInject(R.id.edit_uid)
	EditText phoneEdit;// 输入手机号码

	@ViewInject(R.id.get_code)
	Button getCodeButton;// 获取验证码
	@ViewInject(R.id.ll_xieyi)
	private LinearLayout agreementLayout;// 查看协议

	@ViewInject(R.id.edit_code)
	private EditText codeEdit;// 验证码

	@ViewInject(R.id.edit_psw)
	private EditText passwordEdit;// 密码

	@ViewInject(R.id.btn_regist)
	private Button registButton;// 注册按钮

	@ViewInject(R.id.rl_show_psw)
	private RelativeLayout showPswLayout;

	@ViewInject(R.id.iv_show_psw)
	private ImageView eyeIcon;

	private LinearLayout pswIconLayout;

	private Animation shakeAnim;
	LoadingDialog loadingDialog;

	/**
	 * Seconds left before another code may be sent; onClick treats exactly 60 as idle, so a
	 * finished countdown has to return to 60 to allow a new request.
	 */
	int countdown = 60;

	@SuppressLint("HandlerLeak")
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Posts one CountdownTick to the UI thread; getActivity() must be non-null, so call this only
	 * while the fragment is attached.
	 */
	final void startCountdown() {
		getActivity().runOnUiThread(new CountdownTick(this));
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_regist, container, false);
		ViewUtils.inject(this, rootView);
		shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		loadShakeAnim();
		setupListeners();
		// Text watchers go on after injection because they need the injected fields.
		phoneEdit.addTextChangedListener(new RegistPhoneWatcher(this));
		passwordEdit.addTextChangedListener(new RegistEmptyWatcher(this));
		return rootView;
	}

	private void setupListeners() {
		agreementLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);// 获取验证码
		registButton.setOnClickListener(this);// 注册
		showPswLayout.setOnClickListener(this);// 密码显示
	}

	private void loadShakeAnim() {
		shakeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code:// 获取验证码
			hideKeyboard(getActivity(), phoneEdit);
			// Any value other than 60 means a countdown is running, so the click only shows a wait
			// toast and sends nothing.
			if (countdown != 60) {
				ToastHelper.make(getActivity(), "您的验证码已发送，稍后再试!",
						Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				break;
			}
			// Stored in phone, which requestCode sends, so the number sent is the one checked on
			// this click.
			phone = phoneEdit.getText().toString();
			if (FormValidator.isPhoneNumber(phone)) {
				requestCode();
			} else {
				ToastHelper.make(getActivity(), "输入的手机号码有误", Style.STYLE_ACTION_BAR,
						R.id.fl_toast).show();
			}
			break;
		case R.id.btn_regist:// 注册
			hideKeyboard(getActivity(), codeEdit);
			if (validateInput()) {
				register();
			}
			break;
		case R.id.rl_show_psw:
			// PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
			// shows it plainly; the eye icon follows the new state.
			if (pswVisible) {// 如果是显示-->变成不显示
				passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				eyeIcon.setBackgroundResource(R.drawable.eye_nor);
			} else {
				passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				eyeIcon.setBackgroundResource(R.drawable.eye_press);
			}
			pswVisible = !pswVisible;
			break;
		case R.id.ll_xieyi:
			Intent intent = new Intent(getActivity(), WebViewActivity.class);
			intent.putExtra("url", "http://api.example/api/v1/user/service_contract");
			intent.putExtra("title", "用户协议");
			startActivity(intent);
			break;
		}
	}

	//隐藏键盘
	public static void hideKeyboard(Context context, View view) {
		// The view must be attached to a window, because its window token is what lets the
		// keyboard be hidden.
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Checks the phone, then the code, then the password, and stops at the first failure with a
	 * toast and a shake on that field. Returns true only when all three checks pass.
	 */
	public boolean validateInput() {
		if (!FormValidator.isPhoneNumber(phoneEdit.getText().toString())) {
			ToastHelper.make(getActivity(), "您输入的手机号码有误，请重新输入!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			phoneEdit.startAnimation(shakeAnim);
		} else if (!FormValidator.isVerifyCode(codeEdit.getText().toString())) {
			ToastHelper.make(getActivity(), "您输入的验证码有误，请重新输入!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			codeEdit.startAnimation(shakeAnim);
		} else if (!FormValidator
				.isPassword(passwordEdit.getText().toString())) {
			ToastHelper.make(getActivity(), "请输入6-18位数字或字母组成的密码",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			passwordEdit.startAnimation(shakeAnim);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 申请验证码
	 */
	@SuppressWarnings("deprecation")
	protected void requestCode() {
		loadingDialog = LoadingDialog.showLoading(getActivity(), "loading...",
				true, null);
		loadingDialog.show();
		// Touching outside the dialog does not close it, which keeps the user from tapping again
		// while the request runs.
		loadingDialog.setCanceledOnTouchOutside(false);

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("type", "0");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/v1/user/get_vcode",
				params, new SendCodeCallback(this));

	}

	/**
	 * 提交注册信息
	 */
	@SuppressWarnings("deprecation")
	public void register() {
		loadingDialog = LoadingDialog.showLoading(getActivity(), "loading...",
				true, null);
		loadingDialog.show();
		loadingDialog.setCanceledOnTouchOutside(false);

		RequestParams params = new RequestParams();
		// Reads the fields directly instead of the phone field, so if the number was edited after
		// the code request, the edited number is what gets sent.
		params.addBodyParameter("mobile", phoneEdit.getText().toString());
		params.addBodyParameter("captcha", codeEdit.getText().toString());
		params.addBodyParameter("password", passwordEdit.getText().toString());

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/v1/user/register",
				params, new RegisterCallback(this));

	}
}
