/*
 * Starts the app from the launcher activity named in its manifest, gives the gateway connection
 * time to settle, then reports what the screen shows. It resolves the package manager's launch
 * intent, runs the main looper for about three seconds, prints every visible text in the view
 * tree, draws the decor view into a PNG, and prints whether the client's mode is 1.
 */
package com.velraria.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android does it: the launcher activity of the manifest, with the App class,
 * on a Wi-Fi network whose DHCP gateway is this machine (the gateway stand-in must be running,
 * see README). Prints the texts on the screen and saves a picture of it to target/start.png.
 * Run with `mvn test -Dtest=AppStart`; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		LanHost.useWifi();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launch intent names the class only as a string; asSubclass throws ClassCastException
		// if that class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Let the connection to the gateway come up and its answers reach the screen.
		for (int i = 0; i < 30; i++) {
			// The real sleep gives network threads time to work, and idleFor then runs the
			// main-thread work they queued. 30 rounds of 100 ms come to about 3 s.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen " + launcher.getSimpleName() + ":");
		printTexts(root);
		// The bitmap takes the laid-out decor view's size. With the w360dp-h640dp-xhdpi qualifiers
		// (2 px per dp) that is about 720 x 1280.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/start.png");
		// Only mode 1 prints as the LAN link; any other value prints as not connected.
		System.out.println("Gateway link: " + (((App) activity.getApplication()).getClient().mode == 1
				? "LAN, connected to 127.0.0.1" : "not connected"));
	}

	/**
	 * Depth-first walk. A view that is not VISIBLE is skipped with its whole subtree, and an empty
	 * TextView prints nothing.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
