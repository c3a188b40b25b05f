/*
 * Adapts a server request's ResourceCallback to a SignInCallback: success reports (true, false),
 * any error reports (false, false) and drops its message, and loaded id arrays are ignored.
 */
package unnamed;

public class AuthListener implements ApiRequestManager.ResourceCallback {

  private final UserAccountManager.SignInCallback callback;

  public AuthListener(UserAccountManager accountManager, UserAccountManager.SignInCallback callback) {
    this.callback = callback;
  }


  @Override
  public void onSuccess() {
    callback.onResult(true, false);
  }

  @Override
  public void onError(String message) {

    callback.onResult(false, false);
  }

  @Override
  public void onIdsLoaded(int[] promptIds, int[] characterIds) {

  }
}
