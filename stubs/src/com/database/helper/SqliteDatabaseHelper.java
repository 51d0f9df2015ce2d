// Stand-in for the outside database helper library: an SQLiteOpenHelper that creates its
// database on first open from an SQL script shipped in the app's assets.
package com.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SqliteDatabaseHelper extends SQLiteOpenHelper {

    /** Where the database's content comes from: an SQL script among the app's assets, or none. */
    public static final class Config {
        final String assetScript;

        Config(String assetScript) {
            this.assetScript = assetScript;
        }
    }

    private static final Config EMPTY = new Config(null);

    private final Context context;
    /** The shipped question bank. */
    protected Config defaultConfig = new Config("question_bank.sql");
    /** What onCreate fills a new database from; until a subclass picks one, nothing. */
    protected Config activeConfig = EMPTY;

    /** The byte is the caller's mode flag; this helper has a single mode. */
    public SqliteDatabaseHelper(Context context, String name, byte mode) {
        super(context, name, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (activeConfig.assetScript == null) {
            return;
        }
        String script;
        try (InputStream in = context.getAssets().open(activeConfig.assetScript)) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + activeConfig.assetScript, e);
        }
        // execSQL runs only the first statement of a string, so the script goes one statement at
        // a time; a statement ends with ';' at the end of a line.
        for (String statement : script.split(";\\s*\\n")) {
            if (!statement.trim().isEmpty()) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
