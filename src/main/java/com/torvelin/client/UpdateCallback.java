/*
 * Updater calls onCheckStart on the caller's thread and posts every other call to the main thread.
 */
package com.torvelin.client;

/**
 * The app update: check started, download progress, check result, download result.
 */
public interface UpdateCallback {
  void onCheckStart();

  void onProgress(int value);

  void onCheckResult(Boolean valid, CharSequence message);

  void onDownloadResult(Boolean valid, CharSequence message);
}
