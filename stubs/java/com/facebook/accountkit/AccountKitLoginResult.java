// Stand-in for the sign-in service's AccountKitLoginResult (com.facebook.accountkit), which no
// registry here serves.
package com.facebook.accountkit;

import android.os.Parcelable;

public interface AccountKitLoginResult extends Parcelable {
    AccountKitError getError();

    boolean wasCancelled();

    /**
     * Typed Object here; the real interface returns AccessToken.
     */
    Object getAccessToken();
}
