/*
 * Reports success only for the negative button, and its completion hook is empty, so the page
 * advances either way.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

public class GotoSectionAction extends OnboardingAction
{
    @Override
    public boolean perform(int buttonIndex) {
        return buttonIndex == BUTTON_NEGATIVE;
    }

    @Override
    public void onComplete(boolean success)
    {}
}
