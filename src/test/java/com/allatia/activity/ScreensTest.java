/*
 * Robolectric tests that walk the app's screen graph with no reachable server. Each test opens a
 * starting activity and clicks a view. It then checks the class named by the next started intent
 * and builds that activity from the intent, proving that it sets up. login stores saved
 * credentials and a user on the application object, so screens that need a logged-in user can be
 * reached.
 */
package com.allatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.allatia.ctpass.CtPassDownActivity;
import com.allatia.model.UserData;
import com.allatia.view.MyConfirmDialog;
import com.example.allatia.R;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Every screen opens from the screen the user comes from, with no server answering. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void noServer() throws Exception {
		// Runs each AsyncTask's background work directly on the calling thread, so results do not
		// depend on thread timing.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Binding port 0 takes a free port, and closing it leaves nothing listening there.
		// Requests to the smzj.url built from it are refused at once instead of waiting.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("smzj.url", "http://127.0.0.1:" + closed.getLocalPort() + "/smzj/");
	}

	static <T extends Activity> T open(Class<T> cls) {
		// setup drives the activity through create, start, resume and becoming visible, so the
		// layout and any start-up work have run.
		return Robolectric.buildActivity(cls).setup().get();
	}

	/** Clicks the view and opens the screen it starts; checks its class. */
	static Activity click(Activity from, int id, Class<?> expected) throws Exception {
		from.findViewById(id).performClick();
		// Idling the main looper runs anything the click posted before the started intent is read.
		shadowOf(from.getMainLooper()).idle();
		// Reading the next started intent consumes it, so each click is checked against its own
		// intent.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Building from the captured intent hands its extras to the new screen, just as the app
		// would.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	/** As LoginActivity leaves a logged-in user. */
	private void login() {
		// Saves a card number and password under the preference keys the other tests also use.
		new com.allatia.common.LSharePreference(RuntimeEnvironment.getApplication()).setStringValueByKey("key_cardno", "A100001");
		new com.allatia.common.LSharePreference(RuntimeEnvironment.getApplication()).setStringValueByKey("key_password", "123456");
		UserData user = new UserData();
		user.certno = "330400199001011234";
		user.realname = "张三";
		((com.allatia.common.GlobalData) RuntimeEnvironment.getApplication()).setUserDatainfo(user);
	}

	@Test
	public void launcherOpensHome() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// The manifest's launcher entry must resolve to MainActivity.
		assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
		MainActivity home = open(MainActivity.class);
		assertEquals("市民之家", ((TextView) home.findViewById(R.id.title_bar_txt_titlename)).getText().toString());
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		MainActivity home = open(MainActivity.class);
		click(home, R.id.activity_main_service_guaid, ServiceGuideActivity.class);
		click(home, R.id.activity_main_service_info_query, JaXinCaiActivity.class);
		Activity map = click(home, R.id.activity_main_service_intent, ServiceNetMapActivity1.class);
		ListView kinds = (ListView) map.findViewById(R.id.service_net_list);
		// Clicking the row at position 1 must start the outlet list with twtype "2". The outlet
		// screen is then built from that intent to prove it sets up.
		kinds.performItemClick(null, 1, 1);
		Intent outlets = shadowOf(map).getNextStartedActivity();
		assertEquals("2", outlets.getStringExtra("twtype"));
		Robolectric.buildActivity(ServiceThirdFuWuCenterIntentActivity.class, outlets).setup();
		click(home, R.id.activity_main_setting, MoreActivity.class);
		// The remaining buttons are clicked with a user set. Without one, the credit button shows
		// a confirm dialog instead of starting a screen.
		login();
		click(home, R.id.activity_main_intent_deal, PersonTranslationDetailInfoActivity.class);
		click(home, R.id.activity_main_phone_card, PhoneCardSetviceActivity.class);
		click(home, R.id.activity_main_jrfw, FinancialServiceActivity.class);
		click(home, R.id.activity_main_personal_credit, CreditPanelActivity.class);
		click(home, R.id.activity_main_jx_home, JiaXingLifeActivity.class);
		click(home, R.id.activity_main_lhm, LeHuiMinDownLoadActivity.class);
		click(home, R.id.title_btn_print, CenterInfoActivity.class);
	}

	@Test
	public void settingRowsOpenTheirScreens() throws Exception {
		SettingActivity setting = open(SettingActivity.class);
		click(setting, R.id.activity_setting_about_smzj, AboutAllaTiaActivity.class);
		click(setting, R.id.caozuo_shuoming, CaoZuoSMActivity.class);
		click(setting, R.id.activity_setting_about_downctpass, CtPassDownActivity.class);
		setting.findViewById(R.id.activity_setting_about_tjhy).performClick();
		// Recommending a friend goes through the system chooser, so only the chooser action can be
		// checked.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(setting).getNextStartedActivity().getAction());
		setting.findViewById(R.id.banben_new).performClick();
		assertEquals("当前处于 V1.0", ShadowToast.getTextOfLatestToast());
		// Login opened from settings carries flag "1"; the logout row below carries flag "2".
		assertEquals("1", click(setting, R.id.activity_setting_login, LoginActivity.class).getIntent().getStringExtra("flag"));
		login();
		// Reopened so the settings screen reads the logged-in user during setup.
		setting = open(SettingActivity.class);
		assertEquals("姓名   ： 张三", ((TextView) setting.findViewById(R.id.tv_setting_name)).getText().toString());
		assertEquals("2", click(setting, R.id.activity_setting_exit, LoginActivity.class).getIntent().getStringExtra("flag"));
	}

	@Test
	public void moreRowsOpenTheirScreens() throws Exception {
		MoreActivity more = open(MoreActivity.class);
		click(more, R.id.btn_setting, SettingActivity.class);
		more.findViewById(R.id.btn_add).performClick();
		// Without a logged-in user, the add row shows the confirm dialog instead of starting a
		// screen.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyConfirmDialog);
	}

	@Test
	public void creditAndBusinessRowsOpenTheirScreens() throws Exception {
		login();
		CreditPanelActivity credit = open(CreditPanelActivity.class);
		click(credit, R.id.credit_volunteer, VolunteerServiceActivity.class);
		click(credit, R.id.credit_sidewalk, SidewalkViolationActivity.class);
		click(credit, R.id.credit_pffee, PFfeeArrearsActivity.class);
		Activity business = open(PersonTranslationDetailInfoActivity.class);
		Activity query = click(business, R.id.translation_social_security, SocialSecurityQueryActivity.class);
		click(query, R.id.activity_social_security_query_rl_single, PersonInsuredInfoActivity.class);
		click(query, R.id.activity_social_security_query_rl_jiao, PersonalPayInfoActivity.class);
		click(query, R.id.activity_social_security_query_rl_yang, RetirementAccountInfoActivity.class);
		click(query, R.id.activity_social_security_query_rl_yibao_cost, PersonalMedicineCostInfoActivity.class);
		click(query, R.id.activity_social_security_query_rl_yibao_aaccount, PersonalMedicineAccountInfoActivity.class);
		// This row and the medical account row open the same screen.
		click(query, R.id.rela_cheng_xiang_yi_bao_jiao_fei, PersonalMedicineAccountInfoActivity.class);
	}

	@Test
	public void backKeyOnHomeAsksToExit() {
		MainActivity home = open(MainActivity.class);
		// The back key goes straight to onKeyDown. The home screen answers with an exit
		// confirmation dialog.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定要退出市民之家?", shadowOf(dialog).getMessage().toString());
	}
}
