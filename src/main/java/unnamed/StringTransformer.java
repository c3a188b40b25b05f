/*
 * Declares a single function mapping one string to another.
 */
package unnamed;

public interface StringTransformer {
   String transform(String input);
}
