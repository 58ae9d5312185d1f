/*
 * Connects the screens to the gateway's management protocol. Outgoing calls build a request with
 * core.protocol and queue it on core's data connection, and the constructor registers this object
 * as C2GProtocol's listener for every reply it parses. Replies go on to whichever listeners
 * screens have set or added. Database pushes are first applied to the local SQLite database and
 * may notify WanClient or reload core's scene list. The download fields carry state from
 * onDatabaseInfo to the onData chunks that follow, so those calls must come in that order.
 */
package com.torvelin.client;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.torvelin.db.DbHelper;
import com.torvelin.gateway.protocol.client.listener.LedChangeListener;
import com.torvelin.gateway.protocol.client.listener.LoginListener;
import com.torvelin.gateway.protocol.client.listener.ProgressListener;
import com.torvelin.gateway.protocol.event.listener.AccountListener;
import com.torvelin.gateway.protocol.event.listener.DataSyncListener;
import com.torvelin.gateway.protocol.event.listener.DbRequestListener;
import com.torvelin.gateway.protocol.event.listener.LogListener;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.gateway.protocol.event.listener.SafeLogListener;
import com.torvelin.gateway.protocol.event.listener.TimeWindowListener;
import com.torvelin.model.AlarmStatus;
import com.torvelin.model.LogEntry;
import com.torvelin.model.LogLevel;
import com.torvelin.model.User;
import com.torvelin.util.AppConstants;
import com.torvelin.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The gateway's management side: account, database writes and pushes, database download, logs
 * and the time window. Requests go out on ClientCore's data link; the replies that C2GProtocol
 * parses come back here and go on to the listeners the screens set.
 */
public class LanClient implements AccountListener, ResponseListener, DbRequestListener, DataSyncListener,
    LogListener, SafeLogListener, TimeWindowListener {
  private final String logTag = "LanClient";
  private Context context;
  private ClientCore core;
  private AccountListener accountListener;
  private LoginListener loginListener;
  private ProgressListener progressListener;
  /**
   * A single listener set by one screen; it is notified before those in responseListeners.
   */
  private ResponseListener responseListener;
  /**
   * Copy-on-write lists let listeners be added or removed while a dispatch loop on the receiving
   * thread iterates over them.
   */
  private List<ResponseListener> responseListeners = new CopyOnWriteArrayList<ResponseListener>();
  private List<LedChangeListener> ledChangeListeners = new CopyOnWriteArrayList<LedChangeListener>();
  private LogListener logListener;
  private SafeLogListener safeLogListener;
  private TimeWindowListener timeWindowListener;

  // the database download: its size, the bytes written so far and the file they go to
  private int downloadLength;
  private int downloadReceived;
  private File downloadFile;
  /**
   * Non-null only while a download is in progress; onData ignores chunks while it is null.
   */
  private FileOutputStream downloadStream;

  public LanClient(Context context, ClientCore core) {
    this.context = context;
    this.core = core;
    // Registers itself for seven roles, including the ResponseListener role through
    // setDbResponseListener, so core.protocol must exist before this constructor runs.
    core.protocol.setAccountListener(this);
    core.protocol.setDbResponseListener(this);
    core.protocol.setDbRequestListener(this);
    core.protocol.setDataSyncListener(this);
    core.protocol.setLogListener(this);
    core.protocol.setSafeLogListener(this);
    core.protocol.setTimeWindowListener(this);
  }

  private void send(byte[] data) {
    // A request made while there is no data connection is dropped without notice; nothing is kept
    // to send later.
    if (this.core.dataConnection != null)
      this.core.dataConnection.enqueue(data);
  }

  public void login(User user) {
    send(this.core.protocol.buildLoginRequest(user));
  }

  public void sendAccountMail(User user) {
    send(this.core.protocol.buildRegisterRequest(user));
  }

  public void logout(User user) {
    send(this.core.protocol.buildLogoutRequest(user));
  }

  /**
   * Asks the gateway for its database (10/06/05); it answers 40/02/01 {name, length}, then
   * 40/02/02 chunks of [result byte, 1 = data][database bytes] until length bytes have come.
   */
  public void requestDatabase() {
    // Each request takes the next sequence number from core.
    send(this.core.protocol.buildDatabaseRequest(this.core.nextSequence(), AppConstants.DB_NAME, 30));
  }

  public void insert(long id, String table, String[] columns, Object[] values) {
    send(this.core.protocol.buildInsertRequest(id, table, columns, values));
  }

  public void update(long id, String table, String[] columns, Object[] values, String[] whereColumns,
                     Object[] whereValues) {
    send(this.core.protocol.buildUpdateRequest(id, table, columns, values, whereColumns, whereValues));
  }

  public void delete(long id, String table, String[] whereColumns, Object[] whereValues) {
    send(this.core.protocol.buildDeleteRequest(id, table, whereColumns, whereValues));
  }

  /**
   * The reply 40/06 carries the same id.
   */
  public void queryLogs(long id, int offset, int pageSize) {
    send(this.core.protocol.buildLogQueryRequest(id, offset, pageSize));
  }

  /**
   * Asks for count alarm records older than time ("" for the newest); the reply 20/06/05 carries
   * the same id.
   */
  public void queryAlarms(long id, String time, int count) {
    send(this.core.protocol.buildSafeLogRequest(id, time, count));
  }

  /**
   * Opens the gateway's time window for timeOut seconds (0 closes it); answered by
   * TimeWindowListener.onTimeWindowResult with the same id.
   */
  public void setTimeWindow(long id, int timeOut) {
    send(this.core.protocol.buildTimeWindowRequest(id, timeOut));
  }

  public void setAccountListener(AccountListener listener) {
    this.accountListener = listener;
  }

  public void setLoginListener(LoginListener listener) {
    this.loginListener = listener;
  }

  public void setProgressListener(ProgressListener listener) {
    this.progressListener = listener;
  }

  /**
   * The one screen that gets the results of its requests; null clears it.
   */
  public void setResponseListener(ResponseListener listener) {
    this.responseListener = listener;
  }

  /**
   * Clears the screen's listener only while it is still this one: a screen started over it may
   * have taken it since.
   */
  public void clearResponseListener(ResponseListener listener) {
    if (this.responseListener == listener)
      this.responseListener = null;
  }

  public void addResponseListener(ResponseListener listener) {
    this.responseListeners.add(listener);
  }

  public void addLedChangeListener(LedChangeListener listener) {
    this.ledChangeListeners.add(listener);
  }

  public void removeLedChangeListener(LedChangeListener listener) {
    this.ledChangeListeners.remove(listener);
  }

  public void setLogListener(LogListener listener) {
    this.logListener = listener;
  }

  public void setSafeLogListener(SafeLogListener listener) {
    this.safeLogListener = listener;
  }

  public void setTimeWindowListener(TimeWindowListener listener) {
    this.timeWindowListener = listener;
  }

  @Override
  public void onLogin(boolean result, String message) {
    if (this.accountListener != null)
      this.accountListener.onLogin(result, message);
  }

  @Override
  public void onRegister(boolean result, String reason, String email) {
    if (this.accountListener != null)
      this.accountListener.onRegister(result, reason, email);
  }

  @Override
  public void onInsertResult(Object sender, long id, boolean result, String reason) {
    // The set listener is called first, then every added one, all on the thread that delivers the
    // reply.
    if (this.responseListener != null)
      this.responseListener.onInsertResult(sender, id, result, reason);
    for (ResponseListener listener : this.responseListeners)
      listener.onInsertResult(sender, id, result, reason);
  }

  @Override
  public void onUpdateResult(Object sender, long id, boolean result, String reason) {
    if (this.responseListener != null)
      this.responseListener.onUpdateResult(sender, id, result, reason);
    for (ResponseListener listener : this.responseListeners)
      listener.onUpdateResult(sender, id, result, reason);
  }

  @Override
  public void onDeleteResult(Object sender, long id, boolean result, String reason) {
    if (this.responseListener != null)
      this.responseListener.onDeleteResult(sender, id, result, reason);
    for (ResponseListener listener : this.responseListeners)
      listener.onDeleteResult(sender, id, result, reason);
  }

  /**
   * The gateway's own database changed: the same change is made to the local one, before the
   * result of the request reaches the screen (which then re-reads the local database).
   */
  @Override
  public void onInsert(Object sender, long id, String table, String columns, String values) {
    // Limit -1 keeps trailing empty fields, so the placeholder count matches the value count:
    // "a,,b" gives three values and "?,?,?".
    String[] args = values.split(",", -1);
    StringBuilder marks = new StringBuilder("?");
    for (int i = 1; i < args.length; i++)
      marks.append(",?");
    // Table and column names go into the SQL text; only the values are bound, all as strings.
    execute("insert into " + table + " (" + columns + ") values (" + marks + ")", args);
    reloadScenes(table);
  }

  @Override
  public void onUpdate(Object sender, long id, String table, String columns, String values, String whereColumns,
                       String whereValues) {
    String[] valueArgs = values.split(",", -1);
    String[] whereArgs = whereValues.split(",", -1);
    // Value arguments come first and where arguments after them, matching the order of the
    // placeholders in the statement.
    String[] args = new String[valueArgs.length + whereArgs.length];
    System.arraycopy(valueArgs, 0, args, 0, valueArgs.length);
    System.arraycopy(whereArgs, 0, args, valueArgs.length, whereArgs.length);
    // For example, columns "Name,Status" with whereColumns "ID" give "update T set Name=?,Status=?
    // where ID=?"; several where columns are joined with and.
    execute("update " + table + " set " + columns.replace(",", "=?,") + "=? where "
        + whereColumns.replace(",", "=? and ") + "=?", args);
    // WanClient is told only after the local write has been attempted.
    if (table.equals("Device"))
      this.core.wanClient.onDeviceRecordChanged(whereColumns, whereValues, false);
    reloadScenes(table);
  }

  @Override
  public void onDelete(Object sender, long id, String table, String whereColumns, String whereValues) {
    // For example, whereColumns "SceneID,DeviceID" give "delete from T where SceneID=? and
    // DeviceID=?".
    execute("delete from " + table + " where " + whereColumns.replace(",", "=? and ") + "=?",
        whereValues.split(",", -1));
    if (table.equals("Device"))
      this.core.wanClient.onDeviceRecordChanged(whereColumns, whereValues, true);
    reloadScenes(table);
  }

  /**
   * The session's scene list (ClientCore.scenes) follows the Scene table; SceneDao closes the
   * shared database, so it is read on the main thread with the screens.
   */
  private void reloadScenes(String table) {
    // Only changes to the Scene table reload; other tables leave core's scene list as it is.
    if (table.equals("Scene"))
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        public void run() {
          core.loadScenes();
        }
      });
  }

  /**
   * Runs on the receiving thread; close() releases only this caller's reference (DbHelper).
   */
  private void execute(String sql, String[] args) {
    try {
      SQLiteDatabase db = DbHelper.getInstance(this.context).getWritableDatabase();
      db.execSQL(sql, args);
      db.close();
    } catch (Exception e) {
      // Failures are logged with the SQL and swallowed, so the push still goes on to WanClient and
      // the scene reload.
      Logger.log(LogLevel.ERROR, this.logTag, sql, e);
    }
  }

  @Override
  public void onDatabaseInfo(String name, int length) {
    this.downloadLength = length;
    this.downloadReceived = 0;
    // The file is written beside the live database under a .download suffix, so the current
    // database stays in use until the whole file has arrived.
    this.downloadFile = new File(this.context.getDatabasePath(AppConstants.DB_NAME).getPath() + ".download");
    try {
      // Opening the stream truncates any earlier partial download in the same file.
      this.downloadStream = new FileOutputStream(this.downloadFile);
    } catch (IOException e) {
      // After a failure the stream stays null, so later chunks are ignored.
      failDownload(e);
      return;
    }
    // Reports the start: 0 percent with the text "0/length".
    progress(0);
  }

  /**
   * When the whole database has come it replaces the local one.
   */
  @Override
  public void onData(byte result, byte[] data) {
    // No download is open: onDatabaseInfo has not come yet, or the download has already finished
    // or failed.
    if (this.downloadStream == null)
      return;
    // Any result byte other than 1 aborts the whole download.
    if (result != 1) {
      failDownload(null);
      return;
    }
    try {
      this.downloadStream.write(data);
      this.downloadReceived += data.length;
      // Reaching or passing the announced length completes the download.
      if (this.downloadReceived < this.downloadLength) {
        // Progress stays below 100 until the last chunk; e.g. 512 of 2048 bytes gives 512*99/2048
        // = 24. Long arithmetic keeps the product from overflowing int on large files.
        progress(this.downloadReceived * 99L / this.downloadLength);
        return;
      }
      this.downloadStream.close();
      this.downloadStream = null;
      // The helper's open database is closed before its file is replaced.
      DbHelper.getInstance(this.context).close();
      File database = this.context.getDatabasePath(AppConstants.DB_NAME);
      // renameTo returns false instead of throwing, so a failed rename is turned into an
      // IOException that reaches failDownload.
      if (!this.downloadFile.renameTo(database))
        throw new IOException("rename to " + database);
      // 100 is reported only after the new file is in place.
      progress(100);
    } catch (IOException e) {
      failDownload(e);
    }
  }

  private void failDownload(Exception e) {
    // e is null when the gateway reported a failed chunk, so only real exceptions are logged. The
    // partial file stays, and the next onDatabaseInfo overwrites it.
    if (e != null)
      Logger.log(LogLevel.ERROR, this.logTag, "onData", e);
    try {
      if (this.downloadStream != null)
        this.downloadStream.close();
    } catch (IOException ignored) {
    }
    this.downloadStream = null;
    // -1 tells the listener the download failed.
    progress(-1);
  }

  private void progress(long percent) {
    if (this.progressListener != null)
      this.progressListener.onProgress((int) percent, this.downloadReceived + "/" + this.downloadLength);
  }

  @Override
  public void onLog(Object sender, long id, int count, ArrayList<LogEntry> logs) {
    // Forwarded only to the one listener that is set; with none set, the page is dropped.
    if (this.logListener != null)
      this.logListener.onLog(sender, id, count, logs);
  }

  @Override
  public void onSafeLog(Object sender, int id, int count, ArrayList<AlarmStatus> alarms) {
    if (this.safeLogListener != null)
      this.safeLogListener.onSafeLog(sender, id, count, alarms);
  }

  @Override
  public void onTimeWindowResult(long id, Boolean result, String reason) {
    // Passed through unchanged; with no listener set, the result is dropped.
    if (this.timeWindowListener != null)
      this.timeWindowListener.onTimeWindowResult(id, result, reason);
  }
}
