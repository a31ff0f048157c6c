/*
 * Makes the keyboard's Done action behave like the create button: the input is validated, then a
 * trigger is created or the name error is shown.
 */
package app.monetization

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.mellavex.autowhatsapptriggers.ui.CreateUpdateActivity

class CreateUpdateEditorActionListener(val activity: CreateUpdateActivity):
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if(actionId == EditorInfo.IME_ACTION_DONE){
            if(activity.isInputValid()){
                activity.firebaseAnalytics!!.logEvent("create_trigger", null)
                activity.createTrigger()
            }else{
                activity.binding.nameLayout.setErrorEnabled(true)
            }
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        return false
    }
}
