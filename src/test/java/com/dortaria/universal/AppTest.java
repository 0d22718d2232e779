/*
 * Tests the app under Robolectric against NewsSite, a local HTTPS server started once per class.
 * Loads run on real background threads, so waitFor alternates real sleeps with idling the paused
 * main looper, and nextStartedActivity uses it to catch the screen that a step opens.
 */
package com.dortaria.universal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortaria.universal.providers.titrologie.ui.TitrologieActivity;
import com.dortaria.universal.providers.wordpress.PostItem;
import com.dortaria.universal.providers.wordpress.api.WordpressGetTaskInfo;
import com.dortaria.universal.providers.wordpress.ui.WordpressDetailActivity;
import com.dortaria.universal.util.MediaActivity;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import newssite.NewsSite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The app under Robolectric, with the news-site stand-in answering.
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String SITE = "https://news-site.example/";
    private TitrologieActivity screen;
    private RecyclerView gallery;

    /**
     * start returns at once if a server already runs, so Start and these tests share one server.
     */
    @BeforeClass
    public static void startNewsSite() throws Exception {
        NewsSite.start();
    }

    // Runs the main looper until the background work is done, for ten seconds at most.
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second cap. Each sleep lets background threads
        // progress, and each idle runs the main-thread callbacks that are due. A timeout returns
        // quietly and leaves the failure to the caller's assertion.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    // The next screen started, once the background work starts one; null after ten seconds.
    public static Intent nextStartedActivity() throws InterruptedException {
        // getNextStartedActivity removes what it returns, so the one-element array keeps the first
        // intent found; a lambda can't assign a plain local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void homeOpensWithTheAppsName() {
        assertEquals("Universal", Robolectric.buildActivity(MainActivity.class).setup().get().getSupportActionBar().getTitle());
    }

    /**
     * Reports the next screen's simple class name plus any PostItem title, as in
     * WordpressDetailActivity Bridge vote, or just MainActivity.
     */
    private static String splashScreenOpens(String identifier) throws InterruptedException {
        Robolectric.buildActivity(SplashScreen.class, new Intent().putExtra("postIdentifier", identifier)).setup();
        Intent next = nextStartedActivity();
        PostItem post = (PostItem) next.getSerializableExtra("postitem");
        // The regex removes everything through the last dot, so
        // com.dortaria.universal.MainActivity becomes MainActivity.
        return next.getComponent().getClassName().replaceAll(".*\\.", "") + (post == null ? "" : " " + post.getTitle());
    }

    private static String read(String baseurl, String url) {
        WordpressGetTaskInfo info = new WordpressGetTaskInfo(null, null, baseurl, false);
        // The constructor reads only baseurl, so a null context and view are accepted. A null url
        // means page 1 of recent posts: the provider's prefix with 1 appended.
        List<PostItem> posts = info.provider.parsePostsFromUrl(info, url != null ? url : info.provider.getRecentPosts(info) + "1");
        PostItem first = posts == null ? null : posts.get(0);
        // Gives null when the provider failed; an empty list would throw at get(0).
        return posts == null ? null : posts.size() + " " + first.getId() + " " + first.getUrl() + " " + first.getTitle() + " " + first.getContent();
    }

    @Test
    public void splashScreenOpensThePostByIdOrUrlElseGoesHome() throws InterruptedException {
        assertEquals("WordpressDetailActivity Bridge vote", splashScreenOpens("12"));
        assertEquals("WordpressDetailActivity Market day", splashScreenOpens(SITE + "2026/12/market-day/"));
        assertEquals("MainActivity", splashScreenOpens("99"));
        assertEquals("MainActivity", splashScreenOpens("tram"));
    }

    @Test
    public void detailShowsThePostAndUpFromAPushGoesHome() throws InterruptedException {
        // An entity in the title and tags in the content show that both are rendered from HTML.
        WordpressDetailActivity detail = Robolectric.buildActivity(WordpressDetailActivity.class, new Intent()
                .putExtra("postitem", new PostItem(12L, SITE, "Bridge &amp; vote", "<p>On <b>Monday</b>.</p>"))
                .putExtra("frompush", true)).setup().get();
        assertEquals("Bridge & vote", detail.getSupportActionBar().getTitle().toString());
        assertEquals("On Monday.", ((TextView) detail.findViewById(R.id.content)).getText().toString().trim());
        // Home goes through onSupportNavigateUp to onBackPressed, which finishes the screen and,
        // since frompush is true, starts MainActivity.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void providersParseTheirPostsOrGiveNull() {
        // The REST base ends in /wp-json/wp/v2/ and the JetPack base is a bare host, so each gets
        // its own provider.
        String restApi = SITE + "wp-json/wp/v2/", jetPack = "news-site.example";
        // With no url, the REST provider asks for page 1 at 15 posts a page; the server finds two
        // posts, the first with id 12.
        assertEquals("2 12 " + SITE + "2026/12/bridge-vote/ Bridge vote <p>On Monday.</p>", read(restApi, null));
        // The JetPack provider is given a file on the local server, since its own query URL names
        // the WordPress.com host.
        assertEquals("1 21 " + SITE + "tram/ Tram <p>Trams run.</p>", read(jetPack, SITE + "jetpack-post.json"));
        assertNull(read(restApi, SITE + "missing"));
        assertNull(read(jetPack, SITE + "missing"));
    }

    /**
     * Waits up to ten seconds for the gallery's adapter, then expects the progress bar to be no
     * longer visible.
     */
    private void openTitrologie(Intent intent) throws InterruptedException {
        screen = Robolectric.buildActivity(TitrologieActivity.class, intent).setup().get();
        gallery = screen.findViewById(R.id.imagegallery);
        waitFor(() -> gallery.getAdapter() != null);
        assertNotEquals(View.VISIBLE, screen.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void titrologieShowsTheTitleAndOneRowPerCover() throws InterruptedException {
        openTitrologie(new Intent());
        assertEquals("Front pages", screen.getSupportActionBar().getTitle());
        assertEquals(2, gallery.getAdapter().getItemCount());
    }

    @Test
    public void aMissingTitrologieTellsTheUser() throws InterruptedException {
        // NewsSite.data is static and read on each request, so pointing it at target makes the
        // load fail; finally restores it for later tests.
        NewsSite.data = Paths.get("target");
        try {
            openTitrologie(new Intent());
        } finally {
            NewsSite.data = Paths.get("stubs/news-site/data");
        }
        assertEquals(screen.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upFromAPushBringsHomeForward() throws InterruptedException {
        openTitrologie(new Intent().putExtra(TitrologieActivity.EXTRA_FROMPUSH, "true"));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent home = nextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tappingACoverShowsItsImage() throws InterruptedException {
        openTitrologie(new Intent());
        waitFor(() -> gallery.getChildCount() > 0);
        gallery.getChildAt(0).performClick();
        Intent media = nextStartedActivity();
        assertEquals(MediaActivity.TYPE_IMG, media.getStringExtra(MediaActivity.TYPE));
        assertEquals(SITE + "covers/cover-1.png", media.getStringExtra(MediaActivity.URL));
        ViewGroup content = Robolectric.buildActivity(MediaActivity.class, media).setup().get().findViewById(android.R.id.content);
        ImageView image = (ImageView) content.getChildAt(0);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(60, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
