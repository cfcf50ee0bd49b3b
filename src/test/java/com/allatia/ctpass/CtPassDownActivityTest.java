package com.allatia.ctpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import cn.com.chinatelecom.ctpass.service.CTPassServiceWrapper;

import com.allatia.AppStart;
import com.allatia.activity.SettingActivity;
import com.alnerel.jxsb.certificate.CertificateUtil;
import com.alnerel.jxsb.certificate.CertificateUtilImpl;
import com.example.allatia.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.CTPassCardService;
import standin.EppnetServer;

@RunWith(RobolectricTestRunner.class)
public class CtPassDownActivityTest {
	private static final String CARD = "A100002822";
	private EppnetServer server;
	private CTPassCardService card;
	private CtPassDownActivity activity;

	@Before
	public void setUp() throws Exception {
		// Paused-looper AsyncTasks would otherwise never run; with this executor they run at once
		// on the thread that starts them.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The static instance is set back to null so that an object left by an earlier test, still
		// tied to that test's card service, does not carry over.
		Field instance = CertificateUtilImpl.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// start() also points the eppnet.url system property at the server's free loopback port.
		server = EppnetServer.start(new File("stubs/eppnet-data.json"));
		card = new CTPassCardService();
		AppStart.bindCardService(RuntimeEnvironment.getApplication(), card);
	}

	@After
	public void tearDown() {
		// Each test starts its own server, so each one must be stopped here to free its port.
		server.stop();
	}

	/** 设置 → 证书下载 */
	private void open() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		setting.findViewById(R.id.activity_setting_about_downctpass).performClick();
		// The intent that the settings click started is reused, so the download screen is built
		// with the same extras.
		activity = Robolectric.buildActivity(CtPassDownActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
	}

	/** fills the form, clicks 下载证书 and waits for the download thread's toast */
	private void download(String servicePwd, String certPwd, String toast) throws Exception {
		((EditText) activity.findViewById(R.id.citiCardNumberVal)).setText(CARD);
		((EditText) activity.findViewById(R.id.passWordVal)).setText(servicePwd);
		((EditText) activity.findViewById(R.id.cardPassWordVal)).setText(certPwd);
		activity.findViewById(R.id.downloadOkClick).performClick();
		// This polls for up to 400 rounds of 50 ms (about 20 s), idling the main looper each round
		// so that toasts posted from the download thread get shown. It stops early once the toast
		// has appeared.
		for (int i = 0; i < 400 && !ShadowToast.showedToast(toast); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(toast, ShadowToast.showedToast(toast));
	}

	@Test
	public void keyPairThenDownloadSignAndVerify() throws Exception {
		open();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// The outcome of the signature check is only printed, so stdout is captured, and it is
		// restored in finally even if the download fails.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			download("123456", "123456", "证书下载成功");
		} finally {
			System.setOut(stdout);
		}
		assertTrue(card.keyPairs.containsKey(CARD));
		assertTrue(card.certs.containsKey(CARD));
		assertTrue(out.toString("UTF-8").contains("验签成功"));
	}

	@Test
	public void shortCertPasswordAndWrongServicePassword() throws Exception {
		open();
		// A 5-digit certificate password is rejected before any key pair is made.
		download("123456", "12345", "SDK报错—证书密码小于6位或为空！");
		assertTrue(card.keyPairs.isEmpty());
		// The server rejects 654321 as the service password, so no certificate reaches the card.
		download("654321", "123456", "SDK报错—下载证书失败");
		assertTrue(card.certs.isEmpty());
	}

	@Test
	public void cardChannelClosed() throws Exception {
		// This is set before open() because connectCTPassService reports cardState when the screen
		// connects, and any value other than "00" stands for a closed card channel.
		card.cardState = "01";
		open();
		download("123456", "123456", "SDK报错—机卡通道不通");
		assertTrue(card.keyPairs.isEmpty());
	}

	@Test
	public void deleteKeyPairCtPassIdOtpAndUnbind() throws Exception {
		open();
		download("123456", "123456", "证书下载成功");
		Field field = CtPassDownActivity.class.getDeclaredField("ctPassServiceWrapper");
		field.setAccessible(true);
		CTPassServiceWrapper wrapper = (CTPassServiceWrapper) field.get(activity);
		CertificateUtil util = CertificateUtilImpl.getInstance(wrapper);
		util.deleteKeyPair(CARD, "654321");
		assertTrue(card.keyPairs.containsKey(CARD));
		util.deleteKeyPair(CARD, "123456");
		assertFalse(card.keyPairs.containsKey(CARD));
		assertEquals(16, wrapper.getCTPassID().length());
		assertTrue(wrapper.getOTP().matches("\\d{6}"));
		wrapper.unBind(activity);
		assertNull(wrapper.getServiceAIDL());
	}
}
