/*
 * Declares a single conversion from a long timestamp to a Date.
 */
package unnamed;

import java.util.Date;

public interface DateProvider {

    Date toDate(long timestamp);

}
