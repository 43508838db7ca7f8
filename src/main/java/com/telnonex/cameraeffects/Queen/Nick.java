/*
 * Keeps the sticker and ABC catalogue in SQLite: the helper creates both tables and fills them
 * from the asset file once, when the database file is first made. Every later query reads rows
 * back into Boatman or Float lists. createDatabase only forces that first open; the getters also
 * trigger creation through getReadableDatabase.
 */
package com.telnonex.cameraeffects.Queen;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.Swan.Float;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's own database: the sticker and ABC rows shipped in assets/data.txt, loaded once when
 * the database is made.
 */
public class Nick extends SQLiteOpenHelper {

    private Context mContext;

    public Nick(Context context) {
        // Version 1 with an empty onUpgrade means onCreate is the only place rows are loaded, so
        // edits to data.txt reach a device only when its database is created anew.
        super(context, "cameraeffects.db", null, 1);
        mContext = context;
    }

    public void createDatabase() {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Stickers (CID TEXT, Category TEXT, Image TEXT)");
        db.execSQL("CREATE TABLE ABCs (Category TEXT, ABC TEXT)");
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open("data.txt"), "UTF-8"));
            try {
                // Each line: table, category id (stickers only), category name, file name.
                for (String line; (line = reader.readLine()) != null; ) {
                    // Lines whose first field is neither table name are skipped; a matching line
                    // with fewer than four fields throws ArrayIndexOutOfBoundsException.
                    String[] row = line.split("\t");
                    if (row[0].equals("Stickers")) {
                        db.execSQL("INSERT INTO Stickers VALUES (?, ?, ?)", new Object[]{row[1], row[2], row[3]});
                    } else if (row[0].equals("ABCs")) {
                        db.execSQL("INSERT INTO ABCs VALUES (?, ?)", new Object[]{row[2], row[3]});
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            // Rethrowing aborts the open; SQLiteOpenHelper runs onCreate in a transaction, so the
            // half-built tables are rolled back and the next open tries again.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Boatman> getStickerByCategory(String CID) {
        return stickers("SELECT CID, Category, Image FROM Stickers WHERE CID = ? ORDER BY rowid", new String[]{CID});
    }

    /**
     * One row a category, with its first image.
     */
    public ArrayList<Boatman> getStickerCategories() {
        // In SQLite the bare columns of a MIN() aggregate come from the row holding the minimum,
        // so each category shows its first row's name and image, and ORDER BY 4 lists the
        // categories in file order.
        return stickers("SELECT CID, Category, Image, MIN(rowid) FROM Stickers GROUP BY CID ORDER BY 4", null);
    }

    public ArrayList<Float> getABCCategories() {
        return abcs("SELECT Category, ABC, MIN(rowid) FROM ABCs GROUP BY Category ORDER BY 3", null);
    }

    public ArrayList<Float> getABCsByCategory(String category) {
        return abcs("SELECT Category, ABC FROM ABCs WHERE Category = ? ORDER BY rowid", new String[]{category});
    }

    private ArrayList<Boatman> stickers(String sql, String[] args) {
        ArrayList<Boatman> rows = new ArrayList<>();
        // args fills the ? placeholders in order; it is null when the SQL has none.
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            rows.add(new Boatman(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        return rows;
    }

    private ArrayList<Float> abcs(String sql, String[] args) {
        ArrayList<Float> rows = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            rows.add(new Float(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return rows;
    }
}
