package com.daltabex.santicare;

import static com.daltabex.santicare.AccountSignInTest.click;
import static com.daltabex.santicare.AccountSignInTest.dialogText;
import static com.daltabex.santicare.AccountSignInTest.text;
import static com.daltabex.santicare.AccountSignInTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.daltabex.santicare.fragment.ACareMessageVersionsUpdate;
import com.daltabex.santicare.fragment.AGreement;
import com.daltabex.santicare.fragment.FragmentMainActivity;
import com.daltabex.santicare.fragment.PicCutDemoActivity;
import com.daltabex.santicare.fragment.UfAccountActivity;
import com.daltabex.santicare.fragment.UfJionSanTiActivity;
import com.daltabex.santicare.fragment.UfVipActivity;
import com.daltabex.santicare.fragment.UfVipMatterActivity;
import com.daltabex.santicare.fragment.UpdateService;
import com.daltabex.santicare.fragment.UserInfoLoginActivity;
import com.daltabex.santicare.fragment.UserinfoShareActivity;
import com.daltabex.santicare.service.UnionService;
import com.daltabex.santicare.widget.InnerListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Accounts;

/** My info, VIP, joining the company, the version check and the agreement. */
public class AccountScreensTest extends AppCase {
	@Test
	public void myInfoPicksProvinceSavesAndShowsItOnReopening() throws Exception {
		loginAs("13800000001");
		assertEquals(UfAccountActivity.class.getName(), openedFromMine(0));
		UfAccountActivity info = start(UfAccountActivity.class);
		assertEquals("13800000001", text(info, R.id.dlzhTextView2));
		assertEquals("13800000001", text(info, R.id.lxdhTextView2));
		assertEquals("张三", text(info, R.id.khmcEditText2));
		assertEquals("1975-06-18", text(info, R.id.text_spinner1));
		assertEquals("北京", text(info, R.id.text_spinner2));

		click(info, R.id.text_spinner2);
		assertEquals(View.VISIBLE, info.findViewById(R.id.re_list_sheng).getVisibility());
		clickItem(info.getWindow().getDecorView(), R.id.list_sheng, 5);
		assertEquals("广东", text(info, R.id.text_spinner2));
		type(info, R.id.khmcEditText2, "张三丰");
		click(info, R.id.imgText2);
		click(info, R.id.accountSaveBtn);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_succ_ok).performClick();
		assertTrue(info.isFinishing());
		JSONObject a = server.accounts.get("13800000001");
		assertEquals("44 2 张三丰", a.getString("birthplace") + " " + a.getString("gender") + " " + a.getString("customname"));

		info = start(UfAccountActivity.class);
		assertEquals("广东", text(info, R.id.text_spinner2));
		assertEquals("张三丰", text(info, R.id.khmcEditText2));
	}

	static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	@Test
	public void myInfoAndVipSayWhenTheServerFails() throws Exception {
		String failed = RuntimeEnvironment.getApplication().getString(R.string.interface_notrun_word);
		loginAs("13800000002");
		UfAccountActivity info = start(UfAccountActivity.class);
		UnionService.url_base = DOWN;
		click(info, R.id.accountSaveBtn);
		assertEquals(failed, toast());
		start(UfVipMatterActivity.class);
		assertEquals(failed, toast());

		UnionService.url_base = server.base();
		server.on("setCustDetail", r -> null);
		click(info, R.id.accountSaveBtn);
		assertEquals(failed, toast());
		server.on("showSantiVIP", r -> null);
		start(UfVipMatterActivity.class);
		assertEquals(failed, toast());
		server.on("getProvinceList", r -> null);
		info = start(UfAccountActivity.class);
		assertEquals(View.VISIBLE, info.findViewById(R.id.re_linear_01_02).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.res_linear_02).getVisibility());
	}

	@Test
	public void screensOpenedOfflineDoNotCrashOnceTheNetworkIsBack() {
		String offline = RuntimeEnvironment.getApplication().getString(R.string.no_network_word);
		online(false);
		UfAccountActivity info = start(UfAccountActivity.class);
		ActivityController<UfJionSanTiActivity> screen = Robolectric.buildActivity(UfJionSanTiActivity.class).setup();
		assertEquals(offline, toast());
		online(true);
		click(info, R.id.accountSaveBtn);
		assertEquals(offline, toast());
		UfJionSanTiActivity join = screen.get();
		click(join, R.id.joinSaveBtn);
		assertEquals(offline, toast());
		join.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(join.isFinishing());
		screen.pause().stop().destroy();
	}

	/** A picker whose pictures have no file path: no _data column, or a null one. */
	public static class Picker extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { uri.getPath().equals("/nocolumn") ? "_display_name" : "_data" });
			c.addRow(new Object[] { null });
			return c;
		}
		public String getType(Uri uri) { return "image/png"; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void joinAsksAgainForAPictureWithoutPathAndSaysWhenSavingFails() {
		Robolectric.buildContentProvider(Picker.class).create("picker");
		UfJionSanTiActivity join = start(UfJionSanTiActivity.class);
		for (String pick : new String[] { "content://picker/nocolumn", "content://picker/nullpath" }) {
			click(join, R.id.open_text);
			shadowOf(join).receiveResult(shadowOf(join).getNextStartedActivity(), Activity.RESULT_OK,
					new Intent().setData(Uri.parse(pick)));
			assertEquals("打开相册", text(join, R.id.open_text));
		}

		join.filename = "app/head.jpg";
		type(join, R.id.joinNameSq, "王五");
		type(join, R.id.joinPhone, "13900000005");
		click(join, R.id.joinTimeBut);
		type(join, R.id.joinYzm, Accounts.of(server).codes.get("join:13900000005"));
		int[] ids = { R.id.joinBirthId, R.id.joinCityTv, R.id.joinAddress, R.id.joinBirthAddresss, R.id.joinMessage };
		for (int id : ids) {
			type(join, id, "北京");
		}
		server.on("saveApprManInfo", r -> null);
		click(join, R.id.joinSaveBtn);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interface_notrun_word), toast());
		ShadowToast.reset();
		UnionService.url_base = DOWN;
		click(join, R.id.joinSaveBtn);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.interface_notrun_word), toast());
	}

	@Test
	public void applyForVipThenSeeItsDetails() throws Exception {
		loginAs("13800000002");
		UfAccountActivity info = start(UfAccountActivity.class);
		click(info, R.id.accountImgBtnVip);
		Intent apply = shadowOf(info).getNextStartedActivity();
		UfVipActivity vip = start(UfVipActivity.class, apply);
		assertEquals("13800000002", text(vip, R.id.userPhone));
		assertEquals("李四", text(vip, R.id.userName));
		click(vip, R.id.vipBtn);
		assertEquals("请输入您的支付宝账户", toast());
		type(vip, R.id.userZhiNum, "13800000002");
		type(vip, R.id.userZhiName, "李四");
		click(vip, R.id.vipBtn);
		assertEquals("申请VIP客户成功", toast());
		assertEquals("2", prefs.getPreferences("login_customlevel"));
		assertEquals(FragmentMainActivity.class.getName(), nextStarted(vip));

		info = start(UfAccountActivity.class);
		click(info, R.id.accountImgBtnVip);
		assertEquals(UfVipMatterActivity.class.getName(), nextStarted(info));
		UfVipMatterActivity matter = start(UfVipMatterActivity.class);
		assertEquals("客户姓名:   李四", text(matter, R.id.vipN));
		assertEquals("支付宝账户:   13800000002", text(matter, R.id.vipZ));
		assertEquals("支付宝户名:   李四", text(matter, R.id.vipH));
		assertEquals("累计获得奖励:   0元", text(matter, R.id.vipJ));
		assertEquals(View.GONE, matter.findViewById(R.id.vip_line).getVisibility());
	}

	@Test
	public void anExpiredSessionIsAskedToLogIn() throws Exception {
		loginAs("13800000001");
		server.signIn("13800000001");
		start(UfAccountActivity.class);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_login_word), dialogText(R.id.register_TextView));

		UfVipActivity vip = start(UfVipActivity.class);
		type(vip, R.id.userName, "张三");
		type(vip, R.id.userZhiNum, "13800000001");
		type(vip, R.id.userZhiName, "张三");
		click(vip, R.id.vipBtn);
		assertEquals("您还没有登录，请登录", toast());

		UfVipMatterActivity matter = start(UfVipMatterActivity.class);
		assertEquals(View.VISIBLE, matter.findViewById(R.id.vip_line).getVisibility());
		assertEquals("客户姓名:   张三", text(matter, R.id.vipN));
		click(matter, R.id.vip_ok);
		assertEquals(UserInfoLoginActivity.class.getName(), nextStarted(matter));
	}

	@Test
	public void joinTheCompanyWithPhotoAndCheckCode() throws Exception {
		assertEquals(UfJionSanTiActivity.class.getName(), openedFromMine(5));
		ActivityController<UfJionSanTiActivity> screen = Robolectric.buildActivity(UfJionSanTiActivity.class).setup();
		UfJionSanTiActivity join = screen.get();
		assertEquals("医院陪护", text(join, R.id.joinType));
		click(join, R.id.joinSaveBtn);
		assertEquals("请填写用户名", toast());

		click(join, R.id.select);
		assertEquals(PicCutDemoActivity.class.getName(), nextStarted(join));
		PicCutDemoActivity pic = start(PicCutDemoActivity.class);
		click(pic, R.id.imageButton1);
		File photo = new File(pic.getCacheDir(), "photo.png");
		Files.copy(new File("src/main/res/drawable/staff_img.png").toPath(), photo.toPath());
		shadowOf(pic).receiveResult(shadowOf(pic).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)));
		assertTrue(pic.isFinishing());
		screen.pause().stop().restart();
		assertEquals("上传头像成功！", toast());
		String kept = prefs.getPreferences("newFilePath");
		assertArrayEquals(Files.readAllBytes(new File(kept).toPath()), server.files.get("/app/" + join.filename));

		type(join, R.id.joinNameSq, "王五");
		type(join, R.id.joinPhone, "13900000005");
		click(join, R.id.joinTimeBut);
		assertEquals("获取验证码成功", toast());
		type(join, R.id.joinYzm, Accounts.of(server).codes.get("join:13900000005"));
		click(join, R.id.joinProvince);
		clickItem(join.getWindow().getDecorView(), R.id.joinProList, 2);
		String[] fields = { "110101198001010011", "北京", "朝阳区一号", "北京市朝阳区", "我会用心照顾老人" };
		int[] ids = { R.id.joinBirthId, R.id.joinCityTv, R.id.joinAddress, R.id.joinBirthAddresss, R.id.joinMessage };
		for (int i = 0; i < ids.length; i++) {
			type(join, ids[i], fields[i]);
		}
		click(join, R.id.joinSaveBtn);
		assertEquals("申请成功，我们的人员会尽快与您联系", dialogText(R.id.register_TextView));
		JSONObject apply = Accounts.of(server).applications.get("13900000005");
		assertEquals("王五 上海 医院陪护 男", apply.getString("apprmanname") + " " + apply.getString("provincename")
				+ " " + apply.getString("servicepart") + " " + apply.getString("sexname"));
		assertEquals(join.filename, apply.getString("picpath"));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_register).performClick();
		assertTrue(join.isFinishing());
		assertEquals("", prefs.getPreferences("newFilePath"));

		join = start(UfJionSanTiActivity.class);
		type(join, R.id.joinPhone, "13900000005");
		click(join, R.id.joinTimeBut);
		assertEquals("你已提交过申请，请等待我们的人员与您联系", dialogText(R.id.register_TextView));
	}

	@Test
	public void nestedListKeepsItsGestureFromItsParent() {
		final boolean[] disallowed = { false };
		LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication()) {
			@Override
			public void requestDisallowInterceptTouchEvent(boolean disallow) {
				disallowed[0] = disallow;
			}
		};
		InnerListView nested = new InnerListView(RuntimeEnvironment.getApplication(), parent);
		parent.addView(nested);
		nested.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(disallowed[0]);
		// UfAccountActivity's list, made without a parent layout, takes touches too.
		InnerListView plain = new InnerListView(RuntimeEnvironment.getApplication());
		parent.addView(plain);
		plain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
	}

	@Test
	public void versionCheckOffersTheUpdateAndDownloadsIt() throws Exception {
		assertEquals(ACareMessageVersionsUpdate.class.getName(), openedFromMine(6));
		ACareMessageVersionsUpdate update = start(ACareMessageVersionsUpdate.class);
		assertEquals(View.VISIBLE, update.findViewById(R.id.icon_im).getVisibility());
		assertEquals("当前版本号V 1.0", text(update, R.id.versions_hint));
		click(update, R.id.detection_button);
		assertEquals(View.VISIBLE, update.findViewById(R.id.versions_line).getVisibility());
		click(update, R.id.versions_ok);
		Intent download = shadowOf(update).getNextStartedService();
		assertEquals(server.base() + "download/SantiCare1.1_release.apk", download.getStringExtra("Key_Down_Url"));

		UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
		assertArrayEquals(server.files.get("/app/download/SantiCare1.1_release.apk"),
				Files.readAllBytes(new File(service.getFilesDir(), "SantiCare1.1_release.apk").toPath()));
	}

	@Test
	public void versionCheckSaysWhenTheAppIsTheNewest() {
		String app = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionName = "1.1";
		ACareMessageVersionsUpdate update = start(ACareMessageVersionsUpdate.class);
		assertEquals("当前已是最新版本", toast());
		assertEquals(View.GONE, update.findViewById(R.id.icon_im).getVisibility());
	}

	@Test
	public void agreementOpensItsPageAndShareScreenCloses() {
		AGreement agreement = start(AGreement.class);
		assertEquals("https://www.careprovider.example/download/serviceAgreement.html",
				shadowOf((android.webkit.WebView) agreement.findViewById(R.id.web)).getLastLoadedUrl());
		click(agreement, R.id.ag_img);
		assertTrue(agreement.isFinishing());

		UserinfoShareActivity share = start(UserinfoShareActivity.class);
		assertEquals("分享", text(share, R.id.title_of_02));
		click(share, R.id.title_of_01);
		assertTrue(share.isFinishing());
	}
}
