/*
 * Login screen. It checks the mobile number and then the password with FormValidator; on the first
 * failure it shows a toast and shakes that field. When both pass, it shows a loading dialog and
 * POSTs device_id, mobile and password through xUtils HttpUtils, handing the response to
 * LoginCallback together with this fragment and the device id. It can also toggle the password
 * between masked and plain text and open the change-password screen.
 */
package com.zaldenix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldenix.app.activity.EditPswActivity;
import com.zaldenix.app.base.BaseFragment;
import com.zaldenix.c.style.Style;
import com.zaldenix.c.style.ToastHelper;
import com.zaldenix.c.utils.AppHelper;
import com.zaldenix.c.utils.FormValidator;
import com.zaldenix.ui.view.LoadingDialog;
import com.garrodor.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
	// 登录
	@ViewInject(R.id.btn_login)
	private Button loginButton;
	// 手机号
	@ViewInject(R.id.edit_uid)
	private EditText mobileEdit;
	// 密码
	@ViewInject(R.id.edit_psw)
	private EditText pswEdit;
	// 修改密码
	@ViewInject(R.id.tv_edit_psw)
	private TextView editPswText;
	private View rootView;
	String  mobile;
	private String password;
	/**
	 * Loaded once in onCreateView and reused for every failed field.
	 */
	private Animation shakeAnimation;
	/**
	 * Replaced by a new dialog on each submit.
	 */
	LoadingDialog loadingDialog;
	@ViewInject(R.id.rl_show_psw)
	private RelativeLayout showPswLayout;
	@ViewInject(R.id.iv_show_psw)
	private ImageView showPswIcon;

	/**
	 * Starts false, which matches the masked state of the password field.
	 */
	private boolean pswVisible;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login, container,false);
		ViewUtils.inject(this, rootView);
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		initViews();
		bindClickListeners();
		return rootView;
	}

	private void bindClickListeners() {
		loginButton.setOnClickListener(this);
		editPswText.setOnClickListener(this);
		showPswLayout.setOnClickListener(this);
	}

	private void initViews() {


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_show_psw:
				// PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
				// shows it plainly. The flag is flipped afterwards, so it always describes the
				// current state.
				if (pswVisible) {
					pswEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					showPswIcon.setBackgroundResource(R.drawable.eye_nor);
				} else {
					pswEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					showPswIcon.setBackgroundResource(R.drawable.eye_press);
				}
				pswVisible = !pswVisible;
				break;
			case R.id.btn_login:
				mobile= mobileEdit.getText().toString();
				password= pswEdit.getText().toString();
				// The mobile number is checked first, and each failure ends the click, so at most
				// one toast and one shake appear.
				if(!FormValidator.isValidMobile(mobile)){
					ToastHelper.makeText(getActivity(), "输入的手机号码有误!", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
					mobileEdit.startAnimation(shakeAnimation);
					break;
				}
				if(!FormValidator.isValidPassword(pswEdit.getText().toString())){
					ToastHelper.makeText(this.getActivity(), "请输入正确的密码", Style.STYLE_ACTION_BAR, R.id.fl_toast).show();
					pswEdit.startAnimation(shakeAnimation);
					break;
				}
				this.submitLogin();
				break;
			case R.id.tv_edit_psw:
				Intent intent = new Intent (getActivity(),EditPswActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}

	}

	private void submitLogin() {
		loadingDialog = LoadingDialog.showLoading(getActivity(), "loading...", true,null);
		loadingDialog.show();
		// Taps outside the dialog do not close it.
		loadingDialog.setCanceledOnTouchOutside(false);

		// The stored device token is sent as device_id, or an empty string if none is saved.
		String device_id = AppHelper.getConfigString(getActivity(), "device_token", "");
		mobile= mobileEdit.getText().toString();
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("device_id", device_id);
		requestParams.addBodyParameter("mobile", mobile);
		requestParams.addBodyParameter("password", pswEdit.getText().toString());
		System.out.println(mobile+"------");
		System.out.println(device_id+"------");
		System.out.println(mobile+"------");
		HttpUtils httpUtils = new HttpUtils();
		// The request is asynchronous: this method returns at once, and the callback handles the
		// result.
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://userapp.example/api/v1/user/login",
				requestParams,
				new LoginCallback(LoginFragment.this, device_id));
	}

	}
