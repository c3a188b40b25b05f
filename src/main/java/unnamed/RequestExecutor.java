/*
 * Single-method contract that takes request fields, a signature byte array and headers, and
 * returns an EventRecord2.
 */
package unnamed;

import java.util.Map;

public interface RequestExecutor {
    EventRecord2 request(String timestamp, String method, long duration, String variant, String tokenId, String encryptedPayload, String sessionId, String auxData, String locale, String userId, byte[] signature, Map<String, String> headers, boolean ordered);
}
