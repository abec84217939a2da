// Stand-in for the sign-in service's AccountKitError (com.facebook.accountkit), which no registry
// here serves.
package com.facebook.accountkit;

public final class AccountKitError {
    private final String message;

    public AccountKitError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AccountKitError: " + message;
    }
}
