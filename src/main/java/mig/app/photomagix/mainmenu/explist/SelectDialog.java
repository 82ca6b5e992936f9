/*
 * Shows a dialog that asks whether to take a picture with the camera or from the gallery, with a
 * checkbox whose state is kept in shared preferences. onAttach casts the host Activity to
 * SelectListener, and onCreateDialog then builds the dialog from a custom layout and wires its
 * views. The btn_cancell button stands for gallery and btn_save for camera. Each one stores the
 * source's ordinal and calls the listener with this dialog and the checkbox state.
 */
package mig.app.photomagix.mainmenu.explist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;

public class SelectDialog extends DialogFragment
{
	private SelectListener mListener;
	public enum PicSource {CAMERA, GALLERY, NONE};
	
	private CheckBox checkBox;
	private PhotoMagicSharedPreference sharedPreference;
	
	private PicSource picSource=PicSource.NONE;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Creates a new preference wrapper each time the dialog is built.
		sharedPreference=new PhotoMagicSharedPreference();
		
		AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
		View saveView= getActivity().getLayoutInflater().inflate(R.layout.select_prompt, null);
		builder.setView(saveView);
		
		
		final AlertDialog saveDialog= builder.create();
		initSaveDialogUi(saveView);
		
		return saveDialog;
	}

	private void initSaveDialogUi(View v) {
		
		View chklayout=v.findViewById(R.id.checkbox_layout);
		chklayout.setOnClickListener(clickListener);
		
		
		checkBox=(CheckBox) v.findViewById(R.id.checkBox1);
		// On the first display this marks the option as initialised and defaults the stored
		// checkbox state to false; later displays keep whatever the user chose.
		if (!sharedPreference.getSelectOptionPref()) {
			sharedPreference.setSelectOptionPref(true);
			sharedPreference.setImageSelectStatus(false);
		}
		
		// The checkbox is set before its listener is attached, so restoring the state neither
		// saves it again nor shows the toast.
		checkBox.setChecked(sharedPreference.getImageSelectStatus());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				System.out.println(isChecked+" is saved");
				// Every toggle is saved at once, and the toast appears only when the box becomes
				// checked.
				sharedPreference.setImageSelectStatus(isChecked);
				if (isChecked) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.ImageSelectionPrompt), Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		View cancell=v.findViewById(R.id.btn_cancell);
		View saveBtn=v.findViewById(R.id.btn_save);
		
		cancell.setOnClickListener(clickListener);
		saveBtn.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_cancell:
				// Stores GALLERY's ordinal, 1 (CAMERA is 0), so reordering PicSource changes the
				// stored values.
				sharedPreference.setSelectedSource(PicSource.GALLERY.ordinal());
				// This code never dismisses the dialog; it passes itself to the listener instead.
				mListener.gallery(SelectDialog.this, checkBox.isChecked());
				break;
				
			case R.id.checkbox_layout:
				// Toggling the box here also runs its change listener, so a tap on the layout is
				// saved too.
				checkBox.setChecked(!checkBox.isChecked());
				break;
				
			case R.id.btn_save:
				sharedPreference.setSelectedSource(PicSource.CAMERA.ordinal());
				mListener.camera(SelectDialog.this, checkBox.isChecked());
				break;

			default:
				break;
			}

		}
	};
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		try{
			// Rethrows with a message naming the host if it does not implement SelectListener.
			mListener=(SelectListener) activity;
		}
		catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement NoticeDialogListener");
         }
	}

	public interface SelectListener
	{
		/**
		 * addAsLayer carries the checkbox state at the moment of the click.
		 */
		void gallery(DialogFragment dialog, boolean addAsLayer);
		void camera(DialogFragment dialog, boolean addAsLayer);
		
	}
}
