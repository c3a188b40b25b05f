/*
 * Turns a NetworkResult into a readable error string chosen by its numeric code, using the HTTP
 * status of the attached response for some codes and the raw response bytes for one.
 */
package com.mbridge.msdk.foundation.same.net.helper;

import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.foundation.same.net.result.NetworkResult;

import unnamed.StringDecoder;

public final class ErrorMessages {
    /**
     * A null result returns the initial default message, and so does code 1, because its case only
     * breaks. Unlisted codes get the default-case text. If anything throws, the stack trace is
     * printed and the message set so far is returned.
     */
    public static String describeError(NetworkResult result) {
        String message = StringDecoder.decode("", "");
        if (result == null) {
            return message;
        } else {
            try {
                int code = result.code;
                // status stays 0 when there is no response, and 0 is what selects the status-free
                // text in cases 6 and 7.
                int status = 0;
                ResponseBody2 body = result.response;
                if (body != null) {
                    status = body.statusCode;
                }

                switch(code) {
                case -2:
                    message = StringDecoder.decode("", "");
                    return message;
                case 1:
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
                    if (status != 0) {
                        // For example, status 404 appends the digits 404 to a fixed prefix.
                        message = StringDecoder.decode("", "") + status;
                    } else {
                        message = StringDecoder.decode("", "");
                    }
                    break;
                case 7:
                    if (status != 0) {
                        message = StringDecoder.decode("", "") + status;
                    } else {
                        message = StringDecoder.decode("", "");
                    }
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
                    // The response body itself is used as the message when present
                    if (body != null) {
                        byte[] data = body.data;
                        if (data != null) {
                            // new String(byte[]) decodes with the platform default charset.
                            message = new String(data);
                        } else {
                            message = StringDecoder.decode("", "");
                        }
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
                    message = StringDecoder.decode("", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return message;
        }
    }
}
