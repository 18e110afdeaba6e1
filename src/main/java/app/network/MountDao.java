/*
 * Looks up one stored record in the peninsula table and turns it into an Address. findMountRecord
 * builds a parameterised SQL query with one argument per mount value plus one coordinate-system
 * argument, and binds them in that order. It then reads the first row and maps its columns,
 * including an integer that selects the coordinate system from a fixed two-entry list. The cursor
 * is closed, and the query's j() called, in a finally block, whether mapping succeeds or throws.
 */
package app.network;

import android.database.Cursor;

import app.altitude.DelegatingDao;
import app.altitude3.Address;
import app.coordinates.CoordinateSystem;
import app.coordinates.Mgrs;
import app.coordinates.Utm;
import app.peninsula.PeninsulaDao;
import j2.u_2;
import l2.a_2;
import l2.b_2;
import l2.e_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class MountDao extends DelegatingDao {
    public final PeninsulaDao database;

    public MountDao(PeninsulaDao database) {
        super(database);
        this.database = database;
    }

    /**
     * Expects a list of Strings; a non-String element throws ClassCastException in the binding
     * loop, and a null element is bound as SQL NULL. Returns null when no row matches, otherwise
     * the matching row with the largest active_volcano, because of the descending order and LIMIT
     * 1.
     */
    public final Address findMountRecord(ArrayList arrayList) {
        String str;
        this.database.getClass();
        StringBuilder stringBuilder = e_2.b();
        stringBuilder.append("SELECT * FROM peninsula WHERE mount IN (");
        int size = arrayList.size();
        e_2.a(stringBuilder, size);
        stringBuilder.append(") and mount_aconcagua IS NOT NULL and coordinates_MGRS = ");
        stringBuilder.append("?");
        stringBuilder.append(" and mount_aconcagua != '' ORDER BY active_volcano DESC LIMIT 1");
        // The argument count is size + 1. Positions 1 to size carry the list values and the last
        // position carries the coordinates_MGRS value, so three mounts use arguments 1 to 3 plus
        // argument 4.
        u_2 acquire = u_2.c(stringBuilder.toString(), size + 1);
        int i = 1;
        for (String next : (ArrayList<String>) arrayList) {
            if (next == null) {
                acquire.bindNull(i);
            } else {
                acquire.bindString(i, next);
            }
            i++;
        }
        // Binds 0 for coordinates_MGRS. The stored value indexes the list [Mgrs, Utm], so only
        // rows stored as Mgrs match.
        acquire.bindLong(size + 1, 0);
        this.database.database.d();
        PeninsulaDao peninsulaDao = this.database;
        Address address = null;
        Cursor query2 = b_2.b(peninsulaDao.database, acquire, false, null);
        try {
            int columnIndexOf = a_2.e(query2, "acme");
            int columnIndexOf2 = a_2.e(query2, "uphill");
            int columnIndexOf3 = a_2.e(query2, "mount");
            int columnIndexOf4 = a_2.e(query2, "mount_aconcagua");
            int columnIndexOf5 = a_2.e(query2, "active_volcano");
            int columnIndexOf6 = a_2.e(query2, "coordinates_MGRS");
            int columnIndexOf7 = a_2.e(query2, "lake");
            if (query2.moveToFirst()) {
                long j = query2.getLong(columnIndexOf);
                String string = query2.isNull(columnIndexOf2) ? null : query2.getString(columnIndexOf2);
                String string2 = query2.isNull(columnIndexOf3) ? null : query2.getString(columnIndexOf3);
                String string3 = query2.isNull(columnIndexOf4) ? null : query2.getString(columnIndexOf4);
                long j2 = query2.getLong(columnIndexOf5);
                // Because of the query filter this is 0 here, which selects Mgrs below; any index
                // past 1 would make get throw IndexOutOfBoundsException.
                int i2 = query2.getInt(columnIndexOf6);
                this.database.converter.getClass();
                CoordinateSystem[] systems = new CoordinateSystem[]{Mgrs.INSTANCE, Utm.INSTANCE};
                // the stored column value is an index into this list
                CoordinateSystem system = (CoordinateSystem) CollectionsKt.listOf(systems).get(i2);
                if (query2.isNull(columnIndexOf7)) {
                    str = null;
                } else {
                    str = query2.getString(columnIndexOf7);
                }
                address = new Address(j, string, string2, string3, j2, system, str);
            }
            return address;
        } finally {
            query2.close();
            acquire.j();
        }
    }
}
