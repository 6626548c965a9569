/*
 * Builds and fills the match information card in a match details list: start time, venue, referee
 * team, TV channels and an optional broadcaster link. The delegate inflates the layout, wraps it
 * in a card with a fixed accent colour and creates a MatchInfoHolder; on bind it casts the holder
 * and hands it the MatchInfo model. The holder wires its click listeners once in its constructor
 * and keeps the last bound model in item, which the referee dialog reads later. Each section is
 * hidden when its data is missing or empty, so the card only shows the parts a match actually has.
 */
package com.evdavia.calciolibrary.views.match.viewholders.details;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.model.CalcioTvChannel;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.dialogs.MatchRefereeDialogView;
import com.evdavia.calciolibrary.views.match.viewmodel.MatchDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class MatchInfoHolderDelegate extends MatchDetailsViewHolderDelegate<MatchDetailsViewModel.MatchInfo> {

    /**
     * The layout is wrapped in a card first, and the accent is then applied to the returned card
     * view rather than to the raw inflated layout.
     */
    @NonNull
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // inflate layout
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_match_details_matchinfo, parent, false);
        // wrap it into the proper cards container
        itemView = ViewFactory.embedInCardView(itemView, parent);
        // apply proper coloring to the card
        ViewFactory.setupCardAccent(itemView, Color.parseColor("#546E7A"));

        // return the holder
        return new MatchInfoHolder(itemView);
    }

    /**
     * The cast holds only as long as the adapter routes MatchInfo models solely to holders created
     * by this delegate.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, MatchDetailsViewModel.MatchInfo model, int position) {
        ((MatchInfoHolder)holder).bind(model);
    }

    public class MatchInfoHolder extends RecyclerView.ViewHolder {

        /**
         * Last bound model, null until the first bind; openRefereeDialog builds its dialog from
         * it, so the dialog shows whichever match this recycled holder currently displays.
         */
        MatchDetailsViewModel.MatchInfo item;

        View venueView;
        View refereeView;
        View channelsView;

        TextView venueLabel;
        TextView refereeLabel;
        TextView refereeExtraLabel;
        TextView channelsLabel;
        TextView timeLabel;
        TextView tvCallToAction;

        View refereeStatsButton;

        public MatchInfoHolder(View itemView) {
            super(itemView);

            tvCallToAction = itemView.findViewById(R.id.match_tv_calltoaction);
            refereeStatsButton = itemView.findViewById(R.id.referee_stats_button);

            venueLabel = itemView.findViewById(R.id.label_stadium);
            refereeLabel = itemView.findViewById(R.id.label_referee);
            channelsLabel = itemView.findViewById(R.id.label_tv);
            timeLabel = itemView.findViewById(R.id.label_starttime);

            venueView = itemView.findViewById(R.id.container_stadium);
            refereeView = itemView.findViewById(R.id.container_referee);
            channelsView = itemView.findViewById(R.id.container_tv);

            // Listeners are set once per holder, not per bind; the calendar action goes through
            // the match view found from the clicked view rather than through item.
            itemView.findViewById(R.id.button_addtocalendar).setOnClickListener(v -> addToCalendarFrom(v));

            refereeStatsButton.setOnClickListener(v -> openRefereeDialog(v));

            // The URL travels in the view's tag, which bindCallToAction sets; if no link has been
            // bound yet the tag is null and the click does nothing.
            tvCallToAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag()!=null) {
                        NavigationUtils.showURLExternally(v.getContext(), (String)v.getTag());
                    }
                }
            });
        }

        /**
         * Static entry points let outside code trigger the same calendar and referee actions as
         * the buttons, for a given holder.
         */
        public static void addToCalendar(MatchInfoHolder holder, View v) {
            holder.addToCalendarFrom(v);
        }

        public static void showRefereeDialog(MatchInfoHolder holder, View v) {
            holder.openRefereeDialog(v);
        }

        private void addToCalendarFrom(View v) {
            getParentMatchView(v).addMatchToCalendar();
        }

        /**
         * Visibility and content are both keyed on tvNetworkLink; when it is null the previous
         * text and tag are left on the view, but it is GONE.
         */
        private void bindCallToAction(MatchDetailsViewModel.MatchInfo model) {
            // if call to action is available
            tvCallToAction.setVisibility(model.tvNetworkLink != null ? View.VISIBLE : View.GONE);

            // bind content
            if (model.tvNetworkLink != null){
                tvCallToAction.setText(model.tvNetworkLink.text);
                tvCallToAction.setTag(model.tvNetworkLink.url);
            }
        }

        public void bind(MatchDetailsViewModel.MatchInfo model) {
            this.item = model;

            Resources res = venueView.getResources();

            // bind date
            timeLabel.setText(model.matchDateString);

            // bind venue
            venueView.setVisibility(model.venue != null && model.venue.length()>0 ? View.VISIBLE : View.GONE);
            // Set even when the venue is null or empty; the container's visibility above decides
            // whether it shows.
            venueLabel.setText(model.venue);

            // bind referees
            StringBuffer refereeText = new StringBuffer();
            // The referee text is the main referee, then a heading line and the assistants, each
            // part added only when its field is non-null.
            if (model.referee != null) {
                refereeText.append(model.referee);
            }
            if (model.refereeExtra != null) {
                // Strips the role prefixes and swaps the fourth-official wording for the localized
                // term, e.g. "Primo assistente: X" becomes just "X".
                String refereeExtra = model.refereeExtra
                        .replace("Primo assistente: ", "")
                        .replace("Secondo assistente: ", "")
                        .replace("Quarto uomo", res.getString(R.string.term_referee_fourth));
                // When referee is null but refereeExtra is set, the text starts with this newline.
                refereeText.append("\n");
                refereeText.append(res.getString(R.string.term_referee_assistants));
                refereeText.append("\n");
                refereeText.append(refereeExtra);
            }
            String refereeTextString = refereeText.toString();
            refereeLabel.setText(refereeTextString);
            // toString never returns null, so the container hides only when referee is null or
            // empty and refereeExtra is null.
            refereeView.setVisibility(refereeTextString!=null && refereeTextString.length()>0 ? View.VISIBLE : View.GONE);
            // The stats button depends only on refereeId, not on whether any referee text was
            // built.
            refereeStatsButton.setVisibility(model.refereeId!=null && model.refereeId.length()>0 ? View.VISIBLE : View.GONE);

            // bind tv
            List<String> channels = new ArrayList<>();
            // A null tv or null channel list leaves the list empty, which hides the TV section.
            if (model.tv != null && model.tv.channels != null) {
                for (CalcioTvChannel ch : model.tv.channels) {
                    channels.add(ch.name);
                }
            }
            // Channels named A and B give "A, B"; with none, the old text stays but the container
            // below is hidden.
            if (channels.size()>0)
                channelsLabel.setText(TextUtils.join(", ", channels));
            channelsView.setVisibility(channels.size()>0 ? View.VISIBLE : View.GONE);

            bindCallToAction(model);
        }


        /**
         * The dialog reads item, the model from the last bind, and uses info_subtitle as its
         * title.
         */
        private void openRefereeDialog(View view) {
            ViewFactory.buildAlertDialog(
                    view.getContext(),
                    R.string.info_subtitle,
                    new MatchRefereeDialogView(view.getContext(), item)
            ).show();
        }
    }
}
