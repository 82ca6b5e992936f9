/*
 * Reads and writes the pro flag, the purchased product id and a send-status flag in the private
 * "inapp" preferences. Each write is committed at once.
 */
package mig.app.photomagix.testinapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the in-app purchase left behind: the pro flag, and the purchase still to be reported to
 * the server.
 */
public class InAppSharedPreference
{
	private static SharedPreferences prefs(Context context)
	{
		return context.getSharedPreferences("inapp", Context.MODE_PRIVATE);
	}

	public static void set_is_pro_user(Context context, boolean pro)
	{
		prefs(context).edit().putBoolean("is_pro_user", pro).commit();
	}

	public static boolean get_is_pro_user(Context context)
	{
		// False when the flag was never stored.
		return prefs(context).getBoolean("is_pro_user", false);
	}

	public static void set_billing_data(Context context, String productId)
	{
		prefs(context).edit().putString("billing_data", productId).commit();
	}

	public static void set_billing_send_status(Context context, boolean pending)
	{
		// The flag is stored as given, and commit writes it before returning.
		prefs(context).edit().putBoolean("billing_send_status", pending).commit();
	}
}
