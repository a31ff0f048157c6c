/*
 * Handles the message screen's buttons by kind: 0 and 1 run the primary action, 2 shows the bonus
 * dialog, 3 opens the store page, 4 opens the subscription screen, and any other kind asks for
 * background location.
 */
package app.monetization

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.mellavex.autowhatsapptriggers.R
import com.mellavex.autowhatsapptriggers.ui.CustomizeMessageActivity
import com.mellavex.autowhatsapptriggers.ui.SubscriptionActivity

class CustomizeMessageClickListener(val activity: CustomizeMessageActivity, val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                activity.onPrimaryAction()
            }
            1 -> {
                activity.onPrimaryAction()
            }
            2 -> {
                activity.firebaseAnalytics!!.logEvent("bonus_btn_clicked", null)
                val adb = AlertDialog.Builder(activity)
                adb.setTitle(activity.getString(R.string.bonus_dialog_title))
                adb.setMessage(activity.getString(R.string.bonus_dialog_content))
                // The OK button uses DialogClickListener kind 1, which shows a rewarded video when
                // one is ready.
                adb.setPositiveButton(activity.getString(R.string.ok), DialogClickListener(activity, 1))
                adb.setIcon(android.R.drawable.ic_dialog_alert)
                adb.show()
            }
            3 -> {
                // The market scheme opens the store app. If no app handles it, the same page opens
                // as a web URL.
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
                } catch (ex: ActivityNotFoundException) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
                }
            }
            4 -> {
                activity.firebaseAnalytics!!.logEvent("premium_screen", null)
                // Launching through subscriptionLauncher means the activity receives the
                // subscription screen's result.
                activity.subscriptionLauncher!!.launch(Intent(activity, SubscriptionActivity::class.java))
            }
            else -> {
                activity.requestBackgroundLocation()
            }
        }
    }
}
