// Stand-in for the EasyPhotos album picker (no served package): how the album draws a picture.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
