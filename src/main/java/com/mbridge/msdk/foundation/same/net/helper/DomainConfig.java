/*
 * Holds the process-wide set of server hosts and the request URLs built from them, where each URL
 * is a host string joined directly to a fixed path suffix. The private constructor fills every
 * host from DomainNameUtils defaults and builds all the URLs. loadFromConfig then overrides hosts
 * from the device's SdkConfig and rebuilds the URLs that depend on them, and switchToSpareHost
 * later swaps the setting or TCP setting host for an entry from a spare-host list. The URL fields
 * are plain snapshots and do not follow their host, so the matching refresh method must run
 * whenever a setting host changes.
 */
package com.mbridge.msdk.foundation.same.net.helper;

import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.DomainNameUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public final class DomainConfig {
    private final String tag = StringDecoder.decode("", "");
    private boolean secureEnabled = true;
    private int hostIndex = 0;
    private String hbHost;
    public String analyticsHost;
    public String apiHost;
    public String settingHost;
    public String tcpSettingHost;
    public String appletsHost;
    public String tcpAnalyticsHost;
    public int port = 9377;
    public int tcpPort = 9377;
    /**
     * tcpMode decides which spare list switchToSpareHost walks; loadFromConfig sets it true only
     * when getMaxRedirects() returns 2.
     */
    public boolean tcpMode = false;
    public int protocolType = 1;
    private String hbPathSuffix;
    private String hbPathSuffixAlt;
    private String apiPathSuffix;
    private String apiPathSuffixAlt;
    private String apiPathSuffixSecondary;
    private String apiPathSuffixSecondaryAlt;
    private String settingPathSuffix;
    private String settingPathSuffixB;
    private String settingPathSuffixC;
    private String settingPathSuffixD;
    private String settingPathSuffixE;
    public String hbUrl;
    public String hbUrlTemplate;
    public String apiUrl;
    public String apiUrlAlt;
    public String apiUrlSecondary;
    public String apiUrlSecondaryAlt;
    public String settingUrl;
    public String settingUrlAlt;
    public String settingUrlSecondary;
    public String settingUrlSecondaryAlt;
    public String settingUrlTertiary;
    public String tcpSettingUrl;
    public String tcpSettingUrlAlt;
    public String tcpSettingUrlSecondary;
    public String tcpSettingUrlSecondaryAlt;
    public String tcpSettingUrlTertiary;
    public String roverOfferUrl;
    public String roverReportUrl;
    public String cdnSpareSettingUrl;
    /**
     * switchToSpareHost reads spareSettingIndex and spareTcpIndex but never advances them; it
     * resets both to 0 only when resetOnExhausted is set and the chosen list is used up.
     */
    public int spareSettingIndex;
    public int spareTcpIndex;
    public boolean resetOnExhausted;
    /**
     * Both spare lists are the list objects held by DomainNameUtils, assigned by field reference
     * rather than copied, so insertions made by loadFromConfig are also seen through
     * DomainNameUtils.
     */
    public ArrayList<String> spareSettingHosts;
    public ArrayList<String> spareTcpSettingHosts;

    public static final class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the single instance once, thread-safely, when
         * InstanceHolder is first initialised by the first getInstance call.
         */
        private static final DomainConfig instance = new DomainConfig();

        public static DomainConfig getInstance() {
            return instance;
        }
    }

    public static DomainConfig getInstance() {
        return DomainConfig.InstanceHolder.getInstance();
    }

    public final int getHostIndex() {
        return this.hostIndex;
    }

    /**
     * Applies the current device's SdkConfig over the constructor defaults, and changes nothing
     * when there is no config. Each extra-params override needs its key present and its value
     * non-empty, and most keys also need the value to fully match isValidHost. Only the URLs
     * derived from an overridden host are rebuilt.
     */
    public final void loadFromConfig() {
        String deviceId = SdkContextHolder.getInstance().getDeviceId();
        ConfigManager configManager = ConfigManager.getInstance();
        SdkConfig config = configManager.getConfig(deviceId);
        if (config != null) {
            boolean isTcp = false;
            if (config.getMaxRedirects() == 2) {
                isTcp = true;
            }

            this.tcpMode = isTcp;
            // protocolType keeps the raw value, so 2 gives tcpMode true with protocolType 2, and 1
            // gives tcpMode false with protocolType 1.
            this.protocolType = config.getMaxRedirects();
            boolean secure = !config.containsCode(2);
            this.secureEnabled = secure;
            if (config.getExtraParams() != null && config.getExtraParams().size() > 0) {
                HashMap<String, String> extraParams = config.getExtraParams();
                if (extraParams != null && extraParams.size() > 0) {
                    boolean matches = extraParams.containsKey(StringDecoder.decode("", "")) && !TextUtils.isEmpty(extraParams.get(StringDecoder.decode("", ""))) && this.isValidHost(extraParams.get(StringDecoder.decode("", "")));
                    if (matches) {
                        String host = extraParams.get(StringDecoder.decode("", ""));
                        this.apiHost = host;
                        // All four API URLs are rebuilt together so that none keeps the old host.
                        this.apiUrl = this.apiHost + this.apiPathSuffix;
                        this.apiUrlAlt = this.apiHost + this.apiPathSuffixAlt;
                        this.apiUrlSecondary = this.apiHost + this.apiPathSuffixSecondary;
                        this.apiUrlSecondaryAlt = this.apiHost + this.apiPathSuffixSecondaryAlt;
                    }

                    matches = extraParams.containsKey(StringDecoder.decode("", "")) && !TextUtils.isEmpty(extraParams.get(StringDecoder.decode("", ""))) && this.isValidHost(extraParams.get(StringDecoder.decode("", "")));
                    if (matches) {
                        String host = extraParams.get(StringDecoder.decode("", ""));
                        this.hbHost = host;
                        this.hbUrl = this.hbHost + this.hbPathSuffix;
                        this.hbUrlTemplate = this.hbHost + this.hbPathSuffixAlt;
                    }

                    // Here only presence and non-emptiness are checked; the pattern test below
                    // picks the destination field instead of rejecting the value.
                    matches = extraParams.containsKey(StringDecoder.decode("", "")) && !TextUtils.isEmpty(extraParams.get(StringDecoder.decode("", "")));
                    if (matches) {
                        String host = extraParams.get(StringDecoder.decode("", ""));
                        // A valid URL host is used for analytics, anything else for TCP analytics
                        if (this.isValidHost(host)) {
                            this.analyticsHost = host;
                        } else {
                            this.tcpAnalyticsHost = host;
                        }
                    }

                    // The two rover URLs are stored exactly as given, with no suffix appended.
                    boolean urlMatches = extraParams.containsKey(StringDecoder.decode("", "")) && !TextUtils.isEmpty(extraParams.get(StringDecoder.decode("", ""))) && this.isValidHost(extraParams.get(StringDecoder.decode("", "")));
                    if (urlMatches) {
                        String url = extraParams.get(StringDecoder.decode("", ""));
                        this.roverReportUrl = url;
                    }

                    urlMatches = extraParams.containsKey(StringDecoder.decode("", "")) && !TextUtils.isEmpty(extraParams.get(StringDecoder.decode("", ""))) && this.isValidHost(extraParams.get(StringDecoder.decode("", "")));
                    if (urlMatches) {
                        String url = extraParams.get(StringDecoder.decode("", ""));
                        this.roverOfferUrl = url;
                    }
                }
            }

            // A non-empty CDN host becomes the setting host, its five URLs are rebuilt, and it is
            // inserted at index 0 of the spare setting list, so index 0 selects it first. The
            // backup host below is handled the same way for the TCP list.
            String cdnHost = config.getCdnHost();
            if (!TextUtils.isEmpty(cdnHost)) {
                this.settingHost = cdnHost;
                this.refreshSettingUrls();
                ArrayList<String> settingHosts = this.spareSettingHosts;
                settingHosts.add(0, cdnHost);
            }

            String cdnBackupHost = config.getCdnBackupHost();
            if (!TextUtils.isEmpty(cdnBackupHost)) {
                this.tcpSettingHost = cdnBackupHost;
                this.refreshTcpSettingUrls();
                ArrayList<String> tcpHosts = this.spareTcpSettingHosts;
                tcpHosts.add(0, cdnBackupHost);
            }

        }
    }

    /**
     * Sets the active setting host, or the TCP setting host in tcpMode, to the spare entry at the
     * current index and returns true when that index is within the list. With three spare hosts,
     * index 2 is accepted because 2 <= 2, while index 3 falls through to false. A null list or an
     * exhausted index returns false, and any exception, such as one from a negative index, is
     * logged and also returns false.
     */
    public final boolean switchToSpareHost() {
        boolean switched;
        try {
            if (!this.tcpMode) {
                ArrayList<String> hosts = this.spareSettingHosts;
                if (hosts != null) {
                    int index = this.spareSettingIndex;
                    int lastIndex = hosts.size() - 1;
                    if (index <= lastIndex) {
                        hosts = this.spareSettingHosts;
                        index = this.spareSettingIndex;
                        String host = hosts.get(index);
                        this.settingHost = host;
                        this.refreshSettingUrls();
                        switched = true;
                        return switched;
                    }
                }
            } else {
                ArrayList<String> hosts = this.spareTcpSettingHosts;
                if (hosts != null) {
                    int index = this.spareTcpIndex;
                    int lastIndex = hosts.size() - 1;
                    if (index <= lastIndex) {
                        hosts = this.spareTcpSettingHosts;
                        index = this.spareTcpIndex;
                        String candidate = hosts.get(index);
                        // In TCP mode the candidate is applied only when it does not match the
                        // isValidHost pattern; a matching candidate leaves tcpSettingHost
                        // unchanged, yet the method still returns true.
                        boolean valid = this.isValidHost(candidate);
                        if (!valid) {
                            hosts = this.spareTcpSettingHosts;
                            index = this.spareTcpIndex;
                            String host = hosts.get(index);
                            this.tcpSettingHost = host;
                            this.refreshTcpSettingUrls();
                        }

                        switched = true;
                        return switched;
                    }
                }
            }

            // Reached only when the selected list is null or the index has run past its end.
            if (this.resetOnExhausted) {
                this.spareSettingIndex = 0;
                this.spareTcpIndex = 0;
            }

            switched = false;
            return switched;
        } catch (Throwable e) {
            LogUtils.logDebug(this.tag, e.getMessage());
            switched = false;
            return switched;
        }
    }

    /**
     * Pairs settingUrl with suffix B, Alt with C, Secondary with D, SecondaryAlt with the
     * unlettered suffix, and Tertiary with E. This is the same pairing the constructor uses, so a
     * change here must be made there too.
     */
    public final void refreshSettingUrls() {
        String host = this.settingHost;
        String suffix = this.settingPathSuffixB;
        this.settingUrl = host + suffix;
        host = this.settingHost;
        suffix = this.settingPathSuffixC;
        this.settingUrlAlt = host + suffix;
        host = this.settingHost;
        suffix = this.settingPathSuffixD;
        this.settingUrlSecondary = host + suffix;
        host = this.settingHost;
        suffix = this.settingPathSuffix;
        this.settingUrlSecondaryAlt = host + suffix;
        host = this.settingHost;
        suffix = this.settingPathSuffixE;
        this.settingUrlTertiary = host + suffix;
    }

    /**
     * Uses the same suffix pairing as refreshSettingUrls, applied to tcpSettingHost and the TCP
     * setting URL fields.
     */
    public final void refreshTcpSettingUrls() {
        String host = this.tcpSettingHost;
        String suffix = this.settingPathSuffixB;
        this.tcpSettingUrl = host + suffix;
        host = this.tcpSettingHost;
        suffix = this.settingPathSuffixC;
        this.tcpSettingUrlAlt = host + suffix;
        host = this.tcpSettingHost;
        suffix = this.settingPathSuffixD;
        this.tcpSettingUrlSecondary = host + suffix;
        host = this.tcpSettingHost;
        suffix = this.settingPathSuffix;
        this.tcpSettingUrlSecondaryAlt = host + suffix;
        host = this.tcpSettingHost;
        suffix = this.settingPathSuffixE;
        this.tcpSettingUrlTertiary = host + suffix;
    }

    /**
     * Hosts and suffixes must be assigned before the URL concatenations at the end, because each
     * URL is a snapshot taken at that moment. If the order were reversed, the URLs would contain
     * the literal text null.
     */
    private DomainConfig() {
        String defaultHost = DomainNameUtils.getInstance().DEFAULT_HB_HOST;
        this.hbHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_ANALYTICS;
        this.analyticsHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_API;
        this.apiHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_SETTING;
        this.settingHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_SETTING;
        this.tcpSettingHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_APPLETS;
        this.appletsHost = defaultHost;
        defaultHost = DomainNameUtils.getInstance().DEFAULT_HOST_TCP_ANALYTICS;
        this.tcpAnalyticsHost = defaultHost;
        this.port = 9377;
        this.tcpPort = 9377;
        this.tcpMode = false;
        this.protocolType = 1;
        this.hbPathSuffix = StringDecoder.decode("", "");
        this.hbPathSuffixAlt = StringDecoder.decode("", "");
        this.apiPathSuffix = StringDecoder.decode("", "");
        this.apiPathSuffixAlt = StringDecoder.decode("", "");
        this.apiPathSuffixSecondary = StringDecoder.decode("", "");
        this.apiPathSuffixSecondaryAlt = StringDecoder.decode("", "");
        this.settingPathSuffix = StringDecoder.decode("", "");
        this.settingPathSuffixB = StringDecoder.decode("", "");
        this.settingPathSuffixC = StringDecoder.decode("", "");
        this.settingPathSuffixD = StringDecoder.decode("", "");
        this.settingPathSuffixE = StringDecoder.decode("", "");
        this.roverOfferUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_OFFER;
        this.roverReportUrl = DomainNameUtils.getInstance().DEFAULT_URL_ROVER_REPORT;
        this.cdnSpareSettingUrl = DomainNameUtils.getInstance().DEFAULT_CDN_SPARE_SETTING_URL;
        this.spareSettingIndex = 0;
        this.spareTcpIndex = 0;
        this.resetOnExhausted = false;
        this.spareSettingHosts = DomainNameUtils.getInstance().SPARE_SETTING_HOST;
        this.spareTcpSettingHosts = DomainNameUtils.getInstance().SPARE_TCP_SETTING_HOST;
        String url = this.hbHost + this.hbPathSuffix;
        this.hbUrl = url;
        url = this.hbHost + this.hbPathSuffixAlt;
        this.hbUrlTemplate = url;
        url = this.apiHost + this.apiPathSuffix;
        this.apiUrl = url;
        url = this.apiHost + this.apiPathSuffixAlt;
        this.apiUrlAlt = url;
        url = this.apiHost + this.apiPathSuffixSecondary;
        this.apiUrlSecondary = url;
        url = this.apiHost + this.apiPathSuffixSecondaryAlt;
        this.apiUrlSecondaryAlt = url;
        url = this.settingHost + this.settingPathSuffixB;
        this.settingUrl = url;
        url = this.settingHost + this.settingPathSuffixC;
        this.settingUrlAlt = url;
        url = this.settingHost + this.settingPathSuffixD;
        this.settingUrlSecondary = url;
        url = this.settingHost + this.settingPathSuffix;
        this.settingUrlSecondaryAlt = url;
        url = this.settingHost + this.settingPathSuffixE;
        this.settingUrlTertiary = url;
        url = this.tcpSettingHost + this.settingPathSuffixB;
        this.tcpSettingUrl = url;
        url = this.tcpSettingHost + this.settingPathSuffixC;
        this.tcpSettingUrlAlt = url;
        url = this.tcpSettingHost + this.settingPathSuffixD;
        this.tcpSettingUrlSecondary = url;
        url = this.tcpSettingHost + this.settingPathSuffix;
        this.tcpSettingUrlSecondaryAlt = url;
        url = this.tcpSettingHost + this.settingPathSuffixE;
        this.tcpSettingUrlTertiary = url;
    }

    public final void setHostIndex(int index) {
        this.hostIndex = index;
    }

    /**
     * A non-empty baseHost is split with a regular expression, as String.split requires. Its
     * second piece, if there is one, goes to buildUrl as the segment; otherwise an empty segment
     * is used. A null or empty baseHost, or any exception, falls back by the parity of
     * segmentIndex: 4 gives apiUrlSecondary, 3 gives apiUrl, and -3 also gives apiUrl because -3 %
     * 2 is -1 in Java.
     */
    public final String getUrlForHost(String baseHost, int segmentIndex) {
        String url;
        try {
            if (!TextUtils.isEmpty(baseHost)) {
                String separator = StringDecoder.decode("", "");
                String[] parts = baseHost.split(separator);
                boolean hasSegment = parts.length > 1;
                if (hasSegment) {
                    String segment = parts[1];
                    String result = this.buildUrl(true, segment);
                    return result;
                }

                return this.buildUrl(true, "");
            }
        } catch (Exception e) {
            // After logging, control drops to the parity fallback instead of returning null.
            LogUtils.logError(this.tag, e.getMessage());
        }

        if (segmentIndex % 2 == 0) {
            url = this.apiUrlSecondary;
        } else {
            url = this.apiUrl;
        }

        return url;
    }

    /**
     * With useTemplate, a non-empty segment replaces the target text in hbUrlTemplate, but only if
     * the template contains the placeholder; otherwise a fixed string is stripped from the
     * template. Without useTemplate, the placeholder is stripped from hbUrl. String.replace is
     * literal and replaces every occurrence, and neither field is modified.
     */
    public final String buildUrl(boolean useTemplate, String segment) {
        String url;
        if (useTemplate) {
            String template = this.hbUrlTemplate;
            String placeholder = StringDecoder.decode("", "");
            boolean hasPlaceholder = template.contains(placeholder);
            if (hasPlaceholder && !TextUtils.isEmpty(segment)) {
                String currentTemplate = this.hbUrlTemplate;
                String target = StringDecoder.decode("", "");
                String replacement = segment + StringDecoder.decode("", "");
                url = currentTemplate.replace(target, replacement);
                return url;
            }

            url = this.hbUrlTemplate.replace(StringDecoder.decode("", ""), "");
        } else {
            String base = this.hbUrl;
            String placeholder = StringDecoder.decode("", "");
            url = base.replace(placeholder, "");
        }

        return url;
    }

    /**
     * Returns true only when the trimmed host matches the whole pattern (Matcher.matches, not
     * find), and false for null or empty input. The pattern is compiled again on every call.
     */
    private boolean isValidHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        } else {
            Pattern pattern = Pattern.compile(StringDecoder.decode("", "").trim());
            host = host.trim();
            Matcher matcher = pattern.matcher(host);
            return matcher.matches();
        }
    }
}
