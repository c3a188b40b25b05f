/*
 * Final class constructed from an error code and a nullable message.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class ErrorInfo {

    public ErrorInfo(int errorCode, @Nullable String errorMessage) {
    }

}
