/*
 * Reads posts from a WordPress REST API base URL, whose posts endpoint answers with a JSON array;
 * each post's rendered title and content HTML go into a PostItem.
 */
package com.dortaria.universal.providers.wordpress.api.providers;

import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.WordpressGetTaskInfo;
import com.dortaria.universal.util.Helper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// The REST API answers with an array of posts.
public class RestApiProvider implements WordpressProvider {

    @Override
    public String getRecentPosts(WordpressGetTaskInfo info) {
        // baseurl must end in a slash, as /wp-json/wp/v2/ does; per_page=15 sets the page size and
        // _embed=1 asks for linked resources too.
        return info.baseurl + "posts/?_embed=1&per_page=15&page=";
    }

    @Override
    public ArrayList<PostItem> parsePostsFromUrl(WordpressGetTaskInfo info, String url) {
        try {
            JSONArray posts = new JSONArray(Helper.getDataFromUrl(url));
            ArrayList<PostItem> result = new ArrayList<>();
            for (int i = 0; i < posts.length(); i++) {
                JSONObject post = posts.getJSONObject(i);
                result.add(new PostItem(post.getLong("id"), post.getString("link"),
                        post.getJSONObject("title").getString("rendered"),
                        post.getJSONObject("content").getString("rendered")));
            }
            return result;
        } catch (Exception e) {
            // A fetch failure, a reply that is not an array or a post missing a field all give
            // null, never a partial list.
            e.printStackTrace();
            return null;
        }
    }
}
