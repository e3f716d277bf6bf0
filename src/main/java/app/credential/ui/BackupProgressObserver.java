/*
 * Reacts to each TaskEntry published for the backup and restore screen. A status of 1 builds a
 * progress panel and fades it in over the fragment's dialog container. A status of 2 shows a
 * success message and 3 an error message, each chosen by the entry's progress code. Any other
 * status is ignored. The panel is stored in fragment.activeDialog, and after a success or error
 * the view model's resultData is set back to null.
 */
package app.credential.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import app.crypto.task.TaskEntry;
import app.databinding.ProgressBinding;
import app.dialog.ProgressPanel;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;

import androidx.transition.Fade;

import com.renneto.R;

import java.util.Objects;

public final class BackupProgressObserver implements Observer<TaskEntry> {

    public final BackupRestoreFragment fragment;

    public BackupProgressObserver(BackupRestoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(@Nullable final TaskEntry entry) {
        // A null entry carries nothing to show, so it is dropped here; null is also the value
        // resultData holds after each success or error below.
        if (entry == null) return;

        final int status = entry.status;
        if (status == 1) {
            final ProgressPanel panel = new ProgressPanel();
            panel.container = fragment.binding.dialogContainer;
            // Inflating with attachToRoot false leaves the view detached, and the Scene below
            // places it in the container. The root must be the ProgressBar itself, since it is
            // cast and used for both fields of the binding.
            final View view = LayoutInflater.from(panel.container.getContext())
                    .inflate(R.layout.dialog_progress, panel.container, false);
            Objects.requireNonNull(view, "rootView");
            final ProgressBar bar = (ProgressBar) view;
            panel.binding = new ProgressBinding(bar, bar);
            // A clickable container takes the touches, so views under the panel cannot be tapped
            // while it shows.
            panel.container.setClickable(true);

            // fade the dialog container and the progress bar in together
            final Scene scene = new Scene(panel.container, panel.binding.progressBar);
            final Transition background = new ToolbarBackgroundFadeTransition(0);
            background.addTarget(panel.container);
            background.setDuration(200L);
            final Transition progress = new Fade();
            progress.addTarget(panel.binding.progressBar);
            progress.setDuration(200L);
            final TransitionSetCompat set = new TransitionSetCompat();
            set.addTransitions(background, progress);
            TransitionManager.go(scene, set);
            panel.showing = true;

            fragment.activeDialog = panel;
        } else if (status == 2) {
            final int code = entry.progress;

            // The progress code picks the text: 51 and 53 append the entry's file path, and 52
            // uses a fixed text. Any other code shows nothing but still clears resultData below.
            if (code == 51) {
                final String message = new StringBuilder("Backup saved to \n").append(entry.file.getPath()).toString();
                fragment.showMessage("Success", message);
            } else if (code == 52) {
                final String message = "Restore completed.";
                fragment.showMessage("Success", message);
            } else if (code == 53) {
                final String message = new StringBuilder("File saved to \n").append(entry.file.getPath()).toString();
                fragment.showMessage("Success", message);
            }

            fragment.viewModel.resultData.setValue(null);
        } else if (status == 3) {
            final int code = entry.progress;
            if (code == 51) {
                fragment.showMessage("Error", "Failed to perform backup.");
            } else if (code == 52) {
                // Only code 52 looks at errorCode: 405 gives the password message, and any other
                // value gives the generic restore failure.
                if (entry.errorCode == 405) {
                    fragment.showMessage("Error", "Incorrect password.");
                } else {
                    fragment.showMessage("Error", "Failed to restore data");
                }
            } else if (code == 53) {
                fragment.showMessage("Error", "Failed to export CSV file");
            }

            fragment.viewModel.resultData.setValue(null);
        }
    }
}
