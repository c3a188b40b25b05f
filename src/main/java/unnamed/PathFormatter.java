/*
 * Builds a path string that starts with '$' from parallel arrays of segment types, names and
 * indices, using the first segmentCount entries.
 */
package unnamed;

public final class PathFormatter {

    public static String buildPath(int segmentCount, int[] segTypes, String[] segNames, int[] segIndices) {
        StringBuilder sb = new StringBuilder();
        sb.append('$');
        for (int i = 0; i < segmentCount; i++) {
            int type = segTypes[i];
            // Types 3 to 5 add '.' followed by the name, or just '.' when the name is null. Types
            // 1 and 2 add '[index]', and other types add nothing. Types {1, 3} with index 0 and
            // name "a" give "$[0].a".
            if (type == 3 || type == 4 || type == 5) {
                sb.append('.');
                String name = segNames[i];
                if (name != null) {
                    sb.append(name);
                }
            } else if (type == 1 || type == 2) {
                sb.append('[');
                sb.append(segIndices[i]);
                sb.append(']');
            }
        }
        return sb.toString();
    }
}
