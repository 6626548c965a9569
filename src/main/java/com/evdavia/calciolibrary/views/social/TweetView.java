/*
 * Shows one twitter4j status at a time from an array, inside a frame that fills its parent and is
 * inflated from the tweet_view layout. The constructor inflates the layout, adds a
 * TweetContentView to the tweet_content container, selects the starting index through setTweet,
 * and then wires the up and down buttons to gotoTweet with -1 and +1. setTweet records the new
 * index and status before calling load, and reload calls load directly.
 */
package com.evdavia.calciolibrary.views.social;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.FacebookPost;
import com.evdavia.calciolibrary.utils.IFacebookShareable;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import twitter4j.Status;

public class TweetView extends FrameLayout implements IFacebookShareable {

    /**
     * statusIndex and status are set together in setTweet, so both refer to the same entry of this
     * array.
     */
    Status[] statuses;
    int statusIndex;
    Status status;

    public class TweetContentView extends BaseLoadingView{
        public TweetContentView(Context context) {
            super(context);
        }

        @Override
        public void startLoading() {

        }

        @Override
        public View buildContentView(Context c, Object o) {
            return null;
        }

        @Override
        public void retryButtonClicked() {

        }

        @Override
        public void reload() {

        }
    }

    public TweetView(Context context, Status[] statusesArray, int index) {
        super(context);
        statuses =  statusesArray;
        statusIndex = index;
        // layout parameters
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        // inflate the layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this with true attaches the inflated views to this frame, which is what lets the
        // findViewById calls below find tweet_content and the buttons.
        inflater.inflate(R.layout.tweet_view, this, true);
        ViewGroup layout = (ViewGroup) findViewById(R.id.tweet_content);
        layout.addView(new TweetContentView(getContext()));
        // The index must lie within statuses, because setTweet reads the array without a bounds
        // check.
        setTweet(index);
        (findViewById(R.id.button_up)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TweetView.this.gotoTweet(-1);
            }
        });
        (findViewById(R.id.button_down)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TweetView.this.gotoTweet(1);
            }
        });
    }

    /**
     * Moves by a relative offset and ignores any move that would leave the array; for example,
     * with three statuses at index 2, gotoTweet(1) gives 3, which fails the check, so nothing
     * changes.
     */
    public void gotoTweet(int range) {
        int newIndex = statusIndex + range;
        if (newIndex >= 0 && newIndex < statuses.length) {
            setTweet(newIndex);
        }
    }


    public void reload(){
        load();
    }

    public void load(){

    }


    public void setTweet(int index) {
        statusIndex = index;
        status = statuses[index];
        load();
    }

    @Override
    public FacebookPost getFacebookPost() {
        return null;
    }

    @Override
    public boolean hasShareablePost() {
        return true;
    }
}
