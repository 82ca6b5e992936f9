/*
 * Lets the user type an email address, looks up the matching Flickr user id and then that user's
 * public photos, and hands the photo list to a PhotoListFragment. The button listener checks
 * connectivity and validates the address first; only a valid address reaches getUserName. The
 * success callback of that request saves the id and address in shared preferences and chains
 * doPhotoRequest, whose success callback calls showPhotos. Both requests share one cached fetcher
 * created in onCreate. Every failure path calls showCurrentFragment, which puts a fresh login
 * fragment in the same container.
 */
package mig.app.photomagix.mainmenu.flickr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mig.app.photomagix.MyUtils;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.mainmenu.flickr.data.FileSystemWebResponseCache;
import mig.app.photomagix.mainmenu.flickr.data.Photo;
import mig.app.photomagix.mainmenu.flickr.request.AsyncRequestTask;
import mig.app.photomagix.mainmenu.flickr.request.CachedWebRequestFetcher;

import org.json.JSONException;
import org.json.JSONObject;

public class FlickrLoginFragment extends Fragment {

	private static final String TAG = FlickrLoginFragment.class.getSimpleName();
	private EditText google_id_Text;
	private TextView idView;
	private Button picasa_login_btn;
	private OpenSans openSans;
	private CachedWebRequestFetcher cachedWebRequestFetcher;
	private String account_id;

	private static final String FLICKR_USERNAME_URL ="https://api.flickr.com/services/rest/?method=flickr.people.findByEmail&api_key=YOUR_FLICKR_API_KEY&format=json&nojsoncallback=1&find_email=";
	public static final String FLICKR_PHOTOS_URL="https://api.flickr.com/services/rest/?method=flickr.people.getPublicPhotos&api_key=YOUR_FLICKR_API_KEY&format=json&nojsoncallback=1&user_id="; 
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openSans = OpenSans.getInstance(getActivity());
		// Built once per fragment instance, so the user lookup and the photo request both go
		// through the same file-system response cache.
		cachedWebRequestFetcher = new CachedWebRequestFetcher(new FileSystemWebResponseCache());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		System.out.println("FlickrLoginFragment.onCreateView()");
		final Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		View view = inflater.inflate(R.layout.flickr_login, container, false);
		picasa_login_btn = (Button) view.findViewById(R.id.picasa_sign_in_button);
		google_id_Text = (EditText) view.findViewById(R.id.editText_google_id);
		idView = (TextView) view.findViewById(R.id.effect_count_textview);
		idView.setTypeface(openSans.getMenuFont());

		picasa_login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Connectivity is checked before the field is read, so an offline tap leaves the
				// typed text and account_id untouched.
				if(MyUtils.getInstance().isOnline(getActivity())){
					account_id = google_id_Text.getText().toString();
					boolean valid = validate();
					if(valid) {
						getUserName(account_id);
					}else {
						google_id_Text.setAnimation(loadAnimation);
						loadAnimation.start();
						google_id_Text.setText("");
						account_id = null;
					}
				}else {
					MyUtils.showToast(getActivity(), "Connection not Found !");
				}
			}
		});


		return view;
	}




	private void getUserName(final String accountId) {
		// The typed address is appended as-is to the end of the query string.
		String url=FLICKR_USERNAME_URL+accountId;
		AsyncRequestTask request = new AsyncRequestTask(cachedWebRequestFetcher,
				url, false, "Finding username...", getActivity(), new AsyncRequestTask.RequestCallback() {

					@Override
					public void success(String data) {

						System.out.println("data ="+data);  
						try 
						{
							String Flick_UserID=parseJSONForFlickrID(data);
							// A null id covers a "fail" status, any other status and a reply that
							// could not be parsed; all of them send the user back to a fresh login
							// screen.
							if(Flick_UserID!=null)
							{
								PhotoMagicSharedPreference sharedPreference = new PhotoMagicSharedPreference();
								sharedPreference.setFlickr_Account_ID(Flick_UserID);
								sharedPreference.setFlickr_Email_ID(accountId);
								doPhotoRequest(Flick_UserID);
							}else
							{
								showCurrentFragment();
								MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching photos");
							}

						}catch (Exception e) {
							System.out.println("exception in parsing  user name from json >>>>>"+e.getMessage());
							e.printStackTrace();
						}
					}

					private String parseJSONForFlickrID(String data) 
					{
						try {
							JSONObject jsonObject= new JSONObject(data);
							// getJSONObject throws JSONException when "user" is absent, so a reply
							// without it reaches the catch below and yields null.
							JSONObject userObj=jsonObject.getJSONObject("user");
							String status=jsonObject.getString("stat");
							String userId=userObj.getString("id");
							System.out.println("status= "+status);
							System.out.println("id is "+userId);
							// The id is returned only when "stat" equals "ok", ignoring case;
							// "fail" and any other value give null.
							if(status.equalsIgnoreCase("ok"))
							{return  userId;
							}else if(status.equalsIgnoreCase("fail")){ return null;
							}else 
							{ return null;}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					public void error(String message) {
						showCurrentFragment();
						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching albums");

					}
				});
		request.execute();	
	}


	private void doPhotoRequest(String flickUserID) {
		// The extras parameter asks Flickr to include thumbnail, large and medium image URLs in
		// each photo entry.
		String pic_url=FLICKR_PHOTOS_URL+flickUserID+"&extras=url_t,url_l,url_m";
		AsyncRequestTask request = new AsyncRequestTask(cachedWebRequestFetcher,
				pic_url, false, "Loading Photos...", getActivity(), new AsyncRequestTask.RequestCallback() {

					@Override
					public void success(String data) {
						System.out.println("data ="+data);  
						List<Photo> photolist=Photo.parseFromFlickrJson(data);
						System.out.println(">>photolist="+photolist);
						showPhotos(photolist);

					}

					@Override
					public void error(String message) {

						MyUtils.getInstance().showAlert(getActivity(), "Error:", "Error while fetching albums");
						showCurrentFragment();
					}
				});
		request.execute();	



	}

	private void   showPhotos( List<Photo> photos) 
	{
		final PhotoListFragment photoListFragment = new PhotoListFragment();
		Bundle bundle = new Bundle();
		// The cast needs Photo.parseFromFlickrJson to return an ArrayList; any other List type
		// would throw ClassCastException here.
		bundle.putParcelableArrayList("photos", (ArrayList<Photo>) photos);
		photoListFragment.setArguments(bundle);

		FragmentManager fm = getFragmentManager();
		// getFragmentManager returns null once the fragment is detached, for example if the user
		// left before the request finished; the result is then dropped.
		if(fm != null){
			FragmentTransaction ft = fm.beginTransaction();
			ft.replace(R.id.internet_content, photoListFragment);
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			// Adding to the back stack lets Back return from the photo grid to this login screen.
			ft.addToBackStack(TAG);
			ft.commit();
		}

	}

	// Rough email check: no forbidden characters, exactly one '@' and a dot after it.
	private boolean validateEmailID(String email) {


		// Callers must pass a non-null string; validate passes account_id, which the click handler
		// sets just before calling it.
		boolean isValid = false;
		int atCount = 0;
		int atPos = -1;

		int lastDotPos = -1;

		boolean dotExits = false;

		// Anything shorter than six characters is rejected without scanning.
		if(email.length() >= 6) {

			for(int i = 0; i < email.length(); i++) {
				if( (email.charAt(i) == ' ') ||
						(email.charAt(i) == '#') ||
						(email.charAt(i) == '%') ||
						(email.charAt(i) == '^') ||
						(email.charAt(i) == '&') ||
						(email.charAt(i) == '*') ||
						(email.charAt(i) == '(') ||
						(email.charAt(i) == ')') ||
						(email.charAt(i) == '+') ||
						(email.charAt(i) == '=') ||
						(email.charAt(i) == ']') ||
						(email.charAt(i) == '[') ||
						(email.charAt(i) == '}') ||
						(email.charAt(i) == '{') ||
						(email.charAt(i) == '>') ||
						(email.charAt(i) == '<')||
						(email.charAt(i) == '/') ||
						(email.charAt(i) == '|') ) {
					return isValid;
				}

				if(email.charAt(i) == '@') {
					atCount++;
					atPos = i;
				}

				if(email.charAt(i) == '.') {
					dotExits = true;

					lastDotPos = i;
				}

				// Checked on every character: a dot right after the '@' fails at once, as in
				// "ab@.com". Because atPos starts at -1, a dot as the first character also fails.
				if(lastDotPos == (atPos + 1)) {
					return isValid;
				}
			}


			System.out.println("@ positon" + atPos);

			System.out.println("Dot positon" + lastDotPos);

			if((atCount == 1) && (lastDotPos >= atPos) && (lastDotPos <= email.length() - 2) && dotExits) {
				isValid = true;
			}
		}

		return isValid;
	}

	public boolean validate() {
		boolean isValid = true;
		if(!(validateEmailID(account_id))) {
			isValid = false;
			// The alert is shown here, so callers only need the boolean.
			MyUtils.getInstance().showAlert(getActivity(), "Note:", "Please enter valid email id");
		}
		return isValid;
	}

	private void showCurrentFragment() {
		FragmentManager fm = getFragmentManager();
		if(fm != null){
			FragmentTransaction ft = fm.beginTransaction();
			// Unlike showPhotos, this transaction is not added to the back stack; it swaps in a
			// new instance with an empty field.
			ft.replace(R.id.internet_content, new FlickrLoginFragment());
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			ft.commit();

		}
	}


}
