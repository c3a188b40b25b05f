/*
 * Keeps comparable nodes in an array-backed binary min-heap where each node records its own slot
 * and its owning heap, so remove can reach a node directly without a search. add and removeAt
 * change the size, place or pull out the element, then restore order with siftUp or siftDown, and
 * swap keeps each moved node's index matched to its array slot. remove, poll and peekSynchronized
 * lock on the heap instance, while add, peek and the sift helpers take no lock.
 */
package unnamed

import java.util.Arrays

/**
 * Binary min-heap whose elements keep track of their own position,
 * so that any element can be removed by its index.
 */
open class IndexedMinHeap<T> where T : IndexedHeapNode, T : Comparable<T> {

    /**
     * Volatile so that size() reads see the last written count across threads; slots at or beyond
     * this count hold null.
     */
    @Volatile
    private var _size = 0
    @JvmField
    var heap: Array<T?>? = null

    /**
     * Precondition: the element belongs to no heap, which is checked only when assertions are on;
     * it is appended at slot size() and then sifted up.
     */
    fun add(element: T) {
        if (DebugConfig.assertionsEnabled && element.heap != null) throw AssertionError()
        element.heap = this
        val array = ensureCapacity()
        val next = size()

        _size = next + 1
        array[next] = element
        element.index = next
        siftUp(next)
    }

    fun peek(): T? {
        return (heap ?: return null)[0]
    }

    fun size() = _size

    fun isEmpty() = size() == 0

    fun peekSynchronized(): T? {
        synchronized(this) {
            return peek()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun ensureCapacity(): Array<T?> {
        var array = heap
        if (array == null) {
            array = arrayOfNulls<IndexedHeapNode>(4) as Array<T?>
            heap = array
        } else if (size() >= array.size) {
            val newArray = Arrays.copyOf(array, size() * 2)
            heap = newArray
            array = newArray
        }
        return array
    }

    fun remove(element: T): Boolean {
        synchronized(this) {
            // A node whose heap is null is not stored in any heap, so nothing is removed.
            element.heap ?: return false
            val index = element.index
            if (DebugConfig.assertionsEnabled) {
                if (index < 0) throw AssertionError() // sanity check
            }
            removeAt(index)
            return true
        }
    }

    fun removeAt(index: Int): T {
        if (DebugConfig.assertionsEnabled) {
            if (size() <= 0) throw AssertionError()
        }
        val array = heap!!
        setSize(size() - 1)
        if (index < size()) {
            // Move the last element into the vacant spot
            // and move it to its place
            swap(index, size())
            // The last element moved into the gap may be smaller than its new parent (index 5 has
            // parent 2), so it moves up; otherwise it may need to move down.
            val parent = (index - 1) / 2
            if (index > 0 && array[index]!! < array[parent]!!) {
                swap(index, parent)
                siftUp(parent)
            } else {
                siftDown(index)
            }
        }
        // After the swap, the removed element sits in the old last slot, which is then cleared and
        // detached from this heap.
        val result = array[size()]
        if (DebugConfig.assertionsEnabled) {
            if (result!!.heap !== this) throw AssertionError()
        }

        result!!.heap = null
        result.index = -1
        array[size()] = null
        return result
    }

    fun poll(): T? {
        synchronized(this) {
            return if (size() > 0) removeAt(0) else null
        }
    }

    fun setSize(value: Int) {
        _size = value
    }

    fun siftDown(from: Int) {
        var i: Int = from
        while (true) {
            var left = 2 * i + 1
            if (left >= size()) { // sift down is done
                break
            }

            val heap = heap!!
            // pick the smaller of the two children
            if (left + 1 < size() && heap[left + 1]!! < heap[left]!!)
                left++

            if (heap[i]!! <= heap[left]!!) break // sift down is done
            swap(i, left)
            i = left
        }
    }

    fun siftUp(from: Int) {
        var i = from
        while (i > 0) {
            val heap = heap!!
            val parent = (i - 1) / 2

            if (heap[parent]!! <= heap[i]!!) break // sift up is done
            swap(i, parent)
            i = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val heap = heap!!
        val toSwap = heap[j]!!
        val toKeep = heap[i]!!

        heap[i] = toSwap
        heap[j] = toKeep

        // Indexes are updated on every move so that remove can find nodes in place.
        toSwap.index = i
        toKeep.index = j
    }
}
