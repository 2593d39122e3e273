/*
 * One Gson with default settings, built once and returned by every getGson call.
 */
package com.drarenor.app.json.gson;

import com.google.gson.Gson;

/**
 * 框架共用的 Gson
 */
public class DWGsonProvider {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
