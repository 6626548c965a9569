/*
 * Shows a league's player stat ranking as a list, with a stat-type chooser on top and then a
 * header row and one row per player. The constructor subscribes two observers to the
 * activity-scoped ScorerStandingViewModel. Stat-type emissions rebuild the chooser, and standings
 * emissions rebuild the rows under it. Picking a stat type writes it back to the view model, while
 * the extra "all stats" entry opens HomeLeagueStatsFragment. setLeague only stores the league,
 * which reaches the view model when the page becomes current.
 */
package com.evdavia.calciolibrary.views.home;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.SoccerActivity;
import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.fragments.inner.HomeLeagueStatsFragment;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioStandingScorer;
import com.evdavia.calciolibrary.model.ICalcioAppSection;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewholders.LeagueStatPlayerItemDelegate;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewholders.ScorerStandingHeaderDelegate;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewholders.ScorerStandingItemDelegate;
import com.evdavia.calciolibrary.views.home.scorerstandings.viewmodel.ScorerStandingViewModel;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Classifica marcatori
 */
public class ScorersView extends BaseViewModelLoadingView<ScorerStandingViewModel> implements LeagueDependentView, IMultiViewPage, ICalcioAppSection {

    private static final String TAG = "ScorersView";

    /**
     * Competition to show; it stays here until setAsCurrentPage(true) passes it to the view model.
     */
    CalcioCompetition league;
    /**
     * Rebuilt on every stat-types emission and reused by onStandingsData; null until the first one
     * arrives.
     */
    CalcioChoiceList statTypeChoiceList;

    public ScorersView(Context context) {
        super(context);

        // Both observers are tied to the hosting activity as lifecycle owner, so the context must
        // be an AppCompatActivity, and viewModel has to be set once super(context) returns.
        viewModel.getStatTypes().observe((AppCompatActivity) getContext(), new ScorersViewObserver(this, 0));
        viewModel.getStandings().observe((AppCompatActivity) getContext(), new ScorersViewObserver(this, 1));
    }

    void onStatTypesData(StatefulData data) {

        if (data == null)
            return;

        List modelObjects = new ArrayList();
        statTypeChoiceList = new CalcioChoiceList();
        // The "all stats" entry carries a String rather than a LeagueStatType, which is what
        // routes it to the else branch.
        statTypeChoiceList.setListener(new CalcioChoiceList.ChoiceListener() {
            @Override
            public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {
                if (choice.choiceObject instanceof ScorerStandingViewModel.LeagueStatType) {
                    // si è selezionato una statistica specifica
                    selectStatType((ScorerStandingViewModel.LeagueStatType) choice.choiceObject);
                } else {
                    // si è selezionata la modalità "tutte le statistiche"
                    ((SoccerActivity) getContext()).showLeagueFragment(new HomeLeagueStatsFragment(), null, false);
                }
            }
        });

        // A real list is built only with no error and at least one stat type; otherwise the else
        // branch falls back to a single default choice.
        if (data.getError() == null && ((ScorerStandingViewModel.LeagueStatTypes) data.getData()).statTypes != null &&
                ((ScorerStandingViewModel.LeagueStatTypes) data.getData()).statTypes.size() != 0) {

            CalcioChoiceList.CalcioChoice selectedChoice = null;

            for (ScorerStandingViewModel.LeagueStatType type : ((ScorerStandingViewModel.LeagueStatTypes) data.getData()).statTypes) {

                // costruisce la stringa del tipo di statistica
                int activStringId = getResources().getIdentifier("fantasy_stat_" + type.name, "string", AppUtils.getInstance().getResourcesAssembly());
                String activString = activStringId != 0 ? getResources().getString(activStringId) : type.name;

                // If no "fantasy_stat_<name>" string exists for a type name, the raw name is used
                // as the label.
                CalcioChoiceList.CalcioChoice choice = new CalcioChoiceList.CalcioChoice(activString, type, true);

                // il tipo di statistica attualmente selezionato
                ScorerStandingViewModel.LeagueStatType currentStatType = viewModel.getStatType();

                // Only the first match is kept. Example: with types of ids "1" and "2" and a
                // current type with id "2", the second is selected; a current type with a null id,
                // or no current type, selects the first.
                if (selectedChoice == null) {

                    if (currentStatType != null) {

                        // è attiva una statistica specifica
                        String currentStatTypeID = currentStatType.id;
                        if (currentStatTypeID == null || type.id.compareTo(currentStatTypeID) == 0)
                            selectedChoice = choice;

                    } else {

                        // nessuna statistica attiva: usa la prima
                        selectedChoice = choice;
                    }
                }

                // Types keep the order received, so index 0 is the first type. "All stats" is
                // appended only with two or more types, and index 0 is the fallback when nothing
                // matched.
                statTypeChoiceList.addChoice(choice);
            }

            // aggiunge anche l'opzione "tutte le statistiche"
            if (statTypeChoiceList.choices.size() > 1)
                statTypeChoiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.fantasy_stat_all, "allstats", false));

            // se non ne è stata selezionata nessuna in precedenza utilizza la prima
            if (selectedChoice == null)
                selectedChoice = statTypeChoiceList.getChoice(0);

            // seleziona la scelta e aggiunge la lista al modello
            statTypeChoiceList.select(selectedChoice);

            // Only this branch puts the chooser into the list model; the default choice below is
            // selected but never shown.
            modelObjects.add(statTypeChoiceList);

        } else {

            // tipi di statistica di default
            data.complete();

            // The default entry wraps a LeagueStatType made with no arguments, and being the only
            // choice it also stays hidden in onStandingsData.
            statTypeChoiceList.addChoice(new CalcioChoiceList.CalcioChoice("default", new ScorerStandingViewModel.LeagueStatType(), true));
            statTypeChoiceList.select(statTypeChoiceList.getChoice(0));
        }

        // Replaces the whole list, so player rows shown earlier are gone until the next standings
        // emission.
        ListModelAdapter adapter = (ListModelAdapter) getListView().getAdapter();
        adapter.setData(modelObjects);
    }

    void onStandingsData(StatefulData data) {

        if (data == null)
            return;

        List modelObjects = new ArrayList();

        // The chooser is shown only with two or more choices, so a single stat type or the default
        // fallback hides it.
        if (statTypeChoiceList != null && statTypeChoiceList.choices.size() > 1)
            modelObjects.add(statTypeChoiceList);

        if (data.getError() != null) {

            modelObjects.add(new InfoMessage(getResources().getString(R.string.scorers_currently_unavailable)));

        } else {

            // This String element is matched by the String.class registration and drawn by
            // ScorerStandingHeaderDelegate.
            modelObjects.add("header");

            for (ScorerStandingViewModel.LeagueStatPlayer player : ((ScorerStandingViewModel.LeagueStatPlayersData) data.getData()).players)
                modelObjects.add(player);
        }

        ListModelAdapter adapter = (ListModelAdapter) getListView().getAdapter();
        adapter.setData(modelObjects);
    }

    private void selectStatType(ScorerStandingViewModel.LeagueStatType type) {
        viewModel.setStatType(type);
    }

    @Override
    public View buildContentView(Context context, Object data) {

        // Delegates are registered per model class to match what the two handlers add: a String
        // header, LeagueStatPlayer rows, the choice list and info messages.
        ListModelAdapter adapter = new ListModelAdapter() {
            {
                addDelegate(String.class, new ScorerStandingHeaderDelegate());
                addDelegate(CalcioStandingScorer.class, new ScorerStandingItemDelegate());
                addDelegate(ScorerStandingViewModel.LeagueStatPlayer.class, new LeagueStatPlayerItemDelegate());
                addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
                addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
            }
        };

        return ViewFactory.buildBaseListView(context, adapter, null, true, true);
    }

    @Override
    public String getSectionId() {
        return "player_standings";
    }

    @Override
    public void setAsCurrentPage(boolean isCurrent) {

        if (isCurrent) {
            // The league only reaches the view model here, so setLeague must be called before the
            // page is made current for the view model to see the new league.
            viewModel.setLeague(league);
            AppStatusManager.getInstance().setCurrentScreenSection(getContext(), this);
        }
    }

    @Override
    public void setLeague(CalcioCompetition league) {
        this.league = league;
    }

    @Override
    public ScorerStandingViewModel buildViewModel() {
        // Scoped to the activity, so every view built in the same activity shares one
        // ScorerStandingViewModel instance.
        ScorerStandingViewModel scorerStandingViewModel = new ViewModelProvider((AppCompatActivity) getContext()).get(ScorerStandingViewModel.class);

        Log.d(TAG, "buildViewModel: " + scorerStandingViewModel.getStandings().getValue());

        return scorerStandingViewModel;
    }
}
