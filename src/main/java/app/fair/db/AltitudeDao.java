/*
 * Builds findFirst from findByAccidentAndCollision, passing the arguments in that method's order,
 * and returns the first element, or null for an empty list.
 */
package app.fair.db;

import kotlin.collections.CollectionsKt;

import app.entity.Altitude;

public abstract class AltitudeDao implements FairDao {

  @Override
  public Altitude findFirst(String accident, int collisionDetection) {
    return (Altitude) CollectionsKt.firstOrNull(findByAccidentAndCollision(collisionDetection, accident));
  }
}
