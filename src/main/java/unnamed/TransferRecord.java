/*
 * Parcelable record of one transfer: state, session and request ids, timing, byte counts, host,
 * cancel flag, message, codes, two string maps, a label and a retry count. The Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them. sequenceNumber is not
 * parcelled, so an unparcelled copy has it as 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class TransferRecord implements Parcelable {
    public int state;
    public String sessionId;
    public String requestId;
    public long startTimeMillis;
    public long endTimeMillis;
    public long elapsedMillis;
    public long bytesSent;
    public long bytesReceived;
    public String host;
    /**
     * The no-argument constructor keeps these defaults: not cancelled, code and subCode -1, and
     * both maps null.
     */
    public long lastModified = 0;
    public boolean cancelled = false;
    public String message = StringDecoder.decode("", "");
    public int code = -1;
    public int subCode = -1;
    public Map<String, String> headers = null;
    public Map<String, String> extras = null;
    public String label;
    // Not written to or read from the parcel.
    public long sequenceNumber;
    /**
     * retryCount is the last value in the parcel on both sides.
     */
    public int retryCount;

    /**
     * The reads must match writeToParcel field for field. A field added or moved on one side only
     * would shift and misread every later value.
     */
    public TransferRecord(Parcel in) {
        this.state = in.readInt();
        this.sessionId = in.readString();
        this.requestId = in.readString();
        this.startTimeMillis = in.readLong();
        this.endTimeMillis = in.readLong();
        this.elapsedMillis = in.readLong();
        this.bytesSent = in.readLong();
        this.bytesReceived = in.readLong();
        this.host = in.readString();
        this.lastModified = in.readLong();
        // Only a byte equal to 1 reads as true.
        this.cancelled = (in.readByte() == (byte) 1);
        this.message = in.readString();
        this.code = in.readInt();
        this.subCode = in.readInt();
        // The maps are read with SystemInfoUtils in the same order they are written: headers
        // first, then extras.
        this.headers = SystemInfoUtils.readStringMap(in);
        this.extras = SystemInfoUtils.readStringMap(in);
        this.label = in.readString();
        this.retryCount = in.readInt();
    }

    public TransferRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.sessionId);
        dest.writeString(this.requestId);
        dest.writeLong(this.startTimeMillis);
        dest.writeLong(this.endTimeMillis);
        dest.writeLong(this.elapsedMillis);
        dest.writeLong(this.bytesSent);
        dest.writeLong(this.bytesReceived);
        dest.writeString(this.host);
        dest.writeLong(this.lastModified);
        // The flag is stored as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.cancelled ? 1 : 0));
        dest.writeString(this.message);
        dest.writeInt(this.code);
        dest.writeInt(this.subCode);
        SystemInfoUtils.writeStringMap(dest,this.headers);
        SystemInfoUtils.writeStringMap(dest,this.extras);
        dest.writeString(this.label);
        dest.writeInt(this.retryCount);
    }

    /**
     * Android uses this to unparcel records. newArray returns an array of nulls of the given size.
     */
    public static final Creator<TransferRecord> CREATOR = new Creator<TransferRecord>() {
        @Override
        public TransferRecord createFromParcel(Parcel in) {
            return new TransferRecord(in);
        }

        @Override
        public TransferRecord[] newArray(int size) {
            return new TransferRecord[size];
        }
    };

}
