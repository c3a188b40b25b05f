/*
 * Collects device facts (model, brand, OS release and SDK level, telephony, settings and Wi-Fi
 * identifiers, storage and memory sizes, root indicators, network kind) and turns app data into
 * bytes: tree nodes through StructWriter/StructReader, reports through JsonStream, zip archives,
 * Compressors, AES and RSA ciphers, and Parcel bundles for maps. Nearly every method catches
 * failures itself, hands them to SdkLog, prints the stack trace only when that call returns false,
 * and returns a sentinel such as null, a decoded default string, -1, -2 or 0 rather than throwing.
 * Instance state is limited to the cache and objects maps and the namespace, which only put2 and
 * setNamespace touch. Report and batch building read the DeviceProfile singleton, so it must exist
 * before those calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DeviceStore {

    /**
     * Per key, a one-entry map from a type description (built by describeType and decodeStrings)
     * to the ByteCodec-encoded bytes of the value; put2 replaces the whole inner map on each
     * store.
     */
    public HashMap<String, HashMap<String, byte[]>> cache = new HashMap<String, HashMap<String, byte[]>>();
    /**
     * put2 removes a key from this map whenever it writes the same key into cache.
     */
    public HashMap<String, Object> objects = new HashMap<String, Object>();
    /**
     * Encoding name handed to StructWriter.setEncoding in put2; setNamespace can replace it, and
     * the change affects only later put2 calls.
     */
    public String namespace = StringDecoder.decode("", "");

    public DeviceStore() {
        new HashMap<>();
        new StructReader();
    }

    /**
     * Lets the node write itself into a StructWriter through visitRight and returns the writer's
     * bytes. Any failure ends in null, whether or not SdkLog.reportWarning returns true, because
     * both paths out of the catch return null.
     */
    public static byte[] serialize(TreeNode treeNode) {
        try {
            StructWriter writer = new StructWriter();
            writer.setEncoding(StringDecoder.decode("", ""));
            treeNode.visitRight(writer);
            return writer.toByteArray();
        } catch (Throwable throwable) {
            if (!SdkLog.reportWarning(throwable)) {
                throwable.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Builds an in-memory zip with a single entry. When file is non-null, exists and is readable,
     * its bytes go in first and its name becomes the entry name; otherwise the entry gets the
     * decoded default name and holds only content. A null content throws inside the try and the
     * method returns null.
     */
    public static byte[] zipContent(File file, String content) {
        SdkLog.debug(StringDecoder.decode("", ""));
        String entryName = StringDecoder.decode("", "");
        FileInputStream fileInputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            if (file != null && file.exists() && file.canRead()) {
                fileInputStream = new FileInputStream(file);
                entryName = file.getName();
            }
            // Encoding the text happens after the file is opened, so a failure here still reaches
            // the finally block that closes the file stream.
            byte[] bytes = content.getBytes(StringDecoder.decode("", ""));
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
            // 8 is ZipOutputStream.DEFLATED, so the entry is compressed rather than stored.
            zipOutputStream.setMethod(8);
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            byte[] buffer = new byte[1024];
            if (fileInputStream != null) {
                while (true) {
                    int read = fileInputStream.read(buffer);
                    // read returns -1 at end of stream; treating 0 the same way also ends the
                    // loop.
                    if (read <= 0) {
                        break;
                    }
                    zipOutputStream.write(buffer, 0, read);
                }
            }
            while (true) {
                int read = byteArrayInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                zipOutputStream.write(buffer, 0, read);
            }
            // closeEntry and finish must run before toByteArray, because finish writes the zip's
            // central directory into the byte buffer; reading the buffer earlier would yield a
            // truncated archive.
            zipOutputStream.closeEntry();
            zipOutputStream.flush();
            zipOutputStream.finish();
            return byteArrayOutputStream.toByteArray();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SdkLog.debug(StringDecoder.decode("", ""));
        }
    }

    /**
     * Returns null input unchanged. Otherwise logs the length, asks Compressors for compressor 2
     * and returns its pack output; a missing compressor or any failure yields null.
     */
    public static byte[] decodeBytes(byte[] data, int type) {
        if (data == null) {
            return data;
        }
        SdkLog.debug(StringDecoder.decode("", ""), 2, data.length);
        try {
            Compressor compressor = Compressors.startZip(2);
            return compressor == null ? null : compressor.pack(data);
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Two layers in fixed order: aesDecryptOrEncrypt with type 1 and the key, then encodeBytes
     * with type 2, which unpacks. If the first step returns null, encodeBytes passes that null
     * straight through, so a failed cipher step gives null without a second log.
     */
    public static byte[] decodeLayered(byte[] data, int cipherType, int compressType, String key) {
        try {
            return encodeBytes(aesDecryptOrEncrypt(data, 1, key), 2);
        } catch (Exception e) {
            if (!SdkLog.report(e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Null data and type -1 both return data unchanged. Type 1 selects DesCipher and type 3
     * SecondaryEncoder; every other type returns null. On failure the type and key are logged
     * through SdkLog.warn and null is returned.
     */
    public static byte[] aesDecryptOrEncrypt(byte[] data, int type, String key) {
        if (data != null) {
            try {
                if (type != -1) {
                    KeyedDecryptor keyedDecryptor = null;
                    if (type == 1) {
                        keyedDecryptor = new DesCipher();
                    } else if (type == 3) {
                        keyedDecryptor = new SecondaryEncoder();
                    }
                    if (keyedDecryptor == null) {
                        return null;
                    }
                    // setKey must precede decrypt, because a fresh decryptor carries no key of its
                    // own here.
                    keyedDecryptor.setKey(key);
                    return keyedDecryptor.decrypt(data);
                }
            } catch (Throwable throwable) {
                if (!SdkLog.report(throwable)) {
                    throwable.printStackTrace();
                }
                SdkLog.warn(StringDecoder.decode("", ""), type, key);
                return null;
            }
        }
        return data;
    }

    public void setNamespace(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Build.MODEL is a static field; the catch returns the decoded default only if reading it
     * fails.
     */
    public static String getModel() {
        try {
            return Build.MODEL;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Checks the permission before the null check, so a null context goes to
     * AppUtils2.hasPermission first. Missing permission returns a decoded default, null context or
     * a failed lookup returns null, and a found ID comes back lower-cased.
     */
    public static String getSubscriberId(Context context) {
        if (!AppUtils2.hasPermission(context, StringDecoder.decode("", ""))) {
            SdkLog.warn(StringDecoder.decode("", ""));
            return StringDecoder.decode("", "");
        }
        String subscriberId = null;
        if (context == null) {
            return null;
        }
        try {
            subscriberId = ((TelephonyManager) context.getSystemService(StringDecoder.decode("", ""))).getSubscriberId();
            if (subscriberId != null) {
                subscriberId = subscriberId.toLowerCase();
            }
        } catch (Throwable throwable) {
            // A failure here is only logged at info level, and subscriberId stays null.
            Log.i(SdkLog.TAG, StringDecoder.decode("", ""));
        }
        return subscriberId;
    }

    /**
     * Rejects a null key, a null value and any Set with IllegalArgumentException before anything
     * is written. The value is written at tag 0 with the namespace encoding, then ByteCodec
     * encodes the writer's buffer.
     */
    public <T> void put2(String key, T value) {
        if (key == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else if (value == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else if (value instanceof Set) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else {
            StructWriter writer = new StructWriter();
            writer.setEncoding(this.namespace);
            writer.write(value, 0);
            byte[] encoded = ByteCodec.encode(writer.getBuffer());
            HashMap<String, byte[]> hashMap = new HashMap<String, byte[]>(1);
            ArrayList<String> typeNames = new ArrayList<String>(1);
            // describeType runs after encoding, yet before either map changes, so if it throws for
            // an unsupported array type the cache and objects maps stay as they were.
            describeType(typeNames, value);
            // The list is rewritten in place by decodeStrings; a fresh list is used here so no
            // caller sees that change.
            hashMap.put(decodeStrings(typeNames), encoded);
            this.objects.remove(key);
            this.cache.put(key, hashMap);
        }
    }

    /**
     * Appends type tokens depth-first, looking only at the first element of each array, list or
     * map, so mixed contents are described by element 0. Example: a Map with a single entry whose
     * key is a String and whose value is an Integer appends the map token, "java.lang.String",
     * then "java.lang.Integer". A null first element throws NullPointerException from getClass.
     */
    public final void describeType(ArrayList<String> typeNames, Object obj) {
        if (obj.getClass().isArray()) {
            // Only one component type is accepted for arrays; any other array is rejected with
            // IllegalArgumentException.
            if (!obj.getClass().getComponentType().toString().equals(StringDecoder.decode("", ""))) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            } else if (Array.getLength(obj) > 0) {
                typeNames.add(StringDecoder.decode("", ""));
                // Array.get boxes primitive elements, so the recursion sees a wrapper object and
                // records its class name.
                describeType(typeNames, Array.get(obj, 0));
            } else {
                // An empty array has no element to inspect, so two fixed tokens stand in for the
                // element type.
                typeNames.add(StringDecoder.decode("", ""));
                typeNames.add(StringDecoder.decode("", ""));
            }
        } else if (obj instanceof Array) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        } else if (obj instanceof List) {
            typeNames.add(StringDecoder.decode("", ""));
            List list = (List) obj;
            // An empty list gets one placeholder token in place of an element description.
            if (list.size() <= 0) {
                typeNames.add(StringDecoder.decode("", ""));
            } else {
                describeType(typeNames, list.get(0));
            }
        } else if (obj instanceof Map) {
            typeNames.add(StringDecoder.decode("", ""));
            Map map = (Map) obj;
            // An empty map gets two placeholders, one for the key type and one for the value type,
            // and returns early so the first-entry lookup below never runs on an empty key set.
            if (map.size() <= 0) {
                typeNames.add(StringDecoder.decode("", ""));
                typeNames.add(StringDecoder.decode("", ""));
                return;
            }
            // Only the first key from the map's iteration order is used; for a HashMap that order
            // is not defined, so with mixed key types the description can vary.
            Object firstKey = map.keySet().iterator().next();
            Object firstValue = map.get(firstKey);
            typeNames.add(firstKey.getClass().getName());
            describeType(typeNames, firstValue);
        } else {
            typeNames.add(obj.getClass().getName());
        }
    }

    /**
     * Null data or type -1 is returned unchanged. Otherwise the compressor for type is asked to
     * unpack; a missing compressor or any failure gives null.
     */
    public static byte[] encodeBytes(byte[] data, int type) {
        if (data == null || type == -1) {
            return data;
        }
        SdkLog.debug(StringDecoder.decode("", ""), type, data.length);
        try {
            Compressor compressor = Compressors.startZip(type);
            return compressor == null ? null : compressor.unpack(data);
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Parses the bytes as decimal text; the inverse of longToBytes. Null input or an unsupported
     * encoding gives -1, while text that is not a number throws NumberFormatException to the
     * caller.
     */
    public static long bytesToLong(byte[] data) {
        if (data == null) {
            return -1;
        }
        try {
            // Example: the bytes of "1234" parse to 1234L.
            return Long.parseLong(new String(data, StringDecoder.decode("", "")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Returns the decoded default only if Build.VERSION.RELEASE cannot be read.
     */
    public static String getOsVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    /**
     * A null context or a failed lookup returns the decoded default; a null setting value is
     * replaced by another decoded default, and a found value is lower-cased.
     */
    public static String getAndroidId(Context context) {
        String androidId = StringDecoder.decode("", "");
        if (context == null) {
            return androidId;
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode("", ""));
            androidId = androidId == null ? StringDecoder.decode("", "") : androidId.toLowerCase();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                Log.i(SdkLog.TAG, StringDecoder.decode("", ""));
            }
        }
        return androidId;
    }

    /**
     * -1 signals that Build.VERSION.SDK_INT could not be read.
     */
    public static int getSdkInt() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Asks WifiManager for the current connection's MAC address; null becomes a decoded default
     * and a value is lower-cased. On failure the initial default is returned.
     */
    public static String getWifiMac(Context context) {
        String macAddress = StringDecoder.decode("", "");
        if (context == null) {
            return macAddress;
        }
        try {
            macAddress = ((WifiManager) context.getSystemService(StringDecoder.decode("", ""))).getConnectionInfo().getMacAddress();
            macAddress = macAddress == null ? StringDecoder.decode("", "") : macAddress.toLowerCase();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
        }
        return macAddress;
    }

    /**
     * Prefers the value from readSystemProperty and falls back to a Java system property when that
     * returns null.
     */
    public static String getHardwareSerial() {
        try {
            String systemProperty = readSystemProperty();
            StringBuilder stringBuilder = new StringBuilder();
            if (systemProperty == null) {
                systemProperty = System.getProperty(StringDecoder.decode("", ""));
            }
            // StringBuilder.append writes the text "null" for a null String, so if both sources
            // give null the result is "null", not null.
            return stringBuilder.append(systemProperty).toString();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Null active network returns null; ConnectivityManager type 1 (TYPE_WIFI) returns one fixed
     * label; any type other than 0 (TYPE_MOBILE) returns the default. For mobile, the
     * TelephonyManager network type picks the label.
     */
    public static String getNetworkType(Context context) {
        String networkName = StringDecoder.decode("", "");
        try {
            // A null context throws here and is caught below, so the method returns the default
            // label instead of failing.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder.decode("", ""))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return null;
            }
            if (activeNetworkInfo.getType() == 1) {
                return StringDecoder.decode("", "");
            }
            if (activeNetworkInfo.getType() != 0) {
                return networkName;
            }
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode("", ""));
            if (telephonyManager == null) {
                return networkName;
            }
            int networkType = telephonyManager.getNetworkType();
            // Codes 1 to 15 are the TelephonyManager NETWORK_TYPE_* constants, each mapped to its
            // own label.
            switch (networkType) {
                case 1:
                    return StringDecoder.decode("", "");
                case 2:
                    return StringDecoder.decode("", "");
                case 3:
                    return StringDecoder.decode("", "");
                case 4:
                    return StringDecoder.decode("", "");
                case 5:
                    return StringDecoder.decode("", "");
                case 6:
                    return StringDecoder.decode("", "");
                case 7:
                    return StringDecoder.decode("", "");
                case 8:
                    return StringDecoder.decode("", "");
                case 9:
                    return StringDecoder.decode("", "");
                case 10:
                    return StringDecoder.decode("", "");
                case 11:
                    return StringDecoder.decode("", "");
                case 12:
                    return StringDecoder.decode("", "");
                case 13:
                    return StringDecoder.decode("", "");
                case 14:
                    return StringDecoder.decode("", "");
                case 15:
                    return StringDecoder.decode("", "");
                default:
                    // Unknown codes keep their number: for code 20 the result is the decoded
                    // prefix, then "20", then the decoded suffix.
                    return new StringBuilder(StringDecoder.decode("", "")).append(networkType).append(StringDecoder.decode("", "")).toString();
            }
        } catch (Exception e) {
            if (!SdkLog.report(e)) {
                e.printStackTrace();
            }
            return networkName;
        }
    }

    /**
     * Total size of the data partition in bytes, or -1 on failure.
     */
    public static long getTotalStorage() {
        long total;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are cast to long before multiplying; with int math, 4,000,000 blocks of
            // 4096 bytes (16,384,000,000) would overflow.
            total = ((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize());
        } catch (Throwable throwable) {
            total = -1;
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Combines three independent checks with OR: a marker in Build.TAGS, the existence of a marker
     * file, and the output of a command run through runCommand. Any one being true makes the
     * result true.
     */
    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        boolean tagsMatch = tags != null && tags.contains(StringDecoder.decode("", ""));
        boolean markerFileExists;
        try {
            markerFileExists = new File(StringDecoder.decode("", "")).exists();
        } catch (Throwable throwable) {
            markerFileExists = false;
        }
        // Stays null when runCommand returns null or an empty list, and in that case the command
        // check counts as false.
        Boolean commandResult = null;
        ArrayList<String> output = runCommand(context, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")});
        if (output != null && output.size() > 0) {
            for (String line : output) {
                SdkLog.debug(line);
                if (line.contains(StringDecoder.decode("", ""))) {
                    // Any line containing the marker sets FALSE; the loop continues through all
                    // lines, so each one is still logged.
                    commandResult = Boolean.FALSE;
                }
            }
            // no line matched: the command result counts as positive
            if (commandResult == null) {
                commandResult = Boolean.TRUE;
            }
        }
        return tagsMatch || markerFileExists || (commandResult != null ? commandResult.booleanValue() : false);
    }

    /**
     * Free blocks available to the app times block size for the data partition, or -1 on failure;
     * the long casts prevent int overflow as in getTotalStorage.
     */
    public static long getAvailableStorage() {
        long available;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            available = ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
        } catch (Throwable throwable) {
            available = -1;
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
        }
        return available;
    }

    /**
     * Reads only the first line of the decoded file, splits it once at the separator, takes the
     * right side, lower-cases it, strips a unit token, trims, parses it and shifts left by 10
     * (times 1024). Example: a value of 2048000 becomes 2,097,152,000.
     */
    public static long getMemTotal() {
        String path = StringDecoder.decode("", "");
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 2048);
            // An empty file (readLine null), a line with no separator (index 1 missing) or text
            // that is not a number all throw and turn into -2.
            return Long.parseLong(bufferedReader.readLine().split(StringDecoder.decode("", ""), 2)[1].toLowerCase().replace(StringDecoder.decode("", ""), "").trim()) << 10;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return -2;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Skips the first line, then sums the values on lines two, three and four, each parsed and
     * scaled by 1024 the same way as getMemTotal. Example: 100, 200 and 300 give 600 * 1024 =
     * 614,400.
     */
    public static long getMemInfoSum() {
        String path = StringDecoder.decode("", "");
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 2048);
            // The first readLine is discarded on purpose; the sum starts with the second line.
            bufferedReader.readLine();
            long sum = Long.parseLong(bufferedReader.readLine().split(StringDecoder.decode("", ""), 2)[1].toLowerCase().replace(StringDecoder.decode("", ""), "").trim()) << 10;
            sum += Long.parseLong(bufferedReader.readLine().split(StringDecoder.decode("", ""), 2)[1].toLowerCase().replace(StringDecoder.decode("", ""), "").trim()) << 10;
            sum += Long.parseLong(bufferedReader.readLine().split(StringDecoder.decode("", ""), 2)[1].toLowerCase().replace(StringDecoder.decode("", ""), "").trim()) << 10;
            return sum;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            // A file with fewer than four lines makes readLine return null, which throws and
            // yields -2.
            return -2;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns 0 when the external storage state is not the decoded expected state, and -2 when
     * reading sizes fails; -1 is not used here, unlike getTotalStorage.
     */
    public static long getExternalTotalStorage() {
        if (!Environment.getExternalStorageState().equals(StringDecoder.decode("", ""))) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return ((long) statFs.getBlockSize()) * ((long) statFs.getBlockCount());
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return -2;
        }
    }

    /**
     * Builds a report from the DeviceProfile singleton and the settings info; if either is
     * missing, logs an error and returns null. The command and body are copied in, with a null
     * body replaced by an empty byte array.
     */
    public static Payload buildReport(Context context, int command, byte[] body) {
        DeviceProfile peekInstance = DeviceProfile.peekInstance();
        SessionConfig infoOrDefault = SettingsManager.getInstance().getInfoOrDefault();
        if (peekInstance == null || infoOrDefault == null) {
            SdkLog.error(StringDecoder.decode("", ""));
            return null;
        }
        try {
            Payload payload = new Payload();
            // Holds the profile's monitor while copying its fields, so the copy does not
            // interleave with other code that synchronizes on the same profile.
            synchronized (peekInstance) {
                payload.version = 1;
                payload.channel = peekInstance.getChannel();
                payload.networkType = peekInstance.networkType;
                payload.versionName = peekInstance.versionName;
                payload.manufacturer = peekInstance.manufacturer;
                payload.sdkId = StringDecoder.decode("", "");
                payload.command = command;
                if (body == null) {
                    body = "".getBytes();
                }
                payload.body = body;
                payload.model = peekInstance.model;
                payload.fingerprint = peekInstance.fingerprint;
                payload.extras = new HashMap<>();
                payload.uuid = peekInstance.getUuid();
                payload.sessionDuration = infoOrDefault.sessionDuration;
                payload.deviceKey = peekInstance.getDeviceKey();
                // getNetworkType runs inside the lock and can return null when no network is
                // active; connectionType below copies whatever it returned.
                payload.currentNetwork = getNetworkType(context);
                payload.timestamp = System.currentTimeMillis();
                // Appending to a StringBuilder turns a null device ID into the text "null"; the
                // same holds for the hardware ID and SIM serial.
                payload.deviceId = new StringBuilder().append(peekInstance.getDeviceId()).toString();
                payload.clientToken = peekInstance.getClientToken();
                payload.hardwareId = new StringBuilder().append(peekInstance.getHardwareId()).toString();
                payload.wifiMac = peekInstance.getWifiMac();
                payload.simSerial = new StringBuilder().append(peekInstance.getSimSerial()).toString();
                payload.connectionType = payload.currentNetwork;
                payload.extraInfo = StringDecoder.decode("", "");
            }
            // These two extras are added after the lock is released, reading the profile fields
            // without holding its monitor.
            payload.extras.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.databaseMissing).toString());
            payload.extras.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.debuggable).toString());
            return payload;
        } catch (Throwable throwable) {
            if (!SdkLog.reportWarning(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    public static long getExternalAvailableStorage() {
        if (!Environment.getExternalStorageState().equals(StringDecoder.decode("", ""))) {
            return 0;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return ((long) statFs.getAvailableBlocks()) * ((long) statFs.getBlockSize());
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return -2;
        }
    }

    /**
     * Null data or a failure returns null. The JsonStream is loaded with data and the named entry
     * is read with a new Response2 as template; any value that is not a Response2 becomes null.
     */
    public static Response2 parseResponse(byte[] data, boolean raw) {
        if (data != null) {
            try {
                JsonStream jsonStream = new JsonStream();
                jsonStream.init();
                jsonStream.setEncoding(StringDecoder.decode("", ""));
                jsonStream.load(data);
                Object value = jsonStream.get(StringDecoder.decode("", ""), new Response2());
                Response2 response2 = Response2.class.isInstance(value) ? (Response2) Response2.class.cast(value) : null;
                // When raw is true, or the body is missing or empty, the response is returned as
                // read, without decoding.
                if (raw || response2 == null || response2.body == null || response2.body.length <= 0) {
                    return response2;
                }
                SdkLog.debug(StringDecoder.decode("", ""), response2.body.length);
                // The body goes through decodeLayered keyed by SessionConfig.userAgent; if that
                // yields null, the whole response is dropped and null returned, so callers never
                // see a half-decoded body.
                response2.body = decodeLayered(response2.body, 2, 1, SessionConfig.userAgent);
                if (response2.body != null) {
                    return response2;
                }
                SdkLog.error(StringDecoder.decode("", ""));
                return null;
            } catch (Throwable throwable) {
                if (!SdkLog.reportWarning(throwable)) {
                    throwable.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns the default locale's country code, which can be an empty string; the decoded default
     * is used only when the lookup throws.
     */
    public static String getCountry2() {
        String country = StringDecoder.decode("", "");
        try {
            return Locale.getDefault().getCountry();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return country;
        }
    }

    /**
     * Copies timing and size fields, takes the session ID from DeviceProfile.peekInstance(), which
     * must not be null here, and maps the event type. realTime is true only when reportMode equals
     * 1.
     */
    public static Record convertRecord(Event3 event3) {
        if (event3 == null) {
            return null;
        }
        Record record = new Record();
        record.eventCode = event3.eventCode;
        record.size = event3.size;
        record.elapsedTime = event3.elapsedTime;
        record.startTime = event3.startTime;
        record.sessionId = DeviceProfile.peekInstance().getSessionId();
        record.realTime = event3.reportMode == 1;
        // Types 1, 2, 3 and 4 map to 1, 4, 2 and 3. Example: type 2 becomes record type 4, type 15
        // passes through as 15, and type 25 is logged and returns null.
        switch (event3.type) {
            case 1:
                record.type = (byte) 1;
                break;
            case 2:
                record.type = (byte) 4;
                break;
            case 3:
                record.type = (byte) 2;
                break;
            case 4:
                record.type = (byte) 3;
                break;
            default:
                if (event3.type < 10 || event3.type >= 20) {
                    SdkLog.error(StringDecoder.decode("", ""), event3.type);
                    return null;
                }
                record.type = (byte) event3.type;
                break;
        }
        record.params = new HashMap<>();
        // Negative status or result codes are treated as absent and leave no entry.
        if (event3.statusCode >= 0) {
            record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.statusCode).toString());
        }
        if (event3.resultCode >= 0) {
            record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.resultCode).toString());
        }
        // Event params and extra params are copied under keys prefixed with their own decoded
        // prefix; later puts overwrite earlier ones on the same key.
        if (event3.params != null && event3.params.size() > 0) {
            for (Map.Entry<String, String> entry : event3.params.entrySet()) {
                record.params.put(new StringBuilder(StringDecoder.decode("", "")).append(entry.getKey()).toString(), entry.getValue());
            }
        }
        if (event3.extraParams != null && event3.extraParams.size() > 0) {
            for (Map.Entry<String, String> entry : event3.extraParams.entrySet()) {
                record.params.put(new StringBuilder(StringDecoder.decode("", "")).append(entry.getKey()).toString(), entry.getValue());
            }
        }
        // The stored flag is the negation of success, so a successful event records "false".
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(!event3.success).toString());
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.requestSize).toString());
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.responseSize).toString());
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.size).toString());
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.retryCount).toString());
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.networkState).toString());
        // A null error message is stored as the text "null" through StringBuilder.
        record.params.put(StringDecoder.decode("", ""), new StringBuilder().append(event3.errorMessage).toString());
        SdkLog.debug(StringDecoder.decode("", ""), record.type, record.params.size());
        return record;
    }

    /**
     * Returns Build.BRAND, or the decoded default if reading it throws.
     */
    public static String getBrand() {
        String brand = StringDecoder.decode("", "");
        try {
            return Build.BRAND;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return brand;
        }
    }

    /**
     * Null or empty list returns null. DeviceProfile.peekInstance() must be non-null here, as its
     * fields are read without a check.
     */
    public static UserInfoStruct buildBatch(List<Event3> list, int reportType) {
        if (list == null || list.size() == 0) {
            return null;
        }
        DeviceProfile peekInstance = DeviceProfile.peekInstance();
        UserInfoStruct userInfoStruct = new UserInfoStruct();
        userInfoStruct.signatureHash = peekInstance.signatureHash;
        userInfoStruct.deviceKey = peekInstance.getDeviceKey();
        ArrayList<Record> records = new ArrayList<>();
        // Events that convertRecord rejects are skipped, so records can be shorter than the input
        // list, and can even be empty.
        for (Event3 event3 : list) {
            Record convertRecord = convertRecord(event3);
            if (convertRecord != null) {
                records.add(convertRecord);
            }
        }
        userInfoStruct.records = records;
        userInfoStruct.info = new HashMap<>();
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.cpuAbi).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getAppVersion()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getOsVersion()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getFreeStorage()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getFreeStorage()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.fingerprint).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getBatteryLevel()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.getLocale()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.isRooted()).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.packageName).toString());
        userInfoStruct.info.put(StringDecoder.decode("", ""), new StringBuilder().append(peekInstance.extraFlag).toString());
        // Profile extras go into info under keys with a decoded prefix, after the fixed keys, so
        // an extra whose prefixed key collides replaces the fixed value.
        Map<String, String> extras = peekInstance.getExtras();
        if (extras != null && extras.size() > 0) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                userInfoStruct.info.put(new StringBuilder(StringDecoder.decode("", "")).append(entry.getKey()).toString(), entry.getValue());
            }
        }
        // Only report types 1 and 2 are accepted; any other type logs an error and returns null
        // after the whole struct has been built.
        switch (reportType) {
            case 1:
                userInfoStruct.reportType = 1;
                return userInfoStruct;
            case 2:
                userInfoStruct.reportType = 2;
                return userInfoStruct;
            default:
                SdkLog.error(StringDecoder.decode("", ""), reportType);
                return null;
        }
    }

    /**
     * Formats the current time with the decoded pattern in Locale.US; if the pattern is rejected,
     * Date.toString() is returned instead.
     */
    public static String getCurrentDateString() {
        try {
            return new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US).format(new Date());
        } catch (Exception e) {
            return new Date().toString();
        }
    }

    /**
     * Null or empty data returns null. The target type needs a public no-argument constructor for
     * newInstance, and the new node fills itself from the StructReader through visitLeft; any
     * failure returns null.
     */
    public static <T extends TreeNode> T deserialize(byte[] data, Class<T> type) {
        if (data != null && data.length > 0) {
            try {
                T treeNode = type.newInstance();
                StructReader structReader = new StructReader(data);
                structReader.setEncoding(StringDecoder.decode("", ""));
                treeNode.visitLeft(structReader);
                return treeNode;
            } catch (Throwable throwable) {
                if (!SdkLog.reportWarning(throwable)) {
                    throwable.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Formats now with the pattern and parses it back, so every field the pattern omits is dropped
     * and the result is the current time rounded down to the pattern's finest unit. -1 on failure.
     */
    public static long getCurrentTimeMillis() {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US);
            return simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return -1;
        }
    }

    /**
     * Looks up a declared method by exact parameter types, makes it accessible and invokes it with
     * a null receiver. That suits only static methods: an instance method throws on the null
     * receiver, and that exception, like every other, turns into null.
     */
    public static Object invokeStatic(String className, String methodName, Object target, Class<?>[] parameterTypes, Object[] args) {
        try {
            Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke((Object) null, args);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Scans the decoded file line by line, splitting each line once at a separator; lines without
     * a separator are skipped. The first line whose key matches either of two names stops the
     * scan, and its value is cut at the first match of a second separator.
     */
    public static String readSystemProperty() {
        String path = StringDecoder.decode("", "");
        BufferedReader bufferedReader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader, 2048);
            String value = null;
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                String[] split = line.split(StringDecoder.decode("", ""), 2);
                if (split.length != 2) {
                    continue;
                }
                if (split[0].equals(StringDecoder.decode("", ""))) {
                    value = split[1];
                    break;
                } else if (split[0].equals(StringDecoder.decode("", ""))) {
                    value = split[1];
                    break;
                }
            }
            // No matching line leaves value null, which is returned as is; getHardwareSerial
            // relies on that to use its fallback.
            if (value != null) {
                value = value.split(StringDecoder.decode("", ""))[0];
            }
            return value;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    if (!SdkLog.report(e)) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unmarshalls data into a pooled Parcel and lets the creator read it. A null data array throws
     * before the try, straight to the caller.
     */
    public static <T> T fromParcelBytes(byte[] data, Parcelable.Creator<T> creator) {
        Parcel obtain = Parcel.obtain();
        obtain.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end, so it is reset to 0; without this the
        // creator would read nothing.
        obtain.setDataPosition(0);
        try {
            T createFromParcel = creator.createFromParcel(obtain);
            return createFromParcel;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        } finally {
            // recycle returns the Parcel to the pool on both success and failure.
            obtain.recycle();
        }
    }

    /**
     * Same shape as getSubscriberId: permission check first, then the null context check, and a
     * found ID is lower-cased; lookup failures leave null.
     */
    public static String getDeviceId2(Context context) {
        if (!AppUtils2.hasPermission(context, StringDecoder.decode("", ""))) {
            SdkLog.warn(StringDecoder.decode("", ""));
            return StringDecoder.decode("", "");
        }
        String deviceId = null;
        if (context == null) {
            return null;
        }
        try {
            deviceId = ((TelephonyManager) context.getSystemService(StringDecoder.decode("", ""))).getDeviceId();
            if (deviceId != null) {
                deviceId = deviceId.toLowerCase();
            }
        } catch (Throwable throwable) {
            Log.i(SdkLog.TAG, StringDecoder.decode("", ""));
        }
        return deviceId;
    }

    /**
     * Requires a permission, otherwise logs and returns null. With a null argument the command has
     * four fixed parts; otherwise the argument is appended as the sixth element. Standard output
     * is read line by line, each line followed by a newline.
     */
    public static String execCommand(Context context, int maxLength, String argument) {
        boolean permitted = AppUtils2.hasPermission(context, StringDecoder.decode("", ""));
        Process process = null;
        if (!permitted) {
            SdkLog.warn(StringDecoder.decode("", ""));
            return null;
        }
        String[] command = argument == null
                ? new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", "")}
                : new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), argument};
        StringBuilder stringBuilder = new StringBuilder();
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuilder.append(readLine);
                stringBuilder.append("\n");
                // keep only the last maxLength characters
                if (maxLength > 0 && stringBuilder.length() > maxLength) {
                    // Example: with maxLength 10, after "abcdefgh\n" and "ijk\n" the buffer holds
                    // 13 characters, so the first 3 are deleted and 10 remain. A maxLength of 0 or
                    // less keeps everything.
                    stringBuilder.delete(0, stringBuilder.length() - maxLength);
                }
            }
            return stringBuilder.toString();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            // On failure the text gathered so far is kept and the throwable's text, wrapped in
            // decoded markers, is appended.
            return stringBuilder.append(new StringBuilder(StringDecoder.decode("", "")).append(throwable.toString()).append(StringDecoder.decode("", "")).toString()).toString();
        } finally {
            // All three process streams are closed separately so a failure on one does not skip
            // the others.
            if (process != null) {
                try {
                    process.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    process.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    process.getErrorStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A null or blank name returns an empty string without running anything. Otherwise a
     * three-part command ending in a prefix plus name is run, and its first collected line is
     * returned; since runCommand puts stdout before stderr, that line comes from standard error
     * only when standard output was empty.
     */
    public static String getProperty(Context context, String name) {
        if (name == null || name.trim().equals("")) {
            return "";
        }
        List<String> runCommand = runCommand(context, new String[]{StringDecoder.decode("", ""), StringDecoder.decode("", ""), new StringBuilder(StringDecoder.decode("", "")).append(name).toString()});
        if (runCommand != null && runCommand.size() > 0) {
            return runCommand.get(0);
        }
        return StringDecoder.decode("", "");
    }

    /**
     * Null gives an empty string; otherwise the full printed stack trace is captured through a
     * StringWriter.
     */
    public static String stackTraceToString(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.getBuffer().toString();
        } catch (Throwable inner) {
            if (!SdkLog.report(inner)) {
                inner.printStackTrace();
            }
            return StringDecoder.decode("", "");
        }
    }

    /**
     * Turns describeType tokens into one signature string, rewriting the caller's list in place.
     * The first pass maps pairs of equivalent tokens to one short form, and one token throws
     * IllegalArgumentException. The reversed pass then makes each container token wrap its nested
     * part, and the list is reversed back and joined.
     */
    public static String decodeStrings(ArrayList<String> arrayList) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < arrayList.size(); i++) {
            String value = arrayList.get(i);
            if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", "")) || value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", ""))) {
                throw new IllegalArgumentException(StringDecoder.decode("", ""));
            } else if (value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            } else if (value.equals(StringDecoder.decode("", ""))) {
                value = StringDecoder.decode("", "");
            }
            arrayList.set(i, value);
        }
        // Working on the reversed list puts the element that followed a marker at index i2 - 1. A
        // marker must never be the last token, or i2 - 1 would be -1; describeType always ends
        // with a leaf or placeholder.
        Collections.reverse(arrayList);
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            String str = arrayList.get(i2);
            if (str.equals(StringDecoder.decode("", ""))) {
                List<String> list = arrayList;
                // Example with a list marker L and leaf S: reversed [S, L] becomes [open+S+close,
                // L], and after reversing back the join gives L, open, S, close. Closing suffixes
                // go on index 0, so nested containers stack their closings at the end.
                list.set(i2 - 1, new StringBuilder(StringDecoder.decode("", "")).append(arrayList.get(i2 - 1)).toString());
                arrayList.set(0, arrayList.get(0) + StringDecoder.decode("", ""));
            } else if (str.equals(StringDecoder.decode("", ""))) {
                List<String> list2 = arrayList;
                // This marker also appends a middle suffix to the element before it; for map
                // tokens [M, K, V] the join gives M, open, K, middle, V, close.
                list2.set(i2 - 1, new StringBuilder(StringDecoder.decode("", "")).append(arrayList.get(i2 - 1)).append(StringDecoder.decode("", "")).toString());
                arrayList.set(0, arrayList.get(0) + StringDecoder.decode("", ""));
            } else if (str.equals(StringDecoder.decode("", ""))) {
                List<String> list3 = arrayList;
                list3.set(i2 - 1, new StringBuilder(StringDecoder.decode("", "")).append(arrayList.get(i2 - 1)).toString());
                arrayList.set(0, arrayList.get(0) + StringDecoder.decode("", ""));
            }
        }
        // Restores the original order, so container tokens come before the parts they wrap.
        Collections.reverse(arrayList);
        for (String append : arrayList) {
            stringBuffer.append(append);
        }
        return stringBuffer.toString();
    }

    /**
     * Null date returns null; an invalid pattern falls back to the current time's Date.toString(),
     * not the given date.
     */
    public static String formatDate(Date date) {
        if (date == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(StringDecoder.decode("", ""), Locale.US).format(date);
        } catch (Exception e) {
            return new Date().toString();
        }
    }

    /**
     * When the profile reports isOnline, no process is started and a one-element list with a
     * decoded string is returned. Otherwise every standard output line is collected, then every
     * standard error line, into one list.
     */
    public static ArrayList<String> runCommand(Context context, String[] command) {
        ArrayList<String> arrayList = new ArrayList<String>();
        if (DeviceProfile.getInstance(context).isOnline()) {
            ArrayList<String> arrayList2 = new ArrayList<String>();
            arrayList2.add(new String(StringDecoder.decode("", "")));
            return arrayList2;
        }
        BufferedReader bufferedReader = null;
        BufferedReader bufferedReader2 = null;
        try {
            Process exec = Runtime.getRuntime().exec(command);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList.add(readLine);
            }
            bufferedReader2 = new BufferedReader(new InputStreamReader(exec.getErrorStream()));
            while (true) {
                String readLine = bufferedReader2.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList.add(readLine);
            }
            // An empty list means the command ran with no output, while null means it could not be
            // started or read; isRooted and getProperty treat both as no result.
            return arrayList;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedReader2 != null) {
                try {
                    bufferedReader2.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Maps each thread to its stack trace text, keyed by thread name, a decoded separator, the
     * thread ID and a decoded suffix. Threads with no frames are left out, and one builder is
     * reused with setLength(0) per thread.
     */
    public static Map<String, String> getThreadStackTraces(int maxLength, boolean includeAll) {
        Map<String, String> hashMap = new HashMap<String, String>(12);
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        if (allStackTraces == null) {
            return null;
        }
        Thread.currentThread().getId();
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<Thread, StackTraceElement[]> entry : allStackTraces.entrySet()) {
            stringBuilder.setLength(0);
            if (!(entry.getValue() == null || entry.getValue().length == 0)) {
                for (StackTraceElement stackTraceElement : entry.getValue()) {
                    // The limit is checked before each frame, so a trace can exceed maxLength by
                    // one frame plus the marker. Example: maxLength 100 and 60-character frames
                    // give 61, then 122, then the marker is added.
                    if (maxLength > 0 && stringBuilder.length() >= maxLength) {
                        stringBuilder.append(new StringBuilder(StringDecoder.decode("", "")).append(maxLength).append(StringDecoder.decode("", "")).toString());
                        break;
                    }
                    stringBuilder.append(stackTraceElement.toString());
                    stringBuilder.append("\n");
                }
                hashMap.put(new StringBuilder().append(entry.getKey().getName()).append(StringDecoder.decode("", "")).append(entry.getKey().getId()).append(StringDecoder.decode("", "")).toString(), stringBuilder.toString());
            }
        }
        return hashMap;
    }

    /**
     * Reads a bundle written by writeNamedValueMap; a null bundle returns null. The count entry
     * must be present, since unboxing a missing Integer throws NullPointerException to the caller.
     */
    public static Map<String, Plugin> readNamedValueMap(Parcel parcel) {
        Bundle readBundle = parcel.readBundle();
        if (readBundle == null) {
            return null;
        }
        Map<String, Plugin> plugins;
        List<String> names = new ArrayList<String>();
        List<Plugin> values = new ArrayList<Plugin>();
        int count = (Integer) readBundle.get(StringDecoder.decode("", ""));
        for (int i = 0; i < count; i++) {
            names.add(readBundle.getString(new StringBuilder(StringDecoder.decode("", "")).append(i).toString()));
        }
        for (int i2 = 0; i2 < count; i2++) {
            // Each Plugin is built from name, location and version strings read under index-based
            // keys; missing strings come back as null.
            String name = readBundle.getString(new StringBuilder(StringDecoder.decode("", "")).append(i2).append(StringDecoder.decode("", "")).toString());
            String location = readBundle.getString(new StringBuilder(StringDecoder.decode("", "")).append(i2).append(StringDecoder.decode("", "")).toString());
            String version = readBundle.getString(new StringBuilder(StringDecoder.decode("", "")).append(i2).append(StringDecoder.decode("", "")).toString());
            values.add(new Plugin(name, version, location));
        }
        if (names.size() == values.size()) {
            plugins = new HashMap<String, Plugin>(names.size());
            for (int i3 = 0; i3 < names.size(); i3++) {
                // Names pair with values by index; a repeated name keeps the Plugin with the
                // higher index.
                plugins.put(names.get(i3), Plugin.class.cast(values.get(i3)));
            }
        } else {
            SdkLog.error(StringDecoder.decode("", ""));
            plugins = null;
        }
        return plugins;
    }

    /**
     * A null or empty map writes a null bundle, which readNamedValueMap turns back into null, so
     * an empty map comes back as null.
     */
    public static void writeNamedValueMap(Parcel parcel, Map<String, Plugin> map) {
        int i = 0;
        if (map == null || map.size() <= 0) {
            parcel.writeBundle(null);
            return;
        }
        int size = map.size();
        List<String> names = new ArrayList<String>(size);
        List<Plugin> values = new ArrayList<Plugin>(size);
        // Keys and values are filled from the same entry pass, so index i of both lists belongs to
        // one entry; the bundle keys below rely on this pairing.
        for (Map.Entry<String, Plugin> entry : map.entrySet()) {
            names.add(entry.getKey());
            values.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putInt(StringDecoder.decode("", ""), names.size());
        for (int i2 = 0; i2 < names.size(); i2++) {
            bundle.putString(new StringBuilder(StringDecoder.decode("", "")).append(i2).toString(), names.get(i2));
        }
        while (i < names.size()) {
            // A null Plugin value throws NullPointerException here, before the bundle is written.
            bundle.putString(new StringBuilder(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).toString(), values.get(i).name);
            bundle.putString(new StringBuilder(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).toString(), values.get(i).location);
            bundle.putString(new StringBuilder(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).toString(), values.get(i).version);
            i++;
        }
        parcel.writeBundle(bundle);
    }

    /**
     * Resolves fileName under the app's files directory. A missing file counts as success; true
     * only when the file is absent or its deletion succeeded, false on a failed delete or any
     * failure.
     */
    public static boolean deleteFile(Context context, String fileName) {
        SdkLog.debug(StringDecoder.decode("", ""), fileName, android.os.Process.myPid(), android.os.Process.myTid());
        try {
            String path = context.getFilesDir() + File.separator + fileName;
            File file = new File(path);
            if (file.exists()) {
                if (file.delete()) {
                    SdkLog.debug(StringDecoder.decode("", ""), fileName, android.os.Process.myPid(), android.os.Process.myTid());
                    return true;
                }
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            SdkLog.report(throwable);
            return false;
        }
    }

    /**
     * Decodes keyBytes as an X.509 public key and runs data through the cipher in mode 1,
     * Cipher.ENCRYPT_MODE; any failure returns null.
     */
    public static byte[] rsaEncrypt(int mode, byte[] data, byte[] keyBytes) {
        try {
            PublicKey generatePublic = KeyFactory.getInstance(StringDecoder.decode("", "")).generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher instance = Cipher.getInstance(StringDecoder.decode("", ""));
            instance.init(1, generatePublic);
            return instance.doFinal(data);
        } catch (Exception e) {
            if (!SdkLog.reportWarning(e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns false without changes when the file exists and is younger than maxAge milliseconds.
     * Example: with maxAge 60000, a file touched 30 s ago gives false; one touched 90 s ago is
     * deleted and recreated, giving true.
     */
    public static boolean createFileIfStale(Context context, String fileName, long maxAge) {
        SdkLog.debug(StringDecoder.decode("", ""), fileName, android.os.Process.myPid(), android.os.Process.myTid());
        try {
            String path = context.getFilesDir() + File.separator + fileName;
            File file = new File(path);
            if (file.exists()) {
                if (System.currentTimeMillis() - file.lastModified() < maxAge) {
                    return false;
                }
                SdkLog.debug(StringDecoder.decode("", ""), fileName);
                // If this delete fails, the file still exists, so createNewFile below returns
                // false and so does the method.
                deleteFile(context, fileName);
            }
            if (file.createNewFile()) {
                SdkLog.debug(StringDecoder.decode("", ""), fileName, android.os.Process.myPid(), android.os.Process.myTid());
                return true;
            }
        } catch (Throwable throwable) {
            SdkLog.report(throwable);
        }
        return false;
    }

    /**
     * Rejects null files, a target equal to the source, and an unreadable source. The target's
     * parent directories and the target itself are created when missing, and the method continues
     * only if the target then exists and is readable.
     */
    public static boolean zipFileTo(File source, File target, int level) {
        SdkLog.debug(StringDecoder.decode("", ""));
        if (source == null || target == null || source.equals(target)) {
            SdkLog.warn(StringDecoder.decode("", ""));
            return false;
        }
        if (!source.exists() || !source.canRead()) {
            SdkLog.warn(StringDecoder.decode("", ""));
            return false;
        }
        try {
            if (target.getParentFile() != null && !target.getParentFile().exists()) {
                target.getParentFile().mkdirs();
            }
            if (!target.exists()) {
                target.createNewFile();
            }
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
        }
        if (!target.exists() || !target.canRead()) {
            return false;
        }
        FileInputStream fileInputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            zipOutputStream = new ZipOutputStream(new FileOutputStream(target));
            // 8 is ZipOutputStream.DEFLATED; the single entry takes the source file's name.
            zipOutputStream.setMethod(8);
            zipOutputStream.putNextEntry(new ZipEntry(source.getName()));
            byte[] buffer = new byte[5000];
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                zipOutputStream.write(buffer, 0, read);
            }
            zipOutputStream.flush();
            zipOutputStream.closeEntry();
            // true is chosen here, while the archive's central directory is only written by the
            // close in the finally block; a failure in that close is printed and the method still
            // returns true.
            return true;
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            SdkLog.debug(StringDecoder.decode("", ""));
        }
    }

    /**
     * Synchronized so concurrent callers do not read the key file at the same time. Returns the
     * first 16 bytes of the decoded file as the key, or null if an exception escapes the fallback.
     */
    public static synchronized byte[] getOrCreateKey(int type) {
        DataInputStream dataInputStream = null;
        try {
            byte[] key;
            try {
                key = new byte[16];
                dataInputStream = new DataInputStream(new FileInputStream(new File(StringDecoder.decode("", ""))));
                // readFully throws EOFException when the file holds fewer than 16 bytes, which
                // sends control to the generation path below.
                dataInputStream.readFully(key);
            } catch (Exception e) {
                // no stored key could be read: generate a fresh one
                SdkLog.error(StringDecoder.decode("", ""), e);
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                KeyGenerator instance = KeyGenerator.getInstance(StringDecoder.decode("", ""));
                // The fallback returns a fresh random 128-bit key; this method does not store it,
                // so a later call without a readable file produces a different key.
                instance.init(128, new SecureRandom());
                return instance.generateKey().getEncoded();
            } catch (Throwable throwable) {
                if (dataInputStream != null) {
                    dataInputStream.close();
                }
                throw throwable;
            }
            dataInputStream.close();
            return key;
        } catch (Exception e) {
            if (!SdkLog.reportWarning(e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * mode passes straight to Cipher.init (1 encrypts, 2 decrypts). The same keyBytes serve as the
     * key and the IvParameterSpec, so their length must be valid for the cipher both as a key and
     * as an IV; otherwise init throws and null is returned.
     */
    public static byte[] aesCrypt(int mode, byte[] data, byte[] keyBytes) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecoder.decode("", ""));
            Cipher instance = Cipher.getInstance(StringDecoder.decode("", ""));
            instance.init(mode, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(data);
        } catch (Exception e) {
            if (!SdkLog.reportWarning(e)) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Writes the decimal text of value; the inverse of bytesToLong. Example: 1234 becomes the
     * bytes of "1234".
     */
    public static byte[] longToBytes(long value) {
        try {
            return new StringBuilder().append(value).toString().getBytes(StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a JsonStream with request ID 1, decoded service and function names and the payload
     * under a decoded key, then returns its bytes; null on failure. parseResponse reads replies
     * through the same JsonStream type.
     */
    public static byte[] serializeReport(Payload payload) {
        try {
            JsonStream jsonStream = new JsonStream();
            jsonStream.init();
            jsonStream.setEncoding(StringDecoder.decode("", ""));
            jsonStream.setRequestId(1);
            jsonStream.setServiceName(StringDecoder.decode("", ""));
            jsonStream.setFunctionName(StringDecoder.decode("", ""));
            jsonStream.put(StringDecoder.decode("", ""), payload);
            return jsonStream.toByteArray();
        } catch (Throwable throwable) {
            if (!SdkLog.reportWarning(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Null or empty input returns the decoded default without hashing; a failure returns null.
     * Otherwise the digest is written as two uppercase hex characters per byte.
     */
    public static String hashHex(byte[] data) {
        if (data == null || data.length == 0) {
            return StringDecoder.decode("", "");
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecoder.decode("", ""));
            instance.update(data);
            byte[] digest = instance.digest();
            if (digest == null) {
                return "";
            }
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // Masking with 255 maps a signed byte to 0..255: byte -1 becomes 255 and gives
                // "ff", later "FF".
                String toHexString = Integer.toHexString(b & 255);
                // A single-digit value such as 10 ("a") gets the decoded padding string in front
                // so every byte takes two characters.
                if (toHexString.length() == 1) {
                    stringBuffer.append(StringDecoder.decode("", ""));
                }
                stringBuffer.append(toHexString);
            }
            return stringBuffer.toString().toUpperCase();
        } catch (Throwable throwable) {
            if (!SdkLog.report(throwable)) {
                throwable.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reads a bundle written by writeStringMap; a null bundle returns null. Missing key or value
     * lists, or lists of different lengths, are logged and also give null.
     */
    public static Map<String, String> readStringMap(Parcel parcel) {
        Map<String, String> map = null;
        Bundle readBundle = parcel.readBundle();
        if (readBundle == null) {
            return null;
        }
        ArrayList<String> keys = readBundle.getStringArrayList(StringDecoder.decode("", ""));
        ArrayList<String> values = readBundle.getStringArrayList(StringDecoder.decode("", ""));
        if (keys == null || values == null || keys.size() != values.size()) {
            SdkLog.error(StringDecoder.decode("", ""));
        } else {
            map = new HashMap<String, String>(keys.size());
            // Keys and values pair by index; a repeated key keeps the value with the higher index.
            for (int i = 0; i < keys.size(); i++) {
                map.put(keys.get(i), values.get(i));
            }
        }
        return map;
    }

    /**
     * A null or empty map writes a null bundle, so readStringMap turns an empty map back into
     * null.
     */
    public static void writeStringMap(Parcel parcel, Map<String, String> map) {
        if (map == null || map.size() <= 0) {
            parcel.writeBundle(null);
            return;
        }
        int size = map.size();
        ArrayList<String> keys = new ArrayList<String>(size);
        ArrayList<String> values = new ArrayList<String>(size);
        // Keys and values come from one pass over the entries, so index i in both lists belongs to
        // the same entry, as readStringMap expects.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            keys.add(entry.getKey());
            values.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(StringDecoder.decode("", ""), keys);
        bundle.putStringArrayList(StringDecoder.decode("", ""), values);
        parcel.writeBundle(bundle);
    }
}
