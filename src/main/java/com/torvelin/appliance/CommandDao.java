/*
 * Loads learned IR commands as Command objects through one shared query helper, either for one
 * appliance, for one IR partner device, or by appliance and name. Each row becomes a Command whose
 * index and code are both the stored slot number.
 */
package com.torvelin.appliance;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvelin.db.DbHelper;
import com.torvelin.model.Command;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the IRCommand table: the commands learned for an appliance, each in a slot (IRCmdID, 0 to
 * 511) of its IR partner.
 */
public class CommandDao {
	private Context context = null;

	public CommandDao(Context context) {
		this.context = context;
	}

	/**
	 * Runs any select on IRCommand and maps each row; the statement must return ID, Name and
	 * IRCmdID columns.
	 */
	private ArrayList query(String sql, String[] args) {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = DbHelper.getInstance(this.context).getReadableDatabase();
		try {
			Cursor cursor = db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Command command = new Command();
				command.setId(cursor.getInt(cursor.getColumnIndex("ID")));
				command.setName(cursor.getString(cursor.getColumnIndex("Name")));
				// The slot is also the code an IR send names (ircmdid).
				command.setIndex(cursor.getInt(cursor.getColumnIndex("IRCmdID")));
				// Example: a row with IRCmdID 37 yields index 37 and code 37.
				command.setCode(command.getIndex());
				list.add(command);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	public List findByAppliance(int applianceId) {
		return query("select * from IRCommand where AppliancesID=?", new String[] { applianceId + "" });
	}

	/**
	 * Every command learned on the IR partner, whichever appliance it belongs to.
	 */
	public List findByDevice(int irPartnerId) {
		return query("select * from IRCommand where IRPartnerID=?", new String[] { irPartnerId + "" });
	}

	/**
	 * Null when the appliance has no command of that name.
	 */
	public Command findCommand(int applianceId, String name) {
		ArrayList list = query("select * from IRCommand where AppliancesID=? and Name=?",
				new String[] { applianceId + "", name });
		// If several rows share the name, the first one the query returns is used.
		return list.isEmpty() ? null : (Command) list.get(0);
	}

	public boolean hasLearnedCommands(int applianceId) {
		// Builds the full command list just to test it for emptiness.
		return !findByAppliance(applianceId).isEmpty();
	}
}
