/*
 * Drives the account screens under Robolectric against each test's own stub server: registering
 * with an SMS check code, logging in, resetting the password, logging out and sharing. Each test
 * types into fields and clicks buttons. It then checks both sides: the latest toast or dialog
 * text, the next started activity and the saved preferences on the app side, and the server's
 * account map on the other. A check code can only be read from the server's Accounts record after
 * the code button has been clicked, because that click is what stores it under "register:" or
 * "reset:" plus the number. Preferences such as "assign" must be saved before the main screen
 * starts, because openMine only finds the mine tab when that tab is the one shown.
 */
package com.daltabex.santicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.android.pushservice.PushManager;
import com.daltabex.santicare.fragment.ACareMessageShopping;
import com.daltabex.santicare.fragment.AGreement;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.MainTab04;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;
import com.daltabex.santicare.fragment.UserInfoRegisterActivity;
import com.daltabex.santicare.fragment.UserInfoResetpwActivity;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.TimeButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Accounts;

/** Register, log in, reset the password and log out, from the mine tab. */
public class AccountSignInTest extends AppCase {
	/**
	 * A number with no seeded account: registration can create it, and password reset refuses it.
	 * Tests check whether the server's account map holds this key.
	 */
	static final String NEW = "13900000003";

	/**
	 * Reads a text view from the most recent dialog's window, for messages shown in a dialog
	 * rather than a toast; a dialog must already have been shown.
	 */
	static String dialogText(int id) {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
	}

	@Test
	public void registerWithCheckCode() throws Exception {
		// "assign" set to "3" makes the main screen open on the mine tab, which openMine needs in
		// order to find it.
		prefs.savePreferences("assign", "3");
		MainTab04 tab = openMine();
		tab.getView().findViewById(R.id.infoBtnRegister).performClick();
		// Robolectric only records the started intent and does not launch the screen, so the next
		// line builds the register screen directly.
		assertEquals(UserInfoRegisterActivity.class.getName(), nextStarted(tab.getActivity()));
		UserInfoRegisterActivity reg = start(UserInfoRegisterActivity.class);
		click(reg, R.id.xieyi);
		assertEquals(AGreement.class.getName(), nextStarted(reg));

		TimeButton code = reg.findViewById(R.id.timebutton2);
		// The code button stays disabled until a number is typed, then disables itself during the
		// 60-second countdown that follows a send.
		assertFalse(code.isEnabled());
		type(reg, R.id.editTextPhoner, NEW);
		assertTrue(code.isEnabled());
		code.performClick();
		assertEquals("60秒", code.getText().toString());
		assertFalse(code.isEnabled());
		// The server stored this code when the button was clicked above; without that click, the
		// lookup finds no code.
		type(reg, R.id.editYzmr, Accounts.of(server).codes.get("register:" + NEW));
		type(reg, R.id.editTextPasswdr, "abc123");
		type(reg, R.id.editTextPasswdr2, "abc123");
		click(reg, R.id.btnRegisterr);
		assertEquals("用户注册成功，请登录", toast());
		assertTrue(reg.isFinishing());
		// The server keeps the password exactly as it was typed.
		assertEquals("abc123", server.accounts.get(NEW).getString("password"));
	}

	@Test
	public void registerRefusesRegisteredNumberAndWrongCode() {
		UserInfoRegisterActivity reg = start(UserInfoRegisterActivity.class);
		// This seeded number is already registered, so asking for a code shows a dialog instead;
		// its OK button sends the user to login and closes the register screen.
		type(reg, R.id.editTextPhoner, "13800000001");
		click(reg, R.id.timebutton2);
		assertEquals("该手机号码已注册，请登录", dialogText(R.id.register_TextView));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_register).performClick();
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(reg));
		assertTrue(reg.isFinishing());

		reg = start(UserInfoRegisterActivity.class);
		type(reg, R.id.editTextPhoner, NEW);
		click(reg, R.id.timebutton2);
		// A seven-digit code never matches, so no account may be created.
		type(reg, R.id.editYzmr, "1234567");
		type(reg, R.id.editTextPasswdr, "abc123");
		type(reg, R.id.editTextPasswdr2, "abc123");
		click(reg, R.id.btnRegisterr);
		assertEquals("验证码错误", toast());
		assertFalse(server.accounts.containsKey(NEW));

		type(reg, R.id.editYzmr, Accounts.of(server).codes.get("register:" + NEW));
		// Clicking the protocol box clears the agreement, so even with the right code the
		// registration is refused and the account map stays without NEW.
		click(reg, R.id.protocol);
		click(reg, R.id.btnRegisterr);
		assertEquals("请阅读并同意安家生活协助服务协议", toast());
		assertFalse(server.accounts.containsKey(NEW));
	}

	@Test
	public void registerAndResetSayWhenTheServerCannotBeReached() {
		String down = RuntimeEnvironment.getApplication().getString(R.string.interface_notrun_word);
		UserInfoRegisterActivity reg = start(UserInfoRegisterActivity.class);
		type(reg, R.id.editTextPhoner, NEW);
		click(reg, R.id.timebutton2);
		type(reg, R.id.editYzmr, Accounts.of(server).codes.get("register:" + NEW));
		type(reg, R.id.editTextPasswdr, "abc123");
		type(reg, R.id.editTextPasswdr2, "abc123");
		// Both screens are filled in while the server still works, so only the final submit meets
		// each failure mode.
		UserInfoResetpwActivity reset = start(UserInfoResetpwActivity.class);
		type(reset, R.id.editTextPhoneReset, "13800000002");
		click(reset, R.id.timebutton1);
		type(reset, R.id.editYzmReset, Accounts.of(server).codes.get("reset:13800000002"));
		type(reset, R.id.editTextPasswdReset, "newpw88");

		// First failure mode: the two submit calls go to handlers that return null, and each
		// screen must show the resource's down message.
		server.on("saveCust", r -> null);
		server.on("updateCustPassword", r -> null);
		click(reg, R.id.btnRegisterr);
		assertEquals(down, toast());
		// The toast is reset before each click; otherwise the previous, identical toast would
		// satisfy the next check.
		ShadowToast.reset();
		click(reset, R.id.btnRegisterReset);
		assertEquals(down, toast());
		ShadowToast.reset();
		// Second failure mode: nothing listens at DOWN. The code requests on freshly started
		// screens must also report it.
		UnionService.url_base = DOWN;
		click(reg, R.id.btnRegisterr);
		assertEquals(down, toast());
		ShadowToast.reset();
		click(reset, R.id.btnRegisterReset);
		assertEquals(down, toast());
		reg = start(UserInfoRegisterActivity.class);
		type(reg, R.id.editTextPhoner, NEW);
		click(reg, R.id.timebutton2);
		assertEquals(down, toast());
		reset = start(UserInfoResetpwActivity.class);
		type(reset, R.id.editTextPhoneReset, "13800000002");
		click(reset, R.id.timebutton1);
		assertEquals(down, toast());
	}

	@Test
	public void loginFromMineTab() throws Exception {
		// Cleared so that the check after the failed logins proves they never start push, and the
		// check after success proves that it does.
		PushManager.startedApiKey = null;
		prefs.savePreferences("assign", "3");
		MainTab04 tab = openMine();
		tab.getView().findViewById(R.id.infoBtnLogin).performClick();
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(tab.getActivity()));
		UserInfoLoginActivity login = start(UserInfoLoginActivity.class);
		type(login, R.id.editTextName, "13700000000");
		type(login, R.id.editTextPasswd, "123456");
		click(login, R.id.btnLogin);
		assertEquals("您还没有注册，请注册", toast());
		type(login, R.id.editTextName, "13800000001");
		type(login, R.id.editTextPasswd, "1234567");
		click(login, R.id.btnLogin);
		assertEquals("密码不正确", toast());
		assertEquals(null, PushManager.startedApiKey);

		type(login, R.id.editTextPasswd, "123456");
		click(login, R.id.btnLogin);
		assertEquals("登录成功", toast());
		assertEquals(server.accounts.get("13800000001").getString("token"), prefs.getPreferences("login_token"));
		// Key and value pairs; the loop steps by 2. For example, i = 0 checks that "login_state"
		// holds "2".
		String[] stored = { "login_state", "2", "login_mobile", "13800000001", "login_accountno", "C00000001",
				"login_accounttype", "1", "login_customname", "张三", "login_customlevel", "1" };
		for (int i = 0; i < stored.length; i += 2) {
			assertEquals(stored[i + 1], prefs.getPreferences(stored[i]));
		}
		assertEquals("YOUR_BAIDU_PUSH_API_KEY", PushManager.startedApiKey);
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(login));
		// After login, the mine tab shows the mobile number on its login button.
		assertEquals("13800000001", text(openMine().getView(), R.id.infoBtnLogin));
	}

	@Test
	public void loginGoesBackWhereInterfacePriceSays() {
		// Price "3" sends the user on to ACareMessageShopping, and "1" starts nothing. In both
		// cases the screen finishes and "interface_price" is set back to "2".
		String[] prices = { "3", "1" };
		for (String price : prices) {
			prefs.savePreferences("interface_price", price);
			UserInfoLoginActivity login = start(UserInfoLoginActivity.class);
			type(login, R.id.editTextName, "13800000001");
			type(login, R.id.editTextPasswd, "123456");
			click(login, R.id.btnLogin);
			assertTrue(login.isFinishing());
			assertEquals("3".equals(price) ? ACareMessageShopping.class.getName() : null, nextStarted(login));
			assertEquals("2", prefs.getPreferences("interface_price"));
		}
	}

	@Test
	public void resetPasswordThenOnlyTheNewOneLogsIn() {
		UserInfoLoginActivity login = start(UserInfoLoginActivity.class);
		click(login, R.id.btnPw);
		assertEquals(UserInfoResetpwActivity.class.getName(), nextStarted(login));
		UserInfoResetpwActivity reset = start(UserInfoResetpwActivity.class);
		type(reset, R.id.editTextPhoneReset, NEW);
		click(reset, R.id.timebutton1);
		// Reset refuses an unregistered number as soon as a code is requested.
		assertEquals("用户还未注册，请注册", toast());

		reset = start(UserInfoResetpwActivity.class);
		type(reset, R.id.editTextPhoneReset, "13800000002");
		click(reset, R.id.timebutton1);
		type(reset, R.id.editYzmReset, Accounts.of(server).codes.get("reset:13800000002"));
		type(reset, R.id.editTextPasswdReset, "newpw88");
		click(reset, R.id.btnRegisterReset);
		assertEquals("修改密码成功，请登录", toast());
		assertTrue(reset.isFinishing());

		login = start(UserInfoLoginActivity.class);
		type(login, R.id.editTextName, "13800000002");
		// The account's earlier password no longer works after the reset; only newpw88 does.
		type(login, R.id.editTextPasswd, "654321");
		click(login, R.id.btnLogin);
		assertEquals("密码不正确", toast());
		type(login, R.id.editTextPasswd, "newpw88");
		click(login, R.id.btnLogin);
		assertEquals("登录成功", toast());
	}

	@Test
	public void logoutAndShareFromMineTab() throws Exception {
		// Writes the same preferences a real login writes, so the mine tab opens in the logged-in
		// state.
		loginAs("13800000001");
		prefs.savePreferences("assign", "3");
		View tab = openMine().getView();
		assertEquals("13800000001", text(tab, R.id.infoBtnLogin));
		tab.findViewById(R.id.infoTextViewZhuXiao).performClick();
		assertEquals("注销完成", toast());
		assertEquals("登录", text(tab, R.id.infoBtnLogin));
		assertEquals(View.GONE, tab.findViewById(R.id.infoTextViewZhuXiao).getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.infoBtnRegister).getVisibility());
		// Logout sets the login state back to "1" and clears the token on both the device and the
		// server.
		assertEquals("1", prefs.getPreferences("login_state"));
		assertEquals("", prefs.getPreferences("login_token"));
		assertEquals("", server.accounts.get("13800000001").getString("token"));

		// Cleared so the next check proves that tapping list entry 4 initialises sharing.
		ShareSDK.initialized = false;
		clickItem(tab, R.id.list, 4);
		assertTrue(ShareSDK.initialized);
		assertTrue(OnekeyShare.lastShown.params.get("text").startsWith("亲，我最近使用了三替护理"));
	}

	@Test
	public void shareTextIsOnceWhenTheMineTabIsRecreated() {
		prefs.savePreferences("assign", "3");
		MainTab04 tab = openMine();
		// Detaching and attaching the fragment rebuilds its view, which runs its view setup a
		// second time.
		rebuildView(tab);
		clickItem(tab.getView(), R.id.list, 4);
		String text = OnekeyShare.lastShown.params.get("text");
		// Equal first and last positions rule out the greeting being appended again by the
		// rebuild.
		assertEquals(text.indexOf("亲，"), text.lastIndexOf("亲，"));
	}
}
