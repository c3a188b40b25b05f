/*
 * Contract for performing one HTTP request and returning its result as a String. The caller
 * supplies the method, the gzip choice, the TLS socket factory and the request headers. Failures
 * surface either as IOException or as the nested NetworkException, which carries only a message.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

/**
 * An interface for an HTTP client.
 */
public interface HttpFetcher {
  String fetch(
      String urlString,
      String method,
      boolean enableGzip,
      SSLSocketFactory sslSocketFactory,
      Map<String, String> headers)
      throws IOException, NetworkException;

  class NetworkException extends Exception {
    public NetworkException(String message) {
      super(message);
    }
  }
}
