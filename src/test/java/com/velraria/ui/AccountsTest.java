/*
 * Covers a user's own account screens and the admin's account management. Each test signs in
 * through AtHome and reads results back through UserManager, toasts and, for the log, the gateway.
 * follow, type and waitForFinish are shared steps: open the screen that a row starts, fill both
 * entry fields and press ok, then wait for the screen to close. The admin tests keep the list
 * screen in the admin field and find rows by the name in their second child. stop runs after every
 * test and needs each test to set home.
 */
package com.velraria.ui;

import static com.velraria.ui.LoginTest.onGateway;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.appliance.UserManager;
import com.torvelin.model.User;
import com.torvelin.util.AppConstants;
import com.torvelin.util.PasswordHasher;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smarthome.linxee.com.R;

/** The own account and the admin's account management. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
	private AtHome home;

	@After
	public void stop() {
		home.stop();
	}

	private User user(String name) {
		return new UserManager(home.app).getUserByName(name);
	}

	/** Clicks a row, and opens the screen it starts with the intent it made. */
	private <T extends Activity> T follow(Activity from, int row, Class<T> screen) {
		from.findViewById(row).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		// The started class is checked before the screen is opened with that same intent, so the
		// extras set by the row reach the screen.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return home.open(screen, next);
	}

	/**
	 * The same two fields take every editable item, phone, e-mail or password, as the entry and
	 * its repeat.
	 */
	private static void type(Activity editor, String first, String again) {
		((EditText) editor.findViewById(R.id.id_edit_password)).setText(first);
		((EditText) editor.findViewById(R.id.id_edit_passwordagain)).setText(again);
		editor.findViewById(R.id.id_btn_ok).performClick();
	}

	private static void waitForFinish(final Activity screen) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return screen.isFinishing();
			}
		});
	}

	@Test
	public void userChangesOwnPhone() throws Exception {
		home = AtHome.signIn("user", "user1234");
		ActivitySetAccount account = home.open(ActivitySetAccount.class, new Intent(home.app, ActivitySetAccount.class));
		assertEquals("user", ((TextView) account.findViewById(R.id.id_txt_user)).getText().toString());
		assertEquals("5550100", ((TextView) account.findViewById(R.id.id_txt_phone1)).getText().toString());
		ActivitySetAccountUser editor = follow(account, R.id.id_layout_phone2, ActivitySetAccountUser.class);
		// The phone 2 row starts the editor with mode 114, the same value that ownAccountRules
		// passes directly.
		assertEquals(114, editor.mode);
		type(editor, "5550177", "5550177");
		waitForFinish(editor);
		assertEquals("Modification success", ShadowToast.getTextOfLatestToast());
		assertEquals("5550177", user("user").getPhone2());
	}

	@Test
	public void ownAccountRules() throws Exception {
		home = AtHome.signIn("user", "user1234");
		Intent intent = new Intent(home.app, ActivitySetAccountUser.class);
		ActivitySetAccountUser phone2 = home.open(ActivitySetAccountUser.class,
				new Intent(intent).putExtra(AppConstants.EXTRA_ACCOUNT_FIELD, 114));
		// 5550100 is the user's phone 1 (see userChangesOwnPhone), so this entry is refused as a
		// duplicate.
		type(phone2, "5550100", "5550100");
		assertEquals("Not the same and mobile phone number 1", ShadowToast.getTextOfLatestToast());
		type(phone2, "5550101", "5550102");
		assertEquals("The two input is not consistent", ShadowToast.getTextOfLatestToast());
		// Neither refusal opened a progress dialog.
		assertNull(phone2.progressDialog);

		ActivitySetAccountUser email = home.open(ActivitySetAccountUser.class,
				new Intent(intent).putExtra(AppConstants.EXTRA_ACCOUNT_FIELD, 115));
		type(email, "not-a-mail", "not-a-mail");
		assertEquals("The mailbox is not valid", ShadowToast.getTextOfLatestToast());
		assertNull(email.progressDialog);

		// the new password is stored hashed, as the login compares it
		ActivitySetAccountUser password = home.open(ActivitySetAccountUser.class,
				new Intent(intent).putExtra(AppConstants.EXTRA_ACCOUNT_FIELD, 112));
		type(password, "newpass99", "newpass99");
		waitForFinish(password);
		assertEquals(PasswordHasher.hash("newpass99"), user("user").getPassword());
		// the change is logged without the new password
		AtHome.waitFor(() -> "1".equals(onGateway(home.gateway, "select count(*) from Log where Content like 'Account setting%'")));
		assertEquals("0", onGateway(home.gateway, "select count(*) from Log where Content like '%newpass99%'"));
	}

	// ---- the admin

	private ActivitySetAccountAdmin admin;

	/**
	 * Looks only at UserItemView children and compares the text of child 1; it returns null when
	 * no row matches, which the delete test uses to see a row gone.
	 */
	private ViewGroup row(String name) {
		ViewGroup list = (ViewGroup) admin.findViewById(R.id.id_layout_content);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i) instanceof UserItemView) {
				ViewGroup row = (ViewGroup) list.getChildAt(i);
				if (name.equals(((TextView) row.getChildAt(1)).getText().toString())) {
					return row;
				}
			}
		}
		return null;
	}

	private void openAccounts() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		admin = home.open(ActivitySetAccountAdmin.class, new Intent(home.app, ActivitySetAccountAdmin.class));
	}

	private void waitForFrozen(final String name, final boolean frozen) throws Exception {
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waiting for both the stored flag and the closed progress dialog makes sure the
				// toast read next belongs to this change.
				return user(name).isFreeze() == frozen && !admin.progressDialog.isShowing();
			}
		});
	}

	@Test
	public void adminFreezesAndUnfreezes() throws Exception {
		openAccounts();
		assertEquals(4, ((ViewGroup) admin.findViewById(R.id.id_layout_content)).getChildCount());
		// A click on child 0 of a row toggles freezing; child 1, the name, opens the account on a
		// click and the delete dialog on a long click.
		row("user").getChildAt(0).performClick();
		waitForFrozen("user", true);
		assertEquals("Account is disabled.", ShadowToast.getTextOfLatestToast());
		row("frozen").getChildAt(0).performClick();
		waitForFrozen("frozen", false);
		assertEquals("Account is enabled.", ShadowToast.getTextOfLatestToast());

		row("admin").getChildAt(0).performClick();
		// The admin's own row is refused at once, with no wait, and the account stays unfrozen.
		assertEquals("Administrator account cannot be frozen.", ShadowToast.getTextOfLatestToast());
		assertFalse(user("admin").isFreeze());
	}

	@Test
	public void adminDeletesAnAccountButNotItself() throws Exception {
		openAccounts();
		row("frozen").getChildAt(1).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("frozen", ((TextView) dialog.findViewById(R.id.id_title_name)).getText().toString());
		dialog.findViewById(R.id.id_btn_delete).performClick();
		AtHome.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until both the stored account and its list row are gone.
				return user("frozen") == null && row("frozen") == null;
			}
		});

		row("admin").getChildAt(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.id_btn_delete).performClick();
		assertEquals("Administrator account cannot be deleted.", ShadowToast.getTextOfLatestToast());
		assertTrue(user("admin") != null);
	}

	@Test
	public void adminEditsAnotherUser() throws Exception {
		openAccounts();
		row("user").getChildAt(1).performClick();
		Intent next = shadowOf(admin).getNextStartedActivity();
		ActivitySetAccountAdminUser account = home.open(ActivitySetAccountAdminUser.class, next);
		assertEquals("user", ((TextView) account.findViewById(R.id.id_txt_user)).getText().toString());
		ActivitySetAccounAdmintUserEdit editor = follow(account, R.id.id_layout_email, ActivitySetAccounAdmintUserEdit.class);
		type(editor, "new@home.example", "new@home.example");
		waitForFinish(editor);
		assertEquals("new@home.example", user("user").getEmail());
		// the edited user stays the one managed
		assertEquals("user", home.app.getSelectedUser().getName());

		// the admin's own name stays
		home.app.setSelectedUser(user("admin"));
		// The same intent is reused after the app's selected user is switched, and the screen then
		// treats the account as the admin's, so it goes by the selected user.
		ActivitySetAccountAdminUser self = home.open(ActivitySetAccountAdminUser.class, next);
		self.findViewById(R.id.id_layout_user).performClick();
		assertEquals("Administrator name cannot be modified.", ShadowToast.getTextOfLatestToast());
		// The refused name row must start no editor.
		assertNull(shadowOf(self).getNextStartedActivity());
	}

	@Test
	public void adminSetsLocalModeAndClearsDataBehindThePassword() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		ActivityAdminSet set = home.open(ActivityAdminSet.class, new Intent(home.app, ActivityAdminSet.class));
		// The second checkbox stores the local-server flag under isserver in the app's shared
		// preferences.
		set.findViewById(R.id.id_checkbox_2).performClick();
		assertEquals(AppConstants.SERVER_FLAG_LOCAL,
				home.app.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString("isserver", null));

		set.findViewById(R.id.id_btn_cleardata).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.id_input_name)).setText("user1234");
		dialog.findViewById(R.id.id_btn_ok).performClick();
		assertEquals("Wrong password!", ShadowToast.getTextOfLatestToast());
		assertNull(set.progressDialog);
		((EditText) dialog.findViewById(R.id.id_input_name)).setText("admin123");
		dialog.findViewById(R.id.id_btn_ok).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(set.progressDialog.isShowing());
		// The right password closed the dialog and opened progress; dismissProgress closes that
		// progress dialog before the test ends.
		set.dismissProgress();
	}
}
