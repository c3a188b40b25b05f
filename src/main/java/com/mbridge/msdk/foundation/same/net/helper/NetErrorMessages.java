/*
 * Builds a readable message for a network error by switching on the error's integer type and
 * picking a decoded text for each case. The HTTP status code is read from the attached response
 * when there is one, and cases 6 and 7 append it to their text. Case 13 returns the response body
 * itself. Any exception is caught, and the message assigned so far is returned.
 */
package com.mbridge.msdk.foundation.same.net.helper;

import unnamed.StringDecoder;

public final class NetErrorMessages {

    /**
     * Returns the starting message for null input; otherwise the result depends only on errorType,
     * statusCode and, for case 13, the response body.
     */
    public static String getErrorMessage(com.mbridge.msdk.foundation.same.net.error.NetErrorInfo errorInfo) {
        // This starting value is what comes back for null input, for type 1, and if an exception
        // occurs before a case assigns a message.
        String message = StringDecoder.decode("", "");
        if (errorInfo == null) {
            return message;
        }
        try {
            int errorType = errorInfo.errorType;
            // Stays 0 when the response is null, which makes cases 6 and 7 take their text without
            // a number.
            int statusCode = 0;
            com.mbridge.msdk.foundation.same.net.executor.HttpResponse2 response = errorInfo.response;
            if (response != null) {
                statusCode = response.statusCode;
            }

            switch (errorType) {
                case -2:
                    message = StringDecoder.decode("", "");
                    break;

                case 1:
                    // Type 1 leaves the starting message in place.
                    break;

                case 2:
                    message = StringDecoder.decode("", "");
                    break;

                case 3:
                    message = StringDecoder.decode("", "");
                    break;

                case 4:
                    message = StringDecoder.decode("", "");
                    break;

                case 5:
                    message = StringDecoder.decode("", "");
                    break;

                case 6:
                    // For example, status 404 gives the first decoded text followed by "404";
                    // status 0 gives the second text.
                    message = statusCode != 0
                            ? StringDecoder.decode("", "") + statusCode
                            : StringDecoder.decode("", "");
                    break;

                case 7:
                    message = statusCode != 0
                            ? StringDecoder.decode("", "") + statusCode
                            : StringDecoder.decode("", "");
                    break;

                case 8:
                    message = StringDecoder.decode("", "");
                    break;

                case 9:
                    message = StringDecoder.decode("", "");
                    break;

                case 10:
                    message = StringDecoder.decode("", "");
                    break;

                case 11:
                    message = StringDecoder.decode("", "");
                    break;

                case 12:
                    message = StringDecoder.decode("", "");
                    break;

                case 13:
                    if (response != null) {
                        byte[] body = response.data;
                        // new String(byte[]) decodes the body with the platform default charset.
                        message = body != null ? new String(body) : StringDecoder.decode("", "");
                    } else {
                        message = StringDecoder.decode("", "");
                    }
                    break;

                case 14:
                    message = StringDecoder.decode("", "");
                    break;

                case 15:
                    message = StringDecoder.decode("", "");
                    break;

                default:
                    // Reached for any other type, including 0, -1 and values above 15.
                    message = StringDecoder.decode("", "");
                    break;
            }
        } catch (Exception e) {
            // The exception is only printed, so the caller still receives a message.
            e.printStackTrace();
        }
        return message;
    }
}
