/*
 * Stores the Application in a static field during onCreate, so getInstance serves code that has no
 * Context.
 */
package com.garmeto.distribution;

import android.app.Application;

/**
 * 应用入口，保存全局实例供网络请求读取资源和Cookie
 */
public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }
}
