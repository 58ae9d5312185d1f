/*
 * Edits one field of the logged-in account, chosen by the integer mode read from the
 * AppConstants.EXTRA_ACCOUNT_FIELD extra (111 name, 112 password, 113 phone 1, 114 phone 2, 115
 * email). initViews sets the title, labels and keyboard type for that mode and wires the save and
 * cancel buttons to AccountUserSaveListener and AccountUserBackListener. validateInput checks a
 * value according to the mode. submit shows a non-cancelable progress dialog with a timeout
 * thread, then sends a one-column update of the User table keyed by the account's ID. The update
 * response arrives in onUpdateResult, which passes code 1 or 2 to AccountUserHandler.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.appliance.UserManager;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.AppConstants;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;
import com.torvelin.util.PasswordHasher;
import com.torvelin.model.User;

import java.text.SimpleDateFormat;
import java.util.Date;

import smarthome.linxee.com.R;

/**
 * 用户信息修改界面
 */
public class ActivitySetAccountUser extends TrackedActivity implements ResponseListener {

    private int screenWidth = 720;

    private RelativeLayout topLayout;

    private Button okButton, cancelButton;

    private TextView hintText, confirmLabel, titleText;

    App app;

    /**
     * Field code taken from the launching intent, or 0 when the extra is missing. Code 0 matches
     * no case, so the layout's own texts and input types stay, validateInput accepts any non-empty
     * text, and submit sends no update.
     */
    int mode = 0;

    /**
     * submit sends this field's value, so it must be set before submit is called. The value goes
     * out as typed, except that a password is hashed first.
     */
    String inputValue;

    String inputValueAgain;

    private User user;

    EditText passwordInput, passwordAgainInput;

    ProgressDialog progressDialog = null;

    /**
     * Counts the seconds waited on the current request and is reset to zero by startRequest.
     */
    int waitSeconds = 0;

    private ClientCore clientCore = null;

    /**
     * Stays -1 until the first submit stores the client's next sequence number here.
     */
    private long requestId = -1;

    UserManager userManager;

    /**
     * Captured once in onCreate and not refreshed on resume.
     */
    String currentUserName;

    private void initViews() {
        // The top bar height is 11/90 of the screen width, which is 88 pixels at 720 and 132 at
        // 1080.
        int topHeight = (int) (11.0 * screenWidth / 90);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                topHeight);

        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        topLayout.setLayoutParams(params);

        hintText = (TextView) findViewById(R.id.id_text_password);
        confirmLabel = (TextView) findViewById(R.id.id_text_passwor);
        titleText = (TextView) findViewById(R.id.id_text_title);

        titleText.setOnClickListener(new AccountUserCancelListener(this));

        passwordInput = (EditText) findViewById(R.id.id_edit_password);
        passwordAgainInput = (EditText) findViewById(R.id.id_edit_passwordagain);
        // Only the password and phone modes change the input type; the name and email modes keep
        // the layout's type. initViews runs again on every resume but does not clear what was
        // typed.
        switch (mode) {
            case 111:
                titleText.setText("< " + "Please enter your username");
                hintText.setText("Enter a new user name");
                confirmLabel.setText("Confirm the new user name");
                break;
            case 112:
                titleText.setText("< " + "Please enter your password");
                hintText.setText("Enter the new password");
                confirmLabel.setText("Confirm new password");
                // The password variation masks both fields.
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordAgainInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 113:
                titleText.setText("< "
                        + "Please enter your mobile phone number 1");
                hintText.setText("Enter a new mobile phone number 1");
                confirmLabel.setText("Confirm new mobile phone number 1");
                passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordAgainInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 114:
                titleText.setText("< " + "Please enter your mobile phone number2");
                hintText.setText("Enter a new mobile phone number 2");
                confirmLabel.setText("Confirm new mobile phone number 2");
                passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
                passwordAgainInput.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 115:
                titleText.setText("< " + "Please enter your email");
                hintText.setText("Enter the new mailbox");
                confirmLabel.setText("Confirm the new mailbox");
                break;

        }

        okButton = (Button) findViewById(R.id.id_btn_ok);
        cancelButton = (Button) findViewById(R.id.id_btn_cancel);

        okButton.setOnClickListener(new AccountUserSaveListener(this));
        cancelButton.setOnClickListener(new AccountUserBackListener(this));

    }

    final boolean validateInput(String param) {
        boolean isResultValid = false;
        // An empty value is refused in every mode, before any mode check runs.
        if (param.length() == 0) {
            Toast.makeText(this, "Can not be empty", 1000).show();
            return isResultValid;
        }
        // Names, passwords and emails go through NameValidator, and each failure shows its own
        // toast and returns false. Both phone modes and any other mode accept any non-empty text,
        // because the method ends by returning true.
        switch (mode) {
            case 111:
                isResultValid = NameValidator.isValidUserName(param);
                if (isResultValid == false) {
                    Toast.makeText(this, "The user name is not valid", 1000)
                            .show();
                    return isResultValid;
                }
                break;
            case 112:
                isResultValid = NameValidator.isValidPassword(param);
                if (isResultValid == false) {
                    Toast.makeText(this,
                            "The password by 6-20 letters, numbers, underscores composition", 1000)
                            .show();
                    return isResultValid;
                }
                break;
            case 113:
                break;
            case 114:
                break;
            case 115:
                isResultValid = NameValidator.isValidEmail(param);
                if (isResultValid == false) {
                    Toast.makeText(this, "The mailbox is not valid", 1000)
                            .show();
                    return isResultValid;
                }
                break;
        }
        return true;
    }

    public Handler handler = new AccountUserHandler(this);

    /**
     * 进度条显示
     */
    private void startRequest() {
        // waitSeconds is reset for each new request.
        waitSeconds = 0;
        // Back cannot cancel the dialog. The timeout thread starts only when the dialog is
        // showing, and submit checks the same condition before sending.
        progressDialog = ProgressDialog.show(this, "Requests for a change",
                "Modifying,please wait...", true);

        progressDialog.setCancelable(false);
        if (progressDialog.isShowing()) {
            Thread thread = new Thread(new AccountUserTimeoutTask(this));
            thread.start();
        }
    }

    /**
     * Adds a row to the remote Log table with the local time, the logged-in user's name and the
     * platform, leaving Module, Room and Status empty. onInsertResult ignores the response.
     */
    final void writeLog(String contents) {
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String dateStr = formatter.format(curDate);
        String username = this.app.getLoginUser().getName();
        String client = this.app.getPlatform();
        String[] names = {"Time", "Content", "Module", "UserName", "Client",
                "Room", "Status"};
        Object[] values = {dateStr, contents, "", username, client, "",
                ""};
        clientCore.lanClient.insert(this.clientCore.nextSequence(), "Log", names, values);
    }

    /**
     * 上传修改
     */
    final void submit() {
        // Without a network only a toast is shown and nothing is sent.
        if (NetworkUtil.isNetworkAvailable(this)) {
            startRequest();
            if (progressDialog.isShowing()) {
                // With no stored account the progress dialog still shows, but no update is sent.
                if (user != null) {
                    // Each submit takes a new sequence number, and the update matches the row by
                    // its ID column.
                    requestId = this.clientCore.nextSequence();
                    String[] whereName = {"ID"};
                    Object[] whereValue = {user.getId()};
                    switch (mode) {
                        case 111:
                            String[] name = {"Name"};
                            Object[] value = {inputValue};
                            this.clientCore.lanClient.update(requestId, "User", name,
                                    value, whereName, whereValue);
                            break;
                        case 112:
                            // The stored password is PasswordHasher's hash of the input, and the
                            // same update sets IsPwdReset to 0.
                            String[] name1 = {"Password", "IsPwdReset"};
                            Object[] value1 = {PasswordHasher.hash(inputValue), 0};
                            this.clientCore.lanClient.update(requestId, "User", name1,
                                    value1, whereName, whereValue);
                            break;
                        case 113:
                            String[] name2 = {"Phone1"};
                            Object[] value2 = {inputValue};
                            this.clientCore.lanClient.update(requestId, "User", name2,
                                    value2, whereName, whereValue);
                            break;
                        case 114:
                            String[] name3 = {"Phone2"};
                            Object[] value3 = {inputValue};
                            this.clientCore.lanClient.update(requestId, "User", name3,
                                    value3, whereName, whereValue);
                            break;
                        case 115:
                            String[] name4 = {"EMail"};
                            Object[] value4 = {inputValue};
                            this.clientCore.lanClient.update(requestId, "User", name4,
                                    value4, whereName, whereValue);
                            break;
                    }
                }
            }
        } else {
            Toast.makeText(this, "Network is unavailable.", 1000)
                    .show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the views are set up so that initViews can choose the texts for this mode.
        mode = this.getIntent().getIntExtra(AppConstants.EXTRA_ACCOUNT_FIELD, 0);
        setContentView(R.layout.l_activity_acountuser);

        this.app = (App) this.getApplication();
        this.screenWidth = app.getScreenWidth();
        this.userManager = new UserManager(this);
        this.clientCore = this.app.getClient();
        // Registers for update responses, and onDestroy clears the registration.
        this.clientCore.lanClient.setResponseListener(this);
        // Edits the logged-in account, looked up by the logged-in user's name.
        user = userManager.getUserByName(this.app.getLoginUser().getName());
        currentUserName = app.getLoginUser().getName();

        initViews();

    }

    @Override
    protected void onDestroy() {
        this.clientCore.lanClient.setResponseListener((ResponseListener) null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Looks the account up again on each return and reapplies the mode's views, so on first
        // start initViews runs twice.
        user = userManager.getUserByName(this.app.getLoginUser().getName());
        initViews();
        super.onResume();

    }

    @Override
    public void onInsertResult(Object sender, long requestId, boolean isSuccessful,
                            String message) {

    }

    @Override
    public void onUpdateResult(Object sender, long requestId,
                            boolean isSuccessful, String message) {
        Message msg = new Message();
        // 1 and 2 are this screen's own success and failure codes for AccountUserHandler. Every
        // update response is reported, and its requestId is not compared with the one submit
        // stored.
        if (isSuccessful) {
            msg.what = 1;
        } else {
            msg.what = 2;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onDeleteResult(Object sender, long requestId, boolean isSuccessful,
                            String message) {

    }

}
