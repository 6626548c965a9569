/*
 * Shows a login prompt row in the standings list, driven by the current auth state rather than by
 * its model. Each bind reads the current CalcioUser and game user from AuthUtils. With a
 * CalcioUser present the panel is hidden; otherwise it shows one of two texts. The login button
 * opens the login dialog through UserManager, passing whatever handler is stored on the delegate
 * at the moment of the tap.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioUser;
import com.evdavia.calciolibrary.utils.AuthUtils;
import com.evdavia.calciolibrary.utils.UserManager;

public class GameStandingLoginHolderDelegate extends ModelViewHolderDelegate<Object> {

    private static final String TAG = "GameStandingLoginHolder";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameStandingLoginHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_login, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object model, int position) {
        ((GameStandingLoginHolder)holder).bind(model);
    }

    /**
     * Read by the holders only at click time, so a handler set after the rows are created still
     * applies; the holder class is non-static so it can reach this field.
     */
    UserManager.UserLoginHandler userLoginHandler;
    public void setUserLoginHandler(UserManager.UserLoginHandler h) {
        userLoginHandler = h;
    }

    public class GameStandingLoginHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View loginPanel;
        TextView loginText;

        public GameStandingLoginHolder(View itemView) {
            super(itemView);
            loginPanel = itemView.findViewById(R.id.login_panel);
            loginText = (TextView)itemView.findViewById(R.id.login_text);
            itemView.findViewById(R.id.login_button).setOnClickListener(this);
        }

        /**
         * The model is ignored. A game user without a CalcioUser gets the anonymous text, and with
         * neither present the unlogged text is shown.
         */
        public void bind(Object o) {
            CalcioUser currentUser = AuthUtils.getInstance(loginPanel.getContext()).getCurrentUser();
            boolean calcioLoggedIn = (currentUser!=null);
            boolean gameUserLoggedIn = (AuthUtils.getInstance(loginPanel.getContext()).getGameUser()!=null);
            Log.d(TAG, "bind: "+calcioLoggedIn+", "+gameUserLoggedIn);
            if(calcioLoggedIn) {
                loginPanel.setVisibility(View.GONE);
            } else {
                loginText.setText(gameUserLoggedIn ? R.string.game_standings_login_text_anonymous : R.string.game_standings_login_text_unlogged);
                loginPanel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The id check limits the dialog to taps on the login button.
            if(id==R.id.login_button)
                UserManager.getInstance(loginPanel.getContext()).setHandler(userLoginHandler).showLoginDialog();
        }
    }

}
