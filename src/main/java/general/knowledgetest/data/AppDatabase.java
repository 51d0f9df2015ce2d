/*
 * Opens a named SQLite database file through the helper base class, then selects its default
 * configuration once the superclass constructor returns.
 */
package general.knowledgetest.data;

import android.content.Context;
import com.database.helper.SqliteDatabaseHelper;

public final class AppDatabase extends SqliteDatabaseHelper {

    public AppDatabase(Context context) {
        super(context, "appDatabaseCorrect9.sqlite", (byte) 0);
        activeConfig = defaultConfig;
    }
}
