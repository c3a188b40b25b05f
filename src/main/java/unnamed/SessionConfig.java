/*
 * Parcelable bundle of session settings: feature flags, endpoint host and path, a session key,
 * extra string pairs, a timeout, a retry limit and a flush interval. writeToParcel and the Parcel
 * constructor must keep exactly the same field order and types because Parcel reads are
 * positional, and CREATOR connects the two for Android unparceling. Both constructors rebuild the
 * static userAgent, which all instances share and which is not carried in the parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class SessionConfig implements Parcelable {
    public SessionConfig() {
        // Creation time of a new config; the Parcel constructor replaces it with the value that
        // was written.
        timestamp = System.currentTimeMillis();
        userAgent = StringDecoder.decode("", "")
                + StringDecoder.decode("", "");

        sessionKey = new StringBuilder()
                .append(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", ""))
                .toString();
    }

    public boolean uploadEnabled = true;

    public boolean logEnabled = true;

    public boolean crashEnabled = true;

    /**
     * Copies the static default when the object is created, so later changes to the defaults
     * affect only objects created afterwards.
     */
    public String host = defaultHost;

    public String path = defaultPath;

    /**
     * scheme and firstTimestamp are not in the parcel, so an unparceled copy keeps the receiving
     * side's field initializer values.
     */
    public String scheme = defaultScheme;

    public String sessionKey;

    public long timestamp = -1;

    public Map<String, String> extras;

    public static String userAgent;

    public static String defaultHost = StringDecoder.decode("", "");

    public static String defaultPath = StringDecoder.decode("", "");

    public static String defaultScheme = StringDecoder.decode("", "");

    public boolean analyticsEnabled = true;

    public boolean reportEnabled = true;

    public boolean autoTrackEnabled = true;

    public long firstTimestamp = -1;

    public boolean sendEnabled = true;

    public boolean debugEnabled = true;

    public long timeoutMillis = 30000;

    public long sessionDuration;

    public int maxRetries = 10;

    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    public long flushIntervalMillis = 5 * 60 * 1000;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(timestamp);
        // Booleans go out as one byte each, 1 for true and 0 for false, and the reader treats only
        // 1 as true.
        dest.writeByte((byte) (uploadEnabled ? 1 : 0));
        dest.writeByte((byte) (logEnabled ? 1 : 0));

        dest.writeByte((byte) (crashEnabled ? 1 : 0));
        dest.writeString(host);
        dest.writeString(path);
        dest.writeString(sessionKey);
        // readStringMap must consume exactly what this writes, or every field read after it will
        // be misaligned.
        DeviceStore.writeStringMap(dest, extras);

        dest.writeByte((byte) (analyticsEnabled ? 1 : 0));
        dest.writeByte((byte) (sendEnabled ? 1 : 0));
        dest.writeByte((byte) (debugEnabled ? 1 : 0));
        dest.writeLong(timeoutMillis);
        dest.writeByte((byte) (reportEnabled ? 1 : 0));
        dest.writeByte((byte) (autoTrackEnabled ? 1 : 0));
        dest.writeLong(sessionDuration);
        dest.writeInt(maxRetries);
        dest.writeLong(flushIntervalMillis);

    }

    public SessionConfig(Parcel source) {
        // Any exception is printed and swallowed, so fields read before the failure keep their
        // values and the rest keep their initializer defaults.
        try {
            userAgent =
                    StringDecoder.decode("", "") + StringDecoder.decode("", "");

            timestamp = source.readLong();
            uploadEnabled = source.readByte() == 1;
            logEnabled = source.readByte() == 1;
            crashEnabled = source.readByte() == 1;

            host = source.readString();
            path = source.readString();
            sessionKey = source.readString();
            extras = DeviceStore.readStringMap(source);

            analyticsEnabled = source.readByte() == 1;
            sendEnabled = source.readByte() == 1;
            debugEnabled = source.readByte() == 1;
            timeoutMillis = source.readLong();
            reportEnabled = source.readByte() == 1;
            autoTrackEnabled = source.readByte() == 1;
            sessionDuration = source.readLong();

            maxRetries = source.readInt();
            flushIntervalMillis = source.readLong();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static final Creator<SessionConfig> CREATOR = new Creator<SessionConfig>() {

        @Override
        public SessionConfig createFromParcel(Parcel source) {
            return new SessionConfig(source);
        }

        @Override
        public SessionConfig[] newArray(int size) {
            return new SessionConfig[size];
        }
    };
}
