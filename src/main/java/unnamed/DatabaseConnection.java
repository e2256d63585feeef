package unnamed;

import androidx.sqlite.SQLiteConnection;

/**
 * A database connection as the copied Room blocks receive it: stands for androidx.sqlite's
 * SQLiteConnection (prepare a statement, close).
 */
public interface DatabaseConnection extends SQLiteConnection {
}
