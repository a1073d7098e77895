/*
 * Maps PartyNotifyMsg objects to and from the SQLite table PartyNotifyMsg as a DBFlow
 * ModelAdapter. It supplies the typed column properties used to build queries, the SQL for create,
 * insert, update and delete, and the code that binds a model's fields into those statements and
 * reads a cursor row back into a model. The column order partyid, cmd, time, name, isNew is shared
 * by ALL_COLUMN_PROPERTIES, the insert and update SQL and the bind methods, so the placeholder
 * positions line up only while all of them agree. partyid is the primary key, and update, delete,
 * exists and getPrimaryConditionClause all match on it.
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

/**
 * 活动通知信息
 */
public final class PartyNotifyMsg_Table extends ModelAdapter<PartyNotifyMsg> {
  /**
   * Primary-key column; every WHERE clause in this adapter matches on it.
   */
  public static final Property<String> partyid = new Property<String>(PartyNotifyMsg.class, "partyid");

  public static final Property<String> cmd = new Property<String>(PartyNotifyMsg.class, "cmd");

  public static final Property<String> time = new Property<String>(PartyNotifyMsg.class, "time");

  public static final Property<String> name = new Property<String>(PartyNotifyMsg.class, "name");

  /**
   * Stored as INTEGER 1 or 0 because SQLite has no boolean column type; the bind and load methods
   * do the conversion.
   */
  public static final Property<Boolean> isNew = new Property<Boolean>(PartyNotifyMsg.class, "isNew");

  /**
   * Same order as the columns in the insert and update SQL, which the positional binds rely on.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{partyid,cmd,time,name,isNew};

  public PartyNotifyMsg_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<PartyNotifyMsg> getModelClass() {
    return PartyNotifyMsg.class;
  }

  @Override
  public final String getTableName() {
    return "`PartyNotifyMsg`";
  }

  @Override
  public final PartyNotifyMsg newInstance() {
    return new PartyNotifyMsg();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Goes with the UPDATE OR REPLACE text: an update whose new partyid collides with another row
    // replaces that row instead of failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Goes with INSERT OR IGNORE: inserting a partyid that already exists leaves the stored row as
    // it was and raises no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The name is quoted first, so both partyid and `partyid` find the same property; any other
    // name, such as another table's column, throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`partyid`": {
        return partyid;
      }
      case "`cmd`": {
        return cmd;
      }
      case "`time`": {
        return time;
      }
      case "`name`": {
        return name;
      }
      case "`isNew`": {
        return isNew;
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
  public final void bindToInsertValues(ContentValues values, PartyNotifyMsg model) {
    values.put("`partyid`", model.partyid);
    values.put("`cmd`", model.cmd);
    values.put("`time`", model.time);
    values.put("`name`", model.name);
    // true is stored as 1 and false as 0.
    int isNew = model.isNew ? 1 : 0;
    values.put("`isNew`", isNew);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, PartyNotifyMsg model,
      int start) {
    // start shifts every index so this row's values can follow other bound values in one
    // statement; with start 0 they fill positions 1 to 5 of the insert query.
    statement.bindStringOrNull(1 + start, model.partyid);
    statement.bindStringOrNull(2 + start, model.cmd);
    statement.bindStringOrNull(3 + start, model.time);
    statement.bindStringOrNull(4 + start, model.name);
    int isNew = model.isNew ? 1 : 0;
    statement.bindLong(5 + start, isNew);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, PartyNotifyMsg model) {
    statement.bindStringOrNull(1, model.partyid);
    statement.bindStringOrNull(2, model.cmd);
    statement.bindStringOrNull(3, model.time);
    statement.bindStringOrNull(4, model.name);
    int isNew = model.isNew ? 1 : 0;
    statement.bindLong(5, isNew);
    // Position 6 is the WHERE partyid=? of the update query, so the row is found by the model's
    // current partyid while the SET part writes that same value back.
    statement.bindStringOrNull(6, model.partyid);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, PartyNotifyMsg model) {
    statement.bindStringOrNull(1, model.partyid);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `PartyNotifyMsg`(`partyid`,`cmd`,`time`,`name`,`isNew`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `PartyNotifyMsg` SET `partyid`=?,`cmd`=?,`time`=?,`name`=?,`isNew`=? WHERE `partyid`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `PartyNotifyMsg` WHERE `partyid`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `PartyNotifyMsg`(`partyid` TEXT, `cmd` TEXT, `time` TEXT, `name` TEXT, `isNew` INTEGER, PRIMARY KEY(`partyid`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, PartyNotifyMsg model) {
    model.partyid = cursor.getStringOrDefault("partyid");
    model.cmd = cursor.getStringOrDefault("cmd");
    model.time = cursor.getStringOrDefault("time");
    model.name = cursor.getStringOrDefault("name");
    // getColumnIndex gives -1 when the cursor lacks an isNew column; that case and a stored NULL
    // both load as false, otherwise the value is read through getBoolean.
    int index_isNew = cursor.getColumnIndex("isNew");
    if(index_isNew != -1 && !cursor.isNull(index_isNew)) {
      model.isNew = cursor.getBoolean(index_isNew);
    } else {
      model.isNew = false;
    }
  }

  @Override
  public final boolean exists(PartyNotifyMsg model, DatabaseWrapper wrapper) {
    // Runs a count query restricted to this model's partyid; hasData is true when a matching row
    // is found.
    return SQLite.selectCountOf()
    .from(PartyNotifyMsg.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(PartyNotifyMsg model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(partyid.eq(model.partyid));
    return clause;
  }
}
