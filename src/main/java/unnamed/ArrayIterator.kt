/*
 * Walks an array front to back, turning an out-of-range read into NoSuchElementException.
 */
package unnamed

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index: Int = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try
        {
            return array[index++]
        }
        catch (e: ArrayIndexOutOfBoundsException)
        {
            // Undoes the post-increment so a failed next leaves the position unchanged.
            index--
            throw NoSuchElementException(e.message)
        }

    }
}
