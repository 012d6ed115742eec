package sqlite;

/** A query that SqliteDatabase.query runs. */
public interface SqliteQuery {
}
