/*
 * Sets up process-wide services when the app starts. It stores itself for getInstance and installs
 * CrashHandler as the default uncaught-exception handler, keeping the previous handler on it. It
 * then opens a Realm held by RealmManager and configures the shared image loader.
 */
package com.minevia.modus;

import android.app.Application;

import com.minevia.modus.net.RealmManager;
import com.minevia.modus.util.CrashHandler;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends Application {
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        crashHandler.context = getApplicationContext();
        RealmManager realmManager = RealmManager.getInstance();
        Realm.init(this);
        RealmConfiguration.Builder realmBuilder = new RealmConfiguration.Builder();
        // When the schema changes, the stored Realm file is deleted instead of migrated.
        realmBuilder.deleteRealmIfMigrationNeeded();
        realmManager.realm = Realm.getInstance(realmBuilder.build());
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        // 2 * 1024 * 1024 bytes gives a 2 MB memory cache. The disk cache is capped at 50 MB and
        // 100 files, and only one decoded size of each image is kept in memory.
        ImageLoaderConfiguration config = builder.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).build();
        ImageLoader.getInstance().init(config);
    }

    public static MyApplication getInstance() {
        return instance;
    }
}
