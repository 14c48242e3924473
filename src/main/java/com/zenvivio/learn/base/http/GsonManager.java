/*
 * Shares one default Gson, created when the class loads, so every caller converts with the same
 * settings.
 */
package com.zenvivio.learn.base.http;

import com.google.gson.Gson;

/**
 * The one Gson the app uses for replies and for the stored user.
 */
public class GsonManager {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
