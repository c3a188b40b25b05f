/*
 * Immutable carrier for a key, a value, an optional header map and a secure flag, set once in the
 * constructor and read back through getters. The header map is kept by reference, so later changes
 * to the caller's map show through getHeaders.
 */
package com.applovin.impl.sdk.stats;

import java.util.Map;

import unnamed.StringDecoder;

public class EventParams
{
  private final String key;
  private final String value;
  private final Map<String, String> headers;
  private final boolean secure;
  
 
  public EventParams(String key, String value)
  {
    // No headers and not secure, so getHeaders then returns null.
    this(key, value, null, false);
  }
  
  public String getKey()
  {
    return key;
  }
  
  public String getValue()
  {
    return value;
  }
  
  public Map<String, String> getHeaders()
  {
    return headers;
  }
  
  public boolean isSecure()
  {
    return secure;
  }
  
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode("", "")).append(key).append("'");
    sb.append(StringDecoder.decode("", "")).append(value).append("'");
    sb.append(StringDecoder.decode("", "")).append(headers).append("'");
    sb.append(StringDecoder.decode("", "")).append(secure).append("'}");
    return sb.toString();
  }
  
  public EventParams(String key, String value, Map<String, String> headers, boolean secure)
  {
    this.key = key;
    this.value = value;
    this.headers = headers;
    this.secure = secure;
  }
}
