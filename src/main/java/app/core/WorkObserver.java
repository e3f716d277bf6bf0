package app.core;

import androidx.lifecycle.Observer;
import androidx.work.Operation;

import com.renneto.AppActivity;

import app.zalrevan.AppLogger;

/**
 * Watches the start-up pruning of finished work and logs a failure.
 */
public class WorkObserver implements Observer<Operation.State> {
  public final AppActivity activity;

  public WorkObserver(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(Operation.State state) {
    if (state instanceof Operation.State.FAILURE) {
      AppLogger.logException(((Operation.State.FAILURE) state).getThrowable());
    }
  }
}
