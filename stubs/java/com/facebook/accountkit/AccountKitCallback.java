// Stand-in for the sign-in service's AccountKitCallback (com.facebook.accountkit), which no registry
// here serves.
package com.facebook.accountkit;

public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
