/*
 * Maps RecentSearch objects to rows of the `RecentSearch` SQLite table and back, as a DBFlow
 * ModelAdapter. It supplies the SQL text for create, insert, update and delete. Its bind methods
 * copy model fields into those statements' ? placeholders by position, and loadFromCursor copies a
 * row's columns back into a model by name. The id column is the autoincrementing primary key: the
 * plain insert leaves it out so SQLite assigns it, updateAutoIncrement writes the new key into the
 * model, and update, delete and exists all find the row by id. Each bind method's placeholder
 * order must match the column order of its paired query string.
 */
package aani.com.travelmitra.DBFlow;

import android.content.ContentValues;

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

public final class RecentSearch_Table extends ModelAdapter<RecentSearch> {

  /**
   * Primary Key table, AutoIncrement=true
   */
  public static final Property<Integer> id = new Property<Integer>(RecentSearch.class, "id");

  public static final Property<String> origin = new Property<String>(RecentSearch.class, "origin");

  public static final Property<String> originId = new Property<String>(RecentSearch.class, "originId");

  public static final Property<String> destination = new Property<String>(RecentSearch.class, "destination");

  public static final Property<String> destinationId = new Property<String>(RecentSearch.class, "destinationId");

  public static final Property<String> outbound = new Property<String>(RecentSearch.class, "outbound");

  public static final Property<String> inbound = new Property<String>(RecentSearch.class, "inbound");

  /**
   * Same order as the columns in the creation and compiled insert queries; getAllColumnProperties
   * hands out this one shared array.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,origin,originId,destination,destinationId,outbound,inbound};

  public RecentSearch_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecentSearch> getModelClass() {
    return RecentSearch.class;
  }

  @Override
  public final RecentSearch newInstance() {
    return new RecentSearch();
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps a bare name in backticks, so "origin" and "`origin`" both reach the same
    // case; matching is case-sensitive, so "Origin" or any unknown name falls to the exception.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`origin`": {
        return origin;
      }
      case "`originId`": {
        return originId;
      }
      case "`destination`": {
        return destination;
      }
      case "`destinationId`": {
        return destinationId;
      }
      case "`outbound`": {
        return outbound;
      }
      case "`inbound`": {
        return inbound;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(RecentSearch model, Number id) {
    // Receives the key SQLite assigned on insert; intValue narrows it, so a value past
    // Integer.MAX_VALUE such as 2147483648 would be stored as -2147483648.
    model. id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(RecentSearch model) {
    return model. id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecentSearch model) {
     // Keys carry the same backticks as the SQL text; a null field is put as a NULL value, and id
     // is left out so the database assigns it.
     values.put("`origin`", model. origin != null ? model. origin : null);
     values.put("`originId`", model. originId != null ? model. originId : null);
     values.put("`destination`", model. destination != null ? model. destination : null);
     values.put("`destinationId`", model. destinationId != null ? model. destinationId : null);
     values.put("`outbound`", model. outbound != null ? model. outbound : null);
     values.put("`inbound`", model. inbound != null ? model. inbound : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, RecentSearch model) {
     // Puts id first and then the six insert columns, giving all seven columns for writes that
     // include the key.
     values.put("`id`", model. id);
     bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, RecentSearch model,
      int start) {
     // Positions are offset by start: with start 0, for the six-placeholder insert query, origin
     // binds to 1 and inbound to 6; bindToStatement passes 1, shifting them to 2 through 7 behind
     // id.
     sqLiteStatement.bindStringOrNull(1 + start, model. origin != null ? model. origin : null);
     sqLiteStatement.bindStringOrNull(2 + start, model. originId != null ? model. originId : null);
     sqLiteStatement.bindStringOrNull(3 + start, model. destination != null ? model. destination : null);
     sqLiteStatement.bindStringOrNull(4 + start, model. destinationId != null ? model. destinationId : null);
     sqLiteStatement.bindStringOrNull(5 + start, model. outbound != null ? model. outbound : null);
     sqLiteStatement.bindStringOrNull(6 + start, model. inbound != null ? model. inbound : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, RecentSearch model) {
     // Fills the seven placeholders of the compiled query, with id at position 1 and the text
     // columns after it.
     sqLiteStatement.bindLong(1, model. id);
     bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, RecentSearch model) {
     // The update query has eight placeholders, seven SET values with id first and then the WHERE
     // id, so the same id is bound at 1 and at 8 and the row keeps its key.
     sqLiteStatement.bindLong(1, model. id);
     sqLiteStatement.bindStringOrNull(1 + 1, model. origin != null ? model. origin : null);
     sqLiteStatement.bindStringOrNull(2 + 1, model. originId != null ? model. originId : null);
     sqLiteStatement.bindStringOrNull(3 + 1, model. destination != null ? model. destination : null);
     sqLiteStatement.bindStringOrNull(4 + 1, model. destinationId != null ? model. destinationId : null);
     sqLiteStatement.bindStringOrNull(5 + 1, model. outbound != null ? model. outbound : null);
     sqLiteStatement.bindStringOrNull(6 + 1, model. inbound != null ? model. inbound : null);
     sqLiteStatement.bindLong(7 + 1, model. id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, RecentSearch model) {
     // The delete query's only placeholder is the WHERE id.
     sqLiteStatement.bindLong(1, model. id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecentSearch model) {
    // Columns are looked up by name, so their order in the cursor does not matter; a missing or
    // NULL id reads as 0 and a missing or NULL text column as null.
    model. id = cursor.getIntOrDefault("id");
    model. origin = cursor.getStringOrDefault("origin");
    model. originId = cursor.getStringOrDefault("originId");
    model. destination = cursor.getStringOrDefault("destination");
    model. destinationId = cursor.getStringOrDefault("destinationId");
    model. outbound = cursor.getStringOrDefault("outbound");
    model. inbound = cursor.getStringOrDefault("inbound");
  }

  @Override
  public final boolean exists(RecentSearch model, DatabaseWrapper wrapper) {
    // An id of 0 or less returns false without touching the database; otherwise a COUNT query with
    // WHERE id equal to the model's id runs, so id 5 is true only if a row with id 5 is present.
    return model. id > 0 && SQLite.selectCountOf()
    .from(RecentSearch.class).where(getPrimaryConditionClause(model)).hasData( wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecentSearch model) {
    // A group holding the single condition id = model.id, which exists uses as its WHERE clause.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq( model. id));
    return clause;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Unlike getInsertStatementQuery, this lists id explicitly and pairs with bindToStatement,
    // which binds id at position 1.
    return  "INSERT INTO `RecentSearch`(`id`,`origin`,`originId`,`destination`,`destinationId`,`outbound`,`inbound`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table as it is, even if its columns differ; AUTOINCREMENT
    // stops SQLite from reusing the ids of deleted rows.
    return  "CREATE TABLE IF NOT EXISTS `RecentSearch`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `origin` TEXT, `originId` TEXT, `destination` TEXT, `destinationId` TEXT, `outbound` TEXT, `inbound` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `RecentSearch` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Omits id so SQLite assigns the key; pairs with bindToInsertStatement called with start 0.
    return  "INSERT INTO `RecentSearch`(`origin`,`originId`,`destination`,`destinationId`,`outbound`,`inbound`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, ready to drop into SQL text.
    return "`RecentSearch`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The SET list includes id, so bindToUpdateStatement must bind the current id there or the key
    // would change.
    return  "UPDATE `RecentSearch` SET `id`=?,`origin`=?,`originId`=?,`destination`=?,`destinationId`=?,`outbound`=?,`inbound`=? WHERE `id`=?";
  }
}
