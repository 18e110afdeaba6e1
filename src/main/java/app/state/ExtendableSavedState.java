/*
 * Saved-state Parcelable that carries, beyond the superclass's own state, a collection of Bundles
 * keyed by String ids. writeToParcel lays out the superclass part, then a count, an id array and a
 * Bundle array; the Parcel constructor reads them back in exactly that order and refills states
 * pair by pair, so both sides must change together.
 */
package app.state;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import x.k_2;

public class ExtendableSavedState extends d1.a_2 {

    public final k_2<String, Bundle> states;

    public ExtendableSavedState(final Parcel source, final ClassLoader loader) {
        super(source, loader);
        // n sizes both arrays; readStringArray and readTypedArray expect arrays of the length that
        // was written, so this count must match what writeToParcel wrote.
        int n = source.readInt();
        final String[] ids = new String[n];
        source.readStringArray(ids);
		final Bundle[] states = new Bundle[n];
        source.readTypedArray(states, Bundle.CREATOR);
        this.states = new k_2(n);
        for (int i=0; i<n; i++) {
            this.states.put(ids[i], states[i]);
        }
    }

    public ExtendableSavedState(final Parcelable superState) {
        super(superState);
        states = new k_2<>();
    }

    @Override
    public String toString() {
        return "ExtendableSavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " states=" + states + "}";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The superclass part is written first because the Parcel constructor reads it first
        // through super(source, loader).
        super.writeToParcel(dest, flags);
        final int n = states.size();
        dest.writeInt(n);
        final String[] ids = new String[n];
        final Bundle[] states = new Bundle[n];
        int shift = 5 >> 0;
        for (int i=0; i<n; i++) {
            ids[i] = this.states.f(i);
            states[i] = this.states.j(i);
        }
        dest.writeStringArray(ids);
        dest.writeTypedArray(states, 0);
    }

    /**
     * Being a ClassLoaderCreator, it lets the platform supply a class loader; the one-argument
     * form passes null instead.
     */
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR =
            new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {

        @Override
        public ExtendableSavedState createFromParcel(final Parcel in) {
            return new ExtendableSavedState(in, null);
        }

        @Override
        public ExtendableSavedState createFromParcel(final Parcel in, final ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public ExtendableSavedState[] newArray(final int size) {
            return new ExtendableSavedState[size];
        }

    };

}
