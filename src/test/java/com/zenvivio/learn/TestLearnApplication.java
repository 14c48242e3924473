package com.zenvivio.learn;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric (found by its name): SoLoader has no native library dir on the host,
 * so it is put in test mode before the app initialises Fresco.
 */
public class TestLearnApplication extends LearnApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
