/*
 * Grants watermark removal when a rewarded video plays to the end. It stores remove_watermark,
 * hides the watermark button and, if the screen is still active, shows a congratulation dialog.
 * Every other ad event is ignored.
 */
package app.monetization

import android.app.AlertDialog
import android.view.View
import util.PreferencesHelper
import com.appodeal.ads.RewardedVideoCallbacks
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity
import com.mellavex.autowhatsapptriggers.R

class WatermarkRewardListener(private val activity: CustomizeMessageActivity) : RewardedVideoCallbacks {

    override fun onRewardedVideoLoaded(isPrecache: Boolean) {}

    override fun onRewardedVideoFailedToLoad() {}

    override fun onRewardedVideoShown() {}

    override fun onRewardedVideoShowFailed() {}

    override fun onRewardedVideoFinished(amount: Double, currency: String) {
        // Persisted with commit before any UI change, so the reward is kept even when no dialog
        // appears.
        PreferencesHelper.getPreferences(activity).edit().putBoolean("remove_watermark", true).commit()
        activity.binding.watermarkButton.visibility = View.GONE
        // The dialog is skipped while the activity is finishing, so it is never built on a closing
        // window.
        if (!activity.isFinishing) {
            AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.congrats))
                .setMessage(activity.getString(R.string.watermark_removed_message))
                .setPositiveButton(activity.getString(R.string.thanks), null)
                .setIcon(android.R.drawable.ic_dialog_info)
                .show()
        }
    }

    override fun onRewardedVideoClosed(finished: Boolean) {}

    override fun onRewardedVideoExpired() {}

    override fun onRewardedVideoClicked() {}
}
