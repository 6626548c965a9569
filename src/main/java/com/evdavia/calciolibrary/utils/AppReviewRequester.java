/*
 * Decides when to show an in-app review request. Per-event counters and global time limits
 * (first-prompt delay, minimum interval, snooze, opt-out, long cooldown after acceptance) are
 * stored in one SharedPreferences file. The tracking methods raise a persisted "pending" flag once
 * a threshold is met, then call requestReviewIfEligible. That method checks every limit and shows
 * a custom pre-prompt dialog whose buttons either start the Play review flow, snooze or opt out.
 * init must run before getInstance, and prompting must run on the main thread.
 */
package com.evdavia.calciolibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerApp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Gestisce la richiesta in-app review con logiche:
 * - Conteggio eventi
 * - Intervallo minimo tra prompt
 * - Snooze
 * - Opt-out
 *
 * Come usare:
 * <pre>
 *     AppReviewRequester.init(context, appReviewConfig);
 * </pre>
 * E poi, fuori da questa classe
 * <pre>
 *   AppReviewRequester requester = AppReviewRequester.getInstance();
 *
 *   // Tracciamento esplicito di un evento e valutazione per il prompt
 *   requester.trackEventAndMaybePrompt("generic_event");
 * </pre>
 */
public final class AppReviewRequester {

    /**
     * Log tag shared by every message this class writes.
     */
    private static final String TAG = "AppReview";
    private static final String PREFS = "in_app_review_prefs";

    // Chiavi solo per lo stato globale (non per-evento)
    private static final String KEY_LAST_PROMPT_AT = "last_prompt_at";
    private static final String KEY_PENDING_ELIGIBLE = "pending_eligible"; // milestone raggiunta, in attesa di prompt
    private static final String KEY_SNOOZE_UNTIL = "snooze_until"; // fino a quando è in snooze
    private static final String KEY_OPTOUT_UNTIL = "optout_until"; // fino a quando è in opt-out
    private static final String KEY_PENDING_EVENT = "pending_event"; // ultimo eventId "target" per la richiesta
    private static final String KEY_LONG_CD_UNTIL = "long_cooldown_until"; // fino a quando è in long cooldown
    private static final String KEY_TIME_ZERO = "time_zero"; // tempo iniziale (inizializzazione del provider)
    private static final String KEY_FIRST_PROMPT_DELAY = "first_prompt_delay"; // ritardo per il primo prompt

    // prefisso per i contatori per-evento, es. "count_click", "count_next" ecc.
    private static final String COUNT_PREFIX = "count_";

    /**
     * Backing store for all persisted state; each write uses apply(), so it is asynchronous while
     * in-memory reads see it at once.
     */
    private final SharedPreferences prefs;
    private final Context appContext;
    /**
     * Volatile so the double-checked locking in init publishes a fully built instance to other
     * threads.
     */
    private static volatile AppReviewRequester INSTANCE;

    // evita doppio prompt nella stessa sessione / sessioni UI multiple
    private final AtomicBoolean sessionPromptShown = new AtomicBoolean(false);
    /**
     * True while a delayed prompt is posted or a pre-prompt is open. It lets
     * trackEventAndMaybePrompt post at most one delayed runnable at a time, and the button
     * handlers clear it again.
     */
    private final AtomicBoolean promptScheduled = new AtomicBoolean(false);

    /**
     * Per-event thresholds, per-screen durations and optional intervals. Set once through
     * setAppReviewConfig and read by every tracking method, which return early while it is null.
     */
    AppConfig.AppReview appReviewConfig;

    /**
     * Guards the read-increment-write of event counters so two threads cannot both read the same
     * old count.
     */
    private final Object lock = new Object();

    // Intervallo minimo tra due prompt (default 1 giorno)
    public volatile long screenStartIntervalMillis = 5 * 1000L;
    public volatile long minIntervalMillis = 24 * 60 * 60 * 1000L; // 1 giorno
    public volatile long snoozeDurationMillis = 3 * 24 * 60 * 60 * 1000L; // 3 giorni
    public volatile long optOutCooldownMillis = 90L * 24 * 60 * 60 * 1000L; // 90 giorni (se l'utente opta out in modo soft)
    private volatile long longCooldownDurationMs = 365L * 24 * 60 * 60 * 1000L; // ~1 anno (dopo ACCETTA)
    /**
     * Moment the first-prompt delay is counted from; loaded or created in the constructor.
     */
    public volatile long timeZeroMs = 0L;
    public volatile long firstPromptDelayMillis = 24 * 60 * 60 * 1000L; // 1 giorno;

    /**
     * When null, the fake review manager is chosen only for debuggable builds; true or false
     * overrides that choice.
     */
    private static final Boolean FORCE_FAKE_REVIEW = null; // metti true/false se vuoi forzare fake/prod

    /**
     * Receives the application context from init, so holding it in a singleton does not keep an
     * Activity alive.
     */
    private AppReviewRequester(Context context) {
        appContext = context;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The first construction against an empty prefs file records the current time, so later
        // launches keep measuring the first-prompt delay from that same moment.
        if (!prefs.contains(KEY_TIME_ZERO)) {
            timeZeroMs = System.currentTimeMillis();
            prefs.edit().putLong(KEY_TIME_ZERO, timeZeroMs).apply();
        }
        else {
            timeZeroMs = prefs.getLong(KEY_TIME_ZERO, 0L);
        }
    }

    /**
     * Inizializza il singleton se non già inizializzato.
     * @param context il contesto applicazione
     * @param appReviewConfig la configurazione della review
     */
    public static AppReviewRequester init(@NonNull Context context, AppConfig.AppReview appReviewConfig) {
        // Only the first call builds the instance and applies its config; later calls return the
        // existing instance and ignore the config they pass.
        if (INSTANCE == null) {
            synchronized (AppReviewRequester.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppReviewRequester(context.getApplicationContext());
                    INSTANCE.setAppReviewConfig(appReviewConfig);
                }
            }
        }

        return INSTANCE;
    }
    public static boolean isInitialized() {
        return INSTANCE != null;
    }

    /**
     * Throws until init has run; callers that may run earlier can check isInitialized first.
     */
    public static AppReviewRequester getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("AppReviewRequester non inizializzato. Chiama init() prima.");
        }
        return INSTANCE;
    }

    // ===== Config & tempo =====

    public long getTimeZero() {
        return timeZeroMs;
    }

    /**
     * Example: time zero 1,000,000 ms plus a 86,400,000 ms delay gives 87,400,000 ms. No prompt is
     * allowed before that.
     */
    public long getEarliestPromptTime() {
        return getTimeZero() + getFirstPromptDelayMillis();
    }
    public long getFirstPromptDelayMillis() {
        // A zero field triggers a lazy read of the stored delay, and an absent key keeps it at 0.
        // A zero delay makes the earliest prompt time equal time zero.
        if (firstPromptDelayMillis == 0) {
            firstPromptDelayMillis = prefs.getLong(KEY_FIRST_PROMPT_DELAY, 0);
        }
        return firstPromptDelayMillis;
    }
    public long getLastPromptAt() {
        return prefs.getLong(KEY_LAST_PROMPT_AT, 0L);
    }
    /**
     * Records the prompt time and clears the pending flag and target event together in one edit,
     * so the minimum interval restarts and a new threshold hit is needed before the next prompt.
     */
    private void markPromptedNow(long now) {
        prefs.edit()
                .putLong(KEY_LAST_PROMPT_AT, now)
                .putBoolean(KEY_PENDING_ELIGIBLE, false)
                .remove(KEY_PENDING_EVENT)
                .apply();
    }
    private boolean isPendingEligible() {
        return prefs.getBoolean(KEY_PENDING_ELIGIBLE, false);
    }
    /**
     * The target event is stored only when raising the flag with a non-null id; clearing the flag
     * or passing null removes any stored target.
     */
    private void setPendingEligible(boolean flag, String eventId) {
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_PENDING_ELIGIBLE, flag);
        if (flag && eventId != null) {
            editor.putString(KEY_PENDING_EVENT, eventId);
        } else {
            editor.remove(KEY_PENDING_EVENT);
        }
        editor.apply();
    }
    private String getPendingEvent() {
        return prefs.getString(KEY_PENDING_EVENT, null);
    }
    private boolean isIntervalOk(long now) {
        // With no prompt recorded, last is 0, so the check passes whenever now is at least
        // minIntervalMillis since the epoch.
        long last = prefs.getLong(KEY_LAST_PROMPT_AT, 0L);
        return now - last >= minIntervalMillis;
    }
    private boolean isSnoozed(long now) {
        // Each "until" check uses a strict comparison and defaults to 0, so an unset key never
        // blocks and the limit ends exactly at its stored time.
        long until = prefs.getLong(KEY_SNOOZE_UNTIL, 0L);
        return now < until;
    }
    private boolean isOptedOut(long now) {
        long until = prefs.getLong(KEY_OPTOUT_UNTIL, 0L);
        return now < until;
    }
    private void setSnoozeUntil(long until) {
        prefs.edit().putLong(KEY_SNOOZE_UNTIL, until).apply();
    }
    private void setOptOutUntil(long until) {
        prefs.edit().putLong(KEY_OPTOUT_UNTIL, until).apply();
    }
    private boolean isInLongCooldown(long now) {
        long until = prefs.getLong(KEY_LONG_CD_UNTIL, 0L);
        return now < until;
    }
    /**
     * The cooldown length comes from the config's accept interval when present, otherwise about
     * one year.
     */
    private void startLongCooldownNow() {
        long now = System.currentTimeMillis();
        prefs.edit().putLong(KEY_LONG_CD_UNTIL, now + longCooldownDurationMs).apply();
    }

    // ===== Eventi =====

    private int getEventCount(@NonNull String eventId) {
        // Counters live under "count_" plus the event id; an unseen event reads as 0.
        return prefs.getInt(COUNT_PREFIX + eventId, 0);
    }

    /**
     * Clears counters, limits, pending flag and the stored time zero. The in-memory timeZeroMs and
     * session flags keep their values until the next process start.
     */
    public void resetAllReviewState() {
        prefs.edit().clear().apply(); // wipe totale per questo prefs file
    }

    private void resetEvent(@NonNull String eventId) {
        prefs.edit().remove(COUNT_PREFIX + eventId).apply();
    }

    // ===== Core di tracking =====

    /**
     * Tiene traccia dell'evento. Ritorna true se l'evento ha superato
     * la soglia configurata e dovrebbe eventualmente far scatenare il prompt.
     */
    private boolean trackEvent(@NonNull String eventId) {
        // Events missing from the config are ignored entirely: they are not counted and never
        // become eligible.
        AppConfig.AppEventReviewInfo details = appReviewConfig.events.get(eventId);
        if (details == null) {
            return false;
        }

        boolean eligible = false;
        long now = System.currentTimeMillis();
        int oldCount;
        int newCount;

        // Only the counter update is locked; the eligibility checks that follow read prefs without
        // the lock.
        synchronized (lock) {
            oldCount = getEventCount(eventId);
            newCount = oldCount + 1;
            prefs.edit().putInt(COUNT_PREFIX + eventId, newCount).apply();
        }

        Log.d(TAG, "trackEvent: eventId=" + eventId
                + " oldCount=" + oldCount
                + " newCount=" + newCount
                + " threshold=" + details.count);

        // Example: with threshold 3, the third call moves the count from 2 to 3 and reaches this
        // branch. Every later call also does, until the counter is reset after a prompt.
        if (newCount >= details.count) {
            // Milestone raggiunta. Controlliamo tutte le condizioni globali.
            eligible = now >= getEarliestPromptTime() && !isInLongCooldown(now) && !isOptedOut(now) && !isSnoozed(now) && isIntervalOk(now);
            // Both branches raise the pending flag, but only this one reports true. The caller
            // then prompts now, while in the other case requestReviewIfEligible can show it once
            // the blocking limit expires.
            if (eligible) {
                Log.d(TAG, "trackEvent: soglia raggiunta ed eleggibile ORA");
                setPendingEligible(true, eventId); // registra "target" per il prompt
                return true;
            } else {
                // Soglia raggiunta ma non eleggibile ora (es. intervallo/snooze/opt-out)
                // Facciamo marcare comunque "pending", così il prompt potrà partire appena saranno rispettate le condizioni
                setPendingEligible(true, eventId);
            }
        }

        return false;
    }

    /**
     * Esegue il tracking e tenta di mostrare il prompt (chiamare sul main thread).
     */
    @MainThread
    public void trackEventAndMaybePrompt(@NonNull String eventId) {
        if (appReviewConfig == null) {
            return;
        }
        // Checked before counting, so after a pre-prompt has been shown in this process, events
        // are no longer counted.
        if (sessionPromptShown.get()) return; // mostra un solo prompt in questa sessione
        boolean shouldShow = trackEvent(eventId);
        if (shouldShow) {
            // The delay is configured in seconds. Example: delay 5 posts the prompt 5,000 ms
            // later, and 0 or less prompts immediately.
            AppConfig.AppEventReviewInfo data = appReviewConfig.events.get(eventId);
            int delay = data.delay;
            if(delay <= 0) {
                requestReviewIfEligible();
                return;
            }

            // utilizza delay
            if (!promptScheduled.compareAndSet(false, true)) return; // già schedulato o mostrato


            // The multiplication uses a long, and the runnable re-checks all conditions when it
            // fires, because limits or the current activity may have changed in the meantime.
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::runPendingPrompt,
                    delay * 1000L
            );
        }
    }

    /**
     * Screen-based trigger: the caller supplies elapsed times in milliseconds. The configured
     * durations are compared directly with those times, so they are in the same unit.
     */
    public void trackScreenAndMaybePrompt(String screenName, long screenElapsedMs, long currentElapsedMs, long sessionElapsedMs) {
        if (appReviewConfig == null) {
            return;
        }
        if (sessionPromptShown.get()) return; // mostra un solo prompt in questa sessione
        if(screenName == null) {
            return;
        }

        AppConfig.AppScreenViewInfo screenViewInfo = appReviewConfig.screens.get(screenName);
        if(screenViewInfo == null) {
            return;
        }
        // A screen must first have been visible for at least screenStartIntervalMillis (5,000 ms
        // by default). After that, either a positive per-screen duration or a positive session
        // duration that has been reached is enough. Example: currentDuration 30,000 with
        // currentElapsedMs 40,000 passes even when sessionDuration is 0.
        if(screenElapsedMs < screenStartIntervalMillis) {
            return;
        }
        // basta che una delle due durate configurate sia stata raggiunta
        if(screenViewInfo.currentDuration <= 0 || currentElapsedMs < screenViewInfo.currentDuration) {
            if (screenViewInfo.sessionDuration <= 0 || sessionElapsedMs < screenViewInfo.sessionDuration) {
                return;
            }
        }

        // imposta eleggibilità a true
        String pendingEventId = "$APPSCREEN";
        // The fixed id "$APPSCREEN" is stored as the target, so accepting later resets the counter
        // key "count_$APPSCREEN" instead of a real event counter.
        setPendingEligible(true, pendingEventId);

        // tenta di mostrare il prompt
        requestReviewIfEligible();
    }

    private void runPendingPrompt() {
        try {
            requestReviewIfEligible();
        } finally {
            // Cleared in finally so an exception from the eligibility check cannot leave later
            // delayed prompts blocked.
            promptScheduled.set(false);
        }
    }

    // ===== Controllo eleggibilità + UI =====

    private boolean isAppDebugBuild() {
        // Reads the manifest's debuggable flag from the application info.
        return (appContext.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private ReviewManager obtainReviewManager() {
        // FakeReviewManager lets the flow be exercised in debug builds without a real Play review
        // dialog.
        boolean useFake = (FORCE_FAKE_REVIEW != null)
                ? FORCE_FAKE_REVIEW
                : isAppDebugBuild();

        if (useFake) {
            return new FakeReviewManager(appContext);
        } else {
            return ReviewManagerFactory.create(appContext);
        }
    }

    // ===== UI =====

    /**
     * Mostra il pre-prompt con layout personalizzato prima della review di sistema.
     */
    @MainThread
    private void showPreprompt(@NonNull Activity activity, @NonNull Runnable launchSystemReview) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null parent because the AlertDialog supplies its own container. The
        // layout must contain the three button ids looked up below.
        View dialogView = inflater.inflate(R.layout.dialog_review_preprompt, null);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setCustomTitle(null)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        Button btnPositive = dialogView.findViewById(R.id.btn_positive);
        Button btnNeutral = dialogView.findViewById(R.id.btn_neutral);
        Button btnNegative = dialogView.findViewById(R.id.btn_negative);

        // Accept records the prompt and then runs launchSystemReview, which goes through
        // onPrepromptAccepted to the Play review flow. Neutral snoozes, and negative opts out for
        // optOutCooldownMillis.
        btnPositive.setOnClickListener(v -> onPromptAccepted(launchSystemReview, dialog, v));
        btnNeutral.setOnClickListener(v -> onSnoozeClick(dialog, v));
        btnNegative.setOnClickListener(v -> onOptOutClick(dialog, v));

        // Because the dialog is cancelable, a back press or an outside touch cancels it, and
        // cancelling starts a snooze.
        dialog.setOnCancelListener(d -> onSnoozeDismiss(d));
        dialog.setOnCancelListener(d -> onSnoozeCancel(d));

        dialog.show();
    }

    // ===== Handler UI

    private void onPromptAccepted(@NonNull Runnable launchSystemReview, AlertDialog dialog, View v) {
        promptScheduled.set(false);
        // The target is read before markPromptedNow, because that call removes it from prefs.
        String pendingEventId = getPendingEvent();
        markPromptedNow(System.currentTimeMillis());

        // resetta il contatore dell'ultimo evento target registrato
        if (pendingEventId != null) {
            resetEvent(pendingEventId);
        }

        // registra evento
        EventTracker.trackEvent(v.getContext(), "app_review");

        launchSystemReview.run();
        dialog.dismiss();
    }

    /**
     * Snooze blocks prompts for snoozeDurationMillis (3 days by default) but keeps the pending
     * flag, so a prompt can appear again after it ends.
     */
    private void onSnoozeClick(AlertDialog dialog, View v) {
        promptScheduled.set(false);

        long now = System.currentTimeMillis();
        setSnoozeUntil(now + snoozeDurationMillis);

        dialog.dismiss();
    }

    private void onOptOutClick(AlertDialog dialog, View v) {
        promptScheduled.set(false);

        long now = System.currentTimeMillis();
        setOptOutUntil(now + optOutCooldownMillis);
        // Unlike snooze, opting out also drops the pending flag and target, so a threshold must be
        // reached again after the opt-out period ends.
        setPendingEligible(false, null);
        dialog.dismiss();
    }

    /**
     * Cancel variant that also clears promptScheduled, while onSnoozeCancel only sets the snooze.
     */
    private void onSnoozeDismiss(DialogInterface d) {
        promptScheduled.set(false);

        long now = System.currentTimeMillis();
        setSnoozeUntil(now + snoozeDurationMillis);
    }

    private void onSnoozeCancel(DialogInterface d) {
        long now = System.currentTimeMillis();
        setSnoozeUntil(now + snoozeDurationMillis);
    }

    /**
     * These static helpers give code in the same package access to the private dialog and review
     * handlers of a given instance.
     */
    static void onRunnableButtonClick(AppReviewRequester requester, Runnable launchSystemReview, AlertDialog dialog, View v) {
        requester.onPromptAccepted(launchSystemReview, dialog, v);
    }

    static void onFirstPromptClick(AppReviewRequester requester, AlertDialog dialog, View v) {
        requester.onSnoozeClick(dialog, v);
    }

    static void onSecondPromptClick(AppReviewRequester requester, AlertDialog dialog, View v) {
        requester.onOptOutClick(dialog, v);
    }

    static void onFirstPromptCancel(AppReviewRequester requester, DialogInterface d) {
        requester.onSnoozeDismiss(d);
    }

    static void onSecondPromptCancel(AppReviewRequester requester, DialogInterface d) {
        requester.onSnoozeCancel(d);
    }

    static void invokeReviewFlowCompleted(AppReviewRequester requester, String pendingEventId, Task<Void> task) {
        requester.onReviewFlowCompleted(pendingEventId, task);
    }

    private void onPrepromptAccepted(Activity activity, String pendingEventId) {
        Log.d(TAG, "Utente ha accettato dal pre-prompt, richiedo ReviewManager...");
        ReviewManager reviewManager = obtainReviewManager();

        // Requests ReviewInfo asynchronously; a failure is only logged, and the state was already
        // updated by onPromptAccepted.
        reviewManager.requestReviewFlow()
            .addOnSuccessListener(info -> this.onReviewRequested(reviewManager, activity, pendingEventId, info))
            .addOnFailureListener(AppReviewRequester::onReviewRequestFailed);
    }

    private static void onReviewRequestFailed(Exception e) {
        Log.w(TAG, "requestReviewFlow FAILED: " + e.getMessage(), e);
    }

    private void onReviewRequested(ReviewManager reviewManager, Activity activity, String pendingEventId, ReviewInfo info) {
        Log.d(TAG, "requestReviewFlow SUCCESS, lancio launchReviewFlow...");
        // On a successful launch the long cooldown starts. The completion listener runs on success
        // or failure and updates the prompt state again.
        reviewManager.launchReviewFlow(activity, info)
            .addOnSuccessListener(task -> onReviewLaunched(task))
            .addOnCompleteListener(task -> onReviewFlowCompleted(pendingEventId, task));
    }

    private void onReviewLaunched(Void task) {
        Log.d(TAG, "launchReviewFlow SUCCESS → attivo long cooldown");
        startLongCooldownNow();
    }

    /**
     * Repeats the prompt bookkeeping after the system flow, so the minimum interval counts from
     * the end of the review flow.
     */
    private void onReviewFlowCompleted(String pendingEventId, Task<Void> task) {
        Log.d(TAG, "launchReviewFlow COMPLETATO (success o no). Aggiorno stato.");

        markPromptedNow(System.currentTimeMillis());

        // resetta il contatore dell'ultimo evento target registrato
        if (pendingEventId != null) {
            resetEvent(pendingEventId);
        }
    }

    /** Verifica le condizioni di eleggibilità e, se rispettate, mostra il pre-prompt. */
    @MainThread
    public void requestReviewIfEligible() {
        // Nothing in this class sets this flag back to false, so at most one pre-prompt is shown
        // per instance, which means per process.
        if (sessionPromptShown.get()) {
            Log.d(TAG, "requestReviewIfEligible: un prompt è già stato mostrato in questa sessione");
            return;
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("requestReviewIfEligible deve essere chiamato sul main thread");
        }
        // The dialog needs a live Activity; without one the call returns and the pending flag
        // stays set for a later attempt.
        Activity activity = SoccerApp.getCurrentActivity();
        if (activity == null) {
            Log.w(TAG, "requestReviewIfEligible: Nessuna Activity corrente disponibile");
            return;
        }

        long now = System.currentTimeMillis();

        // Unlike the check in trackEvent, this one also requires the pending flag. Example: a
        // threshold hit during a snooze sets the flag, and the first call after the snooze ends
        // shows the pre-prompt.
        boolean ok = now >= getEarliestPromptTime() && !isInLongCooldown(now) && !isOptedOut(now) && !isSnoozed(now) && isPendingEligible() && isIntervalOk(now);

        if (!ok) return;

        String pendingEventId = getPendingEvent();

        Log.d(TAG, "Tutte le condizioni ok, eventId=" + pendingEventId + ". Mostro pre-prompt.");
        // Both flags are set before the dialog opens, so nothing else can schedule or show another
        // prompt while it is displayed.
        promptScheduled.set(true);
        sessionPromptShown.set(true);

        // lancia la vera API (conformi alle policy di Google)
        showPreprompt(activity, () -> onPrepromptAccepted(activity, pendingEventId));
    }

    /* Imposta la configurazione del'app */
    public void setAppReviewConfig(AppConfig.AppReview appReviewConfig) {
        // The config must not be null, because its intervals field is read right away.
        this.appReviewConfig = appReviewConfig;

        // Every interval in the config is in seconds. Example: minimum 86,400 gives 86,400,000 ms.
        // Without intervals, the field defaults above stay in effect.
        if (this.appReviewConfig.intervals != null) {
            minIntervalMillis = this.appReviewConfig.intervals.minimum * 1000L;
            firstPromptDelayMillis = this.appReviewConfig.intervals.first * 1000L;
            snoozeDurationMillis = this.appReviewConfig.intervals.snooze * 1000L;
            optOutCooldownMillis = this.appReviewConfig.intervals.optout * 1000L;
            longCooldownDurationMs = this.appReviewConfig.intervals.accept * 1000L;
            screenStartIntervalMillis = this.appReviewConfig.intervals.screen * 1000L;
        }
    }
}
