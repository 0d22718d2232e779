/*
 * Runs as a JUnit test so that Robolectric can host the screens. Each loop round builds one
 * screen, waits up to ten seconds for the next screen it starts, and stops when none starts.
 */
package com.dortaria.universal;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newssite.NewsSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// The start (see the README): opens the screen -Dscreen with the extra -Dextra=name=value, then each
// screen that it opens, and prints what each shows.
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        NewsSite.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(System.getProperty("screen")));
        // The limit of 2 keeps any later = in the value, so url=a=b gives url and a=b. The default
        // = gives an empty name and value, and text without = makes extra[1] throw.
        String[] extra = System.getProperty("extra", "=").split("=", 2);
        intent.putExtra(extra[0], extra[1]);
        while (intent != null) {
            // asSubclass throws ClassCastException unless the started class is an Activity.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            View shown = Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
            // The wait comes before printing, so content loaded in the background is in the tree
            // when it is printed.
            Intent next = AppTest.nextStartedActivity();
            System.out.println("Opened " + screen.getSimpleName());
            print(shown);
            intent = next;
        }
        System.out.println("Last message: " + ShadowToast.getTextOfLatestToast());
    }

    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  text: " + ((TextView) view).getText());
        if (view instanceof RecyclerView) System.out.println("  rows: " + ((RecyclerView) view).getAdapter().getItemCount());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
