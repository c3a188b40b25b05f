/*
 * Wrapper around the signed-in Google account whose getters never throw while signed out. Email,
 * ID token and display name fall back to "" and the photo to null when no account is set.
 */
package unnamed;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

// The signed-in Google account (null when signed out)
public class AccountState {

    /**
     * Public as well as settable, so code can also assign it directly; the getters read it on each
     * call.
     */
    public GoogleSignInAccount googleAccount;

    public GoogleSignInAccount getGoogleAccount() {
        return googleAccount;
    }

    public void setGoogleAccount(GoogleSignInAccount googleAccount) {
        this.googleAccount = googleAccount;
    }

    public String getEmail() {
        // With an account set, the value comes from GoogleSignInAccount as is and may itself be
        // null if that field was not requested at sign-in.
        return googleAccount == null ? "" : googleAccount.getEmail();
    }

    public String getIdToken() {
        return googleAccount == null ? "" : googleAccount.getIdToken();
    }

    public String getDisplayName() {
        return googleAccount == null ? "" : googleAccount.getDisplayName();
    }

    public Uri getPhotoUrl() {
        return googleAccount == null ? null : googleAccount.getPhotoUrl();
    }
}
