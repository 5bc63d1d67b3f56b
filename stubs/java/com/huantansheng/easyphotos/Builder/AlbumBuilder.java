// Stand-in for the EasyPhotos album picker (no served package). It opens no album screen: start()
// answers at once with what a user gets by tapping the first items, the newest media of the device
// that fit the request (pictures of Pictures/ or DCIM/, videos of Movies/ or DCIM/, read through the
// media database; up to the count; videos within the min/max seconds), or onCancel when none fits.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private int count = 1;
    private boolean video;
    private boolean onlyVideo;
    private int minSecond;
    private int maxSecond = Integer.MAX_VALUE / 1000;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public AlbumBuilder onlyVideo() {
        this.onlyVideo = true;
        return this;
    }

    public AlbumBuilder setVideoMinSecond(int minSecond) {
        this.minSecond = minSecond;
        return this;
    }

    public AlbumBuilder setVideoMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
        return this;
    }

    public void start(SelectCallback callback) {
        ArrayList<Photo> photos = new ArrayList<>();
        if (!onlyVideo) {
            query(photos, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "Pictures", null);
        }
        if (video || onlyVideo) {
            query(photos, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies",
                    new String[] {String.valueOf(minSecond * 1000L), String.valueOf(maxSecond * 1000L)});
        }
        if (photos.isEmpty()) {
            callback.onCancel();
        } else {
            callback.onResult(new ArrayList<>(photos.subList(0, Math.min(count, photos.size()))), false);
        }
    }

    /** Newest first; durationMs (min, max) only for videos. */
    private void query(ArrayList<Photo> photos, Uri uri, String folder, String[] durationMs) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DURATION};
        String where = "(" + columns[1] + " LIKE ? OR " + columns[1] + " LIKE ?)";
        String[] args = {"%/" + folder + "/%", "%/DCIM/%"};
        if (durationMs != null) {
            where += " AND " + columns[3] + " BETWEEN ? AND ?";
            args = new String[] {args[0], args[1], durationMs[0], durationMs[1]};
        }
        try (Cursor c = activity.getContentResolver().query(uri, columns, where, args, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) {
                photos.add(new Photo(c.getString(1), ContentUris.withAppendedId(uri, c.getLong(0)), c.getLong(2), c.getLong(3)));
            }
        }
    }
}
