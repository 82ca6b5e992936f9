/*
 * Shows the Picasa login form. When the sign-in button is pressed, the trimmed account name goes
 * to an AlbumListFragment, which replaces this fragment in the same container. Nothing is kept
 * here; the account travels only in the new fragment's arguments under "google_acc_id".
 */
package mig.app.photomagix.mainmenu.picasa.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.R;

/**
 * Picasa's login: the user names the Google account whose web albums are shown. The account is
 * kept once AlbumListFragment has found it.
 */
public class PicasaLoginFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.picasa_login, container, false);
		final EditText accountText = (EditText) view.findViewById(R.id.editText_google_id);
		view.findViewById(R.id.picasa_sign_in_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = accountText.getText().toString().trim();
				// The connection is checked before the account, so an offline user sees only the
				// toast even when the field is empty. A name made only of spaces is empty after
				// trim and gets the alert.
				if (!MyUtils.getInstance().isOnline(getActivity())) {
					MyUtils.showToast(getActivity(), "Connection not Found !");
				} else if (account.length() == 0) {
					MyUtils.getInstance().showAlert(getActivity(), "Note:", "Please enter valid Google id");
				} else {
					Bundle args = new Bundle();
					args.putString("google_acc_id", account);
					AlbumListFragment albums = new AlbumListFragment();
					albums.setArguments(args);
					getFragmentManager().beginTransaction().replace(getId(), albums).commit();
				}
			}
		});
		return view;
	}
}
