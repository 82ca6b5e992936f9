/*
 * Builds and shows a styled wait dialog in one static call. The message line collapses when the
 * message is empty, and the indeterminate flag decides whether the spinner's frame animation
 * starts once the window gains focus.
 */
package mig.app.photomagix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.example.giftlock.R;

/**
 * "Please wait" dialog: a spinner with a message, on the ProgressHUD style and the progress_hud
 * layout.
 */
public class ProgressHUD extends Dialog {

	private boolean spin;

	public ProgressHUD(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * An indeterminate HUD animates its spinner while the dialog has focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Drawable spinner = findViewById(R.id.spinnerImageView).getBackground();
		// The check runs on every focus change, losing focus too. A spin of false, or a background
		// that is not an AnimationDrawable, leaves the spinner still.
		if (spin && spinner instanceof AnimationDrawable)
			((AnimationDrawable) spinner).start();
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context, R.style.ProgressHUD);
		dialog.setContentView(R.layout.progress_hud);
		TextView text = (TextView) dialog.findViewById(R.id.message);
		if (message == null || message.length() == 0)
			text.setVisibility(View.GONE);
		else
			text.setText(message);
		// Set after setContentView but before show, so the first focus change already sees it.
		dialog.spin = indeterminate;
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
