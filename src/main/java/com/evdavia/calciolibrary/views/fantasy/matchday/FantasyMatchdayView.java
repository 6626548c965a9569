package com.evdavia.calciolibrary.views.fantasy.matchday;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JacksonHandler;
import com.evdavia.calciolibrary.model.fantasy.FantasyMatchday;
import com.evdavia.calciolibrary.utils.URLFactory;

/**
 * Shows a spinner while the fantasy matchday data loads, then shows either the upcoming view or
 * the past view, depending on showNext.
 */
public class FantasyMatchdayView extends LinearLayout {

    private static final String TAG = "FantasyMatchdayView";

    private ProgressBar progressBar;
    private FrameLayout contentContainer;
    /**
     * Fixed at construction, because the content is chosen only once after loading.
     */
    private boolean showNext;
    private FantasyMatchday data;

    public FantasyMatchdayView(Context context, boolean showNext) {
        super(context);
        this.showNext = showNext;

        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(context);
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        ((LayoutParams) progressBar.getLayoutParams()).gravity = Gravity.CENTER;

        // The spinner is added before the content container, so it sits on top, above the content
        // area.
        addView(progressBar);
        addView(contentContainer);
        progressBar.setVisibility(VISIBLE);

        // Loading starts from the constructor, so every new instance issues its own request.
        loadData();
    }

    private void loadData() {
        new JSONLoader(
                URLFactory.getBaseURL("app_section", "[code]", "fantasy_matchday"),
                new JacksonHandler<FantasyMatchday>(FantasyMatchday.class) {
                    @Override
                    public void handleError(Exception e) {
                        Log.e(TAG, "handleError: ", e);
                        // On error only the spinner is hidden, which leaves the content area empty
                        // with no message.
                        progressBar.setVisibility(GONE);
                    }

                    @Override
                    public void handleObject(FantasyMatchday data) throws Exception {
                        Log.d(TAG, "handleObject: loaded fantasy matchday data");
                        // The outer field is assigned explicitly because the parameter shadows it.
                        FantasyMatchdayView.this.data = data;
                        progressBar.setVisibility(GONE);
                        showContent();
                    }
                }, JSONLoader.MODE_RAW).start();
    }

    private void showContent() {
        // Clears earlier content so a repeated load replaces it instead of adding to it.
        contentContainer.removeAllViews();
        // A null response leaves the area empty, and the spinner is already hidden.
        if (data == null) return;

        if (showNext) {
            FantasyMatchdayNextView nextView = new FantasyMatchdayNextView(getContext());
            nextView.setData(data);
            contentContainer.addView(nextView);
        } else {
            FantasyMatchdayLastView lastView = new FantasyMatchdayLastView(getContext());
            lastView.setData(data);
            contentContainer.addView(lastView);
        }
    }
}
