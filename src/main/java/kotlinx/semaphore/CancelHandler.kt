/*
 * Cancellation handler for a semaphore waiter. Kind 0 cancels the waiter's value through the
 * owner, and other kinds first store that value with the owner's updater.
 */
package kotlinx.semaphore

class CancelHandler(
        val owner: SemaphoreImpl,
        val waiter: SemaphoreWaiter,
        val kind: Int
) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        when (kind) {
            0 -> {
                owner.cancelWaiter(waiter.value)
            }
            else -> {
                // Stores the waiter's value in the owner before cancelling it.
                SemaphoreImpl.updater.set(owner, waiter.value)
                owner.cancelWaiter(waiter.value)
            }
        }
    }
}
