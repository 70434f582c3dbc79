/*
 * Looks up the installed package's version name and shows it under the app name in an alert dialog
 * whose OK button has no listener, so pressing it just dismisses the dialog.
 */
package com.mivorio.dev4168.app21923;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Builds the About dialog: the app's name and its version name.
 */
final class AboutDialogBuilder {

	static Dialog create(final Activity activity) throws PackageManager.NameNotFoundException {
		// Flags 0 asks for no extra package details, since only versionName is read.
		final String versionName = activity.getPackageManager()
				.getPackageInfo(activity.getPackageName(), 0).versionName;
		return new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage(activity.getString(R.string.about_version, versionName))
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
