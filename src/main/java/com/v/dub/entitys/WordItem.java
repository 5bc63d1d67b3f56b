package com.v.dub.entitys;

import java.io.Serializable;

/** A document on the device: its path and type (its extension: doc, docx, txt, pdf, xlsx, srt). */
public class WordItem implements Serializable {
    private final String path;
    private final String type;

    public WordItem(String path, String type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
