package unnamed;

import java.util.Collections;
import java.util.Map;

public interface Headers {
  Headers DEFAULT = createDefault();

  static Headers createDefault() {
    // An empty instance is created but left unused; the default comes from the builder.
    new Headers() {
      @Override
      public Map<String, String> getHeaders() {
        return Collections.emptyMap();
      }
    };
    return new LazyHeaders.Builder().build();
  }

  Map<String, String> getHeaders();
}
