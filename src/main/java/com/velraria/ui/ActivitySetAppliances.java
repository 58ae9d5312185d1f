/*
 * Lists the stored remote controls sorted by type and lets the user tick several of them. The
 * adapter shares selectedDevices with this activity, so the list rows and the delete flow read the
 * same selection. deletingIndex, deleteRequestId and deleteDone hold the state of the deletion in
 * progress, and onDeleteResult acts only on the response whose id equals deleteRequestId. The
 * activity is the LAN client's response listener only between onResume and onPause.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.torvelin.adapter.ApplianceSelectAdapter;
import com.torvelin.appliance.ApplianceDao;
import com.torvelin.appliance.SortField;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.Device;
import smarthome.linxee.com.R;

/**
 * Lists every remote control; selected ones are deleted one after another. A long press on the
 * title switches the edit mode, in which the delete button shows.
 */
public class ActivitySetAppliances extends TrackedActivity implements ResponseListener {

    ApplianceSelectAdapter adapter;
    ListView listView;
    List devices;
    List<Device> selectedDevices = new ArrayList<Device>();
    TextView selectedCountText;
    private Button deleteButton;
    private boolean editMode = false;

    App app;
    ClientCore dataManager;
    ApplianceDao deviceManager;

    ProgressDialog waitDialog;
    /**
     * Reset to 0 whenever a new progress dialog opens; the timeout task started with that dialog
     * counts from there.
     */
    int waitSeconds = 0;
    Thread deleteThread;
    Handler handler = new AppliancesHandler(this);
    /**
     * Stays -1 until a deletion starts; onDeleteResult compares it with the last index of
     * selectedDevices to find the final response.
     */
    int deletingIndex = -1;
    boolean deleteDone = false;
    long deleteRequestId = -1;

    /**
     * A dialog that is already showing only gets the new message, so waitSeconds is not reset and
     * no second timeout thread starts.
     */
    final void showProgress(String msg) {
        if (waitDialog == null || !waitDialog.isShowing()) {
            waitSeconds = 0;
            waitDialog = ProgressDialog.show(this, "", msg, true);
            waitDialog.setCancelable(false);
            new Thread(new AppliancesTimeoutTask(this)).start();
        } else {
            waitDialog.setMessage(msg);
        }
    }

    final void toggleEditMode() {
        editMode = !editMode;
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        deleteButton.setVisibility(editMode ? View.VISIBLE : View.GONE);
    }

    /**
     * Uses a fresh sequence number as the request id; onInsertResult is empty, so the outcome of
     * this log insert is never checked.
     */
    final void writeLog(String operation) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String[] fields = {"Time", "Content", "Module", "UserName", "Client", "Room", "Status",};
        Object[] values = {dateFormat.format(new Date()), operation, "", app.getLoginUser().getName(), app.getPlatform(), "", "",};
        dataManager.lanClient.insert(dataManager.nextSequence(), "Log", fields, values);
    }

    @Override
    public void onInsertResult(Object sender, long id, boolean result, String note) {
    }

    @Override
    public void onUpdateResult(Object sender, long id, boolean result, String note) {
    }

    @Override
    public void onDeleteResult(Object sender, long id, boolean result, String note) {
        if (id == deleteRequestId) {
            deleteDone = true;
            // With three devices selected, only the response that arrives while deletingIndex is 2
            // posts message 1 with the boxed result; earlier ones just set deleteDone.
            if (deletingIndex == selectedDevices.size() - 1) {
                handler.obtainMessage(1, result).sendToTarget();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_activity_set_appliances);

        app = (App) getApplication();
        dataManager = app.getClient();
        deviceManager = new ApplianceDao(this);

        selectedCountText = (TextView) findViewById(R.id.id_text_count);
        findViewById(R.id.id_text_title).setOnClickListener(new ApplianceCancelListener(this));
        findViewById(R.id.id_text_title).setOnLongClickListener(new ApplianceTitleLongClickListener(this));
        deleteButton = (Button) findViewById(R.id.id_btn_delete);
        deleteButton.setOnClickListener(new ApplianceDeleteListener(this));
        findViewById(R.id.id_btn_add).setOnClickListener(new SceneModelAddListener(this));

        listView = (ListView) findViewById(R.id.id_listview);
        listView.setOnItemClickListener(new ApplianceItemClickListener(this));
        // Loaded once here; the list is not read again on resume.
        devices = deviceManager.listSorted(SortField.Type);
        adapter = new ApplianceSelectAdapter(this, devices, selectedDevices);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        dataManager.lanClient.setResponseListener(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cleared on pause, so this screen receives no insert, update or delete results while
        // paused; onResume sets it again.
        dataManager.lanClient.setResponseListener((ResponseListener) null);
        super.onPause();
    }
}
