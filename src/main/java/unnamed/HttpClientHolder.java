/*
 * Holds one OkHttpClient on a shared instance; getClient creates it on the first call and returns
 * the same client afterward.
 */
package unnamed;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public class HttpClientHolder {
  public static final HttpClientHolder INSTANCE = new HttpClientHolder();

  @NonNull
  public OkHttpClient getClient() {
    if (client == null) {
      client = new OkHttpClient();
    }
    return client;
  }

  public OkHttpClient client;
}
