/*
 * Gson TypeToken subclass that records the full generic type ArrayList of TriggerItem, so that
 * type is still known at runtime.
 */
package com.mellavex.autowhatsapptriggers;

import java.util.ArrayList;

import triggers.TriggerItem;
import com.google.gson.reflect.TypeToken;

class ActionListHolder extends TypeToken<ArrayList<TriggerItem>> {
    public ActionListHolder() {
    }
}
