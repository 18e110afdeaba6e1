package app.altitude3;

import mode.AltitudeMode;
import mode.CollisionDetection;
import app.jobs.AccuracyRecord;
import ads.id.Interval;
import monument.MonumentEntity;

import kotlin.coroutines.Continuation;

public interface AltitudeDataSource {
    MonumentEntity createFetcher(CollisionDetection collision);
    AccuracyRecord getRepository();
    AltitudeMode getProvider();
    Interval getCache();
    /**
     * This is a suspending call. The return value may be a suspension marker, with the real result
     * arriving later through continuation.
     */
    Object fetch(CollisionDetection collision, Continuation continuation);
}
