// Stand-in for the sign-in service's PhoneNumber (com.facebook.accountkit), which no registry here
// serves.
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String countryCode;
    private final String number;

    public PhoneNumber(String countryCode, String number) {
        this.countryCode = countryCode;
        this.number = number;
    }

    @Override
    public String toString() {
        return "+" + countryCode + number;
    }
}
