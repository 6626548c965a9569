/*
 * Shows one news item in a SingleNewsFragment placed inside a ViewWithSidebar that has no left
 * view, and keeps the list the item came from. onCreate reads the item and the list from saved
 * state or the intent. postConfigOnCreate creates the fragment for that item, and onNewIntent
 * swaps in a new item or list when another intent arrives. setContentFragment places every
 * fragment and decides what goes on the back stack. Picture-in-picture visibility is forwarded to
 * whichever fragment is current.
 */
package com.evdavia.calciolibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.evdavia.calciolibrary.fragments.SingleNewsFragment;
import com.evdavia.calciolibrary.model.CalcioNews;
import com.evdavia.calciolibrary.model.CalcioObject;
import com.evdavia.calciolibrary.utils.pip.IPipViewListener;
import com.evdavia.calciolibrary.views.base.ViewWithSidebar;
import com.evdavia.calciolibrary.views.news.NewsView;

import java.util.ArrayList;

public class NewsActivity extends BaseMenuActivity implements IPipViewListener {

	private final static String TAG = "NewsActivity";

	/**
	 * Items are held as Object but cast to CalcioObject when copied, so each parcelled entry must
	 * be a CalcioObject.
	 */
	ArrayList<Object> newsList = null;
	CalcioNews news = null;
	SingleNewsFragment newsFragment = null;
    ViewWithSidebar viewWithSidebar = null;

	/* main view */
	NewsView newsView = null;

	@Override
	public String defaultSectionId() {
		return "news_detail";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.d(TAG, "onCreate: ");

		Intent intent = getIntent();

		ArrayList<Parcelable> baseNewsList = null;
		// Saved state is used only when it holds a "news" entry; otherwise the intent is read.
		// With neither, news and the list stay null.
		if (savedInstanceState != null && savedInstanceState.containsKey("news")) {
			baseNewsList = savedInstanceState.getParcelableArrayList("news_list");
			news = savedInstanceState.getParcelable("news");
		}
		else if (intent != null && intent.hasExtra("news")) {
			baseNewsList = intent.getParcelableArrayListExtra("news_list");
			news = intent.getParcelableExtra("news");
		}

		// convert to objects list
		if (baseNewsList != null) {
			newsList = new ArrayList<Object>();
			for (int i=0; i<baseNewsList.size(); i++)
				newsList.add((CalcioObject)baseNewsList.get(i));
		}

		viewWithSidebar = new ViewWithSidebar(this) {
			@Override
			public View buildLeftView() {
				return null;
			}
		};
		setContentView(viewWithSidebar);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// single news in new intent
		if (intent != null && intent.hasExtra("news")) {
			// A new item replaces the shown fragment, and the old one goes on the back stack, so
			// Back returns to it.
			newsFragment = SingleNewsFragment.newInstance(intent.getParcelableExtra("news"));
			setContentFragment(newsFragment);
		}

		if (intent != null && intent.hasExtra("news_list")) {
			ArrayList<Parcelable> baseNewsList = intent.getParcelableArrayListExtra("news_list");
			if (baseNewsList != null) {
				newsList = new ArrayList<Object>();
				for (int i = 0; i < baseNewsList.size(); i++)
					newsList.add((CalcioObject) baseNewsList.get(i));

				if (newsView != null) {
					newsView.setData(newsList);
				}
			}

		}
	}

    @Override
    public void pipVisibilityChanged(boolean visible) {
        // pass visibility to fragment
        if (newsFragment != null)
            newsFragment.pipVisibilityChanged(visible);
    }

    @Override
	public void postConfigOnCreate() {
        Log.d(TAG, "postConfigOnCreate: ");
		super.postConfigOnCreate();

        // init content fragment
        newsFragment = SingleNewsFragment.newInstance(news);
		setContentFragment(newsFragment);
		// Called right after the transaction has run, since setContentFragment executes it at
		// once.
		newsFragment.refreshScreenStatus(news);
	}

	public void setContentFragment(Fragment f) {

		// always add to back stack if already another content fragment loaded
		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
		// The first content fragment is not put on the back stack, so Back from it leaves the
		// activity; every later one is, so Back shows the previous item.
		if (getSupportFragmentManager().findFragmentByTag("content_fragment") != null)
			tx.addToBackStack(null);
		tx.replace(R.id.home_view_content, f, "content_fragment").commit();
		// Runs the commit now instead of later, so the fragment is in place when this method
		// returns.
		getSupportFragmentManager().executePendingTransactions();
	}


}
