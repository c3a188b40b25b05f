/*
 * Holds a crash record of twelve fields and moves it through a tagged binary format. readFrom and
 * writeTo use the same tag numbers, 0 through 11, so a change to one tag must be made in both, or
 * a written record will read back into the wrong field. equals compares all twelve fields through
 * ByteUtils helpers, and appendTo passes the same fields, each with a label, to a displayer.
 */
package unnamed;

import com.tencent.bugly.crashreport.crash.jni.a;

import java.util.HashMap;
import java.util.Map;

public final class CrashReportData extends BaseMessage implements Cloneable {
    public static boolean assertionsDisabled = true;
    /**
     * Passed to readStruct as the template for the stackTrace struct at tag 5.
     */
    public static StringPair defaultInstance = new StringPair();
    /**
     * Despite its name this map holds one entry, put there in the static block. It is passed to
     * readMap for tag 6.
     */
    public static Map<String, String> emptyMap;

    static {
        emptyMap = new HashMap<>();
        emptyMap.put("", "");
    }

    public String content = "";

    public Map<String, String> extras = null;

    public int level = 0;

    public boolean isEnabled = true;

    public boolean isSynced = true;

    public boolean isValid = true;

    public StringPair stackTrace = null;

    public long timestamp = 0;

    public String title = "";

    /**
     * The three private fields are set only by readFrom, and reach output only through writeTo,
     * appendTo and equals.
     */
    private String processName = "";

    private String threadName = "";

    private int processId = 0;

    @Override
    public final void appendTo(StringBuilder sb, int i) {
        a displayer = new a(sb, i);
        displayer.o(this.isEnabled, StringDecoder.decode("", ""));
        displayer.o(this.isSynced, StringDecoder.decode("", ""));
        displayer.o(this.isValid, StringDecoder.decode("", ""));
        displayer.k(this.title, StringDecoder.decode("", ""));
        displayer.k(this.content, StringDecoder.decode("", ""));
        displayer.i(this.stackTrace, StringDecoder.decode("", ""));
        displayer.m(this.extras, StringDecoder.decode("", ""));
        displayer.h(this.timestamp, StringDecoder.decode("", ""));
        displayer.k(this.processName, StringDecoder.decode("", ""));
        displayer.k(this.threadName, StringDecoder.decode("", ""));
        displayer.g(this.processId, StringDecoder.decode("", ""));
        displayer.g(this.level, StringDecoder.decode("", ""));
    }

    /**
     * Any CloneNotSupportedException yields null while assertionsDisabled keeps its initial true,
     * and an AssertionError otherwise.
     */
    @Override
    public final Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            if (assertionsDisabled) {
                return obj;
            }
            throw new AssertionError();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CrashReportData crashReportData = (CrashReportData) obj;
        if (ByteUtils.equalsBoolean(this.isEnabled, crashReportData.isEnabled) && ByteUtils.equalsBoolean(this.isSynced, crashReportData.isSynced) && ByteUtils.equalsBoolean(this.isValid, crashReportData.isValid) && ByteUtils.equalsObject(this.title, crashReportData.title) && ByteUtils.equalsObject(this.content, crashReportData.content) && ByteUtils.equalsObject(this.stackTrace, crashReportData.stackTrace) && ByteUtils.equalsObject(this.extras, crashReportData.extras) && ByteUtils.equalsLong(this.timestamp, crashReportData.timestamp) && ByteUtils.equalsObject(this.processName, crashReportData.processName) && ByteUtils.equalsObject(this.threadName, crashReportData.threadName) && ByteUtils.equalsInt(this.processId, crashReportData.processId) && ByteUtils.equalsInt(this.level, crashReportData.level)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception(StringDecoder.decode("", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final void readFrom(ProtoReader protoReader) {
        // Tags 0 to 2 are read with a true second argument and every later tag with false.
        // readLong and readInt receive the field's current value as their first argument.
        this.isEnabled = protoReader.readBoolean(0, true);
        this.isSynced = protoReader.readBoolean(1, true);
        this.isValid = protoReader.readBoolean(2, true);
        this.title = protoReader.readString(3, false);
        this.content = protoReader.readString(4, false);
        this.stackTrace = (StringPair) protoReader.readStruct(defaultInstance, 5, false);
        this.extras = (Map) protoReader.readMap(emptyMap, 6, false);
        this.timestamp = protoReader.readLong(this.timestamp, 7, false);
        this.processName = protoReader.readString(8, false);
        this.threadName = protoReader.readString(9, false);
        this.processId = protoReader.readInt(this.processId, 10, false);
        this.level = protoReader.readInt(this.level, 11, false);
    }

    @Override
    public final void writeTo(BinaryEncoder binaryEncoder) {
        // Booleans and numbers are always written. Null strings, structs and maps are skipped, so
        // their tags do not appear in the output.
        binaryEncoder.writeBoolean(this.isEnabled, 0);
        binaryEncoder.writeBoolean(this.isSynced, 1);
        binaryEncoder.writeBoolean(this.isValid, 2);
        if (this.title != null) {
            binaryEncoder.writeString(this.title, 3);
        }
        if (this.content != null) {
            binaryEncoder.writeString(this.content, 4);
        }
        if (this.stackTrace != null) {
            binaryEncoder.writeStruct(this.stackTrace, 5);
        }
        if (this.extras != null) {
            binaryEncoder.writeMap(this.extras, 6);
        }
        binaryEncoder.writeLong(this.timestamp, 7);
        if (this.processName != null) {
            binaryEncoder.writeString(this.processName, 8);
        }
        if (this.threadName != null) {
            binaryEncoder.writeString(this.threadName, 9);
        }
        binaryEncoder.writeInt(this.processId, 10);
        binaryEncoder.writeInt(this.level, 11);
    }
}
