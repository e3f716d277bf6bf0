/*
 * Runnable that, while holding the worker's g lock, either calls h() or passes the completer
 * future to i.l, depending on the flag h.
 */
package app.worker;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class WorkerResultRunnable implements Runnable {
    public final ConstraintTrackingWorker worker;

    public final ListenableFuture completer;

    public WorkerResultRunnable(ConstraintTrackingWorker worker, ListenableFuture completer) {
        this.worker = worker;
        this.completer = completer;
    }

    @Override
    public void run() {
        // Reading h and making the chosen call inside one synchronized block keeps them atomic
        // against other code locking g.
        synchronized (worker.g) {
            if (worker.h) {
                worker.h();
            } else {
                worker.i.l(completer);
            }
        }
    }
}
