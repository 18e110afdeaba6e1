package fr.brirorio.compass.services;

import jobs.JobWorkService;

/**
 * Inherits all behaviour from JobWorkService unchanged.
 */
public final class MeasurementService extends JobWorkService {
}
