package com.viterbi.common.entitys;

/** One choice of a SingleSelectedPop: a key for the code and a value to show. */
public class SingleSelectedEntity {
    private final String key;
    private final String value;

    public SingleSelectedEntity(String key, String value) {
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
