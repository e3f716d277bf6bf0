/*
 * Shows short colored toasts from a custom layout, keeping at most one on screen: make cancels the
 * toast it returned last time before building a new one. The layout root is cast to
 * ConstraintLayout and tinted with the given color, and its text view receives the message.
 */
package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renneto.R;

public class CustomToast extends Toast
{
	public static Toast currentToast = null;

	public static Toast make(Context context, int color, String text)
	{
		// Cancelling first stops rapid calls from queueing toasts one after another.
		if (currentToast != null)
			currentToast.cancel();

		currentToast = new Toast(context);
		currentToast.setDuration(Toast.LENGTH_SHORT);

		View root = LayoutInflater
				.from(context)
				.inflate(R.layout.toast, null, false);
		
		TextView textView = root.findViewById(R.id.text);
		if (textView == null)
			throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.text));

		// The cast throws ClassCastException if the layout root is not a ConstraintLayout.
		ConstraintLayout card = (ConstraintLayout) root;
		
		card.setBackgroundTintList(ColorStateList.valueOf(color));
		textView.setText(text);

		currentToast.setView(card);

		return currentToast;
	}

	/**
	 * make builds a plain Toast, so this constructor is not reached through it.
	 */
	protected CustomToast()
	{
		super(null);
	}
}
