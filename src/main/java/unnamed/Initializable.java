/*
 * Declares a single no-argument initialize() hook for implementers to run their setup in.
 */
package unnamed;

public interface Initializable {
    void initialize();
}
