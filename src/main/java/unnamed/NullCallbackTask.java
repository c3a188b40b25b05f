/*
 * Task whose background step only calls the params callback with null and returns null.
 */
package unnamed;

public class NullCallbackTask extends Task2 {
    public NullCallbackTask(Task2.Params params) {
        super(params);
    }

    @Override
    public String doInBackground(Object... args) {
        params.callback(null);
        return null;
    }
}
