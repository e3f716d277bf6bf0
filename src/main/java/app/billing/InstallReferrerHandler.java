package app.billing;

import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

/**
 * Reads the install referrer once the connection is up and hands it to the callback; a failed
 * setup hands on its response code.
 */
public class InstallReferrerHandler implements InstallReferrerStateListener {
  public final ReferrerClientHolder holder;
  public final ReferrerClientHolder.ReferrerCallback callback;

  public InstallReferrerHandler(ReferrerClientHolder holder, ReferrerClientHolder.ReferrerCallback callback) {
    this.holder = holder;
    this.callback = callback;
  }

  @Override
  public void onInstallReferrerSetupFinished(int responseCode) {
    if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) {
      callback.onFailure(responseCode);
      return;
    }
    try {
      ReferrerDetails details = holder.client.getInstallReferrer();
      callback.onReferrerReceived(details.getInstallReferrer(), details.getReferrerClickTimestampSeconds());
    } catch (RemoteException e) {
      callback.onFailure(InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }
    holder.client.endConnection();
  }

  @Override
  public void onInstallReferrerServiceDisconnected() {
  }
}
