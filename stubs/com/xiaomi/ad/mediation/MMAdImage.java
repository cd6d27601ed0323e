/*
 * Stand-in for one image of a feed ad: its address.
 */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
