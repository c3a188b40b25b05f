package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.util.Pair;

/**
 * Similar to {@link Pair} but both values are mutable.
 * <p>
 * Instances of this class are not thread safe. Atomicity must be enforced by callers where necessary.
 * @param <T>
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class MutablePair<T> {
	@Nullable
	public T first;
	@Nullable
	public T second;

	/**
	 * Checks the two objects for equality by delegating to {@link Object#equals(Object)}.
	 * @param a
	 * 		the first object
	 * @param b
	 * 		the second object
	 *
	 * @return True if both are the same reference or both are non-null and equal to each other.
	 */
	public static boolean objectsEqual(Object a, Object b) {
		return a == b || (a != null && a.equals(b));
	}

	public void set(T first, T second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(@Nullable Object o) {
		if( !(o instanceof Pair) ) {
			return false;
		}
		Pair<?, ?> other = (Pair<?, ?>) o;
		return objectsEqual( other.first, first ) && objectsEqual( other.second, second );
	}

	@Override
	public int hashCode() {
		T _first = first;
		T _second = second;
		return (_first == null ? 0 : _first.hashCode()) ^ (_second == null ? 0 : _second.hashCode());
	}

	@Override
	public String toString() {
		return StringDecoder.decode("", "") + first + " " + second + StringDecoder.decode("", "");
	}
}
