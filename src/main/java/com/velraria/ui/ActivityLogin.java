/*
 * Drives the login screen. On creation it records the screen size, copies the bundled database on
 * first run, and builds the client core, either directly or, when the app is paused, after a
 * background server-detection thread. It then wires the buttons and a connectivity receiver, and
 * warns through dialogs when there is no network or only a mobile one. A login goes through
 * login(), which opens a progress dialog and a timeout thread before handing the account to the
 * LAN client. The client answers in onLogin, which saves the credentials, the auto-login flag and
 * the gateway number to shared preferences and posts the outcome to loginHandler. Client callbacks
 * arrive off the UI thread, so state, progress and login results become Message objects posted to
 * handlers, and whether progressDialog exists and is showing decides whether those callbacks act.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.AccountListener;
import com.torvelin.gateway.protocol.client.listener.LoginListener;
import com.torvelin.gateway.protocol.client.listener.ProgressListener;
import com.torvelin.model.LogLevel;
import com.torvelin.model.User;
import com.torvelin.net.ConnectionState;
import com.torvelin.net.StateListener;
import com.torvelin.util.AppConstants;
import com.torvelin.util.AssetCopier;
import com.torvelin.util.Logger;
import com.torvelin.util.NameValidator;
import com.torvelin.util.NetworkUtil;

import smarthome.linxee.com.R;

/**
 * 登陆页面
 */
public class ActivityLogin extends TrackedActivity implements StateListener, LoginListener, ProgressListener, AccountListener {
    private Button helpButton, setButton, loginButton, exitButton;
    private LongMessageDialog helpDialog;
    private RelativeLayout topLayout;
    private LinearLayout forgetLayout;
    private NoNetworkDialog noNetDialog,oopsDialog;
    EditText usernameEdit, passwordEdit;
    CheckBox rememberCheckBox;
    ProgressDialog downloadDialog;
    /**
     * Set at the start of every login() call, before the network check, whereas currentAccount is
     * only replaced once the network is available.
     */
    User pendingAccount;
    private AssetCopier dbCopier;
    ClientCore clientCore = null;
    private App parentApp = null;
    /**
     * Reset to 0 in showLoginProgress just before LoginTimeoutThread is started for a new attempt.
     */
    int loginWaitSeconds = 0;
    /**
     * Stays null until onCreate (paused case) or showLoginProgress creates one; this class never
     * sets it back to null, so once created, onStateChanged stops forwarding states in its
     * null-guarded branches.
     */
    ProgressDialog progressDialog = null;
    User currentAccount = null;
    /**
     * Only cleared in onResume, which logs a single line when it finds it set.
     */
    boolean manualRefresh = false;
    int disconnectCount = 0;
    /**
     * Starts true and is turned off when dialog 1 is prepared, so a later mobile-network state
     * change in mode 2 does not raise dialog 1 again.
     */
    private boolean promptEnabled = true;

    /**
     * The three handlers each receive this activity, and background threads and client callbacks
     * post to them instead of touching views directly.
     */
    public Handler progressHandler = new DownloadProgressHandler(this);
    public Handler statusHandler = new ConnectionStateHandler(this);
    public Handler detectHandler = new ServerStartHandler(this);
    /**
     * 获取WiFi的Mac地址
     *
     * @return MAC地址
     */
    private String getWifiMacAddress() {
        // Returns whatever WifiInfo reports; onCreate wraps the call in try/catch, so a failure
        // leaves AppConstants.localMac unchanged.
        String mac = "";
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        mac = wifiInfo.getMacAddress();
        return mac;
    }

    /**
     * onLogin posts what=1 here on success and what=2 with the server's message text on failure.
     */
    Handler loginHandler = new LoginResultHandler(this);

    /**
     * Without a network, only pendingAccount changes and a toast is shown; nothing is sent to the
     * client.
     */
    void login(User account) {
        pendingAccount = account;
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoginProgress();
            this.currentAccount = account;
            if (progressDialog.isShowing()) {
                // clientCore must already exist (initGateway), otherwise this dereference fails;
                // the answer comes back through onLogin because initGateway registered this
                // activity as login listener.
                clientCore.lanClient.login(account);
                System.out.println("user：" + account.getName());
            }
        } else
            Toast.makeText(this, "Network is unavailable.", 1000).show();
    }

    /**
     * Each call creates a fresh ClientCore and registers this activity as its state, account and
     * login listener before refresh(), so callbacks caused by the refresh already reach this
     * screen.
     */
    void initGateway(Boolean iniDev) {
        clientCore = new ClientCore(parentApp);
        clientCore.setListener(this);
        clientCore.lanClient.setAccountListener((AccountListener) this);
        clientCore.lanClient.setLoginListener((LoginListener) this);
        parentApp.setClient(clientCore);
        parentApp.setCurrentActivity(this);
        clientCore.refresh();
    }

    /**
     * Stores the gateway number under "GatewayNO"; when an SSID is known it is also stored under
     * the SSID itself as key, "SSID" records the last one, and the SSID is appended to the
     * comma-separated "GatewayNOList".
     */
    private void saveGatewayNo(String gatewayNO) {
        SharedPreferences storePreference = getSharedPreferences(AppConstants.PREFS_NAME,
                0);
        SharedPreferences.Editor dev_editor = storePreference.edit();
        dev_editor.putString("GatewayNO", gatewayNO);
        // Committed before the SSID lookup so the gateway number persists even when no SSID is
        // found.
        dev_editor.commit();
        String ssid = getNetworkSsid();
        // On a mobile connection getNetworkSsid returns "2g/3g", which is non-empty and is
        // therefore stored like an SSID.
        if (ssid.length() > 0) {
            dev_editor.putString(ssid, gatewayNO);
            dev_editor.putString("SSID", ssid);
            dev_editor.commit();
            String ids = storePreference.getString("GatewayNOList", "");
            if (ids.length() > 0) {
                // The test is a substring match on the whole list text; e.g. list "A" plus ssid
                // "B" gives "A,B", while an ssid already found anywhere in the text is not added.
                if (!ids.contains(ssid)) {
                    ids += ','
                            + ssid;
                    dev_editor.putString("GatewayNOList", ids);
                    dev_editor.commit();
                }
            } else {
                dev_editor.putString("GatewayNOList", ssid);
                dev_editor.commit();
            }
        }
    }

    /**
     * Reads currentAccount, which login() set; when remember is false both keys are overwritten
     * with EMPTY_VALUE rather than removed, so getSavedAccount later reads those empty values
     * back.
     */
    private void saveCredentials(boolean remember) {
        SharedPreferences storePreference = getSharedPreferences(AppConstants.PREFS_NAME,
                0);
        SharedPreferences.Editor editor = storePreference.edit();
        if (remember) {
            editor.putString(AppConstants.KEY_USER_NAME,
                    currentAccount.getName());
            editor.putString(AppConstants.KEY_PASSWORD,
                    currentAccount.getPassword());
        } else {
            editor.putString(AppConstants.KEY_USER_NAME,
                    AppConstants.EMPTY_VALUE);
            editor.putString(AppConstants.KEY_PASSWORD,
                    AppConstants.EMPTY_VALUE);
        }
        editor.commit();
    }

    /**
     * Called by ClientCore after initGateway; in mode 1 every state is forwarded, but replaced by
     * NoNet when getNetworkSsid finds no network.
     */
    @Override
    public void onStateChanged(Object sender, ConnectionState state) {
        if (clientCore.mode == 1) {
            Message b = new Message();
            if (getNetworkSsid().equals(""))
                b.obj = ConnectionState.NoNet;
            else
                b.obj = state;
            statusHandler.sendMessage(b);
        } else if (clientCore.mode == 2) {
            // In mode 2 a mobile connection only raises dialog 1, and the state itself is not
            // forwarded.
            if (getNetworkSsid().equals("2g/3g")) {
                if (promptEnabled)
                    runOnUiThread(new Runnable() {// 连接线程上回调，对话框须在界面线程显示
                        public void run() {
                            showDialog(1);
                        }
                    });
            } else {
                // States are forwarded only while no progress dialog has ever been created.
                if (progressDialog==null){
                    Message b = new Message();
                    b.obj = state;
                    statusHandler.sendMessage(b);
                }

            }
        } else {
            if (progressDialog==null){
                Message b = new Message();
                b.obj = state;
                statusHandler.sendMessage(b);
            }

        }
    }

    private TextView ssidText = null;

    /**
     * Called by ReceiverNet on connectivity broadcasts; ssidText must already be set, which holds
     * because onCreate registers the receiver after initViews.
     */
    @Override
    public void onNetworkInfo(String typeName, String extraInfo) {
        Log.i("ReceiverNet", "-------------type:" + typeName);
        Log.i("ReceiverNet", "-------------name:" + extraInfo);
        // An empty extraInfo with "No network connection" raises dialog 0; any other type with
        // empty extraInfo raises dialog 1; a non-empty extraInfo only updates the label.
        if (extraInfo.equals("")){
            if(typeName.equals("No network connection")){
                ssidText.setText("No network connection");
                showDialog(0);
            }
            else {
                ssidText.setText("Net type:"+typeName);
               showDialog(1);
            }

        }

        else
            ssidText.setText(typeName + ": " + extraInfo);   }

    /**
     * 注意返回的 message不是错误信息 就是已登录的服务器编号
     */
    @Override
    public void onLogin(boolean success, String message) {
        // Results are dropped unless the login progress dialog exists and is still showing, so a
        // reply that arrives after the user cancelled the dialog has no effect.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                if (success) {
                    // The one checkbox drives both the saved credentials and the auto-login flag
                    // together.
                    if (rememberCheckBox.isChecked()) {
                        saveCredentials(true);
                        saveAutoLogin(true);
                    } else {
                        saveCredentials(false);
                        saveAutoLogin(false);
                    }
                    // On success, message carries the gateway number rather than error text.
                    saveGatewayNo(message);
                    // The WAN connection is only opened when wanFlag is non-null, and the gateway
                    // id must be set before connect() uses it.
                    if (AppConstants.wanFlag != null) {
                        clientCore.setGatewayId(message);
                        clientCore.wanClient.connect();
                    }
                    // The login user is stored before what=1 is posted; sendLog later reads it
                    // through getLoginUser.
                    parentApp.setLoginUser(currentAccount);
                    Message b = new Message();
                    b.what = 1;
                    loginHandler.sendMessage(b);
                } else {
                    Message b = new Message();
                    b.what = 2;
                    b.obj = message;
                    loginHandler.sendMessage(b);
                }
            }
        }
    }
    @Override
    public void onRegister(boolean success, String appName, String cookie) {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_login);
        parentApp = (App) getApplication();
        parentApp.setCurrentActivity(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        System.out.println("---分辨率:" + dm.widthPixels + "*" + dm.heightPixels);
        parentApp.setScreenWidth(dm.widthPixels);
        parentApp.setScreenHeight(dm.heightPixels);
        // A failed MAC lookup is ignored and leaves localMac as it was.
        try {
            AppConstants.localMac = getWifiMacAddress();
        } catch (Exception e) {
            // 获取MAC地址失败时忽略
        }
        File dbFile = new File(AppConstants.DB_DIR, AppConstants.DB_NAME);
        // The copy runs only when the database file is missing, and the introduction screen starts
        // only after a successful copy, so it appears on first launch.
        if (!dbFile.exists()) {// 拷贝数据库文件
            dbCopier = new AssetCopier(this);
            try {
                dbCopier.copy(AppConstants.DB_DIR, AppConstants.DB_NAME, AppConstants.DB_NAME);
                Logger.log(LogLevel.INFO, "ActivityLogin", "onCreate", "拷贝数据库完成");
                startActivity(new Intent(this, ActivityIntroduce.class));// 首次启动显示介绍页
            } catch (IOException e) {
                e.printStackTrace();
                Logger.log(LogLevel.ERROR, "ActivityLogin", "onCreate", "拷贝数据库失败");
            }
        }
        // When the app is paused, a detection dialog and LoginInitTask thread are started and
        // initGateway is skipped here; otherwise the gateway is initialised directly after the
        // views.
        if (parentApp.isPaused()) {
            progressDialog = ProgressDialog.show(this,
                    "Detecting server", "Detecting server,please wait...",
                    true);
            progressDialog.setCancelable(true);
            Thread pTh = new Thread(new LoginInitTask(this));
            pTh.start();
        }
        initViews();
        if (!parentApp.isPaused())
            initGateway(false);


        ReceiverNet.setListener(this);    //广播监听当前网络状态
        // A new receiver is registered on the application context on every onCreate.
        getApplicationContext().registerReceiver(new ReceiverNet(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        showNetworkStatus();
        // An empty result means no network (dialog 0); "2g/3g" means mobile data only (dialog 1).
        String ssid = getNetworkSsid();
        if (ssid.equals("")) {
           showDialog(0);
        } else if (ssid.equals("2g/3g")) {
          showDialog(1);
        }
    }

    private Button ssidButton;

    private void initViews() { // 初始化界面设置
        ssidButton = (Button) findViewById(R.id.id_btn_ssid);
        SharedPreferences storePreference = getSharedPreferences(
                AppConstants.PREFS_NAME, 0);
        // The button shows the last saved SSID, or a not-yet-connected notice when none was saved.
        String sSSIDName = storePreference.getString("SSID", "");
        if (sSSIDName.equals(""))
            ssidButton.setText("未连接过网关");
        else
            ssidButton.setText(sSSIDName);

        ssidButton.setOnClickListener(new OpenSetSsidListener(this));

        Log.d("ActivityLogin", "---------------GatewayNOList:"
                + storePreference.getString("GatewayNOList", ""));
        ssidText = (TextView) findViewById(R.id.id_text_ssid);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        // The top bar height is 11/90 of the screen width stored in onCreate, e.g. 720 px wide
        // gives 720*11/90 = 88 px.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, parentApp.getScreenWidth() * 11 / 90);
        topLayout.setLayoutParams(p);

        usernameEdit = (EditText) findViewById(R.id.id_edit_username);
        passwordEdit = (EditText) findViewById(R.id.id_edit_password);
        forgetLayout = (LinearLayout) findViewById(R.id.id_layout_forget);
        rememberCheckBox = (CheckBox) findViewById(R.id.id_checkbox);
        // The checkbox mirrors the saved auto-login flag, so a user who ticked it last time sees
        // it ticked again.
        if (isAutoLogin()) {
            rememberCheckBox.setChecked(true);
        } else
            rememberCheckBox.setChecked(false);
        loginButton = (Button) findViewById(R.id.id_btn_login);
        loginButton.setOnClickListener(new LoginSubmitListener(this));

        helpButton = (Button) findViewById(R.id.id_btn_help);
        helpButton.setOnClickListener(new ShowLoginDialogListener(this));

        exitButton = (Button) findViewById(R.id.id_btn_exit);
        exitButton.setOnClickListener(new ExitAppClickListener(this));

        forgetLayout.setOnClickListener(new LoginToUsernameListener(this));

        setButton = (Button) findViewById(R.id.id_btn_set);
        setButton.setOnClickListener(new IgrsLaunchListener(this));

    }

    /**
     * 检查是否已保存自动登录状态
     *
     * @return
     */
    private boolean isAutoLogin() {
        SharedPreferences storePreference = getSharedPreferences(
                AppConstants.PREFS_NAME, 0);
        // Any value other than AUTO_LOGIN_ON, including a missing key (read as AUTO_LOGIN_OFF),
        // yields false.
        String savedStatus = storePreference.getString(AppConstants.KEY_AUTO_LOGIN,
                AppConstants.AUTO_LOGIN_OFF);
        if (savedStatus.equals(AppConstants.AUTO_LOGIN_ON))
            return true;
        else {
            Log.e("ActivityLogin", "自动登陆的检测代码被释放！！！");
            return false;
        }

    }

    /**
     * 读取保存的账号和密码
     *
     * @return 返回登陆对象
     */
    final User getSavedAccount() {

        SharedPreferences storePreference = getSharedPreferences(
                AppConstants.PREFS_NAME, 0);
        String name = storePreference.getString(AppConstants.KEY_USER_NAME,
                AppConstants.EMPTY_VALUE);
        String pass = storePreference.getString(AppConstants.KEY_PASSWORD,
                AppConstants.EMPTY_VALUE);
        // Fills the username field as a side effect; the password is returned in the User object
        // but not shown.
        usernameEdit.setText(name);
        User account = new User();
        account.setName(name);
        account.setPassword(pass);
        return account;
    }

    private void showLoginProgress() { // 进度条显示
        loginWaitSeconds = 0;
        // Replaces any earlier progressDialog, so onLogin only reacts while this newest dialog is
        // showing.
        progressDialog = ProgressDialog.show(this, "Login request",
                "Loading, please wait.", true);
        progressDialog.setCancelable(true);
        if (progressDialog.isShowing()) {
            Thread onTh = new Thread(new LoginTimeoutThread(this));
            onTh.start();
        }
    }

    final void showDownloadDialog() {
        downloadDialog = ProgressDialog.show(this, "Download data",
                "Downloading data,please wait...", true);
        downloadDialog.setCancelable(true);
    }

    @Override
    public void onProgress(int percent, String message) {
        Message b = new Message();
        // Percent 0–99 becomes what=3 with the value, 100 becomes what=1, and -1 becomes what=2;
        // any other value, such as 150 or -5, is posted with the default what of 0.
        if (percent >= 0 && percent < 100) {
            b.what = 3;
            b.obj = percent;
        } else if (percent == 100)
            b.what = 1;
        else if (percent == -1)
            b.what = 2;
        progressHandler.sendMessage(b);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case -1:
                helpDialog = new LongMessageDialog(this, "Help", this.getResources()
                        .getString(R.string.s_help));
                helpDialog.setCancelable(false);
                dialog = helpDialog;
                break;
            case 0:
                noNetDialog = new NoNetworkDialog(this);
                noNetDialog.setCancelable(false);

                dialog = noNetDialog;
                break;
            case 1:
                oopsDialog = new NoNetworkDialog(this);
                oopsDialog.setCancelable(false);
                dialog = oopsDialog;
                break;

            default:
                break;
        }
        return dialog;
    }

    @Override
    // 创建选项菜单
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    final boolean validateInput(String username, String password) {
        boolean validated = false;
        // Checks run in order (empty, name, password) and only the first failure shows a toast;
        // true is returned only when all three pass.
        if (username.length() == 0 || password.length() == 0)
            Toast.makeText(this, "Not null", 1000).show();
        else if (!NameValidator.isValidUserName(username))
            Toast.makeText(this, "User name is not legal", 1000).show();
        else if (!NameValidator.isValidPassword(password))
            Toast.makeText(this, "The password must contains 6-20 digit letters, numbers, minus sign or underline", Toast.LENGTH_SHORT).show();
        else
            validated = true;
        return validated;
    }

    /**
     * 处理键盘事件：回退键 退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            // Back ends the whole process at once, so the return value is never used.
            case KeyEvent.KEYCODE_BACK: {
                // 强制结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
                result = false;
            }
            break;
            default: {
                result = super.onKeyDown(keyCode, event);
            }
            break;
        }
        return result;
    }


    /**
     * 菜单项选择处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // menuShare opens the system settings and menuHelp shows dialog -1; both then return
            // the superclass result.
            case R.id.menuShare:
                startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                break;
            case R.id.menuHelp: {
                showDialog(-1);
                break;
            }

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) { // 对话框的初始化

        Button yesButton = null;
        switch (id) {
            case -1:
                yesButton = (Button) helpDialog.findViewById(R.id.id_btn_ok);
                yesButton.setOnClickListener(new LoginDismissListener(this));
                break;
            case 0:
                TextView noNetworkTitle=(TextView) noNetDialog.findViewById(R.id.id_text_title);
                noNetworkTitle.setText("Note!");
                TextView noNetworkText = (TextView) noNetDialog
                        .findViewById(R.id.id_txt_alarmcontent);
                noNetworkText.setText("No network, whether into the network settings?");
                Button yesButton2 = (Button) noNetDialog
                        .findViewById(R.id.id_btn_ok);
                Button noButton = (Button) noNetDialog
                        .findViewById(R.id.id_btn_no);
                yesButton2.setText("Yes");
                noButton.setText("No");
                noButton.setOnClickListener(new KillProcessListener(this));
                yesButton2
                        .setOnClickListener(new OpenSettingsListener(this));
                break;
            case 1:
                TextView oopsTitle=(TextView) oopsDialog.findViewById(R.id.id_text_title);
                oopsTitle.setText("Oops...");
                TextView oopsText = (TextView) oopsDialog
                        .findViewById(R.id.id_txt_alarmcontent);
                // Cleared here so that onStateChanged does not show this dialog again.
                promptEnabled = false;
                oopsText
                        .setText("Seems that you're not yet connecting to Brightnest wireless gateway. Please check under Wi-Fi setting.");
                Button yesButton3 = (Button) oopsDialog
                        .findViewById(R.id.id_btn_ok);
                Button noButton3 = (Button) oopsDialog
                        .findViewById(R.id.id_btn_no);
                noButton3.setVisibility(View.GONE);
                yesButton3.setText("OK");
                yesButton3
                        .setOnClickListener(new OopsOpenSettingsListener(this));
            default:
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    void sendLog(String logText) {
        // Timestamps look like 2000-01-31 13:05:09; parentApp must already hold a login user,
        // which onLogin sets on success.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date();
        String time = sdf.format(curDate);
        String user = parentApp.getLoginUser().getName();
        String client = parentApp.getPlatform();

        // Fields and values pair by position, so both arrays must stay the same length and order;
        // Module, Room and Status are sent empty.
        String[] fields = {"Time", "Content", "Module", "UserName", "Client",
                "Room", "Status"};
        Object[] values = {time, logText, "", user, client, "", ""};
        clientCore.lanClient.insert(clientCore.nextSequence(), "Log", fields,
                values);
    }

    private void saveAutoLogin(boolean autoLogin) {
        SharedPreferences storePreference = getSharedPreferences(
                AppConstants.PREFS_NAME, 0);
        SharedPreferences.Editor liveEdit = storePreference.edit();

        // Stored as a string constant that isAutoLogin compares against AUTO_LOGIN_ON.
        if (autoLogin)
            liveEdit.putString(AppConstants.KEY_AUTO_LOGIN,
                    AppConstants.AUTO_LOGIN_ON);
        else
            liveEdit.putString(AppConstants.KEY_AUTO_LOGIN,
                    AppConstants.AUTO_LOGIN_OFF);
        liveEdit.commit();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onResume() {
        // Restores this activity as the LAN client's account listener each time the screen
        // resumes.
        if (clientCore != null)
            clientCore.lanClient.setAccountListener((AccountListener) this);
        if (manualRefresh) {
            System.out.println("----------手动刷新服务器列表！");
            manualRefresh = false;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Both listeners are cleared so that client callbacks no longer reach this activity once
        // it is destroyed.
        if (clientCore != null) {
            clientCore.lanClient.setAccountListener((AccountListener) null);
            clientCore.lanClient.setLoginListener((LoginListener) null);
        }
        super.onDestroy();
    }

    /**
     * Returns "" for no active network, "2g/3g" when the active network is mobile, the WifiInfo
     * SSID while Wi-Fi is connected or connecting, and "" for any other Wi-Fi state.
     */
    private String getNetworkSsid() {
        String result = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            Log.i("ReceiverNet", "无网络连接");
            result = "";
        } else {
            Log.i("ReceiverNet", "网络连接类型为" + activeNetInfo.getTypeName());
            activeNetInfo.getTypeName();
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = "2g/3g";
            } else {
                NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                        ConnectivityManager.TYPE_WIFI).getState();
                if (wifiState == NetworkInfo.State.CONNECTED
                        || wifiState == NetworkInfo.State.CONNECTING) {
                    Log.i("ReceiverNet", "连接wifi");
                    WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                    WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
                    // This text is only logged; the result comes from getSSID below.
                    String connectedInfo = "连接wifi的信息：\n"
                            + new StringBuffer()
                            .append("\n获取BSSID属性（所连接的WIFI设备的MAC地址）："
                                    + mWifiInfo.getBSSID())
                            .append("\n\n获取SSID 是否被隐藏："
                                    + mWifiInfo.getHiddenSSID())
                            .append("\n\n获取IP 地址："
                                    + Formatter.formatIpAddress(mWifiInfo
                                    .getIpAddress()))
                            .append("\n\n获取连接的速度："
                                    + mWifiInfo.getLinkSpeed())
                            .append("\n\n获取Mac 地址（手机本身网卡的MAC地址）："
                                    + mWifiInfo.getMacAddress() == null ? "No Wifi Device"
                                    : mWifiInfo.getMacAddress())
                            .append("\n\n获取802.11n 网络的信号："
                                    + mWifiInfo.getRssi())
                            .append("\n\n获取SSID（所连接的WIFI的网络名称）："
                                    + mWifiInfo.getSSID())
                            .append("\n\n获取具体客户端状态的信息："
                                    + mWifiInfo.getSupplicantState())
                            .toString();
                    Log.i("ReceiverNet", connectedInfo);
                    result = mWifiInfo.getSSID();

                } else if (wifiState == NetworkInfo.State.DISCONNECTED
                        || wifiState == NetworkInfo.State.DISCONNECTING) {
                    Log.i("ReceiverNet", "断开wifi");
                    result = "";
                }
            }
        }
        return result;
    }

    /**
     * Unlike getNetworkSsid, this reads the Wi-Fi state regardless of which network is active, and
     * builds the label as type plus SSID, the bare type, or a no-network notice.
     */
    private void showNetworkStatus() {
        String typeName = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            Log.i("ReceiverNet", "无网络连接");
            typeName = "No network connection";
        } else {
            Log.i("ReceiverNet", "网络连接类型为" + activeNetInfo.getTypeName());
            typeName = activeNetInfo.getTypeName();
        }
        String wifiName = "";
        NetworkInfo.State wifiState = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI).getState();
        if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
            Log.i("ReceiverNet", "连接wifi");
            WifiManager mWifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
            String connectedInfo = "连接wifi的信息：\n"
                    + new StringBuffer()
                    .append("\n获取BSSID属性（所连接的WIFI设备的MAC地址）："
                            + mWifiInfo.getBSSID())
                    .append("\n\n获取SSID 是否被隐藏："
                            + mWifiInfo.getHiddenSSID())
                    .append("\n\n获取IP 地址："
                            + Formatter.formatIpAddress(mWifiInfo
                            .getIpAddress()))
                    .append("\n\n获取连接的速度："
                            + mWifiInfo.getLinkSpeed())
                    .append("\n\n获取Mac 地址（手机本身网卡的MAC地址）："
                            + mWifiInfo.getMacAddress() == null ? "No Wifi Device"
                            : mWifiInfo.getMacAddress())
                    .append("\n\n获取802.11n 网络的信号："
                            + mWifiInfo.getRssi())
                    .append("\n\n获取SSID（所连接的WIFI的网络名称）："
                            + mWifiInfo.getSSID())
                    .append("\n\n获取具体客户端状态的信息："
                            + mWifiInfo.getSupplicantState())
                    .toString();
            Log.i("ReceiverNet", connectedInfo);
            wifiName = mWifiInfo.getSSID();
        } else if (wifiState == NetworkInfo.State.DISCONNECTED
                || wifiState == NetworkInfo.State.DISCONNECTING) {
            Log.i("ReceiverNet", "断开wifi");

        }
        // An empty wifiName means Wi-Fi is not connected or connecting, so the label falls back to
        // the network type alone.
        if (wifiName.equals("")) {
            if(typeName.equals("No network connection"))
            {
                ssidText.setText("No network connection");
            }
            else{
                ssidText.setText("Network type: " + typeName);
            }

        } else
            ssidText.setText(typeName + ": " + wifiName);

    }

    /**
     * Polls AppConstants.serverStatus up to 30 times one second apart and blocks meanwhile, so it
     * must run off the UI thread.
     */
    final void checkServerStarted() {
        for (int index = 0; index < 30; index++) {
            try {
                Log.e("ActivityLogin", String.format("%d", AppConstants.serverStatus));
                // The first positive status posts what=1 and returns at once, skipping the failure
                // message.
                if (AppConstants.serverStatus > 0) {
                    Message b = new Message();
                    b.what = 1;
                    detectHandler.sendMessage(b);
                    return;
                } else {
                    Log.d("ActivityLogin", "检测服务器启动....");
                    Thread.sleep(1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupt ends polling early, and the failure message below is sent straight
                // away.
                break;
            }
        }
        Log.e("ActivityLogin", "检测服务器启动 失败");
        // Reached after about 30 seconds without a positive status, or after an interrupt; posts
        // what=2.
        Message b = new Message();
        b.what = 2;
        detectHandler.sendMessage(b);
    }


}
