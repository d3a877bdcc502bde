/*
 * Builds two tables on creation, fills games from the bundled CSV, then serves random words by
 * level and status, per-word status changes, overall progress and the single profile row. A word's
 * status moves from STATUS_NEW to solved or failed through setStatus, and getRandomGame filters on
 * status, so a marked word is no longer picked when asking for new ones. An upgrade rebuilds
 * everything from scratch.
 */
package app.selvitro.com.reverseword.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import app.selvitro.com.reverseword.model.GameRecord;
import app.selvitro.com.reverseword.model.ProfileRecord;

/**
 * The words and the player's profile. The word list is read from assets/words.csv
 * (level,word,points,time,hint,coin) when the database is created.
 */
public class GameDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Values of games.status; rows start at 0 through the column default, which is why loadWords
     * never binds status.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_SOLVED = 1;
    public static final int STATUS_FAILED = 2;
    static final String WORDS_FILE = "words.csv";

    private final Context context;

    public GameDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE games (id INTEGER PRIMARY KEY AUTOINCREMENT, level TEXT NOT NULL,"
                + " word TEXT NOT NULL, points INTEGER NOT NULL, time INTEGER NOT NULL,"
                + " hint INTEGER NOT NULL, coin INTEGER NOT NULL, status INTEGER NOT NULL DEFAULT 0)");
        // The profile table holds one row with id 1, and every profile read and update targets
        // that id.
        db.execSQL("CREATE TABLE profile (id INTEGER PRIMARY KEY, score TEXT NOT NULL,"
                + " best_score TEXT NOT NULL, coin_total INTEGER NOT NULL)");
        // Seeds the single profile row; score and best_score go in as the text "0", matching
        // ProfileRecord's string fields.
        db.execSQL("INSERT INTO profile (id, score, best_score, coin_total) VALUES (1, ?, ?, ?)",
                new Object[]{"0", "0", 0});
        loadWords(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables before recreating them loses every solved word, the score and the
        // gem balance on an upgrade.
        db.execSQL("DROP TABLE IF EXISTS games");
        db.execSQL("DROP TABLE IF EXISTS profile");
        onCreate(db);
    }

    /** onCreate runs in a transaction, so an unreadable list leaves no database behind. */
    private void loadWords(SQLiteDatabase db) {
        // Compiled once and rebound for each row; it is closed in the finally block whether
        // loading succeeds or throws.
        SQLiteStatement insert = db.compileStatement(
                "INSERT INTO games (level, word, points, time, hint, coin) VALUES (?, ?, ?, ?, ?, ?)");
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(WORDS_FILE), StandardCharsets.UTF_8))) {
            // The first line is dropped as the column header; a file with only a header, or none,
            // leaves games empty.
            String line = in.readLine(); // header
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                // Plain comma split with no quoting: "2,apple,10,30,1,5" binds level "2", word
                // "apple", then 10, 30, 1 and 5; a line with fewer than six fields throws
                // ArrayIndexOutOfBoundsException and a non-numeric number throws
                // NumberFormatException.
                String[] f = line.trim().split(",");
                insert.clearBindings();
                insert.bindString(1, f[0].trim());
                insert.bindString(2, f[1].trim());
                // Fields 2 to 5 go to parameters 3 to 6 (points, time, hint, coin) as longs;
                // fields past the sixth are ignored.
                for (int i = 2; i < 6; i++) insert.bindLong(i + 1, Long.parseLong(f[i].trim()));
                insert.executeInsert();
            }
        } catch (IOException e) {
            // Rethrown unchecked because onCreate cannot declare IOException.
            throw new IllegalStateException("Cannot read " + WORDS_FILE, e);
        } finally {
            insert.close();
        }
    }

    /** A random word of the level with the given status; its word is null when there is none. */
    public GameRecord getRandomGame(String level, int status) {
        // ORDER BY RANDOM() LIMIT 1 picks one matching row at random; level is compared as text,
        // so it must equal the CSV's first column exactly.
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, word, points, time, hint, coin FROM games"
                + " WHERE level = ? AND status = ? ORDER BY RANDOM() LIMIT 1",
                new String[]{level, String.valueOf(status)})) {
            // No matching row yields an empty record with a null word rather than null itself.
            if (!c.moveToFirst()) return new GameRecord();
            return new GameRecord(c.getInt(0), c.getString(1), c.getInt(2), c.getInt(3), c.getInt(4), c.getInt(5));
        }
    }

    public void markGameSolved(int id) {
        setStatus(id, STATUS_SOLVED);
    }

    public void markGameFailed(int id) {
        setStatus(id, STATUS_FAILED);
    }

    private void setStatus(int id, int status) {
        ContentValues v = new ContentValues();
        v.put("status", status);
        getWritableDatabase().update("games", v, "id = ?", new String[]{String.valueOf(id)});
    }

    /** Solved words as a percentage of all words. */
    public float getProgressPercent() {
        SQLiteDatabase db = getReadableDatabase();
        long all = DatabaseUtils.queryNumEntries(db, "games");
        if (all == 0) return 0f;
        long solved = DatabaseUtils.queryNumEntries(db, "games", "status = ?",
                new String[]{String.valueOf(STATUS_SOLVED)});
        // Multiplying by 100f before dividing keeps the fraction: 1 solved of 3 gives 33.33, and 3
        // of 12 gives 25.0.
        return solved * 100f / all;
    }

    public ProfileRecord getProfile() {
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT score, best_score, coin_total FROM profile WHERE id = 1", null)) {
            // Null when row 1 is absent.
            return c.moveToFirst() ? new ProfileRecord(c.getString(0), c.getString(1), c.getInt(2)) : null;
        }
    }

    public void updateProfile(String score, String gems, int coinTotal) {
        ContentValues v = new ContentValues();
        v.put("score", score);
        // The gems argument is stored in best_score, which getProfile passes back as
        // ProfileRecord's gems.
        v.put("best_score", gems);
        v.put("coin_total", coinTotal);
        // Touches only row 1; if it is absent, nothing is written and no error is raised.
        getWritableDatabase().update("profile", v, "id = 1", null);
    }
}
