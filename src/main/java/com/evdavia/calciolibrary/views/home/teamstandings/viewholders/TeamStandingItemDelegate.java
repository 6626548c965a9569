/*
 * Creates and binds the team rows of a standings table in either a plain layout or a layout with
 * recent form. setShowForm controls getItemViewType, 1 with form and 0 without, and
 * onCreateViewHolder inflates StandingsFormRowViewBinding or StandingsRowViewBinding to match.
 * setItem checks which binding the holder has to set the item, and for the form layout builds one
 * small badge per form character. A click on a row with a team id opens that team through
 * NavigationUtils.
 */
package com.evdavia.calciolibrary.views.home.teamstandings.viewholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.StandingsFormRowViewBinding;
import com.evdavia.calciolibrary.databinding.StandingsRowViewBinding;
import com.evdavia.calciolibrary.model.CalcioStandingTeam;
import com.evdavia.calciolibrary.model.CalcioTeam;
import com.evdavia.calciolibrary.utils.NavigationUtils;

public class TeamStandingItemDelegate extends ModelViewHolderDelegate<CalcioStandingTeam> {

    private static final String TAG = "TeamStandingItemDelegat";
    /**
     * Read by getItemViewType on each request; holders already built keep the layout they were
     * created with.
     */
    private boolean showForm = false;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 comes from getItemViewType when showForm is true; any other value gets the
        // plain row.
        if(viewType == 1) {
            return new TeamStandingItemHolder(StandingsFormRowViewBinding.inflate(LayoutInflater.from(parent.getContext())));
        } else {
            return new TeamStandingItemHolder(StandingsRowViewBinding.inflate(LayoutInflater.from(parent.getContext())));
        }
    }

    public void setShowForm(boolean showForm) {
        this.showForm = showForm;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioStandingTeam item, int position) {
        ((TeamStandingItemHolder)holder).setItem(item);
    }

    @Override
    public int getItemViewType(CalcioStandingTeam item) {
        return showForm?1:0;
    }

    @Override
    public int getViewTypes() {
        return 2;
    }

    public class TeamStandingItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Typed as the common ViewDataBinding because one holder serves both layouts; setItem uses
         * instanceof to reach each generated setItem.
         */
        ViewDataBinding binding;
        CalcioStandingTeam item;
        ViewGroup formContainer;

        public TeamStandingItemHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // standing_form is used only in the form branch, so the plain layout need not contain
            // it.
            formContainer = binding.getRoot().findViewById(R.id.standing_form);
            binding.getRoot().setOnClickListener(this);
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // The id is logged before the null check, so rows without an id log "null".
            Log.d(TAG, "onClick: "+item.id);
            if(item.id != null) {
                // The CalcioTeam is built from the row's id and name only, with null passed as the
                // first argument.
                NavigationUtils.showTeam(v.getContext(), null, new CalcioTeam(item.id, item.name));
            }
        }

        public void setItem(CalcioStandingTeam item) {
            this.item = item;
            if(binding instanceof StandingsRowViewBinding) {
                ((StandingsRowViewBinding) binding).setItem(item);
            } else if(binding instanceof StandingsFormRowViewBinding) {
                ((StandingsFormRowViewBinding) binding).setItem(item);

                // Badges from the team previously bound to this recycled holder are removed first;
                // without this they would pile up.
                formContainer.removeAllViews();
                if(item.form != null) {
                    LayoutInflater inflater = LayoutInflater.from(formContainer.getContext());
                    // Example: form "WDL" gives three badges, W positive, D neutral and L
                    // negative; any character other than L or W gets the neutral background.
                    char[] chars = item.form.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        int bgId = R.drawable.option_neutral_bg;
                        char c = chars[i];
                        if(c == 'L')
                            bgId = R.drawable.option_negative_bg;
                        else if(c == 'W')
                            bgId = R.drawable.option_positive_bg;
                        // Inflating with a null root drops the layout_ attributes of the badge's
                        // root, so addView gives it the container's default layout params.
                        View row = inflater.inflate(R.layout.team_form_item, null);
                        TextView formLabel = row.findViewById(R.id.team_form_label);
                        formLabel.setText(Character.toString(c));
                        row.findViewById(R.id.team_form_bg).setBackgroundResource(bgId);
                        formContainer.addView(row);
                    }
                }
            }
            // Flushes the binding for both layouts so the row shows the new team at once.
            binding.executePendingBindings();
        }
    }
}
