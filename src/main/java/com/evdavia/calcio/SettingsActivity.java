/*
 * Shows the settings screen: a ListView holding preferences loaded from XML, placed under a header
 * layout. The Facebook checkbox is linked to FacebookManager. Checking it starts a login, and
 * unchecking it asks for confirmation before logging out; the box changes only from those
 * callbacks. A shared-preference listener asks PreferenceUtils to reread each setting it knows
 * when that setting changes. The listener is registered in onCreate and removed in onDestroy.
 */
package com.evdavia.calcio;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookLoginHandler;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.VibraUtils;

public class SettingsActivity extends PreferenceActivity {

	public void socialConfirm() {
		System.out.println("SOCIAL CONFIRM");
	}

	private LinearLayout rootView;
	private ListView preferenceView;

	// facebook identities
	CheckBoxPreference fbPreference = null;

	SharedPreferences.OnSharedPreferenceChangeListener listener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before super.onCreate and before any content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		// Headers
		rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.settings_header, null);
		preferenceView = new ListView(this);
		preferenceView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
		// PreferenceActivity looks for its list under android.R.id.list, so this ListView becomes
		// the preference list.
		preferenceView.setId(android.R.id.list);

		// An empty screen is created and bound to the list. addPreferencesFromResource then adds
		// the XML preferences to this screen.
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		preferenceView.setAdapter(screen.getRootAdapter());
		rootView.addView(preferenceView);
		setContentView(rootView);
		setPreferenceScreen(screen);

		// Load the preferences from an XML resource
		addPreferencesFromResource(R.xml.preferences);

		// init facebook preference
		fbPreference = (CheckBoxPreference) findPreference("prefFacebook");
		// findPreference returns null when the XML has no "prefFacebook" key.
		if (fbPreference != null) {
			// reflect the current facebook session
			fbPreference.setChecked(FacebookManager.getInstance().isSessionValid());
			fbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object value) {
					// The value is the checked state the user is asking for.
					boolean loggedIn = (Boolean) value;
					System.out.println("HERE: " + loggedIn);
					if (loggedIn) {
						// The box becomes checked only in facebookLoggedIn, once the login
						// succeeds.
						FacebookManager.getInstance().showLoginScreen(SettingsActivity.this,
							new IFacebookLoginHandler() {
								@Override
								public void facebookLoggedIn() {
									System.out.println("LOGGED IN PREFERENCE");
									fbPreference.setChecked(true);
								}
							});
					} else {
						// Cancel leaves the box as it is. OK logs out, ignoring any exception, and
						// then unchecks the box.
						try {
							new AlertDialog.Builder(SettingsActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Facebook")
								.setMessage(R.string.preference_facebook_confirm)
							.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
								}
							}).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int whichButton) {
									try {
										FacebookManager.getInstance().logout(SettingsActivity.this);
									} catch (Exception e) {}
									fbPreference.setChecked(false);
								}
							}).show();
						} catch (Exception e) {
						}
					}
					// Returning false rejects the click's own change, so only the setChecked calls
					// in the callbacks update the box.
					return false;
				}
			});
		}

		// enabled only when the device has a vibrator
		((PreferenceCategory) screen.getPreference(1)).getPreference(1).setEnabled(VibraUtils.getInstance().hasVibra());

		// The listener is registered here. onDestroy unregisters it through the same field.
		setupPreferences();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Uses the same listener field so the listener set up in setupPreferences is the one
		// removed.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(listener);
	}

	void setupPreferences() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// initialize preference change listener
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
				PreferenceUtils prefUtils = PreferenceUtils.getInstance();
				// Each known key triggers the matching read in PreferenceUtils, and other keys are
				// ignored.
				if (key.compareTo("prefAutoRefresh") == 0)
					prefUtils.readAutoRefresh();
				else if (key.compareTo("prefRefreshInterval") == 0)
					prefUtils.readRefreshInterval();
				else if (key.compareTo("prefNotificationSound") == 0)
					prefUtils.readNotificationSound();
				else if (key.compareTo("prefNotificationVibra") == 0)
					prefUtils.readNotificationVibra();
				else if (key.compareTo("prefKeepDisplayOn") == 0)
					prefUtils.readKeepDisplayOn();
				else if (key.compareTo("prefMatchComments") == 0)
					prefUtils.readMatchComments();
			}
		};
		prefs.registerOnSharedPreferenceChangeListener(listener);
	}

	/**
	 * needed for facebook
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on so a login started from the Facebook preference can complete.
		FacebookManager.getInstance().authorizeCallback(requestCode, resultCode, data);
	}
}
