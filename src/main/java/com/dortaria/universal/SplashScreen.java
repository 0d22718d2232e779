/*
 * Takes a post identifier from the launching intent, looks the post up on a WordPress site and
 * opens it in the detail screen, or else falls back to the main activity. onCreate shows a loading
 * toast and passes the identifier to openWordPressPost, which does the network lookup on a
 * background thread. That method picks a request URI from the identifier's form, then searches the
 * parsed posts for a matching id or URL. Each outcome finishes this activity.
 */
package com.dortaria.universal;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import android.support.v7.app.AppCompatActivity;

import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.WordpressGetTaskInfo;
import com.dortaria.universal.providers.wordpress.api.providers.JetPackProvider;
import com.dortaria.universal.providers.wordpress.api.providers.RestApiProvider;
import com.dortaria.universal.providers.wordpress.ui.WordpressDetailActivity;

import java.util.ArrayList;

public class SplashScreen extends AppCompatActivity {
    public static final String EXTRA_POST_IDENTIFIER = "postIdentifier";
    private String postIdentifier;
    private boolean fromAppLinking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            Toast.makeText(getApplicationContext(), R.string.loading, Toast.LENGTH_SHORT).show();

            Intent intent = getIntent();
            // The extra must be set, because openWordPressPost calls split on it without a null
            // check.
            postIdentifier = intent.getStringExtra(EXTRA_POST_IDENTIFIER);
            openWordPressPost(postIdentifier);

    }



    private void openWordPressPost(final String postFilter) {

        // AsyncTask.execute runs the Runnable on AsyncTask's serial background executor, keeping
        // the network call off the main thread.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Long postId = null;
                WordpressGetTaskInfo postsInfo = new WordpressGetTaskInfo(null, null,
                        "https://news-site.example/wp-json/wp/v2/",
                        false);

                // Default is the first page of recent posts, used when the identifier is not a number
                // and its last segment has no dashes.
                String uri = postsInfo.provider.getRecentPosts(postsInfo) + "1";

                String[] segments = postFilter.split("/");
                String slug = segments[segments.length - 1];

                // An identifier of digits alone is a numeric post id; otherwise the last path segment is the slug
                if (postFilter.matches("\\d+")) {
                    // Only this branch sets postId; for slug lookups it stays null, so the id test
                    // in the loop below never matches.
                    postId = Long.parseLong(postFilter);
                        uri = "https://news-site.example/wp-json/wp/v2/posts/?_embed=1&include=" + postFilter;
                }
                else if (slug.contains("-")) {
                    // If the provider is neither type, uri keeps the recent-posts default.
                    if(postsInfo.provider instanceof RestApiProvider)
                            uri = "https://news-site.example/wp-json/wp/v2/posts/?_embed=1&slug=" + slug;

                    else if(postsInfo.provider instanceof JetPackProvider)
                            uri = "https://public-api.wordpress.com/rest/v1.1/sites/https://news-site.example/wp-json/wp/v2/"
                                    + "/posts/slug:" + slug;

                }
                ArrayList<PostItem> posts = postsInfo.provider.parsePostsFromUrl(postsInfo, uri);

                // A null result counts as a failed lookup and goes straight to the main activity.
                if (posts == null) {
                    redirectToHome();
                } else {
                    for (final PostItem post : posts) {
                        // A slug result opens only if its URL equals the whole identifier exactly,
                        // so a bare slug such as "my-post" never matches here.
                        if (post.getId().equals(postId) || post.getUrl().equals(postFilter)) {
                            Intent intent = new Intent(getApplicationContext(), WordpressDetailActivity.class);
                            intent.putExtra("postitem", post);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("frompush", true);
                            intent.putExtra("apiurl", "https://news-site.example/wp-json/wp/v2/");
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                    redirectToHome();
                }


            }
        });

    }



    /**
     * This is called from the background thread. REORDER_TO_FRONT brings an existing MainActivity
     * forward rather than stacking a new one.
     */
    private void redirectToHome() {
        finish();
        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }


}
