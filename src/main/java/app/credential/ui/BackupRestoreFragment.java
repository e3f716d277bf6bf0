/*
 * Runs the backup, restore and CSV export screen. createBinding inflates the layout and checks
 * every required view. onViewCreated tints the rows from the view model's color scheme and wires
 * the click listeners. onEventChanged installs the enter and shared-element transitions when it
 * gets event 1012. Each operation fills a TaskEntry with the stored salt and decrypted secrets and
 * hands it to a task kept on viewModel.taskExecutor. Results flow back through
 * viewModel.resultData to the BackupProgressObserver registered in onCreateView. Dialogs are drawn
 * into the binding's dialog container, and the one shown last is kept in activeDialog so the back
 * button can act on it.
 */
package app.credential.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.drawable.RippleDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.backup.BackupCrypto;
import app.crypto.SecureString;
import app.crypto.task.EncryptTask;
import app.crypto.task.SaveTask;
import app.crypto.task.TaskEntry;
import app.databinding.RecyclerDialogBinding;
import app.databinding.ScrollToolbarBinding;
import app.dialog.AlertDialogController;
import app.dialog.BaseDialog;
import app.dialog.ConfirmDialogController;
import app.dialog.FilePickerCancelClickListener;
import app.dialog.FilePickerDialogController;
import app.dialog.FilePickerBackdropClickListener;
import app.dialog.NavigateUpClickListener;
import app.dialog.PasswordEntryPanel;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ToolbarBackgroundFadeTransition;
import app.toolbar.transition.SlideFadeInTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.CustomToast;
import app.ui.PrefsStore;
import app.ui.decor.ColoredEdgeEffectFactory;
import app.helper.FragmentHelper;

/**
 * viewModel and binding are not declared here; they are inherited from BaseFragment, and binding
 * is whatever createBinding returns.
 */
public class BackupRestoreFragment extends BaseFragment<ScrollToolbarBinding>
{
    /**
     * Holds one storage permission, and onRequestPermissionsResult checks only grantResults[0],
     * which matches this single entry.
     */
    public String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int NONE = 0;
    /**
     * Read by onActivityResult for request codes 601 and 602 as the path of entry.file. It must
     * hold a path before those results arrive, because new File(null) throws NullPointerException.
     */
    public String backupPath;
    /**
     * The dialog most recently shown in dialogContainer, which handleBackPressed either keeps or
     * dismisses. It stays null until a dialog is shown, and goes back to null after back dismisses
     * a non-persistent one.
     */
    public BaseDialog activeDialog;

    @Override
    public ScrollToolbarBinding createBinding(LayoutInflater inflater, ViewGroup container)
    {
        // missingId is moved forward before each lookup, so when the chain breaks it names the
        // first absent view. For example, if backup is found but backupSubtitle is not, the
        // exception reports R.id.backupSubtitle and no later ID is checked.
        View view = inflater.inflate(R.layout.fragment_backup, container, false);
        int missingId = R.id.backup;
        LinearLayout backup = view.findViewById(R.id.backup);
        if(backup != null)
        {
            missingId = R.id.backupSubtitle;
            AppCompatTextView backupSubtitle = view.findViewById(R.id.backupSubtitle);
            if(backupSubtitle != null)
            {
                missingId = R.id.btnBack;
                AppCompatImageButton btnBack = view.findViewById(R.id.btnBack);
                if(btnBack != null)
                {
                    missingId = R.id.dialogContainer;
                    FrameLayout dialogContainer = view.findViewById(R.id.dialogContainer);
                    if(dialogContainer != null)
                    {
                        missingId = R.id.export;
                        LinearLayout export = view.findViewById(R.id.export);
                        if(export != null)
                        {
                            missingId = R.id.exportSubtitle;
                            AppCompatTextView exportSubtitle = view.findViewById(R.id.exportSubtitle);
                            if(exportSubtitle != null)
                            {
                                missingId = R.id.itemContainer;
                                LinearLayout itemContainer = view.findViewById(R.id.itemContainer);
                                if(itemContainer != null)
                                {
                                    missingId = R.id.restore;
                                    LinearLayout restore = view.findViewById(R.id.restore);
                                    if(restore != null)
                                    {
                                        missingId = R.id.restoreSubtitle;
                                        AppCompatTextView restoreSubtitle = view.findViewById(R.id.restoreSubtitle);
                                        if(restoreSubtitle != null)
                                        {
                                            missingId = R.id.scrollView;
                                            ScrollView scrollView = view.findViewById(R.id.scrollView);
                                            if(scrollView != null)
                                            {
                                                missingId = R.id.subtitle;
                                                AppCompatTextView subtitle = view.findViewById(R.id.subtitle);
                                                if(subtitle != null)
                                                {
                                                    missingId = R.id.title;
                                                    AppCompatTextView title = view.findViewById(R.id.title);
                                                    if(title != null)
                                                    {
                                                        missingId = R.id.toolbarLeft;
                                                        ToolbarBackground toolbarLeft = view.findViewById(R.id.toolbarLeft);
                                                        if(toolbarLeft != null)
                                                        {
                                                            // Reached only when all thirteen lookups succeed.
                                                            // The root is cast to FrameLayout, so the layout's
                                                            // root must be a FrameLayout or this throws
                                                            // ClassCastException.
                                                            return new ScrollToolbarBinding((FrameLayout) view, backup, backupSubtitle,
                                                                    btnBack, dialogContainer, export, exportSubtitle, itemContainer, restore,
                                                                    restoreSubtitle, scrollView, subtitle, title, toolbarLeft);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed lookup falls through to here, and getResourceName turns the numeric ID into
        // its resource name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Left empty; the views are configured in onViewCreated instead.
     */
    @Override
    public void bindViews()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Bound to the view's lifecycle owner, so results stop arriving once the view is
        // destroyed, and each newly created view registers its own observer.
        viewModel.resultData.observe(getViewLifecycleOwner(), new BackupProgressObserver(this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onEventChanged(int source)
    {
        // Only event 1012 installs transitions, and any other source leaves the current ones
        // unchanged.
        if(source == 1012)
        {
            Transition toolbarTransition = new ToolbarBackgroundTransition();
            // String targets match views by transition name, so the toolbar and both titles need
            // these transition names in the layout for the shared-element animation to touch them.
            toolbarTransition.addTarget("toolbar_1");
            toolbarTransition.setDuration(500L);
            Transition titleTransition = new ConcealVisibility();
            titleTransition.addTarget("title_1");
            titleTransition.addTarget("title_2");
            titleTransition.setDuration(500L);
            TransitionSetCompat sharedTransition = new TransitionSetCompat();
            sharedTransition.addTransitions(toolbarTransition, titleTransition);
            // Shared-element enter set: toolbar background plus both titles, 500 ms each.
            setSharedElementEnterTransition(sharedTransition);

            Transition itemTransition = new SlideFadeInTransition();
            // These two transitions target views by ID instead of by transition name.
            itemTransition.addTarget(R.id.itemContainer);
            itemTransition.setDuration(500L);
            Transition backTransition = new ConcealVisibility();
            backTransition.addTarget(R.id.btnBack);
            backTransition.setDuration(500L);
            // Enter and return set: the item container slides and fades while the back button is
            // concealed, 500 ms each. The same instance serves as both transitions below.
            TransitionSetCompat contentTransition = new TransitionSetCompat();
            contentTransition.addTransitions(itemTransition, backTransition);
            setEnterTransition(contentTransition);
            setReturnTransition(contentTransition);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every resume, not only on first creation, so coming back to this screen logs it
        // again.
        logScreenView("Backup Restore", "BackupRestore");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The scheme is applied once per view creation; nothing here applies it again while the
        // view is alive.
        ColorScheme scheme = viewModel.settings;
        binding.subtitle.setTextColor(scheme.textDimColor);
        binding.toolbarBackground.setColor(scheme.rippleDarkColor);
        binding.backupSubtitle.setTextColor(scheme.textLightColor);
        binding.restoreSubtitle.setTextColor(scheme.textLightColor);
        binding.exportSubtitle.setTextColor(scheme.textLightColor);

        // The casts require each row's background to be a RippleDrawable. setColor changes only
        // the ripple highlight color, not the row's own background.
        RippleDrawable drawable = (RippleDrawable) binding.backup.getBackground();
        drawable.setColor(ColorStateList.valueOf(scheme.darkColor));
        drawable = (RippleDrawable) binding.restore.getBackground();
        drawable.setColor(ColorStateList.valueOf(scheme.darkColor));
        drawable = (RippleDrawable) binding.export.getBackground();
        drawable.setColor(ColorStateList.valueOf(scheme.darkColor));

        // Each listener gets the fragment itself; what a click does is decided inside those
        // listener classes.
        binding.backButton.setOnClickListener(new BackupBackClickListener(this));
        binding.backup.setOnClickListener(new CreateBackupClickListener(this));
        binding.restore.setOnClickListener(new RestoreBackupClickListener(this));
        binding.export.setOnClickListener(new ExportCsvClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Codes 51, 52 and 53 lead to performBackup, showRestorePicker and exportCsv. Each goes
        // ahead only when the first result is granted. An empty grantResults, which the platform
        // delivers when the request is interrupted, is treated as a denial, and any other code is
        // ignored.
        if(requestCode == 51)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                performBackup();
            }
            else
            {
                showMessage("Error", "Unable to backup. permission denied");
            }
        }
        else if(requestCode == 52)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                showRestorePicker();
            }
            else
            {
                showMessage("Error", "Unable to restore. permission denied");
            }
        }
        else if(requestCode == 53)
        {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                exportCsv();
            }
            else
            {
                showMessage("Error", "Unable to export Csv file. permission denied");
            }
        }
    }

    /**
     * Builds the file picker by hand inside the dialog container, using the same
     * first-missing-view check as createBinding.
     */
    public final void showRestorePicker()
    {
        // RestoreFileSelectedListener links the picker back to this fragment and is the hook that
        // receives the chosen file.
        FilePickerDialogController dialog = new FilePickerDialogController(requireContext(), viewModel.settings);
        dialog.container = binding.dialogContainer;
        dialog.listener = new RestoreFileSelectedListener(this);
        // Inflated with attachToRoot false; the view is added to the container later, when the
        // Scene is entered.
        View view = LayoutInflater.from(dialog.context).inflate(R.layout.dialog_filepicker, dialog.container, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        int missingId = R.id.dialog_cancel;
        MaterialButton cancelButton = view.findViewById(R.id.dialog_cancel);
        if(cancelButton != null)
        {
            missingId = R.id.dialog_default;
            MaterialButton defaultButton = view.findViewById(R.id.dialog_default);
            if(defaultButton != null)
            {
                missingId = R.id.dialog_recyclerView;
                RecyclerView recyclerView = view.findViewById(R.id.dialog_recyclerView);
                if(recyclerView != null)
                {
                    missingId = R.id.dialog_title;
                    AppCompatTextView titleView = view.findViewById(R.id.dialog_title);
                    if(titleView != null)
                    {
                        // view and layout are the same object, cast once for the binding and once
                        // for tinting.
                        dialog.binding = new RecyclerDialogBinding((ConstraintLayout) view, layout, cancelButton, defaultButton, recyclerView, titleView);
                        layout.setBackgroundTintList(ColorStateList.valueOf(dialog.colors.tintColor));
                        ((RippleDrawable) dialog.binding.defaultButton.getBackground()).setColor(ColorStateList.valueOf(dialog.colors.darkColor));
                        ((RippleDrawable) dialog.binding.cancelButton.getBackground()).setColor(ColorStateList.valueOf(dialog.colors.darkColor));
                        // The handlers for both buttons and for the container backdrop all receive
                        // the controller, so they act on this dialog instance.
                        dialog.binding.defaultButton.setOnClickListener(new NavigateUpClickListener(dialog));
                        dialog.binding.cancelButton.setOnClickListener(new FilePickerCancelClickListener(dialog));
                        dialog.container.setOnClickListener(new FilePickerBackdropClickListener(dialog));
                        dialog.binding.recyclerView.setLayoutManager(new LinearLayoutManager(dialog.context));
                        dialog.binding.recyclerView.setEdgeEffectFactory(new ColoredEdgeEffectFactory(dialog.context, dialog.colors.darkColor));
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(dialog.context,
                                R.anim.layout_animation_slide_up);
                        dialog.binding.recyclerView.setLayoutAnimation(controller);
                        // Points the controller at rootDir first. It then makes the controller the
                        // adapter's item listener, and only then attaches the adapter to the list.
                        dialog.navigateTo(dialog.rootDir);
                        dialog.getAdapter().listener = dialog;
                        dialog.binding.recyclerView.setAdapter(dialog.getAdapter());

                        // Animate the picker into the dialog container
                        Scene scene = new Scene(dialog.container, dialog.binding.content);
                        // Scrim and content transitions each run for 300 ms as one set.
                        Transition scrimTransition = new ToolbarBackgroundFadeTransition(0);
                        scrimTransition.addTarget(dialog.container);
                        scrimTransition.setDuration(300L);
                        Transition contentTransition = new Fade();
                        contentTransition.addTarget(dialog.binding.content);
                        contentTransition.setDuration(300L);
                        TransitionSetCompat transitionSet = new TransitionSetCompat();
                        transitionSet.addTransitions(scrimTransition, contentTransition);
                        // Entering the scene removes dialogContainer's current children and adds
                        // the content view, and the set animates that change.
                        TransitionManager.go(scene, transitionSet);
                        // The other dialogs call show(); the picker instead sets its showing flag
                        // here, after the scene is entered, so isVisible can report it to
                        // handleBackPressed.
                        dialog.showing = true;
                        this.activeDialog = dialog;
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The confirm listener of performBackup's notice; DeferredBackupRunnable reaches the fragment
     * through it.
     */
    public abstract class BackupNoticeHost implements ConfirmDialogController.ConfirmListener
    {
        /**
         * Captures the enclosing fragment when the listener is built, so code that holds only the
         * listener can still reach the fragment.
         */
        public final BackupRestoreFragment fragment = BackupRestoreFragment.this;
    }

    public final void performBackup()
    {
        Calendar calendar = Calendar.getInstance();
        // Locale.ENGLISH keeps the month as an English three-letter abbreviation whatever the
        // device language. Two backups on the same day therefore share a base name, and uniqueFile
        // separates them.
        SimpleDateFormat formatter = new SimpleDateFormat("'backup_'dd_MMM_yyyy", Locale.ENGLISH);
        String fileName = formatter.format(calendar.getTime());

        // Anything other than MEDIA_MOUNTED, including MEDIA_MOUNTED_READ_ONLY, ends here with a
        // toast and nothing written.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            CustomToast.make(requireContext(), viewModel.settings.tintColor, "External storage not available").show();
            return;
        }
        File storageDirectory = Environment.getExternalStorageDirectory();
        Objects.requireNonNull(storageDirectory, "BackupRestore => performBackup : getExternalStorageDirectory path null");
        // Only one directory level under the storage root is created. If it is absent and mkdir
        // returns false, the method stops with a toast.
        File backupDirectory = new File(storageDirectory, "RennetoBackups");
        if(!backupDirectory.exists())
        {
            if(!backupDirectory.mkdir())
            {
                CustomToast.make(requireContext(), viewModel.settings.tintColor, "Cannot write to external storage").show();
                return;
            }
        }
        // Picks "name.renneto", or the first free "name(n).renneto" if that exists.
        File file = uniqueFile(backupDirectory.getPath(), fileName, fileName, 1, ".renneto");
        PrefsStore store = PrefsStore.getInstance(requireContext());

        // The entry is built now, but no task runs until the notice below is confirmed; on cancel
        // it is simply dropped.
        TaskEntry entry = new TaskEntry();
        entry.file = file;
        entry.salt = store.readBytes("data_s");
        entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_l")));
        entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_d")));
        // The backup password is the same SecureString as masterPassword, which matches the notice that
        // the current login password protects the file.
        entry.backupPassword = entry.masterPassword;
        // The same progress code as the 602 path in onActivityResult; exportCsv and the 601 path
        // use 0x35.
        entry.progress = 0x33;
        entry.status = 1;

        ConfirmDialogController dialog = new ConfirmDialogController(requireContext(), viewModel.settings);
        dialog.container = binding.dialogContainer;
        dialog.title = "Info";
        dialog.message = "Current login password will be used as backup file password. Same password will be asked when restoring backup. If you forget password backup cannot be recovered.";
        // The anonymous listener extends BackupNoticeHost, so inside onConfirm, this is the
        // listener and not the fragment; that listener and the entry are what
        // DeferredBackupRunnable receives.
        dialog.listener = new BackupNoticeHost()
        {
            @Override
            public void onConfirm(ConfirmDialogController dialog)
            {
                // The dismiss comes first. The backup is then posted to the root view's message
                // queue, so it starts on a later main-thread pass, after this callback has
                // returned.
                dialog.dismiss();
                binding.rootView.post(new DeferredBackupRunnable(this, entry));
            }

            @Override
            public void onCancel(ConfirmDialogController dialog)
            {
                dialog.dismiss();
            }
        };
        dialog.show();
        // Replaces any previous activeDialog, so the back button acts on this notice.
        this.activeDialog = dialog;
    }

    /**
     * Builds a dated .csv name the same way performBackup does, then starts a SaveTask straight
     * away, with no confirmation dialog and no backupPassword on the entry.
     */
    public final void exportCsv()
    {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("'backupCSV_'dd_MMM_yyyy", Locale.ENGLISH);
        String fileName = formatter.format(calendar.getTime());

        File storageDirectory = Environment.getExternalStorageDirectory();
        Objects.requireNonNull(storageDirectory, "BackupRestore => exportCSV : getExternalStorageDirectory path null");
        File backupDirectory = new File(storageDirectory, "RennetoBackups");
        if(!backupDirectory.exists())
        {
            if(!backupDirectory.mkdir())
            {
                CustomToast.make(requireContext(), viewModel.settings.tintColor, "Cannot write to external storage.").show();
                return;
            }
        }
        // Callers pass the same string as baseName and fileName and start fileCount at 1, so the
        // first name tried has no suffix.
        File fileToWrite = uniqueFile(backupDirectory.getPath(), fileName, fileName, 1, ".csv");
        final PrefsStore store = PrefsStore.getInstance(requireContext());

        TaskEntry entry = new TaskEntry();
        entry.file = fileToWrite;
        entry.salt = store.readBytes("data_s");
        entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_l")));
        entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_d")));
        entry.progress = 0x35;
        entry.status = 1;

        // The running task is kept on viewModel.taskExecutor and posts to viewModel.resultData,
        // which BackupProgressObserver watches.
        viewModel.taskExecutor = new SaveTask(viewModel.resultData, entry);
        viewModel.taskExecutor.execute();
    }

    // Appends "(n)" to the base name until the file does not exist yet
    public final File uniqueFile(String directoryPath, String baseName, String fileName, int fileCount, String extension)
    {
        // The name comes from fileName and extension through FragmentHelper.fileName. Example with
        // base b and .csv: if b.csv exists, fileName becomes b(1) with count 2; if that exists
        // too, b(2) with count 3; this goes on until a name is free. The recursion goes one level
        // deeper for each name already taken.
        File file = new File(directoryPath, FragmentHelper.fileName(fileName, extension));
        if(file.exists())
        {
            // The suffix is built from the unsuffixed base in baseName, so the result is "base(2)"
            // and never "base(1)(2)".
            fileName = baseName + "(" + fileCount + ")";
            return uniqueFile(directoryPath, baseName, fileName, fileCount + 1, extension);
        }
        else
        {
            return file;
        }
    }

    public final void showMessage(String title, String message)
    {
        // The alert's only action dismisses it. It takes over activeDialog, so back also closes
        // it.
        AlertDialogController dialog = new AlertDialogController(requireContext(), viewModel.settings);
        dialog.container = binding.dialogContainer;
        dialog.title = title;
        dialog.message = message;
        // The method reference makes the listener's callback call dismiss on the controller it is
        // given.
        dialog.listener = AlertDialogController::dismiss;
        dialog.show();
        this.activeDialog = dialog;
    }

    @Override
    public boolean handleBackPressed()
    {
        // Returns true when the press was consumed by a visible dialog, and false when there is
        // none, leaving the back press unhandled here.
        if(activeDialog != null && activeDialog.isVisible())
        {
            // Swallow back presses while a persistent dialog, such as the progress panel, shows
            if(activeDialog.persistent)
            {
                // A persistent dialog stays both visible and in activeDialog.
                return true;
            }
            activeDialog.dismiss();
            activeDialog = null;
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The three codes are checked with separate ifs, but since they differ at most one branch
        // runs. A result other than RESULT_OK, or a null Intent, is ignored.
        if(requestCode == 601)
        {
            if(resultCode == Activity.RESULT_OK && data != null)
            {
                Uri uri = data.getData();
                try
                {
                    // Opens the picked document for writing. If openFileDescriptor throws
                    // FileNotFoundException, the catch shows a toast and no task starts.
                    ParcelFileDescriptor pfd = requireActivity().getContentResolver().openFileDescriptor(uri, "w");
                    PrefsStore store = PrefsStore.getInstance(requireContext());
                    TaskEntry entry = new TaskEntry();
                    entry.descriptor = pfd;
                    // The task receives both the descriptor of the picked document and a File
                    // built from backupPath.
                    entry.file = new File(backupPath);
                    entry.salt = store.readBytes("data_s");
                    entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_l")));
                    entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_d")));
                    entry.progress = 0x35;
                    entry.status = 1;

                    viewModel.taskExecutor = new SaveTask(viewModel.resultData, entry);
                    viewModel.taskExecutor.execute();
                }
                catch(FileNotFoundException e)
                {
                    CustomToast.make(requireContext(), viewModel.settings.tintColor, "File Not Found").show();
                }
            }
        }
        if(requestCode == 602)
        {
            if(resultCode == Activity.RESULT_OK && data != null)
            {
                Uri uri = data.getData();
                try
                {
                    // Same preparation as 601, but an EncryptTask runs instead of a SaveTask, and
                    // the entry also carries a backup password.
                    ParcelFileDescriptor pfd = requireActivity().getContentResolver().openFileDescriptor(uri, "w");
                    PrefsStore store = PrefsStore.getInstance(requireContext());
                    TaskEntry entry = new TaskEntry();
                    entry.descriptor = pfd;
                    entry.file = new File(backupPath);
                    entry.salt = store.readBytes("data_s");
                    entry.masterPassword = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_l")));
                    entry.valueSecret = new SecureString(BackupCrypto.decryptBlob(store.readBytes("data_d")));
                    // As in performBackup, the backup password is the same SecureString as the
                    // login password.
                    entry.backupPassword = entry.masterPassword;
                    entry.progress = 0x33;
                    entry.status = 1;

                    viewModel.taskExecutor = new EncryptTask(viewModel.resultData, entry);
                    viewModel.taskExecutor.execute();
                }
                catch(FileNotFoundException e)
                {
                    CustomToast.make(requireContext(), viewModel.settings.tintColor, "File Not Found").show();
                }
            }
        }
        if(requestCode == 603)
        {
            if(resultCode == Activity.RESULT_OK && data != null)
            {
                Uri uri = data.getData();
                try
                {
                    // Opened read-only. No task starts here; the descriptor waits in
                    // RestoreCallback until a password is entered.
                    ParcelFileDescriptor pfd = requireActivity().getContentResolver().openFileDescriptor(uri, "r");
                    PasswordEntryPanel dialog = new PasswordEntryPanel(requireContext(), viewModel.settings);
                    dialog.container = binding.dialogContainer;
                    dialog.listener = new RestoreCallback(this, pfd);
                    dialog.show();
                    this.activeDialog = dialog;
                }
                catch(FileNotFoundException e)
                {
                    CustomToast.make(requireContext(), viewModel.settings.tintColor, "File Not Found").show();
                }
            }
        }
    }
}
