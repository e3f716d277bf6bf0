package com.renneto.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.network.ApiClient;
import app.ui.PrefsStore;

/**
 * Uploads the install referrer (queued by ReferrerTracker) to verify/referrer. Success is stored
 * as pref "rs", so AppActivity does not read the referrer again.
 */
public class ReferralWorker extends Worker {

  public ReferralWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    Data input = getInputData();
    try {
      if (new ApiClient(getApplicationContext()).api.verifyReferrer(input.getString("installationId"),
          input.getString("referrer"), input.getLong("time", 0L)).execute().isSuccessful()) {
        PrefsStore.getInstance(getApplicationContext()).prefs.edit().putBoolean("rs", true).apply();
        return Result.success();
      }
    } catch (IOException ignored) {
    }
    return Result.retry();
  }
}
