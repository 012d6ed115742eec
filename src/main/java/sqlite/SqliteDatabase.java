/*
 * Abstracts a SQLite database: starting, marking and ending transactions, running raw SQL,
 * compiling reusable statements and running cursor queries, with one query overload taking a
 * CancellationSignal. Because it extends Closeable, callers can release it with
 * try-with-resources.
 */
package sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {
    void beginTransaction();
    void beginTransactionNonExclusive();
    SqliteStatement compileStatement(String sql);
    void endTransaction();
    void execSql(String sql) throws SQLException;
    boolean inTransaction();
    boolean isOpen();
    boolean isWriteAheadLoggingEnabled();
    Cursor query(SqliteQuery query);
    Cursor query(SqliteQuery query, CancellationSignal cancellationSignal);
    void setTransactionSuccessful();
}
