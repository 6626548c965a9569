/*
 * Queues in-app notifications and hands them one at a time to a single listener, at least
 * NOTIFICATION_NOTIFY_INTERVAL ms apart. Items enter through addNotification, or through
 * addBadgeNotification, which builds one from a game badge with an action that opens the user's
 * profile. Adding an item calls notifyListener. When a delivery comes too soon or more items
 * remain, notifyListener schedules message 0 on a Handler, whose handleMessage calls it again so
 * the queue drains by itself. While no listener is set, items wait and are delivered only after a
 * later add.
 */
package com.evdavia.calciolibrary.utils.games;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioAction;
import com.evdavia.calciolibrary.model.base.InappNotification;
import com.evdavia.calciolibrary.model.game.GameUser;
import com.evdavia.calciolibrary.model.game.badge.GameBadge;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;

import java.util.ArrayList;

public class GameNotificationsManager {

    /**
     * Minimum gap in milliseconds between two deliveries to the listener.
     */
    public static final long NOTIFICATION_NOTIFY_INTERVAL = 5000;
    private static final String TAG = "GameNotificationsManage";
    private ArrayList<InappNotification> notifications;

    Listener listener;
    long lastNotifyTimestamp = 0;
    Handler listenerNotifyHandler;

    Context ctx;
    static GameNotificationsManager instance;

    public static GameNotificationsManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new GameNotificationsManager(ctx);
        }
        return instance;
    }

    private GameNotificationsManager(Context ctx) {
        this.ctx = ctx;

        // The no-argument Handler binds to the looper of the thread that first calls getInstance,
        // so deliveries run on that thread.
        listenerNotifyHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Clears the other pending 0 messages first; otherwise hasMessages would stay true
                // and notifyListener would only reschedule instead of delivering.
                listenerNotifyHandler.removeMessages(0);
                notifyListener();
            }
        };

        notifications = new ArrayList<>();
    }

    private void notifyListener() {
        if (listener == null || notifications.size() <= 0) {
            Log.d(TAG, "notifyListener: NO NOTIFICATIONS");
            return;
        }

        // A drain is already scheduled, so this call only queues another delayed message and
        // leaves delivery to the handler.
        if (listenerNotifyHandler.hasMessages(0)) {
            Log.d(TAG, "notifyListener: HAS MESSAGES");
            listenerNotifyHandler.sendEmptyMessageDelayed(0, NOTIFICATION_NOTIFY_INTERVAL);
            return;
        }

        long now = System.currentTimeMillis();
        // Example: last delivery at 10000 and now 12000 gives 15000 < 12000, false, so the branch
        // below waits 5000 - 2000 = 3000 ms. At exactly 15000 it also waits, with a delay of 0.
        if (lastNotifyTimestamp + NOTIFICATION_NOTIFY_INTERVAL < now) {
            Log.d(TAG, "notifyListener: NOTIFY");
            lastNotifyTimestamp = now;

            // Delivery is first in, first out.
            InappNotification not = notifications.remove(0);
            listener.notificationAvailable(not);

            if (notifications.size() > 0) {
                listenerNotifyHandler.sendEmptyMessageDelayed(0, NOTIFICATION_NOTIFY_INTERVAL);
            }
        } else {
            Log.d(TAG, "notifyListener: TOO SOON");
            listenerNotifyHandler.sendEmptyMessageDelayed(0, NOTIFICATION_NOTIFY_INTERVAL - (now - lastNotifyTimestamp));
        }
    }

    public void addBadgeNotification(GameBadge badge) {
        String notId = badge.name;
        String title = ctx.getResources().getString(R.string.game_user_new_badge_notification_title);
        // The badge image URL comes from URLFactory's game_user_badge_image entry, with badge.id
        // supplied for [id].
        String image = URLFactory.getBaseURL("game_user_badge_image", "[id]", badge.id).getUrl();

        CalcioAction profileAction = new CalcioAction(R.string.game_standings_user_account, new CalcioAction.ICalcioActionable() {
            @Override
            public void perform() {
                // The game user is looked up when the action runs, not when the notification is
                // built; with no user the action does nothing.
                GameUser user = AuthUtils.getInstance(GameNotificationsManager.this.ctx).getGameUser();
                if (user != null) NavigationUtils.showGameUser(ctx, user.id);
            }
        });

        InappNotification notification = new InappNotification(notId, title, image, profileAction);
        addNotification(notification);
    }

    public void addNotification(InappNotification notification) {
        Log.d(TAG, "addNotification: " + notification);
        this.notifications.add(notification);
        notifyListener();
    }
    public void setListener(Listener l) {
        this.listener = l;
    }


    public interface Listener {
        public void notificationAvailable(InappNotification n);
    }
}
