/*
 * Shows a team's squad as one list that mixes role header rows with player rows. loadData reuses
 * players that were already parsed unless a reload is forced. Otherwise it stops any running
 * loader and starts a JSONLoader, whose handler parses the response into players and then calls
 * showSquad. showSquad binds a SquadAdapter over the shared players array. When the app reports
 * that players have details, it also attaches a click handler that opens the player screen.
 * Malformed data, a missing resource and an empty squad all show the empty-squad message in place
 * of the list.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.data.JSONLoaderNotFoundException;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamSquadTabView extends BaseLoadingTeamView {
    
    /**
     * The request in flight, if any; it is kept so that the next load can stop it before starting
     * another.
     */
    JSONLoader currentLoader = null;
    JSONHandler dataHandler = null;
    /**
     * A flat array of header entries (non-null role) and player entries; it stays null until the
     * first parse runs.
     */
    CalcioPlayer[] players = null;
    /**
     * Feature names read from an object response and passed on to the player screen; they stay
     * null when the response is a bare array.
     */
    ArrayList<String> playerFeatures;

    public TeamSquadTabView(Context context) {
        super(context);
        setTag("TeamSquadTabView");
        dataHandler = new SquadJSONHandler();        
    }
    
    @Override
    public void loadData(boolean forceReload) {
        
        // Cached players are shown without a new request unless the caller forces a reload.
        if ( players!=null && (!forceReload) ) {
            showSquad();
            return;
        }
        
        showLoader();

        if ( currentLoader!=null )
            currentLoader.stop();

        showLoader();
        // A team with an id is requested in object mode, where the response carries player
        // features and the squad; a team without an id gets the bare squad array.
        currentLoader = new JSONLoader(
            URLFactory.getTeamSquadURL(currentTeam),
            dataHandler,
            currentTeam.id!=null ? JSONLoader.MODE_OBJECT : JSONLoader.MODE_ARRAY
        );
        currentLoader.start();
        
    }
    
    public void showSquad() {
        hideLoader();

        ListView list = getListView();
        
        if ( AppUtils.getInstance().playersHaveDetails() ) {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only players with complete info open the detail screen; header rows never
                    // get here because the adapter disables them.
                    if (players[i].completeInfo) {
                        ArrayList<CalcioPlayer> playerArrayList = new ArrayList<>();

                        // Headers are dropped so the detail screen receives only players, e.g.
                        // [header, A, B, header, C] becomes [A, B, C]; the clicked player's own
                        // index field is passed as the start position, not the list position i.
                        for (int j = 0; j < players.length; j++) {
                            if (players[j].role == null) {
                                playerArrayList.add(players[j]);
                            }
                        }

                        CalcioPlayer[] realPlayers = new CalcioPlayer[playerArrayList.size()];
                        playerArrayList.toArray(realPlayers);
                        NavigationUtils.showPlayers(getContext(), playerFeatures, realPlayers, players[i].index);
                    }
                }
            });
        }
        
        list.setAdapter(new SquadAdapter());
    }
    
    public class SquadJSONHandler extends BaseLoadingView.BaseLoadingHandler {

        public SquadJSONHandler() {
            super();
        }

        @Override
        public void handleError(Exception ex) {
            // A not-found response or malformed JSON is shown as an empty squad rather than as a
            // general error.
            if ( ( ex instanceof JSONLoaderNotFoundException ) || ( ex instanceof JSONException ) )
                showInfo(R.string.team_squad_empty);
            else
                super.handleError(ex);
        }
        
        @Override
        public void handleJSONArray(JSONArray array) throws Exception {
            try {
                players = JsonUtils.parseTeamSquad(getContext(), currentTeam, array, true);                
                // An empty result shows the empty-squad message but leaves players as a
                // zero-length array, so a later non-forced loadData goes straight to showSquad
                // with no rows.
                if ( players.length==0  ) {
                    showInfo(R.string.team_squad_empty);
                    return;
                }                        
                
                showSquad();
            } catch (Exception e) {
                showInfo(R.string.team_squad_empty);
            }
        }

        @Override
        public void handleJSONObject(JSONObject object) throws Exception {

            try {
                // If the feature list is missing or unreadable, the empty message is shown, but
                // parsing still continues with the squad array below.
                playerFeatures = JsonUtils.parseStringArrayList(object.getJSONArray("player_features"));
            } catch (Exception e) {
                showInfo(R.string.team_squad_empty);
            }

            // A missing squad key throws out of this method to the loader, because it is outside
            // the try block above.
            handleJSONArray(object.getJSONArray("squad"));

        }

    }
    
    public class SquadAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return players==null ? 0 : players.length;
        }

        @Override
        public Object getItem(int i) {
            return players[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            // Three view types keep recycled rows on the right layout: 0 for headers, 1 for full
            // player rows and 2 for name-only rows.
            CalcioPlayer player = players[i];
            
            if ( player.role!=null )
                return 0;
            
            if ( player.completeInfo )
                return 1;
                
            return 2;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public boolean isEnabled(int i) {
            CalcioPlayer player = players[i];
            // Header rows cannot be clicked or selected.
            if ( player.role!=null )
                return false;
            
            return true;                
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            CalcioPlayer player = players[position];
            
            // Header rows are inflated fresh every time and never reuse convertView.
            if ( player.role!=null ) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header, null);
                TextView titleView = (TextView) view.findViewById(R.id.listitem_header);
                titleView.setText(player.role);
                
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                return view;
            }
            
            // A recycled view already has the layout for this row, because getItemViewType keeps
            // full rows and name-only rows apart.
            if ( convertView==null ) 
                convertView = LayoutInflater.from(getContext()).inflate( player.completeInfo ? R.layout.listitem_squad : R.layout.listitem_squad_onlyname, null);
            view = convertView;
            
            ((TextView)view.findViewById(R.id.squad_player_name)).setText(player.name);
            
            if ( player.completeInfo ) {
                view.findViewById(R.id.squad_player_twitter).setVisibility(View.GONE);
                
                final TextView numberView = ((TextView)view.findViewById(R.id.squad_player_number));
                numberView.setText(player.number);
    
                // The number badge is hidden when the number is null or empty.
                if ( ( player.number==null ) || ( player.number.length()<=0 ) )
                    numberView.setVisibility(View.GONE);
                else
                    numberView.setVisibility(View.VISIBLE);
    
                // National teams show no country text; club players show their country's name.
                if ( currentTeam.isNational )
                    ((TextView)view.findViewById(R.id.squad_player_country)).setText("");
                else
                    ((TextView)view.findViewById(R.id.squad_player_country)).setText(player.country.name);
    
                String extraInfo = player.birthDate;
                
                // Height and weight are appended only when longer than one character; e.g. birth
                // date B, height "180" and weight "7" give "B - 180cm".
                if ( player.height.length()>1 )
                    extraInfo = extraInfo + " - " + player.height + "cm"; 
                if ( player.weight.length()>1 )
                    extraInfo = extraInfo + " - " + player.weight + "Kg";
                
                ImageBindingAdapterUtils.setCountryIso((ImageView) view.findViewById(R.id.squad_player_country_flag), player.country.iso);
                ((TextView)view.findViewById(R.id.squad_player_extra)).setText(extraInfo);
                ImageBindingAdapterUtils.setPlayerImageId(((ImageView) view.findViewById(R.id.player_picture)), player.id);
                
            }
            
            // Every non-header row gets its background from its list position, whether it is a
            // full row or a name-only row.
            ViewFactory.setViewAlternateBg(view, position);
            
            return view;
        }
        
        
    }

}
