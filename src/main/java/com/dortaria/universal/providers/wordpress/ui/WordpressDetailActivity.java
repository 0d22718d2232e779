/*
 * Shows the PostItem passed under the postitem extra, with the title in the action bar and the
 * content in the content view, both rendered from HTML; up acts as back.
 */
package com.dortaria.universal.providers.wordpress.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import com.dortaria.universal.MainActivity;
import com.dortaria.universal.R;
import com.dortaria.universal.providers.wordpress.PostItem;

public class WordpressDetailActivity extends AppCompatActivity {
    private boolean isFromPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordpress_detail);
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without a postitem extra, post is null and the next line throws NullPointerException.
        PostItem post = (PostItem) getIntent().getSerializableExtra("postitem");
        // Html.fromHtml decodes entities and applies tags, so the title Bridge &amp; vote shows as
        // Bridge & vote.
        getSupportActionBar().setTitle(Html.fromHtml(post.getTitle()));
        ((TextView) findViewById(R.id.content)).setText(Html.fromHtml(post.getContent()));
        isFromPush = getIntent().getBooleanExtra("frompush", false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Going through onBackPressed gives the toolbar arrow the same push handling as the back
        // key.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opened from a push, this screen may have no MainActivity beneath it.
        if (isFromPush) {
            startActivity(new Intent(this, MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
