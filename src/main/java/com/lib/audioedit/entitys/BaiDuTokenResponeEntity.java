package com.lib.audioedit.entitys;

/** Answer of the speech service's token request. */
public class BaiDuTokenResponeEntity {
    private String access_token;

    public String getAccess_token() {
        return access_token;
    }
}
