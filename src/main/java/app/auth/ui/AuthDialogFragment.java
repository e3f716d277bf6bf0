/*
 * Shows a password dialog whose host activity must implement AuthHandler. onAttach stores the host
 * as listener and onDetach clears it. onCreate picks a dark or light Material dialog theme from
 * the night-mode bits. onCreateView inflates the layout and fills binding, and onViewCreated then
 * relies on binding to attach a PasswordSubmitListener to the confirm button. Cancelling the
 * dialog reports a null error to the listener, and onDestroy drops the binding.
 */
package app.auth.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;
import com.renneto.R;

import app.backup.AuthHandler;
import app.ui.binding.DialogBinding;

public class AuthDialogFragment
		extends DialogFragment {
	/**
	 * Non-null only between onCreateView and onDestroy.
	 */
	public DialogBinding binding;
	/**
	 * Null before onAttach and after onDetach, which is why onCancel checks it.
	 */
	public AuthHandler listener;
	
	// ====================================================================
	// LIFE CYCLES - [Create, Destroy, Attach, Detach]
	// ====================================================================
	
	@Override
	public void onAttach(final Context context) {
		super.onAttach(context);
		try {
			// A host that does not implement AuthHandler fails here, and the rethrow puts the
			// context's description in the message.
			listener = (AuthHandler) context;
		} catch (final ClassCastException e) {
			throw new ClassCastException(
					context.toString() + " must implement AuthListener"
			);
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pick the dialog theme that matches the night mode.
		final int uiMode = this.getResources().getConfiguration().uiMode;
		// The mask keeps only the night bits of uiMode, so other mode flags do not change the
		// choice.
		if ((uiMode & Configuration.UI_MODE_NIGHT_MASK)
				== Configuration.UI_MODE_NIGHT_YES) {
			this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Dialog_MinWidth);
		} else {
			this.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog_MinWidth);
		}
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle state) {
		// Needs binding to be set by onCreateView. onDestroy sets it back to null.
		final PasswordSubmitListener submitListener = new PasswordSubmitListener(this);
		this.binding.confirmButton.setOnClickListener(submitListener);
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
	              final ViewGroup container,
	              final Bundle state) {
		final View view = inflater.inflate(
				R.layout.fragment_auth,
				container,
				false
		);
		// Bind the views, reporting the first one that is missing.
		int missingId = R.id.btnUnlock;
		// missingId is moved forward before each lookup, so on failure it holds the first id that
		// was not found; for example, a missing description leaves it at R.id.description.
		final MaterialButton unlockButton = view.findViewById(R.id.btnUnlock);
		if (unlockButton != null) {
			missingId = R.id.description;
			final TextView description = view.findViewById(R.id.description);
			if (description != null) {
				missingId = R.id.imageView;
				final AppCompatImageView imageView = view.findViewById(R.id.imageView);
				if (imageView != null) {
					missingId = R.id.password;
					final EditText password = view.findViewById(R.id.password);
					if (password != null) {
						missingId = R.id.title;
						final TextView title = view.findViewById(R.id.title);
						if (title != null) {
							// The cast expects the layout root to be a LinearLayout; any other
							// root type throws ClassCastException.
							final LinearLayout root = (LinearLayout) view;
							this.binding = new DialogBinding(
									root, unlockButton, description, imageView, password, title
							);
							return root;
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null; getResourceName turns the id into its full
		// resource name for the message.
		throw new NullPointerException("Missing required view with ID: "
				.concat(view.getResources().getResourceName(missingId)));
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		this.listener = null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.binding = null;
	}
	
	// ====================================================================
	// LISTENERS - [DialogInterface]
	// ====================================================================
	
	@Override
	public void onCancel(final DialogInterface dialog) {
		if (this.listener != null) {
			this.listener.showError(null);
		}
	}
}
