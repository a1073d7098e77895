// Stand-in for DBFlow's FlowManager (database registry, backed by android.database.sqlite).
// Registration API: the app holds class HOLDER, a DatabaseDefinition subclass with a public no-arg
// constructor that calls super(databaseClass, name, version), then addModelAdapter(new X_Table(this))
// for each table and addMigration(version, migration) for each migration. init() instantiates it;
// the database file "<name>.db" opens on first use (tables from the adapters' creation queries;
// on upgrade, migrations with oldVersion < version <= newVersion run in version order).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    public static final String HOLDER = "com.selnelor.iparty.model.AppDatabaseHolder";

    static Context context;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig config) {
        context = config.context;
        for (DatabaseDefinition d : databases.values()) d.close();
        databases.clear();
        adapters.clear();
        try {
            DatabaseDefinition d = (DatabaseDefinition) Class.forName(HOLDER).newInstance();
            databases.put(d.getAssociatedDatabaseClassFile(), d);
            for (ModelAdapter<?> a : d.adapters) adapters.put(a.getModelClass(), a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No database holder " + HOLDER, e);
        }
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition d = databases.get(databaseClass);
        if (d == null) throw new IllegalStateException("Database " + databaseClass.getName() + " not registered; call FlowManager.init first");
        return d;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> a = (ModelAdapter<T>) adapters.get(modelClass);
        if (a == null) throw new IllegalStateException("Table " + modelClass.getName() + " not registered; call FlowManager.init first");
        return a;
    }
}
