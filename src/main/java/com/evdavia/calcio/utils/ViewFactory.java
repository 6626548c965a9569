/*
 * Builds and fills the list-row views for match results and lineups, and loads team icons by
 * turning a team id or name into a drawable named "t_" plus that id. buildMatchBaseView and
 * buildLineupItemView reuse a passed view or inflate a layout, then fill it. They then give it an
 * alternating background through setViewAlternateBg. Lineup rows also get card and substitution
 * flag images through addFlagImages. setFavoriteTeamIcon reads the current competition id from
 * URLFactory to pick which stored favorite to show. Match status codes 1 and 3 are compared
 * directly, and 3 maps to the "ended" string.
 */
package com.evdavia.calcio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdavia.calcio.R;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioPlayer;

/**
 * Factory class for inflation of views used in the application screens.
 */
public class ViewFactory {

	/**
	 * Returns the team icon id from the team drawable resources
	 */
    public static int getTeamIcon(Context ctx, String teamName, String teamId) {
    	// With no teamId, the name is lowercased, spaces become underscores and apostrophes are
    	// dropped, so "Hellas Verona" is looked up as drawable "t_hellas_verona". teamName must
    	// then be non-null, and getIdentifier returns 0 when no such drawable exists.
    	String id = teamId != null ? teamId : teamName.toLowerCase().replace(' ', '_').replace("'", "");
    	Resources res = ctx.getResources();
    	int did = res.getIdentifier("t_" + id, "drawable", "com.evdavia.calcio");
    	return did;
    }
    
    public static void setFavoriteTeamIcon(ImageButton btn, Context ctx) {
    	String favTeam; 
    	System.out.println("FAV TEAM: " + URLFactory.currentCompetitionId);
    	// The favorite team is stored separately for the Euro 2012 competition and for all others,
    	// chosen by the current competition id.
    	if (AppUtils.isEuro2012(URLFactory.currentCompetitionId)) {
    		favTeam = PreferenceUtils.getInstance().getFavoriteTeamEuro();
    	} else {
    		favTeam = PreferenceUtils.getInstance().getFavoriteTeam();
    	}
	    if (favTeam == null) {
			btn.setImageResource(android.R.drawable.btn_star_big_off);
	    } else {
			// A null id makes the stored favorite name go through the same name-to-resource
			// conversion as in getTeamIcon.
			btn.setImageBitmap(getTeamIconForButton(ctx, favTeam, null));
	    }
    }

    public static Bitmap getTeamIconForButton(Context ctx, String teamName, String teamId) {
    	String id = teamId != null ? teamId : teamName.toLowerCase().replace(' ', '_').replace("'", "");
    	Resources res = ctx.getResources();
    	int did = res.getIdentifier("t_" + id, "drawable", "com.evdavia.calcio");

		Bitmap bitmapOrg = BitmapFactory.decodeResource(res, did);
		int width = bitmapOrg.getWidth();
		int height = bitmapOrg.getHeight();
		// The target size comes from integer resources, so it can differ per screen configuration.
		int newWidth = res.getInteger(R.integer.favteam_icon_width);
		int newHeight = res.getInteger(R.integer.favteam_icon_height);

		// Each axis is scaled on its own, so aspect ratio is not kept. For example, a 64x48 icon
		// with a 32x32 target gives factors 0.5 and about 0.667, and both sides end up 32.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, 
		width, height, matrix, true);
		// The original is recycled only after the scaled copy exists, because createBitmap reads
		// from it, and only when createBitmap did not return the original itself.
		if (resizedBitmap != bitmapOrg) {
			bitmapOrg.recycle();
		}
		
		return resizedBitmap;
	}
	
	public static void setViewAlternateBg(View v, int position) {
		// Even positions get a transparent background and odd ones get listitem_bg1, so positions
		// 0, 2, 4 are plain and 1, 3, 5 are shaded.
		v.setBackgroundResource((position % 2) == 0 ? android.R.color.transparent : R.drawable.listitem_bg1);
	}
	
	public static void updateMatchDatetime(View resultView, CalcioMatch result) {
		TextView st = ((TextView) resultView.findViewById(R.id.datetime));
		// Status 1 or 3, or an empty or missing minute, shows the scheduled time. Otherwise the
		// live minute replaces it.
		if ((result.status == 3 || result.status == 1) || 
				(result.minute == null || result.minute.length() <= 0) )  {
			st.setText(result.time);
		} else  {
			st.setText(result.minute);
		}
	}
	
	/**
	 * A reusedView must come from the listitem_result layout, since every field is found by that
	 * layout's ids.
	 */
	public static View buildMatchBaseView(Context ctx, CalcioMatch match, View reusedView, int position, boolean lineupView) {
		View v = null;
		
		// use an existing (recycled) view or inflate a new one.
		if (reusedView != null) {
			 v = reusedView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			v = inflater.inflate(R.layout.listitem_result, null);
		}
		
        ImageView icon = (ImageView) v.findViewById(R.id.home_icon); 
        icon.setImageResource(getTeamIcon(ctx, match.homeTeam.name, match.homeTeam.id));
        
        ((TextView) v.findViewById(R.id.home_score)).setText(match.homeScore);
        
        icon = (ImageView) v.findViewById(R.id.away_icon); 
        icon.setImageResource(getTeamIcon(ctx, match.awayTeam.name, match.awayTeam.id));
        
        ((TextView) v.findViewById(R.id.away_score)).setText(match.awayScore);
        
        // Localized team names are used only when the match is in Euro 2012 and the locale is
        // Italian.
        if (AppUtils.isEuro2012(match.competition) && LocaleUtils.isItalian()) {
        	((TextView) v.findViewById(R.id.home_team)).setText(LocaleUtils.euro2012TeamName(match.homeTeam.name));
        	((TextView) v.findViewById(R.id.away_team)).setText(LocaleUtils.euro2012TeamName(match.awayTeam.name));
        } else {
        	((TextView) v.findViewById(R.id.home_team)).setText(match.homeTeam.name);
        	((TextView) v.findViewById(R.id.away_team)).setText(match.awayTeam.name);
        }
        
        if (lineupView) {
        	String status = "";
        	if (match.status == 3) {
        		status = ctx.getResources().getString(R.string.match_state_ended);        		
        	} 
        	((TextView) v.findViewById(R.id.match_status)).setText(status);
        	// populate the date/time field with the minute if the match is live
        	ViewFactory.updateMatchDatetime(v, match);
        } else {
            // populate datetime with status and matchgday if needed
        	String res = "", status = "";
        	if (match.status == 3) {
        		status = ctx.getResources().getString(R.string.match_state_ended);
        	} else if (match.status != 1 && match.minute != null && match.minute.length() != 0 && match.minute.compareTo("0") != 0) {
        		status = match.minute;
        	} 
        	((TextView) v.findViewById(R.id.match_status)).setText(status);
            // With a group, the datetime field has two lines, such as the group label and name,
            // then "<short date> - <time>".
            if (match.group != null && match.group.length() > 0) {
                res = res + ctx.getResources().getString(R.string.group) + " " + match.group +
                           "\n" + DateUtils.formatShort(match.date) + " - " + match.time;
             } else {
                res = res + DateUtils.formatShort(match.date) + " - " + match.time;
             }
            ((TextView) v.findViewById(R.id.datetime)).setText(res);
        }
        // (alternated) background
    	ViewFactory.setViewAlternateBg(v, position);
    	
        // flag recent goal
        if (match.recentGoal) {
			// The TransitionDrawable resource is set again on each bind, then cross-faded over
			// 4000 ms, and match.recentGoalNotified is called afterwards.
			View bg = v.findViewById(R.id.result_highlight);
			bg.setBackgroundResource(R.drawable.result_bg);
			((TransitionDrawable) bg.getBackground()).setCrossFadeEnabled(true);
			((TransitionDrawable) bg.getBackground()).startTransition(4000);
			match.recentGoalNotified();
        }
        
        return v;	
	}

	public static View buildLineupItemView(Context ctx, CalcioPlayer homePlayer, CalcioPlayer awayPlayer, View reusedView, int position) {
		// Passing maxWidth 0 means names are never width-capped, because the cap needs maxWidth
		// greater than 0.
		return ViewFactory.buildLineupItemView(ctx, homePlayer, awayPlayer, reusedView, position, 0);
	}
	
	public static View buildLineupItemView(Context ctx, CalcioPlayer homePlayer, CalcioPlayer awayPlayer, 
			View reusedView, int position, int maxWidth) {
		View v = null;
        if (reusedView != null) {
			 v = reusedView;
        } else {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			v = inflater.inflate(R.layout.listitem_lineup, null);
        }
		
		// Either player may be null, and that side of the row is then not touched.
		if (homePlayer != null) {
			// flags of the player (if any)
			ViewGroup homeFlags = (ViewGroup) v.findViewById(R.id.home_flags);
			// addFlagImages appends flag views to the container without removing any it already
			// holds.
			addFlagImages(homeFlags, homePlayer.flags, homePlayer.flagMinutes);
			
			TextView tv = (TextView) v.findViewById(R.id.home_player_name);
			tv.setText(homePlayer.name);
        	tv = (TextView) v.findViewById(R.id.home_player_number);
        	tv.setText(homePlayer.shirtNumber);
        	
        	// keep space for the flags
        	if (homePlayer.flags != null && homePlayer.flags.length > 0 && maxWidth > 0) {
        		tv = (TextView) v.findViewById(R.id.home_player_name);
        		tv.setMaxWidth(maxWidth);
        	}
		}
		
		if (awayPlayer != null) {
			// flags of the player (if any)
			ViewGroup awayFlags = (ViewGroup) v.findViewById(R.id.away_flags);
			addFlagImages(awayFlags, awayPlayer.flags, awayPlayer.flagMinutes);
			// shirt number and player name
			TextView tv = (TextView) v.findViewById(R.id.away_player_name);
			tv.setText(awayPlayer.name);
        	tv = (TextView) v.findViewById(R.id.away_player_number);
        	tv.setText(awayPlayer.shirtNumber);
        	
        	// keep space for the flags
        	if (awayPlayer.flags != null && awayPlayer.flags.length > 0 && maxWidth > 0) {
        		tv = (TextView) v.findViewById(R.id.away_player_name);
        		tv.setMaxWidth(maxWidth);
        	}
		}

    	ViewFactory.setViewAlternateBg(v, position);

		return v;
	}
	
	static void addFlagImages(ViewGroup parent, String[] flags, String[] flagMinutes) {
		if (flags == null) {
			return;
		}
		
		LayoutInflater lf = LayoutInflater.from(parent.getContext());
		
		// -1 when there are no minutes, so the "flagMinuteLength > i" check fails for every index
		// and no minute text is set.
		int flagMinuteLength = flagMinutes != null ? flagMinutes.length : -1;
		
		for (int i = 0; i < flags.length; i++) {
			// Integer.MIN_VALUE marks a flag string that matches none of the four known values,
			// and such entries get no view.
			int flagId = Integer.MIN_VALUE;
			
			if (flags[i].compareTo("red") == 0) {
				flagId = R.drawable.flag_red;
			} else if (flags[i].compareTo("yellow") == 0) {
				flagId = R.drawable.flag_yellow;
			} else if (flags[i].compareTo("out") == 0) {
				flagId = R.drawable.flag_out;
			} else if (flags[i].compareTo("in") == 0) {
				flagId = R.drawable.flag_in;
			}
			
			if (flagId > Integer.MIN_VALUE) {
				View flag = lf.inflate(R.layout.match_player_flag, null);
				ImageView iv = (ImageView) flag.findViewById(R.id.flag_image);
				TextView tv = (TextView) flag.findViewById(R.id.flag_minute);
				iv.setImageResource(flagId);
				// add the minute of the flag, if any.
				if (flagMinuteLength > i) {
					// The minute gets a degree sign appended, so "45" shows as "45°". Flags beyond
					// the end of the minutes array keep the layout's default text.
					tv.setText(flagMinutes[i] + '\u00b0');
				}
				parent.addView(flag);
			}
		}
	}
}
