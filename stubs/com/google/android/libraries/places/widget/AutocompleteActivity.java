// Stand-in for the Places SDK (not served): the search screen; with no place service it finds nothing.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing was found, so nothing is picked: the caller gets RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }
}
