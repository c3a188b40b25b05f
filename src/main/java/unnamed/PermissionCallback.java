/*
 * Callback for the outcome of a permission request, with one method for granted and one for
 * denied.
 */
package unnamed;

public interface PermissionCallback {
    public void onGranted();

    public void onDenied();
}
