package com.heytap.wearable.mvvm.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * The logic of one screen. BaseActivity sets the screen that owns it and calls the lifecycle hooks.
 */
public class BaseViewModel {

    public Application context;

    public Activity activity;

    public BaseViewModel(Application application) {
        this.context = application;
    }

    /** Starts a screen; the bundle, when given, becomes the intent's extras. */
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(activity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /** Closes the screen that owns this view model. */
    public void finish() {
        activity.finish();
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
