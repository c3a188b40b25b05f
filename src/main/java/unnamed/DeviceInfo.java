/*
 * Static helpers that report facts about the device and the running app. They cover a JSON object
 * of device name, SDK level and platform built from Build fields, and checks for test-keys builds
 * or su binaries and for emulator markers in the fingerprint and hardware strings. They also give
 * the debuggable flag, a SHA-256 hex digest of the first signing certificate, the installer
 * package and the names of installed packages. Methods that need a Context read
 * AnalyticsTracker.appContext and return false, an empty string or null while that field is unset.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.List;

/**
 * Utility class used to generate a JSON payload describing the device.
 */
public final class DeviceInfo {

    @NonNull
    public static String getDeviceName() {
        // Manufacturer and model are joined by the string StringDecoder returns.
        return Build.MANUFACTURER
            + StringDecoder.decode("", "")
            + Build.MODEL;
    }

    @NonNull
    public static String getSdkVersion() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    @NonNull
    public static String getPlatform() {
        return StringDecoder.decode("", "");
    }

    @NonNull
    public static JSONObject buildInfoJson() {
        JSONObject info = new JSONObject();

        JsonUtils3.put(info, StringDecoder.decode("", ""), DeviceInfo.getDeviceName());
        JsonUtils3.put(info, StringDecoder.decode("", ""), DeviceInfo.getSdkVersion());
        JsonUtils3.put(info, StringDecoder.decode("", ""), DeviceInfo.getPlatform());

        return info;
    }

    public static boolean isRooted() {
        // The device counts as rooted if Build.TAGS contains "test-keys" or an su file exists at
        // either path; a null TAGS only skips the first test.
        return (Build.TAGS != null && Build.TAGS.contains("test-keys"))
                || new File("/system/bin/su").exists() || new File("/system/xbin/su").exists();
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
    }

    public static boolean isDebuggable() {
        Context context = AnalyticsTracker.appContext;
        // Tests the FLAG_DEBUGGABLE bit of the app's own ApplicationInfo.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getSignature() {
        Context context = AnalyticsTracker.appContext;
        if (context == null) {
            return "";
        }
        try {
            // Only the first entry of the signature array is hashed, so a package with several
            // signers yields the digest of one certificate.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            // The 32-byte digest becomes 64 lowercase hex characters; "%02x" on a Java byte prints
            // its unsigned value, so -1 becomes "ff".
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(info.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getInstaller() {
        Context context = AnalyticsTracker.appContext;
        if (context == null) {
            return "";
        }
        // PackageManager can return null here when no installer is recorded; that case is mapped
        // to an empty string.
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static String getBuildFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String[] getInstalledPackages() {
        Context context = AnalyticsTracker.appContext;
        if (context == null) {
            return null;
        }
        // Flag 0 asks only for basic package info; names keep the order the PackageManager
        // returns.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        String[] names = new String[packages.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = packages.get(i).packageName;
        }
        return names;
    }
}
