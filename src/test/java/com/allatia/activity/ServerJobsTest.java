/*
 * End-to-end Robolectric tests that drive real screens against SmzjServer, started on a temp copy
 * of stubs/smzj-data.json, so a test can rewrite the data without touching the shared file. Every
 * test calls serve first, because the @After method stops the server field. home saves a card and
 * password, then builds MainActivity with a netcode extra. The tests pass netcode 2 when they
 * expect the start-up update check and 1 otherwise. click and next follow each started intent into
 * a freshly built activity, and installed waits for the installer intent that a download thread
 * starts.
 */
package com.allatia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.common.GlobalData;
import com.allatia.common.LSharePreference;
import com.allatia.view.MyConfirmDialog;
import com.example.allatia.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.SmzjServer;
import update.UpdateService;

/** Issue 3's jobs, each from its screen, against the app's server stand-in on a fresh copy of its data. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	/**
	 * CARD and PSW log in successfully against the data file, and CERT is the certificate number
	 * the tests expect back for that card.
	 */
	static final String CARD = "330400000001", PSW = "123456", CERT = "330402198001010011";
	private final Application app = RuntimeEnvironment.getApplication();
	private final LSharePreference share = new LSharePreference(app);
	private SmzjServer server;
	/**
	 * Kept so tests can pause and resume the home screen, which makes it refresh its unread count.
	 */
	private ActivityController<MainActivity> home;

	@Before
	public void inline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Starts the server on a copy of stubs/smzj-data.json, each pair of texts replaced. */
	private void serve(String... replace) throws Exception {
		// Replacement pairs are applied in order to the raw JSON text, and each replaces every
		// match. For example, serve("{\"code\": 2", "{\"code\": 1") turns each code 2 into code 1.
		// An odd number of arguments throws ArrayIndexOutOfBoundsException.
		String text = new String(Files.readAllBytes(Paths.get("stubs/smzj-data.json")), "UTF-8");
		for (int i = 0; i < replace.length; i += 2) {
			text = text.replace(replace[i], replace[i + 1]);
		}
		// A fresh temp file per test keeps one test's edits out of the next.
		File copy = File.createTempFile("smzj", ".json");
		Files.write(copy.toPath(), text.getBytes("UTF-8"));
		server = SmzjServer.start(copy);
	}

	/** Home, with this card and password saved (it logs in again from them) and this netcode. */
	private MainActivity home(String card, String psw, int netcode) {
		// Tests pass null for both values when home should start with no saved login.
		share.setStringValueByKey("key_cardno", card);
		share.setStringValueByKey("key_password", psw);
		// Stored in the field so a test can later pause and resume this same home screen.
		home = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("netcode", netcode)).setup();
		return home.get();
	}

	private Activity click(Activity from, int id) throws Exception {
		from.findViewById(id).performClick();
		return next();
	}

	/** Opens the screen last started. */
	private Activity next() throws Exception {
		// Idles first so everything the click posted has run. Then it consumes the next started
		// intent, so each call follows one new screen.
		shadowOf(getMainLooper()).idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int count(Activity activity, int id) {
		// The count is whatever the list's adapter reports.
		return ((ListView) activity.findViewById(id)).getAdapter().getCount();
	}

	private void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/** Waits for a download thread's install intent; returns the downloaded file. */
	private File installed() throws Exception {
		Intent intent = null;
		// Polls up to 200 times, 50 ms apart (about 10 seconds), idling the main looper each time
		// so posted work runs. If no intent arrives, intent stays null and the next line throws.
		for (int i = 0; i < 200 && intent == null; i++) {
			Thread.sleep(50);
			idle();
			intent = shadowOf(app).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// The installer intent carries a file URI, so its path names the downloaded file.
		return new File(intent.getData().getPath());
	}

	private GlobalData globalData() {
		return (GlobalData) app;
	}

	@Test
	public void homeShowsTheAdsLogsInAgainAndCountsUnreadMessages() throws Exception {
		serve();
		MainActivity main = home(CARD, PSW, 1);
		ViewPager pager = (ViewPager) main.findViewById(R.id.home_page_viewpager);
		// Three ads in the data give three pages and three children in ll.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) main.findViewById(R.id.ll)).getChildCount());
		// instantiateItem returns the ImageView itself, whose content description is the ad's
		// title.
		ImageView ad = (ImageView) pager.getAdapter().instantiateItem(pager, 2);
		assertEquals("掌上通", ad.getContentDescription());
		// A decoded bitmap of 120 pixels shows the inline AsyncTask fetched the picture before
		// this check.
		assertEquals(120, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		// The saved card and password logged in again during setup, storing the user this returns.
		assertEquals(CERT, globalData().getUserDatainfo().certno);
		assertEquals("2", text(main, R.id.message_mCount));
	}

	@Test
	public void homeShowsTheServersTextWhenTheSavedPasswordIsRefused() throws Exception {
		serve();
		MainActivity main = home(CARD, "111111", 1);
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(globalData().isLogin());
		// With no successful login, the unread badge stays hidden.
		assertEquals(View.GONE, main.findViewById(R.id.message_mCount).getVisibility());
	}

	@Test
	public void loginShowsTheServersTextKeepsUserAndCardAndLogoutClearsThem() throws Exception {
		serve();
		MainActivity main = home(null, null, 1);
		main.findViewById(R.id.activity_main_personal_credit).performClick();
		((MyConfirmDialog) ShadowDialog.getLatestDialog()).getOk().performClick();
		Activity login = next();
		((EditText) login.findViewById(R.id.login_cardno)).setText(CARD);
		((EditText) login.findViewById(R.id.login_password)).setText("111111");
		login.findViewById(R.id.login_btn).performClick();
		idle();
		// A refused password leaves the login screen open and no user set.
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(globalData().isLogin());
		((EditText) login.findViewById(R.id.login_password)).setText(PSW);
		login.findViewById(R.id.login_btn).performClick();
		idle();
		// A successful login finishes the login screen, sets the user and saves the card number.
		assertTrue(login.isFinishing());
		assertEquals(CERT, globalData().getUserDatainfo().certno);
		assertEquals(CARD, share.getStringValueByKey("key_cardno"));
		assertTrue(click(main, R.id.activity_main_personal_credit) instanceof CreditPanelActivity);
		// Settings is reached from the More screen's setting row.
		Activity setting = click(click(main, R.id.activity_main_setting), R.id.btn_setting);
		// Logout opens login with flag "2", clears the user and removes the saved password.
		assertEquals("2", click(setting, R.id.activity_setting_exit).getIntent().getStringExtra("flag"));
		assertFalse(globalData().isLogin());
		assertNull(share.getStringValueByKey("key_password"));
	}

	@Test
	public void openingAMessageShowsItAndMarksItRead() throws Exception {
		serve();
		MainActivity main = home(CARD, PSW, 1);
		main.findViewById(R.id.title_btn_print).performClick();
		idle();
		// Built from the started intent and kept as a controller, so the screen can be paused and
		// resumed to reload its list.
		ActivityController<CenterInfoActivity> center = Robolectric.buildActivity(CenterInfoActivity.class,
				shadowOf(app).getNextStartedActivity()).setup();
		ListView list = (ListView) center.get().findViewById(R.id.list_center_info);
		assertEquals(3, list.getAdapter().getCount());
		// An unread title is black; after the message is opened and the list reloads, it turns
		// gray.
		assertEquals(Color.BLACK, titleColor(list, 1));
		list.performItemClick(null, 1, 1);
		Activity content = next();
		assertEquals("市民卡网点调整", text(content, R.id.text_center_info_title));
		assertEquals("中山路市民卡网点3月起迁至中山东路88号。", text(content, R.id.text_center_info_content));
		assertEquals("已标记为已读", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming reloads the list with the message now marked read.
		center.pause().resume();
		idle();
		assertEquals(Color.GRAY, titleColor(list, 1));
		home.pause().resume();
		idle();
		// The badge drops from 2 to 1 once one message is read.
		assertEquals("1", text(main, R.id.message_mCount));
	}

	private static int titleColor(ListView list, int position) {
		// Builds a fresh row from the adapter instead of reading an on-screen child, so the color
		// reflects the adapter's current data.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.center_info_title)).getCurrentTextColor();
	}

	@Test
	public void updateCheckSaysCurrentWhenItIs() throws Exception {
		// Changing each code 2 to code 1 in the data turns the update reply into the
		// already-latest case.
		serve("{\"code\": 2", "{\"code\": 1");
		MainActivity main = home(null, null, 2);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		Activity setting = click(click(main, R.id.activity_main_setting), R.id.btn_setting);
		// Reset so the next check can only pass on a toast from the manual check, not the one left
		// from start-up.
		ShadowToast.reset();
		setting.findViewById(R.id.activity_setting_about_jcgx).performClick();
		idle();
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newerVersionDownloadsAndEndsInTheInstallIntent() throws Exception {
		serve();
		MainActivity main = home(null, null, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("市民之家 V1.1 是否更新？", shadowOf(dialog).getMessage().toString());
		// Accepting the start-up dialog downloads on a background thread; installed waits for the
		// install intent, and the data serves 4096 bytes here.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		File file = installed();
		assertEquals(4096, file.length());
		// Deleting the file means the second check below can only pass on a new download.
		assertTrue(file.delete());
		Activity setting = click(click(main, R.id.activity_main_setting), R.id.btn_setting);
		setting.findViewById(R.id.activity_setting_about_jcgx).performClick();
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本！", shadowOf(dialog).getMessage().toString());
		// The settings dialog's OK starts UpdateService instead of downloading in place.
		// Robolectric only records a started service, so the test builds the service from that
		// intent and starts it by hand.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		assertEquals(4096, installed().length());
	}

	@Test
	public void creditRowsShowTheRecordsOrTheEmptyPanels() throws Exception {
		serve();
		Activity credit = click(home(CARD, PSW, 1), R.id.activity_main_personal_credit);
		// The parking-fee screen reuses the list_sidwalk list, and this card has two records
		// there.
		assertEquals(2, count(click(credit, R.id.credit_pffee), R.id.list_sidwalk));
		Activity sidewalk = click(credit, R.id.credit_sidewalk);
		assertEquals(2, count(sidewalk, R.id.list_sidwalk));
		assertEquals(View.VISIBLE, sidewalk.findViewById(R.id.srRecord).getVisibility());
		assertEquals("志愿者服务时长：36小时", text(click(credit, R.id.credit_volunteer), R.id.Volunteer_servicer_long));
		// A second account in the data has no records, so the empty panels show instead of the
		// lists.
		credit = click(home("330400000002", "654321", 1), R.id.activity_main_personal_credit);
		sidewalk = click(credit, R.id.credit_sidewalk);
		assertEquals(View.VISIBLE, sidewalk.findViewById(R.id.llNoRecord).getVisibility());
		assertEquals(View.GONE, sidewalk.findViewById(R.id.srRecord).getVisibility());
		Activity volunteer = click(credit, R.id.credit_volunteer);
		assertEquals(View.VISIBLE, volunteer.findViewById(R.id.linear_nu).getVisibility());
		assertEquals(View.GONE, volunteer.findViewById(R.id.linear_Volunteer).getVisibility());
	}

	@Test
	public void outletListPagesToTheLastPageAndOpensARow() throws Exception {
		serve();
		Activity map = click(home(null, null, 1), R.id.activity_main_service_intent);
		((ListView) map.findViewById(R.id.service_net_list)).performItemClick(null, 1, 1);
		ServiceThirdFuWuCenterIntentActivity outlets = (ServiceThirdFuWuCenterIntentActivity) next();
		PullToRefreshListView pull = (PullToRefreshListView) outlets.findViewById(R.id.pull_refr_list);
		ListView list = pull.getRefreshableView();
		// Expected rows after each load. The first page has 20 rows, and each refresh adds a page
		// up to 45 in three pages. A fourth refresh finds no more rows, so the count stays at 45.
		int[] rows = { 20, 40, 45, 45 };
		for (int i = 0; i < rows.length; i++) {
			if (i > 0) {
				outlets.onRefresh(pull);
				idle();
			}
			// The list's adapter is wrapped to hold header or footer views, so the wrapped adapter
			// gives the real row count.
			assertEquals(rows[i], ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
			if (i == 2) {
				assertEquals("当前为第3页，共45条数据，共3页", text(outlets, R.id.activity_tv_service_title));
			}
		}
		assertEquals("没有更多内容了!", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 1, 0);
		// The detail screen opened from the row shows that outlet's name.
		assertEquals("市民卡充值网点1", text(next(), R.id.network_name));
	}

	@Test
	public void socialSecurityRowsShowTheUsersRecords() throws Exception {
		serve();
		Activity query = click(click(home(CARD, PSW, 1), R.id.activity_main_intent_deal), R.id.translation_social_security);
		int[] rows = { R.id.activity_social_security_query_rl_single, R.id.activity_social_security_query_rl_jiao,
				R.id.activity_social_security_query_rl_yang, R.id.activity_social_security_query_rl_yibao_cost,
				R.id.activity_social_security_query_rl_yibao_aaccount };
		// Counts match rows by index; for example, the rl_jiao row must list 3 records.
		int[] records = { 2, 3, 1, 2, 1 };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(records[i], count(click(query, rows[i]), R.id.record_list));
		}
	}

	@Test
	public void moreFeaturesAndLeHuiMin() throws Exception {
		serve();
		MainActivity main = home(CARD, PSW, 1);
		Activity add = click(click(main, R.id.activity_main_setting), R.id.btn_add);
		// The added-features page loads a URL ending with the session id the login stored on the
		// user.
		String url = shadowOf((WebView) add.findViewById(R.id.webView_add_features)).getLastLoadedUrl();
		assertTrue(url.endsWith("?sessionid=" + globalData().getUserDatainfo().sessionid));
		// With the external app absent, this row opens the download screen, whose button downloads
		// a 2048-byte package.
		click(main, R.id.activity_main_lhm).findViewById(R.id.lehuimin_download).performClick();
		assertEquals(2048, installed().length());
		String lhm = "com.ctdcn.lehuimin.userclient";
		// Registering the external app's launching activity makes the same row start it directly,
		// passing the saved card as tel and the password as psw.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(
				new ComponentName(lhm, lhm + ".activity.LaunchingAppActivity"));
		main.findViewById(R.id.activity_main_lhm).performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(lhm + ".activity.LaunchingAppActivity", started.getComponent().getClassName());
		assertEquals(CARD, started.getStringExtra("tel"));
		assertEquals(PSW, started.getStringExtra("psw"));
	}

	@Test
	public void phoneCardIsSavedAndLogoutRemovesIt() throws Exception {
		serve();
		MainActivity main = home(CARD, PSW, 1);
		Activity phone = click(main, R.id.activity_main_phone_card);
		((EditText) phone.findViewById(R.id.phone_card_number)).setText("13305730000");
		phone.findViewById(R.id.phone_card_save).performClick();
		// Reopening the screen shows the saved number, proving the save persisted.
		assertEquals("13305730000", text(click(main, R.id.activity_main_phone_card), R.id.phone_card_number));
		click(click(main, R.id.activity_main_setting), R.id.btn_setting).findViewById(R.id.activity_setting_exit).performClick();
		// Logout removes the phonecard preference along with the login.
		assertNull(share.getStringValueByKey("phonecard"));
	}

	@Test
	public void offlineScreensSayNoNetworkAndSendNothing() throws Exception {
		serve();
		home(CARD, PSW, 1);
		// With no active network, every screen listed must toast the no-network string and open no
		// new dialog.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Class<?>[] screens = { CenterInfoActivity.class, PFfeeArrearsActivity.class, SidewalkViolationActivity.class,
				VolunteerServiceActivity.class, ServiceThirdFuWuCenterIntentActivity.class, PersonInsuredInfoActivity.class,
				PersonalPayInfoActivity.class, RetirementAccountInfoActivity.class,
				PersonalMedicineAccountInfoActivity.class, PersonalMedicineCostInfoActivity.class };
		for (Class<?> screen : screens) {
			// Dialog count before setup; an unchanged count afterwards means this screen opened
			// none.
			int dialogs = ShadowDialog.getShownDialogs().size();
			// Reset so the checked toast belongs to this screen.
			ShadowToast.reset();
			Robolectric.buildActivity(screen.asSubclass(Activity.class),
					new Intent(app, screen).putExtra("name", "市民卡充值网点").putExtra("twtype", "2")).setup();
			// The screen's class name is the assertion message, so a failure names the screen.
			assertEquals(screen.getName(), app.getString(R.string.client_err_net), ShadowToast.getTextOfLatestToast());
			assertEquals(screen.getName(), dialogs, ShadowDialog.getShownDialogs().size());
		}
	}
}
