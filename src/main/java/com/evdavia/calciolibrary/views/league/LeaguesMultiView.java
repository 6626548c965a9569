/*
 * Abstract tabbed view that shows one competition list page per section, leaving out any favorites
 * section. The constructor filters the sections and then calls tabsUpdated, so tab definitions,
 * tab names and pages (buildViewforId creating a LeaguesLoadingView that wraps a LeagueListView)
 * all come from the filtered array. A selection on any page goes to the abstract leagueSelected. A
 * favorite change on any page refreshes every page and switches empty ones to an info message.
 */
package com.evdavia.calciolibrary.views.league;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.CalcioCompetitionsAdapter;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioCompetitionsSection;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.MetricUtils;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;
import com.evdavia.calciolibrary.views.base.MultiView;
import com.evdavia.calciolibrary.views.base.PagerSlidingTabStrip;

import java.util.ArrayList;

public abstract class LeaguesMultiView extends MultiView implements CalcioCompetitionsAdapter.FavoriteLeaguesChangeListener {

  CalcioCompetitionsSection[] sections;
  public boolean showFavoriteToggles = true;

  public LeaguesMultiView(Context context, CalcioCompetitionsSection[] _sections) {
    super(context, R.id.multiViewTeamsDialog);
    // Escludi la sezione preferiti
    ArrayList<CalcioCompetitionsSection> filtered = new ArrayList<>();
    for (CalcioCompetitionsSection s : _sections) {
      if (!s.isFavoritesSection) filtered.add(s);
    }
    // The filtered array must be assigned before tabsUpdated, because that rebuild reads it
    // through getTabDefinitions and getTabName.
    sections = filtered.toArray(new CalcioCompetitionsSection[0]);
    tabsUpdated();

    PagerSlidingTabStrip tabStrip = getTabStrip();
    if (tabStrip != null) {
      tabStrip.setShouldExpand(true);
      tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
      tabStrip.setTabPaddingLeftRight(MetricUtils.dpToPx(context, 16));
      tabStrip.setIndicatorHeight(MetricUtils.dpToPx(context, 4));
    }
  }

  @Override
  public ArrayList<MultiViewTabDefinition> getTabDefinitions() {
    // The null check covers calls made while the super constructor is still running, before
    // sections has been assigned.
    return MultiView.buildDefaultTabDefinitions(sections != null ? sections.length : 0);
  }

  public class LeaguesLoadingView extends BaseLoadingView {

    public LeaguesLoadingView(Context context, CalcioCompetitionsSection section) {
      super(context, section);
      hideLoader();
      // An empty section shows the empty-favorites message instead of a blank list.
      if (section != null && section.leagues.size() == 0)
        showInfo(R.string.favorite_leagues_empty);
      else
        showContentView();
    }

    @Override
    public View buildContentView(Context context, Object params) {
      CalcioCompetitionsSection s = (CalcioCompetitionsSection) params;

      // Favorite toggles appear only when enabled on the outer view and the page is not a
      // favorites section.
      LeagueListView leagueListView = new LeagueListView(context, s, showFavoriteToggles && !s.isFavoritesSection, s.isFavoritesSection) {
        @Override
        public boolean leagueSelected(CalcioCompetition league) {
          LeaguesLoadingView v = (LeaguesLoadingView) getViewForId(0);
          LeaguesMultiView.this.leagueSelected(league);
          return true;
        }
      };
      leagueListView.setFavoriteLeaguesChangeListener(LeaguesMultiView.this);

      return leagueListView;
    }

    @Override
    public void retryButtonClicked() { }

    @Override
    public void reload() { }

    @Override
    public void startLoading() {}
  }

  public abstract void leagueSelected(CalcioCompetition league);

  @Override
  public void favoriteLeagueChanged(CalcioCompetition league) {
    refreshListViews();
  }

  public void refreshListViews() {
    for (int k = 0; k < getViewCount(); ++k) {
      // The casts assume every page was built by buildViewforId, so each content view is a
      // LeagueListView.
      BaseLoadingView v = (BaseLoadingView) getViewForId(k);
      LeagueListView leagueListView = (LeagueListView) v.getContentView();
      leagueListView.refresh();
      if (leagueListView.leaguesCount() == 0)
        v.showInfo(R.string.favorite_leagues_empty);
      else
        v.showContentView();
    }
  }

  @Override
  public String getTabName(int id) {

    if (sections[id].name != null) {
      // The section name is looked up as a string resource name; a match gives the localized
      // title, otherwise the raw name is shown, and a null name falls back to the default title.
      int resId = getResources().getIdentifier(sections[id].name, "string", AppUtils.getInstance().getResourcesAssembly());
      if (resId > 0)
        return getResources().getString(resId);
      else
        return sections[id].name;
    }

    return getResources().getString(R.string.league_left_title);
  }

  @Override
  public View buildViewforId(int id) {

    return new LeaguesLoadingView(getContext(), sections[id]);
  }
}
