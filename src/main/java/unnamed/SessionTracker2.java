package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 请求管理器，管理两个列表
 */
public class SessionTracker2 {
	
	public static SessionTracker2 instance = new SessionTracker2();
	
	public static SessionTracker2 getInstance() {
		return instance;
	}

	public final ArrayList<Request3> activeItems = new ArrayList<Request3>();		// 总的请求列表
	public final ArrayList<Request3> pendingItems = new ArrayList<Request3>();	// 等待执行请求列表

	/**
	 * 添加到可执行列表
	 * @param iItem
	 */
	public void addActive(Request3 iItem) {
		
		activeItems.add(iItem);
	}
	
	/**
	 * 获得所有的可执行列表
	 */
	public Collection<Request3> getActive() {
		 return Collections.unmodifiableCollection( activeItems );
	}
	
	/**
	 * 添加到等待执行列表，列表由空变为非空时通知
	 * @param iItem
	 */
	public void addPending(Request3 iItem) {
		boolean wasPending = hasPending();

		pendingItems .add(iItem);
		if(!wasPending)
			AppStateTracker.getInstance().onPendingStarted();
	}
	
	/**
	 * 获得所有的等待执行列表
	 */
	public Collection<Request3> getPending() {
		 return Collections.unmodifiableCollection( pendingItems );
	}

	/**
	 * 从两个列表都移除，等待列表变空时通知
	 * @param iItem
	 */
	public void removeItem(Request3 iItem) {
		boolean wasPending = hasPending();
		
		activeItems.remove(iItem);
		pendingItems.remove(iItem);

		if (wasPending && !hasPending()) {
			AppStateTracker.getInstance().onPendingCleared();
		}
	}

	public boolean hasPending() {

		return pendingItems.size() > 0;
	}

}
