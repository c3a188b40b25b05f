/*
 * Wraps request and response data in a RequestEnvelope and converts it to and from a
 * length-prefixed binary packet. encodeRequest serializes the map that matches the envelope
 * version into the envelope's buffer, then serializes the whole envelope and prefixes it with a
 * four-byte total length. decodeResponse reverses this, skipping the prefix and reading the buffer
 * into byteStore or responseMap by the version found in the response. Version 2 is the default,
 * and enableByteStorage switches the instance to version 3.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * 请求的对象, 包括请求的协议版本及请求内容包体
 *
 */
public final class TarsRequest extends ObjectStore {

    public RequestEnvelope request;
    /**
     * Prototype maps built once on first decode and shared by every instance; they are only passed
     * to readMap.
     */
    public static HashMap<String, byte[]> sharedCache = null;
    public static HashMap<String, HashMap<String, byte[]>> sharedNestedCache = null;

    /**
     * 构造时, 默认版本号为2
     */
    public TarsRequest() {
        this.request = new RequestEnvelope();
        this.request.version = 2;
    }

    @Override
    public final void enableByteStorage() {
        super.enableByteStorage();
        this.request.version = 3;
    }

    /**
     * 获取响应返回来的包数据, buffer域, 然后解码为总的map
     *
     * @param responseBytes
     */
    public final void decodeResponse(byte[] responseBytes) {
        // Anything shorter than the four-byte length prefix is rejected before parsing starts at
        // offset 4.
        if (responseBytes.length < 4) {
            throw new IllegalArgumentException(StringDecoder.decrypt(""
                    , ""));
        }
        try {
            // 先解析总的包体
            ProtoReader reader = new ProtoReader(responseBytes, 4);
            reader.setCharsetName(this.charsetName);
            this.request.readFrom(reader);

            // This version is the one just read from the response, which can differ from the one
            // this instance was built with.
            if (request.version == 3) {
                // 指定解析返回的值
                reader = new ProtoReader(request.buffer);
                reader.setCharsetName(this.charsetName);

                if (sharedCache == null) {
                    sharedCache = new HashMap<>();
                    sharedCache.put("", new byte[0]);
                }
                this.byteStore = reader.readMap(sharedCache, 0, false);
                return;
            }

            // 指定解析返回的值
            reader = new ProtoReader(request.buffer);
            reader.setCharsetName(this.charsetName);

            // 这里用于Map的解析
            if (sharedNestedCache == null) {
                sharedNestedCache = new HashMap<>();
                final HashMap<String, byte[]> map = new HashMap<>();
                map.put("", new byte[0]);
                sharedNestedCache.put("", map);
            }

            this.responseMap = reader.readMap(sharedNestedCache, 0, false);

            new HashMap<>();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 根据版本号, 自动编码总的map
     *
     * @return
     */
    public final byte[] encodeRequest() {
        // 判断包体是否完整
        if (this.request.version == 2) {
            // Version 2 requires both names, while version 3 replaces null names with empty
            // strings instead of rejecting them.
            if (this.request.servantName.equals("")) {
                throw new IllegalArgumentException(StringDecoder.decrypt(""
                        , ""));
            }
            if (this.request.funcName.equals("")) {
                throw new IllegalArgumentException(StringDecoder.decrypt(""
                        , ""));
            }
        } else {
            if (this.request.servantName == null) {
                this.request.servantName = "";
            }
            if (this.request.funcName == null) {
                this.request.funcName = "";
            }
        }

        // 先编码返回的map内容
        BinaryEncoder encoder = new BinaryEncoder(0);
        encoder.setCharsetName(this.charsetName);
        if (this.request.version == 2) {
            encoder.writeMap(this.responseMap, 0);
        } else {
            encoder.writeMap(this.byteStore, 0);
        }
        this.request.buffer = ByteUtils.toByteArray(encoder.getBuffer());

        // 编码总包体
        encoder = new BinaryEncoder(0);
        encoder.setCharsetName(this.charsetName);
        this.request.writeTo(encoder);

        byte[] sendData = ByteUtils.toByteArray(encoder.getBuffer());

        // 重新编码, 还需包含总的长度
        int _totalLen = 4 + sendData.length;

        // The length counts its own four bytes, e.g. a 20-byte envelope gives 24, written as a
        // big-endian int before the data; array() returns the whole backing array, which is
        // exactly that size.
        ByteBuffer byteBuffer = ByteBuffer.allocate(_totalLen);

        byteBuffer.putInt(_totalLen).put(sendData);
        byteBuffer.flip();
        return byteBuffer.array();// 返回最总的字节数组
    }

    public final void setPacketType(int packetType) {
        this.request.packetType = 1;
    }

    public final void setServantName(String servantName) {
        this.request.servantName = servantName;
    }

    public final void setFuncName(String funcName) {
        this.request.funcName = funcName;
    }

    @Override
    public final <T> void put2(String name, T value) {

        // Names starting with a reserved prefix from StringDecoder are rejected before reaching
        // the parent store.
        if (name.startsWith(StringDecoder.decrypt("", ""))) {
            throw new IllegalArgumentException(StringDecoder.decrypt("", "") + name);
        }

        super.put2(name, value);
    }
}
