/*
 * Maps AddFriendMsg to the `AddFriendMsg` SQLite table for DBFlow. It holds column properties for
 * building queries, the SQL text for create, insert, update and delete, the binding of model
 * fields to statement parameters, and the loading of rows from a cursor. time is the primary key,
 * so update, delete and exists all locate a row by the model's time. Inserts ignore key conflicts
 * and updates replace. isRead is stored as an INTEGER 0 or 1.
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

public final class AddFriendMsg_Table extends ModelAdapter<AddFriendMsg> {
  /**
   * These properties are the column handles used in where clauses, such as isRead.eq(false) in
   * AddFriendMsg.
   */
  public static final Property<String> cmd = new Property<String>(AddFriendMsg.class, "cmd");

  public static final Property<String> msg = new Property<String>(AddFriendMsg.class, "msg");

  public static final Property<String> userid = new Property<String>(AddFriendMsg.class, "userid");

  public static final Property<String> nickname = new Property<String>(AddFriendMsg.class, "nickname");

  public static final Property<String> avatar = new Property<String>(AddFriendMsg.class, "avatar");

  public static final Property<String> time = new Property<String>(AddFriendMsg.class, "time");

  public static final Property<Boolean> isRead = new Property<Boolean>(AddFriendMsg.class, "isRead");

  /**
   * Order matches the column order in the insert and update SQL below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cmd,msg,userid,nickname,avatar,time,isRead};

  public AddFriendMsg_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<AddFriendMsg> getModelClass() {
    return AddFriendMsg.class;
  }

  @Override
  public final String getTableName() {
    return "`AddFriendMsg`";
  }

  @Override
  public final AddFriendMsg newInstance() {
    return new AddFriendMsg();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Pairs with "UPDATE OR REPLACE": if the update hits a key conflict, the conflicting row is
    // replaced instead of the statement failing.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Pairs with "INSERT OR IGNORE": inserting a message whose time already exists keeps the
    // existing row and reports no error.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks when absent, so both "cmd" and "`cmd`" match a case. Any other
    // name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch(quoted) {
      case "`cmd`": {
        return cmd;
      }
      case "`msg`": {
        return msg;
      }
      case "`userid`": {
        return userid;
      }
      case "`nickname`": {
        return nickname;
      }
      case "`avatar`": {
        return avatar;
      }
      case "`time`": {
        return time;
      }
      case "`isRead`": {
        return isRead;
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
  public final void bindToInsertValues(ContentValues contentValues, AddFriendMsg model) {
    contentValues.put("`cmd`", model.cmd);
    contentValues.put("`msg`", model.msg);
    contentValues.put("`userid`", model.userid);
    contentValues.put("`nickname`", model.nickname);
    contentValues.put("`avatar`", model.avatar);
    contentValues.put("`time`", model.time);
    // SQLite has no boolean type, so true is written as 1 and false as 0.
    contentValues.put("`isRead`", model.isRead ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement databaseStatement, AddFriendMsg model,
      int start) {
    // Positions follow the column list of getCompiledStatementQuery, shifted by start. With start
    // 0, cmd binds at 1 and isRead at 7.
    databaseStatement.bindStringOrNull(1 + start, model.cmd);
    databaseStatement.bindStringOrNull(2 + start, model.msg);
    databaseStatement.bindStringOrNull(3 + start, model.userid);
    databaseStatement.bindStringOrNull(4 + start, model.nickname);
    databaseStatement.bindStringOrNull(5 + start, model.avatar);
    databaseStatement.bindStringOrNull(6 + start, model.time);
    databaseStatement.bindLong(7 + start, model.isRead ? 1L : 0L);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement databaseStatement,
      AddFriendMsg model) {
    databaseStatement.bindStringOrNull(1, model.cmd);
    databaseStatement.bindStringOrNull(2, model.msg);
    databaseStatement.bindStringOrNull(3, model.userid);
    databaseStatement.bindStringOrNull(4, model.nickname);
    databaseStatement.bindStringOrNull(5, model.avatar);
    databaseStatement.bindStringOrNull(6, model.time);
    databaseStatement.bindLong(7, model.isRead ? 1L : 0L);
    // Position 8 fills the WHERE `time`=? clause with the same value bound at 6. The update
    // therefore targets the row whose key equals the model's current time.
    databaseStatement.bindStringOrNull(8, model.time);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement databaseStatement,
      AddFriendMsg model) {
    // The single parameter of the delete query is the primary key.
    databaseStatement.bindStringOrNull(1, model.time);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `AddFriendMsg`(`cmd`,`msg`,`userid`,`nickname`,`avatar`,`time`,`isRead`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `AddFriendMsg` SET `cmd`=?,`msg`=?,`userid`=?,`nickname`=?,`avatar`=?,`time`=?,`isRead`=? WHERE `time`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `AddFriendMsg` WHERE `time`=?";
  }

  @Override
  public final String getCreationQuery() {
    // PRIMARY KEY(`time`) makes time unique. Combined with INSERT OR IGNORE, a second message with
    // the same time is dropped.
    return "CREATE TABLE IF NOT EXISTS `AddFriendMsg`(`cmd` TEXT, `msg` TEXT, `userid` TEXT, `nickname` TEXT, `avatar` TEXT, `time` TEXT, `isRead` INTEGER, PRIMARY KEY(`time`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, AddFriendMsg model) {
    model.cmd = cursor.getStringOrDefault("cmd");
    model.msg = cursor.getStringOrDefault("msg");
    model.userid = cursor.getStringOrDefault("userid");
    model.nickname = cursor.getStringOrDefault("nickname");
    model.avatar = cursor.getStringOrDefault("avatar");
    model.time = cursor.getStringOrDefault("time");
    // isRead is read by index. If the column is absent (-1) or NULL, it falls back to false,
    // matching the field's initial value.
    final int index_isRead = cursor.getColumnIndex("isRead");
    if(index_isRead != -1 && !cursor.isNull(index_isRead)) {
      model.isRead = cursor.getBoolean(index_isRead);
    } else {
      model.isRead = false;
    }
  }

  @Override
  public final boolean exists(AddFriendMsg model, DatabaseWrapper wrapper) {
    // Counts rows matching the primary-key clause, which here means rows with the model's time.
    return SQLite.selectCountOf()
    .from(AddFriendMsg.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(AddFriendMsg model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key is the single column time, so the clause is one equality.
    clause.and(time.eq(model.time));
    return clause;
  }
}
