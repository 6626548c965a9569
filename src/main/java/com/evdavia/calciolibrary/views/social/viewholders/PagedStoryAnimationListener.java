/*
 * Forwards each animation frame to one of two StoryHolder timeline updaters, chosen by the action
 * code fixed at construction: 0 drives the photo timeline, and any other value drives the video
 * timeline.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

import android.animation.ValueAnimator;

public final class PagedStoryAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final int action;
   public final PagedStoryHolderDelegate.StoryHolder holder;

   public PagedStoryAnimationListener(PagedStoryHolderDelegate.StoryHolder holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.action) {
      case 0:
         PagedStoryHolderDelegate.StoryHolder.updatePhotoTimeline(this.holder, animator);
         return;
      default:
         PagedStoryHolderDelegate.StoryHolder.updateVideoTimeline(this.holder, animator);
      }
   }
}
