/*
 * Plain data for one onboarding page: a type, an icon resource id, title and body text, positive
 * and negative labels, and an attached action.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.model;

import com.evdavia.calciolibrary.utils.apprelease.onboarding.actions.OnboardingAction;

public class AppReleaseOnboardingPage {
    public String type;
    public int    iconResourceId;
    public String title;
    public String body;
    public String positiveLabel;
    public String negativeLabel;
    public OnboardingAction action;
}
