package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Observable;

/**
 * The downloader's store of entries, keyed by entry id. Entries live in memory in the order they
 * were first stored and are written through to a small SQLite table, so a restarted service can
 * resume them. Every update or delete is passed on to the registered DownloadObservers.
 */
public class DownloadRepository extends Observable {

    private static final String TABLE = "download_entry";

    private static DownloadRepository instance;

    private final LinkedHashMap<String, DownloadEntry> entries = new LinkedHashMap<>();
    private final SQLiteOpenHelper helper;

    private DownloadRepository(Context context) {
        helper = new SQLiteOpenHelper(context, "downloader.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY, entry BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        load();
    }

    public static synchronized DownloadRepository getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRepository(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized boolean exists(String id) {
        return entries.containsKey(id);
    }

    public synchronized DownloadEntry getEntry(String id) {
        return entries.get(id);
    }

    public synchronized LinkedHashMap<String, DownloadEntry> getEntries() {
        return new LinkedHashMap<>(entries);
    }

    public synchronized List<DownloadEntry> getAll() {
        return new ArrayList<>(entries.values());
    }

    /**
     * Stores the entry (adding it when new) and tells the observers.
     */
    public void update(DownloadEntry entry) {
        if (entry == null || entry.id == null) {
            return;
        }
        synchronized (this) {
            entries.put(entry.id, entry);
            ContentValues values = new ContentValues();
            values.put("id", entry.id);
            values.put("entry", toBytes(entry));
            try {
                helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyChanged(entry);
    }

    /**
     * Removes the entry and tells the observers, which then see it with its last status.
     */
    public void delete(DownloadEntry entry) {
        if (entry == null || entry.id == null) {
            return;
        }
        synchronized (this) {
            entries.remove(entry.id);
            try {
                helper.getWritableDatabase().delete(TABLE, "id = ?", new String[]{entry.id});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyChanged(entry);
    }

    private void notifyChanged(DownloadEntry entry) {
        setChanged();
        notifyObservers(entry);
    }

    private void load() {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"entry"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                DownloadEntry entry = fromBytes(cursor.getBlob(0));
                if (entry != null && entry.id != null) {
                    entries.put(entry.id, entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static byte[] toBytes(DownloadEntry entry) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(entry);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes.toByteArray();
    }

    private static DownloadEntry fromBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (DownloadEntry) in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
