/*
 * Drives the forgotten-password screen, the admin's new-user form and the account-mail resend
 * screen against a gateway set up by AtHome. Each test checks toasts, dialogs and finished
 * screens, and reads the gateway's User and Log tables through onGateway. Only the first test
 * starts a GreenMail SMTP server; the failing-mail test relies on none being there. tearDown stops
 * whichever of mail and home a test set and skips the one it left null.
 */
package com.velraria.ui;

import static com.velraria.ui.LoginTest.onGateway;
import static com.velraria.ui.LoginTest.started;
import static com.velraria.ui.LoginTest.type;
import static com.velraria.ui.LoginTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.torvelin.appliance.UserManager;
import com.torvelin.model.User;
import com.torvelin.util.PasswordHasher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import smarthome.linxee.com.R;

/**
 * Accounts and their mails: the forgotten password (a temporary one set on the gateway and mailed
 * through a real SMTP server on loopback), a new user made by the admin, the account mail resent.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountMailTest {
	private AtHome home;
	private GreenMail mail;
	private ActivityLogin login;

	@After
	public void tearDown() {
		if (mail != null) {
			mail.stop();
		}
		if (home != null) {
			home.stop();
		}
	}

	/** The forgotten-password screen, opened from the login screen of a phone that has logged in before. */
	private ActivityInputUsername openForgotPassword() throws Exception {
		home = AtHome.signIn("user", "user1234");
		home.app.getClient().stop();
		// The login screen is kept in a field so that the first test can log in through it after
		// the reset.
		login = LoginTest.launch();
		login.findViewById(R.id.id_layout_forget).performClick();
		// The reset screen is built from the intent the forget row started, so it receives
		// whatever the login screen put in that intent.
		return Robolectric.buildActivity(ActivityInputUsername.class, started(login, ActivityInputUsername.class))
				.setup().get();
	}

	@Test
	public void forgottenPasswordIsResetOnTheGatewayAndMailed() throws Exception {
		// the mail host the app names (smtp.mail.example, mapped to 127.0.0.1), taking any sender's login
		mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		ActivityInputUsername reset = openForgotPassword();
		type(reset, R.id.id_edit_username, "user");
		reset.findViewById(R.id.id_btn_ok).performClick();
		// Polls until the mail has arrived, the sending dialog has been made and closed, and the
		// newest dialog, the sent note, is showing.
		AtHome.waitFor(() -> mail.getReceivedMessages().length == 1 && reset.emailDialog != null
				&& !reset.emailDialog.isShowing() && ShadowDialog.getLatestDialog().isShowing());

		MimeMessage sent = mail.getReceivedMessages()[0];
		assertEquals("user@home.example", sent.getAllRecipients()[0].toString());
		// The mail gives the temporary password as digits after a full-width colon; the captured
		// digits are the test's only copy of it.
		Matcher body = Pattern.compile("Username：user\\s+Temporary password：(\\d+)").matcher((String) sent.getContent());
		assertTrue(body.find());
		String temporary = body.group(1);
		// The gateway stores the hash of the mailed password, not the text, and sets IsPwdReset to
		// 1.
		assertEquals(PasswordHasher.hash(temporary), onGateway(home.gateway, "select Password from User where Name = 'user'"));
		assertEquals("1", onGateway(home.gateway, "select IsPwdReset from User where Name = 'user'"));

		Dialog sentNote = ShadowDialog.getLatestDialog();
		assertEquals("The temporary password has been sent to your e-mail.",
				((TextView) sentNote.findViewById(R.id.id_text_info)).getText().toString());
		sentNote.findViewById(R.id.id_btn_ok).performClick();
		assertTrue(reset.isFinishing());

		// the mailed password logs in
		type(login, R.id.id_edit_username, "user");
		type(login, R.id.id_edit_password, temporary);
		// Reaching ActivityMain with the mailed digits shows that the stored hash and the mail
		// agree.
		login.findViewById(R.id.id_btn_login).performClick();
		started(login, ActivityMain.class);
	}

	@Test
	public void forgottenPasswordRefusesBadNamesAndTellsWhenTheMailFails() throws Exception {
		ActivityInputUsername reset = openForgotPassword();
		// A single space counts as no name, so it gets the enter-a-name toast rather than a
		// lookup.
		type(reset, R.id.id_edit_username, " ");
		reset.findViewById(R.id.id_btn_ok).performClick();
		waitForToast("Please enter the user name!");
		type(reset, R.id.id_edit_username, "ghost");
		reset.findViewById(R.id.id_btn_ok).performClick();
		waitForToast("User not found!");
		// updateDialog stays null, so neither refused name reached the update step.
		assertNull(reset.updateDialog);

		// no mail server answers
		type(reset, R.id.id_edit_username, "user");
		reset.findViewById(R.id.id_btn_ok).performClick();
		waitForToast("Sending failed, please send it again.");
		// After a failed send the screen stays open with the mail dialog closed; only the no
		// button finishes it.
		assertFalse(reset.emailSent);
		assertFalse(reset.emailDialog.isShowing());
		assertFalse(reset.isFinishing());
		reset.findViewById(R.id.id_btn_no).performClick();
		assertTrue(reset.isFinishing());
	}

	@Test
	public void adminCreatesAUserOnTheGateway() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		// as NewUserOpenListener opens it
		ActivityNewUser form = home.open(ActivityNewUser.class, new Intent(home.app, ActivityNewUser.class));
		type(form, R.id.id_edit_user, "guest");
		type(form, R.id.id_edit_password, "guest123");
		// The repeat carries a trailing space, yet the test expects the form to accept it and
		// create the user.
		type(form, R.id.id_edit_pwd2, "guest123 ");
		type(form, R.id.id_edit_phone1, "5550101");
		type(form, R.id.id_edit_email, "guest@home.example");
		form.findViewById(R.id.id_btn_ok).performClick();
		Intent next = started(form, ActivitySendLater.class);

		waitForToast("Creation Completed");
		assertTrue(form.isFinishing());
		// One query joins the hash, IsAdmin, IsPwdReset and EMail with spaces, so a single string
		// checks them all: IsAdmin 0 and IsPwdReset 1 for the new account.
		assertEquals(PasswordHasher.hash("guest123") + " 0 1 guest@home.example", onGateway(home.gateway,
				"select Password || ' ' || IsAdmin || ' ' || IsPwdReset || ' ' || EMail from User where Name = 'guest'"));
		// The log row may appear after the toast, so it is polled; its text must match exactly,
		// including the full-width colon and curly quotes.
		AtHome.waitFor(() -> "1".equals(onGateway(home.gateway,
				"select count(*) from Log where Content = 'Create User： “guest”' and UserName = 'admin'")));
		assertEquals("guest@home.example", ((User) next.getSerializableExtra("com.lenovo.bean.ser1")).getEmail());
	}

	@Test
	public void newUserFormRefusesWrongEntries() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		ActivityNewUser form = home.open(ActivityNewUser.class, new Intent(home.app, ActivityNewUser.class));
		// Every row fills all six fields, so nothing carries over from the previous case. The
		// first row fails only for its empty e-mail: the second row also leaves both phones empty,
		// yet it gets past that check to the name rule. The admin row is otherwise valid, so only
		// the duplicate name refuses it.
		String[][] cases = {
				// name, password, again, phone 1, phone 2, e-mail, toast
				{"guest", "guest123", "guest123", "", "", "", "The items with asterisk must be filled."},
				{"gu est", "guest123", "guest123", "", "", "guest@home.example", "Username is illegal."},
				{"guest", "gue", "gue", "", "", "guest@home.example", "The password must be 6-20 letters, digits, underscores"},
				{"guest", "guest123", "guest124", "", "", "guest@home.example", "The passwords are entered twice inconsistently."},
				{"guest", "guest123", "guest123", "5550101", "5550101", "guest@home.example", "Number1 and number2 can't be the same"},
				{"guest", "guest123", "guest123", "", "", "guest@home", "E-mail is illegal."},
				{"admin", "guest123", "guest123", "", "", "guest@home.example", "Username already exits"},
		};
		int[] fields = {R.id.id_edit_user, R.id.id_edit_password, R.id.id_edit_pwd2, R.id.id_edit_phone1,
				R.id.id_edit_phone2, R.id.id_edit_email};
		for (String[] c : cases) {
			for (int i = 0; i < fields.length; i++) {
				type(form, fields[i], c[i]);
			}
			form.findViewById(R.id.id_btn_ok).performClick();
			waitForToast(c[6]);
			// No refused entry may open a progress dialog.
			assertNull(form.progressDialog);
		}
		assertFalse(form.isFinishing());
		form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(form.isFinishing());
	}

	@Test
	public void accountMailIsResentThroughTheGateway() throws Exception {
		home = AtHome.signIn("admin", "admin123");
		User user = new UserManager(home.app).getUserByName("user");
		ActivitySendLater later = home.open(ActivitySendLater.class,
				new Intent(home.app, ActivitySendLater.class).putExtra("com.lenovo.bean.ser1", user));
		// The address shown comes from the User passed in the intent.
		assertEquals("has send to user@home.example",
				((TextView) later.findViewById(R.id.id_txt_usermail)).getText().toString());
		later.findViewById(R.id.id_txt_sendagain).performClick();
		waitForToast("send successful");
		assertFalse(later.progressDialog.isShowing());

		// an account the gateway no longer holds
		User gone = new User();
		// This User has only a name, one that the gateway does not know, so the resend must fail.
		gone.setName("ghost");
		later = home.open(ActivitySendLater.class,
				new Intent(home.app, ActivitySendLater.class).putExtra("com.lenovo.bean.ser1", gone));
		later.findViewById(R.id.id_txt_sendagain).performClick();
		waitForToast("send failed,please resend");

		later.findViewById(R.id.id_btn_close).performClick();
		assertTrue(later.isFinishing());
	}
}
