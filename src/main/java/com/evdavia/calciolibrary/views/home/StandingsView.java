/*
 * Shows a league's team table in a ModelTableLayout, driven by three observers on the
 * activity-scoped TeamStandingsViewModel. The standing-types emission builds a mode chooser
 * (total, home, away, form and, when the league has matchday standings, by matchday) and selects
 * the mode stored in the view model. The matchdays emission adds a second chooser for matchdays.
 * The standings emission lays out grouped team rows with separators, followed by one legend row
 * per promotion outcome. Choosing a mode toggles the form columns on the two delegates created in
 * buildContentView and writes the mode back to the view model.
 */
package com.evdavia.calciolibrary.views.home;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableHorizontalSeparator;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.TableHorizontalSeperatorDelegate;
import com.evdavia.calciolibrary.adapters.views.ModelTableLayout;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.CalcioChoiceList;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatchDay;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;
import com.evdavia.calciolibrary.model.ICalcioAppSection;
import com.evdavia.calciolibrary.model.base.InfoMessage;
import com.evdavia.calciolibrary.utils.appstatus.AppStatusManager;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.base.IMultiViewPage;
import com.evdavia.calciolibrary.views.base.viewholders.ChoiceListHolderDelegate;
import com.evdavia.calciolibrary.views.base.viewholders.InfoMessageHolderDelegate;
import com.evdavia.calciolibrary.views.home.teamstandings.viewholders.TeamStandingHeaderDelegate;
import com.evdavia.calciolibrary.views.home.teamstandings.viewholders.TeamStandingItemDelegate;
import com.evdavia.calciolibrary.views.home.teamstandings.viewholders.TeamStandingOutcomeDelegate;
import com.evdavia.calciolibrary.views.home.teamstandings.viewmodel.TeamStandingsViewModel;
import com.evdavia.calciolibrary.views.league.LeagueDependentView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Widget per la classifica squadre
 */
public class StandingsView extends BaseViewModelLoadingView<TeamStandingsViewModel> implements LeagueDependentView, IMultiViewPage, ICalcioAppSection {

    private static final String TAG = "StandingsView";

    // versione modello dati con l'elenco dei turni
    public static class MatchdaysChoiceList extends CalcioChoiceList {
    }

    CalcioCompetition league;
    /**
     * Created in buildContentView and kept so the mode listener can switch the form column on the
     * header and team rows; null until the content view is built.
     */
    TeamStandingHeaderDelegate headerDelegate;
    TeamStandingItemDelegate standingItemDelegate;
    /**
     * Mode chooser, rebuilt on each standing-types emission; the other two handlers put it back at
     * the top of the table.
     */
    CalcioChoiceList choiceList;
    /**
     * Kept between emissions so onTableData can show it while the matchday mode is selected.
     */
    MatchdaysChoiceList matchdaysChoiceList;

    public StandingsView(Context context) {
        super(context);

        // Kinds 0, 1 and 2 map to the three handlers below; the context must be an
        // AppCompatActivity for the lifecycle-owner cast.
        viewModel.getStandingTypes().observe((AppCompatActivity) getContext(), new StandingsViewObserver(this, 0));
        viewModel.getMatchdays().observe((AppCompatActivity) getContext(), new StandingsViewObserver(this, 1));
        viewModel.getStandings().observe((AppCompatActivity) getContext(), new StandingsViewObserver(this, 2));
    }

    void onStandingTypesData(StatefulData data) {

        // Reads the league from the view model, not the league field, so it reflects what
        // setAsCurrentPage last passed in.
        CalcioCompetition league = viewModel.getLeague();
        final boolean showMatchdays = (league != null && viewModel.getLeague().hasMatchdayStandings);

        choiceList = new CalcioChoiceList();
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.match_tab_standings_total, "total", true));
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.match_tab_standings_home, "home", true));
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.match_tab_standings_away, "away", true));
        choiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.match_tab_standings_form, "form", true));

        // aggiunge la modalità classifica per turno se prevista
        if (showMatchdays) {
            choiceList.addChoice(new CalcioChoiceList.CalcioChoice(R.string.match_tab_standings_by_matchday, "matchday", true));
        }

        // seleziona la modalità attiva predefinita
        int selectedMode = 0;

        Log.d(TAG, "StandingsView: " + showMatchdays + ", " + viewModel.isMatchdaysMode() + ", " + viewModel.getStandingsType());

        // Index 4 is the matchday choice, which exists only when showMatchdays added it. Otherwise
        // the stored type is matched against the choice keys, and a value with no match, such as a
        // leftover "matchday_" id, keeps mode 0 (total).
        if (showMatchdays && viewModel.isMatchdaysMode()) {

            selectedMode = 4;

        } else {

            String standingsType = viewModel.getStandingsType();
            if (standingsType != null) {

                for (int i = 0; i < choiceList.choices.size(); i++) {

                    if (standingsType.compareTo((String) choiceList.choices.get(i).choiceObject) == 0) {

                        selectedMode = i;
                        break;
                    }
                }
            }
        }

        // The listener uses headerDelegate and standingItemDelegate, so buildContentView must have
        // run before any choice is selected.
        choiceList.setListener(new CalcioChoiceList.ChoiceListener() {
            @Override
            public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {

                String standingType = ((String) choice.choiceObject);
                Log.d(TAG, "choiceSelected: " + standingType);

                if (standingType.compareTo("matchday") == 0) {

                    // Matchday mode hides the form columns, sets the view model flag and calls
                    // load(). The standings type is set later, when a matchday is picked from the
                    // second chooser.
                    headerDelegate.setShowForm(false);
                    standingItemDelegate.setShowForm(false);
                    viewModel.setMatchdaysMode(true);
                    viewModel.load();

                } else {

                    // Every other mode clears matchday mode, and only "form" shows the form
                    // column; the chosen key becomes the standings type.
                    viewModel.setMatchdaysMode(false);
                    if (standingType.compareTo("form") == 0) {
                        headerDelegate.setShowForm(true);
                        standingItemDelegate.setShowForm(true);
                    } else {
                        headerDelegate.setShowForm(false);
                        standingItemDelegate.setShowForm(false);
                    }

                    viewModel.setStandingsType(standingType);
                }
            }
        });

        // The chooser is not put into the table here; onMatchdaysData and onTableData place it
        // when they rebuild the rows.
        choiceList.select(choiceList.getChoice(selectedMode));
    }

    void onMatchdaysData(StatefulData data) {

        Log.d(TAG, "StandingsView: " + data);

        if (data == null)
            return;

        List modelObjects = new ArrayList();

        if (choiceList != null)
            modelObjects.add(choiceList);

        // An error shows the mode chooser plus a message; a success with null data shows the mode
        // chooser alone.
        if (data.getError() != null) {

            modelObjects.add(new InfoMessage(getResources().getString(R.string.standings_currently_unavailable)));

        } else if (data.getData() != null) {

            matchdaysChoiceList = new MatchdaysChoiceList();
            matchdaysChoiceList.setListener(new CalcioChoiceList.ChoiceListener() {
                @Override
                public void choiceSelected(CalcioChoiceList.CalcioChoice choice) {

                    CalcioMatchDay matchDay = (CalcioMatchDay) choice.choiceObject;
                    // The standings type becomes "matchday_" plus the matchday id, e.g.
                    // "matchday_12" for id 12.
                    viewModel.setStandingsType("matchday_" + matchDay.id);
                }
            });

            CalcioChoiceList.CalcioChoice selectedChoice = null;

            // selectedChoice ends as the last matchday added, so matchday mode selects the last in
            // the list; for turns 1 to 38 in order, that is turn 38.
            for (CalcioMatchDay matchDay : ((TeamStandingsViewModel.TeamStandingsMatchdaysData) data.getData()).data) {

                selectedChoice = new CalcioChoiceList.CalcioChoice(matchDay.turn, matchDay, true);
                matchdaysChoiceList.addChoice(selectedChoice);
            }

            if (viewModel.isMatchdaysMode())
                matchdaysChoiceList.select(selectedChoice);

            modelObjects.add(matchdaysChoiceList);
        }

        // aggiorna l'adapter dei dati sostituendoli con quelli nuovi
        ModelTableLayout tableView = findViewById(R.id.table);
        // Replaces the table contents with the choosers only, and team rows return with the next
        // standings emission; R.id.table comes from the layout inflated in buildContentView.
        tableView.getAdapter().setData(modelObjects);
    }

    void onTableData(StatefulData data) {

        Log.d(TAG, "StandingsView: standings load " + viewModel.getLeague().hasExtendedStandings + ", " + choiceList);

        // aggiorna l'adapter dei dati sostituendoli con quelli nuovi
        ModelTableLayout tableView = findViewById(R.id.table);
        if (data != null) {

            List modelObjects = new ArrayList();

            // se prevista la classifica estesa include il widget di scelta della modalità e, in modalità per turno, quello del turno
            if (choiceList != null && viewModel.getLeague() != null && viewModel.getLeague().hasExtendedStandings) {

                // Choosers appear only for leagues with extended standings. The matchday chooser
                // is added only once it exists and while "matchday" is the selected mode.
                modelObjects.add(choiceList);

                if (matchdaysChoiceList != null && choiceList.getSelectedChoice() != null &&
                        ((String) choiceList.getSelectedChoice().choiceObject).compareTo("matchday") == 0)
                    modelObjects.add(matchdaysChoiceList);
            }

            if (data.getError() != null) {

                modelObjects.add(new InfoMessage(getResources().getString(R.string.standings_currently_unavailable)));

            } else {

                // mappa gli esiti per promotionId (in ordine di inserimento)
                LinkedHashMap<String, CalcioStandingTeam.CalcioStandingOutcome> standingsOutcomesMap = new LinkedHashMap<>();

                // costruisce le righe della tabella
                ArrayList<TeamStandingsViewModel.CalcioStandingTeamGroup> table = ((TeamStandingsViewModel.TeamStandingsData) data.getData()).data.table;
                // Each group first gets a header row: its label, or an empty String so an unnamed
                // group still gets a TeamStandingHeaderDelegate row.
                for (TeamStandingsViewModel.CalcioStandingTeamGroup g : table) {

                    // aggiunge per ogni blocco il record di testa ripetuto
                    modelObjects.add(g.group != null ? g.group : "");

                    for (CalcioStandingTeam team : g.data) {

                        // Every team row is followed by a separator row.
                        modelObjects.add(team);
                        modelObjects.add(new TableHorizontalSeparator());

                        // The first team seen with a promotionId defines that outcome's label and
                        // color, and later teams with the same id take that color. Example: team A
                        // with id "p1" and color c, then team B with "p1" and no color, leaves B
                        // with color c and one "p1" legend entry.
                        if (team.promotionId != null) {

                            if (!standingsOutcomesMap.containsKey(team.promotionId)) {

                                // aggiunge l'outcome alla mappa se non c'è già
                                CalcioStandingTeam.CalcioStandingOutcome outcome = new CalcioStandingTeam.CalcioStandingOutcome(team.promotionId, team.promotionLabel, team.promotionColor);
                                standingsOutcomesMap.put(team.promotionId, outcome);

                            } else {

                                // importa il colore dall'esito precedentemente inserito
                                team.promotionColor = standingsOutcomesMap.get(team.promotionId).color;
                            }
                        }
                    }
                }

                // carica dalla mappa gli esiti alla fine della tabella
                for (Map.Entry<String, CalcioStandingTeam.CalcioStandingOutcome> entry : standingsOutcomesMap.entrySet()) {
                    // Legend rows follow the whole table, in the order each promotionId first
                    // appeared, since LinkedHashMap keeps insertion order.
                    CalcioStandingTeam.CalcioStandingOutcome standingOutcome = entry.getValue();
                    modelObjects.add(standingOutcome);
                }
            }

            tableView.getAdapter().setData(modelObjects);

        } else {

            // A null emission clears the table and shows the unavailable message instead.
            tableView.getAdapter().setData(null);
            showInfo(R.string.standings_currently_unavailable);
        }
    }

    @Override
    public View buildContentView(Context context, Object data) {

        View view = LayoutInflater.from(context).inflate(R.layout.tableview_refreshable, null);

        ModelTableLayout tableView = (ModelTableLayout) view.findViewById(R.id.table);
        // Column 3 may both shrink and stretch, so it takes the width the other columns leave and
        // gives way when a row is too wide.
        tableView.setColumnShrinkable(3, true);
        tableView.setColumnStretchable(3, true);

        TableModelAdapter adapter = new TableModelAdapter() {
            {
                addDelegate(TableHorizontalSeparator.class, new TableHorizontalSeperatorDelegate());
                // Kept in fields so the mode listener can toggle the form columns later.
                headerDelegate = new TeamStandingHeaderDelegate();
                addDelegate(String.class, headerDelegate);
                standingItemDelegate = new TeamStandingItemDelegate();
                addDelegate(CalcioStandingTeam.class, standingItemDelegate);
                addDelegate(CalcioChoiceList.class, new ChoiceListHolderDelegate());
                // MatchdaysChoiceList has its own entry next to its parent class, and both are
                // drawn by ChoiceListHolderDelegate.
                addDelegate(MatchdaysChoiceList.class, new ChoiceListHolderDelegate());
                addDelegate(InfoMessage.class, new InfoMessageHolderDelegate());
                addDelegate(CalcioStandingTeam.CalcioStandingOutcome.class, new TeamStandingOutcomeDelegate());
            }
        };

        tableView.setAdapter(adapter);

        return view;
    }

    @Override
    public String getSectionId() {
        return "team_standings";
    }

    @Override
    public void setAsCurrentPage(boolean isCurrent) {

        if (isCurrent) {
            // The stored league reaches the view model only here, when the page becomes current;
            // onStandingTypesData reads it back through viewModel.getLeague().
            viewModel.setLeague(league);
            AppStatusManager.getInstance().setCurrentScreenSection(getContext(), this);
        }
    }

    @Override
    public void setLeague(CalcioCompetition league) {
        this.league = league;
    }

    @Override
    public TeamStandingsViewModel buildViewModel() {
        // Scoped to the activity, so views in the same activity share one TeamStandingsViewModel
        // with its stored mode and standings type.
        return new ViewModelProvider((AppCompatActivity) getContext()).get(TeamStandingsViewModel.class);
    }

}
