package com.lib.audioedit.entitys;

import java.util.List;

/** Answer of speech recognition: the recognised text, absent on failure. */
public class BaiduRespone {
    private List<String> result;

    public List<String> getResult() {
        return result;
    }
}
