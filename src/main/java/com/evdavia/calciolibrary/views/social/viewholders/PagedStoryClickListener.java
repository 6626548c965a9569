/*
 * Routes a click to one of four StoryHolder handlers by the action code given at construction: 0
 * goes to the video container handler, 1 to previous, 2 to next, and any other value to play. One
 * class therefore serves several click targets, each with its own code.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

import android.view.View;

public final class PagedStoryClickListener implements View.OnClickListener {
   public final int action;
   public final PagedStoryHolderDelegate.StoryHolder holder;

   public PagedStoryClickListener(PagedStoryHolderDelegate.StoryHolder holder, int action) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      switch(this.action) {
      case 0:
         PagedStoryHolderDelegate.StoryHolder.handleVideoContainerClick(this.holder, view);
         return;
      case 1:
         PagedStoryHolderDelegate.StoryHolder.handlePrevClick(this.holder, view);
         return;
      case 2:
         PagedStoryHolderDelegate.StoryHolder.handleNextClick(this.holder, view);
         return;
      default:
         PagedStoryHolderDelegate.StoryHolder.handlePlayClick(this.holder, view);
      }
   }
}
