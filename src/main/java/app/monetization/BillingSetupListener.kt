/*
 * Waits for the billing connection to be set up and, on success, asks for the user's subscription
 * purchases; the results go to a DispatchingCallback built with the given preferences.
 */
package app.monetization

import android.content.SharedPreferences
import callbacks.DispatchingCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryPurchasesParams
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity

class BillingSetupListener(val preferences: SharedPreferences, val activity: CustomizeMessageActivity): BillingClientStateListener {
    override fun onBillingServiceDisconnected() {

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any response code other than OK skips the query. A null billingClient on the activity
        // also skips it, through the safe call.
        if(billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            // The BillingClient is ready. You can begin querying purchases here.
            activity.billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build(), DispatchingCallback(preferences, 0))
        }
    }
}
