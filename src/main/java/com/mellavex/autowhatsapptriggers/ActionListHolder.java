package com.mellavex.autowhatsapptriggers;

import java.util.ArrayList;

import triggers.TriggerItem;
import typeinfo.TypeCapture;

/**
 * Subclassing keeps the full ArrayList<TriggerItem> type in the superclass signature, despite
 * erasure.
 */
class ActionListHolder extends TypeCapture<ArrayList<TriggerItem>> {
    public ActionListHolder() {
    }
}
