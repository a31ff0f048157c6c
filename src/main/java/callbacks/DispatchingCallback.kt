package callbacks

import android.content.SharedPreferences

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * One callback object for many interfaces: [vClass] selects the behaviour and [i] is the
 * object each call is forwarded to.
 */
public class DispatchingCallback(val i: Any?, val vClass: Int) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {
        val item = i as SharedPreferences
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if (list.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                val editor = item.edit()
                editor.putBoolean("subscription_activated", true)
                editor.putBoolean("remove_ads", true)
                editor.commit()
                for (purchase in list) {

                }
            } else {
                val editor = item.edit()
                editor.putBoolean("subscription_activated", false)
                editor.putBoolean("remove_ads", false)
                editor.commit()
            }
        }
    }
}
