/*
 * Lists a competition's transfers and opens the player screen when a row is tapped. The view model
 * is taken from the hosting activity's ViewModelProvider, so views in the same activity share one
 * instance and its loaded data. The constructor attaches the adapter to the list view, observes
 * transfersData, then hands the competition to the view model. onTransfersChanged leads to
 * refreshTransfers, which copies the transfer rows into the adapter.
 */
package com.evdavia.calciolibrary.views.transfers;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.BaseItemHolderDelegate;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioPlayerData;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.team.StatefulDataObserver;
import com.evdavia.calciolibrary.views.transfers.viewmodel.LeagueTransfersViewModel;

public class LeagueTransfersView extends BaseViewModelLoadingView<LeagueTransfersViewModel> {

    private static final String TAG = "LeagueTransfersView";

    CalcioCompetition competition;
    ListModelAdapter adapter;

    /**
     * The observer is registered once the adapter is set, so data that the shared view model
     * already holds has an adapter to go to.
     */
    public LeagueTransfersView(Context context, CalcioCompetition competition) {
        super(context);
        //setup adapter
        adapter = new ListModelAdapter();
        // A tap on a transfer row opens that transfer's player, using this view's context.
        adapter.addDelegate(CalcioPlayerData.CalcioPlayerTransfers.Transfer.class, new BaseItemHolderDelegate<CalcioPlayerData.CalcioPlayerTransfers.Transfer>(R.layout.listitem_competition_transfer, false) {
            @Override
            public void onItemClick(CalcioPlayerData.CalcioPlayerTransfers.Transfer data) {
                NavigationUtils.showPlayer(LeagueTransfersView.this.getContext(), data.player);
            }
        });
        getListView().setAdapter(adapter);
        //setup viewModel
        viewModel.transfersData.observe((AppCompatActivity)getContext(), new StatefulDataObserver(this, 2));
        viewModel.setCompetition(competition);
    }

    public static void onTransfersChanged(LeagueTransfersView view, StatefulData status) {
        view.handleTransfersData(status);
    }

    /**
     * The status argument is ignored; the rows are read back from the view model's current data.
     */
    private void handleTransfersData(StatefulData status) {
        refreshTransfers();
    }

    @Override
    public View buildContentView(Context context, Object data) {
        // The list is built without an adapter; the constructor attaches one through getListView.
        return ViewFactory.buildBaseListView(context);
    }

    public void refreshTransfers() {
        // Rows are replaced only when both the data and its transfers are present; otherwise the
        // adapter keeps what it shows.
        if(viewModel.transfersData.getData() != null && viewModel.transfersData.getData().transfers != null)
            adapter.setData(viewModel.transfersData.getData().transfers.data);
    }

    @Override
    public LeagueTransfersViewModel buildViewModel() {
        // ViewModelProvider returns the same instance for every request from this activity, and
        // the cast requires the context to be an AppCompatActivity.
        return new ViewModelProvider((AppCompatActivity)getContext()).get(LeagueTransfersViewModel.class);
    }
}
