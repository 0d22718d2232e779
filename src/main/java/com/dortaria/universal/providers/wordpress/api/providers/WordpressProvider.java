/*
 * Contract the REST and JetPack providers share; both receive the WordpressGetTaskInfo that chose
 * them and read its baseurl.
 */
package com.dortaria.universal.providers.wordpress.api.providers;

import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.WordpressGetTaskInfo;

import java.util.ArrayList;

public interface WordpressProvider {

    // The page number is appended to this URL.
    String getRecentPosts(WordpressGetTaskInfo info);

    // Null when the fetch or the parse fails.
    ArrayList<PostItem> parsePostsFromUrl(WordpressGetTaskInfo info, String url);
}
