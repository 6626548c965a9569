/*
 * Action that does nothing and reports success, so its page just advances.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.actions;

public class PersonalizedAdsAction extends OnboardingAction
{
    @Override
    public boolean perform(int buttonIndex)
    {
        return true;
    }
}
