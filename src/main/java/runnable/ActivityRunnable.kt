package runnable

import android.app.Activity
import android.widget.Toast
import com.mellavex.autowhatsapptriggers.R

/**
 * Work posted to an activity's UI thread; [kind] 14 tells the user that the subscription is active.
 */
class ActivityRunnable(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 14) {
            Toast.makeText(activity, R.string.subscription_active, Toast.LENGTH_LONG).show()
        }
    }
}
