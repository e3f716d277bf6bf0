package app.billing.data;

/**
 * Body of POST verify/purchase, serialised by Gson: one Play purchase for the server to verify
 * and acknowledge.
 */
public class PurchaseData {
  public final String installationId;
  public final String packageName;
  public final String productId;
  public final String orderId;
  public final String purchaseToken;

  public PurchaseData(String installationId, String packageName, String productId, String orderId,
      String purchaseToken) {
    this.installationId = installationId;
    this.packageName = packageName;
    this.productId = productId;
    this.orderId = orderId;
    this.purchaseToken = purchaseToken;
  }
}
