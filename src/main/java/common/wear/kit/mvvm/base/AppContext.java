package common.wear.kit.mvvm.base;

import android.app.Application;

/**
 * The app's Application. The running instance is kept so that code without a Context of its own
 * can reach the system services.
 */
public class AppContext extends Application {

    public static AppContext sInstance;

    public static AppContext getContext() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
