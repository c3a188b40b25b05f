/*
 * Recycles instances up to a cap of 20. acquire reuses a pooled object or calls the subclass's
 * create, and release keeps an object only while the queue holds fewer than 20 and drops it
 * otherwise.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class ObjectPool <T extends Recyclable> {

	private static final int DEFAULT_POOL_SIZE = 20;

	public final Queue<T> pool;
	
	public ObjectPool() {
		this.pool = createQueue(DEFAULT_POOL_SIZE);
	}

	public static <T> Queue<T> createQueue(int size) {
		return new ArrayDeque<>(size);
	}

	public T acquire() {
		T instance = pool.poll();
		if (instance == null) {
			instance = create();
		}
		return instance;
	}

	/**
	* 生成新实例
	*/
	public abstract T create();
	
	/**
	 * 回收当前对象
	 */
	public void release(T instance) {
		if (pool.size() < DEFAULT_POOL_SIZE) {
			// ArrayDeque rejects null, so releasing null throws NullPointerException when the
			// queue has room.
			pool.offer(instance);
		}
	}

}
