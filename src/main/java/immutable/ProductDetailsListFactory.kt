package immutable

object ProductDetailsListFactory {
    fun <T> of(vararg items: T): List<T> = items.toList()
}
