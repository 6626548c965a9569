/*
 * Shows a match's event timeline as a card. The outer holder filters the event list by type and
 * limits it to ten rows until the user asks for all. The result goes to a nested adapter whose
 * rows are laid out on the home or away side. A segmented control switches between all supported
 * events and main events only. It saves the choice in default shared preferences and re-filters
 * the stored list. Tapping a row opens the first player of that event, using the match held by the
 * base delegate.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.TableModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.MatchNavigationManager;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

public class MatchEventListHolderDelegate extends MatchDetailsViewHolderDelegate<MatchDetailsViewModel.MatchEventList> {

    private static final String TAG = "MatchEventListHolderDel";

    /**
     * Allowed event types, checked by eventTypeSupported. An event with a null type, or a type not
     * in this list, is never shown. Each entry has a matching icon case in bindItem.
     */
    private ArrayList<String> supportedEventTypes = new ArrayList<>();
    /**
     * The subset kept when the main-only filter is on. An event must pass both lists to be shown
     * in that mode.
     */
    private ArrayList<String> mainEventTypes = new ArrayList<>();

    public MatchEventListHolderDelegate() {
        supportedEventTypes.add("yellow");
        supportedEventTypes.add("red");
        supportedEventTypes.add("in");
        supportedEventTypes.add("out");
        supportedEventTypes.add("substitution");
        supportedEventTypes.add("goal");
        supportedEventTypes.add("var_over");
        supportedEventTypes.add("missed_penalty");
        supportedEventTypes.add("injury");

        mainEventTypes.add("goal");
        mainEventTypes.add("missed_penalty");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_detail_eventslist, parent, false);
        // The inflated layout is wrapped in a card, and the returned wrapper becomes the holder's
        // item view.
        v = ViewFactory.embedInCardView(v, parent);
        ViewFactory.setupCardAccent(v, Color.parseColor("#E53935"));

        MatchEventListHolder holder = new MatchEventListHolder(v);

        return holder;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchEventList item, int position) {
        MatchEventListHolder h = (MatchEventListHolder) holder;
        h.setMatchEvents(item);
    }

    public class MatchEventListHolder extends RecyclerView.ViewHolder {

        TableModelAdapter adapter;
        View bottomButton;
        /**
         * Becomes true only when the bottom button is tapped. Every setMatchEvents call resets it,
         * so a new list starts truncated.
         */
        boolean viewAll = false;
        boolean onlyMainEvents = false;
        SegmentedControl typesSelector;
        /**
         * The last unfiltered list, kept so that a segment change can re-run the filters without
         * the model being bound again.
         */
        MatchDetailsViewModel.MatchEventList allEvents;


        public MatchEventListHolder(View v) {
            super(v);

            // Restores the saved filter choice. Segment 1 means main events only, and 0 means all
            // supported events.
            onlyMainEvents=PreferenceManager.getDefaultSharedPreferences(v.getContext()).getBoolean("match_detail_event_types_main",false);

            typesSelector = v.findViewById(R.id.events_type_selector);
            typesSelector.setSelectedSegment(onlyMainEvents? 1:0);
            // Registered after setSelectedSegment, so the initial selection cannot trigger a
            // re-filter before allEvents is set. The new choice is stored with commit() before the
            // list is rebuilt.
            typesSelector.addOnSegmentSelectListener((segment, wasSelected, fromUser) -> {
                onlyMainEvents = segment.getColumn()==1;
                PreferenceManager.getDefaultSharedPreferences(v.getContext()).edit().putBoolean("match_detail_event_types_main",onlyMainEvents).commit();

                setMatchEvents(allEvents);
            });


            ViewGroup recycler = v.findViewById(R.id.recycler_vertical);

            bottomButton = v.findViewById(R.id.recycler_bottom_button);
            bottomButton.setVisibility(View.VISIBLE);
            bottomButton.setOnClickListener(view -> showAllEvents(view));

            // This subclass caps only the reported row count, not the data. For example, with 15
            // filtered events and viewAll false, getItemCount returns min(10, 15) = 10. Once
            // viewAll is true it returns all 15.
            adapter = new TableModelAdapter() {
                @Override
                public int getItemCount() {
                    if (viewAll) {
                        return super.getItemCount();
                    } else {
                        return Math.min(10, super.getItemCount());
                    }
                }
            };

            adapter.addDelegate(MatchDetailsViewModel.MatchEvent.class, new MatchEventHolderDelegate());
            adapter.setRootLayout(recycler);
        }


        private boolean eventTypeSupported(MatchDetailsViewModel.MatchEvent e){
            return e.type!=null && supportedEventTypes.contains(e.type);
        }

        private boolean isMainEvent(MatchDetailsViewModel.MatchEvent e){
            return e.type!=null && mainEventTypes.contains(e.type);
        }


        /**
         * Lifts the ten-row cap by hiding the button and setting viewAll. notifyDataSetChanged
         * then makes the adapter re-read getItemCount, which now reports the full size.
         */
        private void showAllEvents(View view) {
            bottomButton.setVisibility(View.GONE);
            viewAll = true;
            adapter.notifyDataSetChanged();
        }

        /**
         * Filters each event in two steps: unsupported types are dropped first, then non-main
         * types when onlyMainEvents is set. For example, types [goal, corner, yellow] become
         * [goal, yellow] with all events shown, and [goal] with main events only.
         */
        public void setMatchEvents(MatchDetailsViewModel.MatchEventList matchEventList) {

            this.allEvents = matchEventList;

            ArrayList<MatchDetailsViewModel.MatchEvent> events = new ArrayList<>();

            for(MatchDetailsViewModel.MatchEvent e:matchEventList.events) {
                Log.d(TAG, "setMatchEvents: " + e.type);

                if (!eventTypeSupported(e)) {
                    continue;
                }


                if (onlyMainEvents && !isMainEvent(e)){
                    continue;
                }

                events.add(e);
            }


            // The threshold matches the adapter's cap. Exactly ten events show every row with no
            // button, while eleven show ten rows plus the button.
            if (events.size() > 10) {
                bottomButton.setVisibility(View.VISIBLE);
            } else {
                bottomButton.setVisibility(View.GONE);
            }

            // Reset before setData, so the new list appears truncated even if the user had
            // expanded the previous one.
            viewAll = false;
            adapter.setData(events);


            // The selector hides when nothing passes the filters, except in the main-only case,
            // where it stays visible so the user can switch back.
            typesSelector.setVisibility(events.size()>0 || onlyMainEvents?View.VISIBLE:View.GONE);
        }
    }


    public class MatchEventHolderDelegate extends ModelViewHolderDelegate<MatchDetailsViewModel.MatchEvent> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;

            // View type 0 uses the home-side layout and 1 the away-side layout, as chosen by
            // getItemViewType.
            if (viewType == 0) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_matchevent_home, parent, false);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_matchevent_away, parent, false);
            }

            MatchEventHolder holder = new MatchEventHolder(v);
            return holder;
        }

        @Override
        public int getViewTypes() {
            return 2;
        }

        @Override
        public int getItemViewType(MatchDetailsViewModel.MatchEvent item) {
            // An event with no side uses the home layout. Any side string other than "home" uses
            // the away layout, not only "away".
            if (item.side == null || item.side.compareTo("home") == 0) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchEvent item, int position) {
            MatchEventHolder h = (MatchEventHolder) holder;
            h.bindItem(item);
        }
    }


    public class MatchEventHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView minuteLabel;
        TextView eventLabel;
        TextView eventSublabel;
        ImageView eventIcon;
        MatchDetailsViewModel.MatchEvent item;


        public MatchEventHolder(View v) {
            super(v);

            minuteLabel = v.findViewById(R.id.event_minute);
            eventLabel = v.findViewById(R.id.event_label);
            eventSublabel = v.findViewById(R.id.event_sublabel);
            eventIcon = v.findViewById(R.id.event_icon);

            v.setOnClickListener(this);
        }

        public void bindItem(MatchDetailsViewModel.MatchEvent item) {
            this.item = item;

            // A null minute leaves the label empty instead of printing "null°".
            minuteLabel.setText(item.minute != null ? item.minute + "°" : "");
            eventLabel.setText(item.getEventDescription(eventLabel.getResources()));

            String subLabel = item.getEventSubdescription(eventSublabel.getResources());

            eventSublabel.setText(subLabel);
            // The sublabel is hidden when it is null or empty, so rows without extra detail take
            // no space for it.
            eventSublabel.setVisibility(subLabel != null && subLabel.length() > 0 ? View.VISIBLE : View.GONE);

            // Resource id 0 means no icon. It stays 0 for a null or unlisted type, and it is still
            // passed to setImageResource so that a reused row does not keep its previous event's
            // icon.
            int iconId = 0;

            if (item.type != null) {

                switch (item.type) {
                    case "yellow": {
                        iconId = R.drawable.flag_yellow2;
                        break;
                    }
                    case "red": {
                        iconId = R.drawable.flag_red2;
                        break;
                    }
                    // "in" and "substitution" share the same icon.
                    case "in":{
                        iconId = R.drawable.flag_substitution;
                        break;
                    }
                    case "substitution":{
                        iconId = R.drawable.flag_substitution;
                        break;
                    }
                    case "out":{
                        iconId = R.drawable.flag_out;
                        break;
                    }
                    case "goal": {
                        iconId = R.drawable.flag_goal3;
                        break;
                    }
                    case "injury": {
                        iconId = R.drawable.flag_injury;
                        break;
                    }
                    case "missed_penalty": {
                        iconId = R.drawable.flag_missedpenalty;
                        break;
                    }
                    case "var_over": {
                        iconId = R.drawable.flag_var;
                        break;
                    }
                }
            }

            eventIcon.setImageResource(iconId);
        }

        @Override
        public void onClick(View view) {
            // Only the first listed player is opened, and events without players ignore the tap.
            // The match comes from the outer delegate's field set by setMatch.
            if (item.players != null && item.players.size() > 0) {
                MatchNavigationManager.getInstance().showMatchPlayer(view.getContext(), match, item.players.get(0));
            }
        }
    }
}
