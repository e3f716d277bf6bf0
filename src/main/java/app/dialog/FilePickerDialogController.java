/*
 * Lets the user browse a backup folder on external storage and pick a file to restore. The
 * constructor fixes rootDir and currentDir. navigateTo() refills the shared files list and hands
 * it to the lazily created FileAdapter. onItemClick(), the FileAdapter.FileSelectListener
 * callback, either navigates or, for a plain file, opens a password panel in the restore fragment.
 * The caller must set container and binding before navigateTo() or dismiss() runs.
 */
package app.dialog;

import android.content.Context;
import android.os.Environment;
import android.view.ViewGroup;

import app.analytics.ColorScheme;
import app.credential.ui.FileRestoreCallback;
import app.credential.ui.BackupRestoreFragment;
import app.credential.ui.RestoreFileSelectedListener;
import app.databinding.RecyclerDialogBinding;
import app.databinding.ScrollToolbarBinding;
import app.lists.FileAdapter;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.transition.set.TransitionSetCompat;


import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

/**
 * File picker listing the backup folder on external storage
 */
public class FilePickerDialogController extends BaseDialog
    implements FileAdapter.FileSelectListener {
  public List<File> files = new ArrayList<>();
  public final FilenameFilter fileFilter = KeyFileFilter.INSTANCE;
    public final ColorScheme colors;
    public FileAdapter adapter;
    public RecyclerDialogBinding binding;
    public FileSelectedListener listener;
    public boolean showing = false;
    public final Context context;
    public ViewGroup container;

    public File currentDir, rootDir;

    public FilePickerDialogController(Context context, ColorScheme colors) {

        this.context = context;
        this.colors = colors;

    final File storage = Environment.getExternalStorageDirectory();
    // requireNonNull turns a missing external storage path into an exception with a message; the
    // backup folder is a fixed child of that path.
    rootDir =
        new File(Objects.requireNonNull(storage,
            "FilePicker => FilePicker : getExternalStorageDirectory path null"),
            "RennetoBackups");
    // Create the backup folder when it does not exist yet.
    if (!rootDir.exists())  {
      rootDir.mkdir();
    }
    currentDir = rootDir;
  }

  @Override public boolean isVisible() {
    return showing;
  }

  @Override public void dismiss() {
    //
    // Fade out animation
    //
    ToolbarBackgroundFadeTransition fade = new ToolbarBackgroundFadeTransition(1);
    fade.addTarget(container);
    fade.setDuration(300L);
    //
    // Bounds animate
    //
    Fade bounds = new Fade();
    bounds.addTarget(binding.content);
    bounds.setDuration(300L);
    //
    // Chain transitions
    //
    TransitionSetCompat set = new TransitionSetCompat();
    set.addTransitions(fade, bounds);
    //
    // Start animation
    //
    TransitionManager.beginDelayedTransition(container, set);

    container.removeAllViews();
    container.setOnClickListener(null);
    container.setClickable(false);
    showing = false;
  }

  /**
   * Created lazily; the ripple colour is read from colors on the first call only.
   */
  public final FileAdapter getAdapter() {
      if (adapter == null) {
        adapter = new FileAdapter(colors.darkColor);
      }
    return adapter;
  }

  /**
   * Filter and display the files for the given directory.
   */
  public final void navigateTo(File dir) {
    // A null, missing or unreadable directory is ignored, and currentDir and the shown list stay
    // unchanged.
    if (dir != null && dir.exists() && dir.canRead())  {
      currentDir = dir;

      File parent = dir.getParentFile();

      files.clear();

      // When the parent can be read, the current directory itself goes first as the up entry, and
      // a tap on it with navigateUp set opens its parent. For example, in storage/Backups/old,
      // entry 0 is storage/Backups/old and leads to storage/Backups.
      if (parent != null && parent.canRead()) {
        files.add(currentDir);
        getAdapter().showUpEntry = true;
      } else {
        getAdapter().showUpEntry = false;
      }

      final File[] entries = dir.listFiles(fileFilter);
      // listFiles returns null on an I/O error or when dir is not a directory; then only the up
      // entry, if there is one, is shown.
      if (entries != null) {
        Collections.addAll(this.files, entries);
      }

      final FileAdapter adapter = getAdapter();
      // The adapter is given this same list object, which each navigateTo() call clears and
      // refills in place.
      adapter.files = this.files;
      // Tell the adapter's observers that the data changed
      adapter.notifyDataSetChanged();

      // binding must already be set, since the layout animation runs on its recycler view.
      binding.recyclerView.scheduleLayoutAnimation();
    }
  }

  @Override public void onItemClick(boolean navigateUp, File file) {
    if (file.isDirectory())  {
        if (navigateUp)  {
          navigateTo(file.getParentFile());
        } else  {
          navigateTo(file);
        }
      return;
    }

    final FileSelectedListener listener = this.listener;
    if (listener != null) {
      // The listener must be a RestoreFileSelectedListener; the chosen file goes to FileRestoreCallback
      // behind a PasswordEntryPanel.
      BackupRestoreFragment fragment = ((RestoreFileSelectedListener) listener).fragment;
      PasswordEntryPanel dialog =
          new PasswordEntryPanel(fragment.requireContext(), fragment.viewModel.settings);
      dialog.container = ((ScrollToolbarBinding) fragment.binding).dialogContainer;
      // The panel's container is set before show(), and the fragment keeps the panel as
      // activeDialog; the picker is not dismissed here.
      dialog.listener = new FileRestoreCallback(fragment, file);
      dialog.show();

      fragment.activeDialog = dialog;
    }
  }

  public interface FileSelectedListener {
  }
}
