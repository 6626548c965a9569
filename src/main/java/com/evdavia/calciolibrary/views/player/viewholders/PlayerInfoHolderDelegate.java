/*
 * Provides the player-info row for a RecyclerView. onCreateViewHolder inflates the data-binding
 * layout into a PlayerInfoHolder, and onModelBindViewHolder passes each CalcioPlayer to that
 * holder's bind. The holder fills the data binding, shows a one-letter role badge, and shows the
 * player's country name in a Snackbar when the flag is tapped.
 */
package com.evdavia.calciolibrary.views.player.viewholders;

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

public class PlayerInfoHolderDelegate extends ModelViewHolderDelegate<CalcioPlayer>
{
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioPlayer object, int position)
    {
        ((PlayerInfoHolder)holder).bind(object);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The layout is inflated without a parent, so the parent's layout params are not applied
        // to the row's root view.
        ListitemPlayerInfoBinding binding = ListitemPlayerInfoBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new PlayerInfoHolder(binding);
    }

    class PlayerInfoHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        ListitemPlayerInfoBinding binding;
        CalcioPlayer player;
        OptionTextView roleView;

        public PlayerInfoHolder(ListitemPlayerInfoBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;

            // Setup flag click
            View flag = binding.getRoot().findViewById(R.id.player_country_icon);
            // The holder is the flag's click listener, so onClick reads whichever player was bound
            // last; a tap before any bind finds player still null.
            flag.setOnClickListener(this);

            // Setup role badge
            roleView = binding.getRoot().findViewById(R.id.player_role);
            roleView.setTypeAndStyle(OptionTextView.TYPE_NEUTRAL, OptionTextView.STYLE_FULL);
        }

        public void bind(CalcioPlayer calcioPlayer)
        {
            // Rebinding the same instance is skipped, so scrolling back to a row that still holds
            // that player object does no view work.
            if(calcioPlayer != player)
            {
                player = calcioPlayer;

                // A null or empty role hides the badge, and this check also keeps substring(0,1)
                // from running on an empty string.
                if(player.role != null && player.role.length() > 0)
                {
                    roleView.setVisibility(View.VISIBLE);
                    // Only the first character is shown; for example, a role of "Goalkeeper" shows
                    // "G".
                    roleView.setText(calcioPlayer.role.substring(0,1));
                }
                else
                {
                    roleView.setVisibility(View.GONE);
                }

                binding.setItem(calcioPlayer);
                // The binding is applied now instead of on the next frame, so a recycled row does
                // not briefly show the previous player.
                binding.executePendingBindings();
            }
        }

        @Override
        public void onClick(View v)
        {
            // The 2000 passed here is a custom Snackbar duration in milliseconds, so the country
            // name stays on screen for two seconds.
            Snackbar.make(v, player.country.name, 2000).show();
        }
    }
}
