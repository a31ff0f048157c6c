/*
 * Records whether a successful purchases query found a completed purchase. The answer goes into
 * two boolean preferences, which are always set together to the same value, in the preferences
 * object the callback was built with.
 */
package callbacks

import android.content.SharedPreferences

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * The subscription check's purchases callback: [kind] names the behaviour (0, the only one) and
 * [target] is the object each call works on, the preferences that take the result.
 */
public class DispatchingCallback(val target: Any?, val kind: Int) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        // The target must be SharedPreferences, or this cast throws ClassCastException.
        val preferences = target as SharedPreferences
        // A failed query leaves both stored flags as they were.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // One PURCHASED entry is enough; an empty list or only pending purchases clears both
            // flags.
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                val editor = preferences.edit()
                editor.putBoolean("subscription_activated", true)
                editor.putBoolean("remove_ads", true)
                // commit writes synchronously before the callback returns.
                editor.commit()
            } else {
                val editor = preferences.edit()
                editor.putBoolean("subscription_activated", false)
                editor.putBoolean("remove_ads", false)
                editor.commit()
            }
        }
    }
}
