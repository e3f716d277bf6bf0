package app.billing;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The auto-lock timer. It counts the remaining milliseconds down once a second; the host resets
 * them to the full duration on every touch. At zero the host activity is finished, as "Lock &
 * Exit" does. The listener is that activity.
 */
public class CountdownTimer {
  public static final int TICK = 1000;

  public final CountdownListener listener;
  public final Timer timer = new Timer(true);
  public final AtomicInteger remaining = new AtomicInteger();
  public TimerTask task;
  public int duration;

  public CountdownTimer(CountdownListener listener) {
    this.listener = listener;
  }

  /**
   * Restarts the countdown with the given duration; a running countdown is replaced.
   */
  public void start(int milliseconds) {
    if (task != null) {
      task.cancel();
    }
    duration = milliseconds;
    remaining.set(milliseconds);
    final Activity activity = (Activity) listener;
    task = new TimerTask() {
      @Override
      public void run() {
        if (remaining.addAndGet(-TICK) <= 0) {
          cancel();
          activity.runOnUiThread(activity::finish);
        }
      }
    };
    timer.scheduleAtFixedRate(task, TICK, TICK);
  }

  /**
   * Implemented by the activity that the timer locks.
   */
  public interface CountdownListener {
  }
}
