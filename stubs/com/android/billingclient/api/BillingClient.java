// Stand-in for Google Play Billing's client (not served here; see README). It answers unpaid: the store
// holds no purchase unless a test adds one with addPurchase, and every purchase flow is cancelled by the user.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** The formatted price of the one monthly offer the store knows for any queried product. */
    public static String monthlyPrice = "$0.99";
    /** False stands for a store service that drops every connection. */
    public static boolean serviceAvailable = true;
    /** The store's purchases, shared by every client as the real store's are. */
    public static final List<Purchase> purchases = new ArrayList<>();

    public int connectionAttempts;
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static void addPurchase(String productId) {
        purchases.add(new Purchase(productId, "token-" + productId + "-" + purchases.size()));
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Calls back at once on the calling thread, while Play Billing reports the setup result later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        connectionAttempts++;
        if (serviceAvailable) {
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        } else {
            stateListener.onBillingServiceDisconnected();
        }
    }

    /**
     * Returns one offer at monthlyPrice for every product asked for, known or not, without any
     * connection.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            found.add(new ProductDetails(product.productId, monthlyPrice));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    /**
     * Never shows a purchase screen: every flow ends as USER_CANCELED, which is sent to the
     * listener at once.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
            Log.i("BillingClient", "Purchase flow for " + item.productDetails.getProductId() + ": cancelled by the user");
        }
        BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED, "User cancelled");
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    /**
     * Ignores the product type in params, unlike Play Billing, which filters by it.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<>(purchases));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
                responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
                return;
            }
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase"));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even without a listener, where Play Billing throws.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int USER_CANCELED = 1;
        public static final int OK = 0;
        public static final int ITEM_NOT_OWNED = 8;
    }
}
