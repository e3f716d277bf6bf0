/*
 * Declares backend calls relative to the client's base URL: two GETs with query parameters, and a
 * POST that sends a Gson-encoded body.
 */
package app.network;

import app.billing.data.PurchaseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    @GET("verify/referrer")
    Call<Void> verifyReferrer(@Query("installationId") String installationId, @Query("referrer") String referrer, @Query("time") long time);

    @GET("fcm/token")
    Call<Void> sendFcmToken(@Query("installationId") String installationId, @Query("fcmToken") String token);

    @POST("verify/purchase")
    Call<String> verifyPurchase(@Body PurchaseData data);

}
