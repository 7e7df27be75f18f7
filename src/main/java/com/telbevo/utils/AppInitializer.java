package com.telbevo.utils;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * App-wide setup that MvpApp runs once the injector is built: an RxJava error that no subscriber
 * can take any more (the screen was left) is logged.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void init() {
        RxJavaPlugins.setErrorHandler(error -> Logger.error("AppInitializer", "undelivered", error));
    }
}
