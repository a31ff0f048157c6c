package app.collections

import storage.StorageManager
import storage.StorageManagerImpl
import sam.SamWithReceiverResolvers
import java.util.concurrent.ConcurrentHashMap

class SamResolverHolder(
    storageManager: StorageManager,
    samWithReceiverResolvers: SamWithReceiverResolvers
) {

    var items: Iterable<*>? = null

    init {
        // A concurrent map is created with the storage manager's settings but is not kept.
        (storageManager as StorageManagerImpl).javaClass
        ConcurrentHashMap<Any, Any>(3, 1.0f, 2)
    }
}
