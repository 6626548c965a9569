/*
 * Binds a CalcioPlayer into a data-bound list row that shows the player's role initial, and
 * handles taps on that row. onCreateViewHolder inflates the binding, and onModelBindViewHolder
 * casts the holder and calls bind. bind keeps the last model it was given, and onClick later reads
 * it to open the player profile or show the country name.
 */
package com.evdavia.calciolibrary.views.match.viewholders.playerperformance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemMatchPlayerStatPlayerinfoBinding;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.components.OptionTextView;

public class PlayerInfoHolderDelegate extends ModelViewHolderDelegate<CalcioPlayer> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlayerInfoHolder(ListitemMatchPlayerStatPlayerinfoBinding.inflate(LayoutInflater.from(parent.getContext())));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayer model, int position) {
        PlayerInfoHolder pHolder = (PlayerInfoHolder) holder;
        pHolder.bind(model);
    }

    public class PlayerInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OptionTextView roleView;
        ListitemMatchPlayerStatPlayerinfoBinding binding;
        /**
         * Last model passed to bind. The next bind compares against it by reference, and onClick
         * reads it for navigation and for the country name.
         */
        CalcioPlayer player;

        public PlayerInfoHolder(ListitemMatchPlayerStatPlayerinfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().findViewById(R.id.player_country_icon).setOnClickListener(this);
            binding.getRoot().findViewById(R.id.profile_button).setOnClickListener(this);

            roleView = binding.getRoot().findViewById(R.id.player_role);

            roleView.setTypeAndStyle(OptionTextView.TYPE_NEUTRAL, OptionTextView.STYLE_FULL);
        }

        public void bind(CalcioPlayer model) {
            // Reference comparison: binding the same object again skips all work, so changes made
            // inside an already bound CalcioPlayer don't show until a different instance is bound.
            if (model != player) {
                player = model;

                // Only the first character of role is shown, so "Defender" gives "D". A null or
                // empty role hides the badge with GONE, so it takes no space.
                if(model.role != null && model.role.length() > 0) {
                    roleView.setVisibility(View.VISIBLE);
                    roleView.setText(model.role.substring(0,1));
                } else {
                    roleView.setVisibility(View.GONE);
                }

                binding.setItem(model);

                // Applies the pending binding now instead of on the next frame, so a recycled row
                // doesn't briefly show the previous player.
                binding.executePendingBindings();
            }
        }

        @Override
        public void onClick(View v) {
            // Dismisses the dialog before opening the player screen. Every other registered click,
            // which here means the country icon, shows the country name in a Snackbar for 2000 ms.
            if(v.getId() == R.id.profile_button) {
                NavigationUtils.dismissDialog();

                NavigationUtils.showPlayer(v.getContext(), player);
            } else {
                Snackbar.make(v, player.country.name, 2000).show();
            }
        }
    }
}
