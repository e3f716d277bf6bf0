/*
 * Screen for choosing the app's theme color with an HSL color picker. onCreate loads the
 * PrefsStore, and onViewCreated later reads the random-color flag from it, so that order must
 * hold. onViewCreated seeds the picker and both color fields from the base color, registers this
 * fragment as the picker's color listener, and wires the back, save and random-color controls.
 * handleBackPressed pushes currentColor to the view model. onDestroyView either hands the picker's
 * wheel bitmap to the shared bitmap cache or recycles it.
 */
package app.credential.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.BaseFragment;
import app.analytics.ColorScheme;
import app.bitmap.BitmapCache;
import app.bitmap.BitmapPool;
import app.databinding.ColorPickerBinding;
import app.ui.PrefsStore;
import app.toolbar.transition.ConcealVisibility;
import app.toolbar.transition.ScaleFadeTransition;
import app.toolbar.transition.ToolbarBackgroundTransition;
import app.transition.set.TransitionSetCompat;
import app.ui.anim.OnColorChangedListener;

import com.renneto.R;
import com.renneto.widget.view.ColorPickerHsl;
import com.renneto.widget.view.ToolbarBackground;

import androidx.transition.Transition;

import java.util.Objects;

public class ColorThemeFragment extends BaseFragment<ColorPickerBinding> implements OnColorChangedListener {
  public int initialColor;
  public PrefsStore preferences;
  /**
   * onViewCreated overwrites this with the scheme's base color, so the starting value only holds
   * until the view exists.
   */
  public int currentColor = 0xFFAC00FF;

  @Override
  public ColorPickerBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
    View view = inflater.inflate(R.layout.fragment_color, container, false);
    // id always names the view about to be looked up, so when a lookup returns null the exception
    // below names exactly that view. For example, a missing btnSave leaves id at R.id.btnSave.
    int id = R.id.btnBack;
    AppCompatImageButton backButton = view.findViewById(R.id.btnBack);
    if (backButton != null) {
      id = R.id.btnSave;
      AppCompatImageButton saveButton = view.findViewById(R.id.btnSave);
      if (saveButton != null) {
        id = R.id.colorPicker;
        ColorPickerHsl colorPicker = view.findViewById(R.id.colorPicker);
        if (colorPicker != null) {
          id = R.id.random_switch;
          AppCompatCheckBox randomSwitch = view.findViewById(R.id.random_switch);
          if (randomSwitch != null) {
            id = R.id.subtitle;
            AppCompatTextView subtitle = view.findViewById(R.id.subtitle);
            if (subtitle != null) {
              id = R.id.title;
              AppCompatTextView title = view.findViewById(R.id.title);
              if (title != null) {
                id = R.id.toolbarLeft;
                ToolbarBackground toolbarLeft = view.findViewById(R.id.toolbarLeft);
                if (toolbarLeft != null) {
                  id = R.id.toolbarRight;
                  ToolbarBackground toolbarRight = view.findViewById(R.id.toolbarRight);
                  if (toolbarRight != null) {
                    // This is reached only when all eight lookups succeed, and the root must be a
                    // FrameLayout for the cast.
                    return new ColorPickerBinding((FrameLayout) view, backButton, saveButton, colorPicker, randomSwitch,
                        subtitle, title, toolbarLeft, toolbarRight);
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public void onEventChanged(int eventId) {
    // Only event 1005 configures transitions; any other id leaves them as they were.
    if (eventId == 1005) {
      // The shared-element part targets transition names, so the screen being left must give its
      // toolbars, titles and button the same names.
      Transition toolbar = new ToolbarBackgroundTransition();
      toolbar.addTarget("toolbar_1");
      toolbar.addTarget("toolbar_2");
      toolbar.setDuration(500);

      Transition title = new ConcealVisibility();
      title.addTarget("title_1");
      title.addTarget("title_2");
      title.addTarget("button_1");
      title.setDuration(500);

      TransitionSetCompat sharedElementTransition = new TransitionSetCompat();
      sharedElementTransition.addTransitions(toolbar, title);
      setSharedElementEnterTransition(sharedElementTransition);

      // The picker and the random switch scale-fade in, while the back button gets its own
      // visibility transition.
      Transition fadeIn = new ScaleFadeTransition();
      fadeIn.addTarget(R.id.colorPicker);
      fadeIn.addTarget(R.id.random_switch);
      fadeIn.setDuration(500);

      Transition backButton = new ConcealVisibility();
      backButton.addTarget(R.id.btnBack);
      backButton.setDuration(500);

      TransitionSetCompat transition = new TransitionSetCompat();
      transition.addTransitions(fadeIn, backButton);

      // The same set object is used for enter and return, so both directions run the same
      // transitions.
      setEnterTransition(transition);
      setReturnTransition(transition);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // preferences is set here, before any view exists, because onViewCreated reads
    // theme_color_rand from it.
    super.onCreate(savedInstanceState);

    // Store preferences
    preferences = PrefsStore.getInstance(requireContext());
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Observe live-data
    viewModel.settingsData.observe(getViewLifecycleOwner(), new ThemeColorObserver(this));

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onDestroyView() {
    // Recycle the bitmap, or keep it in the cache when it can be reused
    Bitmap wheelBitmap = binding.picker.wheelBitmap;
    BitmapCache bitmapCache = BitmapPool.getInstance().cache;
    Objects.requireNonNull(bitmapCache);
    if (wheelBitmap != null) {
      // sizeKey maps the bitmap's dimensions to a cache key. A key of 0, or an immutable bitmap,
      // sends the bitmap to recycle() instead of the cache.
      int sizeKey = bitmapCache.sizeKey(wheelBitmap.getWidth(), wheelBitmap.getHeight());
      if (sizeKey != 0 && wheelBitmap.isMutable()) {
        // currentKey and bitmap are written together under the cache's lock, so other code holding
        // that lock sees them updated as one step.
        synchronized (bitmapCache.lock) {
          bitmapCache.currentKey = sizeKey;
          bitmapCache.bitmap = wheelBitmap;
        }
      } else {
        wheelBitmap.recycle();
      }
    }

    // The bitmap is read from binding before super.onDestroyView runs, and binding is cleared last
    // so the fragment stops holding the destroyed views.
    super.onDestroyView();
    binding = null;
  }

  /**
   * There is nothing to bind here; all view setup happens in onViewCreated.
   */
  @Override
  public void bindViews() {
  }

  @Override
  public void onResume() {
    super.onResume();

    // The screen view is logged on every resume, not only on first creation.
    logScreenView("Color Theme", "ColorTheme");
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    ColorScheme colorScheme = viewModel.settings;
    // Both start at the base color and then follow the picker: back keeps currentColor for the
    // session, and the save button stores initialColor.
    currentColor = initialColor = colorScheme.baseColor;
    binding.subtitleView.setTextColor(colorScheme.textDimColor);
    binding.leftToolbar.setColor(colorScheme.rippleDarkColor);
    binding.rightToolbar.setColor(colorScheme.rippleDarkColor);

    // Attach picker
    binding.picker.setColor(colorScheme.baseColor);
    // The picker opens on the current base color, and from here on its changes reach this fragment
    // through OnColorChangedListener.
    binding.picker.setOnColorChangedListener(this);

    // Attach listeners
    binding.backButton.setOnClickListener(new SaveClickListener(this));
    binding.confirmButton.setOnClickListener(new ThemeSaveClickListener(this));

    // Get preference value
    boolean randomColor = preferences.prefs.getBoolean("theme_color_rand", false);
    // The switch reflects theme_color_rand, which defaults to false when it was never stored. Its
    // listener is attached only after setChecked, so restoring the value does not fire it.
    binding.randomSwitch.setTextColor(colorScheme.textLightColor);
    binding.randomSwitch.setButtonTintList(ColorStateList.valueOf(colorScheme.textLightColor));
    binding.randomSwitch.setChecked(randomColor);
    binding.randomSwitch.setOnCheckedChangeListener(new RandomColorListener(this));
  }

  /**
   * currentColor is stored on every back press. The method then returns false, so the press is not
   * reported as handled.
   */
  @Override
  public boolean handleBackPressed() {
    // Store the theme color
    viewModel.setThemeColor(currentColor);
    return false;
  }
}
