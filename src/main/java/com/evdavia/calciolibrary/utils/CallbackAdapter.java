/*
 * Adapts five callback interfaces onto static handler methods, passing along a target object and
 * an argument fixed at construction and cast to the types each handler expects. The avatar,
 * social-item and Task callbacks each have a single destination and ignore kind. For Magnite
 * initialization, kind 1 goes to the ad view and any other kind to the interstitial component. For
 * Prebid completion only kind 2 is forwarded, and any other kind does nothing.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.evdavia.calciolibrary.model.SocialItem;
import com.evdavia.calciolibrary.views.ads.gam.GamBaseAdView;
import com.evdavia.calciolibrary.views.ads.google.GoogleBaseInterstitialAdComponent;
import com.evdavia.calciolibrary.views.game.user.GameChangeAvatarUserView;
import com.evdavia.calciolibrary.views.game.user.viewholders.GameUserInfoHolderDelegate;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameAvatarListViewModel;
import com.evdavia.calciolibrary.views.match.MatchVideosTabView;
import com.evdavia.calciolibrary.views.news.viewholders.SocialCarouselHolderDelegate;

import java.util.ArrayList;

import org.prebid.mobile.ResultCode;

/**
 * Forwards callbacks to static handlers, choosing the handler by kind where one
 * callback type serves several targets.
 */
public final class CallbackAdapter implements OnCompleteListener, MagniteDemandManager.MagniteInitializationListener, org.prebid.mobile.OnCompleteListener, GameChangeAvatarUserView.IAvatarChangeListener, SocialCarouselHolderDelegate.SocialItemClickListener {

	/**
	 * Read only by the Magnite and Prebid callbacks.
	 */
	public final int kind;
	/**
	 * Its runtime type must match the cast in whichever callback fires, or that call throws
	 * ClassCastException.
	 */
	public final Object target;
	/**
	 * Cast per callback: an AlertDialog, a Context, a String or an AdManagerAdRequest, depending
	 * on which interface is invoked.
	 */
	public final Object argument;

	public CallbackAdapter(final Object target, final Object argument, final int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void avatarChangeSuccess(final GameAvatarListViewModel.GameAvatar avatar) {
		GameUserInfoHolderDelegate.GameUserInfoItemHolder.onAvatarSelected((GameUserInfoHolderDelegate.GameUserInfoItemHolder)target, (AlertDialog)argument, avatar);
	}

	@Override
	public void onSocialItemClick(final SocialItem socialItem, final ArrayList items) {
		MatchVideosTabView.openMagazineOverlay((MatchVideosTabView)target, (Context)argument, socialItem, items);
	}

	@Override
	public void onComplete(final Task task) {
		// The Task completion always goes to the review requester, whatever the kind.
		AppReviewRequester.invokeReviewFlowCompleted((AppReviewRequester)target, (String)argument, task);
	}

	@Override
	public void magniteInitializationDone(final boolean success) {
		switch (kind) {
			case 1:
				// Kind 1 passes the String argument and the success flag to the ad view.
				GamBaseAdView.requestMagniteDemand((GamBaseAdView)target, (String)argument, success);
				break;
			default:
				GoogleBaseInterstitialAdComponent.onMagniteDemand((GoogleBaseInterstitialAdComponent)target, (String)argument, success);
		}
	}

	@Override
	public void onComplete(final ResultCode resultCode) {
		// Kind 2 goes to the banner view.
		switch (kind) {
			case 2:
				GamBaseAdView.handleMagniteResult((GamBaseAdView)target, (AdManagerAdRequest)argument, resultCode);
				break;
		}
	}

}
