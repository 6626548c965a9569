/*
 * Shows one match picked from an array: a header, scorers, lineups and a Facebook comment thread,
 * with up and down buttons that step to neighbouring matches. loadData draws the cached match at
 * once, then starts a JSONLoader whose MatchJSONHandler writes the response into the shared match
 * object and redraws the details. Comments come from an FQL query in pages. Each parsed batch
 * schedules a Timer whose Handler polls for comments newer than commentMostRecentId, so parse,
 * timer and poll form a loop that runs until stopCommentsUpdates breaks it. Detach, pause, reload
 * and any new poll stop pending updates, and preference changes toggle the comments tab or reload
 * a running match.
 */
package com.evdavia.calcio.views;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdavia.calcio.R;
import com.evdavia.calcio.data.JSONHandler;
import com.evdavia.calcio.data.JSONLoader;
import com.evdavia.calcio.model.CalcioFacebookPost;
import com.evdavia.calcio.model.CalcioMatch;
import com.evdavia.calcio.model.CalcioPlayer;
import com.evdavia.calcio.model.CalcioScorer;
import com.evdavia.calcio.model.FacebookPost;
import com.evdavia.calcio.net.ImageLoader;
import com.evdavia.calcio.utils.AppUtils;
import com.evdavia.calcio.utils.DateUtils;
import com.evdavia.calcio.utils.FacebookManager;
import com.evdavia.calcio.utils.IFacebookLoginHandler;
import com.evdavia.calcio.utils.IFacebookShareable;
import com.evdavia.calcio.utils.MediaUtils;
import com.evdavia.calcio.utils.PreferenceUtils;
import com.evdavia.calcio.utils.URLFactory;
import com.evdavia.calcio.utils.VibraUtils;
import com.evdavia.calcio.utils.ViewFactory;
import com.evdavia.calcio.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchView extends BaseLoadingView implements IFacebookShareable, Observer  {

	/**
	 * Parses match-detail responses; built in the constructor and reused for every loadData.
	 */
	JSONHandler handler = null;
	JSONLoader matchLoader = null;
	MatchMultiView multiView = null;
	/**
	 * match always equals matches[matchIndex] through setMatch, and parsing writes into that
	 * object in place.
	 */
	int matchIndex;
	CalcioMatch match, matches[];
	/**
	 * Retry message inside comments_view; null whenever it is not shown.
	 */
	View commentsErrorView = null;
	/**
	 * Modes tell parseJSONComments how to place a batch; COMMENTS_PER_PAGE also caps how many rows
	 * one response renders.
	 */
	static int COMMENTS_REPLACE = 0, COMMENTS_APPEND=1, COMMENTS_REALTIME=2, COMMENTS_PER_PAGE=20;
	/**
	 * commentsPage starts at 0 and only loadMoreMatchComments raises it; commentsRefreshInterval
	 * is the delay in ms before the next realtime poll.
	 */
	int commentsPage = 0, commentsRefreshInterval = 10000;
	/**
	 * Cursors for the FQL queries: realtime asks for post_fbid greater than the newest id, append
	 * asks for less than the oldest, both compared as quoted strings.
	 */
	String commentMostRecentId = null, commentOldestId = null;
	/**
	 * Each flips between 0 and 1 when a batch with an odd row count is added at its end of the
	 * list.
	 */
	int commentBeginIndex=0, commentEndIndex=0;
	Handler commentsRealtimeHandler=null, commentPostedHandler=null;
	Timer commentsRealtimeTimer=null;
	JSONLoader commentsLoader = null;
	/**
	 * Starts true, so checkCommentsSettingChanged only touches the tabs when the stored preference
	 * differs, e.g. a false preference at construction hides tab 1.
	 */
	boolean commentsActive = true;

	public MatchView(Context ctx, CalcioMatch[] matches, int index) {
		super(ctx);
		((MatchMultiView)findViewWithTag("MatchMultiView")).tabClicked(0);
		checkCommentsSettingChanged();
		// matches must be set before setMatch, which reads from it.
		this.matches = matches;
		setMatch(index);
		handler = new MatchJSONHandler();
		commentPostedHandler = new Handler() {
			public void handleMessage (Message msg) {
				realtimeMatchComments();
			}
		};
	}
	
	/**
	 * No bounds check here; gotoMatch only passes indexes it has checked.
	 */
	void setMatch(int index) {
		matchIndex = index;
		match = matches[index];
	}
	
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        System.out.println("MATCH ATTACHED");
        // Paired with deleteObserver on detach, so update() only fires while the view is on
        // screen.
        PreferenceUtils.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("MATCH DETACHED");
        // Stops the comment loader, timer and queued messages so no poll runs for a detached view.
        stopCommentsUpdates();
        PreferenceUtils.getInstance().deleteObserver(this);
    }    
    
    /**
     * Only on a real change does it look up and cache multiView; when comments turn off it selects
     * tab 0 before hiding tab 1 so the hidden tab is not left selected.
     */
    private void checkCommentsSettingChanged() {
    	boolean newCommentsActiveValue = PreferenceUtils.getInstance().showMatchComments();
    	System.out.println("COMMENTS ACTIVE: "+newCommentsActiveValue+", "+commentsActive);
		if (newCommentsActiveValue != commentsActive) {
			multiView = (MatchMultiView)findViewWithTag("MatchMultiView");
			commentsActive = newCommentsActiveValue;
			if (!commentsActive) {
		    	multiView.tabClicked(0);
		    	multiView.setTabVisible(1, false);
			}
			else multiView.setTabVisible(1, true);
		}
    }
    
    public void pause() {
    	stopCommentsUpdates();
    }
    
    public void resume() {
    	checkCommentsSettingChanged();
    	// Setting is re-read first, because it may have changed while paused.
    	if (commentsActive) restartCommentsUpdates();
    }
	
	public View buildContentView(Context ctx) {
		LinearLayout root = (LinearLayout)LayoutInflater.from(ctx).inflate(R.layout.match_legacy, null);
		// A MatchMultiView is added to match_multi_view only when the inflated layout has no
		// comments_view of its own.
		if (root.findViewById(R.id.comments_view) == null) {
			((ViewGroup)root.findViewById(R.id.match_multi_view)).addView(new MatchMultiView(ctx));
		}
		System.out.println("MULTIVIEW: "+multiView);
		
		root.findViewById(R.id.match_comment_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMatchComment();
			}
		});

		root.findViewById(R.id.match_comments_loadmore).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadMoreMatchComments();
			}
		});
		
		root.findViewById(R.id.button_up).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// -1 moves to the previous selectable match, 1 (below) to the next.
				gotoMatch(-1);
			}
		});

		root.findViewById(R.id.button_down).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				gotoMatch(1);
			}
		});
		
		return root;
	}
	
	/***************************************
	 * IFacebookShareable IMPLEMENTATION
	 ***************************************/
	
	public FacebookPost getFacebookPost() {
		// Title reads home name, score, away score, away name, e.g. "Roma 2 - 1 Lazio".
		StringBuffer title = new StringBuffer();
		title.append(match.homeTeam.name).append(" ").append(match.homeScore).append(" - ").
			  append(match.awayScore).append(" ").append(match.awayTeam.name);
		// Image path is built from both normalized names, e.g. "seriea_roma_lazio.png".
		String image = "http://www.soccer-pics.example/m/wrt/soccer/pic/seriea_"+normalizeTeamName(match.homeTeam.name)+"_"+
					   normalizeTeamName(match.awayTeam.name)+".png";
		
		StringBuffer desc = new StringBuffer();
		desc.append(DateUtils.formatLong(match.date));
		if (match.time != null && match.time.length() > 0) desc.append(" - ").append(match.time);
		
		// Both scorer lists must exist. Entries are "minute° player" from both sides, sorted as
		// strings, so "45° X" sorts before "9° Y" because '4' comes before '9'.
		if (match.homeScorers != null && match.awayScorers != null) {
			int num = match.homeScorers.length + match.awayScorers.length;
			if (num > 0) {
				ArrayList<String> scorers = new ArrayList<String>();
				int i;
				for (i=0; i<match.homeScorers.length; i++) {
					scorers.add(match.homeScorers[i].minute+"° "+match.homeScorers[i].player);
				}
				for (i=0; i<match.awayScorers.length; i++) {
					scorers.add(match.awayScorers[i].minute+"° "+match.awayScorers[i].player);
				}
				Collections.sort(scorers);
				desc.append("<center>");
				desc.append("</center>").append(getResources().getString(R.string.scorers)).append(": ").
					 append(TextUtils.join(", ", scorers));
			}
		}

		return new CalcioFacebookPost(title.toString(), image, desc.toString());
	}
	
	/**
	 * Spaces become underscores, then lowercase: "Hellas Verona" gives "hellas_verona".
	 */
	String normalizeTeamName(String name) {
		return name.replace(' ', '_').toLowerCase();
	}
	
	public boolean hasShareablePost() {
		// Shareable whenever a match is set, even before its details load.
		return match != null;
	}
	
	/*****************************************
	 * LOAD DATA
	 *****************************************/
	
	public void reload() {
		// Clears comment rows and cursors before the forced load so the new match's comments do
		// not mix with the old ones.
		resetComments();
		loadData(true);
	}
	
	public void startLoading() {
		// Same load without resetting comments; also used by the retry button.
		loadData(false);
	}
	
    void loadData(boolean force) {
    	// Draws cached data first; beforeLoad true keeps the "lineups unavailable" message hidden
    	// until the response arrives.
    	setupMatchHeader();
    	showMatchDetails(true);
    	
    	// Stops the previous match request and comment updates so their callbacks cannot write
    	// into the newly selected match.
    	if (matchLoader != null) matchLoader.stop();
    	stopCommentsUpdates();
    	
    	// An empty id means no request at all; only the cached header and details stay shown.
    	if (match.id.compareTo("") != 0) {
    		showLoader();
			matchLoader = new JSONLoader(
	    			URLFactory.getMatchURL(match),
	    			handler, 
	    			JSONLoader.MODE_OBJECT,
	    			!AppUtils.isCalcio2(match.competition));
			matchLoader.start();
			
			// Comments load only while the preference enables them.
			if (commentsActive) loadMatchComments();
    	}
    }
    
    
    /********************************
     * NAVIGATION
     ********************************/
    
    int getIndexForDelta(int delta) {
    	// Steps by delta past entries whose index is -1. Example: at 3 with delta 1,
    	// matches[4].index == -1 and matches[5] normal gives 5. The result is -1 or matches.length
    	// when nothing remains that way, and a delta of 0 would never advance.
    	int newIndex = matchIndex+delta;
    	while (newIndex >= 0 && newIndex < matches.length && matches[newIndex].index == -1) {
    		newIndex += delta;
    	}
    	return newIndex;
    }
    
    void gotoMatch(int indexDelta) {
    	// Zero is rejected, and an out-of-range result leaves the current match unchanged.
    	if (indexDelta != 0) {
        	int newIndex = getIndexForDelta(indexDelta);
        	if (newIndex >= 0 && newIndex < matches.length) {
            	setMatch(newIndex);
    			reload();
        	}
    	}
    }
    
    /********************************
     * UPDATE MATCH DETAILS INFO
     ********************************/
    
    void setupMatchHeader() {
		// Buttons are enabled only when getIndexForDelta finds a selectable match in that
		// direction.
		findViewById(R.id.button_up).setEnabled(getIndexForDelta(-1)>=0);
		findViewById(R.id.button_down).setEnabled(getIndexForDelta(1)<matches.length);
		((TextView)findViewById(R.id.subtitle_label)).setText(DateUtils.formatLong(match.date));
		// The view with id 10001 is passed back for reuse (null on the first call); a returned
		// view without a parent is new and gets id 10001 so the next call finds it.
		View v = ViewFactory.buildMatchBaseView(getContext(), match, findViewById(10001), 1, true);
		if (v.getParent() == null) {
			v.setId(10001);
			((ViewGroup)findViewById(R.id.match_info)).addView(v);
		}
    }
    
    @Override
    public void retryButtonClicked() {
    	startLoading();
    }
    
    void showMatchDetails(boolean beforeLoad) {
    	// Runs before and after the fetch; beforeLoad tells which of the two it is.
    	hideLoader();

    	ViewFactory.updateMatchDatetime(this, match);
    	// Scorers block shows only when both arrays exist and at least one has entries.
    	findViewById(R.id.match_scorers).setVisibility((match.homeScorers!=null && match.awayScorers!=null && 
    				(match.homeScorers.length > 0 || match.awayScorers.length > 0))?View.VISIBLE:View.GONE);
    	((TextView)findViewById(R.id.home_scorers)).setText(formatScorers(match.homeScorers));
    	((TextView)findViewById(R.id.away_scorers)).setText(formatScorers(match.awayScorers));
    	
    	((ViewGroup)findViewById(R.id.match_lineups)).removeAllViews();
    	((ViewGroup)findViewById(R.id.match_substitutes)).removeAllViews();
    	
    	boolean lineups = false;
    	// Lineup rows are rebuilt only when both squads have player arrays.
    	if (match.homeTeam.players != null && match.awayTeam.players != null) {
    		ViewGroup lineupsContainer = (ViewGroup)findViewById(R.id.match_lineups);
    		ViewGroup substitutesContainer = (ViewGroup)findViewById(R.id.match_substitutes);
    		TextPaint tp = ((TextView)findViewById(R.id.fake_measure_view)).getPaint();
    		DisplayMetrics displaymetrics = new DisplayMetrics();
    	    ((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	    int flagPx = getContext().getResources().getDimensionPixelSize(R.dimen.flag_width);
    		// Column width is half the screen minus the measured width of "MMMM" and one flag:
    		// 1080 px screen, 120 px text, 48 px flag gives 540 - 120 - 48 = 372.
    		int width = displaymetrics.widthPixels / 2 - (int)tp.measureText("MMMM") - flagPx;
    		
    		int i, max, homeCount = match.homeTeam.players.length, 
    			       awayCount = match.awayTeam.players.length;    		    		
    		if (homeCount > 0 || awayCount > 0) {
        		// Always 11 starter rows; a side with fewer players gets null in the missing rows.
        		for (i=0; i<11; i++) {
    				lineupsContainer.addView(
    					ViewFactory.buildLineupItemView(
    					getContext(), 
    					(i<homeCount)?match.homeTeam.players[i]:null, 
    					(i<awayCount)?match.awayTeam.players[i]:null,
    					null,
    					i, width));
        		}
        		// Substitute rows run from 11 up to the longer squad: home 18 and away 16 give
        		// rows 11 to 17, with away null at 16 and 17.
        		for (i=11, max=Math.max(homeCount, awayCount); i<max; i++) {
    				substitutesContainer.addView(
    					ViewFactory.buildLineupItemView(
    					getContext(), 
    					(i<homeCount)?match.homeTeam.players[i]:null, 
    					(i<awayCount)?match.awayTeam.players[i]:null,
    					null,
    					i, width));
        		}
        		
        		lineups = true;
    		}
    	}
    	findViewById(R.id.lineups_content_view).setVisibility(lineups?View.VISIBLE:View.GONE);
    	// "Unavailable" appears only after a load that produced no lineups.
    	findViewById(R.id.match_lineups_unavailable).setVisibility(!lineups && !beforeLoad?View.VISIBLE:View.GONE);
    }
    
    String formatScorers(final CalcioScorer[] scorers) {
    	// Joins "minute° player" entries with newlines, so ("12","A"),("80","B") gives "12° A\n80°
    	// B"; null gives "".
    	if (scorers != null) {
    		StringBuffer res = new StringBuffer();
    		for (int i=0, num=scorers.length; i<num; i++) {
    			if (i > 0 && i < num) res.append("\n");
    			res.append(scorers[i].minute).append("° ").append(scorers[i].player);
    		}
    		return res.toString();
    	}
    	return "";
    }
    
    /******************************
     * UTILS
     ******************************/
    
    void parseJSONMatch(JSONObject json) throws Exception {
		// Fields of the shared match are overwritten in place; any missing key makes getString
		// throw out of this method.
		match.minute = json.getString("minute");
		match.venue = json.getString("venue");
		match.status = json.getInt("status");
		
		String newHomeGoal = json.getString("homeGoal");
		String newAwayGoal = json.getString("awayGoal");
		
		System.out.println("SCORES: "+newHomeGoal+"; "+newAwayGoal+", "+match.homeScore+", "+match.awayScore);
		// Scores are compared as strings before being stored, so a change on either side plays the
		// goal sound or vibration allowed by the preferences, e.g. "1","0" to "1","1".
		if (newHomeGoal.compareTo(match.homeScore) != 0 || newAwayGoal.compareTo(match.awayScore) != 0) {
			if (PreferenceUtils.getInstance().hasNotificationSound()) {
				MediaUtils.getInstance().playGoalSound();
			}
			if (PreferenceUtils.getInstance().hasNotificationVibra()) {
				VibraUtils.getInstance().vibrateGoal();
			}
		}
		
		match.homeScore = newHomeGoal;
		match.awayScore = newAwayGoal;
		
		// Team 0 is home and team 1 is away, for both scorers and players.
		JSONArray teams = json.getJSONArray("teams");
		match.homeScorers = parseScorers(teams.getJSONObject(0).getJSONArray("scorers"));
		match.awayScorers = parseScorers(teams.getJSONObject(1).getJSONArray("scorers"));
		
		match.homeTeam.players = parsePlayers(teams.getJSONObject(0).getJSONArray("players"));
		match.awayTeam.players = parsePlayers(teams.getJSONObject(1).getJSONArray("players"));
    }
    
    CalcioScorer[] parseScorers(JSONArray json) throws Exception {
		// An empty JSON array yields an empty array, never null, so showMatchDetails treats the
		// scorer lists as present.
		CalcioScorer scorers[] = new CalcioScorer[json.length()];
		for (int i=0, count=json.length(); i<count; i++) {
			JSONObject item = json.getJSONObject(i);
			CalcioScorer scorer = new CalcioScorer();
			scorer.player = item.getString("name");
			scorer.minute = item.getString("minute");		
			scorers[i] = scorer;
		}
		return scorers;
    }
    
    CalcioPlayer[] parsePlayers(JSONArray json) throws Exception {
		CalcioPlayer players[] = new CalcioPlayer[json.length()];
		for (int i=0, count=json.length(); i<count; i++) {
			JSONObject item = json.getJSONObject(i);
			CalcioPlayer player = new CalcioPlayer(item.getString("name"), item.getString("number"));
			// org.json getJSONArray throws when a key is absent, and the empty catch then skips
			// the remaining flags while still keeping the player; a missing "flags" also leaves
			// flagMinutes unset.
			try {
				JSONArray flags = item.getJSONArray("flags");
				if (flags != null) {
					player.flags = new String[flags.length()];
					for (int j=0, num=flags.length(); j<num; j++) {
						player.flags[j] = flags.getString(j);
					}
				}
				flags = item.getJSONArray("flags_m");
				if (flags != null) {
					player.flagMinutes = new String[flags.length()];
					for (int j=0, num=flags.length(); j<num; j++) {
						player.flagMinutes[j] = flags.getString(j);
					}
				}
			}
			catch (Exception ex) {}
			players[i] = player;
		}
		return players;
    }
	
    /**
     * After parsing, the details redraw with beforeLoad false; errors show a message and hide the
     * loader.
     */
    class MatchJSONHandler extends JSONHandler {
    	public void handleJSONObject(final JSONObject d) throws Exception {
			parseJSONMatch(d);
			showMatchDetails(false);
		}
		public void handleJSONArray(final JSONArray d) throws Exception {
		}
		public void handleError(final String txt) {
			ViewUtils.showError(getContext(), txt);
			hideLoader();
		}
    }
    
    // Preferences notification
	@Override
	public void update(Observable observable, Object data) {
        	// Any preference change forces a full reload (comments reset) of a running match only;
        	// other matches just log.
        	if (match.isRunning()) reload();
        	else System.out.println("NOT RUNNING");
	}

	/*******************************************
	 * MATCH COMMENTS
	 *******************************************/
	
	private void sendMatchComment() {
		// A valid session posts at once; otherwise the login callback posts after sign-in, reading
		// the field at that time.
		if (FacebookManager.getInstance().isSessionValid()) {
			doSendComment();
		}
		else {
			doFBLogin();
		}
	}
	
	private void doFBLogin() {
		// The login screen needs the context to be an Activity.
		FacebookManager.getInstance().showLoginScreen((Activity)getContext(), new IFacebookLoginHandler() {
			@Override
			public void facebookLoggedIn() {
				System.out.println("FACEBOOK LOGGED IN!!!");
				doSendComment();
			}
			
		});
	}
	
	private void doSendComment() {
		// Without a Facebook id nothing happens, silently.
		if (match.facebookId != null) {
			EditText messageField = (EditText)findViewById(R.id.match_comment_field);
			// Keyboard is hidden before the text is read.
			messageField.clearFocus();
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(messageField.getWindowToken(), 0);
			String message = messageField.getText().toString();
			
			// Only a zero-length message is refused; whitespace still posts.
			if (message.length()==0) {
				ViewUtils.showInfo(getContext(), R.string.app_name, R.string.match_comments_add_empty);
			}
			else {
				findViewById(R.id.match_sendcomment_loader).setVisibility(View.VISIBLE);
				
				try {
					// Form-style body with the access token and the URI-encoded message, handed to
					// the loader as post data.
					String postData = "access_token="+FacebookManager.getInstance().getAccessToken()+
									  "&message="+Uri.encode(message);
					JSONLoader loader = new JSONLoader(
							"https://graph.facebook.com/"+match.facebookId+"/comments",
							postData,
							new JSONHandler() {
								public void handleJSONObject(JSONObject d) throws Exception {
									if (d.has("error")) {
										String errCode = d.getJSONObject("error").getString("code");
										// Codes "190" and "200" are treated as login problems:
										// loaders hide and the error dialog's button reopens
										// Facebook login; other codes get the generic error.
										if (errCode != null && (errCode.compareTo("190") == 0 || errCode.compareTo("200") == 0)) {
											hideCommentsLoader();
											ViewUtils.showError(getContext(), R.string.match_comments_autherror, 
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {
														doFBLogin();
													}
												});
										}
										else {
											showSendCommentError();
										}
									}
									else {
						    			EditText messageField = (EditText)findViewById(R.id.match_comment_field);
						    			messageField.setText("");
						    			messageField.clearFocus();
						    			Toast.makeText(getContext(), R.string.match_comments_posted, Toast.LENGTH_SHORT).show();
						    			// The realtime fetch after 1000 ms shows the new comment;
						    			// the send loader stays visible until that parse hides it.
						    			commentPostedHandler.sendEmptyMessageDelayed(0, 1000);
									}
					    			System.out.println("MESS OUT: "+d);
					    			hideLoader();
								}	
								public void handleJSONArray(JSONArray d) throws Exception {}
								public void handleError(String txt) {
									showSendCommentError();
								}
							},
							JSONLoader.MODE_OBJECT,
							false);
		    		loader.start();
				}
				catch (Exception ex) {
					showSendCommentError();
				}
			}
		}
	}
	
	private void showSendCommentError() {
		ViewUtils.showError(getContext(), R.string.match_comments_posterror);
		hideCommentsLoader();
	}
	
	// REAL TIME UPDATES
	
	private void realtimeMatchComments() {
		// Cancels any pending timer or loader so only one poll is in flight.
		stopCommentsUpdates();
		
		if (match.facebookId != null) {
			final String fbId = match.facebookId;
			// Newest first, with no row limit, and restricted to ids after commentMostRecentId
			// once one is known.
			final String baseQuery = "FROM comment WHERE post_id='"+fbId+"' "+
										((commentMostRecentId != null)?"AND post_fbid > '"+commentMostRecentId+"' ":"")+
										"order by time DESC";
			// Both FQL queries share baseQuery so the user list covers the same comment rows;
			// parseJSONComments reads comments from result 0 and users from result 1.
			String url =  "https://graph.facebook.com/fql?q=" + Uri.encode(
					"{"+
					"\"comments\":\"SELECT id,post_fbid,fromid,text,time "+baseQuery+"\","+
					"\"user\":\"select name,uid from user where uid in "+
					"(SELECT fromid "+baseQuery+")\""+
					"}"
					)+"&pretty=1";
			
			if (commentsLoader != null) commentsLoader.stop();
			commentsLoader = new JSONLoader(url, new CommentsJSONHandler(COMMENTS_REALTIME), JSONLoader.MODE_OBJECT, false);
			commentsLoader.start();
		}
	}
	
	private void loadMoreMatchComments() {
		// Page is raised before loading, so the first press turns 0 into 1.
		commentsPage++;
		loadMatchComments();
	}
	
	private void loadMatchComments() {
		stopCommentsUpdates();
		
		// Shows the comment area or the "unavailable" note depending on whether the match has a
		// Facebook id.
		findViewById(R.id.match_comments_content).setVisibility(((match.facebookId != null)?View.VISIBLE:View.GONE));
		findViewById(R.id.match_comments_unavailable).setVisibility(((match.facebookId == null)?View.VISIBLE:View.GONE));
		
		if (match.facebookId != null) {
			findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);
			findViewById(R.id.match_comments_loader).setVisibility(View.VISIBLE);
			
			// The old retry view is removed so retries do not stack error views.
			if (commentsErrorView != null) {
				((ViewGroup)commentsErrorView.getParent()).removeView(commentsErrorView);
				commentsErrorView = null;
			}
			
			// APPEND MODE
			final String fbId = match.facebookId;
			// Fetches rows older than commentOldestId. The limit is 20 for page 0 or 1, 40 for
			// page 2 and 60 for page 3, but at most 20 are rendered per response.
			final String baseQuery = "FROM comment WHERE post_id='"+fbId+"' "+
										((commentOldestId != null)?"AND post_fbid < '"+commentOldestId+"' ":"")+
										"order by time DESC "+
										"limit 0,"+(commentsPage > 1?(COMMENTS_PER_PAGE*commentsPage):COMMENTS_PER_PAGE);
			String url =  "https://graph.facebook.com/fql?q="+Uri.encode(
					"{"+
					"\"comments\":\"SELECT id,post_fbid,fromid,text,time "+baseQuery+"\","+
					"\"user\":\"select name,uid from user where uid in "+
					"(SELECT fromid "+baseQuery+")\""+
					"}"
					)+"&pretty=1";

			System.out.println("COMMENTS PAGE: "+commentsPage);
			if (commentsLoader != null) commentsLoader.stop();
			commentsLoader = new JSONLoader(url, new CommentsJSONHandler(COMMENTS_APPEND), JSONLoader.MODE_OBJECT, false);
			commentsLoader.start();
		}
	}
	
	/**
	 * Renders one FQL response in the given mode, moves the cursors, then schedules the next
	 * realtime poll.
	 */
	void parseJSONComments(JSONObject json, int mode) throws Exception {
		// Both loaders hide, including the send-comment loader left on after posting.
		findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);
		findViewById(R.id.match_comments_loader).setVisibility(View.GONE);
		
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup commentsView = (ViewGroup)findViewById(R.id.comments_view);
		
		HashMap<String, String> users = new HashMap<String, String>();
		JSONArray usersData = json.getJSONArray("data").getJSONObject(1).getJSONArray("fql_result_set");		
		
		// The page id key stands as written and maps to the app name, so its comments show that
		// name.
		users.put("YOUR_FACEBOOK_PAGE_ID", getResources().getString(R.string.app_name));
		int i;
		for (i=0; i<usersData.length(); i++) {
			JSONObject user = usersData.getJSONObject(i);
			users.put(user.getString("uid"), user.getString("name"));
		}
		
		JSONArray data = json.getJSONArray("data").getJSONObject(0).getJSONArray("fql_result_set");
		int num = data.length();
		// Append never clears. Realtime clears once old plus new rows exceed 100: 95 shown plus 8
		// new gives 103, so only the 8 new remain.
		if (mode == COMMENTS_REPLACE || (mode == COMMENTS_REALTIME && (commentsView.getChildCount()+num) > 100)) 
			commentsView.removeAllViews();
		System.out.println("C: "+num);
		// Load-more shows whenever any row came back, unless the end marker below is reached.
		boolean hasMore = (num > 0);
		for (i=0; i<num && i < COMMENTS_PER_PAGE; i++) {
			JSONObject comment = data.getJSONObject(i);
			String fromid = comment.getString("fromid");
			// Authors missing from the user result show as "Anonymous".
			String name = (users.containsKey(fromid)?users.get(fromid):"Anonymous");
			String id = comment.getString("post_fbid");
			String message = comment.getString("text");
			String dateString = comment.getString("time");
			// FQL time is in seconds; Date needs milliseconds.
			Date date = new Date(Long.parseLong(dateString)*1000);
			
			// Realtime batches arrive newest first, so row 0 moves the newest cursor. Append
			// batches arrive newest first, so the last row moves the oldest cursor.
			if (mode == COMMENTS_REALTIME) {
				if (i==0) commentMostRecentId = id;
				// A first load made by polling also sets the oldest cursor from its last row.
				if (i==(num-1) && commentOldestId == null) commentOldestId = id;
			}
			else {
				// In append mode the newest cursor is taken only on the first page, while no
				// oldest cursor exists yet.
				if (i == 0 && commentOldestId == null) commentMostRecentId = id;
				if (i==(num-1)) commentOldestId = id;
			}
			
			// end fake comment
			if (fromid.compareTo("YOUR_FACEBOOK_PAGE_ID") == 0 && 
				message.compareTo("Di' la tua sulla partita!") == 0) {hasMore=false;break;}
			
			LinearLayout root = (LinearLayout)inflater.inflate(R.layout.listitem_matchcomment, commentsView, false);
			// Realtime rows are inserted at position i, so a newest-first batch stays in order
			// above the older rows.
			if (mode == COMMENTS_REALTIME) commentsView.addView(root,i);
			else commentsView.addView(root);
			
			((TextView)root.findViewById(R.id.comment_date)).setText(DateUtils.prettyDate(date));
			((TextView)root.findViewById(R.id.comment_user)).setText(name);
			((TextView)root.findViewById(R.id.comment_message)).setText(message);
			ImageLoader.loadRemoteImage(((ImageView)root.findViewById(R.id.comment_thumb)),
					"https://graph.facebook.com/"+fromid+"/picture?type=small");
		}
		
		if (mode != COMMENTS_REALTIME) {
			// Parity toggles at the end being filled: appending 5 rows turns commentEndIndex from
			// 0 to 1.
			if (num%2 == 1) commentEndIndex = (commentEndIndex+1)%2;
			findViewById(R.id.match_comments_loadmore).setVisibility(hasMore?View.VISIBLE:View.GONE);
		}
		else {
			if (num%2 == 1) commentBeginIndex = (commentBeginIndex+1)%2;
		}
		// Empty label shows only when no rows are left in the list.
		findViewById(R.id.match_comments_empty).setVisibility((commentsView.getChildCount()==0)?View.VISIBLE:View.GONE);
		
		// Every successful parse schedules exactly one poll after commentsRefreshInterval. The
		// TimerTask runs on the Timer's thread and hands off through this Handler so
		// realtimeMatchComments runs on the thread that built it. Errors schedule nothing, so the
		// loop stops after a failed load.
		commentsRealtimeHandler = new Handler() {
			public void handleMessage (Message msg) {
				realtimeMatchComments();
			}
		};
		commentsRealtimeTimer = new Timer();
		commentsRealtimeTimer.schedule(new TimerTask() {
			public void run() {
				commentsRealtimeHandler.sendEmptyMessage(0);
			}
		}, commentsRefreshInterval);
	}
	
	private void resetComments() {
		stopCommentsUpdates();
		findViewById(R.id.match_comments_empty).setVisibility(View.GONE);
		findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);
		((ViewGroup)findViewById(R.id.comments_view)).removeAllViews();
		// removeAllViews already took out any error view, so only the reference is dropped.
		commentsErrorView = null;
		commentsPage = 0;
		commentEndIndex = 0;
		commentBeginIndex = 0;
		commentMostRecentId = null;
		commentOldestId = null;
	}
	
	private void stopCommentsUpdates() {
		// Also drops the queued 1-second refresh after posting, so a stop cancels every pending
		// comment action.
		if (commentsLoader != null) commentsLoader.stop();
		if (commentsRealtimeTimer != null) {
			commentsRealtimeTimer.cancel();
			commentsRealtimeTimer = null;
		}
		if (commentsRealtimeHandler != null) commentsRealtimeHandler.removeMessages(0);
		if (commentPostedHandler != null) commentPostedHandler.removeMessages(0);
	}
	
	private void restartCommentsUpdates() {
		// Once the newest cursor is known, only newer comments are polled; otherwise the first
		// page loads again.
		if (commentMostRecentId != null) realtimeMatchComments();
		else loadMatchComments();
	}
	
	/**
	 * Reads Graph API comments with from, message and created_time, replaces all rows, and adds
	 * them from the last array element to the first.
	 */
	void parseJSONComments2(JSONObject json) throws Exception {
		JSONArray data = json.getJSONArray("data");
		LayoutInflater inflater = LayoutInflater.from(getContext());
		ViewGroup commentsView = (ViewGroup)findViewById(R.id.comments_view);
		
		commentsView.removeAllViews();
		
		for (int i=data.length()-1; i>=0; i--) {
			JSONObject comment = data.getJSONObject(i);
			JSONObject from = comment.getJSONObject("from");
			String name = from.getString("name");
			String id = from.getString("id");
			String message = comment.getString("message");
			String dateString = comment.getString("created_time");
			Date date = DateUtils.parseFacebookDate(dateString);
			
			LinearLayout root = (LinearLayout)inflater.inflate(R.layout.listitem_matchcomment, commentsView, false);
			commentsView.addView(root);
			
			((TextView)root.findViewById(R.id.comment_date)).setText(DateUtils.prettyDate(date));
			((TextView)root.findViewById(R.id.comment_user)).setText(name);
			((TextView)root.findViewById(R.id.comment_message)).setText(message);
			ImageLoader.loadRemoteImage(((ImageView)root.findViewById(R.id.comment_thumb)),
					"https://graph.facebook.com/"+id+"/picture?type=small");
		}
	}
	
	/**
	 * Carries the mode into parseJSONComments; errors go to showLoadCommentsError.
	 */
	class CommentsJSONHandler extends JSONHandler {
		int mode;
		
		public CommentsJSONHandler(int mode) {
			this.mode = mode;
		}
		
    	public void handleJSONObject(final JSONObject d) throws Exception {
		    	parseJSONComments(d, mode);
		}
		public void handleJSONArray(final JSONArray d) throws Exception {
		}
		public void handleError(final String txt) {
			showLoadCommentsError();
		}
	}
	
	private void showLoadCommentsError() {
		hideCommentsLoader();
		
		ViewGroup commentsView = (ViewGroup)findViewById(R.id.comments_view);
		// With rows on screen a toast keeps them. With none, one retry view is added; further
		// errors while it is shown add nothing, and its retry removes it before reloading.
		if (commentsErrorView == null && commentsView.getChildCount() > 0) {
			Toast.makeText(getContext(), R.string.match_comments_loaderror, Toast.LENGTH_SHORT).show();
		}
		else if (commentsErrorView == null) {
			commentsView.addView(
				commentsErrorView = new MessageView(getContext(), R.string.match_comments_loaderror, 
					R.string.retry, new IMessageViewHandler() {
						public void messageButtonClicked() {
							loadMatchComments();
						}
					}));
		}
	}
	
	private void hideCommentsLoader() {
		// Hides both the list loader and the send-comment loader.
		findViewById(R.id.match_comments_loader).setVisibility(View.GONE);
		findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);		
	}
}
