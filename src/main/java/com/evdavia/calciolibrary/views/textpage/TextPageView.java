/*
 * Shows a text page as a scrolling list of titled sections. The constructor builds its own
 * TextPageViewModel for the given page and observes its live data with the hosting activity as
 * lifecycle owner, so the context must be an AppCompatActivity. startLoading, reload and the retry
 * button all go to the view model's load. onTextPageChanged stores the delivered page and passes
 * its sections to the adapter made in buildContentView.
 */
package com.evdavia.calciolibrary.views.textpage;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.team.StatefulDataObserver;
import com.evdavia.calciolibrary.views.textpage.viewholders.TextSectionHolderDelegate;
import com.evdavia.calciolibrary.views.textpage.viewmodel.TextPageViewModel;

import java.util.ArrayList;

public class TextPageView extends BaseLoadingView {

    TextPageViewModel viewModel;
    ListModelAdapter listModelAdapter;
    /**
     * Set only when data arrives, never from the constructor argument, which goes only to the view
     * model.
     */
    TextPageViewModel.TextPage textPage;

    public TextPageView(Context context, TextPageViewModel.TextPage textPage) {
        super(context);
        //init view model
        viewModel = new TextPageViewModel(textPage);
        viewModel.textPageData.observe((AppCompatActivity) context, new StatefulDataObserver(this, 1));
    }

    public static void onTextPageChanged(TextPageView view, StatefulData statefulData) {
        view.setTextPage(statefulData);
    }

    private void setTextPage(StatefulData statefulData) {
        this.textPage = (TextPageViewModel.TextPage) statefulData.getData();
        showData();
    }

    private void showData() {
        hideLoader();
        // A null or empty page leaves the adapter's previous rows in place, and the loader is
        // hidden either way.
        if(textPage != null && textPage.sections != null && textPage.sections.size() > 0) {
            // Sections are copied into a new list of Object, so the adapter never holds the page's
            // own list.
            ArrayList<Object> sectionsList = new ArrayList<>();
            sectionsList.addAll(textPage.sections);
            listModelAdapter.setData(sectionsList);
        }
    }

    @Override
    public View buildContentView(Context context, Object data) {
        //setup adapter
        listModelAdapter = new ListModelAdapter();
        listModelAdapter.addDelegate(TextPageViewModel.TextSection.class, new TextSectionHolderDelegate());

        return ViewFactory.buildBaseListView(context, listModelAdapter);
    }

    @Override
    public void reload() {
        startLoading();
    }

    @Override
    public void retryButtonClicked() {
        startLoading();
    }

    @Override
    public void startLoading() {
        viewModel.load();
    }
}
