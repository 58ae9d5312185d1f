/*
 * An Android screen that creates a new infrared remote for the partner device passed in the
 * intent, or renames and retypes it once it exists, and opens its learning page. Clicks on the
 * name and type rows open numbered dialogs (0 add name, 1 rename, 2 type), and onPrepareDialog
 * attaches the button listeners each time one is shown. Responses from the LAN client arrive
 * through the ResponseListener callbacks, which match the stored request ids. On success they
 * reload remote from ApplianceDao, then post messages 3, 0 or 1 to uiHandler. The activity
 * registers itself as the response listener in onCreate and onResume, and exitPage clears it
 * before finishing.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.ApplianceDao;
import com.torvelin.appliance.CommandDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.util.Logger;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType;
import com.torvelin.model.LogLevel;
import smarthome.linxee.com.R;

public class ActivitySetAppliancesNewAdd extends TrackedActivity implements View.OnClickListener,
        ResponseListener {

    /**
     * Tag passed to Logger for the insert and update response entries.
     */
    private static String logTag = "ActivitySetAppliancesNewAdd";
    ApplianceDao remoteDao = null;
    private CommandDao commandDao = null;
    /**
     * Partner device read from the intent; its id is the key under which a newly inserted remote
     * is found again.
     */
    Device2 device = null;
    /**
     * Null until a remote has been added; refreshView and onTypeClick branch on it, and
     * openStudyPage expects it non-null.
     */
    Device remote = null;
    private App app = null;//全局变量数据中心
    ClientCore appService = null;
    TypeSelectDialog typeDialog;

    /**
     * Request ids start at -1 and are compared against the id of each response to tell add, rename
     * and type change apart.
     */
    long addRequestId = -1;
    long updateRequestId = -1;
    long updateTypeRequestId = -1;

    TextView typeView;
    TextView nameView;
    TextView titleView;
    /**
     * Name shown in the label when the rename dialog was last prepared.
     */
    String oldName;
    /**
     * Name sent with the pending insert; onInsertResult looks the new row up by it and clears it
     * on success.
     */
    String pendingName;
    private NameDialog addNameDialog;
    private NameDialog editNameDialog;
    /**
     * Type label captured when the type dialog is prepared.
     */
    String typeText;
    String selectedName;
    String extraText;
    private RelativeLayout headLayout;
    private RelativeLayout nameLayout;
    private RelativeLayout typeLayout;
    private RelativeLayout studyLayout;
    ProgressDialog progressDialog = null;
    /**
     * Reset to 0 each time a new progress dialog is shown.
     */
    int operationStep = 0;

    /**
     * 解析设备类型
     */
    DeviceType parseApplianceType(String typetxt) {
        // typetxt must be non-null; any text other than the two labels (case-insensitive) falls
        // back to TV, so "air condition" gives AirConditioning and "Fan" gives TV.
        DeviceType devType = DeviceType.TV;
        if (typetxt.equalsIgnoreCase("TV")) {
            devType = DeviceType.TV;
        } else if (typetxt.equalsIgnoreCase("Air Condition")) {
            devType = DeviceType.AirConditioning;
        }
        return devType;
    }

    /**
     * Inverse of parseApplianceType for its two labels; every type other than AirConditioning
     * yields "TV", so TV and AirConditioning round-trip through both methods.
     */
    String typeToLabel(DeviceType devtype) {
        String typeText = "TV";

        switch (devtype) {
            case TV:
                typeText = "TV";
                break;

            case AirConditioning:
                typeText = "Air Condition";
                break;

            default:
                break;
        }

        return typeText;
    }

    /**
     * 初始化界面
     */
    private void bindViews() {
        // Must run after setContentView, since every lookup reads the inflated layout; the head,
        // name, type and study rows all route clicks to onClick.
        titleView = (TextView) findViewById(R.id.id_text_title);
        nameView = (TextView) findViewById(R.id.id_text_name);

        headLayout = (RelativeLayout) findViewById(R.id.id_layout_head);
        headLayout.setOnClickListener(this);
        nameLayout = (RelativeLayout) findViewById(R.id.id_layout_name);
        nameLayout.setOnClickListener(this);
        typeLayout = (RelativeLayout) findViewById(R.id.id_layout_type);
        typeLayout.setOnClickListener(this);
        typeView = (TextView) findViewById(R.id.id_text_type);

        studyLayout = (RelativeLayout) findViewById(R.id.id_layout_study);
        studyLayout.setOnClickListener(this);

    }

    /**
     * Writes one row into the "Log" table through lanClient.insert with a fresh sequence number.
     * fields and values are parallel arrays, so values[i] fills fields[i]: the formatted time goes
     * to Time and operation to Content.
     */
    final void logOperation(String operation) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 创建SimpleDateFormat格式
        Date now = new Date(); // 当前时间
        // The user name recorded is the logged-in user's name. Module, Room and Status are always
        // written empty.
        String user = app.getLoginUser().getName();
        String client = app.getPlatform();

        // 记录日志
        String[] fields = {"Time", "Content", "Module", "UserName", "Client", "Room", "Status",};
        Object[] values = {dateFormat.format(now), operation, "", user, client, "", "",};
        appService.lanClient.insert(appService.nextSequence(), "Log", fields, values);
    }

    /**
     * 显示当前设备信息
     */
    final void refreshView() {
        // With no remote yet the type and study rows are disabled because both need a saved
        // remote. The placeholder name set here is the exact text onClick compares to choose the
        // add dialog over the rename dialog.
        if (remote != null) {
            String title = "< " + remote.getName();
            titleView.setText(title);
            nameView.setText(remote.getName());

            typeLayout.setEnabled(true);
            studyLayout.setEnabled(true);

            String typeText = typeToLabel(remote.getType());
            typeView.setText(typeText);
        } else {
            titleView.setText("< Newly add remote control");
            nameView.setText("Newly add remote control");

            typeLayout.setEnabled(false);
            studyLayout.setEnabled(false);

        }
    }

    /**
     * 选择设备类型
     */
    private void onTypeClick() {
        // A saved remote may change type only while it has no learned commands; a remote not yet
        // added can always pick a type.
        if (remote != null) {
            if (!commandDao.hasLearnedCommands(remote.getId())) {
                showDialog(2);
            } else {
                Toast.makeText(ActivitySetAppliancesNewAdd.this,
                        "Remote control has learned the command, and its type cannot be replaced.",
                        500).show();
            }
        } else {
            showDialog(2);
        }
    }

    /**
     * 学习
     */
    private void openStudyPage() {
        // Chooses the learning activity from the remote's type and returns without starting
        // anything for any other type; the remote itself travels in the extras under
        // "com.ser.app".
        Intent intent = new Intent();
        switch (remote.getType()) {
            case TV:
                intent.setClass(this, ActivityTv.class);
                break;

            case AirConditioning:
                intent.setClass(this, ActivityCondition.class);
                break;

            default:
                return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ser.app", remote);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 退出当前界面
     */
    private void exitPage() {
        // Clearing the listener before finish keeps later responses from reaching this finished
        // activity.
        if (appService != null) {
            appService.lanClient.setResponseListener((ResponseListener) null);
        }
        finish();
    }

    final void showProgress() {
        // Opens a dialog only when none is already showing, so repeated calls do not stack dialogs
        // or timeout threads; the dialog is not cancelable, and ApplianceAddTimeoutRunnable runs
        // on its own thread once it shows.
        if (progressDialog == null || !progressDialog.isShowing()) {
            operationStep = 0;
            progressDialog = ProgressDialog.show(this, "", "Operating,please wait...",
                    true);
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing()) {
                new Thread(new ApplianceAddTimeoutRunnable(this)).start();
            }
        }
    }

    /**
     * 后台新增响应
     */
    @Override
    public void onInsertResult(Object sender, long id, boolean result, String note) {
        Logger.log(
                LogLevel.INFO,
                logTag,
                "OnRspInsert",
                "--"
                        + String
                        .format("添加家电： id = %d, result = %s, reason = %s", id, result,
                                note));

        // On success the new row is found again by the device's id (its IRPartnerID) and the name sent.
        // pendingName is cleared only on success. Views are not touched here; message 3 carries
        // the result to uiHandler.
        if (id == addRequestId) {
            if (result) {
                remote = remoteDao.findByPartnerAndName(device.getId(), pendingName);
                pendingName = null;
            }
            // The Boolean result is the message object, so the handler sees false on failure too.
            uiHandler.obtainMessage(3, result).sendToTarget();
        }
    }

    /**
     * 后台修改相应
     */
    @Override
    public void onUpdateResult(Object sender, long id, boolean result, String note) {
        Logger.log(
                LogLevel.INFO,
                logTag,
                "OnRspUpdate",
                "--"
                        + String
                        .format("修改家电： id = %d, result = %s, reason = %s", id, result,
                                note));

        // Rename and type change share this callback and differ only by request id: a rename posts
        // message 0, a type change posts message 1, and on success remote is reloaded by its own
        // id so the views later show stored values.
        if (id == updateRequestId) {
            if (result) {
                remote = remoteDao.findById(remote.getId());
            }
            uiHandler.obtainMessage(0, result)
                    .sendToTarget();
        } else if (id == updateTypeRequestId) {
            if (result) {
                remote = remoteDao.findById(remote.getId());
            }
            uiHandler.obtainMessage(1, result)
                    .sendToTarget();
        }
    }

    @Override
    public void onDeleteResult(Object sender, long id, boolean result, String note) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_head:
                // 点击顶部，退出当前界面
                exitPage();
                break;

            case R.id.id_layout_name:
                // 点击名称，更改名称
                if (nameView.getText().toString().equalsIgnoreCase("Newly add remote control")) {
                    showDialog(0);
                } else {
                    showDialog(1);
                }
                break;

            case R.id.id_layout_type:
                // 类型
                onTypeClick();
                break;

            case R.id.id_layout_study:
                // 学习
                openStudyPage();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_set_appliances_newadd);

        // The client may be null, so the listener is registered only when it exists.
        app = (App) getApplication();
        appService = app.getClient();
        if (appService != null) {
            appService.lanClient.setResponseListener(this);
        }

        getIntent().getExtras();
        // device's id is the IRPartnerID used to find the inserted remote.
        device = (Device2) getIntent().getSerializableExtra("com.lenovo.bean.device");

        // The DAOs are created before refreshView, although the first refresh reads only the null
        // remote.
        remoteDao = new ApplianceDao(this);
        commandDao = new CommandDao(this);

        bindViews();
        refreshView();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The created dialogs are kept in fields because onPrepareDialog looks up their buttons
        // and input through these references rather than the passed dialog.
        switch (id) {
            case 0:
                addNameDialog = new NameDialog(this);
                return addNameDialog;

            case 1:
                editNameDialog = new NameDialog(this);
                return editNameDialog;

            case 2:
                String typetxt = typeView.getText().toString();
                // The type dialog is built with the label current when it is first created.
                typeDialog = new TypeSelectDialog(this, typetxt);
                return typeDialog;
            default:
                break;
        }

        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        switch (keyCode) {
            // Back is routed through exitPage so the response listener is cleared as well, and
            // returning true consumes the key.
            case KeyEvent.KEYCODE_BACK:
                exitPage();
                result = true;
                break;

            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }

        return result;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        final EditText editText;
        Button okButton;
        Button cancelButton;

        // Runs every time a dialog is shown, so fresh listeners replace the previous ones. Case 1
        // prefills the input with the current name and records it in oldName, and case 2 records
        // the current type label.
        switch (id) {
            case 0:
                editText = (EditText) addNameDialog.findViewById(R.id.id_input_name);
                okButton = (Button) addNameDialog.findViewById(R.id.id_btn_ok);
                okButton.setOnClickListener(new AddApplianceNameConfirmListener(this, editText));
                cancelButton = (Button) addNameDialog.findViewById(R.id.id_btn_no);
                cancelButton.setOnClickListener(new AddApplianceNameCancelListener(this));
                break;

            case 1:
                editText = (EditText) editNameDialog.findViewById(R.id.id_input_name);
                editText.setText(nameView.getText());
                oldName = nameView.getText().toString();
                okButton = (Button) editNameDialog.findViewById(R.id.id_btn_ok);
                okButton.setOnClickListener(new AddApplianceRenameConfirmListener(this, editText));
                cancelButton = (Button) editNameDialog.findViewById(R.id.id_btn_no);
                cancelButton.setOnClickListener(new AddApplianceRenameCancelListener(this));
                break;

            case 2:
                typeText = typeView.getText().toString();
                okButton = (Button) typeDialog.findViewById(R.id.id_btn_ok);
                okButton.setOnClickListener(new ApplianceTypeConfirmListener(this));
                cancelButton = (Button) typeDialog.findViewById(R.id.id_btn_no);
                cancelButton.setOnClickListener(new AddApplianceTypeCancelListener(this));
                break;

            default:
                break;
        }

        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onResume() {
        // Restores this activity as the response listener each time it returns to the foreground.
        if (appService != null) {
            appService.lanClient.setResponseListener(this);
        }
        super.onResume();
    }

    /**
     * Receives messages 0, 1 and 3 posted by the response callbacks, each carrying the Boolean
     * result.
     */
    ApplianceAddHandler uiHandler = new ApplianceAddHandler(this);
}
