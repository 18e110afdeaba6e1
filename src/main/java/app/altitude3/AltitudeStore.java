package app.altitude3;

import model.ServiceBase;

/**
 * Adds nothing of its own; all behaviour and state come from ServiceBase.
 */
public final class AltitudeStore extends ServiceBase {}
