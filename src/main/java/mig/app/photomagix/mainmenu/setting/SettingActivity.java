/*
 * Shows which Facebook, Google (Picasa) and Flickr accounts are signed in, going by stored
 * preferences, and lets the user sign out of each. It also edits the auto-effect options: the
 * image source, two day counts and a scroll toggle. Signing out stores the string "NULL" back as
 * the account id. Facebook sign-out also closes the SDK session and, on a background task, deletes
 * the cached Facebook folders and database rows. Choosing the folder source opens FolderGallery
 * for a result, and onActivityResult confirms that choice or reverts it using previous_setting.
 * Day counts are kept only in fields until onPause writes them to preferences and reschedules the
 * alarms.
 */
package mig.app.photomagix.mainmenu.setting;

import android.app.Activity;
import android.content.Intent;
import android.engine.AddManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.AppEventsLogger;
import com.facebook.Session;

import java.io.File;
import java.util.Date;

import mig.app.photomagix.DbHandler.PhotoDB;
import mig.app.photomagix.OpenSans;
import mig.app.photomagix.PhotoMagicSharedPreference;
import mig.app.photomagix.R;
import mig.app.photomagix.collage.gallery.EffectManager;
import mig.app.photomagix.collage.gallery.FolderGallery;
import mig.app.photomagix.collage.utility.Utility;
import mig.app.photomagix.mainmenu.menu_fragments.InternetSectionFragment;
import mig.app.photomagix.mainmenu.menu_fragments.SharedSectionFragment;

public class SettingActivity extends Activity {
    private OpenSans openSans;
    private Button facebook_logout_btn, picasa_logout_button, flickr_logout_btn;
    private TextView facebookloginID, PicasaloginID, flickrLoginID;
    private PhotoMagicSharedPreference preference;
    private ImageButton change_folder;
    /**
     * Set to true on every click of the auto-scroll box and never reset in this class; being
     * public and static, it outlives the activity.
     */
    public static boolean restartFragment = false;
    /**
     * Set by the source radio buttons and the folder change button, then settled by
     * onActivityResult: true when the source or folder really changed, false on cancel or when the
     * same folder comes back.
     */
    public static boolean image_to_folder = false;
    private CheckBox checkBox,checkBoxImageSelect;
    private RadioGroup select_image_group;
    private CheckBox auto_speed;
    private SeekBar gallerySeekBar, facebookSeekBar;
    private TextView galerryTextView, facebookTextView;
    /**
     * Day counts in the range 0 to 5, taken from the two seek bars; they are saved and turned into
     * alarms only in onPause.
     */
    private int gallery_auto_value,facebook_auto_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.setting_layout);

        findViewById(R.id.button_fx).setVisibility(View.INVISIBLE);
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        openSans = OpenSans.getInstance(SettingActivity.this);
        preference = new PhotoMagicSharedPreference();

        TextView setting_textView = (TextView) findViewById(R.id.setting_textView);
        setting_textView.setTypeface(openSans.getMenuFont());

        // set loged id

        facebookloginID = (TextView) findViewById(R.id.facebook_id_textview);
        PicasaloginID = (TextView) findViewById(R.id.picasa_id_textview);
        flickrLoginID = (TextView) findViewById(R.id.flickr_id_textview);

        facebookloginID.setTypeface(openSans.getMenuFont());
        PicasaloginID.setTypeface(openSans.getMenuFont());
        flickrLoginID.setTypeface(openSans.getMenuFont());


        facebook_logout_btn = (Button) findViewById(R.id.facebook_logout_btn);
        picasa_logout_button = (Button) findViewById(R.id.picasa_logout_btn);
        flickr_logout_btn = (Button) findViewById(R.id.flickr_logout_btn);

        // All three buttons start disabled, so a provider with no stored id stays disabled.
        // setAlpha exists only from Honeycomb (API 11) on, so older devices get no faded look.
        facebook_logout_btn.setEnabled(false);
        picasa_logout_button.setEnabled(false);
        flickr_logout_btn.setEnabled(false);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        {
            facebook_logout_btn.setAlpha(0.5f);
            picasa_logout_button.setAlpha(0.5f);
            flickr_logout_btn.setAlpha(0.5f);
        }

        facebook_logout_btn.setOnClickListener(clickListener);
        picasa_logout_button.setOnClickListener(clickListener);
        flickr_logout_btn.setOnClickListener(clickListener);

        // The literal "NULL", in any case, marks a signed-out provider. Facebook has a second way
        // in: with no id stored but the session status true, logout is still enabled and the id
        // text is left as the layout set it.
        if (!preference.getFacebook_Account_ID().equalsIgnoreCase("NULL")) {
            facebookloginID.setText( preference.getFacebook_Account_ID());
            facebook_logout_btn.setEnabled(true);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)facebook_logout_btn.setAlpha(1.0f);
        }
        else if(preference.getFacebook_Session_Status())
        {
            facebook_logout_btn.setEnabled(true);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)facebook_logout_btn.setAlpha(1.0f);
        }

        else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)facebook_logout_btn.setAlpha(0.5f);
            facebook_logout_btn.setEnabled(false);
            facebookloginID.setText("");
        }

        if (!preference.getGoogle_Account_ID().equalsIgnoreCase("NULL")) {
            PicasaloginID.setText( preference.getGoogle_Account_ID());
            picasa_logout_button.setEnabled(true);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)picasa_logout_button.setAlpha(1.0f);
        }
        else {
            PicasaloginID.setText("");
            picasa_logout_button.setEnabled(false);
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)picasa_logout_button.setAlpha(0.5f);
        }

        if (!preference.getFlickr_Email_ID().equalsIgnoreCase("NULL")) {
            flickr_logout_btn.setEnabled(true);
            flickrLoginID.setText(preference.getFlickr_Email_ID());
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) flickr_logout_btn.setAlpha(1.0f);
        }
        else {
            flickr_logout_btn.setEnabled(false);
            flickrLoginID.setText("");
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)flickr_logout_btn.setAlpha(0.5f);
        }
        // Sets up the source radio group before the checkboxes below; the change-folder button
        // also shares clickListener, so select_image_group must be assigned before that button can
        // be clicked.
        initAutoSetting();

        // check box code

        checkBox = (CheckBox) findViewById(R.id.checkBox1);
        // The box and the preference are inverted: a checked box means the "don't show" status is
        // false. The listener stores the negation to keep them opposite.
        checkBox.setChecked(!preference.getDontShowStatus());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(isChecked + " is saved");
             
                preference.setDontShowStatus(!isChecked);
            }
        });
      
        
        checkBoxImageSelect = (CheckBox) findViewById(R.id.checkBox2);
        // Same inversion as above: the box is checked when the image-select status is false.
        checkBoxImageSelect.setChecked(!preference.getImageSelectStatus() ? true : false);
        checkBoxImageSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                System.out.println(isChecked + " is saved");
             
                preference.setImageSelectStatus(!isChecked);
            }
        });
       

    }

    /**
     * Runs on the DeleteData background thread. It removes both Facebook folders and all Facebook
     * rows from the database, then recreates the two folders empty, so the paths still exist
     * afterwards.
     */
    private void deleteFaceBookData() {
        // delete from db also
        Utility.deleteFolder(EffectManager.facebookPatheffect);
        Utility.deleteFolder(EffectManager.facebookPath);
        PhotoDB db = PhotoDB.getInstanse(getApplicationContext());
        db.deleteAllFaceBookData();

        File file = new File(EffectManager.facebookPath);
        if (!file.exists())
            file.mkdirs();

        file = new File(EffectManager.facebookPatheffect);
        if (!file.exists())
            file.mkdirs();
    }

    /**
     * Shared by the change-folder button and the three logout buttons, and dispatched on view id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.changefolder:
                    previous_setting = preference.getAutoEffectFileORFolder();
                    // The listener is detached while the radio is checked in code; otherwise
                    // onCheckedChanged would fire and open FolderGallery a second time.
                    // previous_setting is saved first, so a cancelled pick can restore "gallery".
                    select_image_group.setOnCheckedChangeListener(null);
                    select_image_group.check(R.id.radio_select_folder);
                    select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);
                    preference.setAutoEffectFileORFolder("folder");
                    image_to_folder = true;
                    callFolderGallery();
                    break;

                case R.id.facebook_logout_btn:
                    // Any exception from closing the SDK session is ignored, so the local sign-out
                    // below still happens.
                    try {
                        onClickLogout();
                    } catch (Exception e) {
                    }
                    preference.setFacebook_Session_Status(false);
                    preference.setFacebook_Account_ID("NULL");
                    facebookloginID.setText("");
                    facebook_logout_btn.setEnabled(false);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)facebook_logout_btn.setAlpha(0.5f);

                    // File and database deletion runs off the UI thread; the string argument is
                    // not used.
                    new DeleteData().execute("");
                    break;
                case R.id.picasa_logout_btn:

                    // Google sign-out only clears the stored id and the UI; no session or cached
                    // data is touched.
                    preference.setGoogle_Account_ID("NULL");
                    PicasaloginID.setText("");
                    picasa_logout_button.setEnabled(false);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)picasa_logout_button.setAlpha(0.5f);

                    break;
                case R.id.flickr_logout_btn:

                    // Flickr keeps two ids, and both are reset to the sentinel.
                    preference.setFlickr_Email_ID("NULL");
                    preference.setFlickr_Account_ID("NULL");
                    flickrLoginID.setText("");
                    flickr_logout_btn.setEnabled(false);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)flickr_logout_btn.setAlpha(0.5f);
                    break;

            }
        }
    };
    /**
     * An inner class, so it holds a reference to the activity while it runs; it returns null and
     * has no post-execute step.
     */
    class DeleteData extends AsyncTask<String, String, String> {


        @Override
        protected String doInBackground(String... params) {
            deleteFaceBookData();

            return null;
        }

    }


    /**
     * Closes the session and clears its token only if it is still open, then clears the active
     * session.
     */
    private void onClickLogout() {
        Session session = Session.getActiveSession();
        if (!session.isClosed()) {
            session.closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // These static flags are set after super, so the fragments can tell that the user came
        // back from this screen.
        InternetSectionFragment.isComingFromSetting = true;
        SharedSectionFragment.isComingFromSetting = true;
    }
    /**
     * The source value from before the folder picker opened; it starts as "" and is compared with
     * "gallery" in onActivityResult to decide whether a cancel should revert.
     */
    private String previous_setting = "";
    private void initAutoSetting() {
        change_folder = (ImageButton) findViewById(R.id.changefolder);
        change_folder.setOnClickListener(clickListener);

        select_image_group = (RadioGroup) findViewById(R.id.radio_group);
        // Any stored value other than "gallery" (ignoring case) shows the folder option as
        // selected.
        if (preference.getAutoEffectFileORFolder().equalsIgnoreCase("gallery")) {
            select_image_group.check(R.id.radio_all_image);
        } else {
            select_image_group.check(R.id.radio_select_folder);
        }

        // The listener is attached only after the stored choice is checked, so restoring the state
        // does not open the picker.
        select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);

        gallerySeekBar = (SeekBar) findViewById(R.id.seekBar_gallery_auto_update);
        // Progress runs from 0 to 5 days.
        gallerySeekBar.setMax(5);
        gallerySeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        galerryTextView = (TextView) findViewById(R.id.galerry_update_value);
        // The listener is already attached, so setProgress may fire onProgressChanged. For
        // example, a stored 3 moves the bar from 0 and the text becomes "3 day". A stored 0 causes
        // no change, so the text stays "0".
        gallery_auto_value = preference.getGallerySettingValue();
        galerryTextView.setText("" + gallery_auto_value);
        gallerySeekBar.setProgress(gallery_auto_value);

        // seekbar 2
        facebookSeekBar = (SeekBar) findViewById(R.id.seekBar_facebook_auto_update);
        facebookSeekBar.setMax(5);
        facebookSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        facebookTextView = (TextView) findViewById(R.id.facebook_update_value);
        facebook_auto_value = preference.getFacebookSettingValue();
        facebookTextView.setText("" + facebook_auto_value);
        facebookSeekBar.setProgress(facebook_auto_value);

        auto_speed = (CheckBox) findViewById(R.id.button_speed_value);
        if (preference.getAutoEffectScrollStatus())
            auto_speed.setChecked(true);
        else
            auto_speed.setChecked(false);
        auto_speed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles based on the stored flag rather than the box's own state, then forces
                // the box to match the preference.
                if (preference.getAutoEffectScrollStatus()) {
                    preference.setAutoEffectScrollStatus(false);
                    auto_speed.setChecked(false);
                } else {
                    preference.setAutoEffectScrollStatus(true);
                    auto_speed.setChecked(true);
                }

                restartFragment = true;
            }
        });
    }

    /**
     * "gallery" is applied at once. "folder" saves the prior source and opens the picker, and
     * onActivityResult later confirms or reverts that choice.
     */
    RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.radio_all_image:
                    System.out.println("<<<<in folder 1");
                    preference.setAutoEffectFileORFolder("gallery");
                    image_to_folder = true;
                    break;
                case R.id.radio_select_folder:
                    System.out.println("<<<<in folder 2");
                    previous_setting = preference.getAutoEffectFileORFolder();
                    preference.setAutoEffectFileORFolder("folder");
                    image_to_folder = true;
                    callFolderGallery();
                    break;

                default:
                    break;
            }
        }
    };

    private void callFolderGallery() {
        System.out.println("<<<<call");
        // Request code 1; onActivityResult ignores the request code and branches only on the
        // result code.
        final Intent intent = new Intent(SettingActivity.this, FolderGallery.class);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stored folder id is read first, so it can be compared with the id the picker
        // returns.
        String flder_id = preference.getAutoEffectFolder();

        switch (resultCode) {
            case Activity.RESULT_OK:
                // The listener is detached again so that re-checking the folder radio does not
                // reopen the picker.
                select_image_group.setOnCheckedChangeListener(null);
                select_image_group.check(R.id.radio_select_folder);
                select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);

                // RESULT_OK expects the picker to return an intent with extras holding the folder
                // id under "send".
                String fld_id = data.getExtras().getString("send");

                // Null-safe inequality: the flag is set when the source was "gallery" before or
                // the returned id differs from the stored one. For example, with a folder source,
                // stored "a" and returned "a" gives false; stored null and returned "a" gives true.
                if (previous_setting.equalsIgnoreCase("gallery")
                        || (fld_id == null ? flder_id != null : !fld_id.equals(flder_id))) {
                    image_to_folder = true;
                } else
                    image_to_folder = false;

                break;
            case Activity.RESULT_CANCELED:
                // On cancel the source reverts to "gallery" only if it was "gallery" before.
                // Otherwise "folder" stays stored as it was set.
                image_to_folder = false;
                System.out.println("<<<in cancel");
                if (previous_setting.equalsIgnoreCase("gallery")) {
                    preference.setAutoEffectFileORFolder("gallery");
                    select_image_group.setOnCheckedChangeListener(null);
                    select_image_group.check(R.id.radio_all_image);
                    select_image_group.setOnCheckedChangeListener(onCheckedChangeListener);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Updates only the label and the field; nothing is saved until onPause.
            if (seekBar == gallerySeekBar) {
                galerryTextView.setText(progress + " day");
                gallery_auto_value = progress;
            } else if (seekBar == facebookSeekBar) {
                facebookTextView.setText(progress + " day");
                facebook_auto_value = progress;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        AddManager.activityState = "Paused";
        //Set Alarm for facebook

        long setTime = Utility.DayStart(new Date(), facebook_auto_value);
        Utility.setAlarmForConfigApps(getApplicationContext(), setTime, true, 10);


        //Set Alarm for Gallery
        setTime = Utility.DayStart(new Date(), gallery_auto_value);
        Utility.setAlarmForConfigApps(getApplicationContext(), setTime, true, 11);

        // Saves the counts and resets both counters to 0 each time the screen pauses.
        preference.setFacebookAutoSetting(facebook_auto_value);
        preference.setGalleryAutoSetting(gallery_auto_value);
        preference.setAutoFaceBookSettingCount(0);
        preference.setGalleryAutoSettingCount(0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        AddManager.activityState = "Resumed";

        // Logs an app activation with the Facebook SDK on every resume, using the application id
        // from resources.
        AppEventsLogger.activateApp(this, getResources().getString(R.string.applicationId));

    }



}
