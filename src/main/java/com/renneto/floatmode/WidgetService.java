/*
 * Foreground service that shows an overlay bubble listing stored credentials and a full-screen
 * trash target, both as separate overlay windows. onCreate picks the theme, inflates and binds
 * both layouts and posts their addition to the main thread. onStartCommand then posts the required
 * notification, takes the login and data keys from the start intent, opens the encrypted
 * repository and fills the list adapter. The bubble layout calls showTrash through its listener,
 * and isInsideTrash compares the bubble's window position with the trash icon bounds. List and
 * detail scroll positions are kept in separate fields across view switches.
 */
package com.renneto.floatmode;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.app.NotificationCompat;

import com.renneto.R;

import app.zalrevan.AddOverlayRunnable;
import app.zalrevan.CollapseBubbleListener;
import app.zalrevan.CredentialAdapter;
import app.zalrevan.ItemDetailAdapter;
import app.zalrevan.RestoreBubbleListener;
import app.zalrevan.WidgetCredentialSelectListener;
import app.zalrevan.WidgetItemCopyListener;
import app.zalrevan.binding.BubbleBinding;
import app.zalrevan.binding.TrashBinding;
import com.renneto.database.RealmRepository;
import app.ui.PrefsStore;
import app.crypto.FieldCipher;

import java.util.Objects;

import javax.crypto.SecretKey;

public class WidgetService extends Service implements BubbleLayout.Listener
{
    /**
     * Stored preference value meaning follow the system night mode; it is also the default when no
     * widget_theme is saved.
     */
    public static final int DEFAULT_WIDGET_THEME = 0;

    /**
     * Its credentials are replaced each time a start intent carries both keys.
     */
    public CredentialAdapter adapter;
    public ItemDetailAdapter detailAdapter;
    public WindowManager windowManager;
    public BubbleBinding bubbleViews;
    public TrashBinding trashViews;
    /**
     * Opened in onStartCommand, closed in onDestroy or when a later start replaces it.
     */
    public RealmRepository repository;

    /**
     * Pixel width of the bubble icon, read from its layout params in onCreate.
     */
    public int collapsedWidth;

    /**
     * Selects which saved position savePosition writes and restorePosition reads.
     */
    public boolean showingDetail;
    public int listPosition;
    /**
     * Hold first-visible indices; NO_POSITION from an empty list is stored as is and later
     * ignored.
     */
    public int detailPosition;

    public final WindowManager.LayoutParams createLayoutParams(int size, int x, int y)
    {
        int windowType;
        // TYPE_APPLICATION_OVERLAY exists only from Android O, so older versions fall back to
        // TYPE_PHONE.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else windowType = WindowManager.LayoutParams.TYPE_PHONE;

        // FLAG_SECURE keeps these windows out of screenshots and screen capture, and
        // FLAG_NOT_FOCUSABLE leaves key input with the window underneath.
        final int flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                          WindowManager.LayoutParams.FLAG_SECURE |
                          WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams
                                                 (size,
                                                  size,
                                                  windowType,
                                                  flags,
                                                  PixelFormat.TRANSLUCENT);
        // Width and height are both the given size, and x, y count from the top-left corner.
        params.gravity = Gravity.START | Gravity.TOP;
        params.x = x;
        params.y = y;

        return params;
    }

    @Override
    public void onCreate()
    {
        // Check for theme and set theme resources
        final PrefsStore store = PrefsStore.getInstance(this);
        // Any value other than 0 or 2, such as 1, keeps FloatTheme even when the system is in
        // night mode.
        final int theme = store.prefs.getInt("widget_theme", DEFAULT_WIDGET_THEME);

        // 2 forces the dark theme, 0 follows the system night mode
        int themeResource = R.style.FloatTheme;
        if(theme == 2) themeResource = R.style.FloatThemeDark;
        else if(theme == DEFAULT_WIDGET_THEME &&
                (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                                                            Configuration.UI_MODE_NIGHT_YES)
            themeResource = R.style.FloatThemeDark;

        // Set before any inflation below, because the inflater comes from this service and
        // resolves theme attributes from it.
        setTheme(themeResource);

        super.onCreate();

        // Initialize
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        detailAdapter = new ItemDetailAdapter(new WidgetItemCopyListener(this));

        Objects.requireNonNull(inflater,"WidgetService : LayoutInflater null");
        final Point point = new Point();
        Objects.requireNonNull(windowManager, "WidgetService : Window manager null");
        // Example: on a 1080x1920 display the expanded bubble's window starts at x 1080 and y 480,
        // a quarter of the height down.
        windowManager.getDefaultDisplay().getSize(point);

        // Prepare bubble-expanded layout
        WindowManager.LayoutParams params = createLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                                                              point.x,
                                                              point.y >> 2);
        View view = inflater.inflate(R.layout.float_bubble,null, false);

        // Bind bubble views, failing on the first missing one
        final AppCompatImageButton backButton = view.findViewById(R.id.btn_back);
        final AppCompatImageButton closeButton = view.findViewById(R.id.btn_close);
        final ImageView bubbleIcon = view.findViewById(R.id.bubble);
        final ConstraintLayout expandContainer = view.findViewById(R.id.expand_container);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        final TextView title = view.findViewById(R.id.title);

        // Resource ids are never 0, so 0 here means every view was found; only the first missing
        // one, in the order listed, is reported.
        int missingId = 0;
        if(backButton == null) missingId = R.id.btn_back;
        else if(closeButton == null) missingId = R.id.btn_close;
        else if(bubbleIcon == null) missingId = R.id.bubble;
        else if(expandContainer == null) missingId = R.id.expand_container;
        else if(recyclerView == null) missingId = R.id.recyclerView;
        else if(title == null) missingId = R.id.title;

        if(missingId != 0)
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(missingId)));

        // The inflated root itself must be a BubbleLayout, or this cast fails.
        final BubbleLayout bubbleLayout = (BubbleLayout) view;
        bubbleViews = new BubbleBinding(bubbleLayout, backButton, closeButton, bubbleIcon,
                                        expandContainer, recyclerView, bubbleLayout, title);

        // Set Bubble Resources
        bubbleViews.recyclerView.setLayoutManager(
                                 new LinearLayoutManager(bubbleViews.recyclerView.getContext()));
        // Setup Adapter
        adapter = new CredentialAdapter(new WidgetCredentialSelectListener(this));
        bubbleViews.recyclerView.setAdapter(adapter);
        bubbleViews.closeButton.setOnClickListener(new CollapseBubbleListener(this));
        bubbleViews.backButton.setOnClickListener(new RestoreBubbleListener(this));

        // Params, window manager and listener are handed over before the add is posted, so the
        // layout has them once it is in a window; the listener is this service and its showTrash.
        bubbleViews.expandedLayout.setViewParams(params);
        bubbleViews.expandedLayout.setWindowManager(windowManager);
        bubbleViews.expandedLayout.setListener(this);

        // Add expanded bubble layout. Bubble Layout will now be managed by WindowManager
        new Handler(Looper.getMainLooper()).post(new AddOverlayRunnable(this, bubbleViews.expandedLayout));

        // Setup trash layout
        view = inflater.inflate(R.layout.float_trash,null, false);
        // The root must be a TrashLayout for the cast; the trash icon bound here is what
        // isInsideTrash measures.
        final TrashLayout trashLayout = (TrashLayout) view;
        final ImageView trashIcon = view.findViewById(R.id.trash);
        if(trashIcon == null)
            throw new NullPointerException("Missing required view with ID: "
                                           .concat(view.getResources().getResourceName(R.id.trash)));
        trashViews = new TrashBinding(trashLayout, trashLayout, trashIcon);

        // Prepare trash layout
        params = createLayoutParams(WindowManager.LayoutParams.MATCH_PARENT,0,0);
        // The trash window fills the display from position 0,0.
        trashViews.trashBin.setViewParams(params);
        trashViews.trashBin.setWindowManager(windowManager);
        // Hidden before it is posted for adding; the TrashLayout is not attached yet, so this sets
        // GONE without playing the hide animator.
        trashViews.trashBin.setVisibility(View.GONE);

        // Add the hidden trash bin to the window manager
        new Handler(Looper.getMainLooper()).post(new AddOverlayRunnable(this, trashViews.trashBin));

        // The collapsed bubble is as wide as its icon; CollapseBubbleListener keeps that much of it
        // on screen at the right edge.
        collapsedWidth = bubbleIcon.getLayoutParams().width;
    }

    @Override
    public void showTrash(boolean visible)
    {
        // Once the trash is attached, TrashLayout turns this change into the shown or hide
        // animation; repeating the current value plays nothing.
        trashViews.trashBin.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // The repository exists only after a start that carried both keys, so it may still be null
        // here.
        if(repository != null)
        {
            repository.close();
            repository = null;
        }

        // Removes the two overlay windows posted for adding in onCreate.
        if(bubbleViews != null) windowManager.removeView(bubbleViews.expandedLayout);
        if(trashViews != null) windowManager.removeView(trashViews.trashBin);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // The service is only started, never bound; any bind attempt throws.
        throw new UnsupportedOperationException("WidgetService : onBind not supported");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Tapping the notification opens this app's launcher activity.
        final PendingIntent pendingIntent =
                            PendingIntent.getActivity(this, 0,
                            getPackageManager().getLaunchIntentForPackage(getPackageName()),
                              0);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Channels exist only from Android O and must exist before posting; this id must equal
            // the one given to the builder below.
            final String id = "FloatServiceChannel", description = "Renneto Service Channel";
            final NotificationChannel channel;
            final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            channel = new NotificationChannel(id, description, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);

            manager.createNotificationChannel(channel);
        }

        final Bitmap icon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "FloatServiceChannel");

        builder.setContentTitle("Float Mode");
        builder.setContentText("Tap to open app.");
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(icon);
        builder.setContentIntent(pendingIntent);

        // The id is nonzero as startForeground requires, and this runs before the key check, so
        // the service is in the foreground even on the path that stops it.
        startForeground(1, builder.build());

        // Retrieve data encryption and Login keys
        final Bundle bundle = intent.getExtras();
        // Both keys must be present; if either is missing the else branch runs.
        if(bundle != null &&
           bundle.containsKey("loginKey") &&
           bundle.containsKey("dataKey"))
        {
            final SecretKey loginKey = (SecretKey) bundle.get("loginKey");
            final SecretKey dataKey = (SecretKey) bundle.get("dataKey");

            // The data key builds the field cipher for the detail adapter, while the login key
            // goes to the repository encryption.
            detailAdapter.cipher = FieldCipher.getInstance(dataKey);
            // A second start replaces the repository; the previous one is closed once the new
            // one holds the file open.
            final RealmRepository previous = repository;
            repository = new RealmRepository();
            repository.initEncryption(loginKey);
            if(previous != null) previous.close();
            // Replaces the whole credential list and redraws every row.
            adapter.credentials = repository.queryCredentials(false);
            adapter.notifyDataSetChanged();
        }
        else
        {
            (new IllegalAccessException("WidgetService : key not found")).printStackTrace();
            // Without keys no repository can be opened, so the app is opened with the exit extra
            // and the service stops itself.
            launchApp();
            stopSelf();
        }

        // START_NOT_STICKY means the system does not restart the service after killing it; the
        // keys arrive only in a start intent.
        return Service.START_NOT_STICKY;
    }

    /**
     * A trash that is not VISIBLE never counts as a hit; otherwise the target is the trash icon's
     * rectangle grown by half its size on every side, and the whole bubble must fit inside it.
     */
    public final boolean isInsideTrash(BubbleLayout bubble)
    {
        if(trashViews.trashBin.getVisibility() != View.VISIBLE) return false;

        // Get bounds of trash bin
        final boolean inside;

        final ImageView trashIcon = trashViews.trashIcon;
        final int width = trashIcon.getMeasuredWidth();
        final int height = trashIcon.getMeasuredHeight();
        final int left = trashIcon.getLeft() - (width >> 1);
        final int right = (trashIcon.getLeft() + width) + (width >> 1);
        final int top = trashIcon.getTop() - (height >> 1);
        // Example: an icon 100 wide at left 300 gives bounds 250 to 450; a bubble 120 wide at x
        // 260 ends at 380 and fits, while one at x 340 ends at 460 and is outside.
        final int bottom = (trashIcon.getTop() + height) + (height >> 1);

        // Get current bubble position
        final int bubbleWidth = bubble.getMeasuredWidth();
        final int bubbleHeight = bubble.getMeasuredHeight();
        // Uses the bubble's window params rather than its view position, since the bubble is a
        // separate overlay window.
        final int bubbleX = bubble.getViewParams().x;
        final int bubbleY = bubble.getViewParams().y;

        // Check bubble inside trash bin or not
        if(bubbleX < left || (bubbleX + bubbleWidth) > right) inside = false;
        else if(bubbleY < top || (bubbleY + bubbleHeight) > bottom) inside = false;
        else inside = true;

        return inside;
    }

    public final void launchApp()
    {
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("exit",true);
        startActivity(intent);
    }

    /**
     * Detail and list views keep separate saved positions. One is applied only if it is
     * not NO_POSITION and is below the count read from the layout manager.
     */
    public final void restorePosition()
    {
        final RecyclerView.LayoutManager manager = bubbleViews.recyclerView.getLayoutManager();
        if(manager instanceof LinearLayoutManager)
        {
            final int count = manager.getItemCount();
            final LinearLayoutManager linearManager = (LinearLayoutManager) manager;
            // Example: a saved list position of 12 with only 10 items now is skipped, and the list
            // stays where it is.
            if(showingDetail) {
                if(detailPosition != RecyclerView.NO_POSITION && detailPosition < count)
                    linearManager.scrollToPosition(detailPosition);
            }
            else if(listPosition != RecyclerView.NO_POSITION)
                if(listPosition < count) linearManager.scrollToPosition(this.listPosition);
        }
    }

    /**
     * Call while showingDetail still names the view being left, because the flag decides which
     * field gets the first visible index.
     */
    public final void savePosition()
    {
        final LinearLayoutManager manager;
        final RecyclerView.LayoutManager layoutManager = bubbleViews.recyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager)
        {
            manager = (LinearLayoutManager) layoutManager;
            // findFirstVisibleItemPosition gives NO_POSITION for an empty list, which
            // restorePosition later skips.
            if(showingDetail) detailPosition = manager.findFirstVisibleItemPosition();
            else listPosition = manager.findFirstVisibleItemPosition();
        }
    }
}
