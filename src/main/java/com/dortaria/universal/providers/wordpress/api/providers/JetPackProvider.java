/*
 * Reads posts of a site given by host name from the WordPress.com public API, turning each post in
 * the JSON reply into a PostItem.
 */
package com.dortaria.universal.providers.wordpress.api.providers;

import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.WordpressGetTaskInfo;
import com.dortaria.universal.util.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The JetPack API answers with a "posts" array, or with the one post asked for.
public class JetPackProvider implements WordpressProvider {

    @Override
    public String getRecentPosts(WordpressGetTaskInfo info) {
        // number=15 is the page size; the caller appends the page number.
        return "https://public-api.wordpress.com/rest/v1.1/sites/" + info.baseurl + "/posts/?number=15&page=";
    }

    @Override
    public ArrayList<PostItem> parsePostsFromUrl(WordpressGetTaskInfo info, String url) {
        try {
            JSONObject json = Helper.getJSONObjectFromUrl(url);
            // A reply without a posts key is treated as one post and wrapped in a one-element
            // array, so the loop reads both shapes.
            JSONArray posts = json.has("posts") ? json.getJSONArray("posts") : new JSONArray().put(json);
            ArrayList<PostItem> result = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                result.add(new PostItem(post.getLong("ID"), post.getString("URL"),
                        post.getString("title"), post.getString("content")));
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
