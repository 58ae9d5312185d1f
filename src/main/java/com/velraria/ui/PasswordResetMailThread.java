/*
 * Sends a password-reset email off the UI thread and reports the outcome to ActivityInputUsername
 * through emailHandler. The body uses the static ActivityInputUsername.userName and the activity's
 * tempPassword, so both must be set before this runs. The result is stored in activity.emailSent:
 * what=1 means sent and what=2 means failed, which matches SendEmailHandler.
 */
package com.velraria.ui;

import android.os.Message;
import android.util.Log;

import javax.mail.Mail;

class PasswordResetMailThread implements Runnable {
    final ActivityInputUsername activity;
    private final String toAddress;

    PasswordResetMailThread(ActivityInputUsername activityinputusername, String toAddress) {
        activity = activityinputusername;
        this.toAddress = toAddress;
    }

    public void run() {
        Mail mail = new Mail("noreply@mail.example", "MAIL_PASSWORD_PLACEHOLDER");
        Log.d("", (new StringBuilder("------------name2:")).append(ActivityInputUsername.userName).toString());
        mail.setTo(new String[]{
                toAddress
        });
        mail.setFrom("noreply@mail.example");
        mail.setSubject("Password reset for smart home");
        // Body lines end in \r\n, the line ending used in mail text.
        mail.setBody((new StringBuilder()).append("Dear users,:\r\nThank you for using our smart home system. This email is an email for retrieving the password for your account.\r\nIf you do not use relevant products, please neglect this email.\r\n\r\nYour account information is as follows\uFF1A\r\nUsername\uFF1A").append(ActivityInputUsername.userName).append("\r\nTemporary password\uFF1A").append(activity.tempPassword).append("\r\n\r\nPlease modify your password immediately after logging in with your temporary password\u3002\r\nThank you again for selecting this product.\u3002\r\n").toString());
        mail.setHost("smtp.mail.example");
        mail.setPort("25");
        // A false return and a thrown exception are treated alike: both set emailSent to false and
        // end in a what=2 message.
        try {
            if (mail.send()) {
                Log.e("wsx", "Email was sent successfully.");
                activity.emailSent = true;
            } else {
                Log.e("wsx", "Email was not sent.");
                activity.emailSent = false;
            }
        } catch (Exception exception) {
            Log.e("MailApp", "Could not send email", exception);
            activity.emailSent = false;
        }
        Message message = new Message();
        if (activity.emailSent)
            message.what = 1;
        else
            message.what = 2;
        activity.emailHandler.sendMessage(message);
    }
}
