/*
 * Kotlin Function1 that casts its argument to Boolean and returns whatever
 * CompassActivity.onRemoteConfigFetched yields for the stored activity, the stored config and that
 * flag.
 */
package app.compass.callbacks;

import config.RemoteConfig;

import fr.brirorio.compass.CompassActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityBooleanFunction implements Function1 {
	public final RemoteConfig config;
	public final CompassActivity activity;

	public ActivityBooleanFunction(final CompassActivity activity, final RemoteConfig config) {
		this.activity = activity;
		this.config = config;
	}

	@Override
	public final Object invoke(final Object obj) {
		return CompassActivity.onRemoteConfigFetched(activity, config, (Boolean) obj);
	}

}
