/*
 * Builds its view in code, with one ImageView as the whole content, and has Picasso load the image
 * into it asynchronously, so the drawable is set some time after onCreate returns.
 */
package com.dortaria.universal.util;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

// Shows the image at the URL extra.
public class MediaActivity extends AppCompatActivity {
    public static final String TYPE = "type";
    public static final String TYPE_IMG = "image";
    public static final String URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        Picasso.with(this).load(getIntent().getStringExtra(URL)).into(image);
    }
}
