/*
 * Process-wide singleton holding three built-in themes, light, classic and dark, keyed by id.
 * initialize builds a fresh instance and picks the current theme from the stored preference,
 * falling back to "light". It also caches the separator setting and a table of colors resolved
 * from the context's currently applied theme. setTheme saves the new id, replaces the singleton,
 * and then restarts the activity so the new theme takes effect. The stored context is cast to
 * Activity in several places, so it must be one.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.Log;
import android.view.Display;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.config.AppTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ThemeManager
{

	private static final String TAG = "ThemeManager";

	/**
	 * Maps theme id to AppTheme; filled once per instance in initThemes.
	 */
	private HashMap<String, AppTheme> themes = null;

	static ThemeManager instance;

	Context ctx;

	AppTheme currentTheme = null;

	private boolean listUseSeparators = false;

	/**
	 * Resolved ARGB values keyed by attribute id; only the attributes listed in loadColors are
	 * present.
	 */
	private Hashtable<Integer, Integer> colors = null;

	boolean longDisplay = false;

	public static void restart(ThemeManager tm)
	{
		tm.restartApp();
	}

	private void restartApp()
	{
		// Relaunches the same activity with its own intent and no transition animation, finishing
		// the old one first so the new theme is applied when it is created.
		Intent i = ((Activity) ctx).getIntent();
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		((Activity) ctx).finish();
		ctx.startActivity(i);
	}

	private void addTheme(AppTheme theme)
	{
		themes.put(theme.getId(), theme);
	}

	private void checkDisplayRatio()
	{
		Display display = ((Activity) ctx).getWindowManager().getDefaultDisplay();
		display.getWidth();
		display.getHeight();

		// longDisplay is set to true regardless of the display size, so initThemes picks the
		// non-Compact style for every theme.
		longDisplay = true;
	}

	private String getDefaultThemeId()
	{
		return "light";
	}

	/**
	 * Single instance of ThemeManager.
	 *
	 * @param ctx
	 *            Activity context
	 */
	public static ThemeManager getInstance(Context ctx)
	{
		// Creates the instance only when none exists; later calls return it with the context it
		// was built with and ignore their own.
		if(instance == null)
		{
			initialize(ctx);
		}
		return instance;
	}

	private void initThemes()
	{
		checkDisplayRatio();
		themes = new HashMap<String, AppTheme>();
		addTheme(new AppTheme("light", longDisplay ? R.style.BaseStyle_Light : R.style.BaseStyle_Light_Compact, R.drawable.apptheme_thumb_light, R.string.theme_light, false));
		addTheme(new AppTheme("classic", longDisplay ? R.style.BaseStyle_Classic : R.style.BaseStyle_Classic_Compact, R.drawable.apptheme_thumb_classic, R.string.theme_classic, false));
		addTheme(new AppTheme("dark", longDisplay ? R.style.BaseStyle_Dark : R.style.BaseStyle_Dark_Compact, R.drawable.apptheme_thumb_dark, R.string.theme_dark, true));
	}

	/**
	 * Creates a new ThemeManager singleton and loads the current theme data.
	 *
	 * @param ctx
	 *            Activity context
	 */
	public static void initialize(Context ctx)
	{
		instance = new ThemeManager(ctx);
		instance.loadThemeData(ctx);
	}

	private ThemeManager(Context ctx)
	{
		this.ctx = ctx;
		initThemes();
	}

	private void loadColors(Context ctx)
	{
		colors = new Hashtable<Integer, Integer>();
		Resources.Theme theme = ctx.getTheme();
		int[] themedAttrs = new int[] { R.attr.color_option_bg_on, R.attr.color_option_bg_off, R.attr.color_text_primary_indicator, R.attr.color_text_primary_extra, R.attr.color_winnable_bg_won, R.attr.color_winnable_bg_lost, R.attr.color_winnable_bg_tied, R.attr.color_text_option, R.attr.color_text_primary_info, R.attr.color_bg_primary, R.attr.color_text_primary, R.attr.color_playing_video_bg,
				R.attr.color_transparent, R.attr.color_field_bg, R.attr.color_field_line, R.attr.color_text_button, R.attr.color_notification_color, R.attr.color_accent, R.attr.color_text_live_score, R.attr.color_matchstat_home, R.attr.color_matchstat_away };
		TypedArray styledAttrs = theme.obtainStyledAttributes(themedAttrs);

		for(int i = 0; i < themedAttrs.length; i++)
		{
			// An attribute that the theme does not define resolves to 0, which is fully
			// transparent black.
			int color = styledAttrs.getColor(i, 0x0);
			colors.put(themedAttrs[i], color);
		}
		styledAttrs.recycle();
	}

	private void loadThemeData(Context ctx)
	{
		String appThemeId = PreferenceUtils.getInstance(ctx).getAppThemeId();
		if(appThemeId == null || !themes.containsKey(appThemeId))
		{
			appThemeId = getDefaultThemeId();
		}
		currentTheme = themes.get(appThemeId);
		Resources.Theme theme = ctx.getTheme();
		// Values come from ctx.getTheme(), the theme already applied to the context, not from
		// currentTheme's style resource.
		TypedArray styledAttrs = theme.obtainStyledAttributes(new int[] { R.attr.theme_list_useseparators, R.attr.theme_is_dark });
		listUseSeparators = styledAttrs.getBoolean(0, false);
		loadColors(ctx);
		styledAttrs.recycle();
		Log.d(TAG, "loadThemeData: " + isDarkTheme());
	}

	/**
	 * Returns the current theme
	 */
	public AppTheme getCurrentTheme()
	{
		return currentTheme;
	}

	public ArrayList<AppTheme> getThemes()
	{
		// Returns a copy in HashMap iteration order, which need not match the order in which
		// themes were added.
		return new ArrayList<AppTheme>(themes.values());
	}

	/**
	 * Tells if the current theme is dark
	 */
	public boolean isDarkTheme()
	{
		return currentTheme.isDark();
	}

	/**
	 * Tells if the current theme wants us to use separators in list views.
	 */
	public boolean listUseSeparators()
	{
		return listUseSeparators;
	}

	/**
	 * Sets the theme to be used.
	 */
	public void setTheme(String themeId)
	{
		// save the new theme in preferences
		PreferenceUtils.getInstance(ctx).setAppThemeId(themeId);
		// re-initialize theme manager to reload theme data
		ThemeManager.initialize(ctx);

		// new Handler() binds to the calling thread's Looper and throws on a thread without one;
		// the catch then restarts at once instead of after the 250 ms delay.
		try {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// ThemeManager.this is the instance setTheme was called on, not the one
					// initialize just created; both hold the same context.
					ThemeManager.restart(ThemeManager.this);
				}
			}, 250);
		} catch (Exception e)
		{
			ThemeManager.this.restartApp();
		}
	}

	public int themedColor(int id)
	{
		// id must be one of the attributes loaded in loadColors; any other id yields null, which
		// throws on unboxing.
		return colors.get(id);
	}

	public String themedColorHex(int id)
	{
		// Drops the alpha byte: 0xFF336699 becomes "ff336699" and then "336699". toHexString omits
		// leading zeros, so this relies on an alpha of at least 0x10; a zero color gives "0" and
		// substring throws.
		return Integer.toHexString(colors.get(id)).substring(2);
	}

	public int themedResourceId(int id)
	{
		// In a dark theme, twelve black drawables are swapped for white counterparts; other ids,
		// and every id in a light theme, come back unchanged.
		if(isDarkTheme())
		{
			if(id == R.drawable.baseline_expand_more_black_24)
			{
				return R.drawable.baseline_expand_more_white_24;
			}
			if(id == R.drawable.ic_star_black_24dp)
			{
				return R.drawable.ic_star_white_24dp;
			}
			if(id == R.drawable.baseline_chevron_right_black_24)
			{
				return R.drawable.ic_chevron_right_white_24dp;
			}
			if(id == R.drawable.ic_star_border_black_24dp)
			{
				return R.drawable.ic_star_border_white_24dp;
			}
			if(id == R.drawable.ic_notifications_black_24dp)
			{
				return R.drawable.ic_notifications_white_24dp;
			}
			if(id == R.drawable.ic_notifications_off_black_24dp)
			{
				return R.drawable.ic_notifications_off_white_24dp;
			}
			if(id == R.drawable.ic_share_black_24dp)
			{
				return R.drawable.baseline_share_white_24;
			}
			if(id == R.drawable.ic_event_black_24dp)
			{
				return R.drawable.baseline_event_white_24;
			}
			if(id == R.drawable.ic_whistle_black)
			{
				return R.drawable.ic_whistle_white;
			}
			if(id == R.drawable.ic_new_releases_black_24dp)
			{
				return R.drawable.baseline_new_releases_white_24;
			}
			if(id == R.drawable.ic_newspaper_black_24dp)
			{
				return R.drawable.ic_newspaper_white_24dp;
			}
			if(id == R.drawable.ic_delete_black_24dp)
			{
				return R.drawable.baseline_delete_white_24;
			}
		}
		return id;
	}
}
