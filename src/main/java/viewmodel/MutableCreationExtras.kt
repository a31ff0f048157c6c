/*
 * Holds a copy of another CreationExtras's entries that can be read and overwritten by key.
 */
package viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras,
) : CreationExtras() {

    init {
        (map as MutableMap<Key<*>, Any?>).putAll(initialExtras.map)
    }

    operator fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return map [key] as? T
    }

    /**
     * Setting null stores a null entry rather than removing the key.
     */
    operator fun <T> set(key: Key<T>, t: T?) {
        (map as MutableMap<Key<T>, T?>)[key] = t
    }
}
