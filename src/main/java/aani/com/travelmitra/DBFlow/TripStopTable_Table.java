/*
 * Maps TripStopTable objects to rows of the `TripStopTable` SQLite table and back, as a DBFlow
 * ModelAdapter. It supplies the create, insert, update and delete SQL. Its bind methods fill each
 * statement's ? placeholders by position from the model's fields, and loadFromCursor fills a model
 * from a row by column name. id is the autoincrementing key: the plain insert omits it so SQLite
 * assigns it, updateAutoIncrement copies the new key back, and update, delete and exists all
 * locate the row by id. tripId is an int column, so unlike the text columns it is always bound as
 * a number and never as NULL.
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

public final class TripStopTable_Table extends ModelAdapter<TripStopTable> {

  /**
   * Primary Key table, AutoIncrement=true
   */
  public static final Property<Integer> id = new Property<Integer>(TripStopTable.class, "id");

  public static final Property<Integer> tripId = new Property<Integer>(TripStopTable.class, "tripId");

  public static final Property<String> stopPlaceCode = new Property<String>(TripStopTable.class, "stopPlaceCode");

  public static final Property<String> stopPlaceName = new Property<String>(TripStopTable.class, "stopPlaceName");

  public static final Property<String> stopPlaceArriveTime = new Property<String>(TripStopTable.class, "stopPlaceArriveTime");

  public static final Property<String> stopPlaceDepartTime = new Property<String>(TripStopTable.class, "stopPlaceDepartTime");

  public static final Property<String> stopPlaceLayover = new Property<String>(TripStopTable.class, "stopPlaceLayover");

  /**
   * Ordered like the columns in the creation and compiled insert queries; getAllColumnProperties
   * returns this same array each time.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,tripId,stopPlaceCode,stopPlaceName,stopPlaceArriveTime,stopPlaceDepartTime,stopPlaceLayover};

  public TripStopTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TripStopTable> getModelClass() {
    return TripStopTable.class;
  }

  @Override
  public final TripStopTable newInstance() {
    return new TripStopTable();
  }

  @Override
  public final Property getProperty(String name) {
    // A bare "tripId" is wrapped in backticks to match its case, and an already quoted "`tripId`"
    // matches unchanged; the match is case-sensitive, and any other name throws.
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`tripId`": {
        return tripId;
      }
      case "`stopPlaceCode`": {
        return stopPlaceCode;
      }
      case "`stopPlaceName`": {
        return stopPlaceName;
      }
      case "`stopPlaceArriveTime`": {
        return stopPlaceArriveTime;
      }
      case "`stopPlaceDepartTime`": {
        return stopPlaceDepartTime;
      }
      case "`stopPlaceLayover`": {
        return stopPlaceLayover;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void updateAutoIncrement(TripStopTable model, Number id) {
    // Takes the key SQLite assigned on insert; intValue narrows it, so 2147483648 would become
    // -2147483648.
    model. id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(TripStopTable model) {
    return model. id;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TripStopTable model) {
     // tripId is an int, so it is boxed and always written as a number, 0 when never set; the text
     // fields pass null through as a NULL value.
     values.put("`tripId`", model. tripId);
     values.put("`stopPlaceCode`", model. stopPlaceCode != null ? model. stopPlaceCode : null);
     values.put("`stopPlaceName`", model. stopPlaceName != null ? model. stopPlaceName : null);
     values.put("`stopPlaceArriveTime`", model. stopPlaceArriveTime != null ? model. stopPlaceArriveTime : null);
     values.put("`stopPlaceDepartTime`", model. stopPlaceDepartTime != null ? model. stopPlaceDepartTime : null);
     values.put("`stopPlaceLayover`", model. stopPlaceLayover != null ? model. stopPlaceLayover : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TripStopTable model) {
     // Adds id ahead of the six insert columns so the full seven-column row is written.
     values.put("`id`", model. id);
     bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, TripStopTable model,
      int start) {
     // Positions shift by start: start 0 binds tripId at 1 and stopPlaceLayover at 6 for the
     // six-placeholder insert query, while bindToStatement passes 1 so they land at 2 through 7
     // behind id.
     sqLiteStatement.bindLong(1 + start, model. tripId);
     sqLiteStatement.bindStringOrNull(2 + start, model. stopPlaceCode != null ? model. stopPlaceCode : null);
     sqLiteStatement.bindStringOrNull(3 + start, model. stopPlaceName != null ? model. stopPlaceName : null);
     sqLiteStatement.bindStringOrNull(4 + start, model. stopPlaceArriveTime != null ? model. stopPlaceArriveTime : null);
     sqLiteStatement.bindStringOrNull(5 + start, model. stopPlaceDepartTime != null ? model. stopPlaceDepartTime : null);
     sqLiteStatement.bindStringOrNull(6 + start, model. stopPlaceLayover != null ? model. stopPlaceLayover : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement sqLiteStatement, TripStopTable model) {
     // The compiled query lists id first, so id takes position 1 and the other columns follow from
     // 2.
     sqLiteStatement.bindLong(1, model. id);
     bindToInsertStatement(sqLiteStatement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement sqLiteStatement, TripStopTable model) {
     // Eight placeholders: seven SET values starting with id, then the WHERE id at 8; binding the
     // same id at both keeps the row's key unchanged.
     sqLiteStatement.bindLong(1, model. id);
     sqLiteStatement.bindLong(1 + 1, model. tripId);
     sqLiteStatement.bindStringOrNull(2 + 1, model. stopPlaceCode != null ? model. stopPlaceCode : null);
     sqLiteStatement.bindStringOrNull(3 + 1, model. stopPlaceName != null ? model. stopPlaceName : null);
     sqLiteStatement.bindStringOrNull(4 + 1, model. stopPlaceArriveTime != null ? model. stopPlaceArriveTime : null);
     sqLiteStatement.bindStringOrNull(5 + 1, model. stopPlaceDepartTime != null ? model. stopPlaceDepartTime : null);
     sqLiteStatement.bindStringOrNull(6 + 1, model. stopPlaceLayover != null ? model. stopPlaceLayover : null);
     sqLiteStatement.bindLong(7 + 1, model. id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement sqLiteStatement, TripStopTable model) {
     // Binds the delete query's single WHERE id placeholder.
     sqLiteStatement.bindLong(1, model. id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TripStopTable model) {
    // Read by column name, so cursor order is irrelevant; a missing or NULL id or tripId comes
    // back as 0 and a missing or NULL text column as null.
    model. id = cursor.getIntOrDefault("id");
    model. tripId = cursor.getIntOrDefault("tripId");
    model. stopPlaceCode = cursor.getStringOrDefault("stopPlaceCode");
    model. stopPlaceName = cursor.getStringOrDefault("stopPlaceName");
    model. stopPlaceArriveTime = cursor.getStringOrDefault("stopPlaceArriveTime");
    model. stopPlaceDepartTime = cursor.getStringOrDefault("stopPlaceDepartTime");
    model. stopPlaceLayover = cursor.getStringOrDefault("stopPlaceLayover");
  }

  @Override
  public final boolean exists(TripStopTable model, DatabaseWrapper wrapper) {
    // An id of 0 or below is reported absent with no query; otherwise a COUNT filtered by id runs,
    // so id 12 is true only if a row with id 12 exists.
    return model. id > 0 && SQLite.selectCountOf()
    .from(TripStopTable.class).where(getPrimaryConditionClause(model)).hasData( wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TripStopTable model) {
    // Builds the single id = model.id condition that exists uses to find the row.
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
    // Lists id explicitly, unlike getInsertStatementQuery, and pairs with bindToStatement.
    return  "INSERT INTO `TripStopTable`(`id`,`tripId`,`stopPlaceCode`,`stopPlaceName`,`stopPlaceArriveTime`,`stopPlaceDepartTime`,`stopPlaceLayover`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this harmless on an existing table but never alters one; AUTOINCREMENT
    // keeps ids of deleted rows from being handed out again; tripId has no constraint.
    return  "CREATE TABLE IF NOT EXISTS `TripStopTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `tripId` INTEGER, `stopPlaceCode` TEXT, `stopPlaceName` TEXT, `stopPlaceArriveTime` TEXT, `stopPlaceDepartTime` TEXT, `stopPlaceLayover` TEXT)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return  "DELETE FROM `TripStopTable` WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves id out so SQLite picks the key; pairs with bindToInsertStatement at start 0.
    return  "INSERT INTO `TripStopTable`(`tripId`,`stopPlaceCode`,`stopPlaceName`,`stopPlaceArriveTime`,`stopPlaceDepartTime`,`stopPlaceLayover`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getTableName() {
    // Already quoted with backticks for use inside SQL text.
    return "`TripStopTable`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id appears in the SET list, so the update must bind the model's current id there as well as
    // in the WHERE clause.
    return  "UPDATE `TripStopTable` SET `id`=?,`tripId`=?,`stopPlaceCode`=?,`stopPlaceName`=?,`stopPlaceArriveTime`=?,`stopPlaceDepartTime`=?,`stopPlaceLayover`=? WHERE `id`=?";
  }
}
