/*
 * Handles the billing callbacks of the subscription screen. A product-details result either labels
 * the purchase button with the monthly price (request type 0) or launches the purchase flow. A
 * purchase query passes purchased, unacknowledged items to the activity. A successful
 * acknowledgement stores the subscription and ad-removal flags and closes the screen. Only the
 * product-details callback looks at requestType.
 */
package app.monetization

import android.util.Log
import util.PreferencesHelper
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.mellavex.autowhatsapptriggers.ui.SubscriptionActivity
import immutable.ProductDetailsListFactory
import runnable.ActivityRunnable
import com.mellavex.autowhatsapptriggers.R

class BillingResponseListener(private val activity: SubscriptionActivity,
                              private val requestType: Int)
    : ProductDetailsResponseListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: MutableList<ProductDetails>) {
        // 0 shows the monthly price on the button, any other type starts the purchase flow
        when(requestType){
            0 -> {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // Only the entry whose id matches activity.productId updates the button, and
                    // if several matched, the last one sets the text.
                    for (productDetails in productDetailsList) {
                        if (productDetails.productId == activity.productId) {
                            // Uses the first pricing phase of the first offer. The label joins the
                            // go_premium string, the formatted price and the month string, so a
                            // price of 4.99 gives "<go_premium> | 4.99/<month>".
                            val pricingPhases = productDetails.subscriptionOfferDetails?.get(0)?.pricingPhases
                            val pricingPhase = pricingPhases!!.pricingPhaseList[0]
                            val formattedPrice = pricingPhase?.formattedPrice.toString()
                            val subscribeText = activity.getString(R.string.go_premium) + " | " + formattedPrice + "/" + activity.getString(R.string.month)
                            activity.binding.button.text = subscribeText
                        }
                    }
                } else {
                    Log.e("Hello", "!!!Error getting available Products to buy: ${billingResult.responseCode} ${billingResult.debugMessage}")
                }
            }
            else -> {
                // An empty list starts nothing, and otherwise only the first product and its first
                // offer token go into the flow parameters.
                if(productDetailsList.size>0) {
                    val productDetails = productDetailsList[0]
                    val offerDetails = productDetails.subscriptionOfferDetails
                    val productDetailsParamsList =
                        ProductDetailsListFactory.of(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerDetails!![0].offerToken)
                                .build()
                        )
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    // The ?. call skips the launch when billingClient is null.
                    activity.billingClient?.launchBillingFlow(activity, billingFlowParams)
                }
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if(billingResult.responseCode == BillingResponseCode.OK){
            for(purchase in purchases){
                // Only completed purchases that are not yet acknowledged are handed on, so pending
                // or already acknowledged ones are left alone on repeated queries.
                if(purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged)
                    activity.handlePurchase(purchase)
            }
        }
    }

    /**
     * A non-OK acknowledgement changes nothing, so neither flag is written and the screen stays
     * open.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if(billingResult.responseCode == BillingResponseCode.OK){
            // Posts ActivityRunnable with code 14 to the UI thread before the flags are written
            // and the activity finishes.
            activity.runOnUiThread(ActivityRunnable(activity, 14))
            // commit writes synchronously, so both flags are stored before finish is called;
            // remove_ads is the flag AdsInitListener checks to skip ads.
            PreferencesHelper.getPreferences(activity).edit().apply(){
                putBoolean("subscription_activated", true)
                putBoolean("remove_ads", true)
            }.commit()
            activity.finish()
        }
    }
}
