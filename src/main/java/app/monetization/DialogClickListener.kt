/*
 * Dialog button handler: kind 0 logs an event and asks for background location, kind 1 logs an
 * event and shows a rewarded video, and other kinds do nothing.
 */
package app.monetization

import android.content.DialogInterface
import com.appodeal.ads.Appodeal
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity

class DialogClickListener(val target: Any, val kind: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Kinds 0 and 1 need a CustomizeMessageActivity target.
        when (kind) {
            0 -> {
                (target as CustomizeMessageActivity).run {
                    firebaseAnalytics!!.logEvent("background_location", null)
                    requestBackgroundLocation()
                }
            }
            1 -> {
                (target as CustomizeMessageActivity).run {
                    firebaseAnalytics!!.logEvent("show_reward", null)
                    // The video is shown only if the rewarded video type is both initialized and
                    // loaded. Otherwise the click only logs the event.
                    if(Appodeal.isInitialized(Appodeal.REWARDED_VIDEO) && Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)){
                        Appodeal.show(this, Appodeal.REWARDED_VIDEO)
                    }
                }

            }
        }
    }
}
