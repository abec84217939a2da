// Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which no registry here serves.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
