/*
 * Maps the User entity to the SQLite `User` table for the DBFlow ModelAdapter. It supplies the
 * table's SQL text, binds model fields into the insert, update and delete statements, and reads
 * rows back into User objects. The static Property fields name each column for query building, and
 * getProperty resolves a column name back to one of them. Every statement and binding uses one
 * fixed column order, userid first and school last, so the placeholder positions in the bind
 * methods line up with the column lists in the query strings. Rows are keyed by userid, and the
 * update, delete, exists and condition paths all match on it.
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

public final class User_Table extends ModelAdapter<User> {
    /**
     * Each Property names one column for typed queries such as userid.eq(...). The generic type
     * follows the column's stored type: String for TEXT, and Integer for height and cityId.
     */
    public final static Property<String> userid = new Property<String>(User.class, "userid");
    public final static Property<String> phone = new Property<String>(User.class, "phone");
    public final static Property<String> password = new Property<String>(User.class, "password");
    public final static Property<String> nickname = new Property<String>(User.class, "nickname");
    public final static Property<String> avatar = new Property<String>(User.class, "avatar");
    public final static Property<String> sex = new Property<String>(User.class, "sex");
    public final static Property<Integer> height = new Property<Integer>(User.class, "height");
    public final static Property<String> birth = new Property<String>(User.class, "birth");
    public final static Property<Integer> cityId = new Property<Integer>(User.class, "cityId");
    public final static Property<String> city = new Property<String>(User.class, "city");
    public final static Property<String> career = new Property<String>(User.class, "career");
    public final static Property<String> company = new Property<String>(User.class, "company");
    public final static Property<String> message = new Property<String>(User.class, "message");
    public final static Property<String> impasswd = new Property<String>(User.class, "impasswd");
    public final static Property<String> zodiac = new Property<String>(User.class, "zodiac");
    public final static Property<String> hometown = new Property<String>(User.class, "hometown");
    public final static Property<String> education = new Property<String>(User.class, "education");
    public final static Property<String> school = new Property<String>(User.class, "school");

    /**
     * Same order as the column list in getCompiledStatementQuery and the bind positions in
     * bindToInsertStatement. Reordering one without the others would bind values to the wrong
     * columns.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{userid, phone, password, nickname, avatar, sex, height, birth, cityId, city, career, company, message, impasswd, zodiac, hometown, education, school};

    public User_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public final String getTableName() {
        return "`User`";
    }

    @Override
    public final User newInstance() {
        return new User();
    }

    @Override
    public final ConflictAction getUpdateOnConflictAction() {
        // REPLACE matches the "UPDATE OR REPLACE" in getUpdateStatementQuery. An update that
        // collides with another row's primary key removes that row instead of failing.
        return ConflictAction.REPLACE;
    }

    @Override
    public final ConflictAction getInsertOnConflictAction() {
        // IGNORE matches the "INSERT OR IGNORE" in getCompiledStatementQuery. Inserting a User
        // whose userid already exists leaves the stored row unchanged and raises no error.
        return ConflictAction.IGNORE;
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks only when the name lacks them, so both "phone" and
        // "`phone`" reach the "`phone`" case below.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`userid`": {
                return userid;
            }
            case "`phone`": {
                return phone;
            }
            case "`password`": {
                return password;
            }
            case "`nickname`": {
                return nickname;
            }
            case "`avatar`": {
                return avatar;
            }
            case "`sex`": {
                return sex;
            }
            case "`height`": {
                return height;
            }
            case "`birth`": {
                return birth;
            }
            case "`cityId`": {
                return cityId;
            }
            case "`city`": {
                return city;
            }
            case "`career`": {
                return career;
            }
            case "`company`": {
                return company;
            }
            case "`message`": {
                return message;
            }
            case "`impasswd`": {
                return impasswd;
            }
            case "`zodiac`": {
                return zodiac;
            }
            case "`hometown`": {
                return hometown;
            }
            case "`education`": {
                return education;
            }
            case "`school`": {
                return school;
            }
            default:
                // Any name that is not one of the eighteen columns ends here, including a column
                // name written in a different letter case, because the switch compares strings
                // exactly.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, com.selnelor.iparty.model.db.User model) {
        // Keys carry the same backticks as the table's SQL, so each value lands in its quoted
        // column.
        values.put("`userid`", model.userid);
        values.put("`phone`", model.phone);
        values.put("`password`", model.password);
        values.put("`nickname`", model.nickname);
        values.put("`avatar`", model.avatar);
        values.put("`sex`", model.sex);
        values.put("`height`", model.height);
        values.put("`birth`", model.birth);
        values.put("`cityId`", model.cityId);
        values.put("`city`", model.city);
        values.put("`career`", model.career);
        values.put("`company`", model.company);
        values.put("`message`", model.message);
        values.put("`impasswd`", model.impasswd);
        values.put("`zodiac`", model.zodiac);
        values.put("`hometown`", model.hometown);
        values.put("`education`", model.education);
        values.put("`school`", model.school);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, com.selnelor.iparty.model.db.User model, int start) {
        // Positions are offset by start so these values can follow other bound arguments. With
        // start 0, userid takes position 1 and school position 18, matching the column list in
        // getCompiledStatementQuery.
        statement.bindStringOrNull(1 + start, model.userid);
        statement.bindStringOrNull(2 + start, model.phone);
        statement.bindStringOrNull(3 + start, model.password);
        statement.bindStringOrNull(4 + start, model.nickname);
        statement.bindStringOrNull(5 + start, model.avatar);
        statement.bindStringOrNull(6 + start, model.sex);
        // height and cityId are ints, bound as longs to fill the INTEGER columns.
        statement.bindLong(7 + start, model.height);
        statement.bindStringOrNull(8 + start, model.birth);
        statement.bindLong(9 + start, model.cityId);
        statement.bindStringOrNull(10 + start, model.city);
        statement.bindStringOrNull(11 + start, model.career);
        statement.bindStringOrNull(12 + start, model.company);
        statement.bindStringOrNull(13 + start, model.message);
        statement.bindStringOrNull(14 + start, model.impasswd);
        statement.bindStringOrNull(15 + start, model.zodiac);
        statement.bindStringOrNull(16 + start, model.hometown);
        statement.bindStringOrNull(17 + start, model.education);
        statement.bindStringOrNull(18 + start, model.school);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, com.selnelor.iparty.model.db.User model) {
        // Positions 1 to 18 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindStringOrNull(1, model.userid);
        statement.bindStringOrNull(2, model.phone);
        statement.bindStringOrNull(3, model.password);
        statement.bindStringOrNull(4, model.nickname);
        statement.bindStringOrNull(5, model.avatar);
        statement.bindStringOrNull(6, model.sex);
        statement.bindLong(7, model.height);
        statement.bindStringOrNull(8, model.birth);
        statement.bindLong(9, model.cityId);
        statement.bindStringOrNull(10, model.city);
        statement.bindStringOrNull(11, model.career);
        statement.bindStringOrNull(12, model.company);
        statement.bindStringOrNull(13, model.message);
        statement.bindStringOrNull(14, model.impasswd);
        statement.bindStringOrNull(15, model.zodiac);
        statement.bindStringOrNull(16, model.hometown);
        statement.bindStringOrNull(17, model.education);
        statement.bindStringOrNull(18, model.school);
        // Position 19 is the WHERE `userid`=? placeholder. It takes the model's own userid, so the
        // update targets the row with that key, and the SET writes the same value back into
        // userid.
        statement.bindStringOrNull(19, model.userid);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, User model) {
        // Binds the single placeholder in getDeleteStatementQuery, so the delete removes only the
        // row whose userid matches.
        statement.bindStringOrNull(1, model.userid);
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT OR IGNORE INTO `User`(`userid`,`phone`,`password`,`nickname`,`avatar`,`sex`,`height`,`birth`,`cityId`,`city`,`career`,`company`,`message`,`impasswd`,`zodiac`,`hometown`,`education`,`school`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE OR REPLACE `User` SET `userid`=?,`phone`=?,`password`=?,`nickname`=?,`avatar`=?,`sex`=?,`height`=?,`birth`=?,`cityId`=?,`city`=?,`career`=?,`company`=?,`message`=?,`impasswd`=?,`zodiac`=?,`hometown`=?,`education`=?,`school`=? WHERE `userid`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `User` WHERE `userid`=?";
    }

    @Override
    public final String getCreationQuery() {
        // userid is the only primary key column, and the other seventeen columns carry no
        // constraints or defaults. IF NOT EXISTS keeps a repeated call from failing once the table
        // exists.
        return "CREATE TABLE IF NOT EXISTS `User`(`userid` TEXT, `phone` TEXT, `password` TEXT, `nickname` TEXT, `avatar` TEXT, `sex` TEXT, `height` INTEGER, `birth` TEXT, `cityId` INTEGER, `city` TEXT, `career` TEXT, `company` TEXT, `message` TEXT, `impasswd` TEXT, `zodiac` TEXT, `hometown` TEXT, `education` TEXT, `school` TEXT, PRIMARY KEY(`userid`))";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, User model) {
        // Each column is read by name rather than by position, so the cursor's column order need
        // not match the table's. A missing or NULL column falls back to the cursor's default
        // instead of throwing.
        model.userid = cursor.getStringOrDefault("userid");
        model.phone = cursor.getStringOrDefault("phone");
        model.password = cursor.getStringOrDefault("password");
        model.nickname = cursor.getStringOrDefault("nickname");
        model.avatar = cursor.getStringOrDefault("avatar");
        model.sex = cursor.getStringOrDefault("sex");
        model.height = cursor.getIntOrDefault("height");
        model.birth = cursor.getStringOrDefault("birth");
        model.cityId = cursor.getIntOrDefault("cityId");
        model.city = cursor.getStringOrDefault("city");
        model.career = cursor.getStringOrDefault("career");
        model.company = cursor.getStringOrDefault("company");
        model.message = cursor.getStringOrDefault("message");
        model.impasswd = cursor.getStringOrDefault("impasswd");
        model.zodiac = cursor.getStringOrDefault("zodiac");
        model.hometown = cursor.getStringOrDefault("hometown");
        model.education = cursor.getStringOrDefault("education");
        model.school = cursor.getStringOrDefault("school");
    }

    @Override
    public final boolean exists(com.selnelor.iparty.model.db.User model, DatabaseWrapper wrapper) {
        // Runs a count query over rows matching the model's userid; hasData turns that result into
        // the boolean returned here.
        return SQLite.selectCountOf()
                .from(User.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(com.selnelor.iparty.model.db.User model) {
        // Builds the clause `userid` = model.userid, which exists uses as the row match for this
        // model.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(userid.eq(model.userid));
        return clause;
    }
}
