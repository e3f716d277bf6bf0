/*
 * Application subclass that sets up process-wide state when the process starts. It creates the
 * BitmapPool singleton and initializes WorkManager with a default Configuration. Memory trims and
 * termination both clear the pool's cache, and termination also drops the singleton.
 */
package com.renneto;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.bitmap.BitmapPool;

public class App extends Application {
    /**
     * The static flag survives within one process, so a second onCreate call skips initialize.
     */
    public static boolean workManagerReady;

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 30 << 20 is 30 × 1,048,576 = 31,457,280 bytes, i.e. 30 MiB.
        BitmapPool.instance = new BitmapPool(30 << 20);
        // What WorkManager's manifest initializer does on a device, once per process.
        if (!workManagerReady) {
            WorkManager.initialize(this, new Configuration.Builder().build());
            workManagerReady = true;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        
        BitmapPool pool = BitmapPool.instance;
        if (pool != null) {
    
            pool.cache.clear();
            BitmapPool.instance = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        
        // Any trim level empties the cache, but the pool itself stays installed.
        BitmapPool.getInstance().cache.clear();
    }
}
