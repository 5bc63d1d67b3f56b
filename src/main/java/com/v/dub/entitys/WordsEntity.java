package com.v.dub.entitys;

/** One line of text read from an image. */
public class WordsEntity {
    private String words;

    public String getWords() {
        return words;
    }
}
