package app.core;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.renneto.AppActivity;

import java.util.List;

/**
 * Starts the Play purchase of the premium SKU once its details arrive; the result comes back to
 * AppActivity.onPurchasesUpdated. Without details the user is told that the store is unavailable.
 */
public class SkuCallback implements SkuDetailsResponseListener {
  public final AppActivity activity;

  public SkuCallback(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()) {
      activity.billingClient.launchBillingFlow(activity,
          BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build());
      return;
    }
    activity.showMessageDialog("Renneto Premium", "The store is not available. Please try again later.", false, null);
    activity.logSelectContentEvent(FirebaseAnalytics.Event.SELECT_CONTENT, "sku_" + billingResult.getResponseCode());
  }
}
