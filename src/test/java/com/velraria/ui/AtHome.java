/*
 * Starts a GatewayStandIn on fixed loopback ports with a new database file for each run. It then
 * drives the login screen until the intent for the main screen is started, and returns the
 * gateway, app, login activity and that intent. Tests call signIn in setup and stop in teardown.
 * waitFor is the shared polling loop that pumps the main looper while answers arrive on other
 * threads.
 */
package com.velraria.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.torvelin.db.DbHelper;
import com.torvelin.util.AppConstants;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import smarthome.linxee.com.R;
import stubs.gateway.GatewayStandIn;

/**
 * For the screens' tests: the app as its user has it at home. The gateway stand-in runs on
 * loopback with a database of its own, the phone is on its Wi-Fi (LanHost), and the app was
 * started from its launcher and logged in from its login screen, which downloaded the gateway's
 * database and opened the main screen.
 */
public class AtHome {
	/**
	 * The ports are fixed, so only one AtHome can run at a time, and stop must free them before
	 * the next sign-in.
	 */
	public static final int COMMAND_PORT = 19013;
	public static final int HEARTBEAT_PORT = 19012;
	/**
	 * Counts sign-ins in this JVM so that each gets its own folder: target/at-home/1, then 2, and
	 * so on. No run reopens an earlier run's database.
	 */
	private static int runs = 0;

	public final GatewayStandIn gateway;
	public final App app;
	public final ActivityLogin login;
	/** The screen the login opened (ActivityMain, or ActivityMainAdmin for the admin). */
	public final Intent next;

	private AtHome(GatewayStandIn gateway, ActivityLogin login, Intent next) {
		this.gateway = gateway;
		this.app = (App) RuntimeEnvironment.getApplication();
		this.login = login;
		this.next = next;
	}

	/** Starts the stand-in and the app, and logs in with this account of the stand-in's seed. */
	public static AtHome signIn(String name, String password) throws Exception {
		// DbHelper keeps the first Context it is given; each test has a new application.
		ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
		// Static state from an earlier test is cleared before the new application starts.
		AppConstants.wanFlag = null;
		LanHost.useWifi();
		GatewayStandIn gateway = GatewayStandIn.start(GatewayStandIn.LAN_PORT, COMMAND_PORT, HEARTBEAT_PORT,
				new File("src/main/assets/SmartHome.sql"), new File("target/at-home/" + (++runs) + "/SmartHome.db"));
		try {
			return signIn(gateway, name, password);
		} catch (Exception | Error e) {
			// a login that failed leaves no stand-in holding the ports of later tests
			gateway.stop();
			// The catch takes Error too, so a failed assertion inside waitFor also stops the
			// gateway before the failure is rethrown unchanged.
			throw e;
		}
	}

	/**
	 * As signIn(name, password); what the stand-in prints (each request it is sent,
	 * "<- LAN 30/01/02 {...}") also goes to printed.
	 */
	public static AtHome signIn(String name, String password, final StringBuffer printed) throws Exception {
		// The original stream still gets every byte, and the finally block puts it back even when
		// sign-in fails.
		final PrintStream out = System.out;
		// the stand-in keeps the stream that System.out is when it starts
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				out.write(b);
				// Each byte is appended as one char, so a multi-byte character shows up in printed
				// as several chars.
				printed.append((char) b);
			}
		}, true));
		try {
			return signIn(name, password);
		} finally {
			System.setOut(out);
		}
	}

	private static AtHome signIn(GatewayStandIn gateway, String name, String password) throws Exception {
		final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		final App app = (App) login.getApplication();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The login button is only pressed once the client exists and reports mode 1.
				return app.getClient() != null && app.getClient().mode == 1;
			}
		});
		((EditText) login.findViewById(R.id.id_edit_username)).setText(name);
		((EditText) login.findViewById(R.id.id_edit_password)).setText(password);
		// Drops activities started while the login screen was set up, so only those started by the
		// click are searched below.
		shadowOf(login).clearNextStartedActivities();
		((Button) login.findViewById(R.id.id_btn_login)).performClick();
		// A one-element array lets the anonymous Callable pass the found intent out.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent intent = shadowOf(login).getNextStartedActivity();
				// Other started intents are discarded. startsWith also matches ActivityMainAdmin,
				// whose name begins with ActivityMain's.
				while (intent != null && !intent.getComponent().getClassName().startsWith(ActivityMain.class.getName())) {
					intent = shadowOf(login).getNextStartedActivity();
				}
				next[0] = intent;
				return intent != null;
			}
		});
		return new AtHome(gateway, login, next[0]);
	}

	/** Starts a screen as the app's own code would, with this intent. */
	public <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup runs create, start, postCreate, resume and visible, so the screen is already
		// showing when it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Lets the gateway's answers come in on their threads and reach the main thread, until the
	 * condition holds (at most 10 s).
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 rounds, each a 50 ms sleep, give the 10 s limit. The looper clock also moves 50 ms
		// per round, so delayed posts of up to about 10 s can fire.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		// The message shows only the Callable's toString, which for an anonymous class or lambda
		// is its class name.
		throw new AssertionError("not reached in 10 s: " + condition);
	}

	public void stop() {
		// Dialogs left showing would keep the screens' progress loops posting into later tests.
		for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		if (app.getClient() != null) {
			// The app's client is stopped before the gateway it is connected to.
			app.getClient().stop();
		}
		gateway.stop();
	}
}
