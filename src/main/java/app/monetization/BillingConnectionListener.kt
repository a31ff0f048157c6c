/*
 * Connects the subscription screen to the billing service. When setup succeeds, it queries details
 * for the activity's single subscription product and passes the result to a
 * BillingResponseListener with request type 0, which puts the price on the button. When the
 * service disconnects, it asks the activity to reconnect. The activity's billingClient must
 * already exist by the time setup completes.
 */
package app.monetization

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.mellavex.autowhatsapptriggers.ui.SubscriptionActivity
import collections.ListUtils

class BillingConnectionListener(private val activity: SubscriptionActivity) : BillingClientStateListener {

    /**
     * Counts disconnects since the last successful setup, and is reset to zero on an OK result.
     */
    private var retryCount: Int = 0

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if(billingResult.responseCode == BillingResponseCode.OK){
            retryCount = 0
            Log.e("hello", "!!! Getting available products to buy ...")
            val queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                    .setProductList(
                        ListUtils.listOf(
                            QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(activity.productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build()
                        )
                    )
                    .build()
            activity.billingClient!!.queryProductDetailsAsync(queryProductDetailsParams, BillingResponseListener(activity, 0))
        }
    }

    override fun onBillingServiceDisconnected() {
        // Incrementing before the check lets disconnects 1 to 3 reconnect, while a fourth
        // disconnect with no OK setup in between stops retrying.
        retryCount++
        if(retryCount <= 3){
            activity.startConnection()
        }
    }
}
