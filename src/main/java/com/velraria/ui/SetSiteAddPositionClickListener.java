/*
 * Handles confirmation of the add-position dialog. It copies the entered text into the activity's
 * newName and rejects an empty, invalid or already existing name with a toast. Otherwise it sends
 * a "Room" insert of that name with IsDefault 0, under a fresh request id kept in addRequestId.
 * Dialog 1 is removed after the insert or when the name already exists. It stays open on an empty
 * or invalid name so the entry can be corrected.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class SetSiteAddPositionClickListener implements View.OnClickListener {

    final ActivitySetSite site;
    private final EditText nameInput;

    SetSiteAddPositionClickListener(ActivitySetSite setSite, EditText nameEditText) {
        this.site = setSite;
        this.nameInput = nameEditText;
    }

    @Override
    public void onClick(View v) {
        // newName is set before any check, so even a rejected entry overwrites it. SetSiteHandler
        // case 0 logs this value when an add succeeds.
        this.site.newName = this.nameInput.getText().toString();
        if (this.site.newName.length() > 0) {
            if (!NameValidator.isValidName(this.site.newName)) {
                Toast.makeText(
                        this.site,
                        (this.site.getResources().getString(R.string.s_msg_name)),
                        1000).show();
            } else if (this.site.siteStore.exists(this.site.newName)) {
                this.site.removeDialog(1);
                Toast.makeText(this.site, this.site.newName + "Location exists", 1000).show();
            } else {
                // prepareRequest runs before the request id is taken and the insert is sent.
                this.site.prepareRequest();
                this.site.addRequestId = this.site.clientCore.nextSequence();
                this.site.clientCore.lanClient.insert(
                        this.site.addRequestId,
                        "Room",
                        new String[]{
                                "Name",
                                "IsDefault"
                        },
                        new Object[]{
                                this.site.newName,
                                0
                        });
                this.site.removeDialog(1);
            }
        } else {
            Toast.makeText(this.site, "Position name must not be empty", 1000).show();
        }
    }
}
