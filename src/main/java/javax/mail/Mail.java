/*
 * Sends one plain-text message over SMTP with the JavaMail API, acting as its own Authenticator so
 * the session can hand the stored user name and password to the server. Callers set recipients,
 * sender, subject, body, host and port before send(). Each send builds a fresh session from those
 * fields.
 */
package javax.mail;

import java.util.Date;
import java.util.Properties;

import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain-text mail sent through an SMTP server that asks for the sender's user name and
 * password, on the JavaMail API.
 */
public class Mail extends Authenticator {
	private String user;
	private String password;
	private String[] to;
	private String from;
	private String subject;
	private String body;
	private String host;
	private String port;

	public Mail(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to) {
		this.to = to;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Sends the mail; true once the server took it, an exception when it did not.
	 */
	public boolean send() throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		// With auth set to true, the session calls getPasswordAuthentication on this object when
		// the server asks for a login.
		props.put("mail.smtp.auth", "true");
		Session session = Session.getInstance(props, this);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(from));
		// Each recipient string is parsed on its own; a null to array throws NullPointerException
		// before anything is sent.
		InternetAddress[] addresses = new InternetAddress[to.length];
		for (int i = 0; i < to.length; i++) {
			addresses[i] = new InternetAddress(to[i]);
		}
		message.setRecipients(Message.RecipientType.TO, addresses);
		message.setSubject(subject);
		message.setText(body);
		message.setSentDate(new Date());
		Transport.send(message);
		return true;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}
}
