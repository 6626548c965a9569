/*
 * Shows a team's transfers, grouped by type, as one flat list. loadData rebinds rows that were
 * already parsed unless a reload is forced. Otherwise it stops any running loader and requests an
 * array response. The handler flattens that response into transferRows through parseData and then
 * binds a TransfersAdapter. Header entries and player entries share the same array and are told
 * apart by their type: a non-negative type is drawn as a section title. A not-found response shows
 * a data-available-soon message instead of the list.
 */
package com.evdavia.calciolibrary.views.team;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioTeamTransfer;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamTransfersTabView extends BaseLoadingTeamView {
    
    JSONLoader currentLoader = null;
    JSONHandler dataHandler = null;
    /**
     * Header and player entries in display order, built by parseData; null until the first
     * successful parse.
     */
    CalcioTeamTransfer[] transferRows = null;

    public TeamTransfersTabView(Context context) {
        super(context);
        setTag("TeamTransfersTabView");
        dataHandler = new TransfersJSONHandler();
    }
    
    @Override
    public void loadData(boolean forceReload) {
        
        // Rows that were already parsed are rebound without a request unless a reload is forced.
        if ( transferRows!=null && (!forceReload) ) {
            showTransfers();
            return;
        }
        
        showLoader();

        if ( currentLoader!=null )
            currentLoader.stop();

        showLoader();
        
        currentLoader = new JSONLoader(
            URLFactory.getTeamTransfersURL(currentTeam),
            dataHandler,
            JSONLoader.MODE_ARRAY
        );
        currentLoader.start();
        
    }
    
    /**
     * Flattens the response into transferRows. Each group adds a header entry carrying its type, then one
     * entry per player whose type is left unset. Any missing required key throws, and transferRows is not
     * replaced.
     */
    public void parseData(JSONArray array) throws Exception {
        ArrayList<CalcioTeamTransfer> transfers = new ArrayList<>();
        
        int l = array.length();
        for (int i = 0; i < l; i++) {
            JSONObject transferGroup = array.getJSONObject(i);
            int type = transferGroup.getInt("type");
            JSONArray items = transferGroup.getJSONArray("players");
            
            // Header entry: only its type is set from the group.
            CalcioTeamTransfer dummyTransfer = new CalcioTeamTransfer();
            dummyTransfer.type = type;
            transfers.add(dummyTransfer);
            
            for (int j = 0; j < items.length(); j++) {
                JSONObject itemObject = items.getJSONObject(j);
                CalcioTeamTransfer transferItem = new CalcioTeamTransfer();
                
                transferItem.name = itemObject.getString("name");
                transferItem.team = itemObject.getString("team");
                // optString returns an empty string when role is absent, so player entries always
                // have a non-null role; team_id falls back to null.
                transferItem.role = itemObject.optString("role");
                transferItem.teamId = itemObject.optString("team_id", null);
                
                transfers.add(transferItem);
            }
            
        }
        
        // E.g. two groups holding 2 and 0 players give 4 rows: header, player, player, header.
        transferRows = new CalcioTeamTransfer[transfers.size()];
        transfers.toArray(transferRows);
        
    }
    
    public void showTransfers() {
        hideLoader();

        ListView list = getListView();
        list.setAdapter(new TransfersAdapter());
        
    }
    
    public class TransfersJSONHandler extends BaseLoadingView.BaseLoadingHandler {

        public TransfersJSONHandler() {
            super();
        }
        
        @Override
        public int jsonNotFoundErrorMessage() {
            return R.string.data_available_soon;
        }
        
        @Override
        public void handleJSONArray(JSONArray array) throws Exception {
            // Parsing finishes before the adapter is created, because the adapter reads
            // transferRows on every call.
            parseData(array);
            showTransfers();
        }

        @Override
        public void handleJSONObject(JSONObject object) throws Exception { }

    }
    
    public class TransfersAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return transferRows==null ? 0 : transferRows.length;
        }

        @Override
        public Object getItem(int i) {
            return transferRows[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int i) {
            CalcioTeamTransfer transfer = transferRows[i];
            
            if ( transfer.role!=null )
                return 0;            
            return 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isEnabled(int i) {
            CalcioTeamTransfer transfer = transferRows[i];
            // A row is enabled exactly when its type is non-negative, the same test getView uses
            // to choose a header.
            if ( transfer.type < 0 )
                return false;
            
            return true;
        }
        
        public int transferTypeResourceId(int type) {
            
            // Type 1 maps to the outgoing title, 2 to the target title, and 0 or any other value
            // to the incoming title.
            switch(type) {
                case 1:
                    return R.string.player_transfer_out;
                case 2:
                    return R.string.player_transfer_target;
                case 0:
                default:
                    return R.string.player_transfer_in;
            }
            
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            CalcioTeamTransfer transfer = transferRows[position];
            
            // A non-negative type marks a header; an entry is drawn as a player row only when its
            // type is negative.
            if ( transfer.type>=0 ) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_header, null);
                TextView titleView = (TextView) view.findViewById(R.id.listitem_header);
                titleView.setText(getResources().getString(transferTypeResourceId(transfer.type)));
                
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                return view;
            }
            
            // All player rows share one layout, so any recycled convertView fits; headers return
            // before this point and never use it.
            if ( convertView==null ) 
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_teamtransfer, null);
            view = convertView;
            
            if ( transfer.team.length()>0 )
                ((TextView)view.findViewById(R.id.team_transfer_team)).setText(transfer.team);
            else
                ((TextView)view.findViewById(R.id.team_transfer_team)).setText("");
            ((TextView)view.findViewById(R.id.team_transfer_name)).setText(transfer.name);
            
            // The team id may be null here when the response had no team_id.
            ViewFactory.setTeamImage(
                getContext(), 
                ((ImageView) view.findViewById(R.id.team_icon)),
                transfer.team,
                transfer.teamId
            );
            
            String role = "";
            int resId = 0;
            Resources res = getContext().getResources();            
            // The role code is looked up as a string resource named team_transfer_role_ plus the
            // role, in the app's resource package; e.g. role "X" looks up team_transfer_role_X.
            if ( transfer.role.length()>0 )
                resId = res.getIdentifier("team_transfer_role_" + transfer.role, "string", AppUtils.getInstance().getResourcesAssembly() );
            // getIdentifier returns 0 when no such resource exists, so an unknown or empty role
            // shows an empty label.
            if ( resId>0 )
                ((TextView)view.findViewById(R.id.team_transfer_role)).setText(resId);
            else
                ((TextView)view.findViewById(R.id.team_transfer_role)).setText(role);

            ViewFactory.setViewAlternateBg(view, position);
            
            return view;
        }
        
        
    }

}
