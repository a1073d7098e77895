// Stand-in for DBFlow's ModelAdapter: the generated X_Table classes supply SQL, binders and loaders.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract T newInstance();

    public abstract ConflictAction getUpdateOnConflictAction();

    public abstract ConflictAction getInsertOnConflictAction();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    /** Updates the row with the model's key if one exists, else inserts it (as DBFlow's save). */
    public boolean save(T model) {
        DatabaseWrapper db = databaseDefinition.getWritableDatabase();
        return exists(model, db) && update(model, db) || insert(model, db) > -1;
    }

    private boolean update(T model, DatabaseWrapper db) {
        try (DatabaseStatement s = db.compileStatement(getUpdateStatementQuery())) {
            bindToUpdateStatement(s, model);
            // No model-change notification is sent after an update here, unlike DBFlow's save.
            return s.executeUpdateDelete() != 0;
        }
    }

    private long insert(T model, DatabaseWrapper db) {
        try (DatabaseStatement s = db.compileStatement(getCompiledStatementQuery())) {
            bindToInsertStatement(s, model, 0);
            // The new row id is only returned. Unlike DBFlow's insert, it is not written back into
            // the model's auto-increment field, and no change notification goes out.
            return s.executeInsert();
        }
    }
}
