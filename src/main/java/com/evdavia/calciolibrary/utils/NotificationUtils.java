/*
 * Builds the PendingIntent that a push notification opens, using the push payload map. The
 * "entity_type" value picks the target activity, and setIntentExtra turns the rest of the payload
 * into extras for it. buildPendingIntent then wraps the result either with a synthesized back
 * stack or as a single activity launch. Push tracking keys are copied the same way for every type.
 */
package com.evdavia.calciolibrary.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.TaskStackBuilder;

import com.evdavia.calciolibrary.GameQuizActivity;
import com.evdavia.calciolibrary.GameStandingsActivity;
import com.evdavia.calciolibrary.NewsActivity;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.WebTVActivity;
import com.evdavia.calciolibrary.data.JacksonParser;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioVideo;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;

import java.util.Map;

import org.parceler.Parcels;

public class NotificationUtils {

    private static final String TAG = "NotificationUtils";

    /**
     * requestCode keeps notifications apart. With FLAG_UPDATE_CURRENT, a matching PendingIntent
     * already held by the system gets its extras replaced by the new ones instead of keeping the
     * old ones. FLAG_IMMUTABLE stops receivers from altering the intent.
     */
    public static PendingIntent buildPendingIntent(Context ctx, Map<String, String> data, int requestCode) {
        String entityType = data.get("entity_type");
        Class activityClass = getActivityClassForEntityType(entityType);
        Intent backStackIntent = new Intent(ctx, activityClass);
        setIntentExtra(backStackIntent, entityType, data);
        Log.d(TAG, "buildPendingIntent: " + activityClass);
        // Screens other than the main one are launched through TaskStackBuilder, which places the
        // parent activities declared for the target beneath it so Back leads into the app. The
        // main activity needs no parents and is launched directly.
        if (activityClass != SoccerActivity.class) {
            return TaskStackBuilder.create(ctx).
                    addNextIntentWithParentStack(backStackIntent).
                    getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(ctx, requestCode, backStackIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Null and unknown types both fall back to the main activity. For example, "goal_guru" opens
     * GameStandingsActivity, while "match" opens SoccerActivity.
     */
    private static Class getActivityClassForEntityType(String type) {
        if (type == null)
            //default
            return SoccerActivity.class;
        switch (type) {
            case "news":
                return NewsActivity.class;
            case "video":
                return WebTVActivity.class;
            case "game_quiz":
                return GameQuizActivity.class;
            case "goal_guru":
                return GameStandingsActivity.class;
        }
        //default
        return SoccerActivity.class;
    }

    /**
     * Set intent extras according to the entity type and the push data.
     * 1. news
     * 2. game quiz
     * 3. video
     * 4. default: copies all "entity_" keys
     */
    private static void setIntentExtra(Intent backStackIntent, String entityType, Map<String, String> data) {
        // The string literal comes first, so a null entity type reaches the default branch instead
        // of throwing. A news push carries only an id, a title taken from "body" and an image, so
        // the news screen receives a partial object.
        if ("news".equals(entityType)) {
            backStackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CalcioNews news = new CalcioNews();
            news.id = data.get("entity_id");
            news.title = data.get("body");
            news.imageURL = data.get("image");
            backStackIntent.putExtra("news", news);
        } else if ("game_quiz".equals(entityType)) {
            backStackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // The full quiz arrives as JSON under "entity_json". If parsing fails, the stack
                // trace is printed and the activity starts without the quiz extra; video pushes
                // below behave the same way.
                GameQuiz quiz = (GameQuiz)new JacksonParser(GameQuiz.class).parse(data.get("entity_json"));
                backStackIntent.putExtra("game_quiz", Parcels.wrap(quiz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if ("video".equals(entityType)) {
            backStackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                CalcioVideo video = (CalcioVideo)new JacksonParser(CalcioVideo.class).parse(data.get("entity_json"));
                backStackIntent.putExtra("video", video);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every key that begins with "entity_" is copied as it is, including entity_type
            // itself. For example, {entity_type: match, entity_id: 7, body: x} yields the extras
            // entity_type and entity_id, but not body.
            backStackIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            for (String key : data.keySet()) {
                if (key.indexOf("entity_") == 0)
                    backStackIntent.putExtra(key, data.get(key));
            }
        }
        // Tracking extras are added only when push_id is present; the run id and the title are
        // each optional on top of it.
        if (data.containsKey("push_id")) {
            backStackIntent.putExtra("from_push", true);
            backStackIntent.putExtra("push_id", data.get("push_id"));
            if (data.containsKey("push_run_id"))
                backStackIntent.putExtra("push_run_id", data.get("push_run_id"));
            if (data.containsKey("push_title"))
                backStackIntent.putExtra("push_title", data.get("push_title"));
        }
    }
}
