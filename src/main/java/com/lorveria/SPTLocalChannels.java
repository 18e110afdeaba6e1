/*
 * Static entry points that forward channel lookups and broadcast receiver registration to
 * LocalChannelsHelper; the two constants name a broadcast action and an extra key.
 */
package com.lorveria;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;

public class SPTLocalChannels {

    public static String BROADCAST_ACTION_KEY =
            "com.singlespot.broadcast.LOCAL_CHANNELS_CALLBACK";
    public static String EXTRA_CHANNELS_LIST_KEY = "extraChannelsListKey";

    /**
     * Kept from removal or renaming by code shrinking, since callers implement it to receive the
     * channel list.
     */
    @Keep
    public interface Callback {
        void onChannelsDetermined(ArrayList<String> channels);
    }

    public static void getLocalChannels(
            final Context context,
            final SPTLocalChannels.Callback callback
    ) {
        LocalChannelsHelper.fetchChannels(context, callback);
    }

    public static void registerBroadcastReceiver(
            final Context context,
            BroadcastReceiver receiver
    ) {
        LocalChannelsHelper.registerReceiver(context, receiver);
    }
}
