package com.v.dub.entitys;

/** One subtitle of an .srt file: its Chinese and its English text ("" when it has none). */
public class SubtitlesModel {
    private final String contextC;
    private final String contextE;

    public SubtitlesModel(String contextC, String contextE) {
        this.contextC = contextC;
        this.contextE = contextE;
    }

    public String getContextC() {
        return contextC;
    }

    public String getContextE() {
        return contextE;
    }
}
