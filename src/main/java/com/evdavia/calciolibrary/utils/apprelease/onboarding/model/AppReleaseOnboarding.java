/*
 * Release onboarding data: a version string plus a page list that the constructor starts empty.
 */
package com.evdavia.calciolibrary.utils.apprelease.onboarding.model;

import java.util.ArrayList;

public class AppReleaseOnboarding {
    public String version;
    public ArrayList<AppReleaseOnboardingPage> pages;


    public AppReleaseOnboarding() {
        pages = new ArrayList<>();
    }
}
