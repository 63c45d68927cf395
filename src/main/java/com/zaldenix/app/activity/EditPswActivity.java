/*
 * Resets a user's password by SMS code: the user asks for a code for a phone number, then submits
 * phone, code and new password. The get_code button validates the number and POSTs to get_vcode,
 * and the submit button runs validateInput and then PUTs to modify_password. Both requests show a
 * progress dialog and hand the reply to their own callback class. countdown is shared with
 * PswCountdownHandler and PswCountdownRunnable, which receive the activity, and any value other
 * than 60 blocks a new code request. Text watchers and the clear and show-password buttons are
 * wired to helper listener classes in onCreate.
 */
package com.zaldenix.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.location.custom.CustomProgressDialog;
import com.zaldenix.app.base.BaseActivity;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.utils.FormValidator;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EditPswActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.edit_uid)
	EditText phoneEdit;
	@ViewInject(R.id.edit_code)
	private EditText codeEdit;
	@ViewInject(R.id.edit_psw)
	EditText passwordEdit;

	@ViewInject(R.id.get_code)
	Button getCodeButton;

	@ViewInject(R.id.img_login_clear_uid)
	ImageView clearPhoneButton;

	@ViewInject(R.id.iv_back)
	private ImageView backIcon;
	
	@ViewInject(R.id.img_login_clear_psw)
	ImageView clearPasswordButton;
	@ViewInject(R.id.iv_show_psw) //是否显示密码
	ImageView showPasswordButton;

	@ViewInject(R.id.btn_regist)
	private Button registButton;

	/**
	 * Number captured when a code is requested. requestVerifyCode sends this value, while
	 * submitModifyPassword re-reads the phone field.
	 */
	private String phone;
	/**
	 * Shared by both requests; each request replaces it with a newly shown dialog.
	 */
	CustomProgressDialog progressDialog;
	boolean loading;
	boolean passwordVisible;

	private Animation shakeAnimation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_psw);
		ViewUtils.inject(this);

		loadShakeAnimation(); // 加载晃动动画
		bindClickListeners();

		phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));

		passwordEdit.addTextChangedListener(new PasswordInputWatcher(this));

		showPasswordButton.setOnClickListener(new PasswordVisibilityListener(this));

		clearPhoneButton.setOnClickListener(new ClearPhoneListener(this));

		clearPasswordButton.setOnClickListener(new ClearPasswordListener(this));
	
	}

	/**
	 * 绑定按钮点击事件
	 */
	private void bindClickListeners() {
		backIcon.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
	}

	/**
	 * 加载晃动动画
	 */
	private void loadShakeAnimation() {
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * The value 60 marks the idle state in onClick; only then may a new code be requested.
	 */
	int countdown = 60;

	@SuppressLint("HandlerLeak")
	Handler handler = new PswCountdownHandler(this);

	/**
	 * runOnUiThread runs PswCountdownRunnable on the UI thread, even when startCountdown is called
	 * from another thread.
	 */
	final void startCountdown() {
		runOnUiThread(new PswCountdownRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_code:
			hideKeyboard(this, phoneEdit);

			// Any value other than 60 counts as a running countdown, e.g. 45 shows the "already
			// sent" toast and sends nothing.
			if (countdown != 60) {
				ToastHelper.makeText(EditPswActivity.this, "您的验证码已发送，稍后再试!",
						Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			} else {
				phone = phoneEdit.getText().toString();
				if (FormValidator.isValidMobile(phone)) {
					requestVerifyCode();
				} else {

					ToastHelper.makeText(EditPswActivity.this, "输入的手机号码有误",
							Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
				}
			}
			break;
		case R.id.btn_regist:

			hideKeyboard(this, codeEdit);
			if (validateInput())
				submitModifyPassword();

			break;
		case R.id.iv_back:
			finish();
			break;
		}
	}

	/**
	 * 隐藏输入键盘
	 */
	public static void hideKeyboard(Context context, View view) {
		// Uses the view's window token, so the view must be attached to a window. HIDE_NOT_ALWAYS
		// does not hide a keyboard shown with SHOW_FORCED.
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 校验注册输入
	 * 
	 * @return true-输入无误，false-输入有误
	 */
	public boolean validateInput() {

		// Checks phone, code, then password. Only the first failure is toasted and shaken, and
		// true is returned only when all three pass.
		boolean isValid = false;

		if (!FormValidator.isValidMobile(phoneEdit.getText().toString())) {
			ToastHelper.makeText(EditPswActivity.this, "您输入的手机号码有误，请重新输入!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			phoneEdit.startAnimation(shakeAnimation);
		} else if (!FormValidator.isValidCode(codeEdit.getText().toString())) {
			ToastHelper.makeText(EditPswActivity.this, "您输入的验证码有误，请重新输入!",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			codeEdit.startAnimation(shakeAnimation);
		} else if (!FormValidator.isValidPassword(passwordEdit.getText().toString())) {
			ToastHelper.makeText(EditPswActivity.this, "请输入6-18位数字或字母组成的密码",
					Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
			passwordEdit.startAnimation(shakeAnimation);
		} else {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * 向服务器请求发送验证码
	 */
	protected void requestVerifyCode() {

		progressDialog = CustomProgressDialog.show(this, "loading...", true,
				null);
		progressDialog.show();// 显示进度条
		// Touches outside the dialog do not dismiss it while the request runs.
		progressDialog.setCanceledOnTouchOutside(false);
		// 初始化连接对象
		HttpUtils httpUtils = new HttpUtils();
		// 初始化参数
		RequestParams params = new RequestParams();
		// Sends the phone saved in onClick rather than a fresh read of the field.
		params.addBodyParameter("mobile", phone);
		params.addBodyParameter("type", "1");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/api/v1/user/get_vcode", params , new SendCodeCallback(this));
	}

	/**
	 * 提交修改密码
	 */
	public void submitModifyPassword( ) {
		progressDialog = CustomProgressDialog.show(this, "loading...", true,
				null);
		progressDialog.show();
		progressDialog.setCanceledOnTouchOutside(false);
		
		RequestParams rp = new RequestParams();
		// Fields are read at submit time, so the mobile sent may differ from the number the code
		// was requested for.
		rp.addBodyParameter("mobile", phoneEdit.getText().toString());
		rp.addBodyParameter("captcha", codeEdit.getText().toString());
		rp.addBodyParameter("password", passwordEdit.getText().toString());

		// The reply goes to ChangePasswordCallback; this method returns before the server answers.
		new HttpUtils().send(HttpRequest.HttpMethod.PUT, "https://api.example/api/v1/user/modify_password", rp,
				new ChangePasswordCallback(this));
	}
}
