/*
 * Binds one row for a user's poll answer: the match's team icons, names and score, the poll
 * question, the chosen option and the points, styled by whether the poll has been decided. Tapping
 * the row opens the match screen through NavigationUtils, using the answer stored by the last
 * bind.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.RecyclerModelAdapter;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.databinding.adapters.ImageBindingAdapterUtils;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.utils.ThemeManager;
import com.evdavia.calciolibrary.views.game.user.viewmodel.GameUserViewModel;

public class GameUserPollAnswerHolderDelegate extends ModelViewHolderDelegate<GameUserViewModel.GamePollAnswer> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameUserPollAnswerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_pollanswer, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUserViewModel.GamePollAnswer value, int position) {
        ((GameUserPollAnswerHolder) holder).bind(value);
    }

    /**
     * Non-static inner holder that listens for clicks on the whole row.
     */
    public class GameUserPollAnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView homeIcon;
        ImageView awayIcon;
        TextView homeTeam;
        TextView awayTeam;
        TextView matchInfo;
        TextView question;
        TextView answer;
        TextView points;

        RecyclerModelAdapter adapter;

        /**
         * Set in bind and read by onClick to know which match to open.
         */
        GameUserViewModel.GamePollAnswer answerItem;

        /**
         * Registering the click here makes every row created by this delegate clickable.
         */
        public GameUserPollAnswerHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            homeIcon = itemView.findViewById(R.id.home_icon);
            awayIcon = itemView.findViewById(R.id.away_icon);
            homeTeam = itemView.findViewById(R.id.home_team);
            awayTeam = itemView.findViewById(R.id.away_team);
            matchInfo = itemView.findViewById(R.id.match_info);
            question = itemView.findViewById(R.id.poll_question);
            answer = itemView.findViewById(R.id.poll_answer);
            points = itemView.findViewById(R.id.poll_points);
        }

        public void bind(GameUserViewModel.GamePollAnswer answerItem) {
            this.answerItem = answerItem;

            CalcioMatch match = answerItem.match;

            ImageBindingAdapterUtils.setTeamImageIdAndName(homeIcon, match.homeTeam.id, match.homeTeam.name);
            ImageBindingAdapterUtils.setTeamImageIdAndName(awayIcon, match.awayTeam.id, match.awayTeam.name);

            homeTeam.setText(match.homeTeam.name);
            awayTeam.setText(match.awayTeam.name);
            // The score is shown as home - away, for example "2 - 1", taken from the match fields
            // as they are.
            matchInfo.setText(match.homeScore + " - " + match.awayScore);

            question.setText(answerItem.poll.question);
            answer.setText(answerItem.option.value);
            points.setText(answerItem.points);
            // Decided polls get a positive or negative background depending on correct, plus the
            // option text colour. Undecided polls clear the background with resource 0 and use the
            // tied colour, which also resets any styling left on a recycled row.
            if (answerItem.poll.decided) {
                points.setBackgroundResource(answerItem.correct ? R.drawable.option_positive_bg : R.drawable.option_negative_bg);
                points.setTextColor(ThemeManager.getInstance(points.getContext()).themedColor(R.attr.color_text_option));
            } else {
                points.setBackgroundResource(0);
                points.setTextColor(ThemeManager.getInstance(points.getContext()).themedColor(R.attr.color_winnable_bg_tied));
            }
        }

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            // Opens the bound answer's match and passes along its matchday name.
            NavigationUtils.showMatch(context, answerItem.match, answerItem.match.getMatchdayName());
        }

    }

}
