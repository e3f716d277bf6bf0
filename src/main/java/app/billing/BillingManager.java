package app.billing;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import app.billing.data.PurchaseData;
import app.network.ApiClient;
import app.ui.PrefsStore;
import app.zalrevan.AppLogger;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The premium entitlement. It follows the Play purchase that AppActivity hands to setPurchase:
 * premium while that purchase is the purchased "com.renneto.premium" product. The purchase is
 * kept in the prefs ("pj" json, "pg" signature) so the state holds until the next refresh; an
 * unacknowledged purchase is sent to the server's verify/purchase, which acknowledges it.
 */
public class BillingManager {
  public static final String SKU = "com.renneto.premium";

  public final Application application;
  public final MutableLiveData<Boolean> premiumData = new MutableLiveData<>(false);

  public BillingManager(Application application) {
    this.application = application;
  }

  public boolean isPremium() {
    return Boolean.TRUE.equals(premiumData.getValue());
  }

  /**
   * Restores the entitlement from the purchase stored by the last setPurchase.
   */
  public void loadFromStorage() {
    PrefsStore store = PrefsStore.getInstance(application);
    String json = store.prefs.getString("pj", null);
    Purchase purchase = null;
    if (json != null) {
      try {
        purchase = new Purchase(json, store.prefs.getString("pg", ""));
      } catch (JSONException ignored) {
      }
    }
    premiumData.setValue(entitles(purchase));
  }

  /**
   * A null purchase (nothing owned) ends the entitlement.
   */
  public void setPurchase(Purchase purchase) {
    boolean premium = entitles(purchase);
    PrefsStore store = PrefsStore.getInstance(application);
    if (premium) {
      store.prefs.edit().putString("pj", purchase.getOriginalJson()).putString("pg", purchase.getSignature()).apply();
      if (!purchase.isAcknowledged()) {
        PurchaseData data = new PurchaseData(store.prefs.getString("i", null), purchase.getPackageName(), SKU,
            purchase.getOrderId(), purchase.getPurchaseToken());
        new ApiClient(application).api.verifyPurchase(data).enqueue(new Callback<String>() {
          @Override
          public void onResponse(Call<String> call, Response<String> response) {
          }

          @Override
          public void onFailure(Call<String> call, Throwable throwable) {
            AppLogger.logException(throwable);
          }
        });
      }
    } else {
      store.prefs.edit().remove("pj").remove("pg").apply();
    }
    premiumData.setValue(premium);
  }

  public static boolean entitles(Purchase purchase) {
    return purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
        && purchase.getSkus().contains(SKU);
  }
}
