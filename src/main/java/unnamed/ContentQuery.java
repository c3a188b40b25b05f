/*
 * Looks up a single string from a content provider. queryStringByType picks a URI by type code,
 * queries it through the stored context's ContentResolver, and reads the first row's value in the
 * column named by columnName. columnName is computed once in the static block at class load, and
 * the Context passed to the constructor serves every later query.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

public class ContentQuery {
    public static final String logTag = StringDecoder.decode("", "");
    public static final String columnName;
    public Context context;

    static {
        StringDecoder.decode("", "");
        columnName = StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
        StringDecoder.decode("", "");
    }

    public ContentQuery(Context context) {
        this.context = context;
    }

    /**
     * Types 0 and 4 use a fixed URI, while types 1 and 2 append value to a base URI. Any other
     * type leaves uri null, and that null is passed on to query. The method returns null when the
     * cursor is null or has no rows.
     */
    public String queryStringByType(int type, String value) {
        Uri uri = null;
        switch (type) {
            case 0:
                uri = Uri.parse(StringDecoder.decode("", ""));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode("", "") + value);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode("", "") + value);
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode("", ""));
                break;
        }
        String result = null;
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // Only the first row is read and any further rows are ignored.
                result = cursor.getString(cursor.getColumnIndex(columnName));
            }
            cursor.close();
        } else {
            Log.d(logTag, StringDecoder.decode("", ""));
        }
        return result;
    }

}
