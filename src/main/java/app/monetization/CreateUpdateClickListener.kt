/*
 * Handles a button in the trigger editor: mode 0 validates the input and creates a trigger, and
 * any other mode deletes the trigger named in the input, saves, and closes.
 */
package app.monetization

import android.view.View
import com.mellavex.autowhatsapptriggers.ui.CreateUpdateActivity

class CreateUpdateClickListener(val activity: CreateUpdateActivity, val mode:Int):
    View.OnClickListener {
    override fun onClick(view: View?) {
        when(mode){
            0 -> {
                // Invalid input only turns on the error state of the name field; nothing is
                // created.
                if(activity.isInputValid()){
                    activity.firebaseAnalytics!!.logEvent("create_trigger", null)
                    activity.createTrigger()
                }else{
                    activity.binding.nameLayout.setErrorEnabled(true)
                }
            }
            else -> {
                // Only the first trigger whose name matches is removed. The break stops iteration
                // right after removeAt, so the loop never goes on over the changed list.
                for((index, trigger) in activity.triggers!!.withIndex()){
                    if(trigger.name == activity.binding.nameInput.text.toString()){
                        activity.triggers!!.removeAt(index)
                        break
                    }
                }
                // The triggers are saved and the screen closes even when no name matched.
                activity.saveTriggers()
                activity.finish()
            }
        }
    }
}
