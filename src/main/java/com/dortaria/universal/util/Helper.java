/*
 * Static helpers for loading an ad, showing the no_connection toast and reading a URL's body as
 * text or as a JSON object, where the JSON reader is built on the text reader.
 */
package com.dortaria.universal.util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.Toast;

import com.dortaria.universal.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

public class Helper {

    public static void admobLoader(Activity activity, Resources resources, View adView) {
        ((AdView) adView).loadAd(new AdRequest.Builder().build());
    }

    public static void noConnection(Activity activity) {
        Toast.makeText(activity, R.string.no_connection, Toast.LENGTH_LONG).show();
    }

    // Null when the URL can't be fetched.
    public static String getDataFromUrl(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body has no token and gives an empty string.
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Null when the URL can't be fetched or parsed.
    public static JSONObject getJSONObjectFromUrl(String url) {
        try {
            // A null from getDataFromUrl, or text that is not a JSON object, makes the constructor
            // throw; that becomes null here and nothing is printed.
            return new JSONObject(getDataFromUrl(url));
        } catch (Exception e) {
            return null;
        }
    }
}
