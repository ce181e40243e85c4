/*
 * Returns the given OkHttp builder unchanged, adding no settings to it.
 */
package com.solronex.mobile.newenergy;

import okhttp3.OkHttpClient;

public class OkHttpClientEnhencer {

    public static OkHttpClient.Builder enhence(final OkHttpClient.Builder originBuilder) {
        return originBuilder;
    }
}
