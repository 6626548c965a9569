/*
 * One listener class stands in for click handlers in the review prompt, the drawer and the fantasy
 * lineup views. The caller packs a receiver, a payload and an extra value as plain Objects, and
 * onClick casts them back to the types the chosen handler expects.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.evdavia.calciolibrary.model.config.AppTheme;
import com.evdavia.calciolibrary.model.fantasy.FantasyMatchday;
import com.evdavia.calciolibrary.model.fantasy.FantasyRatings;
import com.evdavia.calciolibrary.utils.global.GlobalAppManager;
import com.evdavia.calciolibrary.views.drawer.DrawerAdapter;
import com.evdavia.calciolibrary.views.fantasy.lineup.FantasyRatingsView;
import com.evdavia.calciolibrary.views.fantasy.lineup.ProbableLineupsView;

/** Click listener that forwards to one of several static handlers, chosen by {@link #kind},
 * passing the three stored values and the clicked view. */
public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object receiver;
    public final Object payload;
    public final Object extra;

    public ClickDispatcher(Object receiver, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.receiver = receiver;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        // The casts are checked only when a click happens, so the constructor arguments must match
        // the kind. For example, kind 1 needs a Context receiver, an AppTheme payload and an
        // AlertDialog extra, or the click throws ClassCastException. Any kind above 3, and any
        // negative kind, goes to ProbableLineupsView.
        switch (kind) {
            case 0: AppReviewRequester.onRunnableButtonClick((AppReviewRequester)receiver, (Runnable)payload, (AlertDialog)extra, v); break;
            case 1: DrawerAdapter.onThemeClick((Context)receiver, (AppTheme)payload, (AlertDialog)extra, v); break;
            case 2: DrawerAdapter.onAppVersionClick((Context)receiver, (GlobalAppManager.GlobalAppVersion)payload, (AlertDialog)extra, v); break;
            case 3: FantasyRatingsView.onMatchInfoClick((FantasyRatingsView)receiver, (FantasyRatings.MatchInfo)payload, (Context)extra, v); break;
            default: ProbableLineupsView.onMatchInfoClick((ProbableLineupsView)receiver, (FantasyMatchday.MatchInfo)payload, (Context)extra, v); break;
        }
    }
}
