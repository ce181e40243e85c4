/*
 * Stores and reads hot-update records in two SQLite tables through Room: AppVersion rows describe
 * a from-version to to-version step with a folder path and a ready state, and UpdateUnit rows
 * describe downloadable packages tied to a target app version. Inserts go through entity insertion
 * adapters, state changes through reusable shared statements, and reads through one-off queries
 * whose cursors are mapped back into objects by hand. A single Converter turns State values into
 * the strings kept in the state and ready columns and back again. getUpdateWithBundleInfo joins
 * both tables by matching an AppVersion's toVersion to UpdateUnit.targetAppVersion, using a
 * batched IN query that splits large key sets.
 */
package com.garvorio.mobile.hybrid.hotupdate.h5.db;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garvorio.mobile.hybrid.hotupdate.h5.bean.UpdateUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class HotUpdateDao_Impl extends HotUpdateDao {
    /**
     * Database handle behind every transaction, statement and query in this DAO.
     */
    private final RoomDatabase __db;

    /**
     * Shared by insertUpdateUnit and insertUpdateUnitList, so both paths write the same six
     * columns in the same order.
     */
    private final EntityInsertionAdapter<UpdateUnit> __insertionAdapterOfUpdateUnit;

    private final EntityInsertionAdapter<AppVersion> __insertionAdapterOfAppVersion;

    /**
     * Reusable compiled statement, handed out by acquire and returned by release; each use must
     * release it, or later calls cannot reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAppVersion;

    private final SharedSQLiteStatement __preparedStmtOfUpdateUpdateUnitState;

    /**
     * One converter serves both directions: the insertion adapters and update statements write
     * State as text, and the read paths parse that text back into State.
     */
    private final Converter __converter = new Converter();

    public HotUpdateDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUpdateUnit = new EntityInsertionAdapter<UpdateUnit>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes bind positions 1 to 6, so the indexes in bind below must
                // keep this order. OR ABORT makes a constraint conflict throw rather than replace
                // the row.
                return "INSERT OR ABORT INTO `UpdateUnit` (`url`,`md5`,`targetAppVersion`,`state`,`packageName`,`packageVersion`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UpdateUnit value) {
                // Each nullable field is bound as SQL NULL rather than passed to bindString, which
                // is only given non-null strings.
                if (value.getUrl() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUrl());
                }
                if (value.getMd5() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMd5());
                }
                if (value.getTargetAppVersion() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTargetAppVersion());
                }
                final String _tmp;
                // The enum is stored as the string the converter returns; a null result is written
                // as NULL in the state column.
                _tmp = __converter.fromStateToString(value.getState());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
                if (value.getPackageName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPackageName());
                }
                if (value.getPackageVersion() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPackageVersion());
                }
            }
        };
        this.__insertionAdapterOfAppVersion = new EntityInsertionAdapter<AppVersion>(__db) {
            @Override
            public String createQuery() {
                // Positions 1 to 4 match fromVersion, toVersion, fullFolderPath and ready, in that
                // order.
                return "INSERT OR ABORT INTO `AppVersion` (`fromVersion`,`toVersion`,`fullFolderPath`,`ready`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppVersion value) {
                if (value.getFromVersion() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getFromVersion());
                }
                if (value.getToVersion() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getToVersion());
                }
                if (value.getFullFolderPath() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getFullFolderPath());
                }
                final String _tmp;
                // The ready column holds a State, so it goes through the same converter as
                // UpdateUnit.state.
                _tmp = __converter.fromStateToString(value.getReady());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__preparedStmtOfUpdateAppVersion = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholders are filled in this order: the new ready value first, then
                // fromVersion, then toVersion. updateAppVersion binds its arguments to match, not
                // in the order of its parameters.
                final String _query = "update AppVersion set ready=? where fromVersion=? and toVersion = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateUpdateUnitState = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Four placeholders: the new state, then packageName, packageVersion and
                // targetAppVersion as the row filter.
                final String _query = "update UpdateUnit set state=? where packageName=? and  packageVersion=? and targetAppVersion=?";
                return _query;
            }
        };
    }

    @Override
    public void insertUpdateUnit(UpdateUnit... unit) {
        // Blocking database calls are refused while a suspending transaction is open on this
        // thread.
        __db.assertNotSuspendingTransaction();
        // With the transaction, a batch insert is all or nothing: if one row aborts,
        // endTransaction runs without the success mark and the rows before it roll back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUpdateUnit.insert(unit);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }


    @Override
    public void insertUpdateUnitList(List<UpdateUnit> unit) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Same single-transaction rule as the varargs form; an empty list inserts nothing and
            // still commits.
            __insertionAdapterOfUpdateUnit.insert(unit);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAppversion(AppVersion appVersion) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppVersion.insert(appVersion);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Runs the inherited logic inside one transaction, so everything it writes through this DAO
     * commits or rolls back together.
     */
    @Override
    public void insertHotUpdate(AppUpdateWithBundles hotBundleInfo) {
        __db.beginTransaction();
        try {
            super.insertHotUpdate(hotBundleInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAppVersion(String fromVersion, String toVersion, String state) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppVersion.acquire();
        int _argIndex = 1;
        // Parameter state goes to position 1 because the SQL sets ready before it filters on
        // fromVersion and toVersion.
        if (state == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, state);
        }
        _argIndex = 2;
        if (fromVersion == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, fromVersion);
        }
        _argIndex = 3;
        if (toVersion == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, toVersion);
        }
        // Binding is done before the transaction starts; only the execute runs inside it.
        __db.beginTransaction();
        try {
            // Rows that match none of the filters are left unchanged. A NULL filter value matches
            // no row, because column = NULL is never true in SQL.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally, so the shared statement returns to the pool even when the
            // update throws.
            __preparedStmtOfUpdateAppVersion.release(_stmt);
        }
    }

    /**
     * newversion is matched against targetAppVersion, so the update touches only the units of that
     * package and version that belong to the given target app version.
     */
    @Override
    public void updateUpdateUnitState(State state, String packageName, String packageVersion,
            String newversion) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUpdateUnitState.acquire();
        int _argIndex = 1;
        final String _tmp;
        // The State is converted to its stored string first, so the comparison and the stored
        // value use the same text as the insert path.
        _tmp = __converter.fromStateToString(state);
        if (_tmp == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 2;
        if (packageName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageName);
        }
        _argIndex = 3;
        if (packageVersion == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, packageVersion);
        }
        _argIndex = 4;
        if (newversion == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, newversion);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateUpdateUnitState.release(_stmt);
        }
    }

    @Override
    public AppVersion getAppVersion(String fromVersion) {
        // Only the first matching row is used; if several rows share a fromVersion, the others are
        // ignored.
        final String _sql = "Select * from AppVersion where fromVersion =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fromVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fromVersion);
        }
        __db.assertNotSuspendingTransaction();
        // Reads outside an explicit transaction, unlike getUpdateWithBundleInfo.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // getColumnIndexOrThrow fails at once if the table is missing a column the mapping
            // needs.
            final int _cursorIndexOfFromVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fromVersion");
            final int _cursorIndexOfToVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "toVersion");
            final int _cursorIndexOfFullFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFolderPath");
            final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
            final AppVersion _result;
            if(_cursor.moveToFirst()) {
                final String _tmpFromVersion;
                if (_cursor.isNull(_cursorIndexOfFromVersion)) {
                    _tmpFromVersion = null;
                } else {
                    _tmpFromVersion = _cursor.getString(_cursorIndexOfFromVersion);
                }
                final String _tmpToVersion;
                if (_cursor.isNull(_cursorIndexOfToVersion)) {
                    _tmpToVersion = null;
                } else {
                    _tmpToVersion = _cursor.getString(_cursorIndexOfToVersion);
                }
                final String _tmpFullFolderPath;
                if (_cursor.isNull(_cursorIndexOfFullFolderPath)) {
                    _tmpFullFolderPath = null;
                } else {
                    _tmpFullFolderPath = _cursor.getString(_cursorIndexOfFullFolderPath);
                }
                final State _tmpReady;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfReady)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfReady);
                }
                // A NULL ready column reaches the converter as null, which decides what State, if
                // any, is returned.
                _tmpReady = __converter.fromStringToState(_tmp);
                _result = new AppVersion(_tmpFromVersion,_tmpToVersion,_tmpFullFolderPath,_tmpReady);
            }else {
                // Null when no AppVersion row has this fromVersion.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public AppUpdateWithBundles getUpdateWithBundleInfo(String fromVersion) {
        // Same query as getAppVersion, but the result also carries the related UpdateUnits.
        final String _sql = "Select * from AppVersion where fromVersion =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (fromVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, fromVersion);
        }
        __db.assertNotSuspendingTransaction();
        // Reads the AppVersion rows and then the UpdateUnit rows inside one transaction, so both
        // reads see the same committed data.
        __db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
            try {
                final int _cursorIndexOfFromVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "fromVersion");
                final int _cursorIndexOfToVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "toVersion");
                final int _cursorIndexOfFullFolderPath = CursorUtil.getColumnIndexOrThrow(_cursor, "fullFolderPath");
                final int _cursorIndexOfReady = CursorUtil.getColumnIndexOrThrow(_cursor, "ready");
                // Maps each toVersion found to the list its UpdateUnits will be added to; the
                // fetch helper fills these lists in place.
                final ArrayMap<String, ArrayList<UpdateUnit>> _collectionUpdateUnits = new ArrayMap<String, ArrayList<UpdateUnit>>();
                // First pass over every matching row only collects keys; the map keeps one list
                // per distinct toVersion.
                while (_cursor.moveToNext()) {
                    final String _tmpKey;
                    _tmpKey = _cursor.getString(_cursorIndexOfToVersion);
                    if(_collectionUpdateUnits.get(_tmpKey) == null) {
                        _collectionUpdateUnits.put(_tmpKey, new ArrayList<UpdateUnit>());
                    }
                }
                // Rewinds the cursor so the next step can start again from the first row.
                _cursor.moveToPosition(-1);
                // Runs one IN query for all collected keys rather than one query per row.
                __fetchRelationshipUpdateUnitAsUpdateUnit(_collectionUpdateUnits);
                final AppUpdateWithBundles _result;
                if(_cursor.moveToFirst()) {
                    final AppVersion _tmpAppVersion1;
                    // An AppVersion is built unless all four columns are NULL; one non-null column
                    // is enough.
                    if ( ! (_cursor.isNull(_cursorIndexOfFromVersion) && _cursor.isNull(_cursorIndexOfToVersion) && _cursor.isNull(_cursorIndexOfFullFolderPath) && _cursor.isNull(_cursorIndexOfReady))) {
                        final String _tmpFromVersion;
                        if (_cursor.isNull(_cursorIndexOfFromVersion)) {
                            _tmpFromVersion = null;
                        } else {
                            _tmpFromVersion = _cursor.getString(_cursorIndexOfFromVersion);
                        }
                        final String _tmpToVersion;
                        if (_cursor.isNull(_cursorIndexOfToVersion)) {
                            _tmpToVersion = null;
                        } else {
                            _tmpToVersion = _cursor.getString(_cursorIndexOfToVersion);
                        }
                        final String _tmpFullFolderPath;
                        if (_cursor.isNull(_cursorIndexOfFullFolderPath)) {
                            _tmpFullFolderPath = null;
                        } else {
                            _tmpFullFolderPath = _cursor.getString(_cursorIndexOfFullFolderPath);
                        }
                        final State _tmpReady;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfReady)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfReady);
                        }
                        _tmpReady = __converter.fromStringToState(_tmp);
                        _tmpAppVersion1 = new AppVersion(_tmpFromVersion,_tmpToVersion,_tmpFullFolderPath,_tmpReady);
                    }else {
                        _tmpAppVersion1 = null;
                    }
                    final ArrayList<UpdateUnit> _tmpUpdateUnitsCollection;
                    final String _tmpKey_1;
                    // The key is read again from the first row so the lookup matches the list that
                    // was filled for it. For example, a row 1.0 to 1.1 gets every UpdateUnit whose
                    // targetAppVersion is 1.1.
                    _tmpKey_1 = _cursor.getString(_cursorIndexOfToVersion);
                    _tmpUpdateUnitsCollection = _collectionUpdateUnits.get(_tmpKey_1);
                    // A missing list becomes an empty one, so callers get an empty collection
                    // rather than null when no units exist.
                    _result = new AppUpdateWithBundles(_tmpAppVersion1,_tmpUpdateUnitsCollection == null ? new ArrayList<UpdateUnit>() : _tmpUpdateUnitsCollection);
                }else {
                    _result = null;
                }
                // The transaction is marked successful only after mapping finishes; a mapping
                // exception ends it without that mark.
                __db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                _statement.release();
            }
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<UpdateUnit> getUpdatUnitThatIsNotReady(String targetAppVersion) {
        // SQL comparison with NULL is never true, so units whose state column is NULL are left out
        // along with those whose state is SUCCESS.
        final String _sql = "Select * from UpdateUnit where targetAppVersion =? and state!='SUCCESS'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (targetAppVersion == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, targetAppVersion);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
            final int _cursorIndexOfTargetAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "targetAppVersion");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "packageVersion");
            // Sized from the cursor's row count, so the list does not grow while it is filled.
            final List<UpdateUnit> _result = new ArrayList<UpdateUnit>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final UpdateUnit _item;
                final String _tmpPackageName;
                final String _tmpPackageVersion;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                if (_cursor.isNull(_cursorIndexOfPackageVersion)) {
                    _tmpPackageVersion = null;
                } else {
                    _tmpPackageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
                }
                // packageName and packageVersion go through the constructor; the other fields are
                // set afterwards through setters.
                _item = new UpdateUnit(_tmpPackageName,_tmpPackageVersion);
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                _item.setUrl(_tmpUrl);
                final String _tmpMd5;
                if (_cursor.isNull(_cursorIndexOfMd5)) {
                    _tmpMd5 = null;
                } else {
                    _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                }
                _item.setMd5(_tmpMd5);
                final String _tmpTargetAppVersion;
                if (_cursor.isNull(_cursorIndexOfTargetAppVersion)) {
                    _tmpTargetAppVersion = null;
                } else {
                    _tmpTargetAppVersion = _cursor.getString(_cursorIndexOfTargetAppVersion);
                }
                _item.setTargetAppVersion(_tmpTargetAppVersion);
                final State _tmpState;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfState)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfState);
                }
                // The stored string is turned back into State, matching what fromStateToString
                // wrote on insert.
                _tmpState = __converter.fromStringToState(_tmp);
                _item.setState(_tmpState);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Adds to each list in _map the UpdateUnits whose targetAppVersion equals that list's key,
     * changing the caller's lists in place.
     */
    private void __fetchRelationshipUpdateUnitAsUpdateUnit(
            final ArrayMap<String, ArrayList<UpdateUnit>> _map) {
        final Set<String> __mapKeySet = _map.keySet();
        // No keys means no IN clause to build, so nothing is queried.
        if (__mapKeySet.isEmpty()) {
            return;
        }
        // More keys than the bind-parameter limit would overflow one statement, so the map is
        // split and each part handled by a recursive call.
        if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
            // Split into chunks that fit into the bind parameter limit
            ArrayMap<String, ArrayList<UpdateUnit>> _tmpInnerMap = new ArrayMap<String, ArrayList<UpdateUnit>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while(_mapIndex < _limit) {
                // The part maps hold the same list objects as _map, so units the recursive call
                // adds reach the caller's lists.
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                // A full part is sent as soon as it reaches the limit. With twice the limit plus
                // one key, two full parts are sent here and the single leftover key after the
                // loop.
                if(_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
                    __fetchRelationshipUpdateUnitAsUpdateUnit(_tmpInnerMap);
                    _tmpInnerMap = new ArrayMap<String, ArrayList<UpdateUnit>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
                    _tmpIndex = 0;
                }
            }
            // Sends the last, shorter part; if the key count is an exact multiple of the limit,
            // nothing is left to send.
            if(_tmpIndex > 0) {
                __fetchRelationshipUpdateUnitAsUpdateUnit(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `url`,`md5`,`targetAppVersion`,`state`,`packageName`,`packageVersion` FROM `UpdateUnit` WHERE `targetAppVersion` IN (");
        final int _inputSize = __mapKeySet.size();
        // Appends one placeholder per distinct key, so the argument count below equals the key
        // count.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Keys are bound in key-set order to positions 1 through n; a null key is bound as NULL
        // and so matches no row.
        for (String _item : __mapKeySet) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex ++;
        }
        final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
        try {
            // If the result lacks the key column, no row could be matched to a list, so the method
            // returns with the lists unchanged.
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "targetAppVersion");
            if (_itemKeyIndex == -1) {
                return;
            }
            // getColumnIndex returns -1 rather than throwing, and every field below is only read
            // when its column is present.
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndex(_cursor, "url");
            final int _cursorIndexOfMd5 = CursorUtil.getColumnIndex(_cursor, "md5");
            final int _cursorIndexOfTargetAppVersion = CursorUtil.getColumnIndex(_cursor, "targetAppVersion");
            final int _cursorIndexOfState = CursorUtil.getColumnIndex(_cursor, "state");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndex(_cursor, "packageName");
            final int _cursorIndexOfPackageVersion = CursorUtil.getColumnIndex(_cursor, "packageVersion");
            while (_cursor.moveToNext()) {
                final String _tmpKey;
                _tmpKey = _cursor.getString(_itemKeyIndex);
                // The key read from the row picks the list to add to; a row whose key is not in
                // _map is skipped.
                final ArrayList<UpdateUnit> _tmpRelation = _map.get(_tmpKey);
                if (_tmpRelation != null) {
                    final UpdateUnit _item_1;
                    final String _tmpPackageName;
                    // A missing column leaves the constructor argument null.
                    if (_cursorIndexOfPackageName == -1) {
                        _tmpPackageName = null;
                    } else {
                        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                    }
                    final String _tmpPackageVersion;
                    if (_cursorIndexOfPackageVersion == -1) {
                        _tmpPackageVersion = null;
                    } else {
                        _tmpPackageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
                    }
                    _item_1 = new UpdateUnit(_tmpPackageName,_tmpPackageVersion);
                    if (_cursorIndexOfUrl != -1) {
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item_1.setUrl(_tmpUrl);
                    }
                    if (_cursorIndexOfMd5 != -1) {
                        final String _tmpMd5;
                        _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
                        _item_1.setMd5(_tmpMd5);
                    }
                    if (_cursorIndexOfTargetAppVersion != -1) {
                        final String _tmpTargetAppVersion;
                        _tmpTargetAppVersion = _cursor.getString(_cursorIndexOfTargetAppVersion);
                        _item_1.setTargetAppVersion(_tmpTargetAppVersion);
                    }
                    if (_cursorIndexOfState != -1) {
                        final State _tmpState;
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfState);
                        // State text from the row goes through the same converter as the other
                        // read paths.
                        _tmpState = __converter.fromStringToState(_tmp);
                        _item_1.setState(_tmpState);
                    }
                    // Rows are added in cursor order, so several units with the same
                    // targetAppVersion all end up in that key's list.
                    _tmpRelation.add(_item_1);
                }
            }
        } finally {
            _cursor.close();
        }
    }
}
