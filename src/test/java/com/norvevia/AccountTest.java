/*
 * Robolectric tests that drive the login, registration and feedback screens from the home screen
 * and check what reaches the test service. Each test starts at home with the static login ID
 * cleared and recorded toasts reset, so no login or toast carries over from another test. Helpers
 * open the login screen through its home tile and fill and submit the login and registration
 * forms. newUser mints names that differ between runs, so registrations from earlier runs do not
 * clash with new ones.
 */
package com.norvevia;

import static com.norvevia.Screens.click;
import static com.norvevia.Screens.dialog;
import static com.norvevia.Screens.dialogText;
import static com.norvevia.Screens.follow;
import static com.norvevia.Screens.service;
import static com.norvevia.Screens.tile;
import static com.norvevia.Screens.toast;
import static com.norvevia.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.norvevia.aisu.R;
import com.norvevia.ui.AiSuMain_Activity;
import com.norvevia.ui.Feedback_Main_Activity;
import com.norvevia.ui.Register_main_Activity;
import com.norvevia.ui.UsersLogin_main_Activity;
import com.norvevia.util.Norvevia_UserInfo_NetHelps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Jobs 3, 4 and 16: log in, register, feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private AiSuMain_Activity home;

	@Before
	public void startAtHome() {
		// The login ID is static, so without this reset the refusal check in
		// wrongPasswordIsRefused could see a value left by an earlier test.
		UsersLogin_main_Activity.loginUserId = "";
		home = StartAndHomeTest.home();
		Screens.resetToasts();
	}

	static String newUser(String prefix) {
		// Appends nanoTime modulo 100000000, at most eight digits, so prefix "buyer" gives e.g.
		// buyer12345678; two names clash only if both calls land on the same remainder.
		return prefix + System.nanoTime() % 100000000;
	}

	private UsersLogin_main_Activity loginScreen() {
		tile(home, R.drawable.item1);
		return (UsersLogin_main_Activity) follow(home);
	}

	private void logIn(UsersLogin_main_Activity login, String name, String password) {
		type(login, R.id.edit_username, name);
		type(login, R.id.edit_password, password);
		click(login, R.id.login);
	}

	@Test
	public void registeredUserLogsInAndIsRemembered() {
		String name = newUser("buyer");
		assertEquals("1", Norvevia_UserInfo_NetHelps.register("13800000001", "1", name, "张三",
				"secret1", "塑料公司"));
		UsersLogin_main_Activity login = loginScreen();
		// Ticking the remember box is what makes the second login screen open already filled with
		// this name and password.
		click(login, R.id.login_CheckBox);
		logIn(login, name, "secret1");
		Activity next = follow(login);
		assertTrue(next instanceof AiSuMain_Activity);
		assertEquals(service().user("UserName", name).get("UserID"), UsersLogin_main_Activity.loginUserId);
		// The account registered above reads back with a service flag of "0".
		assertEquals("0", UsersLogin_main_Activity.loginSSP);

		UsersLogin_main_Activity again = loginScreen();
		assertEquals(name, ((EditText) again.findViewById(R.id.edit_username)).getText().toString());
		assertEquals("secret1", ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
	}

	@Test
	public void wrongPasswordIsRefused() {
		String name = newUser("seller");
		Norvevia_UserInfo_NetHelps.register("13800000002", "0", name, "李四", "secret2", "塑料公司");
		UsersLogin_main_Activity login = loginScreen();
		logIn(login, name, "wrong-password");
		assertEquals("请检查您的用户名或密码是否正确！", toast());
		assertEquals("", UsersLogin_main_Activity.loginUserId);
	}

	@Test
	public void emptyNameSendsNothing() {
		UsersLogin_main_Activity login = loginScreen();
		// The call count is taken before submitting, so nothingSent can check that no request
		// followed the empty-name attempt.
		int calls = service().calls.size();
		logIn(login, "", "secret");
		assertTrue(Screens.shook(login));
		Screens.nothingSent(calls);
	}

	private Register_main_Activity registerScreen() {
		UsersLogin_main_Activity login = loginScreen();
		click(login, R.id.register);
		return (Register_main_Activity) follow(login);
	}

	private void fillRegistration(Register_main_Activity r, String phone, String name) {
		type(r, R.id.register_PhoneNumber_ET, phone);
		click(r, R.id.register_RadioGirl);
		type(r, R.id.register_UserName_ET, name);
		type(r, R.id.register_RealName_ET, "王五");
		type(r, R.id.register_Password_ET, "secret3");
		type(r, R.id.register_Company_ET, "再生塑料厂");
		click(r, R.id.registerBut);
	}

	@Test
	public void registrationSucceedsOnceForAName() {
		String name = newUser("maker");
		Register_main_Activity r = registerScreen();
		fillRegistration(r, "13900000003", name);
		AlertDialog d = (AlertDialog) dialog();
		assertEquals("注册成功！立即登陆爱塑?", dialogText(d));
		// Choosing register_RadioGirl in fillRegistration must store Sex as "0" for this user.
		assertEquals("0", service().user("UserName", name).get("Sex"));

		Register_main_Activity second = registerScreen();
		// Same name with a different phone: the service must refuse the name as already taken.
		fillRegistration(second, "13900000004", name);
		assertEquals("该用户名已经被注册！", toast());
	}

	@Test
	public void tenDigitPhoneIsRefusedBeforeSending() {
		Register_main_Activity r = registerScreen();
		int calls = service().calls.size();
		// Ten digits, one short of the eleven in the other numbers, must be refused on the device
		// before any request goes out.
		fillRegistration(r, "1390000000", newUser("trader"));
		assertEquals("手机号码格式不正确！", toast());
		Screens.nothingSent(calls);
	}

	@Test
	public void feedbackIsSentAndEmptyFeedbackIsNot() {
		home.onOptionsItemSelected(new RoboMenuItem(android.view.Menu.FIRST + 3));
		Feedback_Main_Activity feedback = (Feedback_Main_Activity) follow(home);
		int calls = service().calls.size();
		// Whitespace-only content counts as empty: the screen shakes and the call count stays the
		// same.
		type(feedback, R.id.feed_back_contentEditT, "   ");
		click(feedback, R.id.feed_back_okBut);
		Screens.nothingSent(calls);
		assertTrue(Screens.shook(feedback));

		type(feedback, R.id.feed_back_contentEditT, "报价更新得再快一些");
		click(feedback, R.id.feed_back_okBut);
		AlertDialog d = (AlertDialog) dialog();
		assertEquals("已发送", shadowOf(d).getTitle().toString());
		assertTrue(service().feedback.contains("报价更新得再快一些"));
	}
}
