/*
 * Presents a feedback form and sends its contents, along with device and session identifiers, as a
 * form-encoded body to a fixed feedback endpoint. The feedback type given at construction chooses
 * the intro text and is sent with the message, and optional extra arguments set through
 * setFeedbackArgs are added with a feedback_ prefix. The loader and the send button are toggled
 * around the asynchronous request, and the reply text decides whether success or an error is
 * shown.
 */
package com.evdavia.calciolibrary.views.various;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioUserSession;
import com.evdavia.calciolibrary.net.HttpRequest;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.EventTracker;
import com.evdavia.calciolibrary.utils.FavoritesManager;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackView extends BaseLoadingView {

    public static String k_FeedbackURL = "https://api.sportsapp.example/feedback/send.php";

    /**
     * Must be non-null, because getIntroText switches on it in the constructor and a switch on a
     * null String throws.
     */
    String feedbackType;
    /**
     * Read when the button is clicked, so setFeedbackArgs only has to be called before the user
     * presses send.
     */
    HashMap<String, String> feedbackArgs = null;

    public FeedbackView(Context context, String feedbackType) {
        super(context);

        // Assigned before getIntroText runs, since that method switches on it.
        this.feedbackType = feedbackType;
        ((TextView)findViewById(R.id.feedback_info)).setText(getIntroText());
    }

    @Override
    public View buildContentView(Context context, Object arg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.feedback, null);
        ViewUtils.formatPrivacyText((TextView)view.findViewById(R.id.social_login_dialog_disclaimer));

        view.findViewById(R.id.feedback_button).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The fields are read when the button is clicked; only an empty message blocks
                // sending, and name and email may be blank.
                String name = ((EditText)findViewById(R.id.feedback_namefield)).getText().toString();
                String email = ((EditText)findViewById(R.id.feedback_emailfield)).getText().toString();
                String message = ((EditText)findViewById(R.id.feedback_messagefield)).getText().toString();

                if(message.length() == 0) {
                    ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_message_empty);
                    return;
                }

                try {
                    showLoader();
                    ((Button) findViewById(R.id.feedback_button)).setEnabled(false);

                    // Collects every form field; a later put with the same key replaces the
                    // earlier value.
                    HashMap<String, String> map = new HashMap<String, String>();
                    CalcioUserSession session = AuthUtils.getInstance(getContext()).getCurrentSession();

                    map.put("app", AppUtils.getInstance().getFeedbackAppId());
                    map.put("name", name);
                    map.put("email", email);
                    map.put("message", message);
                    map.put("feedback_type", feedbackType);

                    JSONObject data = new JSONObject();
                    data.put("fcm_token", FavoritesManager.getInstance(getContext()).getFcmToken());
                    data.put("session_id", AuthUtils.getInstance(getContext()).getCurrentSessionId());

                    if(session != null) {
                        // A missing user or game user is sent as "-", so both keys are present
                        // whenever a session exists; with no session, neither key is added.
                        data.put("user_id", session.user != null ? session.user.id : "-");
                        data.put("game_user_id", session.gameUser != null ? session.gameUser.id : "-");
                    }

                    // The whole JSON object is sent as one string field named data.
                    map.put("data", data.toString());

                    if(feedbackArgs != null)
                        for (Map.Entry<String, String> entry : feedbackArgs.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            // Extra keys are prefixed, so an entry "type" -> "x" becomes
                            // feedback_type=x and replaces the feedbackType value put above.
                            map.put("feedback_" + key, value);
                        }

                    StringBuilder sb = new StringBuilder();
                    // Values are URL-encoded as UTF-8 and keys are not, and every pair ends with
                    // '&', so two fields give a=1&b=2&; pair order follows HashMap iteration,
                    // which is unspecified.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        sb.append(entry.getKey());
                        sb.append('=');
                        sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        sb.append('&');
                    }

                    // A Handler built with no arguments uses the current thread's looper, here the
                    // UI thread running onClick, so the result is handled where views can be
                    // touched.
                    new HttpRequest().loadAsync(k_FeedbackURL, sb.toString(), new Handler() {
                        public void handleMessage (Message msg) {
                            super.handleMessage(msg);

                            // The loader and button are restored before the result is checked, so
                            // both the error path and the success path leave the form usable
                            // again.
                            hideLoader();
                            ((Button) findViewById(R.id.feedback_button)).setEnabled(true);

                            // An Exception in msg.obj marks a failed request; otherwise obj is
                            // treated as the response bytes.
                            if (msg.obj instanceof Exception) {
                                ViewUtils.showError(getContext(), R.string.feedback_error);
                                return;
                            }

                            // Success requires the body to be exactly OK; any other text,
                            // including OK followed by a newline, is shown as an error.
                            if(new String((byte[]) msg.obj).compareTo("OK") == 0) {
                                EventTracker.trackEvent(getContext(), "feedback");
                                ViewUtils.showInfo(getContext(), R.string.feedback_subtitle, R.string.feedback_sent);
                            } else
                                ViewUtils.showError(getContext(), R.string.feedback_error);
                        }
                    });
                } catch (Exception ex) {
                    ((Button) findViewById(R.id.feedback_button)).setEnabled(true);

                    // Reached when building the body fails, for example on a JSONException from
                    // put or an encoding exception; the form is reset and an error is shown.
                    hideLoader();
                    ((Button)findViewById(R.id.feedback_button)).setText(R.string.feedback_send);
                    ViewUtils.showError(getContext(), R.string.feedback_error);
                }
            }
        });

        return view;
    }

    public int getIntroText() {
        int result = R.string.feedback_info;

        // Only social_report has its own intro; every other type keeps the generic feedback_info
        // text.
        switch (feedbackType) {
            case "social_report":
                result = R.string.social_comment_report_intro;
                break;
        }

        return result;
    }

    public void setFeedbackArgs(HashMap<String, String> feedbackArgs) {
        this.feedbackArgs = feedbackArgs;
    }

    @Override
    public void startLoading() {
        // Nothing is fetched before the form can be used, so loading only hides the loader.
        hideLoader();
    }

    @Override
    public void reload() {

    }

    @Override
    public void retryButtonClicked() {

    }
}
