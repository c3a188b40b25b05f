/*
 * Groups values under keys and keeps the groups in a circular doubly linked list around a sentinel
 * head, ordered by use. get moves a key's group to head.prev and takes its newest value. put
 * appends a value and places any new group at head.next. removeLast drains values starting from
 * head.next and drops groups that are empty. keyToEntry mirrors the list, so each key has one
 * entry.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends PoolableKey, V> {
    public final LinkedEntry<K, V> head = new LinkedEntry<>();
    public final Map<K, LinkedEntry<K, V>> keyToEntry = new HashMap<>();

    /**
     * On a fresh entry, whose next and prev both point to itself, this unlink is a no-op. That
     * lets makeHead and makeTail accept new entries.
     */
    public static <K, V> void removeEntry(LinkedEntry<K, V> entry) {
        entry.next.prev = entry.prev;
        entry.prev.next = entry.next;
    }

    public static <K, V> void insertEntry(LinkedEntry<K, V> entry) {
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    @Nullable
    public V get(K key) {
        // A miss still creates and registers an empty entry, then returns null after moving it to
        // the recent end. On a hit, the passed key is given to offer() because the stored entry
        // keeps its own key.
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }

        makeHead(entry);

        return entry.poll();
    }

    /**
     * Links the entry just before head. Example: with head, A, B in order, makeHead(A) leaves
     * head.next = B and head.prev = A.
     */
    public final void makeHead(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.next = head;
        entry.prev = head.prev;
        insertEntry(entry);
    }

    public final void makeTail(LinkedEntry<K, V> entry) {
        removeEntry(entry);
        entry.next = head.next;
        entry.prev = head;
        insertEntry(entry);
    }

    public void put(K key, V value) {
        LinkedEntry<K, V> entry = keyToEntry.get(key);
        if (entry == null) {
            entry = new LinkedEntry<>(key);
            makeTail(entry);
            keyToEntry.put(key, entry);
        } else {
            key.offer();
        }

        entry.add(value);
    }

    @Nullable
    public V removeLast() {
        // Scans from the least recently used end. When a group is empty, it is unlinked, removed
        // from the map and its key offered, and the scan continues. Null is returned only after
        // every group has been drained and removed.
        LinkedEntry<K, V> last = head.next;
        while (!last.equals(head)) {
            V removed = last.poll();
            if (removed != null) {
                return removed;
            }

            removeEntry(last);
            keyToEntry.remove(last.key);

            last.key.offer();

            last = last.next;
        }

        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(StringDecoder.decode("", ""));
        boolean hadAtLeastOneItem = false;
        // Walks backwards from head.prev, so the most recent group prints first. The delete after
        // the loop strips the separator appended after the last item.
        for (LinkedEntry<K, V> current = head.prev; !current.equals(head); current = current.prev) {
            hadAtLeastOneItem = true;
            sb.append('{').append(current.key).append(':').append(current.size()).append(StringDecoder.decode("", ""));
        }
        if (hadAtLeastOneItem) {
            sb.delete(sb.length() - 2, sb.length());
        }
        return sb.append(StringDecoder.decode("", "")).toString();
    }

    public static class LinkedEntry<K, V> {
        public final K key;
        public LinkedEntry<K, V> next = this;
        public LinkedEntry<K, V> prev = this;
        public List<V> values;

        public LinkedEntry() {
            this(null);
        }

        public LinkedEntry(K key) {
            this.key = key;
        }

        public void add(V value) {
            if (values == null) {
                values = new ArrayList<>();
            }

            values.add(value);
        }

        @Nullable
        public V poll() {
            // Values are taken from the end of the list, so within one key the most recently added
            // value comes out first.
            int valueCount = size();
            return valueCount > 0 ? values.remove(valueCount - 1) : null;
        }

        public int size() {
            return values != null ? values.size() : 0;
        }
    }
}
