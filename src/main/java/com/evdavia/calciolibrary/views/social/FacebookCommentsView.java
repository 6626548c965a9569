/*
 * A scrolling comments board that fetches comments as JSON from a social comments endpoint, polls
 * for newer ones on a timer and posts new comments once the user is logged in. Older pages come
 * from loadMatchComments through the path "<socialId>/after/<oldest cursor>", and newer comments
 * come from realtimeMatchComments through "<socialId>/before/<newest cursor>". Both requests feed
 * CommentsJSONHandler and then parseJSONComments, which inflates rows, moves the two cursors and
 * schedules the next poll. A Timer fires into a Handler, so each reload starts on the Handler's
 * looper thread and not on the timer thread. Only one loader and one timer are live at a time,
 * because every load path first calls stopCommentsUpdates. setIds and setMatch reset all cursors,
 * rows and dates.
 */
package com.evdavia.calciolibrary.views.social;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.net.HttpRequest;
import com.evdavia.calciolibrary.net.ImageLoader;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.FacebookManager;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.UserManager;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.utils.feedback.SocialReportManager;
import com.evdavia.calciolibrary.views.base.IMessageViewHandler;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.match.IMatchView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookCommentsView extends NestedScrollView implements UserManager.UserLoginHandler, IMatchView, IMultiViewPage, View.OnClickListener {
    /**
     * Section codes. The constructor stores the chosen code in commentsSection.
     */
    public static int SECTION_TEAM = 1;
    public static int SECTION_NEWS = 2;
    public static int SECTION_MATCH = 0;
    public int commentsSection = SECTION_MATCH;

	/**
	 * A board counts as available if either id is set, but only socialId is ever used to build a
	 * request URL.
	 */
	private String facebookId = null;
	private String socialId = null;
	/**
	 * Retry message row placed inside the comments list after a failed load on an empty list.
	 * loadMatchComments removes it and resets it to null.
	 */
	View commentsErrorView = null;
    /**
     * loadMoreMatchComments increments this and resetComments sets it back to 0. The actual paging
     * follows the cursor fields below.
     */
    int commentsPage = 0;
    /**
     * Milliseconds between realtime polls. It is also the window within which
     * restartCommentsUpdates counts the last load as fresh.
     */
    int commentsRefreshInterval = 10000;
    /**
     * Newest-position cursor (the response's "before" cursor). Realtime requests send it, and it
     * starts as null, which means "latest".
     */
    String commentMostRecentId = null;
    /**
     * Oldest-position cursor (the response's "after" cursor). Append loads continue from it, and
     * null means no page has been parsed yet.
     */
    String commentOldestId = null;
    /**
     * Parity bits that flip whenever a realtime (begin) or paged (end) batch has an odd number of
     * comments.
     */
    int commentBeginIndex = 0;
    int commentEndIndex = 0;
    String nextPageUrl = null;
    /**
     * Rebuilt on each schedule, so it belongs to whichever thread called scheduleCommentsLoader.
     */
    Handler commentsRealtimeHandler = null;
    Handler commentPostedHandler = null;
    Timer commentsRealtimeTimer = null;
    JSONLoader commentsLoader = null;
    /**
     * Set when a request starts and when a response is parsed. A value of 0 makes
     * restartCommentsUpdates load at once.
     */
    long lastLoadTimestamp = 0;
    /**
     * Derived in the constructor from screen density, and selects a 100-pixel rather than a
     * 50-pixel avatar.
     */
    boolean isHdpi = false;
    int pictureWidth = 50;
    /**
     * Indexed by the N in each row's "commentdate_N" tag. Trimmed rows set their slot to null
     * instead of removing it, so later indices never shift.
     */
    ArrayList<Date> commentDates = null;
    int commentsLoadIncrement = COMMENTS_PER_PAGE;
    /**
     * Allows one automatic re-authentication after an auth error on posting. A second failure logs
     * out of Facebook locally instead.
     */
    boolean automaticAuthenticationDone = false;

	/**
	 * Cap on rows taken from one non-realtime response.
	 */
	static int COMMENTS_PER_PAGE = 100;
	//comments loader mode
	static int COMMENTS_REPLACE = 0;
	/**
	 * APPEND adds older comments at the bottom of the list. REALTIME inserts newer comments at the
	 * top.
	 */
	static int COMMENTS_APPEND = 1;
	static int COMMENTS_REALTIME = 2;

    /**
     * Routes a loader's outcome. The mode tells it whether the batch holds older comments (append)
     * or newer ones (realtime).
     */
    public class CommentsJSONHandler extends JSONHandler {
        int mode;

        public CommentsJSONHandler(int m) {
            mode = m;
        }

        @Override
        public void handleJSONObject(JSONObject o) throws Exception {
            // An OAuthException while a Facebook session is valid drops that session locally and
            // repeats the same kind of request. Any other error refreshes the date labels and
            // shows the load error.
            if (o.has("error") && !o.isNull("error")) {
                String errorType = o.getJSONObject("error").optString("type", null);
                if (errorType != null && errorType.compareTo("OAuthException") == 0 && FacebookManager.getInstance(getContext()).isSessionValid()) {
                    FacebookManager.getInstance(getContext()).logoutLocal(getContext());
                    if (mode == COMMENTS_REALTIME)
                        realtimeMatchComments();
                    else
                        loadMatchComments();
                } else {
                    // Dates are refreshed even on failure, so the relative ages on screen stay
                    // current.
                    updateCommentDates();
                    showLoadCommentsError();
                }
            } else {
                updateCommentDates();
                parseJSONComments(o, mode);
            }
        }

        /**
         * Loaders run in MODE_OBJECT, so array bodies are ignored.
         */
        @Override
        public void handleJSONArray(JSONArray a) throws Exception {
        }

        @Override
        public void handleError(Exception e) {
            // A JSONException is not reported to the user. The empty placeholder appears only if
            // nothing has loaded yet, and polling continues.
            if (e instanceof JSONException) {
                hideCommentsLoader();
                if (commentOldestId == null)
                    findViewById(R.id.match_comments_empty).setVisibility(View.VISIBLE);
                scheduleCommentsLoader(commentsRefreshInterval);
            } else {
                updateCommentDates();
                showLoadCommentsError();
            }
        }
    }

    public FacebookCommentsView(Context context, String facebookId, String socialId) {
        this(context, facebookId, socialId, SECTION_MATCH);
    }

    public FacebookCommentsView(Context context, String facebookId, String socialId, int commentsSection) {
        super(context);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (metrics != null) {
            // Scales 50 dp to pixels. For example, 240 dpi gives 240/160*50 = 75, which is not
            // hdpi, and 320 dpi gives 100, which is hdpi.
            pictureWidth = (int) ((float) metrics.densityDpi / 160 * 50);
            isHdpi = pictureWidth > 75;
        }

        this.commentsSection = commentsSection;
        setTag("FacebookCommentsView");
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.facebookId = facebookId;
        this.socialId = socialId;

        LayoutInflater li = LayoutInflater.from(getContext());
        // attachToRoot is true, so the layout's children become descendants of this view and the
        // findViewById calls below resolve.
        li.inflate(R.layout.match_comments, this, true);

        ((TextView) findViewById(R.id.match_comments_empty)).setText(R.string.comments_empty);
        ((TextView) findViewById(R.id.match_comments_unavailable)).setText(R.string.comments_unavailable);

        findViewById(R.id.match_comment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMatchComment();
            }
        });

        // Any exception from raising the send spinner's elevation is swallowed, so construction
        // still finishes.
        try {
            ViewCompat.setTranslationZ(findViewById(R.id.match_sendcomment_loader), 2);
        } catch (Exception e) {
        }

        findViewById(R.id.match_comments_loadmore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMoreMatchComments();
            }
        });

        // After a successful post, a message delayed by 1500 ms through this handler fetches newer
        // comments. stopCommentsUpdates removes any pending message.
        commentPostedHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                realtimeMatchComments();
            }
        };
    }

    @Override
    public void setAsCurrentPage(boolean isCurrent) {
        if (isCurrent)
            restartCommentsUpdates();
        else
            stopCommentsUpdates();
    }

    private void hideCommentsLoader() {
        findViewById(R.id.match_comments_loader).setVisibility(View.GONE);
        findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);
    }

    /**
     * A positive "v" field marks a response from the app's own social backend. That choice affects
     * avatar URLs and auth-error handling.
     */
    private boolean isAppSocialResponse(JSONObject o) {
        return ((o.optInt("v") > 0));
    }

    private boolean isSocialAvailable() {
        return (facebookId != null || socialId != null);
    }

    /**
     * Loads more comments
     */
    private void loadMoreMatchComments() {
        // The page counter only advances. The next request continues from commentOldestId, so it
        // fetches the page after the last one parsed.
        commentsPage++;
        loadMatchComments();
    }

    private void notifyLoadEvent() {
        lastLoadTimestamp = System.currentTimeMillis();
    }

    /**
     * Builds the newer-comments path. For example, socialId "abc" with cursor "x" gives
     * "abc/before/x", and with no cursor it gives "abc/latest".
     */
    private void realtimeMatchComments() {
        stopCommentsUpdates();
        notifyLoadEvent();
        System.out.println("REAL TIME COMMENTS UPDATE");
        if (isSocialAvailable()) {
            if (commentsLoader != null)
                commentsLoader.stop();
            if (socialId != null) {
                String path = socialId;
                if (commentMostRecentId != null)
                    path += "/before/" + commentMostRecentId;
                else
                    path += "/latest";
                // Not-found responses are set to be ignored before the request is sent, and the
                // results go through the realtime branch of the handler.
                commentsLoader = new JSONLoader(URLFactory.getBaseURL("social_comments", "[id]", path), new CommentsJSONHandler(COMMENTS_REALTIME), JSONLoader.MODE_OBJECT) {
                    @Override
                    public void beforeRequest(HttpRequest request) {
                        request.ignoreNotFoundErrors = true;
                    }
                }.start();
            }
        }
    }

    /**
     * Polling stops silently while the view is not VISIBLE, until restartCommentsUpdates runs
     * again.
     */
    private void scheduleCommentsLoader(long interval) {
        if (getVisibility() != VISIBLE)
            return;
        commentsRealtimeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                realtimeMatchComments();
            }
        };
        // Cancelling the previous timer keeps at most one poll pending.
        if (commentsRealtimeTimer != null)
            commentsRealtimeTimer.cancel();
        commentsRealtimeTimer = new Timer();
        commentsRealtimeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so it only sends a message.
                // realtimeMatchComments then runs on the Handler's looper.
                commentsRealtimeHandler.sendEmptyMessage(0);
            }
        }, interval);
    }

    /**
     * Posting needs a socialId. Without a valid session, this view registers itself as login
     * handler, and userLoginSuccess then sends the comment.
     */
    private void sendMatchComment() {
        if (socialId == null)
            return;
        else if (AuthUtils.getInstance(getContext()).isSessionValid())
            doSendComment();
        else
            UserManager.getInstance(getContext()).setHandler(this).showLoginDialog();
    }

    @Override
    public void userLoginSuccess() {
        doSendComment();
    }

    @Override
    public void userLoginFailure() {
        hideLoader();
    }

    private void showAuthErrorForFacebook() {
        ViewUtils.showError(getContext(), R.string.match_comments_autherror, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UserManager.getInstance(getContext()).showLoginDialog();
            }
        });
    }

    private void hideLoader() {
    }

    /**
     * If rows are already shown, a toast keeps them visible. An empty list gets a single retry
     * message row, and if that row already exists nothing more is added.
     */
    private void showLoadCommentsError() {
        hideCommentsLoader();
        ViewGroup commentsList = (ViewGroup) findViewById(R.id.comments_view);
        if (commentsErrorView == null && commentsList.getChildCount() > 0)
            Toast.makeText(getContext(), R.string.match_comments_loaderror, Toast.LENGTH_SHORT).show();
        else if (commentsErrorView == null) {
            commentsErrorView = new MessageView(getContext(), R.string.match_comments_loaderror, R.string.retry, new IMessageViewHandler() {
                @Override
                public void messageButtonClicked() {
                    loadMatchComments();
                }
            });
            commentsList.addView(commentsErrorView);
        }
    }

    private void showSendCommentError() {
        ViewUtils.showError(getContext(), R.string.match_comments_posterror);
        hideCommentsLoader();
    }

    /**
     * Always loads in APPEND mode, from "<socialId>/after/<oldest cursor>" or "<socialId>/latest".
     * It hides load-more and shows the spinner until parseJSONComments or an error hides them.
     */
    public void loadMatchComments() {
        stopCommentsUpdates();
        notifyLoadEvent();
        boolean socialAvailable = isSocialAvailable();
        findViewById(R.id.match_comments_content).setVisibility(socialAvailable ? View.VISIBLE : View.GONE);
        findViewById(R.id.match_comments_unavailable).setVisibility(!socialAvailable ? View.VISIBLE : View.GONE);

        if (socialAvailable == true) {
            findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);
            findViewById(R.id.match_comments_loader).setVisibility(View.VISIBLE);
            if (commentsErrorView != null && commentsErrorView.getParent() != null) {
                ((ViewGroup) commentsErrorView.getParent()).removeView(commentsErrorView);
                commentsErrorView = null;
            }
            System.out.println("SOCIAL IDS: " + socialId + ", " + facebookId);
            if (socialId != null) {
                String path = socialId;
                if (commentOldestId != null)
                    path += "/after/" + commentOldestId;
                else
                    path += "/latest";
                System.out.println("COMMENTS PAGE: " + commentsPage);
                if (commentsLoader != null)
                    commentsLoader.stop();
                commentsLoader = new JSONLoader(URLFactory.getBaseURL("social_comments", "[id]", path), new CommentsJSONHandler(COMMENTS_APPEND), JSONLoader.MODE_OBJECT) {
                    @Override
                    public void beforeRequest(HttpRequest request) {
                        request.ignoreNotFoundErrors = true;
                    }
                }.start();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Rows and their more buttons are tagged "social_<id>", and substring(7) removes the
        // seven-character prefix. For example, "social_123" becomes "123". Any menu item reports
        // that message.
        if (v.getTag() != null && ((String) v.getTag()).indexOf("social_") == 0) {
            final String socialMessageId = ((String) v.getTag()).substring(7);
            PopupMenu popup = new PopupMenu(getContext(), v);
            popup.getMenuInflater().inflate(R.menu.menu_social_comment, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    SocialReportManager.reportMessage(getContext(), socialMessageId);
                    return true;
                }
            });
            popup.show();
        }
    }

    /**
     * Stops the loader, the timer and any pending messages once the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        System.out.println("FACEBOOK VIEW DETACHED");
        stopCommentsUpdates();
    }

    /**
     * Inflates one row per comment and moves the cursors according to the mode. It then shows or
     * hides load-more and the empty placeholder, and always schedules the next poll.
     */
    public void parseJSONComments(JSONObject o, int mode) throws Exception {
        notifyLoadEvent();
        if (commentDates == null)
            commentDates = new ArrayList<Date>();
        boolean isAppResponse = isAppSocialResponse(o);
        findViewById(R.id.match_sendcomment_loader).setVisibility(View.GONE);
        findViewById(R.id.match_comments_loader).setVisibility(View.GONE);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewGroup commentsList = (ViewGroup) findViewById(R.id.comments_view);
        String appUserId = AppUtils.getInstance().fbAppUserId();
        AppUtils.getInstance().fbDefaultComment();
        // A response without a "data" array throws a JSONException out of this method.
        JSONArray comments = o.getJSONArray("data");
        int l = comments.length();
        // Starts as "anything returned". In paged modes it is then narrowed by the presence of an
        // after cursor and by the end marker check below.
        boolean more = l > 0;
        System.out.println("C: " + l);
        if (more) {
            int limit = l;
            // Realtime batches are taken whole. Paged batches are cut to COMMENTS_PER_PAGE, so 150
            // returned comments give 100 rows.
            if (mode != COMMENTS_REALTIME)
                limit = Math.min(limit, COMMENTS_PER_PAGE);
            JSONObject paging = o.optJSONObject("paging");
            if (paging != null) {
                JSONObject cursors = paging.optJSONObject("cursors");
                if (cursors != null) {
                    String beforeCursor = cursors.optString("before", null);
                    String afterCursor = cursors.optString("after", null);
                    // In realtime mode, the before cursor becomes the newest position, and the
                    // oldest position is only filled if nothing has loaded yet. In paged mode, the
                    // newest position is taken only from the first page, while the oldest always
                    // advances.
                    if (mode == COMMENTS_REALTIME) {
                        commentMostRecentId = beforeCursor;
                        if (commentOldestId == null)
                            commentOldestId = afterCursor;
                    } else {
                        if (commentOldestId == null)
                            commentMostRecentId = beforeCursor;
                        commentOldestId = afterCursor;
                        more = afterCursor != null;
                    }
                    System.out.println("HASMORE: " + more + ", " + afterCursor + ", " + beforeCursor);
                }
            }
            // Matches the avatar's pixel size to isHdpi.
            String sizeStr = "50";
            if (isHdpi)
                sizeStr = "100";
            // The "Z" pattern parses RFC 822 offsets such as +0000. A created_time in another form
            // makes parse throw.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            for (int i = 0; i < limit; i++) {
                JSONObject comment = comments.getJSONObject(i);
                JSONObject fromO = comment.getJSONObject("from");
                String from = fromO.getString("id");
                String user = fromO.getString("name");
                String imageUrl = null;
                // App responses carry their own image URL with a "[size]" placeholder. Otherwise,
                // a Graph picture URL is built from the sender id, with equal width and height.
                if (isAppResponse) {
                    imageUrl = fromO.optString("image_url", null);
                    if (imageUrl != null)
                        imageUrl = imageUrl.replace("[size]", sizeStr);
                } else
                    imageUrl = "https://graph.facebook.com/" + from + "/picture?width=" + sizeStr + "&height=" + sizeStr;
                String message = comment.getString("message");
                Date cDate = sdf.parse(comment.getString("created_time"));

                // On a paged batch, a last comment from the app's own user id ends the list if its
                // text starts with "Post " or "Di' " or contains four spaces. No row is added for
                // it, and load-more is hidden.
                if (mode != COMMENTS_REALTIME && i == l - 1 && from.compareTo(appUserId) == 0 && (message.indexOf("Post ") == 0 || message.indexOf("Di' ") == 0 || message.indexOf("    ") != -1)) {
                    more = false;
                    break;
                }

                ViewGroup newItem = (ViewGroup) inflater.inflate(R.layout.listitem_matchcomment, commentsList, false);

                // The row and its button share the "social_<id>" tag that onClick reads.
                newItem.setTag("social_" + comment.optString("id"));
                ImageView moreButton = (ImageView) newItem.findViewById(R.id.comment_more_button);
                moreButton.setImageResource(ThemeManager.getInstance(getContext()).themedResourceId(R.drawable.baseline_expand_more_black_24));
                moreButton.setTag("social_" + comment.optString("id"));
                moreButton.setOnClickListener(this);
                ((Activity)(getContext())).registerForContextMenu(newItem);

                // Realtime rows go in at index i, so a batch keeps its server order above the rows
                // already shown. Paged rows go at the end.
                if (mode == COMMENTS_REALTIME)
                    commentsList.addView(newItem, i);
                else
                    commentsList.addView(newItem);

                ((TextView) newItem.findViewById(R.id.comment_date)).setTag("commentdate_" + commentDates.size());
                // The tag was built from the size before this add, so tag "commentdate_N" names
                // slot N.
                commentDates.add(cDate);
                ((TextView) newItem.findViewById(R.id.comment_date)).setText(DateUtils.prettyDate(cDate));
                ((TextView) newItem.findViewById(R.id.comment_user)).setText(user);
                ((TextView) newItem.findViewById(R.id.comment_message)).setText(message);
                // An app response without image_url leaves the thumbnail as inflated.
                if (imageUrl != null)
                    ImageLoader.loadRemoteImage((ImageView) newItem.findViewById(R.id.comment_thumb), imageUrl);

            }

            // After adding, trims the list so at most 101 comment rows remain, dropping the oldest
            // from the end; the date entry named by each dropped row's "commentdate_N" tag is
            // cleared in place so other tags keep matching entries. Realtime mode trims only once
            // more than 100 rows exist.
            if (mode == COMMENTS_REPLACE || (mode == COMMENTS_REALTIME && commentsList.getChildCount() > 100)) {
                //keep at most 101 comments
                for (int i = commentsList.getChildCount() - 1; i > 100; --i) {
                    // substring(12) strips the twelve-character "commentdate_" prefix. For
                    // example, "commentdate_7" gives 7.
                    TextView removedDate = (TextView) commentsList.getChildAt(i).findViewById(R.id.comment_date);
                    if (removedDate != null && removedDate.getTag() != null)
                        commentDates.set(Integer.parseInt(((String) removedDate.getTag()).substring(12)), null);
                    commentsList.removeViewAt(i);
                }
            }
        }

        // A batch of 3 flips the end parity from 0 to 1, while a batch of 4 leaves it unchanged.
        if (mode != COMMENTS_REALTIME) {
            if (l % 2 == 1)
                commentEndIndex = (commentEndIndex + 1) % 2;
            // Load-more is shown only while a paged response still carries an after cursor and no
            // end marker was met.
            findViewById(R.id.match_comments_loadmore).setVisibility(more ? View.VISIBLE : View.GONE);
        } else {
            if (l % 2 == 1)
                commentBeginIndex = (commentBeginIndex + 1) % 2;
        }

        // The empty placeholder depends on the real row count, so it also covers a batch whose
        // only comment was the skipped end marker.
        findViewById(R.id.match_comments_empty).setVisibility(commentsList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        // Every parsed response queues the next realtime poll, whatever its mode.
        scheduleCommentsLoader(commentsRefreshInterval);
    }

    /**
     * Clears the rows, dates, cursors and parity without starting a load. The caller decides when
     * to load again.
     */
    public void resetComments() {
        stopCommentsUpdates();
        commentDates = new ArrayList<Date>();
        findViewById(R.id.match_comments_empty).setVisibility(View.GONE);
        findViewById(R.id.match_comments_loadmore).setVisibility(View.GONE);
        ((ViewGroup) findViewById(R.id.comments_view)).removeAllViews();
        commentsErrorView = null;
        commentsPage = 0;
        commentBeginIndex = commentEndIndex = 0;
        commentMostRecentId = commentOldestId = null;
    }

    /**
     * If the last load was under the interval ago, only the remainder is waited. For example, 4000
     * ms ago gives a poll in 6000 ms. Otherwise it fetches newer comments if a cursor exists, or
     * else does a fresh first load.
     */
    public void restartCommentsUpdates() {
        if (!isSocialAvailable()) {
            findViewById(R.id.match_comments_content).setVisibility(View.GONE);
            findViewById(R.id.match_comments_unavailable).setVisibility(View.VISIBLE);
            hideCommentsLoader();
        } else {
            long passedTime = System.currentTimeMillis() - lastLoadTimestamp;
            if (passedTime < commentsRefreshInterval)
                scheduleCommentsLoader(commentsRefreshInterval - passedTime);
            else if (commentMostRecentId != null)
                realtimeMatchComments();
            else
                loadMatchComments();
        }
    }

    /**
     * Zeroing the timestamp before the reset makes the next restartCommentsUpdates load
     * immediately instead of waiting.
     */
    public void setIds(String facebookId, String socialId) {
        this.socialId = socialId;
        this.facebookId = facebookId;
        lastLoadTimestamp = 0;
        resetComments();
    }

    @Override
    public void setMatch(CalcioMatch m) {
        // Match boards use only the match's socialId, and the Facebook id is cleared.
        this.setIds(null, m.socialId);
    }

    /**
     * Safe to call repeatedly, since each part checks for null or simply removes nothing.
     * commentPostedHandler always exists because the constructor creates it.
     */
    public void stopCommentsUpdates() {
        if (commentsLoader != null)
            commentsLoader.stop();
        if (commentsRealtimeTimer != null) {
            commentsRealtimeTimer.cancel();
            commentsRealtimeTimer = null;
        }
        if (commentsRealtimeHandler != null)
            commentsRealtimeHandler.removeMessages(0);
        commentPostedHandler.removeMessages(0);
    }

    /**
     * Rows removed by trimming leave null slots, but their tags are gone from the tree, so
     * findViewWithTag returns null and those slots are skipped.
     */
    public void updateCommentDates() {
        if (commentDates != null) {
            for (int i = 0, l = commentDates.size(); i < l; ++i) {
                TextView dateView = (TextView) findViewWithTag("commentdate_" + i);
                if (dateView != null)
                    dateView.setText(DateUtils.prettyDate(commentDates.get(i)));
            }
        }
    }

    // SERVER COMMUNICATION METHODS ==============================================================

    private void doSendComment() {
        // Hides the keyboard first, then rejects an empty message with an info dialog before any
        // request is made.
        if (isSocialAvailable()) {
            EditText comment = (EditText) findViewById(R.id.match_comment_field);
            comment.clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                    android.app.Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
            String message = comment.getText().toString();
            if (message.length() == 0) {
                ViewUtils.showInfo(getContext(), AppUtils.getInstance().appNameResourceId(), R.string.match_comments_add_empty);
                return;
            }
            findViewById(R.id.match_sendcomment_loader).setVisibility(View.VISIBLE);
            try {
                if (socialId != null) {
                    UrlConfig urlConfig;
                    String paramsString;
                    // The body is form-encoded. The message text goes through Uri.encode, so
                    // spaces and '&' cannot break the parameters.
                    paramsString = "session_id=" + AuthUtils.getInstance(getContext()).getCurrentSessionId() + "&board_id=" + socialId + "&message="
                            + Uri.encode(message);
                    urlConfig = URLFactory.getBaseURL("social_comment_send");
                    new JSONLoader(urlConfig, paramsString, new JSONHandler() {
                        @Override
                        public void handleJSONObject(JSONObject o) throws Exception {
                            boolean isAppResponse = isAppSocialResponse(o);
                            // Codes "190" and "200" count as auth failures. With an app response,
                            // the session is cleared and the send is retried through
                            // sendMatchComment once, and a repeat failure logs out of Facebook and
                            // shows the auth dialog.
                            if (o.has("error")) {
                                String errorCode = o.getJSONObject("error").optString("code", "");
                                if (errorCode != null && (errorCode.compareTo("190") == 0 || errorCode.compareTo("200") == 0)) {
                                    hideCommentsLoader();
                                    if (isAppResponse) {
                                        AuthUtils.getInstance(getContext()).clearSession();
                                        if (!automaticAuthenticationDone) {
                                            automaticAuthenticationDone = true;
                                            sendMatchComment();
                                        } else {
                                            FacebookManager.getInstance(getContext()).logoutLocal(getContext());
                                            showAuthErrorForFacebook();
                                        }
                                    } else
                                        showAuthErrorForFacebook();
                                } else if (!o.getJSONObject("error").isNull("message"))
                                    ViewUtils.showError(getContext(), o.getJSONObject("error").getString("message"));
                                else
                                    showSendCommentError();
                            } else {
                                // On success the field is cleared, and after 1500 ms
                                // commentPostedHandler fetches newer comments so the new post can
                                // appear.
                                EditText comment = (EditText) findViewById(R.id.match_comment_field);
                                comment.setText("");
                                comment.clearFocus();
                                Toast.makeText(getContext(), R.string.match_comments_posted, Toast.LENGTH_SHORT).show();
                                commentPostedHandler.sendEmptyMessageDelayed(0, 1500);
                            }
                            hideLoader();
                        }

                        @Override
                        public void handleJSONArray(JSONArray a) throws Exception {
                        }

                        @Override
                        public void handleError(Exception e) {
                            // Transport or parse failures of the post request show the generic
                            // post error and hide both spinners.
                            showSendCommentError();
                        }
                    }, JSONLoader.MODE_OBJECT) {
                        @Override
                        public void beforeRequest(HttpRequest request) {
                            // Keeps the base loader's request setup and also suppresses not-found
                            // errors.
                            super.beforeRequest(request);
                            request.ignoreNotFoundErrors = true;
                        }
                    }.start();
                }
            } catch (Exception e) {
                // A failure while building the request is reported the same way as a failed post.
                showSendCommentError();
            }
        }
    }

    @Override
    public void clearView() {
    }
}
