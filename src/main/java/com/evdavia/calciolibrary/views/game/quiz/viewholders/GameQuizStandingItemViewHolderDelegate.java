/*
 * Supplies rows for a quiz standings list. The delegate inflates the standing-item layout into a
 * holder, and the holder looks up its text and image views once. Each bind then copies one
 * standing entry's position, user name, points, duration and avatar into those views.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizResult;
import com.evdavia.calciolibrary.utils.TextUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.squareup.picasso.Picasso;

public class GameQuizStandingItemViewHolderDelegate extends ModelViewHolderDelegate<GameQuizResult.GameQuizResultData.GameQuizStandingItem> {
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new GameQuizStandingItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_game_quiz_standing_item, parent, false));
    }
    
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameQuizResult.GameQuizResultData.GameQuizStandingItem model, int position) {
        ((GameQuizStandingItemViewHolder)holder).bind(model);
    }
    
    public static class GameQuizStandingItemViewHolder extends RecyclerView.ViewHolder {
        
        TextView positionView;
        TextView nameView;
        TextView pointsView;
        TextView timeView;
        ImageView avatarView;
        
        public GameQuizStandingItemViewHolder(View itemView) {
            super(itemView);
            positionView = itemView.findViewById(R.id.user_position);
            nameView = itemView.findViewById(R.id.user_name);
            pointsView = itemView.findViewById(R.id.user_points);
            timeView = itemView.findViewById(R.id.user_time);
            avatarView = itemView.findViewById(R.id.user_icon);
        }
        
        public void bind(GameQuizResult.GameQuizResultData.GameQuizStandingItem model) {
            positionView.setText(String.valueOf(model.position));
            nameView.setText(model.gameUser.name);
            // Points get a "pt" suffix, so 12 points show as 12pt.
            pointsView.setText(String.valueOf(model.points) + "pt");
            timeView.setText(TextUtils.formatDuration(model.time));
            // The avatar URL is built from the "game_user_avatar" entry, with "[id]" paired with
            // the user's avatar id. Picasso then loads the image asynchronously into the icon
            // view.
            Picasso.get().load(URLFactory.getBaseURL("game_user_avatar","[id]",model.gameUser.avatarId).getUrl()).into(avatarView);
        }
        
    }
    
}
