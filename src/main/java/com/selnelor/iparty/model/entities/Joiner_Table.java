/*
 * Maps Joiner to the SQLite table `Joiner` for DBFlow. Static Property objects name the six
 * columns, the bind methods copy fields into prepared statements whose placeholders follow the SQL
 * strings below, and loadFromCursor copies a row back. The column order userid, nickname, avatar,
 * career, sex, uncertain is shared by ALL_COLUMN_PROPERTIES, the insert binding and the INSERT and
 * UPDATE statements, so a new column must be added to all of them together. Rows are identified by
 * userid alone.
 */
package com.selnelor.iparty.model.entities;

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

public final class Joiner_Table extends ModelAdapter<Joiner> {
    public static final Property<String> userid = new Property<>(Joiner.class, "userid");
    public static final Property<String> nickname = new Property<>(Joiner.class, "nickname");
    public static final Property<String> avatar = new Property<>(Joiner.class, "avatar");
    public static final Property<String> career = new Property<>(Joiner.class, "career");
    public static final Property<Integer> sex = new Property<>(Joiner.class, "sex");
    public static final Property<Integer> uncertain = new Property<>(Joiner.class, "uncertain");
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userid, nickname, avatar, career, sex, uncertain};

    public final Class<Joiner> getModelClass() {
        return Joiner.class;
    }

    public final String getTableName() {
        return "`Joiner`";
    }

    public Joiner_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final Joiner newInstance() {
        return new Joiner();
    }

    /**
     * Updates use REPLACE on conflict while inserts use IGNORE, matching the UPDATE OR REPLACE and
     * INSERT OR IGNORE statements. Inserting a Joiner whose userid is already stored therefore
     * leaves the old row unchanged.
     */
    public final ConflictAction getUpdateOnConflictAction() {
        return ConflictAction.REPLACE;
    }

    public final ConflictAction getInsertOnConflictAction() {
        return ConflictAction.IGNORE;
    }

    public final Property getProperty(String str) {
        // The name is passed through quoteIfNeeded before it is matched against the
        // backtick-quoted labels. Any other column name throws IllegalArgumentException rather
        // than returning null.
        switch (QueryBuilder.quoteIfNeeded(str)) {
            case "`userid`":
                return userid;
            case "`nickname`":
                return nickname;
            case "`avatar`":
                return avatar;
            case "`career`":
                return career;
            case "`sex`":
                return sex;
            case "`uncertain`":
                return uncertain;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final void bindToInsertValues(ContentValues contentValues, Joiner joiner) {
        contentValues.put("`userid`", joiner.userid);
        contentValues.put("`nickname`", joiner.nickname);
        contentValues.put("`avatar`", joiner.avatar);
        contentValues.put("`career`", joiner.career);
        contentValues.put("`sex`", Integer.valueOf(joiner.sex));
        contentValues.put("`uncertain`", Integer.valueOf(joiner.uncertain));
    }

    /**
     * i is the offset of the first placeholder, so with i = 0 userid binds to 1 and uncertain to
     * 6, filling the six ? in the compiled insert query. The int fields are widened to long.
     */
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Joiner joiner, int i) {
        databaseStatement.bindStringOrNull(i + 1, joiner.userid);
        databaseStatement.bindStringOrNull(i + 2, joiner.nickname);
        databaseStatement.bindStringOrNull(i + 3, joiner.avatar);
        databaseStatement.bindStringOrNull(i + 4, joiner.career);
        databaseStatement.bindLong(i + 5, joiner.sex);
        databaseStatement.bindLong(i + 6, joiner.uncertain);
    }

    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Joiner joiner) {
        databaseStatement.bindStringOrNull(1, joiner.userid);
        databaseStatement.bindStringOrNull(2, joiner.nickname);
        databaseStatement.bindStringOrNull(3, joiner.avatar);
        databaseStatement.bindStringOrNull(4, joiner.career);
        databaseStatement.bindLong(5, joiner.sex);
        databaseStatement.bindLong(6, joiner.uncertain);
        // The seventh placeholder is the WHERE userid, bound from the same field as the SET
        // userid. The update therefore matches the row whose key equals the current userid and
        // cannot move a row to a new key.
        databaseStatement.bindStringOrNull(7, joiner.userid);
    }

    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Joiner joiner) {
        // Only the key is bound, matching the single placeholder in the delete query.
        databaseStatement.bindStringOrNull(1, joiner.userid);
    }

    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `Joiner`(`userid`,`nickname`,`avatar`,`career`,`sex`,`uncertain`) VALUES (?,?,?,?,?,?)";
    }

    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `Joiner` SET `userid`=?,`nickname`=?,`avatar`=?,`career`=?,`sex`=?,`uncertain`=? WHERE `userid`=?";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Joiner` WHERE `userid`=?";
    }

    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Joiner`(`userid` TEXT, `nickname` TEXT, `avatar` TEXT, `career` TEXT, `sex` INTEGER, `uncertain` INTEGER, PRIMARY KEY(`userid`))";
    }

    public final void loadFromCursor(FlowCursor flowCursor, Joiner joiner) {
        // Columns are looked up by name, so the cursor's column order does not matter here.
        joiner.userid = flowCursor.getStringOrDefault("userid");
        joiner.nickname = flowCursor.getStringOrDefault("nickname");
        joiner.avatar = flowCursor.getStringOrDefault("avatar");
        joiner.career = flowCursor.getStringOrDefault("career");
        joiner.sex = flowCursor.getIntOrDefault("sex");
        joiner.uncertain = flowCursor.getIntOrDefault("uncertain");
    }

    public final boolean exists(Joiner joiner, DatabaseWrapper databaseWrapper) {
        // Runs a count query restricted by getPrimaryConditionClause, so only userid takes part in
        // the existence check and the other fields are ignored.
        return SQLite.selectCountOf(new IProperty[0]).from(Joiner.class).where(getPrimaryConditionClause(joiner)).hasData(databaseWrapper);
    }

    public final OperatorGroup getPrimaryConditionClause(Joiner joiner) {
        OperatorGroup clause = OperatorGroup.clause();
        // The condition uses only userid, the table's single primary key column.
        clause.and(userid.eq(joiner.userid));
        return clause;
    }
}
