package app.callback;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.sybetec.aktuel.MainActivity;

import java.util.Collections;

/**
 * Billing connection of MainActivity. Once set up it asks for the details of the remove-ads product
 * (they arrive in MainActivity.onProductDetailsResponse) and marks billing as ready; a lost
 * connection is retried a few times.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    /**
     * Counts consecutive disconnects. Only a successful setup resets the counter, so at most three
     * reconnects follow without one.
     */
    public static final int MAX_RETRIES = 3;
    public final MainActivity target;

    // The caller's kind number picks nothing: this class is only the connection listener.
    public BillingConnectionListener(MainActivity target, int kind) {
        this.target = target;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult setupResult) {
        // Any result code other than OK does nothing at all, so neither onBillingReady nor the
        // retry counter reset runs.
        if (setupResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            MainActivity activity = target;
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(activity.removeAdSku)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            QueryProductDetailsParams queryParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(Collections.singletonList(product))
                    .build();
            // activity receives the product details asynchronously, so onBillingReady runs before
            // they arrive.
            activity.billingClient.queryProductDetailsAsync(queryParams, activity);
            activity.onBillingReady();
            activity.connectionRetryCount = 0;
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // The flag drops at once. Past MAX_RETRIES it stays false and no further reconnect starts
        // from here.
        target.billingConnected = false;
        if (target.connectionRetryCount < MAX_RETRIES) {
            target.connectionRetryCount++;
            target.startBillingConnection();
        }
    }
}
