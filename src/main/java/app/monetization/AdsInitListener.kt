/*
 * Once ad initialization finishes, shows a banner on the message-customizing screen and registers
 * the rewarded-video handler, but only while the stored remove_ads flag is not set.
 */
package app.monetization

import android.content.SharedPreferences
import com.appodeal.ads.Appodeal
import com.appodeal.ads.initializing.ApdInitializationCallback
import com.appodeal.ads.initializing.ApdInitializationError
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity

class AdsInitListener(private val prefs: SharedPreferences,
                      private val activity: CustomizeMessageActivity) : ApdInitializationCallback
{
    override fun onInitializationFinished(errors: List<ApdInitializationError>?) {
        // The errors list is not consulted, and a missing remove_ads key counts as false, so ads
        // show by default.
        if(!prefs.getBoolean("remove_ads", false)) {
            Appodeal.show(activity, Appodeal.BANNER_VIEW)
            Appodeal.setRewardedVideoCallbacks(WatermarkRewardListener(activity))
        }
    }
}
