/*
 * Handles confirmation of the rename dialog. It reads the new name into newName and rejects an
 * empty, invalid or existing name with a toast. Otherwise it sends a "Room" update that sets Name
 * where ID matches the first selected position, under a new renameRequestId. Dialog 2 is removed
 * after the update or on a duplicate name, and it stays open on empty or invalid input.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvelin.util.NameValidator;

import smarthome.linxee.com.R;

class SetSiteRenamePositionClickListener implements View.OnClickListener {

    final ActivitySetSite site;
    private final EditText nameInput;

    SetSiteRenamePositionClickListener(ActivitySetSite setSite, EditText nameEditText) {
        this.site = setSite;
        this.nameInput = nameEditText;
    }

    @Override
    public void onClick(View v) {
        // newName is overwritten before any check. After a successful rename, SetSiteHandler case
        // 1 logs it next to selectedSiteName.
        this.site.newName = this.nameInput.getText().toString();
        if (this.site.newName.length() > 0) {
            if (!NameValidator.isValidName(this.site.newName)) {
                Toast.makeText(
                        this.site,
                        (this.site.getResources().getString(R.string.s_msg_name)),
                        1000).show();
            } else if (this.site.siteStore.exists(this.site.newName)) {
                this.site.removeDialog(2);
                Toast.makeText(this.site, this.site.newName + "Location exists", 1000).show();
            } else {
                this.site.prepareRequest();
                // Only the first entry of selectedHouses is renamed. That list must be non-empty
                // here, or get(0) throws IndexOutOfBoundsException.
                this.site.renameRequestId = this.site.clientCore.nextSequence();
                this.site.clientCore.lanClient.update(
                        this.site.renameRequestId,
                        "Room",
                        new String[]{
                                "Name"
                        },
                        new Object[]{
                                this.site.newName
                        },
                        new String[]{
                                "ID"
                        },
                        new Object[]{
                                this.site.selectedHouses.get(0).getId()
                        });
                this.site.removeDialog(2);
            }
        } else {
            Toast.makeText(this.site, "Position name must not be empty", 1000).show();
        }
    }
}
