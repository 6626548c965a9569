/*
 * Binds a CalcioPlayer to a data-bound list row in a RecyclerView and adds a one-letter role badge
 * plus a tap on the country icon. The delegate inflates the binding and wraps it in a
 * PlayerInfoHolder. On bind, it casts the holder and passes it the item. The holder remembers the
 * last player it showed, which lets bind skip repeated work and gives the click handler the player
 * whose country name it shows.
 */
package com.evdavia.calciolibrary.views.player.viewholders.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.ListitemPlayerInfoBinding;
import com.evdavia.calciolibrary.model.CalcioPlayer;
import com.evdavia.calciolibrary.views.components.OptionTextView;

public class PlayerInfoHolderDelegate extends ModelViewHolderDelegate<CalcioPlayer> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListitemPlayerInfoBinding binding = ListitemPlayerInfoBinding.inflate(LayoutInflater.from(parent.getContext()));

        return new PlayerInfoHolder(binding);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayer item, int position) {
        // The cast relies on the holder having come from this delegate's onCreateViewHolder, which
        // only builds PlayerInfoHolder.
        PlayerInfoHolder playerInfoHolder = (PlayerInfoHolder) holder;

        playerInfoHolder.bind(item);
    }

    public class PlayerInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ListitemPlayerInfoBinding binding;
        OptionTextView roleView;
        CalcioPlayer player;

        public PlayerInfoHolder(ListitemPlayerInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().findViewById(R.id.player_country_icon).setOnClickListener(this);

            roleView = binding.getRoot().findViewById(R.id.player_role);
            roleView.setTypeAndStyle(OptionTextView.TYPE_NEUTRAL, OptionTextView.STYLE_FULL);
        }

        public void bind(CalcioPlayer item) {
            // This is a reference comparison: binding the same instance again does nothing, so
            // field changes made to that object after its first bind stay hidden until a different
            // instance is bound.
            if (item != player) {
                player = item;

                // Only the first character is shown, so a role of "Forward" gives "F". A null or
                // empty role hides the badge with GONE, so it takes no layout space.
                if (player.role != null && player.role.length() > 0) {
                    roleView.setVisibility(View.VISIBLE);
                    roleView.setText(player.role.substring(0, 1));
                } else {
                    roleView.setVisibility(View.GONE);
                }

                binding.setItem(item);
                binding.executePendingBindings();
            }
        }

        @Override
        public void onClick(View v) {
            // Shows the country name of the player last bound to this holder, with 2000 passed as
            // the Snackbar duration in milliseconds.
            Snackbar.make(v, player.country.name, 2000).show();
        }
    }
}
