/*
 * Shows one confirmation dialog whose layout and button meaning depend on a SlidingContent.Action:
 * SAVE, BACK or RESET. The host sets the action with setAction before showing the dialog. The
 * action is written to the saved state and read back in onCreateDialog when the fragment is
 * recreated. onAttach requires the host activity to implement MyDialogListener, and one shared
 * click listener sends the two buttons to different callbacks by action. Checkbox changes are
 * written straight to PhotoMagicSharedPreference.
 */
package mig.app.photomagix.slidingmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

public class ExportOptionDialog extends DialogFragment {

	/**
	 * Stays null until setAction is called or the value is restored. With null, onCreateDialog
	 * inflates no layout and binds no views.
	 */
	private SlidingContent.Action action;
	private CheckBox checkBox;
	private PhotoMagicSharedPreference sharedPreference;
	private LinearLayout linearLayout;
	private TextView textView;
	private TextView title;
	private ImageButton ok, cancel;

	/**
	 * Cancel leads to onBack in BACK mode and to onCancel otherwise. Save leads to onSave,
	 * onSaveWithoutSharing or onReset for SAVE, BACK and RESET.
	 */
	public interface MyDialogListener {
		public void onCancel(DialogFragment dialog);

		public void onSave(DialogFragment dialog, boolean value);

		public void onSaveWithoutSharing(DialogFragment dialog);

		public void onBack(DialogFragment dialog, boolean value);

		public void onReset(DialogFragment dialog);
	}

	// Use this instance of the interface to deliver action events
	private MyDialogListener mListener;

	private static final String KEY_ACTION = "action";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Action is an enum and so Serializable; this lets the mode survive recreation, when only
		// the default constructor runs.
		outState.putSerializable(KEY_ACTION, action);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping anywhere on the row flips the checkbox, and that fires the checked-change
			// listener, which saves the new value.
			case R.id.checkbox_layout: {
				checkBox.setChecked(!checkBox.isChecked());
				break;
			}
			case R.id.btn_cancell: {
				// In BACK mode the cancel button is the discard button, so it reports the checkbox
				// state. In SAVE and RESET modes it only cancels.
				if (action == SlidingContent.Action.BACK) {
					mListener.onBack(ExportOptionDialog.this,
							checkBox.isChecked());
				} else if (action == SlidingContent.Action.RESET) {
					mListener.onCancel(ExportOptionDialog.this);
				} else if (action == SlidingContent.Action.SAVE) {
					mListener.onCancel(ExportOptionDialog.this);
				}
				break;
			}

			case R.id.btn_save: {
				// In SAVE mode the checked state goes to the host through onSave.
				if (action == SlidingContent.Action.SAVE) {
					mListener.onSave(ExportOptionDialog.this,
							checkBox.isChecked());// Save Mode
				} else if (action == SlidingContent.Action.BACK) {
					mListener.onSaveWithoutSharing(ExportOptionDialog.this);// Back
																			// Mode
				} else if (action == SlidingContent.Action.RESET) {
					mListener.onReset(ExportOptionDialog.this);
				}
				break;
			}
			default:
				break;
			}

		}
	};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		sharedPreference = new PhotoMagicSharedPreference();
		// Restores only when no action is set yet, so a value given through setAction wins over
		// the saved one.
		if (action == null && savedInstanceState != null) {
			action = (SlidingContent.Action) savedInstanceState
					.getSerializable(KEY_ACTION);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View mView = null;
		// SAVE uses the save layout and BACK and RESET share the back layout. Views are looked up
		// in this inflated view rather than through the dialog.
		if (action == SlidingContent.Action.SAVE) {
			mView = inflater.inflate(R.layout.save_prompt, null);
		} else if (action == SlidingContent.Action.BACK
				|| action == SlidingContent.Action.RESET) {
			mView = inflater.inflate(R.layout.back_prompt, null);
		}
		builder.setView(mView);
		AlertDialog dialog = builder.create();
		// The widgets are bound after create(), working on the inflated view that the builder now
		// holds.
		if (action == SlidingContent.Action.SAVE) {
			initSaveDialogUi(mView);
		} else if (action == SlidingContent.Action.BACK
				|| action == SlidingContent.Action.RESET) {
			initBackDialog(mView);
		}
		return dialog;

	}

	/**
	 * The BACK and RESET prompts share this layout and differ only in button images, title, text
	 * and the checkbox listener.
	 */
	private void initBackDialog(View mView) {
		linearLayout = (LinearLayout) mView.findViewById(R.id.checkbox_layout);
		ok = (ImageButton) mView.findViewById(R.id.btn_save);
		cancel = (ImageButton) mView.findViewById(R.id.btn_cancell);
		linearLayout.setOnClickListener(clickListener);
		checkBox = (CheckBox) mView.findViewById(R.id.checkBox1);
		textView = (TextView) mView.findViewById(R.id.textView1);
		title = (TextView) mView.findViewById(R.id.noresponsetv);
		if (action == SlidingContent.Action.BACK) {
			cancel.setImageDrawable(getResources().getDrawable(
					R.drawable.discard_btn));
			ok.setImageDrawable(getResources().getDrawable(
					R.drawable.prompt_save_btn));
			title.setText("Note");
			// The checkbox row is hidden, yet the box is still loaded from and saved to the
			// don't-show preference, and its state still reaches onBack.
			linearLayout.setVisibility(View.GONE);
			textView.setText(getResources().getString(
					R.string.really_wanna_go_back_));
			checkBox.setChecked(sharedPreference.getDontShowStatus());
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					System.out.println(isChecked + " is saved");
					sharedPreference.setDontShowStatus(isChecked);
				}
			});
		} else if (action == SlidingContent.Action.RESET) {
			cancel.setImageDrawable(getResources().getDrawable(
					R.drawable.prompt__cancel_btn));
			ok.setImageDrawable(getResources().getDrawable(
					R.drawable.prompt_back_btn));
			title.setText("Reset");
			textView.setText(getResources().getString(R.string.are_you_sure));
			linearLayout.setVisibility(View.GONE);
		}
		// Both buttons are wired after either branch, so each mode gets the shared click routing.
		mView.findViewById(R.id.btn_cancell).setOnClickListener(clickListener);
		mView.findViewById(R.id.btn_save).setOnClickListener(clickListener);
	}

	private void initSaveDialogUi(View mView) {
		mView.findViewById(R.id.checkbox_layout).setOnClickListener(
				clickListener);
		checkBox = (CheckBox) mView.findViewById(R.id.checkBox1);
		// The first time the save prompt opens, the stored checkbox value is set to false and
		// marked as set, so this runs only once.
		if (!sharedPreference.getCheckboxSavedStatus()) {
			sharedPreference.setCheckboxSavedStatus(true);
			sharedPreference.setCheckBoxStatus(false);
		}
		// The box always opens unchecked, whatever is stored. The preference changes only when the
		// user toggles it.
		checkBox.setChecked(false);
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				System.out.println(isChecked + " is saved");
				sharedPreference.setCheckBoxStatus(isChecked);
			}
		});
		mView.findViewById(R.id.btn_cancell).setOnClickListener(clickListener);
		mView.findViewById(R.id.btn_save).setOnClickListener(clickListener);
	}

	// Override the Fragment.onAttach() method to instantiate the
	// NoticeDialogListener
	@Override
	public void onAttach(Activity activity) {
		// The cast below fails at attach time when the activity does not implement
		// MyDialogListener. This stops a dialog from running with no one to receive its callbacks.
		super.onAttach(activity);
		// Verify that the host activity implements the callback interface
		try {
			// Instantiate the NoticeDialogListener so we can send events to the
			// host
			mListener = (MyDialogListener) activity;
		} catch (ClassCastException e) {
			// The activity doesn't implement the interface, throw exception
			throw new ClassCastException(activity.toString()
					+ " must implement NoticeDialogListener");
		}
	}

	/**
	 * @return the action
	 */
	public SlidingContent.Action getAction() {
		return action;
	}

	/**
	 * @param action
	 *            the action to set
	 */
	public void setAction(SlidingContent.Action action) {
		// Must be called before the dialog is shown; onCreateDialog reads the field to choose the
		// layout.
		this.action = action;
	}
}
