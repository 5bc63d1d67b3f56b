// Stand-in for the EasyPhotos album picker (no served package): one picked picture or video.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {
    public String path;
    public Uri uri;
    public long size;
    /** Milliseconds; 0 for a picture. */
    public long duration;

    public Photo(String path, Uri uri, long size, long duration) {
        this.path = path;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }
}
