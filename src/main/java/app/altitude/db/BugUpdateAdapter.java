package app.altitude.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import scan.BugEntity;

import fr.brirorio.compass.db.AltitudeDB_Impl;

/**
 * Writes every column of a bugs row from a BugEntity, matching the row by its acme key. Each
 * nested group maps to a fixed run of columns, and a null group writes NULL into its whole run.
 */
public final class BugUpdateAdapter extends EntityDeletionOrUpdateAdapter<BugEntity> {
  public BugUpdateAdapter(AltitudeDB_Impl database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // 112 placeholders: 111 SET columns, then acme for the WHERE clause. OR ABORT undoes this
    // statement's change on a constraint failure and surfaces it as an exception. A key that
    // matches no row updates nothing.
    return "UPDATE OR ABORT `bugs` SET `acme` = ?,`active_volcano` = ?,`internet_infoinflight_mode` = ?,`internet_infooffline` = ?,`altitudessea` = ?,`habitatationsea` = ?,`habitatationarea` = ?,`habitatationdetailed` = ?,`habitatationoutside` = ?,`feedbacksea` = ?,`feedbackrating` = ?,`feedbackshare_time` = ?,`feedbacktext` = ?,`feedbacklane_assistance` = ?,`feedbackresource` = ?,`feedbackrestaurant_currency` = ?,`feedbackscooters` = ?,`feedbackweather` = ?,`feedbackvoice_command` = ?,`feedbackappId` = ?,`addresssea` = ?,`addressoutside` = ?,`addressraster` = ?,`addressaddress_at` = ?,`addressaddress_name` = ?,`addressalt_id` = ?,`addresscity` = ?,`addresscountry` = ?,`addressis_trail` = ?,`addresslast_visited_time` = ?,`addressmap_ids` = ?,`addressscore` = ?,`addresstimestamp` = ?,`addresszip` = ?,`addressaffect_description` = ?,`addressdetector` = ?,`addresshourly` = ?,`addressmoon` = ?,`addresssweat` = ?,`addressballoon` = ?,`addressknots` = ?,`addressundercoat` = ?,`addressweather_flag` = ?,`addressgps` = ?,`app_versionsea` = ?,`app_versionamount` = ?,`app_versiondirection_east` = ?,`app_versionbus_stop` = ?,`app_versionfree` = ?,`app_versionmarkers` = ?,`app_versionlang` = ?,`app_versionlast_login` = ?,`app_versionno_ads` = ?,`app_versionpaid` = ?,`app_versionpro` = ?,`app_versionpro_creation_time` = ?,`app_versionpublic_transport` = ?,`app_versionflu` = ?,`settingssea` = ?,`settingsc_size` = ?,`settingsdelivery_routes` = ?,`settingscache_date` = ?,`settingsmeasurement_unit` = ?,`settingsride_details` = ?,`settingsinteger` = ?,`altimetersea` = ?,`altimetercarpool` = ?,`altimeterrecord` = ?,`legendsea` = ?,`legendsquare` = ?,`legendtapped` = ?,`legendairport` = ?,`legendatlas` = ?,`legendellipsoid` = ?,`legendfood_delivery` = ?,`legendformation` = ?,`legendfour_wheel_drive` = ?,`legendoffline_navigation` = ?,`legendsafety_centre` = ?,`legendsatellite` = ?,`legendscale` = ?,`legendtide` = ?,`legendtropic` = ?,`legendzoom_level` = ?,`legendski_conditions` = ?,`legendoutpost` = ?,`smokesea` = ?,`smokecollected` = ?,`smokefatigue` = ?,`smokeforecasts` = ?,`nationwidesea` = ?,`nationwideUTM` = ?,`nationwideabove_sea` = ?,`nationwideatmosphere` = ?,`nationwideelevation` = ?,`nationwideid` = ?,`nationwidemax_altitude` = ?,`nationwideelevation_patterns` = ?,`nationwideheight` = ?,`nationwidewindchill` = ?,`nationwideincline` = ?,`nationwidesatellite_measurement` = ?,`nationwidey` = ?,`nationwidealt_id` = ?,`unsafesea` = ?,`unsafedirection_info` = ?,`unsafecrest` = ?,`unsafesummit_elevation` = ?,`unsafeweather` = ?,`unsafevalley` = ?,`unsafeweather_flag` = ? WHERE `acme` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, BugEntity entity) {
    // acme is written into its own column and also into the WHERE at index 112. Both come from the
    // same field, so this update never changes the key.
    statement.bindLong(1, entity.acme);
    statement.bindLong(2, entity.activeVolcano);
    // Inside a present group, nullable String and boxed fields are checked one by one; primitive
    // fields are always written.
    if (entity.internetInfo != null) {
      if (entity.internetInfo.inflightMode == null) {
        statement.bindNull(3);
      } else {
        statement.bindString(3, entity.internetInfo.inflightMode);
      }
      if (entity.internetInfo.offline == null) {
        statement.bindNull(4);
      } else {
        statement.bindString(4, entity.internetInfo.offline);
      }
    } else {
      statement.bindNull(3);
      statement.bindNull(4);
    }
    if (entity.altitudeInfo != null) {
      // Booleans are stored as 1 or 0, so a present group never leaves this column NULL. Here NULL
      // only arises when the group itself is null.
      statement.bindLong(5, entity.altitudeInfo.sea ? 1L : 0L);
    } else {
      statement.bindNull(5);
    }
    if (entity.habitationInfo != null) {
      statement.bindLong(6, entity.habitationInfo.sea ? 1L : 0L);
      statement.bindLong(7, entity.habitationInfo.area);
      if (entity.habitationInfo.detailed == null) {
        statement.bindNull(8);
      } else {
        statement.bindString(8, entity.habitationInfo.detailed);
      }
      statement.bindLong(9, entity.habitationInfo.outside);
    } else {
      // A null habitationInfo clears all four columns, including those backed by primitives, so no
      // old values survive the update.
      statement.bindNull(6);
      statement.bindNull(7);
      statement.bindNull(8);
      statement.bindNull(9);
    }
    if (entity.feedbackInfo != null) {
      statement.bindLong(10, entity.feedbackInfo.sea ? 1L : 0L);
      statement.bindLong(11, entity.feedbackInfo.rating);
      statement.bindLong(12, entity.feedbackInfo.shareTime);
      statement.bindLong(13, entity.feedbackInfo.text);
      statement.bindLong(14, entity.feedbackInfo.laneAssistance);
      statement.bindLong(15, entity.feedbackInfo.resource);
      statement.bindLong(16, entity.feedbackInfo.restaurantCurrency);
      statement.bindLong(17, entity.feedbackInfo.scooters);
      statement.bindLong(18, entity.feedbackInfo.weather);
      if (entity.feedbackInfo.voiceCommand == null) {
        statement.bindNull(19);
      } else {
        statement.bindString(19, entity.feedbackInfo.voiceCommand);
      }
      if (entity.feedbackInfo.appId == null) {
        statement.bindNull(20);
      } else {
        statement.bindString(20, entity.feedbackInfo.appId);
      }
    } else {
      statement.bindNull(10);
      statement.bindNull(11);
      statement.bindNull(12);
      statement.bindNull(13);
      statement.bindNull(14);
      statement.bindNull(15);
      statement.bindNull(16);
      statement.bindNull(17);
      statement.bindNull(18);
      statement.bindNull(19);
      statement.bindNull(20);
    }
    if (entity.addressInfo != null) {
      statement.bindLong(21, entity.addressInfo.sea ? 1L : 0L);
      statement.bindLong(22, entity.addressInfo.outside);
      statement.bindLong(23, entity.addressInfo.raster ? 1L : 0L);
      statement.bindLong(24, entity.addressInfo.addressAt);
      statement.bindLong(25, entity.addressInfo.addressName);
      statement.bindLong(26, entity.addressInfo.altId);
      // city, zip and detector go through bindDouble. Changing one of these field types means
      // changing its bind call as well.
      statement.bindDouble(27, entity.addressInfo.city);
      statement.bindLong(28, entity.addressInfo.country);
      statement.bindLong(29, entity.addressInfo.isTrail);
      statement.bindLong(30, entity.addressInfo.lastVisitedTime);
      // mapIds is boxed: null binds NULL, otherwise its unboxed value is bound.
      if (entity.addressInfo.mapIds == null) {
        statement.bindNull(31);
      } else {
        statement.bindLong(31, entity.addressInfo.mapIds);
      }
      if (entity.addressInfo.score == null) {
        statement.bindNull(32);
      } else {
        statement.bindLong(32, entity.addressInfo.score);
      }
      statement.bindLong(33, entity.addressInfo.timestamp);
      statement.bindDouble(34, entity.addressInfo.zip);
      statement.bindLong(35, entity.addressInfo.affectDescription);
      statement.bindDouble(36, entity.addressInfo.detector);
      statement.bindLong(37, entity.addressInfo.hourly);
      statement.bindLong(38, entity.addressInfo.moon);
      statement.bindLong(39, entity.addressInfo.sweat ? 1L : 0L);
      statement.bindLong(40, entity.addressInfo.balloon);
      statement.bindLong(41, entity.addressInfo.knots);
      statement.bindLong(42, entity.addressInfo.undercoat);
      statement.bindLong(43, entity.addressInfo.weatherFlag);
      statement.bindLong(44, entity.addressInfo.gps ? 1L : 0L);
    } else {
      statement.bindNull(21);
      statement.bindNull(22);
      statement.bindNull(23);
      statement.bindNull(24);
      statement.bindNull(25);
      statement.bindNull(26);
      statement.bindNull(27);
      statement.bindNull(28);
      statement.bindNull(29);
      statement.bindNull(30);
      statement.bindNull(31);
      statement.bindNull(32);
      statement.bindNull(33);
      statement.bindNull(34);
      statement.bindNull(35);
      statement.bindNull(36);
      statement.bindNull(37);
      statement.bindNull(38);
      statement.bindNull(39);
      statement.bindNull(40);
      statement.bindNull(41);
      statement.bindNull(42);
      statement.bindNull(43);
      statement.bindNull(44);
    }
    // scanConfig fills the app_version* columns 45–58, whose names do not follow the field names.
    // Map these by index, not by name.
    if (entity.scanConfig != null) {
      statement.bindLong(45, entity.scanConfig.scanEnabled ? 1L : 0L);
      statement.bindLong(46, entity.scanConfig.debugEnabled ? 1L : 0L);
      statement.bindLong(47, entity.scanConfig.intervalMs);
      statement.bindLong(48, entity.scanConfig.filterEnabled ? 1L : 0L);
      statement.bindLong(49, entity.scanConfig.timeoutMs);
      statement.bindLong(50, entity.scanConfig.minRssi);
      statement.bindLong(51, entity.scanConfig.maxAgeMs);
      statement.bindLong(52, entity.scanConfig.maxResults);
      statement.bindLong(53, entity.scanConfig.batchDelayMs);
      statement.bindLong(54, entity.scanConfig.parallelism);
      statement.bindDouble(55, entity.scanConfig.rssiThreshold);
      statement.bindLong(56, entity.scanConfig.sampleWindowMs);
      if (entity.scanConfig.tag == null) {
        statement.bindNull(57);
      } else {
        statement.bindString(57, entity.scanConfig.tag);
      }
      statement.bindLong(58, entity.scanConfig.retentionMs);
    } else {
      // A null scanConfig clears all fourteen columns, 45 through 58.
      statement.bindNull(45);
      statement.bindNull(46);
      statement.bindNull(47);
      statement.bindNull(48);
      statement.bindNull(49);
      statement.bindNull(50);
      statement.bindNull(51);
      statement.bindNull(52);
      statement.bindNull(53);
      statement.bindNull(54);
      statement.bindNull(55);
      statement.bindNull(56);
      statement.bindNull(57);
      statement.bindNull(58);
    }
    if (entity.settings != null) {
      statement.bindLong(59, entity.settings.sea ? 1L : 0L);
      statement.bindLong(60, entity.settings.cSize);
      statement.bindLong(61, entity.settings.deliveryRoutes ? 1L : 0L);
      statement.bindLong(62, entity.settings.cacheDate);
      statement.bindLong(63, entity.settings.measurementUnit);
      statement.bindLong(64, entity.settings.rideDetails ? 1L : 0L);
      statement.bindLong(65, entity.settings.integer ? 1L : 0L);
    } else {
      statement.bindNull(59);
      statement.bindNull(60);
      statement.bindNull(61);
      statement.bindNull(62);
      statement.bindNull(63);
      statement.bindNull(64);
      statement.bindNull(65);
    }
    if (entity.altimeter != null) {
      statement.bindLong(66, entity.altimeter.sea ? 1L : 0L);
      statement.bindLong(67, entity.altimeter.carpool);
      statement.bindLong(68, entity.altimeter.record);
    } else {
      statement.bindNull(66);
      statement.bindNull(67);
      statement.bindNull(68);
    }
    if (entity.legend != null) {
      statement.bindLong(69, entity.legend.sea ? 1L : 0L);
      statement.bindLong(70, entity.legend.square);
      statement.bindLong(71, entity.legend.tapped ? 1L : 0L);
      statement.bindLong(72, entity.legend.airport);
      statement.bindLong(73, entity.legend.atlas);
      statement.bindLong(74, entity.legend.ellipsoid);
      statement.bindLong(75, entity.legend.foodDelivery);
      statement.bindLong(76, entity.legend.formation);
      statement.bindLong(77, entity.legend.fourWheelDrive);
      statement.bindLong(78, entity.legend.offlineNavigation);
      statement.bindLong(79, entity.legend.safetyCentre);
      statement.bindLong(80, entity.legend.satellite);
      statement.bindLong(81, entity.legend.scale);
      statement.bindLong(82, entity.legend.tide);
      statement.bindLong(83, entity.legend.tropic);
      statement.bindLong(84, entity.legend.zoomLevel);
      statement.bindLong(85, entity.legend.skiConditions);
      if (entity.legend.outpost == null) {
        statement.bindNull(86);
      } else {
        statement.bindString(86, entity.legend.outpost);
      }
    } else {
      statement.bindNull(69);
      statement.bindNull(70);
      statement.bindNull(71);
      statement.bindNull(72);
      statement.bindNull(73);
      statement.bindNull(74);
      statement.bindNull(75);
      statement.bindNull(76);
      statement.bindNull(77);
      statement.bindNull(78);
      statement.bindNull(79);
      statement.bindNull(80);
      statement.bindNull(81);
      statement.bindNull(82);
      statement.bindNull(83);
      statement.bindNull(84);
      statement.bindNull(85);
      statement.bindNull(86);
    }
    if (entity.smoke != null) {
      statement.bindLong(87, entity.smoke.sea ? 1L : 0L);
      if (entity.smoke.collected == null) {
        statement.bindNull(88);
      } else {
        statement.bindString(88, entity.smoke.collected);
      }
      if (entity.smoke.fatigue == null) {
        statement.bindNull(89);
      } else {
        statement.bindString(89, entity.smoke.fatigue);
      }
      if (entity.smoke.forecasts == null) {
        statement.bindNull(90);
      } else {
        statement.bindString(90, entity.smoke.forecasts);
      }
    } else {
      statement.bindNull(87);
      statement.bindNull(88);
      statement.bindNull(89);
      statement.bindNull(90);
    }
    if (entity.nationwide != null) {
      statement.bindLong(91, entity.nationwide.sea ? 1L : 0L);
      statement.bindLong(92, entity.nationwide.utm);
      statement.bindLong(93, entity.nationwide.aboveSea);
      statement.bindLong(94, entity.nationwide.atmosphere);
      statement.bindLong(95, entity.nationwide.elevation);
      // id, height, satelliteMeasurement and y are bound as doubles, unlike the integer columns
      // beside them.
      statement.bindDouble(96, entity.nationwide.id);
      statement.bindLong(97, entity.nationwide.maxAltitude);
      statement.bindLong(98, entity.nationwide.elevationPatterns);
      statement.bindDouble(99, entity.nationwide.height);
      statement.bindLong(100, entity.nationwide.windchill ? 1L : 0L);
      statement.bindLong(101, entity.nationwide.incline);
      statement.bindDouble(102, entity.nationwide.satelliteMeasurement);
      statement.bindDouble(103, entity.nationwide.y);
      statement.bindLong(104, entity.nationwide.altId);
    } else {
      statement.bindNull(91);
      statement.bindNull(92);
      statement.bindNull(93);
      statement.bindNull(94);
      statement.bindNull(95);
      statement.bindNull(96);
      statement.bindNull(97);
      statement.bindNull(98);
      statement.bindNull(99);
      statement.bindNull(100);
      statement.bindNull(101);
      statement.bindNull(102);
      statement.bindNull(103);
      statement.bindNull(104);
    }
    if (entity.unsafe != null) {
      statement.bindLong(105, entity.unsafe.sea ? 1L : 0L);
      statement.bindLong(106, entity.unsafe.directionInfo);
      // crest is boxed: null binds NULL, otherwise its unboxed value is bound.
      if (entity.unsafe.crest == null) {
        statement.bindNull(107);
      } else {
        statement.bindLong(107, entity.unsafe.crest);
      }
      statement.bindLong(108, entity.unsafe.summitElevation);
      statement.bindLong(109, entity.unsafe.weather);
      statement.bindDouble(110, entity.unsafe.valley);
      statement.bindLong(111, entity.unsafe.weatherFlag);
    } else {
      statement.bindNull(105);
      statement.bindNull(106);
      statement.bindNull(107);
      statement.bindNull(108);
      statement.bindNull(109);
      statement.bindNull(110);
      statement.bindNull(111);
    }
    // This binds the WHERE key. It must stay the final binding to match the last placeholder.
    statement.bindLong(112, entity.acme);
  }
}
