package unnamed;

import java.util.ArrayList;
import java.util.List;

// Splits the test prompts of a matrix batch into its rows: every on/off combination of the items
// (2^n rows, row k holds the items whose bit is set in k), in the order the matrix images come in.
public class MatrixSplitter<T> {
    private final List<T> items;

    public MatrixSplitter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    public List<List<T>> split() {
        List<List<T>> rows = new ArrayList<>();
        int count = 1 << items.size();
        for (int k = 0; k < count; k++) {
            List<T> row = new ArrayList<>();
            for (int j = 0; j < items.size(); j++) {
                if (((k >> j) & 1) == 1) {
                    row.add(items.get(j));
                }
            }
            rows.add(row);
        }
        return rows;
    }
}
