/*
 * Action that is always valid and does nothing on click, so its page just advances.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

public class DarkThemeAction extends OnboardingAction
{
    @Override
    public boolean isValid()
    {
        return true;
    }

    @Override
    public boolean perform(int buttonIndex)
    {
        return true;
    }
}
