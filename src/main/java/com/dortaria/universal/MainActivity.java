/*
 * Home screen that inflates the toolbar layout and makes its toolbar_actionbar view the support
 * action bar, so getSupportActionBar returns that toolbar.
 */
package com.dortaria.universal;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar);
        setSupportActionBar(findViewById(R.id.toolbar_actionbar));
    }
}
