// Host part (stand-in for the device's media database, which Robolectric does not supply):
// MediaStore's "media" provider over the files of the emulated device storage. Each query scans
// the storage again; durations and tags come from ffprobe.
package com.v.dub.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HostMediaProvider extends ContentProvider {
    private static final int IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    private static final int AUDIO = MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
    private static final int VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, title_key TEXT, mime_type TEXT, media_type INTEGER, duration INTEGER, _size INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, artist TEXT, album TEXT, album_id INTEGER, year TEXT,"
                + " width INTEGER, height INTEGER, is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER,"
                + " is_music INTEGER, relative_path TEXT, bucket_display_name TEXT)");
        return true;
    }

    private static int typeOf(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.contains("/audio/")) {
            return AUDIO;
        }
        if (path.contains("/video/")) {
            return VIDEO;
        }
        if (path.contains("/images/")) {
            return IMAGE;
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    static int typeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp3": case "wav": case "aac": case "m4a": case "flac": case "ogg": case "amr": case "pcm":
                return AUDIO;
            case "mp4": case "3gp": case "mkv": case "webm": case "mov": case "avi":
                return VIDEO;
            case "jpg": case "jpeg": case "png": case "webp": case "bmp": case "gif":
                return IMAGE;
            default:
                return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
        }
    }

    static String mimeOf(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (typeOf(name)) {
            case AUDIO:
                return "audio/" + (ext.equals("mp3") ? "mpeg" : ext.equals("wav") ? "x-wav" : ext);
            case VIDEO:
                return "video/" + ext;
            case IMAGE:
                return "image/" + (ext.equals("jpg") ? "jpeg" : ext);
            default:
                return ext.equals("txt") || ext.equals("srt") ? "text/plain" : "application/" + ext;
        }
    }

    private synchronized void scan() {
        Set<String> seen = new HashSet<>();
        walk(Environment.getExternalStorageDirectory(), seen);
        try (Cursor c = db.query("files", new String[] {"_data"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                if (!seen.contains(c.getString(0))) {
                    db.delete("files", "_data = ?", new String[] {c.getString(0)});
                }
            }
        }
    }

    private void walk(File dir, Set<String> seen) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                walk(f, seen);
                continue;
            }
            seen.add(f.getAbsolutePath());
            int type = typeOf(f.getName());
            ContentValues v = new ContentValues();
            String name = f.getName();
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            v.put("_display_name", name);
            v.put("mime_type", mimeOf(name));
            v.put("media_type", type);
            v.put("_size", f.length());
            v.put("date_modified", f.lastModified() / 1000);
            v.put("date_added", f.lastModified() / 1000);
            v.put("relative_path", f.getParentFile().getName() + "/");
            v.put("bucket_display_name", f.getParentFile().getName());
            if (type == AUDIO || type == VIDEO || type == IMAGE) {
                Map<String, String> info = Probe.of(f);
                v.put("duration", info.containsKey("duration") ? Long.parseLong(info.get("duration")) : 0);
                title = info.getOrDefault("title", title);
                v.put("artist", info.getOrDefault("artist", "<unknown>"));
                v.put("album", info.getOrDefault("album", f.getParentFile().getName()));
                v.put("album_id", Math.abs(v.getAsString("album").hashCode() % 100000));
                v.put("year", info.getOrDefault("date", ""));
                v.put("width", info.containsKey("width") ? Integer.parseInt(info.get("width")) : 0);
                v.put("height", info.containsKey("height") ? Integer.parseInt(info.get("height")) : 0);
                v.put("is_music", type == AUDIO ? 1 : 0);
            }
            v.put("title", title);
            v.put("title_key", title.toLowerCase(Locale.ROOT));
            if (db.update("files", v, "_data = ?", new String[] {f.getAbsolutePath()}) == 0) {
                v.put("_data", f.getAbsolutePath());
                db.insert("files", null, v);
            }
        }
    }

    private SQLiteQueryBuilder builder(Uri uri) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("files");
        int type = typeOf(uri);
        if (type != MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
            qb.appendWhere("media_type = " + type);
        }
        return qb;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        scan();
        String where = selection;
        if (uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+")) {
            where = "_id = " + uri.getLastPathSegment() + (selection == null ? "" : " AND (" + selection + ")");
        }
        return builder(uri).query(db, projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.query("files", new String[] {"_data"}, "_id = ?", new String[] {uri.getLastPathSegment()}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * getType answers null for every URI in this stub, unlike Android's MediaStore, which gives
     * the MIME type of a single media item.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        int type = typeOf(uri);
        v.put("media_type", type);
        String data = v.getAsString("_data");
        if (data != null) {
            db.delete("files", "_data = ?", new String[] {data});
        }
        long id = db.insert("files", null, v);
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * The URI is ignored here, so the selection runs over every row of the table, whatever
     * collection or _id the URI names; Android's MediaStore limits a delete to the collection and
     * item of its URI.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    /**
     * As with delete, the URI is ignored and the update reaches any row that matches the
     * selection, unlike Android's MediaStore, which keeps an update within the URI's collection
     * and item.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        scan();
        return db.update("files", values, selection, selectionArgs);
    }
}
