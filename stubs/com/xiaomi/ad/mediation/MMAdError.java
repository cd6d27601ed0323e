/*
 * Stand-in for the ad mediation's load error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
