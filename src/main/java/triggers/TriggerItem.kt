package triggers

import com.mellavex.autowhatsapptriggers.models.SaveCustomeMessage

/**
 * A stored trigger. It adds nothing to [SaveCustomeMessage], so the stored list is directly the
 * main screen's list of saved messages.
 */
class TriggerItem(name: String, message: String) : SaveCustomeMessage(name, message)
