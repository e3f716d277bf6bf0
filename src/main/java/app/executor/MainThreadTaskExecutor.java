/*
 * Holds two executors. One is a SerialExecutor wrapping the executor passed to the constructor.
 * The other posts each runnable through a Handler to the main thread's Looper.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutor;

import java.util.concurrent.Executor;

public class MainThreadTaskExecutor implements TaskRunner {

    public final SerialExecutor serialExecutor;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Executor mainExecutor = new Executor() {

        @Override
        public void execute(Runnable runnable) {
            // post only queues the runnable, so it runs later on the main thread and never inline
            // in the caller.
            mainHandler.post(runnable);
        }
    };


    public MainThreadTaskExecutor(Executor executor) {
        serialExecutor = new SerialExecutor(executor);
    }


}
