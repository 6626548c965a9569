/*
 * Opens FeedbackActivity to report a message, passing a reason code and a HashMap of named
 * arguments as intent extras.
 */
package com.evdavia.calciolibrary.utils.feedback;

import android.content.Context;
import android.content.Intent;

import com.evdavia.calciolibrary.FeedbackActivity;

import java.util.HashMap;

public class SocialReportManager {

    public static final String FEEDBACK_REASON = "FEEDBACK_TYPE";
    public static final String FEEDBACK_ARGS = "FEEDBACK_ARGS";
    public static final String FEEDBACK_GENERIC = "generic";
    public static final String FEEDBACK_SOCIAL_REPORT = "social_report";

    /**
     * Reads the varargs in pairs as key then value: ("message_id", "42") gives {message_id=42}.
     * Callers must pass an even count, since vals[i + 1] throws ArrayIndexOutOfBoundsException
     * when the count is odd.
     */
    private static HashMap<String, String> createArgs(String... vals) {
        HashMap<String, String> args = new HashMap<>();

        int c = vals.length;

        for (int i = 0; i < c; i += 2) {
            args.put(vals[i], vals[i + 1]);
        }

        return args;
    }

    public static void reportMessage(Context ctx, String id) {
        Intent feedbackIntent = new Intent(ctx, FeedbackActivity.class);
        // Selects the social-report reason; FEEDBACK_GENERIC is the other reason value defined
        // here.
        feedbackIntent.putExtra(SocialReportManager.FEEDBACK_REASON, SocialReportManager.FEEDBACK_SOCIAL_REPORT);
        feedbackIntent.putExtra(SocialReportManager.FEEDBACK_ARGS, createArgs(
                "message_id", id
        ));
        ctx.startActivity(feedbackIntent);
    }

}
