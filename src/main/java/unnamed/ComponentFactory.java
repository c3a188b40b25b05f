/*
 * Hands out a new ScaleCalculator on every create call.
 */
package unnamed;

public class ComponentFactory {

    public ScaleCalculator create() {
        return new ScaleCalculator();
    }
}
