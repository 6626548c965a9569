/*
 * Maps this library's Android layout resource ids and root-view tag strings to data-binding
 * classes, and maps binding-variable ids to their names. A static SparseIntArray turns each
 * R.layout id into a dense internal number from 1 to 73. getDataBinder reads the root view's tag,
 * picks one of two switch methods by that number in blocks of 50, and constructs the binding class
 * whose expected tag string matches. getLayoutId runs the other way, from a tag string back to an
 * R.layout id, through the InnerLayoutIdLookup table. Every table is static, filled once in a
 * static initializer and only read afterwards.
 */
package com.evdavia.calciolibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdavia.calciolibrary.databinding.CompetitionRichHeaderBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemActionBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemActionButtonBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemCardBindableLinearlayoutBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemCompetitionLatestTransfersBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemCompetitionLatestTransfersButtonBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemCompetitionTransferBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemDismissableMessageBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemGameuserBadgeBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemHeaderCompetitionBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemHeaderIcontextBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemHeaderScorerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemInfoMessageBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLabeledValueBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLeagueStatPlayerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLiveFeaturedNewsBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLiveFeaturedVideoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLiveFiltersBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLiveMatchOddBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemLiveSectionHeaderBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsExtraPlayerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsFunfactBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsH2hWinstatsBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsMatcheventAwayBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsMatcheventHomeBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsMatchinfoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsOddscomparatorItemBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsOddscomparatorOddvalueBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsPostfactBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsProbabilitiesBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsProbabilityBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsTopPlayerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchDetailsWinprobabilitiesBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchExtraTopplayerstatBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchMvpBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchMvpStatBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerPickedItemBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerPickerItemBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerinfoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatsStandingsBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchTeamStatsTopPlayerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchTeamStatsTopPlayersBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchVideoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchdayExtraTopstatsBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchdayExtraTransfersBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchdayExtraVideoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemMatchdayExtraVideosBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemNewsBigBindingLargeImpl;
import com.evdavia.calciolibrary.databinding.ListitemNewsBigBindingSw600dpImpl;
import com.evdavia.calciolibrary.databinding.ListitemNewsVideoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemPlayerInfoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemPlayerTransferBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemPlayerValueChartBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemRecyclerHorizontalTextBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemScorerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemStandingsBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamFeaturedvideoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamHeaderBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamInfoBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamLastmatchFormBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamNearbyStandingTeamBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamPositionChart2BindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamPositionChartBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamTopPlayerBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamTrophyBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemTeamVenueBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemVideoFeaturedBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemVideoFeaturedBindingSw600dpImpl;
import com.evdavia.calciolibrary.databinding.ListitemVideoInlineBindingImpl;
import com.evdavia.calciolibrary.databinding.ListitemWebviewEmbedBindingImpl;
import com.evdavia.calciolibrary.databinding.MatchStandingsPointsRowBindingImpl;
import com.evdavia.calciolibrary.databinding.StandingsFormRowViewBindingImpl;
import com.evdavia.calciolibrary.databinding.StandingsLegendItemBindingImpl;
import com.evdavia.calciolibrary.databinding.StandingsRowViewBindingImpl;
import com.evdavia.calciolibrary.databinding.WebtvRowItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subclass of the androidx DataBinderMapper contract, so each override below is a lookup point of
 * that contract. Layout ids and tags this mapper does not know give null or 0 rather than an
 * exception. A known layout whose root view carries a missing or unexpected tag throws instead.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers run consecutively from 1 to 73, in the same order as the table in the static
   * block and the switch cases further down. Zero is never used, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder reads 0 as an unknown layout. The number also
   * picks the switch method through (n - 1) / 50, so this first constant, 1, gives (1 - 1) / 50 =
   * 0 and is handled by internalGetViewDataBinding0.
   */
  private static final int LAYOUT_COMPETITIONRICHHEADER = 1;

  /**
   * The numbering follows alphabetical order of the layout resource names, so neighbouring numbers
   * are related only by name order. Nothing in the code depends on that order. What matters is
   * that each number is unique, is at least 1, and sits in the switch method that (n - 1) / 50
   * selects for it.
   */
  private static final int LAYOUT_LISTITEMACTION = 2;

  private static final int LAYOUT_LISTITEMACTIONBUTTON = 3;

  private static final int LAYOUT_LISTITEMCARDBINDABLELINEARLAYOUT = 4;

  private static final int LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERS = 5;

  private static final int LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERSBUTTON = 6;

  private static final int LAYOUT_LISTITEMCOMPETITIONTRANSFER = 7;

  private static final int LAYOUT_LISTITEMDISMISSABLEMESSAGE = 8;

  private static final int LAYOUT_LISTITEMGAMEUSERBADGE = 9;

  private static final int LAYOUT_LISTITEMHEADERCOMPETITION = 10;

  private static final int LAYOUT_LISTITEMHEADERICONTEXT = 11;

  private static final int LAYOUT_LISTITEMHEADERSCORER = 12;

  private static final int LAYOUT_LISTITEMINFOMESSAGE = 13;

  private static final int LAYOUT_LISTITEMLABELEDVALUE = 14;

  private static final int LAYOUT_LISTITEMLEAGUESTATPLAYER = 15;

  private static final int LAYOUT_LISTITEMLIVEFEATUREDNEWS = 16;

  private static final int LAYOUT_LISTITEMLIVEFEATUREDVIDEO = 17;

  private static final int LAYOUT_LISTITEMLIVEFILTERS = 18;

  private static final int LAYOUT_LISTITEMLIVEMATCHODD = 19;

  private static final int LAYOUT_LISTITEMLIVESECTIONHEADER = 20;

  private static final int LAYOUT_LISTITEMMATCHDETAILSEXTRAPLAYER = 21;

  private static final int LAYOUT_LISTITEMMATCHDETAILSFUNFACT = 22;

  private static final int LAYOUT_LISTITEMMATCHDETAILSH2HWINSTATS = 23;

  private static final int LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTAWAY = 24;

  /**
   * Home and away match-event rows are separate layouts with separate numbers (24 and 25), tags
   * and binding classes. A view inflated from one of them but looked up under the other's layout
   * id fails the tag comparison and throws; it is not bound with the neighbouring class.
   */
  private static final int LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTHOME = 25;

  private static final int LAYOUT_LISTITEMMATCHDETAILSMATCHINFO = 26;

  private static final int LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORITEM = 27;

  private static final int LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORODDVALUE = 28;

  private static final int LAYOUT_LISTITEMMATCHDETAILSPOSTFACT = 29;

  private static final int LAYOUT_LISTITEMMATCHDETAILSPROBABILITIES = 30;

  private static final int LAYOUT_LISTITEMMATCHDETAILSPROBABILITY = 31;

  private static final int LAYOUT_LISTITEMMATCHDETAILSTOPPLAYER = 32;

  private static final int LAYOUT_LISTITEMMATCHDETAILSWINPROBABILITIES = 33;

  private static final int LAYOUT_LISTITEMMATCHEXTRATOPPLAYERSTAT = 34;

  private static final int LAYOUT_LISTITEMMATCHMVP = 35;

  private static final int LAYOUT_LISTITEMMATCHMVPSTAT = 36;

  private static final int LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKEDITEM = 37;

  private static final int LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKERITEM = 38;

  private static final int LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERINFO = 39;

  private static final int LAYOUT_LISTITEMMATCHPLAYERSTATSSTANDINGS = 40;

  private static final int LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYER = 41;

  private static final int LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYERS = 42;

  private static final int LAYOUT_LISTITEMMATCHVIDEO = 43;

  private static final int LAYOUT_LISTITEMMATCHDAYEXTRATOPSTATS = 44;

  private static final int LAYOUT_LISTITEMMATCHDAYEXTRATRANSFERS = 45;

  private static final int LAYOUT_LISTITEMMATCHDAYEXTRAVIDEO = 46;

  private static final int LAYOUT_LISTITEMMATCHDAYEXTRAVIDEOS = 47;

  /**
   * Number 48 is shared by both resource-folder variants of listitem_news_big. One internal number
   * stands for two binding classes, and the choice between them is made later from the root view's
   * tag string, not from this number.
   */
  private static final int LAYOUT_LISTITEMNEWSBIG = 48;

  private static final int LAYOUT_LISTITEMNEWSVIDEO = 49;

  /**
   * 50 is the last number in the first block: (50 - 1) / 50 = 0, so its case must live in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_LISTITEMPLAYERINFO = 50;

  /**
   * 51 starts the second block: (51 - 1) / 50 = 1, so this and every higher number is handled only
   * by internalGetViewDataBinding1. If a number moved across the 50/51 boundary, its case would
   * have to move to the other method, or getDataBinder would route it to a switch without a
   * matching label and return null.
   */
  private static final int LAYOUT_LISTITEMPLAYERTRANSFER = 51;

  private static final int LAYOUT_LISTITEMPLAYERVALUECHART = 52;

  private static final int LAYOUT_LISTITEMRECYCLERHORIZONTALTEXT = 53;

  private static final int LAYOUT_LISTITEMSCORER = 54;

  private static final int LAYOUT_LISTITEMSTANDINGS = 55;

  private static final int LAYOUT_LISTITEMTEAMFEATUREDVIDEO = 56;

  private static final int LAYOUT_LISTITEMTEAMHEADER = 57;

  private static final int LAYOUT_LISTITEMTEAMINFO = 58;

  private static final int LAYOUT_LISTITEMTEAMLASTMATCHFORM = 59;

  private static final int LAYOUT_LISTITEMTEAMNEARBYSTANDINGTEAM = 60;

  /**
   * Numbers 61 and 62 are two unrelated resources, listitem_team_position_chart and
   * listitem_team_position_chart2. The trailing 2 is part of the resource name, not a folder
   * qualifier, so each has its own table entry, tag string and binding class.
   */
  private static final int LAYOUT_LISTITEMTEAMPOSITIONCHART = 61;

  private static final int LAYOUT_LISTITEMTEAMPOSITIONCHART2 = 62;

  private static final int LAYOUT_LISTITEMTEAMTOPPLAYER = 63;

  private static final int LAYOUT_LISTITEMTEAMTROPHY = 64;

  private static final int LAYOUT_LISTITEMTEAMVENUE = 65;

  /**
   * Number 66 covers two folder variants of listitem_video_featured, the sw600dp one and the
   * default one. As with 48, the tag string chooses between two binding classes under one number.
   */
  private static final int LAYOUT_LISTITEMVIDEOFEATURED = 66;

  private static final int LAYOUT_LISTITEMVIDEOINLINE = 67;

  private static final int LAYOUT_LISTITEMWEBVIEWEMBED = 68;

  private static final int LAYOUT_MATCHSTANDINGSPOINTSROW = 69;

  private static final int LAYOUT_STANDINGSFORMROWVIEW = 70;

  private static final int LAYOUT_STANDINGSLEGENDITEM = 71;

  private static final int LAYOUT_STANDINGSROWVIEW = 72;

  /**
   * 73 is the highest number. It equals the count of distinct layouts and the initial capacity
   * given to INTERNAL_LAYOUT_ID_LOOKUP. A further layout numbered 74 would fall in block (74 - 1)
   * / 50 = 1. It would need a table entry in the static block, a case in
   * internalGetViewDataBinding1 and its tag keys in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_WEBTVROWITEM = 73;

  /**
   * Keys are R.layout resource ids, which are large values fixed at build time; values are the
   * dense 1..73 numbers above. SparseIntArray keeps its keys sorted and finds them by binary
   * search, and get returns 0 for an absent key, which is why no internal number is 0. It is sized
   * for the 73 put calls in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(73);

  static {
    // Runs once, when the class is initialized. The field initializer above comes earlier in the
    // source, so the array already exists when these puts run. Each R.layout id may appear only
    // once, because SparseIntArray.put replaces the value of an existing key and the earlier
    // internal number would be lost.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.competition_rich_header, LAYOUT_COMPETITIONRICHHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_action, LAYOUT_LISTITEMACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_action_button, LAYOUT_LISTITEMACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_card_bindable_linearlayout, LAYOUT_LISTITEMCARDBINDABLELINEARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_competition_latest_transfers, LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_competition_latest_transfers_button, LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_competition_transfer, LAYOUT_LISTITEMCOMPETITIONTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_dismissable_message, LAYOUT_LISTITEMDISMISSABLEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_gameuser_badge, LAYOUT_LISTITEMGAMEUSERBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_header_competition, LAYOUT_LISTITEMHEADERCOMPETITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_header_icontext, LAYOUT_LISTITEMHEADERICONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_header_scorer, LAYOUT_LISTITEMHEADERSCORER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_info_message, LAYOUT_LISTITEMINFOMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_labeled_value, LAYOUT_LISTITEMLABELEDVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_league_stat_player, LAYOUT_LISTITEMLEAGUESTATPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_live_featured_news, LAYOUT_LISTITEMLIVEFEATUREDNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_live_featured_video, LAYOUT_LISTITEMLIVEFEATUREDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_live_filters, LAYOUT_LISTITEMLIVEFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_live_match_odd, LAYOUT_LISTITEMLIVEMATCHODD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_live_section_header, LAYOUT_LISTITEMLIVESECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_extra_player, LAYOUT_LISTITEMMATCHDETAILSEXTRAPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_funfact, LAYOUT_LISTITEMMATCHDETAILSFUNFACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_h2h_winstats, LAYOUT_LISTITEMMATCHDETAILSH2HWINSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_matchevent_away, LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTAWAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_matchevent_home, LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_matchinfo, LAYOUT_LISTITEMMATCHDETAILSMATCHINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_oddscomparator_item, LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_oddscomparator_oddvalue, LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORODDVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_postfact, LAYOUT_LISTITEMMATCHDETAILSPOSTFACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_probabilities, LAYOUT_LISTITEMMATCHDETAILSPROBABILITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_probability, LAYOUT_LISTITEMMATCHDETAILSPROBABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_top_player, LAYOUT_LISTITEMMATCHDETAILSTOPPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_details_winprobabilities, LAYOUT_LISTITEMMATCHDETAILSWINPROBABILITIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_extra_topplayerstat, LAYOUT_LISTITEMMATCHEXTRATOPPLAYERSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_mvp, LAYOUT_LISTITEMMATCHMVP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_mvp_stat, LAYOUT_LISTITEMMATCHMVPSTAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_player_picked_item, LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKEDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_player_picker_item, LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_playerinfo, LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_player_stats_standings, LAYOUT_LISTITEMMATCHPLAYERSTATSSTANDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_team_stats_top_player, LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_team_stats_top_players, LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_match_video, LAYOUT_LISTITEMMATCHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_topstats, LAYOUT_LISTITEMMATCHDAYEXTRATOPSTATS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_transfers, LAYOUT_LISTITEMMATCHDAYEXTRATRANSFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_video, LAYOUT_LISTITEMMATCHDAYEXTRAVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_videos, LAYOUT_LISTITEMMATCHDAYEXTRAVIDEOS);
    // listitem_news_big gets a single entry here although two folder variants exist, because both
    // variants share the one R.layout id. InnerLayoutIdLookup maps both of their tags to that same
    // id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_news_big, LAYOUT_LISTITEMNEWSBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_news_video, LAYOUT_LISTITEMNEWSVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_player_info, LAYOUT_LISTITEMPLAYERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_player_transfer, LAYOUT_LISTITEMPLAYERTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_player_value_chart, LAYOUT_LISTITEMPLAYERVALUECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_recycler_horizontal_text, LAYOUT_LISTITEMRECYCLERHORIZONTALTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_scorer, LAYOUT_LISTITEMSCORER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_standings, LAYOUT_LISTITEMSTANDINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_featuredvideo, LAYOUT_LISTITEMTEAMFEATUREDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_header, LAYOUT_LISTITEMTEAMHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_info, LAYOUT_LISTITEMTEAMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_lastmatch_form, LAYOUT_LISTITEMTEAMLASTMATCHFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_nearby_standing_team, LAYOUT_LISTITEMTEAMNEARBYSTANDINGTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_position_chart, LAYOUT_LISTITEMTEAMPOSITIONCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_position_chart2, LAYOUT_LISTITEMTEAMPOSITIONCHART2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_top_player, LAYOUT_LISTITEMTEAMTOPPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_trophy, LAYOUT_LISTITEMTEAMTROPHY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_team_venue, LAYOUT_LISTITEMTEAMVENUE);
    // Single entry for listitem_video_featured, for the same reason as listitem_news_big: both
    // folder variants share one resource id and differ only in their tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_video_featured, LAYOUT_LISTITEMVIDEOFEATURED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_video_inline, LAYOUT_LISTITEMVIDEOINLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.listitem_webview_embed, LAYOUT_LISTITEMWEBVIEWEMBED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.match_standings_points_row, LAYOUT_MATCHSTANDINGSPOINTSROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.standings_form_row_view, LAYOUT_STANDINGSFORMROWVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.standings_legend_item, LAYOUT_STANDINGSLEGENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.standings_row_view, LAYOUT_STANDINGSROWVIEW);
    // Last of the 73 entries. A layout without an entry here is unknown to getDataBinder, which
    // then returns null before ever reading the view's tag, even if a matching switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.evdavia.calciolibrary.R.layout.webtv_row_item, LAYOUT_WEBTVROWITEM);
  }

  /**
   * Builds the binding object for one inflated root view. The R.layout id becomes an internal
   * number through INTERNAL_LAYOUT_ID_LOOKUP; an unknown id gives 0 and the method returns null
   * without touching the view. For a known id, the view's tag must be non-null and must equal an
   * expected string in the chosen case. Example: R.layout.listitem_scorer gives 54, then (54 - 1)
   * / 50 = 1, so internalGetViewDataBinding1 runs; tag "layout/listitem_scorer_0" yields a new
   * ListitemScorerBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // 0 is SparseIntArray's answer for an absent key, and every real internal number starts at 1,
    // so this test separates known from unknown layouts. Unknown layouts skip the tag read
    // entirely and fall through to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 73, so a view from a
      // layout outside this table is never required to carry a tag here.
      final Object tag = view.getTag();
      // A null tag is rejected here, before any switch case runs, with a plain RuntimeException.
      // The IllegalArgumentException thrown inside the inner methods covers only non-null tags
      // that match no expected string.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50 per internal method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked values: 1 gives 0 / 50 = 0; 50 gives 49 / 50 = 0; 51 gives 50 / 50 = 1; 73 gives 72
      // / 50 = 1. With numbers 1 to 73 only indexes 0 and 1 can arise, so only those two cases
      // exist. Any other index would leave the switch and reach the final return null.
      switch(methodIndex) {
        case 0: {
          // Passes the internal number, not the R.layout id, because the inner switches are keyed
          // on the LAYOUT_ constants. The already-read tag is passed along, so getTag is called
          // only once per lookup.
          return internalGetViewDataBinding0(mComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          // Numbers 51 to 73 land here. The inner method's result, a binding or null, is returned
          // unchanged.
          return internalGetViewDataBinding1(mComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only when the layout id is unknown or the method index is outside 0 and 1. Results
    // of the inner methods are returned directly above and never arrive here.
    return null;
  }

  /**
   * Overload for a layout inflated as several root views. A null or empty array returns null
   * before any lookup. For a known layout, the first view's tag must be non-null, otherwise the
   * same RuntimeException as the single-view form is thrown. Apart from that exception, every path
   * returns null: no binding is constructed from an array of views here, and elements after the
   * first are never read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked first so that reading views[0] below cannot throw NullPointerException on a null
    // array or ArrayIndexOutOfBoundsException on an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only element 0 is inspected; its tag is checked for null but not compared with any
      // expected string.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, whether the layout is known or not.
    return null;
  }

  /**
   * Handles internal numbers 1 to 50. Each case compares the tag with equals, with the string
   * literal on the left, so a tag that is not a String simply fails the comparison. A match
   * constructs the binding class from the given component and view; a mismatch throws
   * IllegalArgumentException naming the layout and the received tag. A number outside 1..50
   * matches no case and returns null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent mComponent,
      View view, int internalId, Object tag) {
    // The case labels are the compile-time LAYOUT_ constants, so renumbering a constant moves its
    // label with it. Only the choice of method has to stay consistent with (n - 1) / 50.
    switch(internalId) {
      case  LAYOUT_COMPETITIONRICHHEADER: {
        // Tag strings must match exactly, including the folder prefix and the suffix. The same
        // strings are keys in InnerLayoutIdLookup, so a tag changed in one place and not the other
        // makes getLayoutId and getDataBinder disagree about that layout.
        if ("layout/competition_rich_header_0".equals(tag)) {
          return new CompetitionRichHeaderBindingImpl(mComponent, view);
        }
        // Thrown for any non-null tag other than the expected string, for example a view inflated
        // from another layout but looked up under this layout id. The received tag is concatenated
        // into the message through its toString.
        throw new IllegalArgumentException("The tag for competition_rich_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACTION: {
        if ("layout/listitem_action_0".equals(tag)) {
          // The DataBindingComponent given to getDataBinder is forwarded unchanged to every
          // constructor; this mapper never inspects it.
          return new ListitemActionBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_action is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMACTIONBUTTON: {
        if ("layout/listitem_action_button_0".equals(tag)) {
          return new ListitemActionButtonBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_action_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCARDBINDABLELINEARLAYOUT: {
        if ("layout/listitem_card_bindable_linearlayout_0".equals(tag)) {
          return new ListitemCardBindableLinearlayoutBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_card_bindable_linearlayout is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERS: {
        if ("layout/listitem_competition_latest_transfers_0".equals(tag)) {
          return new ListitemCompetitionLatestTransfersBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_competition_latest_transfers is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOMPETITIONLATESTTRANSFERSBUTTON: {
        if ("layout/listitem_competition_latest_transfers_button_0".equals(tag)) {
          return new ListitemCompetitionLatestTransfersButtonBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_competition_latest_transfers_button is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMCOMPETITIONTRANSFER: {
        if ("layout/listitem_competition_transfer_0".equals(tag)) {
          return new ListitemCompetitionTransferBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_competition_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDISMISSABLEMESSAGE: {
        if ("layout/listitem_dismissable_message_0".equals(tag)) {
          return new ListitemDismissableMessageBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_dismissable_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGAMEUSERBADGE: {
        if ("layout/listitem_gameuser_badge_0".equals(tag)) {
          return new ListitemGameuserBadgeBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_gameuser_badge is invalid. Received: " + tag);
      }
      // Three header layouts (competition, icontext, scorer) each have their own number, tag and
      // binding class. None falls back to another when its tag does not match; the mismatch
      // throws.
      case  LAYOUT_LISTITEMHEADERCOMPETITION: {
        if ("layout/listitem_header_competition_0".equals(tag)) {
          return new ListitemHeaderCompetitionBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_header_competition is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADERICONTEXT: {
        if ("layout/listitem_header_icontext_0".equals(tag)) {
          return new ListitemHeaderIcontextBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_header_icontext is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMHEADERSCORER: {
        if ("layout/listitem_header_scorer_0".equals(tag)) {
          return new ListitemHeaderScorerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_header_scorer is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMINFOMESSAGE: {
        if ("layout/listitem_info_message_0".equals(tag)) {
          return new ListitemInfoMessageBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_info_message is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLABELEDVALUE: {
        if ("layout/listitem_labeled_value_0".equals(tag)) {
          return new ListitemLabeledValueBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_labeled_value is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLEAGUESTATPLAYER: {
        if ("layout/listitem_league_stat_player_0".equals(tag)) {
          return new ListitemLeagueStatPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_league_stat_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVEFEATUREDNEWS: {
        if ("layout/listitem_live_featured_news_0".equals(tag)) {
          return new ListitemLiveFeaturedNewsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_live_featured_news is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVEFEATUREDVIDEO: {
        if ("layout/listitem_live_featured_video_0".equals(tag)) {
          return new ListitemLiveFeaturedVideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_live_featured_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVEFILTERS: {
        if ("layout/listitem_live_filters_0".equals(tag)) {
          return new ListitemLiveFiltersBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_live_filters is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVEMATCHODD: {
        if ("layout/listitem_live_match_odd_0".equals(tag)) {
          return new ListitemLiveMatchOddBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_live_match_odd is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMLIVESECTIONHEADER: {
        if ("layout/listitem_live_section_header_0".equals(tag)) {
          return new ListitemLiveSectionHeaderBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_live_section_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSEXTRAPLAYER: {
        if ("layout/listitem_match_details_extra_player_0".equals(tag)) {
          return new ListitemMatchDetailsExtraPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_extra_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSFUNFACT: {
        if ("layout/listitem_match_details_funfact_0".equals(tag)) {
          return new ListitemMatchDetailsFunfactBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_funfact is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSH2HWINSTATS: {
        if ("layout/listitem_match_details_h2h_winstats_0".equals(tag)) {
          return new ListitemMatchDetailsH2hWinstatsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_h2h_winstats is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTAWAY: {
        if ("layout/listitem_match_details_matchevent_away_0".equals(tag)) {
          return new ListitemMatchDetailsMatcheventAwayBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_matchevent_away is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSMATCHEVENTHOME: {
        if ("layout/listitem_match_details_matchevent_home_0".equals(tag)) {
          return new ListitemMatchDetailsMatcheventHomeBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_matchevent_home is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSMATCHINFO: {
        if ("layout/listitem_match_details_matchinfo_0".equals(tag)) {
          return new ListitemMatchDetailsMatchinfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_matchinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORITEM: {
        if ("layout/listitem_match_details_oddscomparator_item_0".equals(tag)) {
          return new ListitemMatchDetailsOddscomparatorItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_oddscomparator_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSODDSCOMPARATORODDVALUE: {
        if ("layout/listitem_match_details_oddscomparator_oddvalue_0".equals(tag)) {
          return new ListitemMatchDetailsOddscomparatorOddvalueBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_oddscomparator_oddvalue is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSPOSTFACT: {
        if ("layout/listitem_match_details_postfact_0".equals(tag)) {
          return new ListitemMatchDetailsPostfactBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_postfact is invalid. Received: " + tag);
      }
      // probabilities (30) and probability (31) differ only by their plural ending. They are
      // separate resources with separate tags and classes, and each tag is accepted only under its
      // own layout id.
      case  LAYOUT_LISTITEMMATCHDETAILSPROBABILITIES: {
        if ("layout/listitem_match_details_probabilities_0".equals(tag)) {
          return new ListitemMatchDetailsProbabilitiesBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_probabilities is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSPROBABILITY: {
        if ("layout/listitem_match_details_probability_0".equals(tag)) {
          return new ListitemMatchDetailsProbabilityBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_probability is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSTOPPLAYER: {
        if ("layout/listitem_match_details_top_player_0".equals(tag)) {
          return new ListitemMatchDetailsTopPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_top_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDETAILSWINPROBABILITIES: {
        if ("layout/listitem_match_details_winprobabilities_0".equals(tag)) {
          return new ListitemMatchDetailsWinprobabilitiesBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_details_winprobabilities is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHEXTRATOPPLAYERSTAT: {
        if ("layout/listitem_match_extra_topplayerstat_0".equals(tag)) {
          return new ListitemMatchExtraTopplayerstatBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_extra_topplayerstat is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHMVP: {
        if ("layout/listitem_match_mvp_0".equals(tag)) {
          return new ListitemMatchMvpBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_mvp is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHMVPSTAT: {
        if ("layout/listitem_match_mvp_stat_0".equals(tag)) {
          return new ListitemMatchMvpStatBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_mvp_stat is invalid. Received: " + tag);
      }
      // picked_item (37) and picker_item (38) differ by one letter in the name. Each case accepts
      // only its own exact tag, so a view from one layout passed with the other's id throws rather
      // than binding the wrong class.
      case  LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKEDITEM: {
        if ("layout/listitem_match_player_stat_player_picked_item_0".equals(tag)) {
          return new ListitemMatchPlayerStatPlayerPickedItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_player_stat_player_picked_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERPICKERITEM: {
        if ("layout/listitem_match_player_stat_player_picker_item_0".equals(tag)) {
          return new ListitemMatchPlayerStatPlayerPickerItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_player_stat_player_picker_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHPLAYERSTATPLAYERINFO: {
        if ("layout/listitem_match_player_stat_playerinfo_0".equals(tag)) {
          return new ListitemMatchPlayerStatPlayerinfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_player_stat_playerinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHPLAYERSTATSSTANDINGS: {
        if ("layout/listitem_match_player_stats_standings_0".equals(tag)) {
          return new ListitemMatchPlayerStatsStandingsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_player_stats_standings is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYER: {
        if ("layout/listitem_match_team_stats_top_player_0".equals(tag)) {
          return new ListitemMatchTeamStatsTopPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_team_stats_top_player is invalid. Received: " + tag);
      }
      // top_player (41) and top_players (42) are separate layouts. The plural form's tag does not
      // start with the singular form's full tag, and equals needs an exact match, so the two can
      // never be confused here.
      case  LAYOUT_LISTITEMMATCHTEAMSTATSTOPPLAYERS: {
        if ("layout/listitem_match_team_stats_top_players_0".equals(tag)) {
          return new ListitemMatchTeamStatsTopPlayersBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_team_stats_top_players is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHVIDEO: {
        if ("layout/listitem_match_video_0".equals(tag)) {
          return new ListitemMatchVideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_match_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDAYEXTRATOPSTATS: {
        if ("layout/listitem_matchday_extra_topstats_0".equals(tag)) {
          return new ListitemMatchdayExtraTopstatsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_matchday_extra_topstats is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDAYEXTRATRANSFERS: {
        if ("layout/listitem_matchday_extra_transfers_0".equals(tag)) {
          return new ListitemMatchdayExtraTransfersBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_matchday_extra_transfers is invalid. Received: " + tag);
      }
      // matchday_extra_video (46) and matchday_extra_videos (47) are distinct layouts, like the
      // other video rows (match_video, news_video, team_featuredvideo, video_inline). Each is
      // matched only by its own tag string.
      case  LAYOUT_LISTITEMMATCHDAYEXTRAVIDEO: {
        if ("layout/listitem_matchday_extra_video_0".equals(tag)) {
          return new ListitemMatchdayExtraVideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_matchday_extra_video is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATCHDAYEXTRAVIDEOS: {
        if ("layout/listitem_matchday_extra_videos_0".equals(tag)) {
          return new ListitemMatchdayExtraVideosBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_matchday_extra_videos is invalid. Received: " + tag);
      }
      // This layout has two variants and two binding classes. The sw600dp tag is tested first,
      // then the large tag, and only these two tags are accepted. Example: a root view tagged
      // "layout-large/listitem_news_big_0" fails the first equals, passes the second and yields
      // ListitemNewsBigBindingLargeImpl.
      case  LAYOUT_LISTITEMNEWSBIG: {
        if ("layout-sw600dp/listitem_news_big_0".equals(tag)) {
          return new ListitemNewsBigBindingSw600dpImpl(mComponent, view);
        }
        // The order of the two checks does not change the result, since a tag can equal only one
        // of the two strings.
        if ("layout-large/listitem_news_big_0".equals(tag)) {
          return new ListitemNewsBigBindingLargeImpl(mComponent, view);
        }
        // Reached when the tag matches neither variant string, for instance a tag from any other
        // folder.
        throw new IllegalArgumentException("The tag for listitem_news_big is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMNEWSVIDEO: {
        if ("layout/listitem_news_video_0".equals(tag)) {
          return new ListitemNewsVideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_news_video is invalid. Received: " + tag);
      }
      // Last case of this method, internal number 50, the top of the first block.
      case  LAYOUT_LISTITEMPLAYERINFO: {
        if ("layout/listitem_player_info_0".equals(tag)) {
          return new ListitemPlayerInfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_player_info is invalid. Received: " + tag);
      }
    }
    // Reached only for numbers outside 1..50. getDataBinder does not send such numbers here,
    // because its (n - 1) / 50 split routes 51 and above to internalGetViewDataBinding1.
    return null;
  }

  /**
   * Handles internal numbers 51 to 73 with the same pattern: compare the tag, then construct the
   * binding or throw. getDataBinder routes here when (n - 1) / 50 equals 1; for example
   * LAYOUT_STANDINGSROWVIEW = 72 gives 71 / 50 = 1.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent mComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // First case of this block, internal number 51. Its tag string is also the first key that
      // InnerLayoutIdLookup lists after the first block's layouts.
      case  LAYOUT_LISTITEMPLAYERTRANSFER: {
        if ("layout/listitem_player_transfer_0".equals(tag)) {
          return new ListitemPlayerTransferBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_player_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPLAYERVALUECHART: {
        if ("layout/listitem_player_value_chart_0".equals(tag)) {
          return new ListitemPlayerValueChartBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_player_value_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMRECYCLERHORIZONTALTEXT: {
        if ("layout/listitem_recycler_horizontal_text_0".equals(tag)) {
          return new ListitemRecyclerHorizontalTextBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_recycler_horizontal_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSCORER: {
        if ("layout/listitem_scorer_0".equals(tag)) {
          return new ListitemScorerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_scorer is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSTANDINGS: {
        if ("layout/listitem_standings_0".equals(tag)) {
          return new ListitemStandingsBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_standings is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMFEATUREDVIDEO: {
        if ("layout/listitem_team_featuredvideo_0".equals(tag)) {
          return new ListitemTeamFeaturedvideoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_featuredvideo is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMHEADER: {
        if ("layout/listitem_team_header_0".equals(tag)) {
          return new ListitemTeamHeaderBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMINFO: {
        if ("layout/listitem_team_info_0".equals(tag)) {
          return new ListitemTeamInfoBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMLASTMATCHFORM: {
        if ("layout/listitem_team_lastmatch_form_0".equals(tag)) {
          return new ListitemTeamLastmatchFormBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_lastmatch_form is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMNEARBYSTANDINGTEAM: {
        if ("layout/listitem_team_nearby_standing_team_0".equals(tag)) {
          return new ListitemTeamNearbyStandingTeamBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_nearby_standing_team is invalid. Received: " + tag);
      }
      // chart (61) and chart2 (62) are matched by different exact tags and construct different
      // classes, ListitemTeamPositionChartBindingImpl and ListitemTeamPositionChart2BindingImpl.
      case  LAYOUT_LISTITEMTEAMPOSITIONCHART: {
        if ("layout/listitem_team_position_chart_0".equals(tag)) {
          return new ListitemTeamPositionChartBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_position_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMPOSITIONCHART2: {
        if ("layout/listitem_team_position_chart2_0".equals(tag)) {
          return new ListitemTeamPositionChart2BindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_position_chart2 is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMTOPPLAYER: {
        if ("layout/listitem_team_top_player_0".equals(tag)) {
          return new ListitemTeamTopPlayerBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_top_player is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMTROPHY: {
        if ("layout/listitem_team_trophy_0".equals(tag)) {
          return new ListitemTeamTrophyBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_trophy is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTEAMVENUE: {
        if ("layout/listitem_team_venue_0".equals(tag)) {
          return new ListitemTeamVenueBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_team_venue is invalid. Received: " + tag);
      }
      // Two variants share internal number 66. The sw600dp tag is tested before the default-folder
      // tag, and each returns its own binding class. A tag from any other folder throws. Example:
      // "layout/listitem_video_featured_0" fails the first equals and yields
      // ListitemVideoFeaturedBindingImpl.
      case  LAYOUT_LISTITEMVIDEOFEATURED: {
        if ("layout-sw600dp/listitem_video_featured_0".equals(tag)) {
          return new ListitemVideoFeaturedBindingSw600dpImpl(mComponent, view);
        }
        if ("layout/listitem_video_featured_0".equals(tag)) {
          return new ListitemVideoFeaturedBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_video_featured is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMVIDEOINLINE: {
        if ("layout/listitem_video_inline_0".equals(tag)) {
          return new ListitemVideoInlineBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_video_inline is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMWEBVIEWEMBED: {
        if ("layout/listitem_webview_embed_0".equals(tag)) {
          return new ListitemWebviewEmbedBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for listitem_webview_embed is invalid. Received: " + tag);
      }
      // match_standings_points_row, number 69, is the first layout in this block whose name does
      // not start with listitem_. Its tag follows the same "layout/<name>_0" pattern.
      case  LAYOUT_MATCHSTANDINGSPOINTSROW: {
        if ("layout/match_standings_points_row_0".equals(tag)) {
          return new MatchStandingsPointsRowBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for match_standings_points_row is invalid. Received: " + tag);
      }
      case  LAYOUT_STANDINGSFORMROWVIEW: {
        if ("layout/standings_form_row_view_0".equals(tag)) {
          return new StandingsFormRowViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for standings_form_row_view is invalid. Received: " + tag);
      }
      case  LAYOUT_STANDINGSLEGENDITEM: {
        if ("layout/standings_legend_item_0".equals(tag)) {
          return new StandingsLegendItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for standings_legend_item is invalid. Received: " + tag);
      }
      // standings_row_view (72) and standings_form_row_view (70) are separate layouts. Each tag is
      // accepted only under its own layout id.
      case  LAYOUT_STANDINGSROWVIEW: {
        if ("layout/standings_row_view_0".equals(tag)) {
          return new StandingsRowViewBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for standings_row_view is invalid. Received: " + tag);
      }
      // Last case, internal number 73. No case exists beyond it, so any higher number would return
      // null.
      case  LAYOUT_WEBTVROWITEM: {
        if ("layout/webtv_row_item_0".equals(tag)) {
          return new WebtvRowItemBindingImpl(mComponent, view);
        }
        throw new IllegalArgumentException("The tag for webtv_row_item is invalid. Received: " + tag);
      }
    }
    // Reached for numbers 1..50 or any number that is not one of the LAYOUT_ constants.
    return null;
  }

  /**
   * Reverse lookup, from a root-view tag string to its R.layout id. A null tag returns 0 before
   * the map is touched, and a string that is not a key also returns 0, so 0 stands for a tag this
   * mapper does not know. Both folder variants of listitem_news_big, and both of
   * listitem_video_featured, return the same id. Example: "layout-sw600dp/listitem_news_big_0"
   * gives R.layout.listitem_news_big.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The missing-key null is turned into 0 before returning, because auto-unboxing a null Integer
    // to int would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name through InnerBrLookup. SparseArray.get returns null
   * for an absent key, so any id outside 0..8 gives null. Example: 2 gives "item", 7 gives
   * "teamInfo".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding a single new mapper from the androidx data-binding
   * base-adapters package. Its capacity of 1 matches that one element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables: nine entries with consecutive ids from 0 to
   * 8.
   */
  public static class InnerBrLookup {
    /**
     * Package-private and read by convertBrIdToString in the enclosing class. The initial capacity
     * of 9 matches the nine put calls.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Id 0 carries the name "_all". Ids 1 to 8 follow the alphabetical order of the remaining
      // variable names, from compactStyle to video.
      sKeys.put(0, "_all");
      sKeys.put(1, "compactStyle");
      sKeys.put(2, "item");
      sKeys.put(3, "showAllMatches");
      sKeys.put(4, "showEndedMatches");
      sKeys.put(5, "showPendingMatches");
      sKeys.put(6, "showRunningMatches");
      sKeys.put(7, "teamInfo");
      sKeys.put(8, "video");
    }

    /**
     * The private constructor keeps code outside this file from creating instances; the class
     * exists only to carry its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag-string-to-layout-id table used by getLayoutId. It has 75 entries for 73 layouts, because
   * listitem_news_big and listitem_video_featured each have two tags, one per resource folder,
   * that map to the same R.layout id.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Its initial capacity of 75 equals the entry count. Keys are matched by String hashCode and
     * equals, so a lookup needs the exact tag text.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(75);

    static {
      // Each key here must be the same string that the matching case in
      // internalGetViewDataBinding0 or internalGetViewDataBinding1 compares against. A key edited
      // on only one side makes getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/competition_rich_header_0", com.evdavia.calciolibrary.R.layout.competition_rich_header);
      sKeys.put("layout/listitem_action_0", com.evdavia.calciolibrary.R.layout.listitem_action);
      sKeys.put("layout/listitem_action_button_0", com.evdavia.calciolibrary.R.layout.listitem_action_button);
      sKeys.put("layout/listitem_card_bindable_linearlayout_0", com.evdavia.calciolibrary.R.layout.listitem_card_bindable_linearlayout);
      sKeys.put("layout/listitem_competition_latest_transfers_0", com.evdavia.calciolibrary.R.layout.listitem_competition_latest_transfers);
      sKeys.put("layout/listitem_competition_latest_transfers_button_0", com.evdavia.calciolibrary.R.layout.listitem_competition_latest_transfers_button);
      sKeys.put("layout/listitem_competition_transfer_0", com.evdavia.calciolibrary.R.layout.listitem_competition_transfer);
      sKeys.put("layout/listitem_dismissable_message_0", com.evdavia.calciolibrary.R.layout.listitem_dismissable_message);
      sKeys.put("layout/listitem_gameuser_badge_0", com.evdavia.calciolibrary.R.layout.listitem_gameuser_badge);
      sKeys.put("layout/listitem_header_competition_0", com.evdavia.calciolibrary.R.layout.listitem_header_competition);
      sKeys.put("layout/listitem_header_icontext_0", com.evdavia.calciolibrary.R.layout.listitem_header_icontext);
      sKeys.put("layout/listitem_header_scorer_0", com.evdavia.calciolibrary.R.layout.listitem_header_scorer);
      sKeys.put("layout/listitem_info_message_0", com.evdavia.calciolibrary.R.layout.listitem_info_message);
      sKeys.put("layout/listitem_labeled_value_0", com.evdavia.calciolibrary.R.layout.listitem_labeled_value);
      sKeys.put("layout/listitem_league_stat_player_0", com.evdavia.calciolibrary.R.layout.listitem_league_stat_player);
      sKeys.put("layout/listitem_live_featured_news_0", com.evdavia.calciolibrary.R.layout.listitem_live_featured_news);
      sKeys.put("layout/listitem_live_featured_video_0", com.evdavia.calciolibrary.R.layout.listitem_live_featured_video);
      sKeys.put("layout/listitem_live_filters_0", com.evdavia.calciolibrary.R.layout.listitem_live_filters);
      sKeys.put("layout/listitem_live_match_odd_0", com.evdavia.calciolibrary.R.layout.listitem_live_match_odd);
      sKeys.put("layout/listitem_live_section_header_0", com.evdavia.calciolibrary.R.layout.listitem_live_section_header);
      sKeys.put("layout/listitem_match_details_extra_player_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_extra_player);
      sKeys.put("layout/listitem_match_details_funfact_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_funfact);
      sKeys.put("layout/listitem_match_details_h2h_winstats_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_h2h_winstats);
      sKeys.put("layout/listitem_match_details_matchevent_away_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_matchevent_away);
      sKeys.put("layout/listitem_match_details_matchevent_home_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_matchevent_home);
      sKeys.put("layout/listitem_match_details_matchinfo_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_matchinfo);
      sKeys.put("layout/listitem_match_details_oddscomparator_item_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_oddscomparator_item);
      sKeys.put("layout/listitem_match_details_oddscomparator_oddvalue_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_oddscomparator_oddvalue);
      sKeys.put("layout/listitem_match_details_postfact_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_postfact);
      sKeys.put("layout/listitem_match_details_probabilities_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_probabilities);
      sKeys.put("layout/listitem_match_details_probability_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_probability);
      sKeys.put("layout/listitem_match_details_top_player_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_top_player);
      sKeys.put("layout/listitem_match_details_winprobabilities_0", com.evdavia.calciolibrary.R.layout.listitem_match_details_winprobabilities);
      sKeys.put("layout/listitem_match_extra_topplayerstat_0", com.evdavia.calciolibrary.R.layout.listitem_match_extra_topplayerstat);
      sKeys.put("layout/listitem_match_mvp_0", com.evdavia.calciolibrary.R.layout.listitem_match_mvp);
      sKeys.put("layout/listitem_match_mvp_stat_0", com.evdavia.calciolibrary.R.layout.listitem_match_mvp_stat);
      sKeys.put("layout/listitem_match_player_stat_player_picked_item_0", com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_player_picked_item);
      sKeys.put("layout/listitem_match_player_stat_player_picker_item_0", com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_player_picker_item);
      sKeys.put("layout/listitem_match_player_stat_playerinfo_0", com.evdavia.calciolibrary.R.layout.listitem_match_player_stat_playerinfo);
      sKeys.put("layout/listitem_match_player_stats_standings_0", com.evdavia.calciolibrary.R.layout.listitem_match_player_stats_standings);
      sKeys.put("layout/listitem_match_team_stats_top_player_0", com.evdavia.calciolibrary.R.layout.listitem_match_team_stats_top_player);
      sKeys.put("layout/listitem_match_team_stats_top_players_0", com.evdavia.calciolibrary.R.layout.listitem_match_team_stats_top_players);
      sKeys.put("layout/listitem_match_video_0", com.evdavia.calciolibrary.R.layout.listitem_match_video);
      sKeys.put("layout/listitem_matchday_extra_topstats_0", com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_topstats);
      sKeys.put("layout/listitem_matchday_extra_transfers_0", com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_transfers);
      sKeys.put("layout/listitem_matchday_extra_video_0", com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_video);
      sKeys.put("layout/listitem_matchday_extra_videos_0", com.evdavia.calciolibrary.R.layout.listitem_matchday_extra_videos);
      // Two keys, one value: both variants resolve to R.layout.listitem_news_big. getDataBinder
      // later uses the same tag strings to choose ListitemNewsBigBindingSw600dpImpl or
      // ListitemNewsBigBindingLargeImpl.
      sKeys.put("layout-sw600dp/listitem_news_big_0", com.evdavia.calciolibrary.R.layout.listitem_news_big);
      sKeys.put("layout-large/listitem_news_big_0", com.evdavia.calciolibrary.R.layout.listitem_news_big);
      sKeys.put("layout/listitem_news_video_0", com.evdavia.calciolibrary.R.layout.listitem_news_video);
      sKeys.put("layout/listitem_player_info_0", com.evdavia.calciolibrary.R.layout.listitem_player_info);
      sKeys.put("layout/listitem_player_transfer_0", com.evdavia.calciolibrary.R.layout.listitem_player_transfer);
      sKeys.put("layout/listitem_player_value_chart_0", com.evdavia.calciolibrary.R.layout.listitem_player_value_chart);
      sKeys.put("layout/listitem_recycler_horizontal_text_0", com.evdavia.calciolibrary.R.layout.listitem_recycler_horizontal_text);
      sKeys.put("layout/listitem_scorer_0", com.evdavia.calciolibrary.R.layout.listitem_scorer);
      sKeys.put("layout/listitem_standings_0", com.evdavia.calciolibrary.R.layout.listitem_standings);
      sKeys.put("layout/listitem_team_featuredvideo_0", com.evdavia.calciolibrary.R.layout.listitem_team_featuredvideo);
      sKeys.put("layout/listitem_team_header_0", com.evdavia.calciolibrary.R.layout.listitem_team_header);
      sKeys.put("layout/listitem_team_info_0", com.evdavia.calciolibrary.R.layout.listitem_team_info);
      sKeys.put("layout/listitem_team_lastmatch_form_0", com.evdavia.calciolibrary.R.layout.listitem_team_lastmatch_form);
      sKeys.put("layout/listitem_team_nearby_standing_team_0", com.evdavia.calciolibrary.R.layout.listitem_team_nearby_standing_team);
      sKeys.put("layout/listitem_team_position_chart_0", com.evdavia.calciolibrary.R.layout.listitem_team_position_chart);
      sKeys.put("layout/listitem_team_position_chart2_0", com.evdavia.calciolibrary.R.layout.listitem_team_position_chart2);
      sKeys.put("layout/listitem_team_top_player_0", com.evdavia.calciolibrary.R.layout.listitem_team_top_player);
      sKeys.put("layout/listitem_team_trophy_0", com.evdavia.calciolibrary.R.layout.listitem_team_trophy);
      sKeys.put("layout/listitem_team_venue_0", com.evdavia.calciolibrary.R.layout.listitem_team_venue);
      // Two keys with one value again. The sw600dp and default-folder tags both give
      // R.layout.listitem_video_featured, and getDataBinder tells them apart when it picks the
      // binding class.
      sKeys.put("layout-sw600dp/listitem_video_featured_0", com.evdavia.calciolibrary.R.layout.listitem_video_featured);
      sKeys.put("layout/listitem_video_featured_0", com.evdavia.calciolibrary.R.layout.listitem_video_featured);
      sKeys.put("layout/listitem_video_inline_0", com.evdavia.calciolibrary.R.layout.listitem_video_inline);
      sKeys.put("layout/listitem_webview_embed_0", com.evdavia.calciolibrary.R.layout.listitem_webview_embed);
      sKeys.put("layout/match_standings_points_row_0", com.evdavia.calciolibrary.R.layout.match_standings_points_row);
      sKeys.put("layout/standings_form_row_view_0", com.evdavia.calciolibrary.R.layout.standings_form_row_view);
      sKeys.put("layout/standings_legend_item_0", com.evdavia.calciolibrary.R.layout.standings_legend_item);
      sKeys.put("layout/standings_row_view_0", com.evdavia.calciolibrary.R.layout.standings_row_view);
      // Last key. A tag missing from this table makes getLayoutId return 0, even if getDataBinder
      // would accept that tag.
      sKeys.put("layout/webtv_row_item_0", com.evdavia.calciolibrary.R.layout.webtv_row_item);
    }

    /**
     * The private constructor matches InnerBrLookup's: the class only holds the static tag table
     * and cannot be instantiated from outside this file.
     */
    private InnerLayoutIdLookup() {}
  }
}
