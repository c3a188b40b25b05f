package unnamed

/** An iterator over a sequence of values of type `Char`. */
abstract class CharIterator : Iterator<Any?>, IteratorMarker {
    override fun next(): Any? = this.nextChar()

    /** Returns the next value in the sequence without boxing. */
    abstract fun nextChar(): Char
}
