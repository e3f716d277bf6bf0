package app.core;

import com.renneto.AppActivity;
import com.renneto.R;

import app.credential.ui.SetupFragment;

/**
 * First run (no vault file yet): shows the master-password setup screen.
 */
public class StartupRunnable implements Runnable {
  public final AppActivity activity;

  public StartupRunnable(AppActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragmentHost, new SetupFragment(), SetupFragment.class.getSimpleName())
        .commit();
  }
}
