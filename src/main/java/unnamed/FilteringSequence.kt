/*
 * Lazily yields only the source items for which predicate's result equals sendWhen, so one class
 * serves both to keep and to drop items. Each iterator owns its own source iterator. A state field
 * caches one look-ahead item, so hasNext can be called repeatedly without consuming anything.
 */
package unnamed

internal class FilteringSequence<T>(
    private val sequence: ItemSequence<T>,
    private val sendWhen: Boolean,
    private val predicate: PredicateFunction<T, Boolean>
) : ItemSequence<T> {

    override operator fun iterator(): Iterator<T> = object : Iterator<T>, IteratorMarker {
        val iterator: Iterator<T> = sequence.iterator()
        var nextItem: T? = null

        // -1 = not computed yet, 0 = done, 1 = item found
        var state = -1

        private fun findNext() {
            while (iterator.hasNext()) {
                val item: T = iterator.next()
                if (predicate.invoke(item) == sendWhen) {
                    nextItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1)
                findNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1) {
                findNext()
            }
            if (state == 0) {
                throw NoSuchElementException()
            }

            val result = nextItem as T
            nextItem = null

            // Resetting to -1 makes the next hasNext or next fetch a fresh item.
            state = -1

            return result;
        }
    }

}
