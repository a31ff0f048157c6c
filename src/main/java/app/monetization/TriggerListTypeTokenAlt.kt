/*
 * Captures the generic type ArrayList<TriggerItem> so Gson can deserialize trigger lists.
 */
package app.monetization

import com.google.gson.reflect.TypeToken
import triggers.TriggerItem
import java.util.ArrayList

class TriggerListTypeTokenAlt : TypeToken<ArrayList<TriggerItem>>()
