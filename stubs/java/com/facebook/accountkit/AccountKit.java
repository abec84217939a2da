// Stand-in for the sign-in service's AccountKit (com.facebook.accountkit), which no registry here
// serves. No account is ever signed in, so the lookup answers with an error.
package com.facebook.accountkit;

public final class AccountKit {
    private AccountKit() {
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        // This stub calls back before returning, whereas the real AccountKit answers
        // asynchronously.
        callback.onError(new AccountKitError("No account is signed in"));
    }
}
