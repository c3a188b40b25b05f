package unnamed;

import android.content.Context;
import android.os.Parcel;

import java.util.List;
import java.util.Map;

/**
 * 管理器，负责接收配置、保存和分发
 */
public final class SettingsManager {

	public SessionConfig currentInfo = null;

	public static int requestLimit = 1000;
	public static SettingsManager instance;

	public final SessionConfig defaultInfo;
	public final List<ConfigItem> listeners;

	public Context context;
	public final TaskExecutor worker;

    // 单例模式获取接口对象
    public static synchronized SettingsManager getInstance() {
        return instance;
    }

    public static synchronized SettingsManager createInstance(Context context, List<ConfigItem> listeners) {
    	if(instance == null) {
            instance = new SettingsManager(context, listeners);
        }
        return instance;
    }

	public SettingsManager(Context context, List<ConfigItem> listeners) {

		this.context = context;// 全局上下文
		this.defaultInfo = new SessionConfig();
		this.listeners = listeners;
		this.worker = TaskExecutor.getInstance();
		
		// 从缓存中读取Id和info
		this.worker.execute(new Thread() {

			@Override
			public final void run() {

				try {
					// 从cache中加载Id信息
					Map<String, byte[]> map = CacheStore.getInstance().loadMapCached(requestLimit, null, true);
					if(map != null) {
						byte[] profile = map.get(StringDecoder.decode("", ""));
						byte[] session = map.get(StringDecoder.decode("", ""));
						if(profile != null) {
							String temp = new String(profile);

							DeviceProfile.getInstance(getContext(SettingsManager.this)).setClientToken(temp);
						}
						if(session != null) {
							String temp = new String(session);

							DeviceProfile.getInstance(getContext(SettingsManager.this)).setSessionId(temp);
						}
					}
					
					// 从缓存中加载info，如果有，立刻设置
					SessionConfig temp = loadCachedInfo();
					assignCurrentInfo(SettingsManager.this, temp);
					notifyListeners(getCurrentInfo(SettingsManager.this));
				} catch(Throwable e) {
					if(!Logger6.isIgnorable(e)) e.printStackTrace();
				}
			}
		}
		);
	}

	public static SessionConfig assignCurrentInfo(SettingsManager iIns, SessionConfig temp) {
		iIns.currentInfo = temp;
		return temp;
	}

	
	/**
	 * 从缓存中读取缓存的info类
	 */
	public static SessionConfig loadCachedInfo() {

		CacheStore cacheStore = CacheStore.getInstance();
		List<CacheEntry> sources = cacheStore.loadAndDeleteEntries(2);
		if(sources != null && sources.size() > 0) {
			CacheEntry source = sources.get(0);
			byte[] data = source.payload;
			if(data != null) {
				SessionConfig entry = DeviceStore.fromParcelBytes(data, SessionConfig.CREATOR);
				return entry;
			}
		}
		return null;
	}

	/**
	 * 通知所有Info更新接口
	 * @param info
	 */
	public final void notifyListeners(SessionConfig info) {


		for(ConfigItem item: listeners) {
			try
			{
				Logger6.logDebug( StringDecoder.decode("", ""), item.getClass().getName() );

				item.onConfigUpdated(info);
			}
			catch(Throwable e)
			{
				if(!Logger6.isIgnorable(e)) e.printStackTrace();
			}
		}

		SessionTracker.applyConfig(info);
	}

	/**
	 * 根据返回的参数更新控制信息。
	 * 时间戳与当前信息相同时不做处理，否则保存到缓存并通知监听器。
	 *
	 * @param response
	 */
	public final void applyResponse(InfoResponse response) {

		if(response == null) return;
		SessionConfig previous = this.currentInfo;
		if(previous != null && previous.sessionDuration == response.timestamp) return;
		
		SessionConfig result = new SessionConfig();
		result.uploadEnabled = response.primaryFlag;	// true,false
		result.crashEnabled = response.tertiaryFlag;		// true,false
		result.logEnabled = response.secondaryFlag;// true,false
		
		
		boolean invalid = response.title == null || response.title.trim().length() <= 0;
		if(!invalid) {
			Logger6.logDebug(StringDecoder.decode("", ""), response.title);
			result.host = response.title;
		}
		invalid = response.content == null || response.content.trim().length() <= 0;
		if(!invalid) {
			Logger6.logDebug(StringDecoder.decode("", ""), response.content);
			result.path = response.content;
		}
		invalid = response.detail == null || response.detail.text == null || response.detail.text.trim().length() <= 0;
		if(!invalid) {
			result.sessionKey = response.detail.text;
		}

		if(response.timestamp != 0L) {
			result.sessionDuration = response.timestamp;
		}
		

		if(response.extras != null && response.extras.size() > 0) {
			
			result.extras = response.extras;

			String temp = response.extras.get(StringDecoder.decode("", ""));
			if(temp == null || !temp.equals(StringDecoder.decode("", "")))
				result.analyticsEnabled = false;
			else
				result.analyticsEnabled = true;
			
			result.timeoutMillis = result.flushIntervalMillis = response.count;
			
			temp = response.extras.get(StringDecoder.decode("", ""));
			if(temp != null && temp.length() > 0) {
				try {
					int retry = Integer.parseInt( temp );
					if(retry > 0) {
						result.maxRetries = retry;
					}
				}catch(Exception e) {
					if(!Logger6.isIgnorable(e)) e.printStackTrace();
				}
			}
			
			temp = response.extras.get(StringDecoder.decode("", ""));
			if(temp == null || !temp.equals(StringDecoder.decode("", "")))
				result.reportEnabled = false;
			else
				result.reportEnabled = true;
		}

		Logger6.logEvent( StringDecoder.decode("", ""), result.uploadEnabled, result.crashEnabled, result.logEnabled, result.analyticsEnabled, result.sendEnabled, result.debugEnabled, result.timeoutMillis, result.reportEnabled, result.sessionDuration );

		this.currentInfo = result;

		CacheStore cacheStore = CacheStore.getInstance();
		cacheStore.deleteById(2);

		CacheEntry cacheEntry = new CacheEntry();
		cacheEntry.type = 2;
		cacheEntry.firstTimestamp = result.firstTimestamp;
		cacheEntry.timestamp = result.timestamp;

		Parcel parcel = Parcel.obtain();
		result.writeToParcel(parcel, 0);
		byte[] data = parcel.marshall();
		parcel.recycle();

		cacheEntry.payload = data;
		cacheStore.saveEntry(cacheEntry);

		notifyListeners(result);
	}

	public final synchronized boolean hasInfo() {
		return (currentInfo != null);
	}
	
	public final SessionConfig getInfoOrDefault() {
		return (currentInfo != null) ? currentInfo : defaultInfo;
	}

	/**
	 * 返回当前info
	 */
	public static SessionConfig getCurrentInfo(SettingsManager iIns) {
    	return iIns.currentInfo;
	}

	/**
	 * 获得context
	 * @param iIns
	 */
	public static Context getContext(SettingsManager iIns) {
    	return iIns.context;
	}
}
