package unnamed;

public class AuthListener implements UserApiClient.PromptCallback {

  private final UserAccountManager.SignInCallback callback;

  public AuthListener(UserAccountManager accountManager, UserAccountManager.SignInCallback callback) {
    this.callback = callback;
  }


  @Override
  public void onSuccess() {
    callback.onResult(true, false);
  }

  @Override
  public void onFailure2(String message) {

    callback.onResult(false, false);
  }

  @Override
  public void onPromptsLoaded(int[] last24h, int[] today) {

  }
}
