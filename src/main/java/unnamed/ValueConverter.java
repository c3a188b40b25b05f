/*
 * Interface extending Content with one method that converts a Value into another Value.
 */
package unnamed;

public interface ValueConverter extends Content {
    Value convert(Value value);
}
