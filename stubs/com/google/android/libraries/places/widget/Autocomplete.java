// Stand-in for the Places SDK (not served): builds the search screen's intent and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_LAT_LNG = "places/lat_lng";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.<LatLng>getParcelableExtra(EXTRA_LAT_LNG));
    }

    public static final class IntentBuilder {

        /** The search screen here finds nothing, so the mode and fields asked for go nowhere. */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            if (!Places.isInitialized()) {
                throw new IllegalStateException("Places must be initialized.");
            }
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
