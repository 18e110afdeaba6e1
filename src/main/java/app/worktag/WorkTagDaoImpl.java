/*
 * Implements WorkTagDao on a Room database. The constructor builds an insertion adapter and a
 * shared delete statement once, and the methods reuse them. Writes run inside a transaction, and
 * pooled statements and queries are released in finally blocks, so they return to the pool even
 * when execution throws. insertTags goes through WorkTagInserter, which calls insert once per tag,
 * so each tag is written in its own transaction.
 */
package app.worktag;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import room.EntityInsertionAdapter;
import room.RoomDatabase;
import room.RoomSQLiteQuery;
import room.SharedSQLiteStatement;
import util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class WorkTagDaoImpl implements WorkTagDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<WorkTag> insertionAdapter;
    public final SharedSQLiteStatement deletionAdapter;

    public WorkTagDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<WorkTag>(database) {
            @Override
            public String createQuery() {
                // OR IGNORE makes a row that would break a table constraint be skipped silently
                // instead of raising an error.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, WorkTag value) {
                // Placeholder 1 takes the tag and placeholder 2 the work spec id, matching the
                // column order in the query.
                statement.bindString(1, value.getTag());
                statement.bindString(2, value.getWorkSpecId());
            }
        };
        this.deletionAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM worktag WHERE work_spec_id=?";
            }
        };
    }

    /**
     * Returns the shared immutable empty list; adding to it throws.
     */
    public static List emptyTags() {
        return Collections.emptyList();
    }

    @Override
    public List<String> getTags(String id) {
        // DISTINCT collapses repeated tags for the same id; the second argument, 1, is the number
        // of bind arguments.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        query.bindString(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // The list is sized from the row count, so an id with no rows yields an empty list
            // rather than null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            // Runs even if reading throws, so the cursor is always closed and the pooled query
            // returned.
            cursor.close();
            query.release();
        }
    }

    @Override
    public void deleteByWorkSpecId(String id) {
        this.database.assertNotSuspendingTransaction();
        // The statement is taken from the shared pool and bound before the transaction begins; the
        // outer finally hands it back even if the delete fails.
        SupportSQLiteStatement statement = this.deletionAdapter.acquire();
        statement.bindString(1, id);
        try {
            this.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Without this mark, endTransaction would roll the delete back.
                this.database.setTransactionSuccessful();
            } finally {
                this.database.endTransaction();
            }
        } finally {
            this.deletionAdapter.release(statement);
        }
    }

    @Override
    public void insertTags(String id, Set tags) {
        // Each element of the set becomes a separate insert, and an empty set writes nothing.
        WorkTagInserter.insertTags(this, id, tags);
    }

    @Override
    public void insert(WorkTag workTag) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The commit below is reached only if the insert returns normally; otherwise
            // endTransaction rolls back.
            this.insertionAdapter.insert(workTag);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
