/*
 * Object store with two modes, chosen by enableByteStorage. Once byte storage is enabled, store
 * encodes values with BinaryEncoder into byteStore and getObject decodes from there. Otherwise
 * both go through the inherited cache. getObject decodes with one shared ProtoReader, guided by
 * the template passed in, and keeps decoded objects in cache2 by key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 支持以二进制形式保存和读取对象的存储。
 */

public class ObjectStore extends SystemInfoUtils {


	/**
	 * 启用字节存储后，按 key 保存序列化后的二进制数据。
	 */
	public HashMap<String,byte[]> byteStore = null;
	
	/**
	 * Once a key is in here, getObject returns this object without decoding again, whatever
	 * template is passed.
	 */
	public HashMap<String,Object> cache2 = new HashMap<String, Object>();
	/**
	 * Reused for every decode; each call rewraps it with the entry's bytes and namespace charset.
	 */
	public ProtoReader serializer = new ProtoReader();
	
	/**
	 * A key missing from the active store returns null before cache2 is checked. A decode failure
	 * is wrapped in ObjectDecodeException.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T getObject(String key, T clazz) throws ObjectDecodeException {
		if( byteStore != null){
			if ( ! byteStore.containsKey( key ) ) return null;
			
			// 反序列化器
			if( cache2.containsKey(key) ) {
				return (T) cache2.get(key);
			} else {
				
				T result = null;
				byte[] temp = byteStore.get( key );
				try{
					serializer.wrap(temp);  
					serializer.setCharsetName(namespace);
					// clazz is a template instance rather than a Class. Tag 0 matches the tag that
					// store writes with.
					result =    (T) serializer.read((Object) clazz, 0, true);
					// A null result is not cached in byte mode, so the next call decodes again.
					if( result != null) cache2.put(key, (Object) result);
				}catch(Exception ex ){
					throw new ObjectDecodeException( ex);
				}
				
				return result;
			}			
		}

		// Without byte storage, entries come from the inherited cache, where each key maps to an
		// inner map holding the bytes.
		if ( ! cache.containsKey( key ) ) return null;
		if( cache2.containsKey(key) ) {
			return (T) cache2.get(key);
		}
		
		// 反序列化器
		HashMap<String, byte[]> temp1 = cache.get( key );
		byte[] temp = new byte[]{};
		// Only the first inner entry's bytes are used; an empty inner map leaves temp as a
		// zero-length array.
		for ( Map.Entry<String, byte[]> entry:  temp1.entrySet() ){	
			entry.getKey();
			temp = entry.getValue();
			break;
		}
		
		
		try{
			serializer.wrap(temp);  
			serializer.setCharsetName(namespace);
			T ojb = (T) serializer.read((Object) clazz, 0, true);
			// In this mode a null result is cached too, so later calls return null straight from
			// cache2.
			cache2.put(key, (Object) ojb);
			return ojb;
		}catch(Exception ex ){
			throw new ObjectDecodeException( ex);
		}
	}
	
	/**
	 * 启用字节存储。
	 */
	public void enableByteStorage() {
		// Replaces any earlier byte map, so calling it again drops every stored value; cache2
		// keeps its decoded objects.
		byteStore = new HashMap<String,byte[]>();
	}
	
	@Override
	public <T> void store(String key, T value) {
		if (byteStore != null) {
			if (key == null) {
				throw new IllegalArgumentException(StringDecoder.decode("",""));
			}
			if (value == null) {
				throw new IllegalArgumentException(StringDecoder.decode("",""));
		    }
			// Set values are rejected before any encoding happens.
			if ( value instanceof Set<?> ) { // Set<?> not eligible
				throw new IllegalArgumentException(StringDecoder.decode("",""));
			}
			BinaryEncoder os = new BinaryEncoder();
			os.setCharsetName(namespace);
			os.writeValue( value, 0 );
			byte[] d1 = ByteUtils.toArray(os.getBuffer());
			byteStore.put(key, d1);
		}else{
			super.store( key, value);
		}		
	}
}
