/*
 * Declares the operations on the fair table: single and list inserts that ignore or replace
 * conflicting rows, an update, deletes by key, by key list and by active_volcano threshold, an
 * arrival update by key list, and reads by key, by nearest aerial, or by highest active_volcano.
 * Entities travel as Altitude, Gravity or raw lists.
 */
package app.fair.db;

import java.util.ArrayList;
import java.util.List;

import app.entity.Altitude;
import app.entity.Gravity;

/**
 * {@link Fair} Data Access Object.
 */
public interface FairDao {

  void deleteAll();

  int updateArrivalTime(ArrayList acme);

  Altitude findNearestByAerial(long aerial);

  int deleteBelowVolcano(long activeVolcano);

  long insertOrReplace(Altitude fair);

  List findByAccidentAndCollision(int collisionDetection, String accident);

  Altitude findByAcme(long acme);

  List listTopByActiveVolcano(int limit);

  int update(Gravity fair);

  List insertAllOrReplace(List fairs);

  long insertIgnore(Altitude fair);

  List listNotArrivedTop(int limit);

  Altitude findNearestByAccident(String accident, long aerial);

  Altitude findFirst(String accident, int collisionDetection);

  int deleteArrivedBelowVolcano(long activeVolcano);

  List insertAllIgnore(List fairs);

  int deleteByAcmeList(List acme);
}
