/*
 * Checks a remote server for a newer app version, downloads the package to the cache directory and
 * opens the system installer on it. check and download each do their network work on a new thread
 * and post their results through a main-thread handler to the callback. install opens the file
 * that download writes, so it has to follow a download that reported success.
 */
package com.torvelin.client;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.torvelin.util.AppConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Software update: asks the update server (AppConstants.UPDATE_URL) for its version, downloads
 * the package and hands it to the installer. Results go to the UpdateCallback on the main thread.
 */
public class Updater {
  private final Context context;
  private final UpdateCallback callback;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final File file;

  public Updater(Context context, UpdateCallback callback) {
    this.context = context;
    this.callback = callback;
    // There is one fixed file, so each download overwrites the last and install always opens the
    // most recent one.
    this.file = new File(context.getCacheDir(), "update.apk");
  }

  /**
   * onCheckResult(true, message) when the server has a newer version code than the app's.
   */
  public void check() {
    // Called on the caller's thread, before the network thread starts.
    this.callback.onCheckStart();
    new Thread(new Runnable() {
      @Override
      public void run() {
        boolean valid = false;
        String message = "";
        try {
          HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.UPDATE_URL + "/version").openConnection();
          BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
          // The first reply line is the version code. A missing or non-numeric line throws and is
          // reported as a failed check, with the exception text as the message.
          int version = Integer.parseInt(reader.readLine().trim());
          String line;
          // The remaining lines are joined with no separator into the message passed with the
          // result.
          while ((line = reader.readLine()) != null)
            message = message + line;
          reader.close();
          int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
          // Newer only when strictly greater: server 12 against installed 12 gives false.
          valid = version > current;
        } catch (Exception e) {
          message = e.toString();
        }
        final boolean result = valid;
        final String text = message;
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onCheckResult(result, text);
          }
        });
      }
    }).start();
  }

  /**
   * Reports onProgress(0-100) while the package downloads, then onDownloadResult.
   */
  public void download() {
    new Thread(new Runnable() {
      @Override
      public void run() {
        // Starts true and turns false only when an exception is caught.
        boolean valid = true;
        String message = "";
        try {
          HttpURLConnection conn = (HttpURLConnection) new URL(AppConstants.UPDATE_URL + "/app.apk").openConnection();
          // -1 when the server sends no length; in that case no progress is reported.
          int length = conn.getContentLength();
          InputStream in = conn.getInputStream();
          FileOutputStream out = new FileOutputStream(file);
          byte[] buffer = new byte[4096];
          int total = 0;
          int n;
          while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
            total += n;
            if (length > 0) {
              // Long arithmetic keeps total*100 from overflowing int on large files; e.g. 2048 of
              // 8192 bytes gives 25.
              final int percent = (int) (total * 100L / length);
              // percent is a new final value for each chunk, so each posted Runnable reports the
              // value of that moment.
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.onProgress(percent);
                }
              });
            }
          }
          out.close();
          in.close();
        } catch (Exception e) {
          valid = false;
          message = e.toString();
        }
        final boolean result = valid;
        final String text = message;
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onDownloadResult(result, text);
          }
        });
      }
    }).start();
  }

  /**
   * Opens the downloaded package in the system installer.
   */
  public void install() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(this.file), "application/vnd.android.package-archive");
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.context.startActivity(intent);
  }
}
