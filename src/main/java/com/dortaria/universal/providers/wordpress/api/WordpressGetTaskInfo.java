/*
 * Pairs a site's base URL with the provider for that kind of site, chosen once here; callers use
 * info.provider and pass the info back in.
 */
package com.dortaria.universal.providers.wordpress.api;

import android.content.Context;
import android.view.View;

import com.dortaria.universal.providers.wordpress.api.providers.JetPackProvider;
import com.dortaria.universal.providers.wordpress.api.providers.RestApiProvider;
import com.dortaria.universal.providers.wordpress.api.providers.WordpressProvider;

public class WordpressGetTaskInfo {
    public String baseurl;
    public WordpressProvider provider;

    /**
     * A base ending in /wp-json/wp/v2/ gets RestApiProvider, and a bare host name gets
     * JetPackProvider.
     */
    public WordpressGetTaskInfo(Context context, View listView, String baseurl, boolean simpleMode) {
        this.baseurl = baseurl;
        // A REST API base URL ends in /wp-json/wp/v2/; anything else is a site read through JetPack.
        this.provider = baseurl.contains("/wp-json/wp/v2/") ? new RestApiProvider() : new JetPackProvider();
    }
}
