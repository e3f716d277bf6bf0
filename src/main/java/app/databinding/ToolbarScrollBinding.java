/*
 * Gives typed access to a scrolling screen under a toolbar: an app name, a version, an
 * installation ID, a back button and guide, licence, privacy, rate, share and tos buttons. The
 * constructor takes seventeen views, and getRoot returns the FrameLayout root.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.renneto.widget.view.ToolbarBackground;
import com.renneto.widget.viewgroup.ScrollView;

/**
 * Holds a toolbar with title, back and guide buttons, four link buttons, an installationId and a
 * tos button and version.
 */
public final class ToolbarScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final MaterialButton guide;

  /**
   * installationId is typed as a plain TextView, unlike the AppCompatTextView fields around it, so
   * only TextView methods are available through it.
   */
  @NonNull
  public final TextView installationId;

  /**
   * Six MaterialButton fields (guide, licence, privacy, rate, share, tos) are stored here; this
   * class sets no listeners, so any click handling must be attached through these fields.
   */
  @NonNull
  public final MaterialButton licence;

  @NonNull
  public final MaterialButton privacy;

  @NonNull
  public final MaterialButton rate;

  @NonNull
  public final MaterialButton share;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final ToolbarBackground toolbarBackground;

  @NonNull
  public final MaterialButton tos;

  @NonNull
  public final AppCompatTextView version;

  /**
   * icon, itemContainer, scrollView and title are accepted but not stored; only the remaining
   * thirteen views are reachable.
   */
  public ToolbarScrollBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView appName,
      @NonNull AppCompatImageButton backButton, @NonNull MaterialButton guide,
      @NonNull AppCompatImageView icon, @NonNull TextView installationId,
      @NonNull LinearLayout itemContainer, @NonNull MaterialButton licence,
      @NonNull MaterialButton privacy, @NonNull MaterialButton rate,
      @NonNull ScrollView scrollView, @NonNull MaterialButton share,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView title,
      @NonNull ToolbarBackground toolbarLeft, @NonNull MaterialButton tos,
      @NonNull AppCompatTextView version) {
    // Each kept view is stored as passed, with no lookup or null check.
    this.rootView = rootView;
    this.appName = appName;
    this.backButton = backButton;
    this.guide = guide;
    this.installationId = installationId;
    this.licence = licence;
    this.privacy = privacy;
    this.rate = rate;
    this.share = share;
    // Renamed on storage: subtitle becomes subtitleView and toolbarLeft becomes toolbarBackground.
    this.subtitleView = subtitle;
    this.toolbarBackground = toolbarLeft;
    this.tos = tos;
    this.version = version;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
