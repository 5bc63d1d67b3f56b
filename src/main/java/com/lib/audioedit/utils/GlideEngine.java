package com.lib.audioedit.utils;

import com.huantansheng.easyphotos.engine.ImageEngine;

/** The album's image engine, which the screens hand to EasyPhotos. */
public class GlideEngine implements ImageEngine {
}
