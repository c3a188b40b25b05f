/*
 * Reads one string from a content provider. queryValue picks a URI by type: types 0 and 4 use
 * fixed URIs, and types 1 and 2 append id to a base URI. It queries that URI and reads the VALUE
 * column of the first row.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ContentQueryHelper {
    public static final String TAG;
    public static final String VALUE;
    public Context context;

    public ContentQueryHelper(Context context) {
        this.context = context;
    }

    public String queryValue(int type, String id) {
        Uri uri = null;
        // Any type other than 0, 1, 2 or 4 leaves uri null, and it is passed to query as is.
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 4) {
                        uri = Uri.parse(StringDecoder.a("", ""));
                    }
                } else {
                    uri = Uri.parse(StringDecoder.a("", "") + id);
                }
            } else {
                uri = Uri.parse(StringDecoder.a("", "") + id);
            }
        } else {
            uri = Uri.parse(StringDecoder.a("", ""));
        }

        Cursor cursor = this.context.getContentResolver().query(uri, null, null, null, null);
        String result = null;
        if (cursor != null) {
            // Only the first row is read, so an empty cursor yields null.
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex(VALUE));
            }

            cursor.close();
        } else {
            // A null cursor is only logged, and the method returns null.
            Log.d(TAG, StringDecoder.a("", ""));
        }

        return result;
    }

    static {
        // TAG and VALUE are decoded once when the class loads, before any instance queries.
        TAG = StringDecoder.a("", "");
        StringDecoder.a("", "");
        VALUE = StringDecoder.a("", "");
        StringDecoder.a("", "");
        StringDecoder.a("", "");
        StringDecoder.a("", "");
        StringDecoder.a("", "");
    }
}
