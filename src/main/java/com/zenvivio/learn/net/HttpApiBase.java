/*
 * Keeps the base URL and the token as static state that request code reads through the getters.
 * Both keep their values until init is called again.
 */
package com.zenvivio.learn.net;

import android.app.Application;
import android.preference.PreferenceManager;

import com.zenvivio.learn.R;
import com.zenvivio.learn.constant.Constants;
import com.zenvivio.learn.constant.PrefConstants;
import com.zenvivio.learn.net.api.LoginManager;
import com.zenvivio.learn.net.command.CommandInterface;

/**
 * The server address and the login token that every request carries. The address is the setting
 * PREF_HOST when one is stored, else the resource string server_address. init runs at start and
 * again after login and logout.
 */
public class HttpApiBase {

    public static final String HEADER_TOKEN = "token";

    /**
     * Null until init has run.
     */
    private static String sBaseUrl;
    private static String sToken = "";

    public static void init(Application app) {
        String host = PreferenceManager.getDefaultSharedPreferences(app)
                .getString(PrefConstants.PREF_HOST, app.getString(R.string.server_address));
        sBaseUrl = host.replaceAll("/+$", "") + CommandInterface.MAIN;
        String token = LoginManager.getInstance().getToken();
        // A missing token becomes an empty string, so getToken never returns null.
        sToken = token == null ? "" : token;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }

    public static String getToken() {
        return sToken;
    }

    public static String getUserAgent() {
        return Constants.USER_AGENT;
    }
}
