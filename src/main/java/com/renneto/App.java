package com.renneto;

import android.app.Application;

import app.bitmap.BitmapPool;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        
        // 30 << 20 is 31,457,280 (30 × 1,048,576).
        BitmapPool.instance = new BitmapPool((30 << 20));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        
        BitmapPool instance = BitmapPool.instance;
        if (instance != null) {
    
            instance.cache.clear();
            BitmapPool.instance = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        
        // Clears the whole cache at every trim level, not only severe ones.
        BitmapPool instance = BitmapPool.getInstance();
        instance.cache.clear();
    }
}
