/*
 * Receives the result strings for a ResultsQuery, together with whether the request was
 * authorised.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface ResultsCallback {

    void onResultsReady(@NonNull ResultsQuery query, @NonNull List<String> results, boolean authorised);

}
