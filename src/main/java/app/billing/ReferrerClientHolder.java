package app.billing;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;

/**
 * Holds the Play install-referrer client for one connection.
 */
public class ReferrerClientHolder {
  public final InstallReferrerClient client;

  public ReferrerClientHolder(Context context) {
    client = InstallReferrerClient.newBuilder(context).build();
  }

  public interface ReferrerCallback {
    void onFailure(int code);

    void onReferrerReceived(String campaign, long time);
  }
}
