package com.lib.audioedit.entitys;

/** A voice of text to speech: the key the service takes (per) and the name shown. */
public class AnchorEntity {
    private final String key;
    private final String value;

    public AnchorEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
