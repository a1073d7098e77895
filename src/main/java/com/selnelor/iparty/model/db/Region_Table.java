/*
 * Maps Region objects to and from the SQLite table Region as a DBFlow ModelAdapter, giving the
 * typed columns used in queries, the SQL text for each operation, and the binding and
 * cursor-loading code. The columns cityId, cityName, parent, level, pinyin keep one order across
 * ALL_COLUMN_PROPERTIES, the SQL and the bind methods. cityId is the INTEGER primary key that
 * update, delete and exists match on. The three int fields are bound with bindLong and can never
 * be bound as NULL, while the two strings may be.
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

public final class Region_Table extends ModelAdapter<Region> {
  /**
   * Primary key; Region.loadByCity uses cityName from this class for its filter.
   */
  public static final Property<Integer> cityId = new Property<Integer>(Region.class, "cityId");

  public static final Property<String> cityName = new Property<String>(Region.class, "cityName");

  public static final Property<Integer> parent = new Property<Integer>(Region.class, "parent");

  public static final Property<Integer> level = new Property<Integer>(Region.class, "level");

  public static final Property<String> pinyin = new Property<String>(Region.class, "pinyin");

  /**
   * Same order as the insert and update SQL, which the positional binds assume.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{cityId,cityName,parent,level,pinyin};

  public Region_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Region> getModelClass() {
    return Region.class;
  }

  @Override
  public final String getTableName() {
    return "`Region`";
  }

  @Override
  public final Region newInstance() {
    return new Region();
  }

  @Override
  public final ConflictAction getUpdateOnConflictAction() {
    // Paired with UPDATE OR REPLACE: changing cityId to one another row already has replaces that
    // row.
    return ConflictAction.REPLACE;
  }

  @Override
  public final ConflictAction getInsertOnConflictAction() {
    // Paired with INSERT OR IGNORE: a second insert with an existing cityId is dropped silently.
    return ConflictAction.IGNORE;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets callers pass cityId or `cityId`; any name not listed throws
    // IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`cityId`": {
        return cityId;
      }
      case "`cityName`": {
        return cityName;
      }
      case "`parent`": {
        return parent;
      }
      case "`level`": {
        return level;
      }
      case "`pinyin`": {
        return pinyin;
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
  public final void bindToInsertValues(ContentValues values, Region model) {
    values.put("`cityId`", model.cityId);
    values.put("`cityName`", model.cityName);
    values.put("`parent`", model.parent);
    values.put("`level`", model.level);
    values.put("`pinyin`", model.pinyin);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Region model, int start) {
    // start offsets each position; with start 0 the five values fill placeholders 1 to 5 of the
    // insert query.
    statement.bindLong(1 + start, model.cityId);
    statement.bindStringOrNull(2 + start, model.cityName);
    statement.bindLong(3 + start, model.parent);
    statement.bindLong(4 + start, model.level);
    statement.bindStringOrNull(5 + start, model.pinyin);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Region model) {
    statement.bindLong(1, model.cityId);
    statement.bindStringOrNull(2, model.cityName);
    statement.bindLong(3, model.parent);
    statement.bindLong(4, model.level);
    statement.bindStringOrNull(5, model.pinyin);
    // Fills the WHERE cityId=? placeholder, so the update targets the row holding the model's
    // current cityId.
    statement.bindLong(6, model.cityId);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Region model) {
    statement.bindLong(1, model.cityId);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT OR IGNORE INTO `Region`(`cityId`,`cityName`,`parent`,`level`,`pinyin`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE OR REPLACE `Region` SET `cityId`=?,`cityName`=?,`parent`=?,`level`=?,`pinyin`=? WHERE `cityId`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Region` WHERE `cityId`=?";
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Region`(`cityId` INTEGER, `cityName` TEXT, `parent` INTEGER, `level` INTEGER, `pinyin` TEXT, PRIMARY KEY(`cityId`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Region model) {
    // Columns are looked up by name, so the order of the cursor's columns does not matter.
    model.cityId = cursor.getIntOrDefault("cityId");
    model.cityName = cursor.getStringOrDefault("cityName");
    model.parent = cursor.getIntOrDefault("parent");
    model.level = cursor.getIntOrDefault("level");
    model.pinyin = cursor.getStringOrDefault("pinyin");
  }

  @Override
  public final boolean exists(Region model, DatabaseWrapper wrapper) {
    // Counts rows with this model's cityId; hasData reports whether a match exists.
    return SQLite.selectCountOf()
    .from(Region.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Region model) {
    OperatorGroup clause = OperatorGroup.clause();
    // One equality on the key column, shared by exists and other lookups by primary key.
    clause.and(cityId.eq(model.cityId));
    return clause;
  }
}
