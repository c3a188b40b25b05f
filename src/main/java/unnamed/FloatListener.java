/*
 * Callback contract whose single method receives a new float value.
 */
package unnamed;

public interface FloatListener {
    void onValueChanged(float value);
}
