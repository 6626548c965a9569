/*
 * Builds and runs the app's settings screen on the deprecated PreferenceActivity. onCreate only
 * asks AppConfigManager to check the configuration, and postConfigLoad does all the setup once
 * configLoaded fires. That setup builds a toolbar header around a preference list and inflates the
 * preferences. It then wires the click listeners, fills the startup screen and competition
 * summaries, ties the Facebook checkbox to login and logout, and finally registers a
 * shared-preference listener. Clicks reach onPreferenceClick, which either navigates elsewhere or
 * opens a selection dialog tracked in currentDialog so that its callbacks can close it. onDestroy
 * unregisters the listener that setupPreferences stored.
 */
package com.evdavia.calciolibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.config.AppMenu;
import com.evdavia.calciolibrary.utils.AndroidUtils;
import com.evdavia.calciolibrary.utils.AppConfigManager;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.FacebookManager;
import com.evdavia.calciolibrary.utils.GoogleServicesManager;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.PreferenceUtils;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.VibraUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ads.consent.IUserConsentListener;
import com.evdavia.calciolibrary.utils.ads.consent.UMPConsentManager;
import com.evdavia.calciolibrary.utils.games.polls.PollsManager;
import com.evdavia.calciolibrary.views.drawer.DrawerAdapter;
import com.evdavia.calciolibrary.views.league.LeaguesMultiView;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class SettingsActivity extends  PreferenceActivity implements Preference.OnPreferenceClickListener {

	/**
	 * Checkbox whose checked state mirrors whether a user is logged in; the login callbacks and
	 * the logout handler set it, never the click itself.
	 */
	CheckBoxPreference fbPreference = null;
	ArrayList<String> entries = null;
	Preference prefCompetition = null;
	Preference prefStartupScreen = null;
	/**
	 * Kept in a field so onDestroy can unregister the same instance that setupPreferences
	 * registered; it stays null until the config has loaded.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listener = null;
	/**
	 * Created on the UI thread in postConfigLoad, so the background logout thread can hand the
	 * checkbox update back to the main thread.
	 */
	Handler facebookLogoutHandler = null;
	/**
	 * The single dialog opened by showSettingDialog; each selection callback closes it through
	 * dismissDialog.
	 */
	AlertDialog currentDialog = null;

	private LinearLayout rootView;
	private ListView preferenceView;

	/**
	 * Nulls the field after dismissing, so a second call, such as the delayed one posted by a
	 * checkbox, does nothing.
	 */
	private void dismissDialog() {
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}
	
	/**
	 * Runs only after the app configuration has loaded, because the menu and league lookups below
	 * read AppUtils data. PreferenceUtils is initialized before any getInstance call in this
	 * method.
	 */
	private void postConfigLoad() {
		facebookLogoutHandler = new Handler() {
			public void handleMessage(Message msg) {
				fbPreference.setChecked(false);
			}
		};

		PreferenceUtils.initialize(this);
		setTitle(R.string.settings_subtitle);
		// set root view
		rootView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.settings_header, null);
		// create a list view for preferences
		preferenceView = new ListView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		preferenceView.setLayoutParams(lp);
		// PreferenceActivity finds its list by this id, so the list must be in the content view
		// before setPreferenceScreen and the inflation below.
		preferenceView.setId(android.R.id.list);
		Toolbar tb = rootView.findViewById(R.id.app_toolbar);
		tb.setTitle(AppUtils.getInstance().appNameResourceId());
		// set preferences
		PreferenceScreen prefScreen = this.getPreferenceManager().createPreferenceScreen(this);
		preferenceView.setAdapter(prefScreen.getRootAdapter());
		rootView.addView(preferenceView);
		if (rootView != null) {
			setContentView(rootView);
		}
		setPreferenceScreen(prefScreen);
		// Inflates the preference entries into the screen set just above; every findPreference
		// call below depends on this step.
		addPreferencesFromResource(R.layout.preferences);

		PreferenceUtils prefUtils = PreferenceUtils.getInstance(this);
		// Privacy policy
		Preference _privacyPolicy = findPreference("prefPrivacyPolicy");
		if (_privacyPolicy != null) {
			_privacyPolicy.setOnPreferenceClickListener(this);
		}

		Preference _newResultsUI = findPreference("prefNewResultsUi");
		if (_newResultsUI != null) {
			_newResultsUI.setOnPreferenceClickListener(this);
		}

		// Personalized ads
		Preference _personalizedAds = findPreference("prefPersonalizedAds");
		if (_personalizedAds != null) {
			_personalizedAds.setOnPreferenceClickListener(this);
		}

		Preference _adProviders = findPreference("prefAdProviders");
		if (_adProviders != null) {
			_adProviders.setOnPreferenceClickListener(this);
		}

		// default screen selector
		prefStartupScreen = findPreference("prefStartupScreen");
		if (prefStartupScreen != null) {
			prefStartupScreen.setOnPreferenceClickListener(this);
		}
		// default competition selector
		prefCompetition = findPreference("prefCompetition");
		if (prefCompetition != null) {
			prefCompetition.setOnPreferenceClickListener(this);
		}

		Preference _prefSocialInfo = findPreference("prefSocialInfo");
		if (_prefSocialInfo != null) {
			_prefSocialInfo.setOnPreferenceClickListener(this);
		}

		Preference _prefActiveNotifications = findPreference("prefActiveNotifications");
		if (_prefActiveNotifications != null) {
			_prefActiveNotifications.setOnPreferenceClickListener(this);
		}

		Preference _prefNotificationsHelp = findPreference("prefNotificationsHelp");
		if (_prefNotificationsHelp != null) {
			_prefNotificationsHelp.setOnPreferenceClickListener(this);
		}

		// The stored startup screen id: a menu item id, or the marker "previous" for the last-used
		// screen.
		String idScreenObject = prefUtils.getStartupScreenId();

		prefStartupScreen = findPreference("prefStartupScreen");
		AppMenu.AppMenuItem menuItem = AppUtils.getInstance().appMenu.getMenuItem(idScreenObject);
		// An unknown or missing screen id falls back to the menu's default item; the "previous"
		// marker keeps the last-used summary instead.
		if (menuItem == null && !"previous".equals(idScreenObject)) {
			menuItem = AppUtils.getInstance().appMenu.defaultItem;
		}
		// Example: with the id "previous", the summary becomes the last-used text; with an id
		// missing from the menu, it shows the default item's text.
		if (menuItem != null) {
			prefStartupScreen.setSummary(menuItem.textResource);
		} else if (idScreenObject != null) {
			if (idScreenObject.compareTo("previous") == 0) {
				prefStartupScreen.setSummary(R.string.preference_default_screen_lastused);
			}
		}

		prefCompetition = findPreference("prefCompetition");
		if (prefCompetition != null) {
			String nameCompetition = null;
			// In last-used mode the summary is fixed text; otherwise the saved competition id is
			// resolved to a league and its name is shown.
			if (prefUtils.useLastCompetitionForStartup()) {
				nameCompetition = getResources().getString(R.string.preference_default_competition_lastused);
			} else {
				CalcioCompetition comp = AppUtils.getInstance().getLeague(prefUtils.getDefaultCompetition());
				nameCompetition = comp.name;
			}
			if (nameCompetition != null) {
				prefCompetition.setSummary(nameCompetition);
			}
		}

		fbPreference = (CheckBoxPreference) findPreference("prefFacebook");
		if (fbPreference != null) {
			// is user logged in
			fbPreference.setChecked(AuthUtils.getInstance(this).getCurrentUser() != null);
			fbPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					Boolean value = (Boolean) newValue;
					System.out.println("HERE: " + value);
					// Checking starts the login dialog; the handler then sets the checkbox from
					// the outcome, true on success and false on failure.
					if (value) {
						UserManager.getInstance(SettingsActivity.this).setHandler(new UserManager.UserLoginHandler() {
							@Override
							public void userLoginFailure() {
								fbPreference.setChecked(false);
							}

							@Override
							public void userLoginSuccess() {
								fbPreference.setChecked(true);
							}
						}).showLoginDialog();
					} else {
						// Unchecking asks for confirmation first; cancelling changes nothing,
						// because this listener returns false below.
						try {
							ViewFactory.alertDialogBuilder(SettingsActivity.this)
									.setTitle("Logout")
									.setMessage(R.string.preference_facebook_confirm)
									.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Logout runs off the UI thread: it clears the session
											// and the voted polls, then logs out of Facebook and
											// Google.
											new Thread(new Runnable() {
												@Override
												public void run() {

													// clear session and currently voted polls
													AuthUtils.getInstance(SettingsActivity.this).clearSession();
													PollsManager.getInstance(SettingsActivity.this).setVotedPolls(SettingsActivity.this, null);

													// Each provider logout has its own try, so a failure
													// in the Facebook logout does not skip the Google
													// one or the final update.
													try {
														FacebookManager.getInstance(SettingsActivity.this).logout(SettingsActivity.this);
													} catch (Exception e) {
														e.printStackTrace();
													}
													try {
														GoogleServicesManager.getInstance(SettingsActivity.this).logout();
													} catch (Exception ex) {
														ex.printStackTrace();
													}
													// Unchecking goes through the handler because the
													// preference UI must be changed on the main thread.
													facebookLogoutHandler.sendEmptyMessage(0);
												}
											}).start();
										}
									})
									.show();
						} catch (Exception e) {
						}
					}
					// Returning false rejects the framework's own toggle, so only the login and
					// logout callbacks change the checked state.
					return false;
				}
			});
		}

		try {

			// Relies on position: the second child of the screen must be a category whose second
			// entry is the vibration setting. It is enabled only when the device can vibrate, and
			// any cast or index exception is swallowed, leaving it as inflated.
			PreferenceCategory prefCategory = (PreferenceCategory) prefScreen.getPreference(1);
			Preference prefNotificationVibra = prefCategory.getPreference(1);
			prefNotificationVibra.setEnabled(VibraUtils.getInstance().hasVibra());

		} catch (Exception e) {
		}

		// Registers the change listener last, after every preference exists.
		setupPreferences();
	}
	
	/**
	 * Replaces the currentDialog reference, so a later dismissDialog closes only the most recent
	 * dialog.
	 */
	private void showSettingDialog(int titleRes, View customView) {
		currentDialog = ViewFactory.buildAlertDialog(SettingsActivity.this, titleRes, customView);
		currentDialog.show();
	}


	/**
	 * Picking a league stores its id, updates the summary and closes the dialog. The checkbox
	 * switches instead to last-used mode.
	 */
	private void showStartupCompetitionDialog() {
		LeaguesMultiView leaguesView = new LeaguesMultiView(this, AppUtils.getInstance().getLeagues()) {
			public void leagueSelected(CalcioCompetition competition) {
				PreferenceUtils.getInstance(SettingsActivity.this).setDefaultCompetitionId(competition.id);
				if (prefCompetition != null) {
					prefCompetition.setSummary(competition.name);
				}
				dismissDialog();
			}
		};
		// Favorite toggles are hidden here, so the view serves only as a picker.
		leaguesView.showFavoriteToggles = false;

		View customView = LayoutInflater.from(this).inflate(R.layout.preference_startup_competition, null);

		CheckBox check = (CheckBox) customView.findViewById(R.id.preference_latest_competition_checkbox);
		check.setChecked(PreferenceUtils.getInstance(this).useLastCompetitionForStartup());
		check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// An empty id is stored in place of a league id when last-used mode is chosen.
					PreferenceUtils.getInstance(SettingsActivity.this).setDefaultCompetitionId("");
					if (prefCompetition != null) {
						prefCompetition.setSummary(R.string.preference_default_competition_lastused);
					}
					// Dismissal is posted 100 ms later on this thread. Unchecking does nothing, so
					// leaving last-used mode takes picking a league.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dismissDialog();
						}
					}, 100);
				}
			}
		});

		ViewGroup vg = (ViewGroup) customView.findViewById(R.id.preferences_leagues_container);
		vg.addView(leaguesView);

		showSettingDialog(R.string.preference_default_competition, customView);
	}

	/**
	 * Lists the menu items for choosing the startup screen. On Android 11 or below the plain list
	 * is shown; on newer versions it is wrapped in a layout that adds a last-used checkbox.
	 */
	private void showStartupScreenDialog() {
		DrawerAdapter adp = new DrawerAdapter(true, null);
		adp.menuHandler = new DrawerAdapter.IAppMenuHandler() {
			@Override
			public void itemSelcted(AppMenu.AppMenuItem menuItem) {

				prefStartupScreen.setSummary(menuItem.textResource);
				// Stores the menu item's id, which postConfigLoad resolves back to this item's
				// text on the next visit.
				PreferenceUtils.getInstance(SettingsActivity.this).setDefaultScreenId(menuItem.id);

				dismissDialog();
			}
		};

		View customView = ViewFactory.buildBaseListView(this, adp, adp);

		if (!AndroidUtils.isAndroid11OrBelow()) {
			View view = LayoutInflater.from(this).inflate(R.layout.preference_startup_screen, null);

			CheckBox check = (CheckBox) view.findViewById(R.id.preference_latest_screen_checkbox);
			check.setChecked(PreferenceUtils.getInstance(SettingsActivity.this).useLastScreenForStartup());
			check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Writes the same "previous" marker that postConfigLoad checks to show the
						// last-used summary.
						PreferenceUtils.getInstance(SettingsActivity.this).setDefaultScreenId("previous");
						if (prefStartupScreen != null) {
							prefStartupScreen.setSummary(R.string.preference_default_screen_lastused);
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
							}
						}, 100);
					}
				}
			});

			// The wrapper layout reuses the leagues container id to hold the menu list.
			ViewGroup vg = (ViewGroup) view.findViewById(R.id.preferences_leagues_container);
			vg.addView(customView);

			showSettingDialog(R.string.preference_default_screen, view);
		} else {
			showSettingDialog(R.string.preference_default_screen, customView);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Google sign-in request
		if (requestCode == 1111) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			GoogleServicesManager.getInstance(this).handleGoogleSigninResult(result);
		} else {
			// Facebook manager authz
			FacebookManager.getInstance(this).authorizeCallback(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// On configError nothing is built, so the activity keeps no content view.
		AppConfigManager.getInstance(this).check(new AppConfigManager.IAppConfigListener() {
			@Override
			public void configLoaded() {
				SettingsActivity.this.postConfigLoad();
			}
			@Override
			public void configError() {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		PreferenceManager.getDefaultSharedPreferences(this)
				.unregisterOnSharedPreferenceChangeListener(listener);

	}

	/**
	 * Dispatches by key and returns true for each key it handles. Keys with no branch, such as
	 * prefNewResultsUi and prefAdProviders, return false, which leaves the framework's default
	 * handling in place.
	 */
	public boolean onPreferenceClick(Preference pref) {

		String key = pref.getKey();

		if (key != null) {
			if (key.compareTo("prefPrivacyPolicy") == 0) {
				NavigationUtils.showPrivacy(this);
				return true;
			} else if (key.compareTo("prefPersonalizedAds") == 0) {
				// Both consent callbacks are empty, so the screen does not react to the outcome.
				UMPConsentManager.getInstance().requestUserConsent(this, new IUserConsentListener() {
					@Override
					public void userConsentCollected() {
					}
					@Override
					public void userConsentError() {
					}
				}, true);
				return true;
			} else if (key.compareTo("prefStartupScreen") == 0) {
				showStartupScreenDialog();
				return true;
			} else if (key.compareTo("prefCompetition") == 0) {
				showStartupCompetitionDialog();
				return true;
			} else if (key.compareTo("prefNotificationsHelp") == 0) {
				NavigationUtils.showNotificationsHelp(this);
				return true;
			} else if (key.compareTo("prefSocialInfo") == 0) {
				NavigationUtils.showTermsAndConditions(this);
				return true;
			} else if (key.compareTo("prefActiveNotifications") == 0) {
				NavigationUtils.showActiveNotifications(this);
				return true;
			}
		}
		return false;
	}

	/**
	 * Makes PreferenceUtils re-read a value whenever its shared-preference key changes while this
	 * screen is open. The competition and startup screen keys are matched but do nothing, since
	 * the dialogs write those through PreferenceUtils themselves.
	 */
	public void setupPreferences() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
				PreferenceUtils pUtils = PreferenceUtils.getInstance(SettingsActivity.this);
				if (key.compareTo("prefAutoRefresh") == 0) {
					pUtils.readAutoRefresh();
				} else if (key.compareTo("prefRefreshInterval") == 0) {
					pUtils.readRefreshInterval();
				} else if (key.compareTo("prefNotificationSound") == 0) {
					pUtils.readNotificationSound();
				} else if (key.compareTo("prefNotificationVibra") == 0) {
					pUtils.readNotificationVibra();
				} else if (key.compareTo("prefNewResultsUi") == 0) {
					pUtils.readNewResultsUI();
				} else if (key.compareTo("prefKeepDisplayOn") == 0) {
					pUtils.readKeepDisplayOn();
				} else if (key.compareTo("prefMatchComments") == 0) {
					pUtils.readMatchComments();
				} else if (key.compareTo("prefCompetition") == 0) {
					// nothing
				} else if (key.compareTo("prefStartupScreen") == 0) {
					// nothing
				}
			}
		};
		// Registered on the default shared preferences, which onDestroy unregisters through the
		// stored field.
		sp.registerOnSharedPreferenceChangeListener(listener);
	}

	public void socialConfirm() {
		System.out.println("SOCIAL CONFIRM");
	}
}
