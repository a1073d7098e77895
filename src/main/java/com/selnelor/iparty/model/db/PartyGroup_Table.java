/*
 * Maps PartyGroup to the `PartyGroup` SQLite table for DBFlow. It holds the two column properties,
 * the SQL for create, insert, update and delete, parameter binding and cursor loading. groupId is
 * the primary key, so update, delete and exists all find the row by groupId. Inserts ignore a
 * duplicate id and updates replace on conflict.
 */
package com.selnelor.iparty.model.db;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.annotation.ConflictAction;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class PartyGroup_Table extends ModelAdapter<PartyGroup> {
  public static final Property<String> groupId = new Property<String>(PartyGroup.class, "groupId");

  public static final Property<String> groupName = new Property<String>(PartyGroup.class, "groupName");

  /**
   * groupId comes first here and in every statement below, which is the reverse of the field order
   * in PartyGroup.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{groupId,groupName};

  public PartyGroup_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PartyGroup> getModelClass() {
    return PartyGroup.class;
  }

  @Override
  public final String getTableName() {
    return "`PartyGroup`";
  }

  @Override
  public final PartyGroup newInstance() {
    return new PartyGroup();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // With "INSERT OR IGNORE", saving a group whose id already exists keeps the stored name
    // unchanged.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when absent, so "groupId" and "`groupId`" both match. Other
    // names throw.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch(quoted) {
      case "`groupId`": {
        return groupId;
      }
      case "`groupName`": {
        return groupName;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, PartyGroup model) {
    contentValues.put("`groupId`", model.groupId);
    contentValues.put("`groupName`", model.groupName);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, PartyGroup model,
      int start) {
    // With start 0, groupId binds at 1 and groupName at 2, matching the insert column list.
    databaseStatement.bindStringOrNull(1 + start, model.groupId);
    databaseStatement.bindStringOrNull(2 + start, model.groupName);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement, PartyGroup model) {
    databaseStatement.bindStringOrNull(1, model.groupId);
    databaseStatement.bindStringOrNull(2, model.groupName);
    // Position 3 fills WHERE `groupId`=? with the same id bound at 1, so the row is found by the
    // model's current id.
    databaseStatement.bindStringOrNull(3, model.groupId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement, PartyGroup model) {
    // The delete query's single parameter is the primary key groupId.
    databaseStatement.bindStringOrNull(1, model.groupId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `PartyGroup`(`groupId`,`groupName`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `PartyGroup` SET `groupId`=?,`groupName`=? WHERE `groupId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PartyGroup` WHERE `groupId`=?";
  }

  @Override
  public final String getCreationQuery() {
    // groupId is the primary key, so at most one row exists per group id.
    return "CREATE TABLE IF NOT EXISTS `PartyGroup`(`groupId` TEXT, `groupName` TEXT, PRIMARY KEY(`groupId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PartyGroup model) {
    // Both columns are text and are read by name.
    model.groupId = cursor.getStringOrDefault("groupId");
    model.groupName = cursor.getStringOrDefault("groupName");
  }

  @Override
  public final boolean exists(PartyGroup model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause, which here means rows with the model's groupId.
    return SQLite.selectCountOf()
    .from(PartyGroup.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PartyGroup model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single column groupId, so the clause is one equality.
    clause.and(groupId.eq(model.groupId));
    return clause;
  }
}
