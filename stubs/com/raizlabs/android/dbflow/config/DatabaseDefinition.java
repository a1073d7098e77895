// Stand-in for DBFlow's DatabaseDefinition: one SQLite database, its table adapters and migrations.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseDefinition {
    private final Class<?> databaseClass;
    private final String name;
    private final int version;
    final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private final TreeMap<Integer, List<Migration>> migrations = new TreeMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    protected DatabaseDefinition(Class<?> databaseClass, String name, int version) {
        this.databaseClass = databaseClass;
        this.name = name;
        this.version = version;
    }

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
    }

    protected void addMigration(int version, Migration migration) {
        if (!migrations.containsKey(version)) migrations.put(version, new ArrayList<Migration>());
        migrations.get(version).add(migration);
    }

    public Class<?> getAssociatedDatabaseClassFile() {
        return databaseClass;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            if (FlowManager.context == null) throw new IllegalStateException("FlowManager.init was not called");
            helper = new SQLiteOpenHelper(FlowManager.context, name + ".db", null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // A new database gets only its tables here, with no migrations run, unlike
                    // DBFlow, whose helper also runs the migrations up to the current version when
                    // it creates the database.
                    createTables(new DatabaseWrapper(db));
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    DatabaseWrapper w = new DatabaseWrapper(db);
                    createTables(w);
                    for (Map.Entry<Integer, List<Migration>> e : migrations.subMap(oldVersion, false, newVersion, true).entrySet()) {
                        for (Migration m : e.getValue()) {
                            m.onPreMigrate();
                            m.migrate(w);
                            m.onPostMigrate();
                        }
                    }
                }
            };
            wrapper = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return wrapper;
    }

    private void createTables(DatabaseWrapper w) {
        for (ModelAdapter<?> a : adapters) w.execSQL(a.getCreationQuery());
    }

    synchronized void close() {
        if (helper != null) helper.close();
        helper = null;
        wrapper = null;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
