/*
 * Provides one ReentrantLock per string key, created on demand and dropped once nobody holds or
 * waits for it. lock records the caller in the key's entry under the manager's monitor, and only
 * then blocks on the entry's lock outside that monitor. unlock decrements the count and, at zero,
 * unmaps the entry and returns it to a small pool before releasing the lock. Each lock call must
 * be matched by an unlock of the same key on the same thread, because ReentrantLock.unlock
 * requires the owning thread.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class KeyedLockManager {
    public final Map<String, LockEntry> lockEntries = new HashMap<>();
    public final LockEntryPool pool = new LockEntryPool();

    public void lock(String key) {
        LockEntry entry;
        synchronized (this) {
            entry = this.lockEntries.get(key);
            if (entry == null) {
                entry = this.pool.obtain();
                this.lockEntries.put(key, entry);
            }

            // The count includes threads still waiting and reentrant calls, so the entry stays
            // mapped while anyone may still use it.
            ++entry.holdCount;
        }

        // Blocking happens outside the synchronized block; waiting while holding the monitor would
        // stall lock and unlock for every other key.
        entry.lock.lock();
    }

    public void unlock(String key) {
        LockEntry entry;
        synchronized (this) {
            // Unlocking a key that has no entry fails the null check.
            entry = Preconditions2.checkNotNull(this.lockEntries.get(key));
            if (entry.holdCount < 1) {
                StringBuilder message = new StringBuilder();
                message.append(StringDecoder.a("", ""));
                message.append(key);
                message.append(StringDecoder.a("", ""));
                message.append(entry.holdCount);
                throw new IllegalStateException(message.toString());
            }

            --entry.holdCount;
            if (entry.holdCount == 0) {
                LockEntry removed = this.lockEntries.remove(key);
                // The entry removed from the map must be the one just decremented; any other entry
                // throws.
                if (!removed.equals(entry)) {
                    StringBuilder message = new StringBuilder();
                    message.append(StringDecoder.a("", ""));
                    message.append(entry);
                    message.append(StringDecoder.a("", ""));
                    message.append(removed);
                    message.append(StringDecoder.a("", ""));
                    message.append(key);
                    throw new IllegalStateException(message.toString());
                }

                this.pool.release(removed);
            }
        }

        entry.lock.unlock();
    }

    public static class LockEntry {
        public int holdCount;
        public final Lock lock = new ReentrantLock();
    }

    public static class LockEntryPool {
        public final Queue<LockEntry> entries = new ArrayDeque<>();

        public LockEntry obtain() {
            synchronized(this.entries) {
                // A pooled entry is reused when one is available; otherwise a new entry with a
                // count of 0 is created.
                LockEntry polled = this.entries.poll();
                LockEntry entry = polled;
                if (polled == null) {
                    entry = new LockEntry();
                }

                return entry;
            }
        }

        public void release(LockEntry entry) {
            synchronized(this.entries) {
                // The pool keeps at most 10 spare entries, and extra entries are left to the
                // garbage collector.
                if (this.entries.size() < 10) {
                    this.entries.offer(entry);
                }

            }
        }
    }
}
