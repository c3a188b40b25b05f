/*
 * Builds a configuration object from a JSON string in parseConfig, which reads each key with an
 * optX default, keeps a few values inside fixed ranges and leaves every other field at its
 * initializer. Parsing also changes state outside the new instance: the port and host index in
 * DomainConfig, ClickReporter.delayMillis, the cached id in SdkContextHolder, and the device
 * manufacturer and language in GlobalSettings and SharedPrefsCache, plus either a FastKV store or
 * SharedPreferences. The nested UrlRules and DialogConfig types are filled during that parse.
 * resolveHostOverride later reads the host override map of whatever config ConfigManager returns
 * for the current device id.
 */
package com.mbridge.msdk.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.report.ClickReporter;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.entity.AppInfo;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.same.GlobalSettings;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.tools.CodecUtils;
import com.mbridge.msdk.foundation.tools.FastKV;
import com.mbridge.msdk.foundation.tools.JsonUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PlaceholderUtils;
import com.mbridge.msdk.foundation.tools.ResourceUtils;
import com.mbridge.msdk.foundation.tools.StringUtils3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * SDK 配置实体类，封装远程配置的各项参数。
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class SdkConfig {

  private String appKey;

  // Stays null unless parseConfig keeps at least one entry, so callers of getExtraParams must
  // handle null.
  private HashMap<String, String> extraParams;
  // Stays null unless the parsed code array holds a nonzero entry; when set, the list ends with a
  // -1 that parseConfig appends.
  private ArrayList<Integer> ignoreCodes;
  // Mutable static that is read each time an instance is built, through the clickTimeout
  // initializer, and again as the parse default for the click timeout. A change therefore affects
  // only instances and parses made after it.
  public static int defaultTimeout = 1500;

  private boolean autoRefresh;
  private boolean enableReport;
  private boolean enableLog;
  private boolean preloadEnabled;
  private boolean skipConsent;
  private boolean useHttps;
  private boolean enableNotify = true;
  private boolean debugMode = false;

  private int adCount;
  private int reportBatch;
  private int reportBatchSize;
  private int reportFlags = 0;
  private int reportInterval;
  private int sessionLimit;
  private int sampleRate = 1;
  private int loadRetryCount = 1;
  private int batchSize = 1;
  private int cacheMode = 0;
  private int reportMode = 1;
  private int priority = 0;
  private int preloadCount = 1;
  private int cacheTimeout;
  private int timeoutSeconds = 120;
  private int gdprStatus = 0;
  private int consentTimeout = 120;
  private int logLevel = 3;

  private long tokenExpireSec;
  private long timeoutSec;
  // The 86400 initializer survives only on instances not built by parseConfig, which reads this
  // value with optLong and no default, so a missing key stores 0.
  private long trackingInterval = 86400L;
  private long storeTtl;
  private long refreshInterval;
  private long updatedAt;
  private long expireMillis;
  private long lastUpdateTime;

  private String userId = "";

  private String dnsHost;

  private String configUrl;

  // Maps a match string to a replacement template for resolveHostOverride. It stays null unless
  // the parsed timeout is nonzero and the override array has entries.
  private Map<String, String> hostOverrides;

  // Starts empty rather than null, so containsCode never has to check for null; parseConfig adds
  // only codes whose block-list value is true.
  private List<Integer> excludedCodes = new ArrayList<>();

  private int sessionTimeout;
  private int sendMode = 0;

  private String dialogTitle = "";
  private String dialogMessage = "";
  private int splashTimeout = 1300;
  private int connectTimeout = 8000;
  private int readTimeout = 8000;
  private int clickTimeout = defaultTimeout;
  private int sessionInterval;
  private String lastToken = "";

  // The JSON object exactly as parseConfig parsed it, returned unchanged by getRawConfig.
  private JSONObject rawConfig;
  private JSONArray appInfoArray;

  private int minInterval = 0;
  private int maxInterval = 0;
  private int retryCount = 5;
  private int pageSize = 30;
  private String feedbackUrl = "";
  private String helpUrl = "";
  private String aboutUrl = "";
  private String shareUrl = "";
  private String reportUrl = "";

  private String agreementUrl;
  private String privacyPolicyUrl;

  private DialogConfig uiConfig;
  // Both hosts take their values from the DomainConfig singleton when the instance is constructed.
  // parseConfig then overwrites them with the parsed strings, or with an empty string when the
  // keys are absent.
  private String cdnHost = DomainConfig.getInstance().settingHost;
  private String cdnBackupHost = DomainConfig.getInstance().tcpSettingHost;

  // Replaced during parsing only by a port in the range 1 to 65534, and in that case DomainConfig
  // receives the same value.
  private int port = 9377;
  private int fileSizeLimit = 0;
  private int memoryLimit = 0;
  private int diskLimit = 0;
  private int connectLimit = 2;
  private int threadCount = 10;
  private JSONArray trackingUrls = new JSONArray();
  private JSONArray fallbackUrls = new JSONArray();
  private int flushThreshold = 0;
  private int errorRetry = 0;
  private int warmupCount = 0;
  private int maxRetries = 3;
  private int cacheTtl = 600;
  private int pollCount = 10;

  // Null when the source string is empty or is not a JSON object; otherwise holds one UrlRules for
  // each key.
  private Map<String, UrlRules> adUnitMap;

  private int cacheSize = 0;
  private String webUrl;
  private int errorLimit = 0;

  // Null unless the parsed app info array is non-empty and every non-empty element parses as a
  // JSON object.
  private List<AppInfo> adList;

  private int retryDelay = 0;
  private int fallbackMode = 0;
  private int fallbackLimit = 0;
  private int sessionFlag = 0;
  private int maxRedirects = 1;
  private String userAgent = "";

  // Answers from the block list only, not from ignoreCodes. For example, with block-list entries
  // 12 set to true and 15 set to false, containsCode(12) is true and containsCode(15) is false.
  public final boolean containsCode(int code) {
    return excludedCodes.contains(code);
  }

  public final String getCdnHost() {
    return cdnHost;
  }

  public final String getCdnBackupHost() {
    return cdnBackupHost;
  }

  public final int getLoadRetryCount() {
    return loadRetryCount;
  }

  public final void setLoadRetryCount(int loadRetryCount) {
    this.loadRetryCount = loadRetryCount;
  }

  public final int getPreloadCount() {
    return preloadCount;
  }

  public final void setPreloadCount(int preloadCount) {
    this.preloadCount = preloadCount;
  }

  public final int getBatchSize() {
    return batchSize;
  }

  public final void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  public final int getCacheMode() {
    return cacheMode;
  }

  public final void setCacheMode(int cacheMode) {
    this.cacheMode = cacheMode;
  }

  public final int getReportMode() {
    return reportMode;
  }

  public final void setReportMode(int reportMode) {
    this.reportMode = reportMode;
  }

  public final int getPriority() {
    return priority;
  }

  public final void setPriority(int priority) {
    this.priority = priority;
  }

  public final int getSessionLimit() {
    return sessionLimit;
  }

  public final void setSessionLimit(int sessionLimit) {
    this.sessionLimit = sessionLimit;
  }

  public final String getConfigUrl() {
    return configUrl;
  }

  public final void setConfigUrl(String configUrl) {
    this.configUrl = configUrl;
  }

  public final int getSessionInterval() {
    return sessionInterval;
  }

  public final int getReportInterval() {
    return reportInterval;
  }

  /** 未配置或非正数时重置为 7200 秒。 */
  public final long getTokenExpireSec() {
    if (tokenExpireSec <= 0) {
      // Assigns the field rather than a local value, so toJsonString, which reads the field
      // directly, sees 7200 only after this getter has run once.
      tokenExpireSec = 2 * 60 * 60;
    }
    return tokenExpireSec;
  }

  public final void setTokenExpireSec(long tokenExpireSec) {
    this.tokenExpireSec = tokenExpireSec;
  }

  public final int getCacheTimeout() {
    return cacheTimeout;
  }

  public final void setCacheTimeout(int cacheTimeout) {
    this.cacheTimeout = cacheTimeout;
  }

  public final long getStoreTtl() {
    return storeTtl;
  }

  public final void setStoreTtl(long storeTtl) {
    this.storeTtl = storeTtl;
  }

  public final boolean isEnableLog() {
    return enableLog;
  }

  public final void setEnableLog(boolean enableLog) {
    this.enableLog = enableLog;
  }

  public final long getExpireMillis() {
    return expireMillis;
  }

  public final boolean isEnableReport() {
    return enableReport;
  }

  public final void setEnableReport(boolean enableReport) {
    this.enableReport = enableReport;
  }

  public final long getRefreshInterval() {
    return refreshInterval;
  }

  public final void setRefreshInterval(long refreshInterval) {
    this.refreshInterval = refreshInterval;
  }

  public final void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public final void setAutoRefresh(boolean autoRefresh) {
    this.autoRefresh = autoRefresh;
  }

  public final int getAdCount() {
    return adCount;
  }

  public final void setAdCount(int adCount) {
    this.adCount = adCount;
  }

  public final long getTrackingInterval() {
    return trackingInterval;
  }

  public final long getLastUpdateTime() {
    return lastUpdateTime;
  }

  public final long getTimeoutMillis() {
    // Multiplies as a long, so the parse default of 10 gives 10000 and large values cannot
    // overflow int arithmetic.
    return timeoutSec * 1000L;
  }

  public final void setTimeoutSec(long timeoutSec) {
    this.timeoutSec = timeoutSec;
  }

  public final int getReportBatch() {
    return reportBatch;
  }

  public final int getReportBatchSize() {
    return reportBatchSize;
  }

  public final String getPrivacyUrl() {
    return privacy_url;
  }

  public final void setSessionTimeout(int sessionTimeout) {
    this.sessionTimeout = sessionTimeout;
  }

  public final ArrayList<Integer> getIgnoreCodes() {
    return ignoreCodes;
  }


  public final HashMap<String, String> getExtraParams() {
    return extraParams;
  }


  public final int getReportFlags() {
    return reportFlags;
  }


  public final int getRetryDelay() {
    return retryDelay;
  }


  public final String getAppKey() {
    return appKey;
  }


  public final int getFallbackMode() {
    return fallbackMode;
  }


  public final int getFallbackLimit() {
    return fallbackLimit;
  }


  public final int getMaxRedirects() {
    return maxRedirects;
  }


  public final String getUserAgent() {
    return userAgent;
  }

  /** 将部分关键字段序列化为 JSON 字符串。失败时返回 null。 */
  public final String toJsonString() {
    try {
      // Writes 23 fields under keys obtained from StringDecoder. tokenExpireSec is read from the
      // field rather than through its getter, so a non-positive value is written unchanged unless
      // getTokenExpireSec ran earlier.
      JSONObject json = new JSONObject();
      json.put(StringDecoder.decode("", ""), this.appKey);
      json.put(StringDecoder.decode("", ""), this.adCount);
      json.put(StringDecoder.decode("", ""), this.autoRefresh);
      json.put(StringDecoder.decode("", ""), this.refreshInterval);
      json.put(StringDecoder.decode("", ""), this.updatedAt);
      json.put(StringDecoder.decode("", ""), this.enableReport);
      json.put(StringDecoder.decode("", ""), this.enableLog);
      json.put(StringDecoder.decode("", ""), this.tokenExpireSec);
      json.put(StringDecoder.decode("", ""), this.timeoutSec);
      json.put(StringDecoder.decode("", ""), this.configUrl);
      json.put(StringDecoder.decode("", ""), this.sessionLimit);
      json.put(StringDecoder.decode("", ""), this.storeTtl);
      json.put(StringDecoder.decode("", ""), this.reportInterval);
      json.put(StringDecoder.decode("", ""), this.cacheTimeout);
      json.put(StringDecoder.decode("", ""), this.sendMode);
      json.put(StringDecoder.decode("", ""), this.dialogMessage);
      json.put(StringDecoder.decode("", ""), this.timeoutSeconds);
      json.put(StringDecoder.decode("", ""), this.skipConsent);
      json.put(StringDecoder.decode("", ""), this.gdprStatus);
      json.put(StringDecoder.decode("", ""), this.consentTimeout);
      json.put(StringDecoder.decode("", ""), this.retryDelay);
      json.put(StringDecoder.decode("", ""), this.maxRedirects);
      json.put(StringDecoder.decode("", ""), this.userAgent);
      return json.toString();
    } catch (Throwable t) {
      LogUtils.d(StringDecoder.decode("", ""), t.getMessage());
    }
    return null;
  }

  /** 隐私政策地址。 */
  private String privacy_url = "";
  private String terms_url = "";
  private String policy_url = "";
  private String support_url = "";
  private String contact_url = "";

  public final String getTermsUrl() {
    return terms_url;
  }

  public final String getPolicyUrl() {
    return policy_url;
  }

  public final String getSupportUrl() {
    return support_url;
  }

  public final String getContactUrl() {
    return contact_url;
  }

  /**
   * 隐私相关的 URL 有缺失时，按系统语言回退到内置地址。
   */
  public final void ensureLocalizedUrls() {
    // Language of the default Locale, compared with one built-in value to choose between two sets
    // of fallback URLs.
    String lang = Locale.getDefault().getLanguage();
    // If any one of these four is empty, all four are replaced together. Values already set are
    // discarded too: with only support_url empty, privacy_url is still overwritten.
    boolean hasPrivacy =
        !TextUtils.isEmpty(privacy_url)
            && !TextUtils.isEmpty(terms_url)
            && !TextUtils.isEmpty(policy_url)
            && !TextUtils.isEmpty(support_url);
    if (!hasPrivacy) {
      if (!TextUtils.isEmpty(lang) && lang.equals(StringDecoder.decode("", ""))) {
        privacy_url = StringDecoder.decode("", "");
        terms_url = StringDecoder.decode("", "");
        policy_url = StringDecoder.decode("", "");
        support_url = StringDecoder.decode("", "");
      } else {
        privacy_url = StringDecoder.decode("", "");
        terms_url = StringDecoder.decode("", "");
        policy_url = StringDecoder.decode("", "");
        support_url = StringDecoder.decode("", "");
      }
    }

    // Runs after the first block and checks contact_url instead of support_url. Whenever any of
    // these four is empty, privacy, terms and policy are replaced again, including values the
    // first block has just assigned.
    boolean hasContact =
        !TextUtils.isEmpty(privacy_url)
            && !TextUtils.isEmpty(terms_url)
            && !TextUtils.isEmpty(policy_url)
            && !TextUtils.isEmpty(contact_url);
    if (!hasContact) {
      if (!TextUtils.isEmpty(lang) && lang.equals(StringDecoder.decode("", ""))) {
        privacy_url = StringDecoder.decode("", "");
        terms_url = StringDecoder.decode("", "");
        policy_url = StringDecoder.decode("", "");
        contact_url = StringDecoder.decode("", "");
      } else {
        privacy_url = StringDecoder.decode("", "");
        terms_url = StringDecoder.decode("", "");
        policy_url = StringDecoder.decode("", "");
        contact_url = StringDecoder.decode("", "");
      }
    }
  }

  public final String getFeedbackUrl() {
    return feedbackUrl;
  }

  public final String getHelpUrl() {
    return helpUrl;
  }

  public final String getAboutUrl() {
    return aboutUrl;
  }

  public final Map<String, UrlRules> getAdUnitMap() {
    return adUnitMap;
  }

  public final int getPageSize() {
    return pageSize;
  }

  public final int getRetryCount() {
    return retryCount;
  }

  public final int getMinInterval() {
    return minInterval;
  }

  public final int getMaxInterval() {
    return maxInterval;
  }

  public final boolean isDebugMode() {
    return debugMode;
  }

  public final int getLogLevel() {
    return logLevel;
  }

  public final boolean isEnableNotify() {
    return enableNotify;
  }

  public final int getCacheSize() {
    return cacheSize;
  }

  public final DialogConfig getUiConfig() {
    return uiConfig;
  }

  public final int getSampleRate() {
    return sampleRate;
  }

  public final void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
  }

  public final String getDialogTitle() {
    return dialogTitle;
  }

  public final String getDialogMessage() {
    return dialogMessage;
  }

  public final String getAgreementUrl() {
    return agreementUrl;
  }

  public final String getPrivacyPolicyUrl() {
    return privacyPolicyUrl;
  }

  public final int getGdprStatus() {
    return gdprStatus;
  }

  public final void setGdprStatus(int gdprStatus) {
    this.gdprStatus = gdprStatus;
  }

  public final boolean isSkipConsent() {
    return skipConsent;
  }

  public final void setSkipConsent(boolean skipConsent) {
    this.skipConsent = skipConsent;
  }

  public final int getConsentTimeout() {
    return consentTimeout;
  }

  public final void setConsentTimeout(int consentTimeout) {
    this.consentTimeout = consentTimeout;
  }

  public final List<AppInfo> getAdList() {
    return adList;
  }

  public final String getUserId() {
    return userId;
  }

  public final int getTimeoutSeconds() {
    return timeoutSeconds;
  }

  public final void setTimeoutSeconds(int timeoutSeconds) {
    this.timeoutSeconds = timeoutSeconds;
  }

  public final int getSendMode() {
    return sendMode;
  }

  public final void setSendMode(int sendMode) {
    this.sendMode = sendMode;
  }

  public final boolean isPreloadEnabled() {
    return preloadEnabled;
  }

  public final void setPreloadEnabled(boolean preloadEnabled) {
    this.preloadEnabled = preloadEnabled;
  }

  public final JSONArray getAppInfoArray() {
    return appInfoArray;
  }

  public final JSONObject getRawConfig() {
    return rawConfig;
  }

  public final int getSplashTimeout() {
    return splashTimeout;
  }

  public final int getConnectTimeout() {
    return connectTimeout;
  }

  public final int getReadTimeout() {
    return readTimeout;
  }

  public final boolean isUseHttps() {
    return useHttps;
  }

  public final void setUseHttps(boolean useHttps) {
    this.useHttps = useHttps;
  }

  public final int getErrorRetry() {
    return errorRetry;
  }

  public final int getWarmupCount() {
    return warmupCount;
  }

  public final int getMaxRetries() {
    return maxRetries;
  }

  public final int getCacheTtl() {
    return cacheTtl;
  }

  public final int getPollCount() {
    return pollCount;
  }

  public final int getFlushThreshold() {
    return flushThreshold;
  }

  public final JSONArray getTrackingUrls() {
    return trackingUrls;
  }

  public final JSONArray getFallbackUrls() {
    return fallbackUrls;
  }

  public final String getWebUrl() {
    return webUrl;
  }

  public final void setWebUrl(String webUrl) {
    this.webUrl = webUrl;
  }

  public final int getThreadCount() {
    return threadCount;
  }

  public final void setThreadCount(int threadCount) {
    // Zero and negative values are ignored and the current count is kept. parseConfig relies on
    // this, so a parsed 0 leaves the initializer value of 10.
    if (threadCount > 0) {
      this.threadCount = threadCount;
    }
  }

  public final int getFileSizeLimit() {
    return fileSizeLimit;
  }

  public final void setFileSizeLimit(int fileSizeLimit) {
    this.fileSizeLimit = fileSizeLimit;
  }

  public final int getMemoryLimit() {
    return memoryLimit;
  }

  public final void setMemoryLimit(int memoryLimit) {
    this.memoryLimit = memoryLimit;
  }

  public final int getDiskLimit() {
    return diskLimit;
  }

  public final void setDiskLimit(int diskLimit) {
    this.diskLimit = diskLimit;
  }

  public final int getConnectLimit() {
    return connectLimit;
  }

  public final void setConnectLimit(int connectLimit) {
    this.connectLimit = connectLimit;
  }

  @Override
  public final String toString() {
    // Joins adCount, trackingInterval and enableReport, each preceded by a label string from
    // StringDecoder.
    return StringDecoder.decode("", "") + adCount + StringDecoder.decode("", "") + trackingInterval
        + StringDecoder.decode("", "") + enableReport;
  }

  public final int getSessionTimeout() {
    return sessionTimeout;
  }

  public final void setRetryDelay(int retryDelay) {
    this.retryDelay = retryDelay;
  }

  public final void setFallbackMode(int fallbackMode) {
    this.fallbackMode = fallbackMode;
  }

  public final void setFallbackLimit(int fallbackLimit) {
    this.fallbackLimit = fallbackLimit;
  }

  public final void setMaxRedirects(int maxRedirects) {
    this.maxRedirects = maxRedirects;
  }

  /** AdUnit 级的四组 URL 规则列表。 */
  public static final class UrlRules {

    private List<String> hostWhitelist;
    private List<String> hostBlacklist;
    private List<String> pathWhitelist;
    private List<String> pathBlacklist;

    public final List<String> getHostWhitelist() {
      return hostWhitelist;
    }

    public final List<String> getHostBlacklist() {
      return hostBlacklist;
    }

    public final List<String> getPathWhitelist() {
      return pathWhitelist;
    }

    public final List<String> getPathBlacklist() {
      return pathBlacklist;
    }

    /**
     * Sets each list only when its array is present, so on a new instance a missing array leaves
     * that list null. If an exception occurs partway, the lists already assigned stay set and the
     * rest stay unchanged.
     */
    public final void parseFrom(JSONObject obj) {
      try {
        JSONArray hostWl = obj.optJSONArray(StringDecoder.decode("", ""));
        if (hostWl != null) {
          this.hostWhitelist = JsonUtils.toStringList(hostWl);
        }
        JSONArray hostBl = obj.optJSONArray(StringDecoder.decode("", ""));
        if (hostBl != null) {
          this.hostBlacklist = JsonUtils.toStringList(hostBl);
        }
        JSONArray pathWl = obj.optJSONArray(StringDecoder.decode("", ""));
        if (pathWl != null) {
          this.pathWhitelist = JsonUtils.toStringList(pathWl);
        }
        JSONArray pathBl = obj.optJSONArray(StringDecoder.decode("", ""));
        if (pathBl != null) {
          this.pathBlacklist = JsonUtils.toStringList(pathBl);
        }
      } catch (Exception e) {
        if (MBridgeConstans.DEBUG) {
          e.printStackTrace();
        }
      }
    }
  }

  /** 对话框文案配置，缺省项取本地字符串资源。 */
  public static final class DialogConfig {

    private String title;
    private String positiveText;
    private String negativeText;
    private JSONArray options;

    /**
     * A null argument is treated as an empty object, so every value then comes from local string
     * resources.
     */
    public static DialogConfig fromJson(JSONObject json) {
      if (json == null) {
        json = new JSONObject();
      }
      DialogConfig c = new DialogConfig();
      // Every fallback lookup uses this context, so it must be set before parsing; a null context
      // makes the first getString call throw, and parseConfig does not catch that locally. The
      // default argument is evaluated before optString runs, so each resource lookup happens even
      // when the key is present.
      Context appContext = SdkContextHolder.getInstance().getAppContext();
      c.title = json.optString(StringDecoder.decode("", ""), appContext.getString(
          ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
              StringDecoder.decode("", ""))));
      c.positiveText = json.optString(StringDecoder.decode("", ""), appContext.getString(
          ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
              StringDecoder.decode("", ""))));
      c.negativeText = json.optString(StringDecoder.decode("", ""), appContext.getString(
          ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
              StringDecoder.decode("", ""))));
      // Four resource strings are used only when the array is absent; an array that is present but
      // empty is kept as it is.
      c.options = json.optJSONArray(StringDecoder.decode("", ""));
      if (c.options == null) {
        c.options = new JSONArray();
        c.options.put(appContext.getString(
            ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))));
        c.options.put(appContext.getString(
            ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))));
        c.options.put(appContext.getString(
            ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))));
        c.options.put(appContext.getString(
            ResourceUtils.getResId(appContext, StringDecoder.decode("", ""),
                StringDecoder.decode("", ""))));
      }
      return c;
    }

    public final String getPositiveText() {
      return positiveText;
    }

    public final String getNegativeText() {
      return negativeText;
    }

    public final JSONArray getOptions() {
      return options;
    }

    public final String getTitle() {
      return title;
    }
  }

  /**
   * 将原始 JSON 字符串解析成 SdkConfig。输入为空时返回 null；
   * 解析中途出错时返回已解析的部分。
   */
  public static SdkConfig parseConfig(String jsonStr) {
    // Stays null until the JSON parses, so any failure before construction gives a null result,
    // just as empty input does.
    SdkConfig config = null;
    try {
      if (TextUtils.isEmpty(jsonStr)) {
        return null;
      }
      // A string that is not a JSON object throws here, before the instance exists, so the outer
      // catch returns null.
      JSONObject json = new JSONObject(jsonStr);
      config = new SdkConfig();
      config.rawConfig = json;
      config.appKey = json.optString(StringDecoder.decode("", ""));
      config.configUrl = json.optString(StringDecoder.decode("", ""),
          StringDecoder.decode("", ""));
      config.adCount = json.optInt(StringDecoder.decode("", ""));
      config.trackingInterval = json.optLong(StringDecoder.decode("", ""));
      config.lastUpdateTime = json.optLong(StringDecoder.decode("", ""));
      config.autoRefresh = json.optBoolean(StringDecoder.decode("", ""));
      config.updatedAt = json.optLong(StringDecoder.decode("", ""));
      // optLong gives 0 both for a missing key and for an explicit 0, and either becomes 3600; a
      // negative value is kept.
      config.refreshInterval = json.optLong(StringDecoder.decode("", ""))
          == 0 ? 3600 : json.optLong(StringDecoder.decode("", ""));
      config.enableReport = json.optBoolean(StringDecoder.decode("", ""));
      config.expireMillis = json.optLong(StringDecoder.decode("", ""));
      config.enableLog = json.optBoolean(StringDecoder.decode("", ""));
      config.reportBatch = json.optInt(StringDecoder.decode("", ""));
      config.reportBatchSize = json.optInt(StringDecoder.decode("", ""));
      config.sessionLimit = json.optInt(StringDecoder.decode("", ""));
      config.reportInterval = json.optInt(StringDecoder.decode("", ""));
      // A missing key or 0 becomes 7200 here; a negative value is kept until getTokenExpireSec
      // replaces it.
      config.tokenExpireSec = json.optLong(StringDecoder.decode("", ""))
          == 0 ? 2 * 60 * 60 : json.optLong(StringDecoder.decode("", ""));
      config.reportInterval = json.optInt(StringDecoder.decode("", ""), 100);
      config.sessionInterval = json.optInt(StringDecoder.decode("", ""), 1);
      // Default 1800, that is 30 * 60, when the key is absent.
      config.storeTtl = json.optLong(StringDecoder.decode("", ""), 30 * 60);
      config.batchSize = json.optInt(StringDecoder.decode("", ""), 1);
      config.loadRetryCount = json.optInt(StringDecoder.decode("", ""), 1);
      config.preloadCount = json.optInt(StringDecoder.decode("", ""), 1);
      config.cacheMode = json.optInt(StringDecoder.decode("", ""), 0);
      config.reportMode = json.optInt(StringDecoder.decode("", ""), 1);
      // The parse default of -1 differs from the field initializer of 0, so parsed and directly
      // constructed instances disagree when the key is missing.
      config.priority = json.optInt(StringDecoder.decode("", ""), -1);
      config.dnsHost = json.optString(StringDecoder.decode("", ""));
      // Has its own catch, so a bad app info array is printed and skipped and parsing continues
      // with the next fields.
      try {
        JSONArray appInfoJsonArray = json
            .optJSONArray(StringDecoder.decode("", ""));
        List<AppInfo> appInfoArray = null;
        if (appInfoJsonArray != null && appInfoJsonArray.length() > 0) {
          List<AppInfo> appInfoArrayTemp = new ArrayList<>();
          AppInfo appInfo;
          for (int i = 0; i < appInfoJsonArray.length(); i++) {
            String appInfoStr = appInfoJsonArray.optString(i);
            // Empty elements are skipped. A non-empty element that is not a JSON object throws,
            // the inner catch ends the loop, and adList stays unset because it is assigned only
            // after the loop finishes.
            if (StringUtils3.isNotEmpty(appInfoStr)) {
              JSONObject appInfoJson = new JSONObject(appInfoStr);
              appInfo = new AppInfo(appInfoJson.optInt(StringDecoder.decode("", "")),
                      appInfoJson.optString(StringDecoder.decode("", "")));
              appInfoArrayTemp.add(appInfo);
            }
          }
          appInfoArray = appInfoArrayTemp;
        }
        if (appInfoArray != null) {
          config.adList = appInfoArray;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Default 259200, that is 72 * 60 * 60, when the key is absent.
      config.cacheTimeout = json.optInt(StringDecoder.decode("", ""), 72 * 60 * 60);
      config.privacy_url = json.optString(StringDecoder.decode("", ""), "");
      config.terms_url = json.optString(StringDecoder.decode("", ""), "");
      config.policy_url = json.optString(StringDecoder.decode("", ""), "");
      config.support_url = json.optString(StringDecoder.decode("", ""), "");
      config.contact_url = json.optString(StringDecoder.decode("", ""), "");
      config.feedbackUrl = json.optString(StringDecoder.decode("", ""), "");
      config.aboutUrl = json.optString(StringDecoder.decode("", ""), "");
      config.helpUrl = json.optString(StringDecoder.decode("", ""), "");
      config.reportUrl = json.optString(StringDecoder.decode("", ""), "");
      config.shareUrl = json.optString(StringDecoder.decode("", ""), "");
      // The value is read as a string and parsed again by parseAdUnitMap; a missing key gives an
      // empty string and therefore a null map.
      config.adUnitMap = parseAdUnitMap(json.optString(StringDecoder.decode("", ""), ""));
      config.sendMode = json.optInt(StringDecoder.decode("", ""), 0);
      config.errorLimit = json.optInt(StringDecoder.decode("", ""), 0);
      config.timeoutSeconds = json.optInt(StringDecoder.decode("", ""), 120);
      config.userId = json.optString(StringDecoder.decode("", ""), "");
      config.dialogMessage = json.optString(StringDecoder.decode("", ""), "");
      config.dialogTitle = json.optString(StringDecoder.decode("", ""), "");
      config.warmupCount = json.optInt(StringDecoder.decode("", ""), 0);
      config.errorRetry = json.optInt(StringDecoder.decode("", ""), 0);
      config.maxRetries = json.optInt(StringDecoder.decode("", ""), 3);
      config.cacheTtl = json.optInt(StringDecoder.decode("", ""), 600);
      config.pollCount = json.optInt(StringDecoder.decode("", ""), 10);
      config.dialogMessage =
          json.optString(StringDecoder.decode("", ""), "");
      config.dialogTitle =
          json.optString(StringDecoder.decode("", ""), "");
      long timeoutSecTemp = json
          .optLong(StringDecoder.decode("", ""));
      // A 0 here covers both a missing key and an explicit zero and gives 10. Only a nonzero value
      // reaches the else branch, so the host override array below is read only in that case.
      if (timeoutSecTemp == 0) {
        config.timeoutSec = 10;
      } else {
        config.timeoutSec = timeoutSecTemp;
        JSONArray code_domain_configListJson = json
            .optJSONArray(StringDecoder.decode("", ""));
        if (code_domain_configListJson != null
            && code_domain_configListJson.length() > 0) {
          Map<String, String> code_domain_configList = new HashMap<>();
          for (int i = 0; i < code_domain_configListJson.length(); i++) {
            JSONObject code_domain_configJson = code_domain_configListJson
                .optJSONObject(i);
            // A later entry with the same key replaces an earlier one, since the map keeps one
            // replacement per key.
            code_domain_configList.put(
                code_domain_configJson.optString(StringDecoder.decode("", "")),
                code_domain_configJson.optString(StringDecoder.decode("", "")));
          }
          config.hostOverrides = code_domain_configList;
        }
      }
      config.privacyPolicyUrl = json.optString(StringDecoder.decode("", ""));
      config.agreementUrl = json.optString(StringDecoder.decode("", ""));
      int statusTemp = json
          .optInt(StringDecoder.decode("", ""), 0);
      // Keeps only 0, 1 and 2. For example, 5 and -1 both become 0, while 2 stays 2.
      config.gdprStatus = statusTemp > 2 ? 0 : statusTemp < 0 ? 0 : statusTemp;
      config.skipConsent = json
          .optBoolean(StringDecoder.decode("", ""), false);
      config.consentTimeout = json
          .optInt(StringDecoder.decode("", ""), 120);
      JSONArray excludedCodesTemp = json
          .optJSONArray(StringDecoder.decode("", ""));
      if (excludedCodesTemp != null && excludedCodesTemp.length() > 0) {
        ArrayList<Integer> ignoreCodeList = new ArrayList<>();
        for (int i = 0; i < excludedCodesTemp.length(); i++) {
          int code = excludedCodesTemp.optInt(i);
          // optInt returns 0 for a non-numeric element, so such elements are dropped together with
          // real zeros.
          if (code != 0) {
            ignoreCodeList.add(code);
          }
        }
        if (ignoreCodeList.size() > 0) {
          // The -1 is appended only when at least one code was kept, so an array of 0, 7 and 9
          // becomes 7, 9, -1, while an array of only zeros leaves ignoreCodes null.
          ignoreCodeList.add(-1);
          config.ignoreCodes = ignoreCodeList;
        }
      }
      String extraParamsTemp = json
          .optString(StringDecoder.decode("", ""));
      if (!TextUtils.isEmpty(extraParamsTemp)) {
        try {
          // The whole string is passed through CodecUtils.decode before JSON parsing. A failure in
          // either step is logged, and extraParams stays null.
          extraParamsTemp = CodecUtils.decode(extraParamsTemp);
          JSONObject extraParamsJson = new JSONObject(extraParamsTemp);
          Iterator<String> keysIterator = extraParamsJson.keys();
          HashMap<String, String> hashMap = new HashMap<>();
          while (keysIterator.hasNext()) {
            String key = keysIterator.next();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(
                extraParamsJson.optString(key))) {
              // The decoded value is only tested for emptiness; the map stores the value as it
              // appears in the JSON, before decoding.
              if (!TextUtils.isEmpty(
                  CodecUtils.decode(extraParamsJson.optString(key)))) {
                hashMap.put(key, extraParamsJson.optString(key));
              }
            }
          }
          if (hashMap.size() > 0) {
            config.extraParams = hashMap;
          }
        } catch (Exception e) {
          LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
        }
      }
      JSONArray blockCodeListTemp = json
          .optJSONArray(StringDecoder.decode("", ""));
      if (blockCodeListTemp != null && blockCodeListTemp.length() > 0) {
        for (int i = 0; i < blockCodeListTemp.length(); i++) {
          // getJSONObject, getBoolean and Integer.parseInt throw on wrong types or non-numeric
          // keys. Nothing between here and the outer catch handles those exceptions, so the config
          // returns with only the fields parsed up to this point.
          JSONObject tempJSON = blockCodeListTemp.getJSONObject(i);
          Iterator<String> iterator = tempJSON.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            // Only keys whose value is true are added. An entry holding 12 set to true and 15 set
            // to false adds 12, and a code repeated across entries is added again.
            if (!TextUtils.isEmpty(key) && tempJSON.getBoolean(key)) {
              int blockCodeTemp = Integer.parseInt(key);
              config.excludedCodes.add(blockCodeTemp);
            }
          }
        }
      }
      // Defaults are page size 30, retry count 5 and both intervals 0.
      try {
        int adPageSizeTemp = json
            .optInt(StringDecoder.decode("", ""), 30);
        int adReqRetryCountTemp = json
            .optInt(StringDecoder.decode("", ""), 5);
        int adReqMinIntervalTemp = json
            .optInt(StringDecoder.decode("", ""), 0);
        int adReqMaxIntervalTemp = json
            .optInt(StringDecoder.decode("", ""), 0);
        config.retryCount = adReqRetryCountTemp;
        config.pageSize = adPageSizeTemp;
        config.minInterval = adReqMinIntervalTemp;
        config.maxInterval = adReqMaxIntervalTemp;
      } catch (Exception e) {
      }
      try {

        JSONArray dataReportUrlsJson = json
            .optJSONArray(StringDecoder.decode("", ""));
        // An absent array becomes a one-entry built-in array; an array that is present but empty
        // is kept.
        if (null == dataReportUrlsJson) {
          JSONArray fallbackUrlsTemp = new JSONArray();
          fallbackUrlsTemp.put(StringDecoder.decode("", ""));
          dataReportUrlsJson = fallbackUrlsTemp;
        }
        config.fallbackUrls = dataReportUrlsJson;
        JSONArray flushUrlsJson = json
            .optJSONArray(StringDecoder.decode("", ""));
        // An absent array becomes a four-entry built-in array; an array that is present but empty
        // is kept.
        if (null == flushUrlsJson) {
          JSONArray trackingUrlsTemp = new JSONArray();
          trackingUrlsTemp.put(StringDecoder.decode("", ""));
          trackingUrlsTemp.put(StringDecoder.decode("", ""));
          trackingUrlsTemp.put(StringDecoder.decode("", ""));
          trackingUrlsTemp.put(StringDecoder.decode("", ""));
          flushUrlsJson = trackingUrlsTemp;
        }
        config.trackingUrls = flushUrlsJson;
        config.flushThreshold = json.optInt(StringDecoder.decode("", ""));
        config.connectTimeout = json.optInt(StringDecoder.decode("", ""), 8000);
        config.readTimeout = json.optInt(StringDecoder.decode("", ""), 8000);
        config.splashTimeout = json.optInt(StringDecoder.decode("", ""), 1300);
        // The chained assignment also writes the static ClickReporter.delayMillis, so every parse
        // changes the click delay for all callers.
        ClickReporter.delayMillis = config.clickTimeout = json
            .optInt(StringDecoder.decode("", ""),
                defaultTimeout);

        String strPort = json
            .optString(StringDecoder.decode("", ""));
        // Read last in this try block, so a decoded value that parseInt rejects skips only the
        // port update. Accepted values run from 1 to 65534; 0 or 65535 keep 9377 and leave
        // DomainConfig unchanged.
        int portTemp = Integer.parseInt(CodecUtils.decode(strPort));
        if (portTemp > 0 && portTemp < 65535) {
          config.port = portTemp;
          DomainConfig.getInstance().settingPort = portTemp;
          DomainConfig.getInstance().tcpPort = portTemp;
        }
      } catch (Exception e) {
      }
      config.reportFlags = json.optInt(StringDecoder.decode("", ""), 0);
      // Missing keys give empty strings here, not the DomainConfig hosts the initializers used.
      config.cdnHost = json.optString(StringDecoder.decode("", ""), "");
      config.cdnBackupHost = json.optString(StringDecoder.decode("", ""), "");
      try {
        int logLevelTemp = json
            .optInt(StringDecoder.decode("", ""), 3);
        boolean debugModeTemp = json
            .optInt(StringDecoder.decode("", ""), 0) == 1;
        boolean enableNotifyTemp = json
            .optInt(StringDecoder.decode("", ""), 1) == 1;
        config.logLevel = logLevelTemp;
        config.debugMode = debugModeTemp;
        config.enableNotify = enableNotifyTemp;
      } catch (Exception e) {
        LogUtils.d(StringDecoder.decode("", ""), e.getMessage());
      }
      config.cacheSize = json.optInt(StringDecoder.decode("", ""), 0);
      // Called outside any local try, so a resource lookup failure inside fromJson reaches the
      // outer catch and ends parsing.
      config.uiConfig = DialogConfig.fromJson(
          json.optJSONObject(StringDecoder.decode("", "")));
      try {
        int diskLimitTemp = json.optInt(StringDecoder.decode("", ""),
            GlobalSettings.defaultDiskLimit);
        int fileSizeLimitTemp = json.optInt(StringDecoder.decode("", ""),
            GlobalSettings.defaultFileSizeLimit);
        int memoryLimitTemp = json.optInt(StringDecoder.decode("", ""),
            GlobalSettings.defaultMemoryLimit);
        int connectLimitTemp = json.optInt(StringDecoder.decode("", ""),
            GlobalSettings.defaultConnectLimit);
        // Disk, file size and memory limits fall back to their GlobalSettings defaults when zero
        // or negative. The connect limit accepts 0 and falls back only for negative values.
        config.diskLimit = diskLimitTemp > 0 ? diskLimitTemp : GlobalSettings.defaultDiskLimit;
        config.fileSizeLimit = fileSizeLimitTemp > 0 ? fileSizeLimitTemp
            : GlobalSettings.defaultFileSizeLimit;
        config.memoryLimit = memoryLimitTemp > 0 ? memoryLimitTemp
            : GlobalSettings.defaultMemoryLimit;
        config.connectLimit = connectLimitTemp >= 0 ? connectLimitTemp
            : GlobalSettings.defaultConnectLimit;
        int sessionTimeoutTemp = json
            .optInt(StringDecoder.decode("", ""), 10);
        // Zero or negative values become 10.
        config.sessionTimeout = sessionTimeoutTemp > 0 ? sessionTimeoutTemp : 10;
        config.setThreadCount(json.optInt(StringDecoder.decode("", ""), 10));
        config.fallbackLimit = json.optInt(StringDecoder.decode("", ""));
        config.fallbackMode = json.optInt(StringDecoder.decode("", ""));
        config.sessionFlag = json.optInt(StringDecoder.decode("", ""));
        // A missing key gives 0, and that value is still passed to DomainConfig as the host index.
        DomainConfig.getInstance().setHostIndex(config.sessionFlag);
      } catch (Exception e) {
      }
      try {
        config.webUrl = json
            .optString(StringDecoder.decode("", ""), "");
      } catch (Exception e) {
      }

      config.maxRedirects = json.optInt(StringDecoder.decode("", ""), 1);
      config.userAgent = json.optString(StringDecoder.decode("", ""), "");
      try {
        // Any nonzero integer enables HTTPS; for example, 2 counts as true.
        config.useHttps = json.optInt(StringDecoder.decode("", ""), 0) != 0;
      } catch (Exception e) {
        config.useHttps = false;
      }
      String lastTokenTemp = json
          .optString(StringDecoder.decode("", ""));
      if (!TextUtils.isEmpty(lastTokenTemp)) {
        config.lastToken = lastTokenTemp;
        // The cached id is filled only when it is empty, so an id already held by SdkContextHolder
        // is never replaced here.
        if (TextUtils.isEmpty(SdkContextHolder.getInstance().getCachedId())) {
          SdkContextHolder.getInstance().setCachedId(config.lastToken);
        }
      }
      config.appInfoArray = json
          .optJSONArray(StringDecoder.decode("", ""));
      try {
        int sampleRateTemp = json
            .optInt(StringDecoder.decode("", ""), 1);
        config.sampleRate = sampleRateTemp;
      } catch (Exception e) {
        config.sampleRate = 1;
      }
      try {
        boolean preloadEnabledTemp = json
            .optInt(StringDecoder.decode("", ""), 1) != 0;
        config.preloadEnabled = preloadEnabledTemp;
      } catch (Exception e) {
        config.preloadEnabled = true;
      }
      FastKV kvSPImpl = null;
      // The FastKV store is opened only when isFirstRun returns true. A builder failure is
      // swallowed and leaves kvSPImpl null, so the SharedPreferences branch below runs instead.
      if (SdkInitializer.getInstance().isFirstRun()) {
        try {
          kvSPImpl = new FastKV.Builder(
              DirectoryManager.getPath(Constants.KV_STORE_DIR),
              CodecUtils.decode(StringDecoder.decode("", "")))
              .build();
        } catch (Exception e) {
        }
      }
      if (kvSPImpl != null) {
        try {
          // With no application context, the device fields are skipped and the parsed config is
          // returned as is.
          if (SdkContextHolder.getInstance().getAppContext() == null) {
            return config;
          }
          String deviceManufacturer = json
              .optString(StringDecoder.decode("", ""));
          // Runs only for a non-empty value that differs from the global one. The global value and
          // SharedPrefsCache are updated before the FastKV write, so a failed KV write still
          // leaves them changed.
          if (!TextUtils.isEmpty(deviceManufacturer)
              && !TextUtils.equals(GlobalSettings.deviceManufacturer, deviceManufacturer)) {
            GlobalSettings.deviceManufacturer = deviceManufacturer;
            SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""),
                GlobalSettings.deviceManufacturer);
            try {
              kvSPImpl.putString(
                  CodecUtils.decode(StringDecoder.decode("", "")),
                  deviceManufacturer);
            } catch (Exception e) {
            }
          }
          String deviceLanguageTemp = json
              .optString(StringDecoder.decode("", ""));
          if (!TextUtils.isEmpty(deviceLanguageTemp)
              && !TextUtils.equals(
              GlobalSettings.deviceLanguage, deviceLanguageTemp)) {
            GlobalSettings.deviceLanguage = deviceLanguageTemp;
            SharedPrefsCache.getInstance().putString(
                StringDecoder.decode("", ""),
                GlobalSettings.deviceLanguage);
            try {
              kvSPImpl.putString(
                  CodecUtils.decode(StringDecoder.decode("", "")),
                  deviceLanguageTemp);
            } catch (Exception e) {
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Returning here keeps the SharedPreferences branch from running, so each parse writes the
        // device values to only one store.
        return config;
      }
      try {
        // apply() queues the SharedPreferences write without waiting for it, while the
        // GlobalSettings fields change at once.
        Context appContext = SdkContextHolder.getInstance().getAppContext();
        if (appContext != null) {
          String deviceManufacturer = json
              .optString(StringDecoder.decode("", ""));
          if (!TextUtils.isEmpty(deviceManufacturer)
              && !TextUtils.equals(GlobalSettings.deviceManufacturer, deviceManufacturer)) {
            GlobalSettings.deviceManufacturer = deviceManufacturer;
            SharedPrefsCache.getInstance().putString(StringDecoder.decode("", ""),
                GlobalSettings.deviceManufacturer);
            SharedPreferences deviceManufacturerSP = appContext
                .getSharedPreferences(CodecUtils.decode(
                    StringDecoder.decode("", "")), Context.MODE_PRIVATE);
            if (deviceManufacturerSP != null) {
              SharedPreferences.Editor editor = deviceManufacturerSP.edit();
              editor.putString(CodecUtils.decode(
                  StringDecoder.decode("", "")), deviceManufacturer);
              editor.apply();
            }
          }
          String deviceLanguageTemp = json
              .optString(StringDecoder.decode("", ""));
          if (!TextUtils.isEmpty(deviceLanguageTemp)
              && !TextUtils.equals(
              GlobalSettings.deviceLanguage, deviceLanguageTemp)) {
            GlobalSettings.deviceLanguage = deviceLanguageTemp;
            SharedPrefsCache.getInstance().putString(
                StringDecoder.decode("", ""),
                GlobalSettings.deviceLanguage);
            SharedPreferences deviceLanguageSP = appContext.getSharedPreferences(
                CodecUtils.decode(
                    StringDecoder.decode("", "")), Context.MODE_PRIVATE);
            if (deviceLanguageSP != null) {
              SharedPreferences.Editor editor = deviceLanguageSP.edit();
              editor.putString(
                  CodecUtils.decode(StringDecoder.decode("", "")),
                  deviceLanguageTemp);
              editor.apply();
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      return config;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Holds whatever fields were set before an exception, or null if construction never happened.
    return config;
  }

  private static Map<String, UrlRules> parseAdUnitMap(String str) {
    try {
      if (TextUtils.isEmpty(str)) {
        return null;
      }
      Map<String, UrlRules> map = new HashMap<>();
      JSONObject json = new JSONObject(str);
      Iterator<String> keys = json.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        UrlRules rules = new UrlRules();
        // A key whose value is not an object still gets a UrlRules entry, with all four lists
        // null.
        JSONObject adUnitInfoJson = json.optJSONObject(key);
        if (adUnitInfoJson != null) {
          rules.parseFrom(adUnitInfoJson);
        }
        map.put(key, rules);
      }
      return map;
    } catch (JSONException e) {
      if (MBridgeConstans.DEBUG) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      if (MBridgeConstans.DEBUG) {
        e.printStackTrace();
      }
    }
    // Reached when the string is not valid JSON or another exception occurs, so callers receive
    // null rather than a partial map.
    return null;
  }

  public final void setDialogTitle(String dialogTitle) {
    this.dialogTitle = dialogTitle;
  }

  public final void setDialogMessage(String dialogMessage) {
    this.dialogMessage = dialogMessage;
  }

  /**
   * 按 URL 的 host 查找第一条匹配的替换规则，并替换其中的占位符。
   *
   * @param captureUrl 待匹配的 URL
   * @return 替换后的地址；无匹配或规则值为空时返回空字符串
   */
  public static String resolveHostOverride(Context context, String captureUrl) {
    String mParseUrl = "";
    try {
      // The config is looked up by device id each call; a null config or a null override map gives
      // an empty string.
      SdkConfig mMBConfiguration = ConfigManager.getInstance()
          .getConfig(SdkContextHolder.getInstance().getDeviceId());
      if (mMBConfiguration == null
          || mMBConfiguration.hostOverrides == null) {
        return mParseUrl;
      }
      Uri uri = Uri.parse(captureUrl);
      String host = uri.getHost();
      // HashMap iteration order is not defined, so when several keys occur in the host the match
      // depends on map order. For example, key "ab" matches host "xaby" because contains checks
      // for a substring.
      for (Map.Entry<String, String> entry : mMBConfiguration.hostOverrides.entrySet()) {
        String key = entry.getKey();
        if (!TextUtils.isEmpty(host) && host.contains(key)) {
          String replace = mMBConfiguration.hostOverrides.get(key);
          if (!TextUtils.isEmpty(replace)) {
            // Every occurrence of one placeholder string in the replacement is swapped for
            // PlaceholderUtils.getValue() before the result is returned.
            replace = replace.replace(StringDecoder.decode("", ""),
                PlaceholderUtils.getValue());
            mParseUrl = replace;
            break;
          }
          // A matching key with an empty replacement ends the search with an empty string, without
          // trying the remaining keys.
          return "";
        }
      }
      return mParseUrl;
    } catch (Throwable e) {
    }
    // Any Throwable, for example from ConfigManager or Uri parsing, is swallowed here and yields
    // the empty string.
    return mParseUrl;
  }
}
