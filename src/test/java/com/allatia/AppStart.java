package com.allatia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.CTPassCardService;
import standin.EppnetServer;
import standin.SmzjServer;

/**
 * Starts the app under Robolectric, its host here: the stand-in servers on loopback, the CTPass
 * card service bound for the wrapper's intent, then the MAIN/LAUNCHER activity the manifest names;
 * prints what the home screen shows. Run: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		SmzjServer smzj = SmzjServer.start(new File("stubs/smzj-data.json"));
		EppnetServer eppnet = EppnetServer.start(new File("stubs/eppnet-data.json"));
		Application app = RuntimeEnvironment.getApplication();
		bindCardService(app, new CTPassCardService());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(app, info.activityInfo.name);
		Activity home = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("== " + info.activityInfo.name);
		print(home.getWindow().getDecorView());
		smzj.stop();
		eppnet.stop();
	}

	/** The phone's part: the CTPass app's service answers the wrapper's intent with this binder. */
	public static void bindCardService(Application app, CTPassCardService service) {
		Intent intent = new Intent("cn.com.chinatelecom.ctpass.service").setPackage("cn.com.chinatelecom.ctpass");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName("cn.com.chinatelecom.ctpass", "CTPassService"), service);
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ImageView && view.getContentDescription() != null) {
			System.out.println("ImageView: " + view.getContentDescription());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
