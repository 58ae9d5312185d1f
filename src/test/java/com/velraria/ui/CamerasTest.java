/*
 * Drives the camera screens as a signed-in user would. It covers creating a camera and then its
 * details, entering lost details again, editing each setting, and the live view's pan, tilt,
 * snapshot, settings and close. Each test signs in afresh in @Before; @After releases
 * CameraService and stops AtHome. Checks read the app's local database through local and
 * waitLocal, and poll widgets or CameraService's static fields through AtHome.waitFor.
 */
package com.velraria.ui;

import static com.velraria.ui.LoginTest.onGateway;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelin.appliance.DeviceDao;
import com.torvelin.client.CameraService;
import com.torvelin.db.DbHelper;
import com.torvelin.model.House;
import com.torvelin.util.AppConstants;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import smarthome.linxee.com.R;

/**
 * The IP cameras: a new camera in two steps, its details entered again, its settings and its live
 * view (the camera SDK stand-in of stubs/sdk), against the gateway stand-in. Seed: camera 12 in
 * the living room, UID STANDIN-000001, user admin, password 123456.
 */
@RunWith(RobolectricTestRunner.class)
public class CamerasTest {
	/**
	 * New for each test; stop() stops its client and gateway.
	 */
	AtHome home;

	@Before
	public void signIn() throws Exception {
		home = AtHome.signIn("user", "user1234");
	}

	@After
	public void stop() {
		// CameraService holds static state (the counters and flag read by reflection below), which
		// is released before the gateway stops.
		CameraService.release();
		home.stop();
	}

	// ---- helpers

	/** A value of the app's database; the app's DAOs close it on other threads, so a closed one is opened again. */
	String local(String sql, Object... args) {
		// Every argument is bound as text, so 12 becomes "12". SQLite applies the column's integer
		// affinity when comparing it.
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			a[i] = String.valueOf(args[i]);
		}
		// The first three IllegalStateExceptions lead to a retry; the fourth (i == 3) is rethrown.
		for (int i = 0;; i++) {
			try {
				Cursor c = DbHelper.getInstance(home.app).getReadableDatabase().rawQuery(sql, a);
				try {
					// Only the first column of the first row is read; with no row the result is
					// null.
					return c.moveToFirst() ? c.getString(0) : null;
				} finally {
					c.close();
				}
			} catch (IllegalStateException closed) {
				if (i == 3) {
					throw closed;
				}
			}
		}
	}

	void waitLocal(final String expected, final String sql, final Object... args) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// String.valueOf turns a null result into "null", so a missing row fails the check
				// unless "null" was expected.
				return expected.equals(String.valueOf(local(sql, args)));
			}
		});
	}

	static void waitText(final TextView view, final String text) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(view.getText().toString());
			}
		});
	}

	static void type(String text) {
		// Acts on the most recently shown dialog, so the click that opens it must come first.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.id_input_name)).setText(text);
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	/** Picks this room in the room dialog showing, then OK. */
	static void pickRoom(String name) {
		Dialog d = ShadowDialog.getLatestDialog();
		ListView list = (ListView) d.findViewById(R.id.id_listview_roomlist);
		for (int i = 0; i < list.getCount(); i++) {
			if (((House) list.getItemAtPosition(i)).getName().equals(name)) {
				// Each row view is built fresh from the adapter, and its child whose id equals the
				// position is clicked. There is no break, so every row with that name is clicked.
				list.getAdapter().getView(i, null, list).findViewById(i).performClick();
			}
		}
		// OK is pressed even when no room matched the name.
		d.findViewById(R.id.id_btn_ok).performClick();
	}

	static void fillDetails(android.app.Activity screen, String uid, String user, String password) {
		((EditText) screen.findViewById(R.id.id_edit_uid)).setText(uid);
		((EditText) screen.findViewById(R.id.id_edit_username)).setText(user);
		((EditText) screen.findViewById(R.id.id_edit_password)).setText(password);
		screen.findViewById(R.id.id_btn_ok).performClick();
	}

	static void finishes(final android.app.Activity screen) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// isFinishing turns true as soon as finish() is called, before the activity is
				// destroyed.
				return screen.isFinishing();
			}
		});
	}

	// ---- a new camera

	@Test
	public void aCameraIsCreatedAndThenGetsItsUid() throws Exception {
		final ActivityNewIpCamera step1 = home.open(ActivityNewIpCamera.class, new Intent(home.app, ActivityNewIpCamera.class));
		((EditText) step1.findViewById(R.id.id_edit_name)).setText("Porch cam");
		step1.findViewById(R.id.id_edit_site).performClick();
		pickRoom("Kitchen");
		// The picked room's name appears in the site field straight away.
		assertEquals("Kitchen", step1.siteView.getText().toString());
		step1.findViewById(R.id.id_btn_ok).performClick();
		// The test takes room 4 to be the Kitchen, as theCameraSettingsAreChanged does. The query
		// also requires device type 37.
		waitLocal("4", "select RoomID from Device where Name = 'Porch cam' and DeviceTypeID = 37");
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return step1.created;
			}
		});
		// the screen waits out its time before it goes on: that time has passed
		step1.waitSeconds = AppConstants.timeoutSeconds;
		final Intent[] next = new Intent[1];
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so the first intent found
				// is kept in next[0].
				next[0] = shadowOf(step1).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(ActivityNewIpCameraDetail.class.getName(), next[0].getComponent().getClassName());
		// Step one has finished by the time it has started step two.
		assertTrue(step1.isFinishing());

		// The intent step one started is passed on as it is, so step two gets its extras.
		ActivityNewIpCameraDetail step2 = home.open(ActivityNewIpCameraDetail.class, next[0]);
		fillDetails(step2, "STANDIN-000002", "admin", "secret1");
		String camera = local("select ID from Device where Name = 'Porch cam'");
		waitLocal("STANDIN-000002", "select UID from IPCameraDetail where DeviceID = ?", camera);
		// The password is stored exactly as typed.
		assertEquals("secret1", local("select Password from IPCameraDetail where DeviceID = ?", camera));
		finishes(step2);
	}

	@Test
	public void cameraDetailsNeedALongUidAndTheCameraJustCreated() throws Exception {
		ActivityNewIpCameraDetail step2 = home.open(ActivityNewIpCameraDetail.class,
				new Intent(home.app, ActivityNewIpCameraDetail.class).putExtra("Name", "Camera"));
		// "STANDIN" has 7 characters and is refused with a toast while the screen stays open. The
		// accepted UIDs here have 14, for example STANDIN-000002.
		fillDetails(step2, "STANDIN", "admin", "secret1");
		assertEquals("UID is illegal", ShadowToast.getTextOfLatestToast());
		assertFalse(step2.isFinishing());

		// the latest device is the camera 12, named "Camera"; a name not the latest device's is refused
		ActivityNewIpCameraDetail other = home.open(ActivityNewIpCameraDetail.class,
				new Intent(home.app, ActivityNewIpCameraDetail.class).putExtra("Name", "Garage cam"));
		fillDetails(other, "STANDIN-000003", "admin", "secret1");
		assertEquals("Addition abnormality occurred.", ShadowToast.getTextOfLatestToast());
		assertTrue(other.isFinishing());
		// The refused request never created a progress dialog.
		assertNull(other.progressDialog);
		// Only the seeded camera's details row is left.
		assertEquals("1", local("select count(*) from IPCameraDetail"));
	}

	@Test
	public void aCameraWithoutDetailsGetsThemAgain() throws Exception {
		home.open(ActivityMain.class, home.next);
		// Deletes camera 12's details on the gateway through the client's LAN link; nextSequence
		// numbers the request. The next line waits for the app's copy to follow.
		home.app.getClient().lanClient.delete(home.app.getClient().nextSequence(), "IPCameraDetail",
				new String[] {"DeviceID"}, new Object[] {12});
		waitLocal("0", "select count(*) from IPCameraDetail");
		// as the device list opens a camera that has no details
		ActivityNewIpCameraDetailAgain again = home.open(ActivityNewIpCameraDetailAgain.class,
				new Intent(home.app, ActivityNewIpCameraDetailAgain.class).putExtra("devid", 12));
		fillDetails(again, "STANDIN-000004", "admin", "secret1");
		waitLocal("STANDIN-000004", "select UID from IPCameraDetail where DeviceID = 12");
		finishes(again);

		// a camera no longer stored: the screen opens, and its OK says the camera is gone
		ActivityNewIpCameraDetailAgain gone = home.open(ActivityNewIpCameraDetailAgain.class,
				new Intent(home.app, ActivityNewIpCameraDetailAgain.class).putExtra("devid", 99));
		fillDetails(gone, "STANDIN-000005", "admin", "secret1");
		assertEquals("Addition abnormality occurred.", ShadowToast.getTextOfLatestToast());
		assertTrue(gone.isFinishing());
	}

	// ---- the camera settings

	@Test
	public void theCameraSettingsAreChanged() throws Exception {
		ActivitySetDeviceIpCamera set = home.open(ActivitySetDeviceIpCamera.class,
				new Intent(home.app, ActivitySetDeviceIpCamera.class).putExtra("devid", 12));
		// The screen opens showing the seeded UID.
		assertEquals("STANDIN-000001", set.cameraUidView.getText().toString());

		set.findViewById(R.id.id_layout_name).performClick();
		type("Porch");
		waitLocal("Porch", "select Name from Device where ID = 12");
		waitText(set.nameView, "Porch");

		set.findViewById(R.id.id_layout_house).performClick();
		pickRoom("Kitchen");
		waitLocal("4", "select RoomID from Device where ID = 12");
		waitText(set.roomView, "Kitchen");

		set.findViewById(R.id.id_layout_camera_uid).performClick();
		type("STANDIN");
		// The short UID is refused. The next type() uses the latest dialog, so it enters a new UID
		// there.
		assertEquals("UID is not valid", ShadowToast.getTextOfLatestToast());
		type("STANDIN-000009");
		waitLocal("STANDIN-000009", "select UID from IPCameraDetail where DeviceID = 12");
		waitText(set.cameraUidView, "STANDIN-000009");

		set.findViewById(R.id.id_layout_camera_name).performClick();
		type("guest");
		waitLocal("guest", "select UserName from IPCameraDetail where DeviceID = 12");
		waitText(set.cameraNameView, "guest");

		set.findViewById(R.id.id_layout_camera_password).performClick();
		type("secret2");
		waitLocal("secret2", "select Password from IPCameraDetail where DeviceID = 12");
		waitText(set.cameraPasswordView, "secret2");
		// the password is shown masked, and its change is logged without it
		assertTrue(set.cameraPasswordView.getTransformationMethod() instanceof PasswordTransformationMethod);
		// onGateway queries the gateway's own database, not the app's copy. The log row is polled
		// because it arrives asynchronously.
		AtHome.waitFor(() -> "1".equals(onGateway(home.gateway, "select count(*) from Log where Content like '%password of camera%'")));
		assertEquals("0", onGateway(home.gateway, "select count(*) from Log where Content like '%secret2%'"));
	}

	// ---- the live view

	static int steps(String field) {
		// Reads a static counter of CameraService by reflection, such as "pan" or "tilt". It
		// throws if the field is missing or is not an Integer.
		return (Integer) ReflectionHelpers.getStaticField(CameraService.class, field);
	}

	static void touch(View button, int action) {
		// A single event at (0, 0) with zero times and no meta state. ACTION_DOWN starts a move;
		// ACTION_UP or ACTION_CANCEL ends it.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	@Test
	public void theLiveViewConnectsTurnsTheCameraAndReleasesItOnClose() throws Exception {
		// as the home page opens a camera favourite
		final ActivityMonitor monitor = home.open(ActivityMonitor.class,
				new Intent(home.app, ActivityMonitor.class).putExtra("com.lenovo.bean.ser4", new DeviceDao(home.app).getDevice(12)));
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The live view is ready once its progress dialog has closed.
				return !monitor.progressDialog.isShowing();
			}
		});

		touch(monitor.rightButton, MotionEvent.ACTION_DOWN);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// At least two pan steps show that the move keeps repeating while the button is
				// held.
				return steps("pan") >= 2;
			}
		});
		touch(monitor.rightButton, MotionEvent.ACTION_UP);
		touch(monitor.upButtonSecond, MotionEvent.ACTION_DOWN);
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return steps("tilt") >= 1;
			}
		});
		touch(monitor.upButtonSecond, MotionEvent.ACTION_UP);
		// Waits up to 2 s for the monitor's worker thread to end after the release.
		monitor.worker.join(2000);
		int pan = steps("pan");
		Thread.sleep(700);
		// The count taken after the worker ended must not grow over the next 0.7 s, which shows
		// the camera stopped turning.
		assertEquals(pan, steps("pan"));
		// a gesture taken over by a parent (cancel) stops the camera as a release does
		touch(monitor.rightButton, MotionEvent.ACTION_DOWN);
		// Copied into an effectively final local so the lambda can use it.
		final int before = pan;
		AtHome.waitFor(() -> steps("pan") > before);
		touch(monitor.rightButton, MotionEvent.ACTION_CANCEL);
		monitor.worker.join(2000);
		pan = steps("pan");
		Thread.sleep(700);
		assertEquals(pan, steps("pan"));

		// a snapshot with no storage mounted is not saved, and the screen stays
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		monitor.findViewById(R.id.id_btn_shot).performClick();
		assertFalse(monitor.isFinishing());

		monitor.findViewById(R.id.id_btn_set).performClick();
		// The settings button starts a screen for camera 12, passed as devid.
		assertEquals(12, shadowOf(monitor).getNextStartedActivity().getIntExtra("devid", 0));

		monitor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(monitor.isFinishing());
		// Closing the live view sets CameraService's static released flag.
		assertTrue((Boolean) ReflectionHelpers.getStaticField(CameraService.class, "released"));
	}

	@Test
	public void aCameraWithoutAUidIsNotOpened() throws Exception {
		ActivityMonitor monitor = home.open(ActivityMonitor.class,
				new Intent(home.app, ActivityMonitor.class).putExtra("com.lenovo.bean.ser4", new DeviceDao(home.app).getDevice(1)));
		// Device 1 has no camera UID, so the screen stops at a toast before any progress dialog is
		// made.
		assertEquals("Camera UID is incorrect!", ShadowToast.getTextOfLatestToast());
		assertNull(monitor.progressDialog);
	}
}
