/*
 * Follows the launch path by itself, without AppDriver. It builds each activity with Robolectric
 * and moves the paused main looper by hand, then walks the shown view tree for button labels and
 * draws the decor view into a bitmap. NATIVE graphics mode is what makes the Canvas draw real
 * pixels.
 */
package com.quavilio.spider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app on Robolectric as Android would: the application, then the manifest's launcher
 * activity, on a device with no network. Once the splash's 2 s have passed it prints the screen
 * that shows and its visible buttons, and saves a screenshot of it to target/start-screen.png.
 * Run it with: mvn -B test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The same offline state as in AppDriver.device; this class does not extend it.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is read from the launch intent rather than named here, so the tool follows
		// whatever activity the manifest declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		// 2 s of looper time lets the splash's delayed start fire.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

		// If the splash started nothing in that time, next is null and the line below throws
		// NullPointerException.
		Intent next = shadowOf(splash).getNextStartedActivity();
		Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(shown, next).setup().get();
		// 3 s more of looper time before the screen is read and drawn.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

		View root = screen.getWindow().getDecorView();
		StringBuilder buttons = new StringBuilder();
		listButtons(root, buttons);
		System.out.println("Showing " + screen.getClass().getSimpleName() + " with buttons:" + buttons);

		// The decor view must already be laid out; a width or height of zero makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory. FileOutputStream throws if the
		// target folder does not exist.
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	private static void listButtons(View view, StringBuilder out) {
		// isShown is false when this view or any of its ancestors is not visible, so hidden
		// subtrees are skipped whole.
		if (!view.isShown()) {
			return;
		}
		// Depth-first, so labels come out in layout order.
		if (view instanceof Button) {
			out.append(' ').append(((Button) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				listButtons(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
