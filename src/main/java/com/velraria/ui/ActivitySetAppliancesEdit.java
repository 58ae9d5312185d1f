/*
 * Lets the user edit one remote through two dialogs built by showDialog: id 1 is the name dialog
 * and id 2 the type selector. Each time one opens, onPrepareDialog stores the text shown and binds
 * new OK and Cancel listeners. Replies reach onUpdateResult, which reacts only to requestId or
 * typeRequestId, reloads remote from ApplianceDao when the update succeeded and posts message 0
 * for requestId or 1 for typeRequestId. prepareRequest shows the wait dialog, and exitPage removes
 * the response listener before finishing.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.torvelin.appliance.ApplianceDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device;
import com.torvelin.model.Device2;
import com.torvelin.model.DeviceType;
import smarthome.linxee.com.R;

/**
 * Edits an existing remote control of an IR partner: its name and its type; the study row opens
 * its remote screen. Update results arrive through ResponseListener and go to handler.
 */
public class ActivitySetAppliancesEdit extends TrackedActivity implements View.OnClickListener,
        ResponseListener {

    private App app = null;
    ClientCore clientCore = null;
    ApplianceDao deviceManager = null;
    Device2 device = null;
    /**
     * Remote being edited; it is read from the intent extras in onCreate and replaced by a fresh
     * database copy after each successful update.
     */
    Device remote = null;
    TypeSelectDialog typeSelector;
    private NameDialog nameDialog;

    long requestId = -1;
    long typeRequestId = -1;

    TextView nameView, titleView, typeView;
    String oldName;
    String selectedName;
    String selectedType;
    /**
     * Set, like oldName, in onPrepareDialog, so it holds the value shown at the moment the dialog
     * opened.
     */
    String originalType;

    ProgressDialog progressDialog = null;
    int waitSeconds = 0;
    Handler handler = new ApplianceEditHandler(this);

    /**
     * Anything other than "Air Condition" (case ignored) becomes TV: "air condition" gives
     * AirConditioning, while "Fan" gives TV.
     */
    DeviceType parseDeviceType(String typetxt) {
        DeviceType devType = DeviceType.TV;
        if (typetxt.equalsIgnoreCase("Air Condition")) {
            devType = DeviceType.AirConditioning;
        }
        return devType;
    }

    /**
     * Every type other than AirConditioning is labelled TV, so only these two labels ever reach
     * typeView.
     */
    String typeToLabel(DeviceType devtype) {
        return devtype == DeviceType.AirConditioning ? "Air Condition" : "TV";
    }

    /**
     * Inserts one Log row with a new sequence number as request id; Module, Room and Status are
     * empty, and since onInsertResult is empty the outcome is never read.
     */
    final void logOperation(String operation) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] fields = {"Time", "Content", "Module", "UserName", "Client", "Room", "Status",};
        Object[] values = {dateFormat.format(new Date()), operation, "", app.getLoginUser().getName(), app.getPlatform(), "", "",};
        clientCore.lanClient.insert(clientCore.nextSequence(), "Log", fields, values);
    }

    /**
     * Does nothing while a dialog is showing, so a second request shares the running timeout; the
     * timeout thread starts only when show really displayed the dialog.
     */
    final void prepareRequest() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            waitSeconds = 0;
            progressDialog = ProgressDialog.show(this, "", "Operating,please wait...", true);
            progressDialog.setCancelable(false);
            if (progressDialog.isShowing()) {
                new Thread(new ApplianceEditTimeoutTask(this)).start();
            }
        }
    }

    private void refreshView() {
        // All three views are filled from remote, so it must be non-null before the first call at
        // the end of onCreate.
        titleView.setText("< " + remote.getName());
        nameView.setText(remote.getName());
        typeView.setText(typeToLabel(remote.getType()));
    }

    /**
     * There is no onPause in this class, so this is where the listener is removed; the header
     * click and the Back key both lead here.
     */
    private void exitPage() {
        clientCore.lanClient.setResponseListener((ResponseListener) null);
        finish();
    }

    @Override
    public void onInsertResult(Object sender, long id, boolean result, String note) {
    }

    @Override
    public void onUpdateResult(Object sender, long id, boolean result, String note) {
        if (id == requestId || id == typeRequestId) {
            if (result) {
                // Reloading by id makes later reads of remote see the stored name and type.
                remote = deviceManager.findById(remote.getId());
            }
            handler.obtainMessage(id == requestId ? 0 : 1, result).sendToTarget();
        }
    }

    @Override
    public void onDeleteResult(Object sender, long id, boolean result, String note) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_layout_head:
                exitPage();
                break;
            case R.id.id_layout_name:
                // showDialog builds each dialog once through onCreateDialog and reuses it, while
                // onPrepareDialog runs before every showing.
                showDialog(1);
                break;
            case R.id.id_layout_type:
                showDialog(2);
                break;
            case R.id.id_layout_study:
                // Air-conditioning remotes open ActivityCondition and every other type opens
                // ActivityTv, matching the two labels of typeToLabel; the remote travels as a
                // serializable extra.
                Intent intent = new Intent(this, remote.getType() == DeviceType.AirConditioning ? ActivityCondition.class : ActivityTv.class);
                intent.putExtra("com.ser.app", remote);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_set_appliances_newadd);

        app = (App) getApplication();
        clientCore = app.getClient();
        deviceManager = new ApplianceDao(this);
        remote = (Device) getIntent().getSerializableExtra("com.lenovo.bean.appliances");
        device = (Device2) getIntent().getSerializableExtra("com.lenovo.bean.device");

        titleView = (TextView) findViewById(R.id.id_text_title);
        nameView = (TextView) findViewById(R.id.id_text_name);
        typeView = (TextView) findViewById(R.id.id_text_type);
        ((RelativeLayout) findViewById(R.id.id_layout_head)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.id_layout_name)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.id_layout_type)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.id_layout_study)).setOnClickListener(this);
        refreshView();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 1:
                nameDialog = new NameDialog(this);
                return nameDialog;
            case 2:
                // The selector receives the label shown when it is first built; later openings
                // reuse this same instance.
                typeSelector = new TypeSelectDialog(this, typeView.getText().toString());
                return typeSelector;
            default:
                return null;
        }
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        switch (id) {
            case 1:
                EditText editText = (EditText) nameDialog.findViewById(R.id.id_input_name);
                editText.setText(nameView.getText());
                // Taken before the user types, so it is the name shown when the dialog opened.
                oldName = nameView.getText().toString();
                ((Button) nameDialog.findViewById(R.id.id_btn_ok)).setOnClickListener(new ApplianceNameSaveListener(this, editText));
                ((Button) nameDialog.findViewById(R.id.id_btn_no)).setOnClickListener(new ApplianceNameCancelListener(this));
                break;
            case 2:
                originalType = typeView.getText().toString();
                ((Button) typeSelector.findViewById(R.id.id_btn_ok)).setOnClickListener(new ApplianceTypeSaveListener(this));
                ((Button) typeSelector.findViewById(R.id.id_btn_no)).setOnClickListener(new ApplianceTypeCancelListener(this));
                break;
            default:
                break;
        }
        super.onPrepareDialog(id, dialog);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through exitPage, so the listener is removed just as for the
        // header.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Set on every resume because exitPage or another screen may have replaced the client's
        // listener.
        clientCore.lanClient.setResponseListener(this);
        super.onResume();
    }
}
