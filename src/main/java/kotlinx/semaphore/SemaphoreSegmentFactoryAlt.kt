package kotlinx.semaphore

/**
 * Creates the segment with the given id that follows [prev].
 */
object SemaphoreSegmentFactoryAlt : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    /**
     * Every new segment gets 0 as its third argument; prev may be null.
     */
    override fun invoke(id:Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)
}
