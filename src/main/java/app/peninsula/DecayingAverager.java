package app.peninsula;

import app.altitude3.Estimate;

import java.util.concurrent.TimeUnit;

import model.AltitudeEntity;

/**
 * Merges position samples into a running Estimate. Each sample is weighted by 1/accuracy, and
 * older weight halves every decayDays.
 */
public final class DecayingAverager {
   public final int decayDays;

   public DecayingAverager(int decayDays) {
      this.decayDays = decayDays;
   }

   /**
    * Returns null when the sample has no accuracy, even if an average was passed in.
    */
   public Estimate merge(Estimate average, AltitudeEntity next) {
      Float nextAccuracy = next.accuracy;
      if (nextAccuracy != null) {
         float accuracy = nextAccuracy;
         double nextLatitude = next.latitude;
         double nextLongitude = next.longitude;
         long nextCorrectedTime = next.timestamp;
         double accuracyMeters = accuracy;
         Float nextAltitude = next.altitude;
         int decayDays = this.decayDays;
         if (average == null) {
            // For the first sample, variance is accuracy squared and count is 1. firstSeen and
            // lastSeen both take its timestamp, and a missing altitude counts as 0.
            return new Estimate(nextLatitude, nextLongitude, accuracyMeters * accuracyMeters, accuracyMeters, 1.0 / accuracyMeters, nextCorrectedTime, nextCorrectedTime, nextAltitude != null ? nextAltitude.floatValue() : 0.0F, 1L);
         }

         double weight = 1.0 / accuracyMeters;
         // With decayDays 7 and a 14-day gap, the factor is 0.25. The abs call makes out-of-order
         // samples decay the same way.
         long decayTimeMillis = TimeUnit.DAYS.toMillis(decayDays);
         // the previous estimate's weight halves every decayDays
         double decayFactor = Math.pow(0.5, (double) Math.abs(nextCorrectedTime - average.lastSeen) / decayTimeMillis);
         double decayedWeight = average.weight * decayFactor;
         double averageLatitude = average.latitude;
         double newWeight = weight + decayedWeight;
         // With sample weight 0.1 and decayed weight 0.3, the center moves a quarter of the way
         // toward the sample.
         double newLatitude = (weight * nextLatitude + averageLatitude * decayedWeight) / newWeight;
         double newLongitude = (average.longitude * decayedWeight + weight * nextLongitude) / newWeight;

         // haversine distance in meters from the new sample to the new center
         double deltaLatitude = Math.toRadians(nextLatitude - newLatitude);
         double deltaLongitude = Math.toRadians(nextLongitude - newLongitude);
         double sinLatitude = Math.pow(Math.sin(deltaLatitude / 2.0), 2.0);
         double cosNewLatitude = Math.cos(Math.toRadians(newLatitude));
         double cosProduct = Math.cos(Math.toRadians(nextLatitude)) * cosNewLatitude;
         // 6.371E06 is the mean Earth radius in meters.
         double nextDistance = Math.asin(Math.sqrt(Math.pow(Math.sin(deltaLongitude / 2.0), 2.0) * cosProduct + sinLatitude)) * 2.0 * 6.371E06;

         // haversine distance in meters from the previous center to the new center
         double averageLatitudeValue = average.latitude;
         double averageLongitude = average.longitude;
         double previousDeltaLatitude = Math.toRadians(averageLatitudeValue - newLatitude);
         double previousDeltaLongitude = Math.toRadians(averageLongitude - newLongitude);
         double previousSinLatitude = Math.pow(Math.sin(previousDeltaLatitude / 2.0), 2.0);
         double previousCosNewLatitude = Math.cos(Math.toRadians(newLatitude));
         double previousCosProduct = Math.cos(Math.toRadians(averageLatitudeValue)) * previousCosNewLatitude;
         double previousDistance = Math.asin(Math.sqrt(Math.pow(Math.sin(previousDeltaLongitude / 2.0), 2.0) * previousCosProduct + previousSinLatitude)) * 2.0 * 6.371E06;

         double averageVariance = average.variance;
         double nextVariance = (Math.pow(nextDistance, 2.0) + accuracyMeters * accuracyMeters) * weight;
         // Each side contributes its own variance plus its squared offset from the new center,
         // weighted as in the mean.
         double newVariance = ((Math.pow(previousDistance, 2.0) + averageVariance) * decayedWeight + nextVariance) / newWeight;
         long count = average.count;
         // Altitude is a plain running mean over count, ignoring accuracy and decay. An average of
         // 100 over 3 samples plus a sample of 120 gives 105.
         float altitude = (average.altitude * count + (nextAltitude != null ? nextAltitude.floatValue() : 0.0F)) / (count + 1L);
         double newAccuracy = Math.sqrt(newVariance);
         long firstSeen = average.firstSeen;
         long newCount = average.count + 1L;
         // firstSeen is kept from the old average, and lastSeen becomes the sample time.
         return new Estimate(newLatitude, newLongitude, newVariance, newAccuracy, newWeight, firstSeen, nextCorrectedTime, altitude, newCount);
      }

      return null;
   }
}
