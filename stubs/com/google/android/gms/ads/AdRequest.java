/*
 * Stand-in for Google Mobile Ads, which no registry here serves: a request that carries nothing.
 * No ad service is rebuilt; see the README.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
