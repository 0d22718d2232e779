/*
 * Shows the first titrologie from a JSON feed as a gallery of cover images. onCreate sets up the
 * toolbar, banner ad and analytics screen hit, starts loadPostData, and preloads an interstitial
 * ad. loadPostData fetches the feed off the main thread and fills tTitle and tCovers.
 * onPostExecute then hands the URLs to TitrologieListAdapter on the DiscreteScrollView and sets
 * the toolbar title. Leaving by Up or Back reopens MainActivity when launched from a push, and
 * shows the interstitial if it has loaded.
 */
package com.dortaria.universal.providers.titrologie.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dortaria.universal.App;
import com.dortaria.universal.MainActivity;
import com.dortaria.universal.R;
import com.dortaria.universal.providers.titrologie.TitrologieListAdapter;
import com.dortaria.universal.util.Helper;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitrologieActivity extends AppCompatActivity {

    public static final String EXTRA_FROMPUSH = "frompush";
    /**
     * Non-null only when the launching intent carried the frompush extra; its value is never read,
     * only tested for null.
     */
    private String isFromPush;
    private InterstitialAd mInterstitialAd;
    private Toolbar mToolbar;
    private ProgressBar mProgress;
    private DiscreteScrollView scrollView;
    private RecyclerView recyclerView;

    /**
     * Written by loadPostData on its background thread and read in onPostExecute on the main
     * thread.
     */
    private String tTitle;
    private ArrayList<String> tCovers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titrologie);

        mToolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        scrollView = findViewById(R.id.imagegallery);

        Helper.admobLoader(this, getResources(), findViewById(R.id.adView));

        //analytics
        App application = (App) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Titrologie");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        isFromPush = getIntent().getStringExtra(EXTRA_FROMPUSH);

        mProgress = findViewById(R.id.progressBar);

        // execute only schedules the task, and load failures are handled inside doInBackground, so
        // this catch covers only errors raised while starting it.
        try {
            new loadPostData().execute();
        } catch (Exception e) {
            Helper.noConnection(this);
            e.printStackTrace();
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        requestNewInterstitial();
        // Dismissing the interstitial finishes the activity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // When opened from a push, MainActivity is started; REORDER_TO_FRONT brings an
                // existing instance forward instead of stacking a new one.
                if (isFromPush != null) {
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mainIntent);
                }
                showAdAfterSomeReads();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the push redirect and the ad check still run after
        // it.
        super.onBackPressed();
        if (isFromPush != null) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(mainIntent);
        }
        showAdAfterSomeReads();
    }


    public class loadPostData extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(final Void... unused) {
            // The feed address comes from the titrologie_api_url string resource.
            String url = getString(R.string.titrologie_api_url);

            try {
                JSONObject json = Helper.getJSONObjectFromUrl(url);
                tCovers = new ArrayList<>();
                try {
                    // Reads titrologies[0].titrologie.title and then its images array; a missing
                    // key or an empty titrologies array throws JSONException.
                    tTitle = json.getJSONArray("titrologies").getJSONObject(0).getJSONObject("titrologie").getString("title");
                    JSONArray images = json.getJSONArray("titrologies").getJSONObject(0).getJSONObject("titrologie").getJSONArray("images");
                    // Each image object contributes its src string in feed order, e.g. images
                    // [{src: a}, {src: b}] gives tCovers [a, b].
                    for(int i = 0; i<images.length(); i++){
                        tCovers.add(images.getJSONObject(i).getString("src"));
                    }
                } catch (JSONException e) {
                    // View changes must run on the main thread, so the progress bar is hidden and
                    // the no-connection notice shown through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.progressBar).setVisibility(View.GONE);
                            Helper.noConnection(TitrologieActivity.this);
                        }
                    });
                    e.printStackTrace();
                }
            } catch (Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.progressBar).setVisibility(View.GONE);
                        Helper.noConnection(TitrologieActivity.this);
                    }
                });
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread after doInBackground, using whatever covers were read; the
            // application context is passed to the adapter rather than this activity.
            TitrologieListAdapter adapter = new TitrologieListAdapter(getApplicationContext(), tCovers);
            scrollView.setAdapter(adapter);
            getSupportActionBar().setTitle(tTitle);
            // INVISIBLE keeps the progress bar's layout space, unlike GONE used on the error
            // paths.
            mProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void requestNewInterstitial() {
        // Builds a default request; this is called once, from onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only if it has finished loading; otherwise nothing happens and the
     * caller's exit goes ahead.
     */
    private void showAdAfterSomeReads() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
