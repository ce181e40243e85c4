/*
 * Defines the concrete Room database behind HotUpdateDatabase, with two tables: UpdateUnit rows
 * keyed by package name and package version, and AppVersion rows keyed by a from/to version pair.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens those
 * tables when Room first opens the database. onOpen stores the open handle and starts the
 * invalidation tracker that createInvalidationTracker builds over the same two tables.
 * clearAllTables empties both tables in one transaction, and getAppHotUpdateDao lazily builds one
 * HotUpdateDao_Impl that shares this instance.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class HotUpdateDatabase_Impl extends HotUpdateDatabase {
    /**
     * Volatile so that the unlocked first read in getAppHotUpdateDao sees a fully built DAO
     * created by another thread under the lock.
     */
    private volatile HotUpdateDao _hotUpdateDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's 1 is the schema version; RoomOpenHelper compares the two hash arguments
        // with the hash stored in room_master_table when opening, and uses onValidateSchema when
        // that check cannot decide.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The composite primary key allows one row per package name and version pair, so a
                // second plain insert of the same pair violates the key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `UpdateUnit` (`url` TEXT NOT NULL, `md5` TEXT NOT NULL, `targetAppVersion` TEXT NOT NULL, `state` TEXT NOT NULL, `packageName` TEXT NOT NULL, `packageVersion` TEXT NOT NULL, PRIMARY KEY(`packageName`, `packageVersion`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `AppVersion` (`fromVersion` TEXT NOT NULL, `toVersion` TEXT NOT NULL, `fullFolderPath` TEXT NOT NULL, `ready` TEXT NOT NULL, PRIMARY KEY(`fromVersion`, `toVersion`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema identity hash, which must match the hash passed to
                // RoomOpenHelper below or a later open reports a schema mismatch.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1ab5a6afb2f5e5f8dcc41bdf04e546e2')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // createAllTables can run again after this because each of its statements uses IF
                // NOT EXISTS or INSERT OR REPLACE.
                _db.execSQL("DROP TABLE IF EXISTS `UpdateUnit`");
                _db.execSQL("DROP TABLE IF EXISTS `AppVersion`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Keeps the handle that RoomDatabase uses for later queries, then installs the
                // invalidation tracker on it before any user callback runs.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each expected column gives name, type, not-null flag and its place in the
                // primary key (0 for none, 1 and 2 for the composite key order); TableInfo.equals
                // compares this with what SQLite reports for the live table.
                final HashMap<String, TableInfo.Column> _columnsUpdateUnit = new HashMap<String, TableInfo.Column>(6);
                _columnsUpdateUnit.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUpdateUnit.put("md5", new TableInfo.Column("md5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUpdateUnit.put("targetAppVersion", new TableInfo.Column("targetAppVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUpdateUnit.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUpdateUnit.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUpdateUnit.put("packageVersion", new TableInfo.Column("packageVersion", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUpdateUnit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUpdateUnit = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUpdateUnit = new TableInfo("UpdateUnit", _columnsUpdateUnit, _foreignKeysUpdateUnit, _indicesUpdateUnit);
                final TableInfo _existingUpdateUnit = TableInfo.read(_db, "UpdateUnit");
                // Any difference in columns, nullability, key order, foreign keys or indices fails
                // with a message showing both layouts, and AppVersion is then not checked.
                if (! _infoUpdateUnit.equals(_existingUpdateUnit)) {
                    return new RoomOpenHelper.ValidationResult(false, "UpdateUnit(com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit).\n"
                            + " Expected:\n" + _infoUpdateUnit + "\n"
                            + " Found:\n" + _existingUpdateUnit);
                }
                final HashMap<String, TableInfo.Column> _columnsAppVersion = new HashMap<String, TableInfo.Column>(4);
                _columnsAppVersion.put("fromVersion", new TableInfo.Column("fromVersion", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppVersion.put("toVersion", new TableInfo.Column("toVersion", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppVersion.put("fullFolderPath", new TableInfo.Column("fullFolderPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAppVersion.put("ready", new TableInfo.Column("ready", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAppVersion = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAppVersion = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppVersion = new TableInfo("AppVersion", _columnsAppVersion, _foreignKeysAppVersion, _indicesAppVersion);
                final TableInfo _existingAppVersion = TableInfo.read(_db, "AppVersion");
                if (! _infoAppVersion.equals(_existingAppVersion)) {
                    return new RoomOpenHelper.ValidationResult(false, "AppVersion(com.garvorio.mobile.hybrid.hotupdate.h5.db.AppVersion).\n"
                            + " Expected:\n" + _infoAppVersion + "\n"
                            + " Found:\n" + _existingAppVersion);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1ab5a6afb2f5e5f8dcc41bdf04e546e2", "5dc158372dcb00ca40c33108f2fb87cc");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so only
        // UpdateUnit and AppVersion are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UpdateUnit","AppVersion");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, since the deletes, checkpoint and VACUUM below are blocking
        // disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes commit together; if either throws, endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `UpdateUnit`");
            _db.execSQL("DELETE FROM `AppVersion`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends so the checkpoint can move the deletions into the
            // main file; VACUUM is skipped while an outer transaction is still open, because
            // SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public HotUpdateDao getAppHotUpdateDao() {
        // Double-checked locking: once the DAO exists the lock is skipped, and the second check
        // under the lock stops two threads from each creating one.
        if (_hotUpdateDao != null) {
            return _hotUpdateDao;
        } else {
            synchronized(this) {
                if(_hotUpdateDao == null) {
                    _hotUpdateDao = new HotUpdateDao_Impl(this);
                }
                return _hotUpdateDao;
            }
        }
    }
}
