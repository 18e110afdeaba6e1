package fr.brirorio.compass.services;

import androidx.work.impl.background.systemjob.SystemJobService;

/**
 * Inherits all behaviour from WorkManager's SystemJobService unchanged.
 */
public final class MeasurementService extends SystemJobService {
}
