/*
 * Wraps the app's default SharedPreferences with typed getters and setters, one private key string
 * per setting. The constructor fetches the store through UILApplication.applicationContext and
 * opens one editor that every setter reuses. Each setter writes a single value and calls commit,
 * so the write reaches storage before the setter returns. Getters read the store directly and
 * return a fixed default when the key has never been written.
 */
package mig.app.photomagix;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mig.app.photomagix.mainmenu.explist.SelectDialog;

public class PhotoMagicSharedPreference {

	/**
	 * Store read by every getter; it is set in the constructor through setPreferences.
	 */
	private SharedPreferences preferences;
	/**
	 * Created once from the constructor's store and shared by all setters; because each put is
	 * committed at once, no changes are left pending in it between calls.
	 */
	private SharedPreferences.Editor editor;
	
	//Constant values for storing key for each property
	private final String Facebook_Session_Status = "facebook_session";
	private final String Shared_Checkbox_pref = "checkbox_status";
	private final String Checkbox_pref_saved_status = "checkbox_saved_status";
	private final String Google_Account_ID="google_id";
	private final String Flickr_Account_ID="flickr_id";
	private final String Facebook_Account_ID = "facebook_id";
	private final String Flickr_EmailAccount_ID="flickr_email";
	
	private final String Recent_Images_Status = "recent_img";
	private final String Wifi_Only_Status = "wifi_only";
	private final String Shared_Modes = "shared_mode";
	private final String Facebook_Album_Mode = "album_mode";
	private final String AutoEffect_Mode = "autoeffect_mode";
	private final String Facebook_Auto_setting = "facebook_autoeffect_setting";
	private final String Gallery_Auto_setting ="gallery_autoeffect_setting";
	private final String Alarm_Counter_Setting_facebook ="auto_count_setting_facebook";
    private final String Alarm_Counter_Setting_gallery ="auto_count_setting_gallery";
    private final String DontShowStatus = "dont_show_again_status";
    
    private final String Auto_Effect_Speed= "auto_effect_spped";
    private final String Auto_Effect_Image_Folder= "auto_effect_image_folder";
    private final String Auto_Effect_Image_OR_Folder="image_or_folder";
    
    private final String Auto_Effect_Status="auto_effect_status";
    private final String ImageSelectStatus="image_select_status";
    private final String SelectOptionPref = "image_select_option_pref";
    private final String selecedSource  = "image_selected_source";
    private final String check_remote_service ="check_remote_service";

	/**
	 * Requires UILApplication.applicationContext to be set before construction; every instance
	 * opens the same default store, so values written through one are visible to the others.
	 */
	public PhotoMagicSharedPreference() {
		setPreferences(PreferenceManager.getDefaultSharedPreferences(
				UILApplication.applicationContext));
		editor = getPreferences().edit();
	}

	/**
	 * Each setter commits immediately, and the boolean that commit returns is ignored, so a failed
	 * write is not reported to the caller.
	 */
	public void setFacebook_Account_ID(String account_id) {
		editor.putString(Facebook_Account_ID, account_id);
		editor.commit();
	}
	
	public boolean getDontShowStatus() {
		return getPreferences().getBoolean(DontShowStatus, false);
	}
	
	public void setDontShowStatus(boolean dontShowStatus) {
		editor.putBoolean(DontShowStatus, dontShowStatus);
		editor.commit();
	}
	/**
	 * The default is the four-letter string "NULL", not a null reference, so callers detect an
	 * unset ID by comparing against that text.
	 */
	public String getFacebook_Account_ID() {
		return getPreferences().getString(Facebook_Account_ID, "NULL");
	}
	
	public void setGoogle_Account_ID(String account_id) {
		editor.putString(Google_Account_ID, account_id);
		editor.commit();
	}
	
	public String getGoogle_Account_ID() {
		return getPreferences().getString(Google_Account_ID, "NULL");
	}
	
	public void setFlickr_Account_ID(String flickr_Account_ID) {
		editor.putString(Flickr_Account_ID, flickr_Account_ID);
		editor.commit();
	}
	
	public String getFlickr_Account_ID() {
		return getPreferences().getString(Flickr_Account_ID, "NULL");
	}
	
	public void setFlickr_Email_ID(String flickr_Account_ID) {
		editor.putString(Flickr_EmailAccount_ID, flickr_Account_ID);
		editor.commit();
	}
	
	public String getFlickr_Email_ID() {
		return getPreferences().getString(Flickr_EmailAccount_ID, "NULL");
	}
	
	
	public void setRecent_Images_Status(int recent_Images_Status) {
		editor.putInt(Recent_Images_Status, recent_Images_Status);
		editor.commit();
	}

	/**
	 * Returns -1 when nothing has been stored, which keeps unset apart from a stored 0.
	 */
	public int getRecent_Images_Status() {
		return getPreferences().getInt(Recent_Images_Status, -1);
	}
	
	public void setFacebook_Session_Status(boolean facebook_Session_Status) {
		editor.putBoolean(Facebook_Session_Status, facebook_Session_Status);
		editor.commit();
	}
	
	public boolean getFacebook_Session_Status() {
		return getPreferences().getBoolean(Facebook_Session_Status, false);
	}
	
	public void setWifi_Only_Status(int wifi_Only_Status) {
		editor.putInt(Wifi_Only_Status, wifi_Only_Status);
		editor.commit();
	}

	public int getWifi_Only_Status() {
		return getPreferences().getInt(Wifi_Only_Status, -1);
	}
	
	public void setShared_Modes(int shared_Modes) {
		editor.putInt(Shared_Modes, shared_Modes);
		editor.commit();
	}

	public int getShared_Modes() {
		return getPreferences().getInt(Shared_Modes, -1);
	}
	
	
	public void setFacebook_Album_Mode(int facebook_Album_Mode) {
		editor.putInt(Facebook_Album_Mode, facebook_Album_Mode);
		editor.commit();
	}

	public int getFacebook_Album_Mode() {
		return getPreferences().getInt(Facebook_Album_Mode, -1);
	}
	
	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * The editor was created from the store held at construction, so after a replacement here the
	 * setters keep writing to the original store while the getters read the new one.
	 */
	public void setPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setAutoEffectMode(String value) {
		editor.putString(AutoEffect_Mode, value);
		editor.commit();
	}
	
	/**
	 * With the default "Gallery", an unset mode reads the same as an explicitly stored "Gallery".
	 */
	public String getAutoEffectMode() {
	    return getPreferences().getString(AutoEffect_Mode, "Gallery");
	}
	
	

	public void setSelectedSource(int value) {
		editor.putInt(selecedSource, value);
		editor.commit();
	}
	
	/**
	 * The default is the ordinal of SelectDialog.PicSource.NONE, so saved values are compared as
	 * ordinals; reordering that enum changes what every stored number means.
	 */
	public int getSelectedSource() {
	    return getPreferences().getInt(selecedSource, SelectDialog.PicSource.NONE.ordinal());
	}
	
	public void setFacebookAutoSetting(int value) {
		editor.putInt(Facebook_Auto_setting, value);
		editor.commit();
	}
	
	public int getFacebookSettingValue() {
	    // An unset auto-effect setting reads as 1, while the matching counters below read as 0.
	    return getPreferences().getInt(Facebook_Auto_setting, 1);
	}
	
	public void setGalleryAutoSetting(int value) {
		editor.putInt(Gallery_Auto_setting, value);
		editor.commit();
	}
	
	public int getGallerySettingValue() {
	    return getPreferences().getInt(Gallery_Auto_setting, 1);
	}
	
	public void setAutoFaceBookSettingCount(int value) {
		editor.putInt(Alarm_Counter_Setting_facebook, value);
		editor.commit();
	}
	
	public int getFaceBookSettingValueCount() {
	    // The counter defaults to 0, so a counter that was never written reads as zero.
	    return getPreferences().getInt(Alarm_Counter_Setting_facebook, 0);
	}
	
	public void setGalleryAutoSettingCount(int value) {
		editor.putInt(Alarm_Counter_Setting_gallery, value);
		editor.commit();
	}
	
	public int getGallerySettingValueCount() {
	    return getPreferences().getInt(Alarm_Counter_Setting_gallery, 0);
	}
	
	public void setCheckBoxStatus(boolean facebook_Session_Status) {
		editor.putBoolean(Shared_Checkbox_pref, facebook_Session_Status);
		editor.commit();
	}
	
	public boolean getCheckBoxStatus() {
		return getPreferences().getBoolean(Shared_Checkbox_pref, false);
	}
	
	public void setCheckboxSavedStatus(boolean status) {
		editor.putBoolean(Checkbox_pref_saved_status, status);
		editor.commit();
	}
	
	public boolean getCheckboxSavedStatus() {
		return getPreferences().getBoolean(Checkbox_pref_saved_status, false);
	}
	
	public void setAutoEffectSpeed(int speed){
		
		editor.putInt(Auto_Effect_Speed, speed);
		editor.commit();
	}
	
	public int getautoEffectSpeed(){
		
		// When no speed has been stored, the speed reads as 2.
		return getPreferences().getInt(Auto_Effect_Speed, 2);
		
	}
	
	public void setAutoEffectFolder(String folder_name){
		
		editor.putString(Auto_Effect_Image_Folder, folder_name);
		editor.commit();
	}
	
	public String getAutoEffectFolder(){
		
		// Returns the literal "NA" when no folder was saved, so callers must treat that text as
		// meaning no folder.
		return getPreferences().getString(Auto_Effect_Image_Folder, "NA");
		
	}
	
	public void setAutoEffectFileORFolder(String name){
		
		editor.putString(Auto_Effect_Image_OR_Folder, name);
		editor.commit();
	}
	
	public String getAutoEffectFileORFolder(){
		
		// The default is lowercase "gallery", which differs in case from getAutoEffectMode's
		// "Gallery", so a case-sensitive comparison against one will not match the other.
		return getPreferences().getString(Auto_Effect_Image_OR_Folder, "gallery");
		
	}
	
	public void setAutoEffectScrollStatus(boolean value){
		
		editor.putBoolean(Auto_Effect_Status, value);
		editor.commit();
	}
	
	public boolean getAutoEffectScrollStatus(){
		
		return getPreferences().getBoolean(Auto_Effect_Status, false);
		
	}
	
	public void setSelectOptionPref(boolean status){
		
		editor.putBoolean(SelectOptionPref, status);
		editor.commit();
	}
	
	public boolean getSelectOptionPref(){
		
		return getPreferences().getBoolean(SelectOptionPref, false);
		
	}
	
	public void setImageSelectStatus(boolean facebook_Session_Status) {
		editor.putBoolean(ImageSelectStatus, facebook_Session_Status);
		editor.commit();
	}
	
	public boolean getImageSelectStatus() {
		return getPreferences().getBoolean(ImageSelectStatus, false);
	}
	
	public void setRemoteServiceCheckCount(int value){
		
		editor.putInt(check_remote_service, value);
		editor.commit();
	}
	
	public int getRemoteServiceCheckCount(){
		
		// Defaults to 1 rather than 0, so a count that was never written reads as one.
		return getPreferences().getInt(check_remote_service, 1);
		
	}
}
