/*
 * Static helpers for toasts, input checks and the app's version name. None of them keeps state.
 */
package com.nornerio.Framework.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Patterns;
import android.widget.Toast;

public class Utils {

	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhoneNumberValid(String phone) {
		// matches needs the whole string to fit, so spaces, a leading plus sign or twelve digits
		// all fail.
		return phone != null && phone.matches("1\\d{10}");
	}

	/**
	 * Whether Integer.parseInt takes the text, as every caller parses it straight after.
	 */
	public static boolean isNumeric(String str) {
		try {
			// parseInt also throws NumberFormatException on null and on values past int range,
			// such as 2147483648, so both give false. A leading sign is accepted.
			Integer.parseInt(str);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * The version name from the manifest, or "" when the package is unknown.
	 */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean isUrlValid(String url) {
		// The whole text must match Android's WEB_URL pattern. A null url gives false instead of
		// throwing.
		return url != null && Patterns.WEB_URL.matcher(url).matches();
	}
}
