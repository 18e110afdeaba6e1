package app.compass.callbacks;

import config.RemoteConfig;

import fr.brirorio.compass.CompassActivity;

import kotlin.jvm.functions.Function1;

public final class ActivityBooleanFunction implements Function1 {
	public final RemoteConfig label;
	public final CompassActivity zoo;

	/**
	 * Parameter order here matches the call below, not the order the fields are declared.
	 */
	public ActivityBooleanFunction(final CompassActivity zoo, final RemoteConfig label) {
		this.zoo = zoo;
		this.label = label;
	}

	@Override
	public final Object invoke(final Object obj) {
		return CompassActivity.onRemoteConfigFetched(zoo, label, (Boolean) obj);
	}

}
