package com.evdavia.calciolibrary;

import android.os.Bundle;

import com.evdavia.calciolibrary.utils.AppUtils;

/**
 * GoalGuru FAQ page, opened from the info item of the standings and quiz screens
 */
public class GoalGuruFaqActivity extends WebBrowserActivity {

    @Override
    public String defaultSectionId() {
        return "goal_guru_faq";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Used when the config has no "faq_url" option for "goalguru".
        String defaultUrl = "http://www.soccerapp.example/site/goalguru-faq/";
        String faqUrl = AppUtils.getInstance().appConfig.getFeatureOption("goalguru", "faq_url", defaultUrl);
        getIntent().putExtra("url", faqUrl);

        super.onCreate(savedInstanceState);
        setTitle(R.string.goalguru_help);
    }
}
