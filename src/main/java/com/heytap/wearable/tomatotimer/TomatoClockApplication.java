/*
 * Application class that only defers to the AppContext base.
 */
package com.heytap.wearable.tomatotimer;

import common.wear.kit.mvvm.base.AppContext;

public class TomatoClockApplication extends AppContext {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
