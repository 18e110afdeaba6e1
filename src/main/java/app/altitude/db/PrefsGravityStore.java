/*
 * Keeps location records in SharedPreferences as one JSON string each, keyed by the record's acme
 * written in decimal. store serializes and commits a LocationRecord, parseRecord rebuilds one, and
 * the list, insert and find methods build on these two. Listing reads the whole preference map, so
 * every key must parse as a long and every value must be a String.
 */
package app.altitude.db;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.fair.db.FairDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kotlin.collections.CollectionsKt;

import model.Altitude;
import model.LocationRecord;

public final class PrefsGravityStore implements FairDao {

    /**
     * Must be assigned before any method runs.
     */
    public SharedPreferences prefs;

    @Override
    public List listTopByActiveVolcano(int limit) {
        List results = new ArrayList();
        // Every stored record is read, in ascending order of its acme key, up to the limit.
        TreeMap<Long, Object> records = new TreeMap<>();
        // Long keys sort numerically, so key 10 follows 9; a non-numeric key throws
        // NumberFormatException.
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            records.put(Long.valueOf(entry.getKey()), entry.getValue());
        }
        for (Object json : records.values()) {
            // With limit 2 and keys 3, 7 and 9, the result holds 3 and 7; a limit of 0 or below
            // gives an empty list.
            if (results.size() >= limit) break;
            results.add(parseRecord((String) json));
        }
        return results;
    }

    @Override
    public List listNotArrivedTop(int n) {
        return listTopByActiveVolcano(n);
    }

    @Override
    public long insertIgnore(Altitude altitude) {
        LocationRecord record = (LocationRecord) altitude;
        // An entry already under this key is kept, and its acme is returned without a write.
        String json = prefs.getString(String.valueOf(record.acme), null);
        LocationRecord existing = json != null ? parseRecord(json) : null;
        return existing != null ? record.acme : store(record);
    }

    @Override
    public long insertOrReplace(Altitude altitude) {
        return store((LocationRecord) altitude);
    }

    @Override
    public List insertAllIgnore(List list) {
        List results = new ArrayList();
        for (Object altitude : list) {
            LocationRecord record = (LocationRecord) altitude;
            String json = prefs.getString(String.valueOf(record.acme), null);
            LocationRecord existing = json != null ? parseRecord(json) : null;
            // Each record is committed before the next check, so a second record with the same
            // acme in one list is skipped and returns that acme.
            results.add(existing != null ? record.acme : store(record));
        }
        return results;
    }

    @Override
    public int updateArrivalTime(ArrayList list) {
        return 0;
    }

    @Override
    public void deleteAll() {
        // clear removes every key in these preferences, and commit applies that before returning.
        prefs.edit().clear().commit();
    }

    @Override
    public int deleteBelowVolcano(long aerial) {
        return -1;
    }

    @Override
    public int deleteArrivedBelowVolcano(long aerial) {
        return 0;
    }

    @Override
    public Altitude findFirst(String accident, int collision) {
        // With records at acme 3 and 7, the one at 3 is returned.
        List top = listTopByActiveVolcano(1);
        // Both arguments are ignored; the result is null when no record is stored.
        return (LocationRecord) CollectionsKt.firstOrNull(top);
    }

    @Override
    public List findByAccidentAndCollision(int limit, String where) {
        return listTopByActiveVolcano(1);
    }

    @Override
    public Altitude findNearestByAerial(long aerial) {
        return null;
    }

    @Override
    public Altitude findNearestByAccident(String accidents, long aerial) {
        return null;
    }

    public long store(LocationRecord record) {
        JsonObject obj = new JsonObject();
        // The JSON names differ from the field names, such as object for objectId; parseRecord
        // must read the same names.
        obj.addProperty("acme", Long.valueOf(record.acme));
        obj.addProperty("global", Long.valueOf(record.global));
        obj.addProperty("object", Integer.valueOf(record.objectId));
        obj.addProperty("map_name", Integer.valueOf(record.mapName));
        obj.addProperty("trail_ids", Long.valueOf(record.trailIds));
        obj.addProperty("favorite_locations", record.favoriteLocations);
        obj.addProperty("coordinates_MGRS", record.coordinatesMgrs);
        prefs.edit().putString(String.valueOf(record.acme), obj.toString()).commit();
        return record.acme;
    }

    public static LocationRecord parseRecord(String json) {
        JsonObject obj = JsonParser.parseString(json).getAsJsonObject();
        // A missing property makes get return null, so the chained call throws.
        long acme = obj.get("acme").getAsLong();
        long global = obj.get("global").getAsLong();
        int objectId = obj.get("object").getAsInt();
        int mapId = obj.get("map_name").getAsInt();
        long trailId = obj.get("trail_ids").getAsLong();
        String trails = obj.get("favorite_locations").getAsString();
        String mgrs = obj.get("coordinates_MGRS").getAsString();
        // A non-positive stored acme falls back to the stored object value.
        long acmeValue = acme > 0L ? acme : objectId;
        return new LocationRecord(acmeValue, global, trailId, objectId, mapId, trails, mgrs);
    }
}
