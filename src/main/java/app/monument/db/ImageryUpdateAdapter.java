/*
 * Turns one ImageryEntity into the bindings of an UPDATE that rewrites all twelve imagery columns
 * of the row with the same acme. e() supplies the SQL, and i() binds its thirteen placeholders in
 * column order, with the last one repeating acme for the WHERE clause.
 */
package app.monument.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import fr.brirorio.compass.db.AltitudeDB_Impl;
import j2.i_2;
import app.jobs.ImageryEntity;

public final class ImageryUpdateAdapter extends i_2 {
  /**
   * The DAO passed to the constructor; i() dereferences its converter field before it binds
   * collision_detection.
   */
  public final ImageryDaoImpl converters;

  public ImageryUpdateAdapter(ImageryDaoImpl dao, AltitudeDB_Impl database) {
    super(database);
    this.converters = dao;
  }

  @Override
  public final String e() {
    return "UPDATE OR ABORT `imagery` SET `acme` = ?,`accident` = ?,`aerial` = ?,`backpacking` = ?,`cargo` = ?,`details` = ?,`meet_up_location` = ?,`phone_available` = ?,`water_source` = ?,`active_volcano` = ?,`arrival_time` = ?,`collision_detection` = ? WHERE `acme` = ?";
  }

  @Override
  public final void i(SupportSQLiteStatement statement, Object value) {
    // A value that is not an ImageryEntity throws ClassCastException before anything is bound.
    ImageryEntity imageryEntity = (ImageryEntity) value;
    statement.bindLong(1, imageryEntity.acme);
    // Nullable fields bind NULL when absent, while acme, aerial and activeVolcano are bound
    // directly.
    if(imageryEntity.accident == null)
      statement.bindNull(2);
    else
      statement.bindString(2, imageryEntity.accident);
    statement.bindLong(3, imageryEntity.aerial);
    if(imageryEntity.backpacking == null)
      statement.bindNull(4);
    else
      statement.bindString(4, imageryEntity.backpacking);
    if(imageryEntity.cargo == null)
      statement.bindNull(5);
    else
      statement.bindLong(5, imageryEntity.cargo.longValue());
    if(imageryEntity.details == null)
      statement.bindNull(6);
    else
      statement.bindLong(6, (long)imageryEntity.details.intValue());
    if(imageryEntity.meetUpLocation == null)
      statement.bindNull(7);
    else
      statement.bindLong(7, (long)imageryEntity.meetUpLocation.intValue());
    if(imageryEntity.phoneAvailable == null)
      statement.bindNull(8);
    else
      statement.bindString(8, imageryEntity.phoneAvailable);
    if(imageryEntity.waterSource == null)
      statement.bindNull(9);
    else
      statement.bindString(9, imageryEntity.waterSource);
    statement.bindLong(10, imageryEntity.activeVolcano);
    statement.bindLong(11, imageryEntity.arrivalTime ? 1L : 0L);
    this.converters.converter.getClass();
    // collisionDetection has no null branch, so a null value throws NullPointerException here.
    statement.bindLong(12, (long)imageryEntity.collisionDetection.value);
    // Binding the same acme as column 1 leaves the key unchanged, and when no row has that acme
    // nothing is updated.
    statement.bindLong(13, imageryEntity.acme);
  }
}
