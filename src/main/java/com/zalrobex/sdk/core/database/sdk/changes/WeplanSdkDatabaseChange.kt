/*
 * Builds and runs the upgrade steps of the SDK's SQLite database, one change object per target
 * version. ChangeFactory.createChange maps a version number to one of the nested subclasses, and
 * the caller then runs it through migrate(); unlisted versions get a change that does nothing. The
 * subclasses are of three kinds: ones that create or drop whole tables through ORMLite's
 * TableUtils, AlterTableChange subclasses that add a column only when hasColumn does not find it,
 * and DataMigrationChange subclasses that rename a table to a _old copy, recreate it and copy the
 * old rows into new entities. Most steps swallow their own exceptions, so a change that fails part
 * way keeps the steps already done and still attempts the rest.
 */
package com.zalrobex.sdk.core.database.sdk.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.zalrobex.sdk.core.database.user.changes.UserDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.weplansdk.AccountInfo
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellDataMigration
import com.zalrobex.weplansdk.CellRanges
import com.zalrobex.weplansdk.CoverageStatus
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DataRoaming
import com.zalrobex.weplansdk.DataSimMigration
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.IpVersion
import com.zalrobex.weplansdk.LocationCellMigration
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.NrFrequencyRange
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.Origin
import com.zalrobex.weplansdk.ProviderMigration
import com.zalrobex.weplansdk.SdkRowInfo
import com.zalrobex.weplansdk.SimSubscriptionMigration
import com.zalrobex.weplansdk.SubscriptionMigration
import com.zalrobex.weplansdk.TableNames
import com.zalrobex.weplansdk.TrafficMigration
import com.zalrobex.weplansdk.TriggerType
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils

import java.sql.SQLException

/**
 * Root of every change. It keeps the ORMLite ConnectionSource for the shared helpers below and
 * leaves migrate(), which comes from DatabaseChange, to each subclass. Because the class is
 * sealed, every implementation is one of the nested classes in this file, which is the whole set
 * the factory can return. Changes that alter columns or copy rows also receive the raw
 * SQLiteDatabase handle, and keep it in their own subclass.
 */
@Suppress("Unused", "UNUSED_PARAMETER", "UNCHECKED_CAST")
sealed class WeplanSdkDatabaseChange(private val connectionSource: ConnectionSource) :
    DatabaseChange {

    /**
     * Named companion, so the factory can be reached as
     * WeplanSdkDatabaseChange.ChangeFactory.createChange or simply through the class name.
     */
    companion object ChangeFactory {
        // Returns the change that upgrades the database to the given version
        fun createChange(
            context: Context,
            connectionSource: ConnectionSource,
            database: SQLiteDatabase,
            version: Int
        ): WeplanSdkDatabaseChange {
            // Each step is chosen by the version it upgrades to. For example, version 9 yields
            // AddWifiBssidColumns, which adds wifi_bssid to the Wi-Fi provider table and
            // provider_ip_range to the cell data table. A version with no entry here, such as 6,
            // 17, 29 or any number above 99, falls through to the else branch and changes nothing.
            // Only the account change and the four Run*Migrations changes are handed the Context.
            return when (version) {
                // Versions 3, 5, 20, 21, 26 and 28 are listed explicitly, but they behave exactly
                // like the else branch.
                3 -> NoOpChange(connectionSource)
                4 -> DropSdkPreferenceTable(connectionSource)
                5 -> NoOpChange(connectionSource)
                7 -> DropCellIdentityTable(connectionSource)
                // Reads the account row, hands it to the user module through
                // UserDatabaseChange.AccountMigration, and then drops the SDK's account and
                // access-token tables.
                8 -> MigrateAccountDataToUserModule(context, connectionSource, database)
                9 -> AddWifiBssidColumns(connectionSource, database)
                10 -> DropPingTable(connectionSource)
                11 -> AddCellReconnectionColumns(connectionSource, database)
                12 -> ResetWifiProviderTable(connectionSource, database)
                13 -> DropScanWifiSnapshotTable(connectionSource)
                14 -> DropLegacyLocationGroupTable(connectionSource)
                15 -> DropLocationGroupTable(connectionSource)
                16 -> DropGlobalThroughputTable(connectionSource)
                18 -> DropPhoneCallTable(connectionSource)
                19 -> AddScanWifiColumns(connectionSource, database)
                20 -> NoOpChange(connectionSource)
                21 -> NoOpChange(connectionSource)
                22 -> AddLocationGroupMobility(connectionSource, database)
                23 -> AddGlobalThroughputColumns(connectionSource, database)
                24 -> AddPhoneCallMobilityColumns(connectionSource, database)
                25 -> AddPingScreenAndCallState(connectionSource, database)
                26 -> NoOpChange(connectionSource)
                27 -> DropIndoorTable(connectionSource)
                28 -> NoOpChange(connectionSource)
                30 -> AddDataRoamingColumn(connectionSource, database)
                31 -> AddWifiDataColumn(connectionSource, database)
                32 -> AddIndoorSimConnectionStatus(connectionSource, database)
                33 -> AddSimConnectionStatusColumns(connectionSource, database)
                34 -> AddSdkVersionColumns(connectionSource, database)
                35 -> AddCallStatusColumn(connectionSource, database)
                // Creates the location cell table if it is absent. The next version adds
                // secondary_cells to that table, and that ALTER TABLE needs the table to exist.
                36 -> DropLocationCellTable(connectionSource)
                37 -> AddLocationCellSecondaryCells(connectionSource, database)
                38 -> AddLocationCellConnection(connectionSource, database)
                39 -> AddIndoorNeighbouringCells(connectionSource, database)
                40 -> RemoveCallDeprecatedClasses(connectionSource)
                41 -> AddGlobalServiceState(connectionSource, database)
                42 -> AddDataConnectivityColumns(connectionSource, database)
                43 -> AddDeviceColumns(connectionSource, database)
                44 -> AddCoverageColumns(connectionSource, database)
                45 -> AddNrStateColumn(connectionSource, database)
                46 -> AddServiceStateColumns(connectionSource, database)
                47 -> AddSecondaryCellTypeColumns(connectionSource, database)
                // Same class as version 41. The column check in AlterTableChange finds
                // service_state already there, so this second run adds nothing and raises no
                // duplicate-column error.
                48 -> AddGlobalServiceState(connectionSource, database)
                49 -> AddIndoorConnectivityColumns(connectionSource, database)
                50 -> DropVideoTable(connectionSource)
                // Runs the four subscription data migrations in the order
                // RunSubscriptionMigrations lists them. Each one rebuilds its entity's table from
                // a _old copy.
                51 -> RunSubscriptionMigrations(context, connectionSource, database)
                52 -> AddSubscriptionIdColumns(connectionSource, database)
                53 -> AddCarrierAggregationColumns(connectionSource, database)
                54 -> AddCellTimestamp(connectionSource, database)
                55 -> AddProcessInfoColumns(connectionSource, database)
                56 -> RunTrafficMigrations(context, connectionSource, database)
                57 -> DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(connectionSource)
                58 -> AddAppForegroundColumns(connectionSource, database)
                59 -> AddIdleStateColumns(connectionSource, database)
                60 -> AddWifiProviderPrivateIp(connectionSource, database)
                61 -> AddWifiTransferCounters(connectionSource, database)
                62 -> AddCellDbmRangeColumns(connectionSource, database)
                63 -> DropWebTable(connectionSource)
                64 -> AddSecondaryCellLists(connectionSource, database)
                65 -> AddPhoneCallCallType(connectionSource, database)
                66 -> AddCellDataCallType(connectionSource, database)
                67 -> DropSpeedTestTable(connectionSource)
                68 -> AddBytesHistogram(connectionSource, database)
                69 -> AddPhoneCall5gColumns(connectionSource, database)
                70 -> AddOriginColumns(connectionSource, database)
                71 -> AddHostTestIdColumns(connectionSource, database)
                72 -> AddWifiProviderAsn(connectionSource, database)
                73 -> AddTriggerColumns(connectionSource, database)
                74 -> AddCellFallbackColumns(connectionSource, database)
                75 -> AddDataSubscriptionColumns(connectionSource, database)
                76 -> AddCellDataSubscription(connectionSource, database)
                77 -> AddNrFrequencyRange(connectionSource, database)
                78 -> AddPhoneCallDataSubscription(connectionSource, database)
                79 -> DeleteLegacyKpiClasses(connectionSource)
                80 -> AddCallTypeColumns(connectionSource, database)
                81 -> AddPhoneCallNeighbouringCells(connectionSource, database)
                82 -> RunLocationCellMigrations(context, connectionSource, database)
                83 -> RunCellMigrations(context, connectionSource, database)
                84 -> AddSdkConfigValidated(connectionSource, database)
                85 -> AddCellCoverageColumns(connectionSource, database)
                86 -> DropTraceRouteTable(connectionSource)
                87 -> DropYoutubeTable(connectionSource)
                88 -> DropKpiUsageTable(connectionSource)
                89 -> AddPingOriginAndOpinionScore(connectionSource, database)
                90 -> AddKpiUsageCounters(connectionSource, database)
                91 -> AddDataActivity(connectionSource, database)
                92 -> AddNeighbouringCellList(connectionSource, database)
                93 -> AddPingDestinationParams(connectionSource, database)
                94 -> AddPingIpVersion(connectionSource, database)
                95 -> AddWifiProviderIpv6Support(connectionSource, database)
                96 -> ClearSpeedTestTable(connectionSource, database)
                97 -> AddWifiEnabledColumns(connectionSource, database)
                98 -> AddContentColumns(connectionSource, database)
                99 -> AddContentIdColumns(connectionSource, database)
                else -> NoOpChange(connectionSource)
            }
        }
    }

    /**
     * Creates the entity's table from its ORMLite annotations when no table of that name exists.
     * An existing table is left untouched, along with its columns and rows. A SQLException is
     * swallowed, so the calling change carries on as if the table were there.
     */
    fun createTable(entityClass: Class<*>) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, entityClass)
        } catch (exc: SQLException) {
        }
    }

    /**
     * Tells whether the entity's table has a column. It runs a query that returns no rows but
     * still carries the table's column names, then asks the cursor for the index of the name. A
     * failing query, for instance on a table that does not exist, returns false, and so does any
     * error while reading the cursor. Whenever a cursor was opened, it is closed.
     */
    fun hasColumn(database: SQLiteDatabase, entityClass: Class<*>, columnName: String): Boolean {
        val cursor = try {
            // LIMIT 0 keeps the query to its column list. No row data is read, however large the
            // table is.
            database.rawQuery("SELECT * FROM `${TableNames.getTableName(entityClass)}` LIMIT 0", null)
        } catch (exc: Exception) {
            return false
        }

        return try {
            // getColumnIndex returns -1 for a name the result does not contain. A null cursor is
            // mapped to the same -1, so both cases count as a column that is not there.
            val columnIndex = cursor?.getColumnIndex(columnName) ?: -1
            columnIndex != -1
        } catch (exc: Exception) {
            false
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns the DAO typed as BaseDaoImpl, the type the column and data-migration helpers work
     * with. If DaoManager ever hands back a DAO of another class, this cast throws
     * ClassCastException.
     */
    fun getBaseDao(entityClass: Class<*>): BaseDaoImpl<*, *> = getDao(entityClass) as BaseDaoImpl<*, *>

    /**
     * DaoManager caches DAOs per connection source and entity class. Repeated calls for one
     * entity, such as one per added column, therefore reuse a single DAO.
     */
    fun getDao(entityClass: Class<*>): Dao<*, *> {
        return DaoManager.createDao(connectionSource, entityClass)
    }

    /**
     * Leaves the database as it is. The factory uses it for listed versions that need no work and
     * for every version it does not list.
     */
    class NoOpChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun migrate() {
            // EMPTY
        }
    }

    /**
     * Only calls createTable, so the preference table is created when it is absent. If the table
     * already exists, it keeps its schema and its rows.
     */
    class DropSdkPreferenceTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(SdkPreferenceEntity::class.java)
        }
    }

    /**
     * Ensures the cell identity table exists. If it is already there, nothing happens.
     */
    class DropCellIdentityTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(CellIdentityEntity::class.java)
        }
    }

    /**
     * Ensures the ping table exists. Later versions, starting with 25, add columns to this table,
     * and every one of those ALTER TABLE statements needs it to be present.
     */
    class DropPingTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(PingEntity::class.java)
        }
    }

    class DropScanWifiSnapshotTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(ScanWifiSnapshotEntity::class.java)
        }
    }

    /**
     * Same body as DropLocationGroupTable. Whichever of versions 14 and 15 runs second finds the
     * table already created and does nothing.
     */
    class DropLegacyLocationGroupTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationGroupEntity::class.java)
        }
    }

    class DropLocationGroupTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationGroupEntity::class.java)
        }
    }

    /**
     * Ensures the global throughput table exists before the throughput columns are added at
     * version 23.
     */
    class DropGlobalThroughputTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(GlobalThroughputEntity::class.java)
        }
    }

    class DropPhoneCallTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(PhoneCallEntity::class.java)
        }
    }

    /**
     * Ensures the indoor table exists. From version 32 onward, the factory's later versions add
     * columns to it.
     */
    class DropIndoorTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(IndoorEntity::class.java)
        }
    }

    class DropLocationCellTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(LocationCellEntity::class.java)
        }
    }

    class DropKpiUsageTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(KpiUsageEntity::class.java)
        }
    }

    class DropYoutubeTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(YoutubeEntity::class.java)
        }
    }

    class DropTraceRouteTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(TraceRouteEntity::class.java)
        }
    }

    /**
     * Ensures the speed test table exists. Versions 71 and up add hostTestId, trigger and other
     * columns to it, and ClearSpeedTestTable later empties it.
     */
    class DropSpeedTestTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(SpeedTestEntity::class.java)
        }
    }

    /**
     * Ensures the web table exists. It comes one version before AddSecondaryCellLists, which adds
     * secondary_cell_list to it.
     */
    class DropWebTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(WebEntity::class.java)
        }
    }

    /**
     * Ensures the video table exists. Versions 52 and 55 add subscription_id and process_info to
     * it right after.
     */
    class DropVideoTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            createTable(VideoEntity::class.java)
        }
    }

    /**
     * Drops the legacy call table. The true flag makes ORMLite ignore errors of the DROP
     * statement. Unlike the other drop changes in this file, nothing here catches other
     * exceptions, so they leave migrate().
     */
    class RemoveCallDeprecatedClasses(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            TableUtils.dropTable(connectionSource, CallEntity::class.java, true)
        }

        /**
         * Maps only the table name call, through IdEntity's single field, which is enough for
         * TableUtils to target the table.
         */
        @DatabaseTable(tableName = "call")
        class CallEntity: IdEntity()
    }

    /**
     * Drops five tables, each in its own try, so a failure on one still lets the rest be
     * attempted. The true flag also tells ORMLite to ignore errors of each DROP statement itself.
     */
    class DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            try {
                TableUtils.dropTable(connectionSource, ScreenUsageEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, MobilitySnapshotEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, AppThroughputEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, ActiveSnapshotEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, SdkLogInfoEntity::class.java, true)
            } catch (ignored: Exception) {
            }
        }

        @DatabaseTable(tableName = "screen_usage")
        class ScreenUsageEntity: IdEntity()


        @DatabaseTable(tableName = "mobility")
        class MobilitySnapshotEntity : IdEntity()

        @DatabaseTable(tableName = "app_throughput")
        class AppThroughputEntity : IdEntity()

        @DatabaseTable(tableName = "active_snapshot")
        class ActiveSnapshotEntity : IdEntity()

        @DatabaseTable(tableName = "log_info")
        class SdkLogInfoEntity : IdEntity()
    }

    class MigrateAccountDataToUserModule(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * The account is read before either table is dropped; the other order would lose the
         * record. If nothing can be read, the save is skipped, but both tables are still dropped,
         * so the stored account is gone either way.
         */
        override fun migrate() {
            // AccountInfo exposes the ids as strings, so they are turned back into Int for
            // saveAccountInfo. AccountInfoImpl builds those strings from the cursor's Ints, so an
            // id of 42 becomes "42" and returns to 42. A string that is not a number would throw
            // here, outside any try.
            readAccountInfo(database)
                ?.let { ai ->
                    UserDatabaseChange.AccountMigration(context)
                        .saveAccountInfo(
                            ai.creationDate,
                            ai.weplanAccountId.toInt(),
                            ai.relationLinePlanId.toInt()
                        )
                }

            // The true flag ignores SQL errors of the DROP, and the catch swallows anything else.
            // That way the access_token drop below is always attempted.
            try {
                TableUtils.dropTable(connectionSource, AccountInfoEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, AccessTokenEntity::class.java, true)
            } catch (ignored: Exception) {
            }
        }

        /**
         * Reads the first account_info row into an AccountInfoImpl. It returns null when the
         * query, the cursor or a column lookup fails, and the cursor is closed in the finally
         * block whenever one was opened.
         */
        private fun readAccountInfo(database: SQLiteDatabase): AccountInfo? {
            var accountInfo: AccountInfo? = null
            var cursor: Cursor? = null
            try {
                cursor = database.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)

                if (cursor != null) {
                    // The result of moveToFirst is not checked. On an empty table, the cursor
                    // stays before the first row, getInt throws, and the catch leaves accountInfo
                    // null.
                    cursor.moveToFirst()

                    // If a column is absent, getColumnIndex gives -1, and reading index -1 throws.
                    // That case also ends in a null result.
                    val weplanAccountId = cursor.getInt(cursor.getColumnIndex("id_weplan_account"))
                    val relationPlanLineId = cursor.getInt(cursor.getColumnIndex("id_relation_line_plan"))
                    val creationDate = cursor.getLong(cursor.getColumnIndex("creation_timestamp"))

                    accountInfo = AccountInfoImpl(creationDate, weplanAccountId, relationPlanLineId)
                }
            } catch (ex: Exception) {
            } finally {
                cursor?.close()
            }
            return accountInfo
        }

        @DatabaseTable(tableName = "account_info")
        class AccountInfoEntity : IdEntity()

        @DatabaseTable(tableName = "access_token")
        class AccessTokenEntity : IdEntity()

        /**
         * Plain AccountInfo holder. The two ids arrive as Int from the cursor and are kept as
         * their decimal strings; the creation timestamp stays a Long.
         */
        internal class AccountInfoImpl(
            override val creationDate: Long,
            weplanAccountId: Int,
            relationLinePlanId: Int
        ) : AccountInfo {

            override val weplanAccountId = weplanAccountId.toString()
            override val relationLinePlanId = relationLinePlanId.toString()
        }

    }

    /**
     * Runs CellDataMigration, which rebuilds the cell data table through DataMigrationChange.
     * Before it starts, WeplanDateUtils is initialised with the context.
     */
    class RunCellMigrations(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        /**
         * The list is built anew on every migrate() call, from the same connection source and
         * database handle the change was created with.
         */
        private fun migrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<DataMigrationChange> {

            return listOf(
                CellDataMigration(connectionSource, database)
            )
        }

        /**
         * WeplanDateUtils.init runs before any migration in the list. Each migration sits in its
         * own try, so a failure is swallowed and does not stop the ones after it.
         */
        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Same pattern as RunCellMigrations, applied to LocationCellMigration. The factory runs it one
     * version before the cell migration.
     */
    class RunLocationCellMigrations(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun migrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<DataMigrationChange> {

            return listOf(
                LocationCellMigration(connectionSource, database)
            )
        }

        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Runs TrafficMigration through the same init-then-iterate sequence as the other
     * Run*Migrations changes.
     */
    class RunTrafficMigrations(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun migrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<DataMigrationChange> {

            return listOf(
                TrafficMigration(connectionSource, database)
            )
        }

        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    class RunSubscriptionMigrations(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun migrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<DataMigrationChange> {

            // The four migrations run in this listed order, starting with SubscriptionMigration
            // and ending with DataSimMigration. Each one is a separate DataMigrationChange with
            // its own entity factory and its own _old table.
            return listOf(
                SubscriptionMigration(connectionSource, database),
                SimSubscriptionMigration(connectionSource, database),
                ProviderMigration(connectionSource, database),
                DataSimMigration(connectionSource, database)
            )
        }

        /**
         * Context is used only to initialise WeplanDateUtils before the four migrations. A
         * migration that throws is skipped, and the next one still runs.
         */
        override fun migrate() {
            WeplanDateUtils.init(context)

            migrations(connectionSource, database).forEach {
                try {
                    it.migrate()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    /**
     * Adds private_ip as TEXT with no default, so provider rows stored before this change read
     * NULL there.
     */
    class AddWifiProviderPrivateIp(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(WifiProviderEntity::class.java, "private_ip")
        }
    }

    /**
     * Both idle-state columns default to 0, so cell data rows written before this version read 0
     * instead of NULL.
     */
    class AddIdleStateColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "idle_state_light", 0)
            addIntegerField(CellDataEntity::class.java, "idle_state_deep", 0)
        }
    }

    /**
     * No default is given, so both columns are NULL on rows that existed before this version.
     */
    class AddAppForegroundColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "app_foreground_duration")
            addIntegerField(CellDataEntity::class.java, "app_launches")
        }
    }

    /**
     * Adds a process_info text column to four tables in one step. Each add is checked on its own,
     * so a table that already has the column is simply skipped.
     */
    class AddProcessInfoColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "process_info")
            addTextField(LocationCellEntity::class.java, "process_info")
            addTextField(PingEntity::class.java, "process_info")
            addTextField(VideoEntity::class.java, "process_info")
        }
    }

    class AddCellTimestamp(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "cell_timestamp")
        }
    }

    /**
     * Three cell data columns with different defaults. carrier_aggregation has none and stays
     * NULL, channel defaults to -1, and duplex_mode defaults to the value of DuplexMode.Unknown.
     */
    class AddCarrierAggregationColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "carrier_aggregation")
            addIntegerField(CellDataEntity::class.java, "channel", -1)
            addIntegerField(CellDataEntity::class.java, "duplex_mode", DuplexMode.Unknown.value)
        }
    }

    /**
     * Adds the subscription column to nine tables. The column names are literal strings and must
     * match what each entity maps: the scan table's column is spelled subscriptionId, while every
     * other table gets subscription_id.
     */
    class AddSubscriptionIdColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "subscription_id")
            addTextField(LocationCellEntity::class.java, "subscription_id")
            addTextField(PhoneCallEntity::class.java, "subscription_id")
            addTextField(PingEntity::class.java, "subscription_id")
            addTextField(VideoEntity::class.java, "subscription_id")
            addTextField(CellDataEntity::class.java, "subscription_id")
            addTextField(IndoorEntity::class.java, "subscription_id")
            addTextField(LocationGroupEntity::class.java, "subscription_id")
            addTextField(ScanWifiSnapshotEntity::class.java, "subscriptionId")
        }
    }

    class AddIndoorConnectivityColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_connectivity")
            addTextField(IndoorEntity::class.java, "device")
        }
    }

    /**
     * secondary_cell_type is INTEGER and secondary_cell_signal_strength is TEXT, both without a
     * default.
     */
    class AddSecondaryCellTypeColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "secondary_cell_type")
            addTextField(CellDataEntity::class.java, "secondary_cell_signal_strength")
        }
    }

    class AddServiceStateColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(PingEntity::class.java, "service_state")
            addTextField(IndoorEntity::class.java, "service_state")
        }
    }

    /**
     * Old cell data rows take the value of NrState.None as their nr_state.
     */
    class AddNrStateColumn(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "nr_state", NrState.None.value)
        }
    }

    /**
     * One default, the value of CoverageStatus.COVERAGE_UNKNOWN, is shared by all four columns.
     * The phone call table gets separate start and end columns instead of a single coverage
     * column.
     */
    class AddCoverageColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            val defaultValue = CoverageStatus.COVERAGE_UNKNOWN.value

            addIntegerField(GlobalThroughputEntity::class.java, "coverage", defaultValue)
            addIntegerField(IndoorEntity::class.java, "coverage", defaultValue)
            addIntegerField(PhoneCallEntity::class.java, "coverage_start", defaultValue)
            addIntegerField(PhoneCallEntity::class.java, "coverage_end", defaultValue)
        }
    }

    class AddDeviceColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "device")
            addTextField(GlobalThroughputEntity::class.java, "device")
            addTextField(PingEntity::class.java, "device")
            addTextField(PhoneCallEntity::class.java, "device")
        }
    }

    class AddDataConnectivityColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "data_connectivity")
            addTextField(GlobalThroughputEntity::class.java, "data_connectivity")
            addTextField(PingEntity::class.java, "data_connectivity")
        }
    }

    /**
     * With a default of [], rows stored before this change read the text [] rather than NULL.
     * Several other list columns in this file use the same default.
     */
    class AddIndoorNeighbouringCells(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "neighbouring_cells", "[]")
        }
    }

    /**
     * Adds an integer connection column and a text wifi column to the location cell table, both
     * without a default.
     */
    class AddLocationCellConnection(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(LocationCellEntity::class.java, "connection")
            addTextField(LocationCellEntity::class.java, "wifi")
        }
    }

    class AddLocationCellSecondaryCells(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(LocationCellEntity::class.java, "secondary_cells", "[]")
        }
    }

    class AddCallStatusColumn(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "call_status", CallStatus.Unknown.value)
        }
    }

    /**
     * Gives seven tables a numeric sdk_version and a text sdk_version_name, each with a fixed
     * literal default. Every row stored before this change therefore carries the same pair of
     * values.
     */
    class AddSdkVersionColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "sdk_version", 391)
            addTextField(CellDataEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(GlobalThroughputEntity::class.java, "sdk_version", 391)
            addTextField(GlobalThroughputEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(IndoorEntity::class.java, "sdk_version", 391)
            addTextField(IndoorEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(LocationGroupEntity::class.java, "sdk_version", 391)
            addTextField(LocationGroupEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(PhoneCallEntity::class.java, "sdk_version", 391)
            addTextField(PhoneCallEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(PingEntity::class.java, "sdk_version", 391)
            addTextField(PingEntity::class.java, "sdk_version_name", "4.12.3")

            addIntegerField(ScanWifiSnapshotEntity::class.java, "sdk_version", 391)
            addTextField(ScanWifiSnapshotEntity::class.java, "sdk_version_name", "4.12.3")
        }
    }

    /**
     * The phone call table's column is named voice_sim_connection_status. The other five tables
     * get data_sim_connection_status.
     */
    class AddSimConnectionStatusColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "data_sim_connection_status")
            addTextField(LocationGroupEntity::class.java, "data_sim_connection_status")
            addTextField(PhoneCallEntity::class.java, "voice_sim_connection_status")
            addTextField(PingEntity::class.java, "data_sim_connection_status")
            addTextField(ScanWifiSnapshotEntity::class.java, "data_sim_connection_status")
            addTextField(CellDataEntity::class.java, "data_sim_connection_status")
        }
    }

    /**
     * The indoor table receives the same column that AddSimConnectionStatusColumns gives the other
     * tables, but one version earlier.
     */
    class AddIndoorSimConnectionStatus(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(IndoorEntity::class.java, "data_sim_connection_status")
        }
    }

    class AddWifiDataColumn(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_data")
        }
    }

    /**
     * Old cell data rows take the value of DataRoaming.Unknown.
     */
    class AddDataRoamingColumn(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_roaming", DataRoaming.Unknown.value)
        }
    }

    /**
     * screen_state and call_state are INTEGER and mobility_status is TEXT, all three without a
     * default.
     */
    class AddPingScreenAndCallState(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PingEntity::class.java, "screen_state")
            addIntegerField(PingEntity::class.java, "call_state")
            addTextField(PingEntity::class.java, "mobility_status")
        }
    }

    /**
     * offhook_time is INTEGER, and the two mobility columns hold text. None of them has a default.
     */
    class AddPhoneCallMobilityColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "offhook_time")
            addTextField(PhoneCallEntity::class.java, "mobility_start")
            addTextField(PhoneCallEntity::class.java, "mobility_end")
        }
    }

    /**
     * Each helper adds one TEXT column to the global throughput table. migrate() calls them in a
     * fixed order, which decides the order in which the columns are appended. The names are passed
     * exactly as the table stores them, including sesion_stats.
     */
    class AddGlobalThroughputColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun addSessionStats() {
            addTextField(GlobalThroughputEntity::class.java, "sesion_stats")
        }

        private fun addMobility() {
            addTextField(GlobalThroughputEntity::class.java, "mobility")
        }

        private fun addForegroundPackage() {
            addTextField(GlobalThroughputEntity::class.java, "foreground_package_name")
        }

        override fun migrate() {
            addSessionStats()
            addMobility()
            addForegroundPackage()
        }
    }

    class AddLocationGroupMobility(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun addMobility() {
            addTextField(LocationGroupEntity::class.java, "mobility")
        }

        override fun migrate() {
            addMobility()
        }
    }

    /**
     * Here mobility is INTEGER, defaulting to the value of MobilityStatus.UNKNOWN. The location
     * group and global throughput tables store mobility as TEXT instead. total_wifi defaults to 0.
     */
    class AddScanWifiColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun addTotalWifi() {
            addIntegerField(ScanWifiSnapshotEntity::class.java, "total_wifi", 0)
        }

        private fun addMobility() {
            addIntegerField(ScanWifiSnapshotEntity::class.java, "mobility", MobilityStatus.UNKNOWN.value)
        }

        override fun migrate() {
            addMobility()
            addTotalWifi()
        }
    }

    /**
     * Both integer columns default to 0. first_timestamp is added before reconnection, so it comes
     * first in the table.
     */
    class AddCellReconnectionColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun addReconnection() {
            addIntegerField(CellDataEntity::class.java, "reconnection", 0)
        }

        private fun addFirstTimestamp() {
            addIntegerField(CellDataEntity::class.java, "first_timestamp", 0)
        }

        override fun migrate() {
            addFirstTimestamp()
            addReconnection()
        }
    }

    /**
     * Touches two tables: wifi_bssid goes on the Wi-Fi provider table and provider_ip_range on the
     * cell data table.
     */
    class AddWifiBssidColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        private fun addProviderIpRange() {
            addTextField(CellDataEntity::class.java, "provider_ip_range")
        }

        private fun addWifiBssid() {
            addTextField(WifiProviderEntity::class.java, "wifi_bssid")
        }

        override fun migrate() {
            addWifiBssid()
            addProviderIpRange()
        }
    }

    class AddGlobalServiceState(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "service_state")
        }
    }

    /**
     * Old rows get the bounds of CellRanges.getDbmRange() as the defaults for the start and end
     * columns, read through two separate calls. The four Wi-Fi columns that follow have no default
     * and stay NULL.
     */
    class AddCellDbmRangeColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_start", CellRanges.getDbmRange().first)
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_end", CellRanges.getDbmRange().last)

            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_start")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_end")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi")
            addIntegerField(CellDataEntity::class.java, "wifi_frequency")
        }
    }

    /**
     * The four transfer counters start at 0 on old rows, while wifi_key has no default and stays
     * NULL.
     */
    class AddWifiTransferCounters(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifi_key")
            addIntegerField(CellDataEntity::class.java, "wifi_tx_bad", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_retries", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_success", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_rx_success", 0)
        }
    }

    /**
     * The cell data table gets a list column plus an integer flag. Six other tables get
     * secondary_cell_list, and all of these columns are added without a default.
     */
    class AddSecondaryCellLists(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "secondary_cell_data_list")
            addIntegerField(CellDataEntity::class.java, "has_secondary_cell_data_list")
            addTextField(GlobalThroughputEntity::class.java, "secondary_cell_list")
            addTextField(IndoorEntity::class.java, "secondary_cell_list")
            addTextField(LocationCellEntity::class.java, "secondary_cell_list")
            addTextField(PingEntity::class.java, "secondary_cell_list")
            addTextField(VideoEntity::class.java, "secondary_cell_list")
            addTextField(WebEntity::class.java, "secondary_cell_list")
        }
    }

    /**
     * Phone call rows stored earlier default to the value of CallType.Call. The cell data table,
     * in the next change, defaults to CallType.None instead.
     */
    class AddPhoneCallCallType(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "call_type", CallType.Call.value)
        }
    }

    class AddCellDataCallType(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "call_type", CallType.None.value)
        }
    }

    class AddBytesHistogram(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "bytes_histogram", "[]")
        }
    }

    class AddPhoneCall5gColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "duration_5g", 0)
            addIntegerField(PhoneCallEntity::class.java, "average_dbm_nr", 0)
            addTextField(PhoneCallEntity::class.java, "wifi_start")
            addTextField(PhoneCallEntity::class.java, "wifi_end")
        }
    }

    /**
     * Old web and video rows take the value of Origin.Unknown.
     */
    class AddOriginColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(WebEntity::class.java, "origin", Origin.Unknown.value)
            addIntegerField(VideoEntity::class.java, "origin", Origin.Unknown.value)
        }
    }

    /**
     * hostTestId is spelled in camelCase on all three tables. Its default passes through
     * addTextField's quoting.
     */
    class AddHostTestIdColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(SpeedTestEntity::class.java, "hostTestId", "")
            addTextField(WebEntity::class.java, "hostTestId", "")
            addTextField(VideoEntity::class.java, "hostTestId", "")
        }
    }

    class AddWifiProviderAsn(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "wifiProviderAsn", "")
            addTextField(WifiProviderEntity::class.java, "asn", "")
        }
    }

    /**
     * TriggerType.Unknown is looked up once, and its value becomes the default trigger on seven
     * tables.
     */
    class AddTriggerColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            val defaultTrigger = TriggerType.Unknown

            addIntegerField(GlobalThroughputEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(IndoorEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(LocationCellEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(PingEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(SpeedTestEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(VideoEntity::class.java, "trigger", defaultTrigger.value)
            addIntegerField(WebEntity::class.java, "trigger", defaultTrigger.value)
        }
    }

    class AddCellFallbackColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(GlobalThroughputEntity::class.java, "cell_fallback")
            addTextField(IndoorEntity::class.java, "cell_fallback")
            addTextField(LocationCellEntity::class.java, "cell_fallback")
            addTextField(PingEntity::class.java, "cell_fallback")
            addTextField(SpeedTestEntity::class.java, "cell_fallback")
            addTextField(VideoEntity::class.java, "cell_fallback")
            addTextField(WebEntity::class.java, "cell_fallback")
        }
    }

    /**
     * Existing rows on these seven tables take 1 as their data_subscription. The cell data table
     * gets the same default in the next version.
     */
    class AddDataSubscriptionColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "data_subscription", 1)
            addIntegerField(IndoorEntity::class.java, "data_subscription", 1)
            addIntegerField(LocationCellEntity::class.java, "data_subscription", 1)
            addIntegerField(PingEntity::class.java, "data_subscription", 1)
            addIntegerField(SpeedTestEntity::class.java, "data_subscription", 1)
            addIntegerField(VideoEntity::class.java, "data_subscription", 1)
            addIntegerField(WebEntity::class.java, "data_subscription", 1)
        }
    }

    class AddCellDataSubscription(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_subscription", 1)
        }
    }

    class AddNrFrequencyRange(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "nr_frequency_range", NrFrequencyRange.Unknown.value)
        }
    }

    /**
     * Unlike the other data_subscription columns, this one has no default, so old phone call rows
     * read NULL.
     */
    class AddPhoneCallDataSubscription(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PhoneCallEntity::class.java, "data_subscription")
        }
    }

    /**
     * Drops four retired tables, each in its own try with ORMLite told to ignore statement errors.
     * A failure on one drop does not block the rest.
     */
    class DeleteLegacyKpiClasses(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {

        override fun migrate() {
            try {
                TableUtils.dropTable(connectionSource, AppCellTrafficEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, AppUsageEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, BatteryStatusEntity::class.java, true)
            } catch (ignored: Exception) {
            }

            try {
                TableUtils.dropTable(connectionSource, NetworkDevicesEntity::class.java, true)
            } catch (ignored: Exception) {
            }
        }

        @DatabaseTable(tableName = "app_cell_traffic")
        class AppCellTrafficEntity : IdEntity()

        @DatabaseTable(tableName = "app_usage")
        class AppUsageEntity : IdEntity()

        @DatabaseTable(tableName = "battery_status")
        class BatteryStatusEntity : IdEntity()

        @DatabaseTable(tableName = "network_devices")
        class NetworkDevicesEntity : IdEntity()
    }

    /**
     * Adds call_type to seven more tables, all defaulting to the value of CallType.None, just as
     * the cell data table did at version 66.
     */
    class AddCallTypeColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(GlobalThroughputEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(IndoorEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(LocationCellEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(PingEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(SpeedTestEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(VideoEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(WebEntity::class.java, "call_type", CallType.None.value)
        }
    }

    /**
     * Both neighbouring-cell columns on the phone call table default to the text [].
     */
    class AddPhoneCallNeighbouringCells(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_start", "[]")
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_end", "[]")
        }
    }

    /**
     * Existing configuration rows take 1 in the new validated column.
     */
    class AddSdkConfigValidated(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(SdkConfigEntity::class.java, "validated", 1)
        }
    }

    /**
     * latest_coverage_on_cell is TEXT with the quoted default '0'.
     * limited_coverage_secondary_cells defaults to [], and the primary-cell column has no default.
     */
    class AddCellCoverageColumns(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addTextField(CellDataEntity::class.java, "latest_coverage_on_cell", "0")
            addTextField(CellDataEntity::class.java, "limited_coverage_primary_cell")
            addTextField(CellDataEntity::class.java, "limited_coverage_secondary_cells", "[]")
        }
    }

    /**
     * The ping table gains origin, defaulting to Origin.Unknown's value, and a hostTestId column.
     * An opinion_score integer without a default goes on six tables, including the ping table.
     */
    class AddPingOriginAndOpinionScore(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(PingEntity::class.java, "origin", Origin.Unknown.value)
            addTextField(PingEntity::class.java, "hostTestId", "")
            addIntegerField(PingEntity::class.java, "opinion_score")
            addIntegerField(SpeedTestEntity::class.java, "opinion_score")
            addIntegerField(TraceRouteEntity::class.java, "opinion_score")
            addIntegerField(VideoEntity::class.java, "opinion_score")
            addIntegerField(WebEntity::class.java, "opinion_score")
            addIntegerField(YoutubeEntity::class.java, "opinion_score")
        }
    }

    /**
     * Both usage counters start at 0 on rows that already exist.
     */
    class AddKpiUsageCounters(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        override fun migrate() {
            addIntegerField(KpiUsageEntity::class.java, "event_count", 0)
            addIntegerField(KpiUsageEntity::class.java, "count_analytics_event", 0)
        }
    }

    /**
     * The same default, the value of DataActivity.UNKNOWN, is applied to data_activity on eleven
     * tables.
     */
    class AddDataActivity(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(GlobalThroughputEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(IndoorEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(LocationCellEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(PhoneCallEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(PingEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(SpeedTestEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(TraceRouteEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(VideoEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(WebEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(YoutubeEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
        }
    }

    /**
     * Adds a text neighbouring_cell_list, without a default, to the same eleven tables that get
     * data_activity.
     */
    class AddNeighbouringCellList(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addTextField(CellDataEntity::class.java, "neighbouring_cell_list")
            addTextField(GlobalThroughputEntity::class.java, "neighbouring_cell_list")
            addTextField(IndoorEntity::class.java, "neighbouring_cell_list")
            addTextField(LocationCellEntity::class.java, "neighbouring_cell_list")
            addTextField(PhoneCallEntity::class.java, "neighbouring_cell_list")
            addTextField(PingEntity::class.java, "neighbouring_cell_list")
            addTextField(SpeedTestEntity::class.java, "neighbouring_cell_list")
            addTextField(TraceRouteEntity::class.java, "neighbouring_cell_list")
            addTextField(VideoEntity::class.java, "neighbouring_cell_list")
            addTextField(WebEntity::class.java, "neighbouring_cell_list")
            addTextField(YoutubeEntity::class.java, "neighbouring_cell_list")
        }
    }

    class AddPingDestinationParams(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addTextField(PingEntity::class.java, "destination")
            addTextField(PingEntity::class.java, "ping_params")
        }
    }

    /**
     * Ping rows stored earlier take the value of IpVersion.IpV4 as their ip_version.
     */
    class AddPingIpVersion(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(PingEntity::class.java, "ip_version", IpVersion.IpV4.value)
        }
    }

    /**
     * Existing provider rows read 0 in hasIpv6Support.
     */
    class AddWifiProviderIpv6Support(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(WifiProviderEntity::class.java, "hasIpv6Support", 0)
        }
    }

    /**
     * clearTable deletes every row of the speed test table but keeps the table and its columns.
     * Nothing here catches an exception, so a failure leaves migrate().
     */
    class ClearSpeedTestTable(private val connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            TableUtils.clearTable(connectionSource, SpeedTestEntity::class.java)
        }
    }

    /**
     * Adds the range columns to the Wi-Fi provider table and then deletes all its rows. It also
     * adds provider range columns to the cell data table.
     */
    class ResetWifiProviderTable(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {

        /**
         * The two columns are added before the rows are deleted, so the emptied provider table
         * already has range_start and range_end when it is filled again.
         */
        private fun clearWifiProviderTable(): Int {
            addTextField(WifiProviderEntity::class.java, "range_start")
            addTextField(WifiProviderEntity::class.java, "range_end")

            return TableUtils.clearTable(connectionSource, WifiProviderEntity::class.java)
        }

        private fun addProviderRange() {
            addTextField(CellDataEntity::class.java, "provider_range_start")
            addTextField(CellDataEntity::class.java, "provider_range_end")
        }

        override fun migrate() {
            clearWifiProviderTable()
            addProviderRange()
        }
    }

    /**
     * Adds an integer content column, without a default, to eleven tables.
     */
    class AddContentColumns(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "content")
            addIntegerField(GlobalThroughputEntity::class.java, "content")
            addIntegerField(IndoorEntity::class.java, "content")
            addIntegerField(LocationCellEntity::class.java, "content")
            addIntegerField(PhoneCallEntity::class.java, "content")
            addIntegerField(PingEntity::class.java, "content")
            addIntegerField(SpeedTestEntity::class.java, "content")
            addIntegerField(TraceRouteEntity::class.java, "content")
            addIntegerField(VideoEntity::class.java, "content")
            addIntegerField(YoutubeEntity::class.java, "content")
            addIntegerField(WebEntity::class.java, "content")
        }
    }

    /**
     * Adds an integer wifiEnabled column, without a default, to eleven tables.
     */
    class AddWifiEnabledColumns(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "wifiEnabled")
            addIntegerField(GlobalThroughputEntity::class.java, "wifiEnabled")
            addIntegerField(IndoorEntity::class.java, "wifiEnabled")
            addIntegerField(LocationCellEntity::class.java, "wifiEnabled")
            addIntegerField(PhoneCallEntity::class.java, "wifiEnabled")
            addIntegerField(PingEntity::class.java, "wifiEnabled")
            addIntegerField(SpeedTestEntity::class.java, "wifiEnabled")
            addIntegerField(TraceRouteEntity::class.java, "wifiEnabled")
            addIntegerField(VideoEntity::class.java, "wifiEnabled")
            addIntegerField(YoutubeEntity::class.java, "wifiEnabled")
            addIntegerField(WebEntity::class.java, "wifiEnabled")
        }
    }

    /**
     * Adds an integer content_id column, without a default, to the same eleven tables as
     * AddContentColumns.
     */
    class AddContentIdColumns(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun migrate() {
            addIntegerField(CellDataEntity::class.java, "content_id")
            addIntegerField(GlobalThroughputEntity::class.java, "content_id")
            addIntegerField(IndoorEntity::class.java, "content_id")
            addIntegerField(LocationCellEntity::class.java, "content_id")
            addIntegerField(PhoneCallEntity::class.java, "content_id")
            addIntegerField(PingEntity::class.java, "content_id")
            addIntegerField(SpeedTestEntity::class.java, "content_id")
            addIntegerField(TraceRouteEntity::class.java, "content_id")
            addIntegerField(VideoEntity::class.java, "content_id")
            addIntegerField(YoutubeEntity::class.java, "content_id")
            addIntegerField(WebEntity::class.java, "content_id")
        }
    }

    // Adds a column to an entity table only when the table does not have it yet
    abstract class AlterTableChange(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Integer defaults are written unquoted. For example,
         * addIntegerField(CellDataEntity::class.java, "channel", -1) runs ALTER TABLE with ADD
         * COLUMN channel INTEGER DEFAULT -1. With no default, the clause is left out, and old rows
         * read NULL in the new column.
         */
        fun addIntegerField(entityClass: Class<*>, fieldName: String, defaultValue: Int? = null) =
            addColumn(entityClass, fieldName, "INTEGER", defaultValue?.toString())

        /**
         * Text defaults are wrapped in single quotes, so [] becomes DEFAULT '[]'. The value is
         * placed into the SQL exactly as given, so it must not contain a single quote itself.
         */
        fun addTextField(entityClass: Class<*>, fieldName: String, defaultValue: String? = null) =
            addColumn(entityClass, fieldName, "TEXT", defaultValue?.let { "'$it'" })

        /**
         * The hasColumn check lets a change run again, or lets two versions add the same column,
         * without a duplicate-column error. The check runs on the raw database, while the ALTER
         * TABLE goes through the entity's DAO. An exception from the ALTER, such as one for a
         * table that does not exist, is not caught here and leaves migrate().
         */
        private fun addColumn(entityClass: Class<*>, fieldName: String, type: String, defaultValue: String?) {
            if (hasColumn(database, entityClass, fieldName).not()) {
                getBaseDao(entityClass).executeRawNoArgs("ALTER TABLE ${TableNames.getTableName(entityClass)} ADD COLUMN $fieldName $type ${defaultClause(defaultValue)}")
            }
        }

        /**
         * When there is no default, the clause is empty, which leaves only a trailing space after
         * the column type; SQLite accepts that.
         */
        private fun defaultClause(defaultValue: String?): String = if (defaultValue != null) "DEFAULT $defaultValue" else ""
    }

    // Renames the entity table, recreates it and copies every readable old row into the new one
    abstract class DataMigrationChange(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
        private val entityFactory: () -> Any
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * entityFactory is called once at construction only to learn the entity's class. That
         * first instance is not kept, and migrateData builds new ones.
         */
        private val entityClass = entityFactory()::class.java

        /**
         * Turns the row under the cursor into SdkRowInfo; returning null skips that row.
         * getOldData advances the cursor itself, so an implementation must leave the position
         * where it found it.
         */
        abstract fun readRow(cursor: Cursor): SdkRowInfo?

        final override fun migrate() = renameAndMigrate(database)

        /**
         * Takes a table named t through these steps: rename it to t_old, create a fresh t from the
         * entity's annotations, copy the rows of t_old into it, and drop t_old. The copy and the
         * drop run inside one DAO batch.
         */
        private fun renameAndMigrate(database: SQLiteDatabase) {
            val newTableName = TableNames.getTableName(entityClass)
            val oldTableName = oldTableName(entityClass)

            try {
                // The rename must come before createTable. That call only creates a missing table,
                // so with the old table still under its own name, it would keep the old schema. If
                // the rename throws, the error is swallowed; with no t_old to read, the copy then
                // finds no rows.
                database.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (ignored: Exception) {
            }

            createTable(entityClass)

            val dao = getBaseDao(entityClass)
            // callBatchTasks runs the whole copy, together with the final DROP of the old table,
            // as a single batch on the DAO. Exceptions thrown inside the batch, other than those
            // caught there, leave migrate().
            dao.callBatchTasks { migrateData(dao, database, oldTableName, newTableName) }
        }

        /**
         * Reads every old row before writing any. For each row it builds an entity with
         * entityFactory and fills it through the SyncableEntity setters, in this order: SDK
         * version fields, common fields with the row's subscription id, then the entity's own
         * fields. createOrUpdate then inserts the entity, or updates the row with the same id.
         */
        private fun migrateData(dao: BaseDaoImpl<*, *>, database: SQLiteDatabase, oldTableName: String, table: String) {
            getOldData()
                .forEach { rowInfo ->
                    try {
                        // If the factory's object is not a SyncableEntity, the cast fails. That
                        // failure, like any setter or write error, is caught for this row alone,
                        // so the row is lost and the remaining rows are still copied.
                        val entity = entityFactory()
                        (entity as SyncableEntity).apply {
                            setSdkInfo(rowInfo.sdkVersion, rowInfo.sdkVersionName)
                            setCommonInfo(rowInfo.subscriptionId, rowInfo)
                            setCustomData(rowInfo)
                        }

                        (dao as BaseDaoImpl<Any, *>).createOrUpdate(entity)
                    } catch (ignored: Exception) {
                    }
                }

            try {
                // The old table is dropped even when some or all rows failed to copy. Rows that
                // readRow rejected or that could not be written are gone after this step.
                database.execSQL("DROP TABLE $oldTableName")
            } catch (ignored: Exception) {
            }
        }

        /**
         * Collects all readable rows of the _old table into memory. An exception stops the read
         * and returns the rows gathered so far, and an empty or absent table gives an empty list.
         * The cursor is always closed when one was opened.
         */
        private fun getOldData(table: String = oldTableName(entityClass)): List<SdkRowInfo> {
            var rows = mutableListOf<SdkRowInfo>()
            var cursor: Cursor? = null
            try {
                cursor = database.rawQuery("SELECT * FROM `$table`", null)

                // The loop starts only when moveToFirst finds a row. isLast is checked before
                // moveToNext, so the walk stops on the final row without stepping past it.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val rowInfo = readRow(cursor)

                        rowInfo?.let {
                            rows.add(rowInfo)
                        }
                    } while (cursor.isLast.not() && cursor.moveToNext())
                }
            } catch (ex: Exception) {
            } finally {
                cursor?.close()
            }
            return rows
        }

        /**
         * The old copy's name is the entity's table name with _old appended. For example, a table
         * named t is kept as t_old while its rows are copied.
         */
        private fun oldTableName(entityClass: Class<*>): String {
            return "${TableNames.getTableName(entityClass)}_old"
        }

    }

    // Minimal table mapping, used only to drop tables of removed entities
    abstract class IdEntity {

        /**
         * ORMLite builds a table description from annotated fields before it can drop a table, and
         * it rejects a class that has none. This single generated-id field on the conventional _id
         * column lets each stub subclass be passed to TableUtils.dropTable.
         */
        @DatabaseField(
            columnName = "_id",
            generatedId = true,
            allowGeneratedIdInsert = true
        )
        private var id: Int = 0
    }
}
