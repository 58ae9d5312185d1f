/*
 * Sends the learn requests in a fixed order. The progress starts first, then the old row is
 * deleted if there is one. The WAN learn command follows, and last comes the LAN insert under the
 * sequence reserved in pendingId.
 */
package com.velraria.ui;

import android.view.View;

import com.torvelin.model.Command;

/**
 * OK of ActivityTv's learn dialog: starts learning commandName into its slot (its own slot when it
 * is learned again, else the first free one) and stores the command under pendingId; the insert's
 * answer ends the learning.
 */
class LearnOkClickListener implements View.OnClickListener {
	final ActivityTv activity;

	LearnOkClickListener(ActivityTv activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// removeDialog, not dismiss: the dialog reads its Bundle only when it is created.
		activity.removeDialog(1);
		Command learned = activity.commandDao.findCommand(activity.appliance.getId(), activity.commandName);
		// For a new name freeIndexes needs at least one entry; with free slots [3, 5] the command
		// learns into slot 3.
		int index = learned != null ? learned.getIndex() : (Integer) activity.freeIndexes.get(0);
		// Reserved before any other request, so the delete below takes the next sequence number
		// and pendingId stays tied to the insert.
		activity.pendingId = activity.clientCore.nextSequence();
		activity.startLearning();
		// A command learned again replaces its row.
		if (learned != null) {
			// The delete gets its own sequence number, which is not kept anywhere.
			activity.clientCore.lanClient.delete(activity.clientCore.nextSequence(), "IRCommand", new String[] { "ID" }, new Object[] { learned.getId() });
		}
		activity.clientCore.wanClient.learnCommand(activity.appliance, index);
		activity.clientCore.lanClient.insert(activity.pendingId, "IRCommand",
				new String[] { "Name", "IRCmdID", "AppliancesID", "IRPartnerID" },
				new Object[] { activity.commandName, index, activity.appliance.getId(), activity.appliance.getRoomId() });
	}
}
