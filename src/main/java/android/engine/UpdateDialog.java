/*
 * Three static flags shared between the update prompt and the other screens; all start false, and
 * nothing here resets them.
 */
package android.engine;

/**
 * The state of the version-update prompt (CustomizedPrompts with fromWhere "UPDATE") that other
 * screens read: whether it is showing, and whether the user chose to leave the app or to install
 * the update.
 */
public class UpdateDialog
{
	public static boolean showingUpdateDialog = false;
	public static boolean exitApp = false;
	public static boolean installUpdate = false;
}
