/*
 * Tests the account screens' local checks, the send-code countdown and the reset form's field
 * buttons. Request counts per endpoint are read from the test server before and after the form
 * checks. Unchanged counts prove that each rejected input stops on the client. The countdown is
 * driven by advancing the main looper's clock in whole seconds, with the label read after each
 * step.
 */
package com.zaldenix.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.garrodor.R;
import com.zaldenix.app.activity.EditPswActivity;
import com.zaldenix.app.activity.LoginAndRegistActivity;

import org.junit.Test;

import java.time.Duration;

/** The form checks, the send-code countdown and the reset form's field buttons the account screens rest on. */
public class AccountRulesTest extends AccountTestBase {

	@Test
	public void formChecksStopEmptyOrMalformedInputBeforeAnyRequest() {
		// Counts are snapshotted first because the server's store may already hold requests from
		// earlier tests; only the difference matters.
		int logins = requests("user/login"), codes = requests("user/get_vcode"), registers = requests("user/register");
		LoginAndRegistActivity a = start(LoginAndRegistActivity.class, new Intent(context(), LoginAndRegistActivity.class));
		click(a, R.id.btn_login);
		assertEquals("输入的手机号码有误!", bar(a));
		// A 7-digit number is rejected with the same message as an empty field.
		type(a, R.id.edit_uid, "1380013");
		click(a, R.id.btn_login);
		assertEquals("输入的手机号码有误!", bar(a));
		type(a, R.id.edit_uid, newMobile());
		click(a, R.id.btn_login);
		assertEquals("请输入正确的密码", bar(a));

		// Switching to the register tab: an 11-digit number starting with 2 is refused by both the
		// send-code and register buttons, each with its own wording.
		click(a, R.id.rb_regist);
		type(a, R.id.edit_uid, "23800138000");
		click(a, R.id.get_code);
		assertEquals("输入的手机号码有误", bar(a));
		click(a, R.id.btn_regist);
		assertEquals("您输入的手机号码有误，请重新输入!", bar(a));
		type(a, R.id.edit_uid, newMobile());
		type(a, R.id.edit_code, "12");
		click(a, R.id.btn_regist);
		assertEquals("您输入的验证码有误，请重新输入!", bar(a));
		type(a, R.id.edit_code, "123456");
		// "ab_123" has six characters but contains an underscore, so it fails the
		// digits-or-letters rule, not the length rule.
		type(a, R.id.edit_psw, "ab_123");
		click(a, R.id.btn_regist);
		assertEquals("请输入6-18位数字或字母组成的密码", bar(a));

		EditPswActivity reset = start(EditPswActivity.class, new Intent(context(), EditPswActivity.class));
		click(reset, R.id.btn_regist);
		assertEquals("您输入的手机号码有误，请重新输入!", bar(reset));

		assertEquals(logins, requests("user/login"));
		assertEquals(codes, requests("user/get_vcode"));
		assertEquals(registers, requests("user/register"));
	}

	@Test
	public void theCountdownStartsOnceTheCodeIsSentAndTicksOncePerSecond() {
		String mobile = newMobile();
		server.store().addUser(mobile, PASSWORD);
		EditPswActivity reset = start(EditPswActivity.class, new Intent(context(), EditPswActivity.class));
		type(reset, R.id.edit_uid, mobile);
		click(reset, R.id.get_code);
		// The label shows 59 right after the code is accepted.
		waitFor(() -> text(reset, R.id.get_code).equals("发送验证码(59)"));

		// Ten seconds later the label should read 59 - 10 = 49; the delta of 1 allows a lagging
		// tick.
		idle(10);
		// one step a second (a handler's steps may lag a few ms each)
		assertEquals(49, secondsLeft(reset), 1);
		int codes = requests("user/get_vcode");
		// A tap while counting down is refused locally with a message and sends no request.
		click(reset, R.id.get_code);
		assertEquals("您的验证码已发送，稍后再试!", bar(reset));
		assertEquals(codes, requests("user/get_vcode"));

		// 10 + 55 = 65 seconds is past the 59-second count, so the label is back to its plain
		// text.
		idle(55);
		assertEquals("发送验证码", text(reset, R.id.get_code));

		// a refused request starts no countdown
		type(reset, R.id.edit_uid, newMobile());
		click(reset, R.id.get_code);
		// Waiting for the toast confirms that the server refused. The 2-second idle gives any
		// countdown time to show, and the label must stay plain.
		waitFor(() -> "该手机号尚未注册".equals(toast()));
		idle(2);
		assertEquals("发送验证码", text(reset, R.id.get_code));
	}

	private static int secondsLeft(EditPswActivity reset) {
		// Keeps only the digits of the label, e.g. "发送验证码(49)" becomes "49" and then 49. It is
		// only called while a number is shown.
		return Integer.parseInt(text(reset, R.id.get_code).replaceAll("\\D", ""));
	}

	@Test
	public void theResetFormsClearButtonsAndEyeWorkOnTheirFields() {
		EditPswActivity reset = start(EditPswActivity.class, new Intent(context(), EditPswActivity.class));
		EditText phone = (EditText) reset.findViewById(R.id.edit_uid);
		EditText psw = (EditText) reset.findViewById(R.id.edit_psw);
		phone.setText("13800138000");
		psw.setText("abc123");
		// Each clear icon shows once its field has text.
		assertEquals(View.VISIBLE, reset.findViewById(R.id.img_login_clear_uid).getVisibility());
		assertEquals(View.VISIBLE, reset.findViewById(R.id.img_login_clear_psw).getVisibility());

		// The eye toggles the password field between plain text and the password transformation;
		// two taps restore the starting state.
		click(reset, R.id.iv_show_psw);
		assertFalse(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(reset, R.id.iv_show_psw);
		assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);

		// Each clear icon empties only its own field and then hides itself.
		click(reset, R.id.img_login_clear_uid);
		assertEquals("", phone.getText().toString());
		assertEquals("abc123", psw.getText().toString());
		assertEquals(View.GONE, reset.findViewById(R.id.img_login_clear_uid).getVisibility());
		click(reset, R.id.img_login_clear_psw);
		assertEquals("", psw.getText().toString());
		assertEquals(View.GONE, reset.findViewById(R.id.img_login_clear_psw).getVisibility());
	}

	private static void idle(int seconds) {
		// Advances the main looper's clock by the given seconds, running any handler tasks due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
}
