package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface UriQueryHandler {
    /** Queries the given URI. */
    Cursor query(Uri uri);
}
