/*
 * Maps TripTable objects to and from rows of a SQLite table through DBFlow's ModelAdapter. The
 * static Property constants give typed column handles for queries and key lookups. The bind
 * methods fill the ? placeholders of the SQL strings returned further down, and loadFromCursor
 * rebuilds a model from a result row. The id column is an autoincrementing primary key: insert
 * paths leave it out so SQLite assigns it, and updateAutoIncrement copies the assigned value onto
 * the model. Each bind method's placeholder positions must follow the column order of its matching
 * SQL string, and isDirect is stored as INTEGER 0 or 1.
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

public final class TripTable_Table extends ModelAdapter<TripTable> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<Integer>(TripTable.class, "id");

  public static final Property<String> outBoundId = new Property<String>(TripTable.class, "outBoundId");

  public static final Property<String> outBoundOriginStation = new Property<String>(TripTable.class, "outBoundOriginStation");

  public static final Property<String> outBoundOriginStationName = new Property<String>(TripTable.class, "outBoundOriginStationName");

  public static final Property<String> outBoundDestinationStation = new Property<String>(TripTable.class, "outBoundDestinationStation");

  public static final Property<String> outBoundDestinationStationName = new Property<String>(TripTable.class, "outBoundDestinationStationName");

  public static final Property<String> outBoundDepartTime = new Property<String>(TripTable.class, "outBoundDepartTime");

  public static final Property<String> outBoundArrivalTime = new Property<String>(TripTable.class, "outBoundArrivalTime");

  public static final Property<String> outBoundDuration = new Property<String>(TripTable.class, "outBoundDuration");

  public static final Property<String> outBoundCarrierName = new Property<String>(TripTable.class, "outBoundCarrierName");

  public static final Property<String> outBoundCarrierLogo = new Property<String>(TripTable.class, "outBoundCarrierLogo");

  /**
   * Typed as Boolean here, but the column is INTEGER, so the bind methods and loadFromCursor
   * convert between true/false and 1/0.
   */
  public static final Property<Boolean> isDirect = new Property<Boolean>(TripTable.class, "isDirect");

  public static final Property<String> carrierName = new Property<String>(TripTable.class, "carrierName");

  public static final Property<String> carrierLogo = new Property<String>(TripTable.class, "carrierLogo");

  /**
   * Same order as the CREATE TABLE columns. Adding a column means changing this array,
   * getProperty, every bind method, loadFromCursor and each SQL string together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, outBoundId, outBoundOriginStation, outBoundOriginStationName, outBoundDestinationStation, outBoundDestinationStationName, outBoundDepartTime, outBoundArrivalTime, outBoundDuration, outBoundCarrierName, outBoundCarrierLogo, isDirect, carrierName, carrierLogo};

  public TripTable_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<TripTable> getModelClass() {
    return TripTable.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Callers may pass a name with or without backticks; quoting first means both
    // "outBoundDuration" and "`outBoundDuration`" reach the case "`outBoundDuration`" and return
    // the same Property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`outBoundId`": {
        return outBoundId;
      }
      case "`outBoundOriginStation`": {
        return outBoundOriginStation;
      }
      case "`outBoundOriginStationName`": {
        return outBoundOriginStationName;
      }
      case "`outBoundDestinationStation`": {
        return outBoundDestinationStation;
      }
      case "`outBoundDestinationStationName`": {
        return outBoundDestinationStationName;
      }
      case "`outBoundDepartTime`": {
        return outBoundDepartTime;
      }
      case "`outBoundArrivalTime`": {
        return outBoundArrivalTime;
      }
      case "`outBoundDuration`": {
        return outBoundDuration;
      }
      case "`outBoundCarrierName`": {
        return outBoundCarrierName;
      }
      case "`outBoundCarrierLogo`": {
        return outBoundCarrierLogo;
      }
      case "`isDirect`": {
        return isDirect;
      }
      case "`carrierName`": {
        return carrierName;
      }
      case "`carrierLogo`": {
        return carrierLogo;
      }
      default:
        // String switch matching is case-sensitive, so "ID" or a column of another table falls
        // through to this exception rather than returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final void updateAutoIncrement(TripTable model, Number id) {
    // Narrows the Number (SQLite row ids are 64-bit) to the model's int field.
    model.id = id.intValue();
  }

  @Override
  public final Number getAutoIncrementingId(TripTable model) {
    // Boxes the int field; a model that has never been given an id still holds Java's default 0.
    return model.id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, TripTable model) {
    // id is left out so SQLite's AUTOINCREMENT picks the key; keys are backtick-quoted column
    // names, as in the SQL strings.
    values.put("`outBoundId`", model.outBoundId != null ? model.outBoundId : null);
    values.put("`outBoundOriginStation`", model.outBoundOriginStation != null ? model.outBoundOriginStation : null);
    values.put("`outBoundOriginStationName`", model.outBoundOriginStationName != null ? model.outBoundOriginStationName : null);
    values.put("`outBoundDestinationStation`", model.outBoundDestinationStation != null ? model.outBoundDestinationStation : null);
    values.put("`outBoundDestinationStationName`", model.outBoundDestinationStationName != null ? model.outBoundDestinationStationName : null);
    values.put("`outBoundDepartTime`", model.outBoundDepartTime != null ? model.outBoundDepartTime : null);
    values.put("`outBoundArrivalTime`", model.outBoundArrivalTime != null ? model.outBoundArrivalTime : null);
    values.put("`outBoundDuration`", model.outBoundDuration != null ? model.outBoundDuration : null);
    values.put("`outBoundCarrierName`", model.outBoundCarrierName != null ? model.outBoundCarrierName : null);
    values.put("`outBoundCarrierLogo`", model.outBoundCarrierLogo != null ? model.outBoundCarrierLogo : null);
    // Booleans go in as 1 or 0, which loadFromCursor reads back with getBoolean.
    values.put("`isDirect`", model.isDirect ? 1 : 0);
    values.put("`carrierName`", model.carrierName != null ? model.carrierName : null);
    values.put("`carrierLogo`", model.carrierLogo != null ? model.carrierLogo : null);
  }

  @Override
  public final void bindToContentValues(ContentValues values, TripTable model) {
    // Adds the key first, then reuses the insert binding for the other 13 columns, giving a full
    // 14-column row.
    values.put("`id`", model.id);
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, TripTable model, int start) {
    // With start 0, positions 1 to 13 fill the 13 placeholders of getInsertStatementQuery in its
    // column order; a nonzero start shifts every position by that amount.
    statement.bindStringOrNull(1 + start, model.outBoundId != null ? model.outBoundId : null);
    statement.bindStringOrNull(2 + start, model.outBoundOriginStation != null ? model.outBoundOriginStation : null);
    statement.bindStringOrNull(3 + start, model.outBoundOriginStationName != null ? model.outBoundOriginStationName : null);
    statement.bindStringOrNull(4 + start, model.outBoundDestinationStation != null ? model.outBoundDestinationStation : null);
    statement.bindStringOrNull(5 + start, model.outBoundDestinationStationName != null ? model.outBoundDestinationStationName : null);
    statement.bindStringOrNull(6 + start, model.outBoundDepartTime != null ? model.outBoundDepartTime : null);
    statement.bindStringOrNull(7 + start, model.outBoundArrivalTime != null ? model.outBoundArrivalTime : null);
    statement.bindStringOrNull(8 + start, model.outBoundDuration != null ? model.outBoundDuration : null);
    statement.bindStringOrNull(9 + start, model.outBoundCarrierName != null ? model.outBoundCarrierName : null);
    statement.bindStringOrNull(10 + start, model.outBoundCarrierLogo != null ? model.outBoundCarrierLogo : null);
    // isDirect takes position 11 + start because it is the eleventh column of the insert column
    // list.
    statement.bindLong(11 + start, model.isDirect ? 1 : 0);
    statement.bindStringOrNull(12 + start, model.carrierName != null ? model.carrierName : null);
    statement.bindStringOrNull(13 + start, model.carrierLogo != null ? model.carrierLogo : null);
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, TripTable model) {
    // id takes position 1 and start 1 pushes the other columns to 2 through 14, matching the 14
    // placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, TripTable model) {
    // Positions 1 to 14 follow the SET list of getUpdateStatementQuery, so id is written back to
    // the same value it already has.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.outBoundId != null ? model.outBoundId : null);
    statement.bindStringOrNull(3, model.outBoundOriginStation != null ? model.outBoundOriginStation : null);
    statement.bindStringOrNull(4, model.outBoundOriginStationName != null ? model.outBoundOriginStationName : null);
    statement.bindStringOrNull(5, model.outBoundDestinationStation != null ? model.outBoundDestinationStation : null);
    statement.bindStringOrNull(6, model.outBoundDestinationStationName != null ? model.outBoundDestinationStationName : null);
    statement.bindStringOrNull(7, model.outBoundDepartTime != null ? model.outBoundDepartTime : null);
    statement.bindStringOrNull(8, model.outBoundArrivalTime != null ? model.outBoundArrivalTime : null);
    statement.bindStringOrNull(9, model.outBoundDuration != null ? model.outBoundDuration : null);
    statement.bindStringOrNull(10, model.outBoundCarrierName != null ? model.outBoundCarrierName : null);
    statement.bindStringOrNull(11, model.outBoundCarrierLogo != null ? model.outBoundCarrierLogo : null);
    statement.bindLong(12, model.isDirect ? 1 : 0);
    statement.bindStringOrNull(13, model.carrierName != null ? model.carrierName : null);
    statement.bindStringOrNull(14, model.carrierLogo != null ? model.carrierLogo : null);
    // Position 15 is the WHERE `id`=? placeholder, so the update hits only the row whose key
    // equals the model's current id.
    statement.bindLong(15, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, TripTable model) {
    // Fills the only placeholder of getDeleteStatementQuery.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, TripTable model) {
    // The OrDefault getters return a default value when the named column is absent from the cursor
    // or NULL, so partial projections do not throw.
    model.id = cursor.getIntOrDefault("id");
    model.outBoundId = cursor.getStringOrDefault("outBoundId");
    model.outBoundOriginStation = cursor.getStringOrDefault("outBoundOriginStation");
    model.outBoundOriginStationName = cursor.getStringOrDefault("outBoundOriginStationName");
    model.outBoundDestinationStation = cursor.getStringOrDefault("outBoundDestinationStation");
    model.outBoundDestinationStationName = cursor.getStringOrDefault("outBoundDestinationStationName");
    model.outBoundDepartTime = cursor.getStringOrDefault("outBoundDepartTime");
    model.outBoundArrivalTime = cursor.getStringOrDefault("outBoundArrivalTime");
    model.outBoundDuration = cursor.getStringOrDefault("outBoundDuration");
    model.outBoundCarrierName = cursor.getStringOrDefault("outBoundCarrierName");
    model.outBoundCarrierLogo = cursor.getStringOrDefault("outBoundCarrierLogo");
    // isDirect is read by hand: an index of -1 means the column is not in the projection. A
    // missing column and a NULL value both leave false, so a query selecting only id and
    // outBoundId yields isDirect false.
    int index_isDirect = cursor.getColumnIndex("isDirect");
    if(index_isDirect != -1 && !cursor.isNull(index_isDirect)) {
      model.isDirect = cursor.getBoolean(index_isDirect);
    } else {
      model.isDirect = false;
    }
    model.carrierName = cursor.getStringOrDefault("carrierName");
    model.carrierLogo = cursor.getStringOrDefault("carrierLogo");
  }

  @Override
  public final boolean exists(TripTable model, DatabaseWrapper wrapper) {
    // The id > 0 check short-circuits: a model still at id 0 is reported as absent with no query
    // run. Otherwise it runs a count query restricted by the primary-key clause and returns
    // whether a matching row was found.
    return model.id > 0  && SQLite.selectCountOf()
    .from(TripTable.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(TripTable model) {
    OperatorGroup clause = OperatorGroup.clause();
    // id alone forms the key, so two models holding the same id refer to the same row in exists,
    // update and delete.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS turns a repeat call into a no-op. AUTOINCREMENT keeps SQLite from reusing the
    // ids of deleted rows.
    return "CREATE TABLE IF NOT EXISTS `TripTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `outBoundId` TEXT, `outBoundOriginStation` TEXT, `outBoundOriginStationName` TEXT, `outBoundDestinationStation` TEXT, `outBoundDestinationStationName` TEXT, `outBoundDepartTime` TEXT, `outBoundArrivalTime` TEXT, `outBoundDuration` TEXT, `outBoundCarrierName` TEXT, `outBoundCarrierLogo` TEXT, `isDirect` INTEGER, `carrierName` TEXT, `carrierLogo` TEXT)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Used with bindToUpdateStatement: 14 SET placeholders plus 1 in WHERE, 15 in total.
    return "UPDATE `TripTable` SET `id`=?,`outBoundId`=?,`outBoundOriginStation`=?,`outBoundOriginStationName`=?,`outBoundDestinationStation`=?,`outBoundDestinationStationName`=?,`outBoundDepartTime`=?,`outBoundArrivalTime`=?,`outBoundDuration`=?,`outBoundCarrierName`=?,`outBoundCarrierLogo`=?,`isDirect`=?,`carrierName`=?,`carrierLogo`=? WHERE `id`=?";
  }

  @Override
  public final String getInsertStatementQuery() {
    // The 13 placeholders omit id and are filled by bindToInsertStatement with start 0.
    return "INSERT INTO `TripTable`(`outBoundId`,`outBoundOriginStation`,`outBoundOriginStationName`,`outBoundDestinationStation`,`outBoundDestinationStationName`,`outBoundDepartTime`,`outBoundArrivalTime`,`outBoundDuration`,`outBoundCarrierName`,`outBoundCarrierLogo`,`isDirect`,`carrierName`,`carrierLogo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id as the first of 14 columns; bindToStatement fills these placeholders.
    return "INSERT INTO `TripTable`(`id`,`outBoundId`,`outBoundOriginStation`,`outBoundOriginStationName`,`outBoundDestinationStation`,`outBoundDestinationStationName`,`outBoundDepartTime`,`outBoundArrivalTime`,`outBoundDuration`,`outBoundCarrierName`,`outBoundCarrierLogo`,`isDirect`,`carrierName`,`carrierLogo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TripTable` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // Returned with backticks, matching the quoted name used in every SQL string above.
    return "`TripTable`";
  }

  @Override
  public final TripTable newInstance() {
    // Returns an empty model; loadFromCursor then fills its fields from a row.
    return new TripTable();
  }
}
