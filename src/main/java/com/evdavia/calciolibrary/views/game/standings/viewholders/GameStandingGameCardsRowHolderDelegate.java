/*
 * Shows a row of three cards that open the quizzes, guess-the-player and poll stories screens. The
 * holder finds the cards once and gives each one its own GameCardsClickListener. The listener
 * matches the clicked view to an index by identity and calls the static helper for that index,
 * which starts the screen from the view's context. Nothing in the bound item is read, so the row
 * looks the same for every item.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.GameQuizzesActivity;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.views.game.standings.GameStandingsView;

public class GameStandingGameCardsRowHolderDelegate extends ModelViewHolderDelegate<GameStandingsView.GameCardsRowItem> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_cards_row, parent, false);
        return new GameCardsRowHolder(view);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameStandingsView.GameCardsRowItem item, int position) {
        GameCardsRowHolder cardsRowHolder = (GameCardsRowHolder) holder;
        cardsRowHolder.bind(item);
    }

    public class GameCardsRowHolder extends RecyclerView.ViewHolder {

        View cardQuiz;
        View cardGuess;
        View cardPolls;

        public GameCardsRowHolder(View itemView) {
            super(itemView);

            cardQuiz = itemView.findViewById(R.id.card_quiz);
            cardGuess = itemView.findViewById(R.id.card_guess);
            cardPolls = itemView.findViewById(R.id.card_polls);

            // Each card gets a separate listener instance, but they all run the same logic; the
            // View passed to onClick tells them apart.
            cardQuiz.setOnClickListener(new GameCardsClickListener());
            cardGuess.setOnClickListener(new GameCardsClickListener());
            cardPolls.setOnClickListener(new GameCardsClickListener());
        }

        /**
         * Empty because the row's content does not depend on the item, so a recycled row needs no
         * rebinding.
         */
        public void bind(GameStandingsView.GameCardsRowItem item) {
        }

        /**
         * Opens the screen matching the clicked card.
         */
        public class GameCardsClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // -1 marks a view that is not one of the three cards. No case matches it, so such
                // a click does nothing.
                int nCard = -1;
                // The comparison is by reference, so only the exact views found in the constructor
                // match.
                if (v == cardQuiz) {
                    nCard = 0;
                } else if (v == cardGuess) {
                    nCard = 1;
                } else if (v == cardPolls) {
                    nCard = 2;
                }

                // Index 0 opens quizzes, 1 opens guess-the-player and 2 opens poll stories; for
                // example, a tap on cardGuess sets nCard to 1 and calls openGuessPlayer.
                switch (nCard) {
                    case 0:
                        GameCardsRowHolder.openQuizzes(v);
                        break;
                    case 1:
                        GameCardsRowHolder.openGuessPlayer(v);
                        break;
                    case 2:
                        GameCardsRowHolder.openPollStories(v);
                        break;
                }
            }
        }

        // Static helpers
        public static void openQuizzes(View view) {
            // The helpers are static and need only a View for its context, so they can be called
            // without a holder instance.
            startQuizzes(view);
        }

        public static void openGuessPlayer(View view) {
            showGuessPlayer(view);
        }

        public static void openPollStories(View view) {
            showPollStories(view);
        }

        private static void startQuizzes(View view) {
            // The quizzes screen is started directly with an explicit Intent, while the other two
            // cards go through NavigationUtils.
            Intent intent = new Intent(view.getContext(), GameQuizzesActivity.class);
            view.getContext().startActivity(intent);
        }

        private static void showGuessPlayer(View view) {
            NavigationUtils.showGameGuessPlayer(view.getContext());
        }

        private static void showPollStories(View view) {
            NavigationUtils.showPollStories(view.getContext());
        }
    }
}
