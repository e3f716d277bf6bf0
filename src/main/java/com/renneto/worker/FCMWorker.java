/*
 * Sends the installation id and push token carried in the work input to the server on
 * WorkManager's background thread. It finishes only when the call's response is successful, and
 * asks WorkManager to retry otherwise.
 */
package com.renneto.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.IOException;

import app.network.ApiClient;

/**
 * Uploads a new push token (queued by AppFirebaseMessagingService.onNewToken) to fcm/token.
 */
public class FCMWorker extends Worker {

  public FCMWorker(@NonNull Context context, @NonNull WorkerParameters params) {
    super(context, params);
  }

  @NonNull
  @Override
  public Result doWork() {
    Data input = getInputData();
    try {
      if (new ApiClient(getApplicationContext()).api.sendFcmToken(input.getString("installationId"),
          input.getString("fcmToken")).execute().isSuccessful()) {
        return Result.success();
      }
    } catch (IOException ignored) {
    }
    // Reached on a rejected response and on an IOException alike, so neither drops the token.
    return Result.retry();
  }
}
