/*
 * Runs one of three StoryHolder advance steps on the target cast to StoryHolder, chosen by the
 * action code fixed at construction: 0 resume, 1 video, 2 photo. Any other code treats the target
 * as a plain Runnable and runs it.
 */
package com.evdavia.calciolibrary.views.social.viewholders;

public final class StoryHolderRunnable implements Runnable {
   public final int action;
   public final Object target;

   public StoryHolderRunnable(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      switch(this.action) {
      case 0:
         PagedStoryHolderDelegate.StoryHolder.runResumeAdvance((PagedStoryHolderDelegate.StoryHolder)this.target);
         return;
      case 1:
         PagedStoryHolderDelegate.StoryHolder.runVideoAdvance((PagedStoryHolderDelegate.StoryHolder)this.target);
         return;
      case 2:
         PagedStoryHolderDelegate.StoryHolder.runPhotoAdvance((PagedStoryHolderDelegate.StoryHolder)this.target);
         return;
      default:
         ((Runnable)this.target).run();
      }
   }
}
