/*
 * Binds a row for one of the user's quizzes: the quiz name, the points earned and the quiz image,
 * which Picasso loads from a URLFactory address.
 */
package com.evdavia.calciolibrary.views.game.user.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.quiz.GameUserQuiz;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.squareup.picasso.Picasso;

public class GameUserQuizViewHolderDelegate extends ModelViewHolderDelegate<GameUserQuiz> {

    private final static String TAG = "GameQuizItemViewHolderD";

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameUserQuizItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_user_quiz, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, GameUserQuiz value, int position) {
        ((GameUserQuizItemViewHolder) holder).bind(value);
    }

    /**
     * Static nested holder: it needs no state from the delegate and keeps the bound quiz in a
     * field.
     */
    public static class GameUserQuizItemViewHolder extends RecyclerView.ViewHolder  {

        ImageView quizImage;
        TextView quizName;
        TextView quizPoints;

        GameUserQuiz quiz;

        public GameUserQuizItemViewHolder(View itemView) {
            super(itemView);
            quizImage = itemView.findViewById(R.id.quiz_image);
            quizName = itemView.findViewById(R.id.quiz_name);
            quizPoints = itemView.findViewById(R.id.quiz_points);
        }

        /**
         * Reads the name and image id from the nested quiz object and the points from the user's
         * quiz entry.
         */
        public void bind(GameUserQuiz quiz) {
            this.quiz = quiz;
            quizName.setText(quiz.quiz.name);
            quizPoints.setText(quiz.points);

            // The image address is built from the game_quiz_image key and the quiz's imageId, then
            // loaded asynchronously into quizImage.
            String url = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.quiz.imageId).getUrl();
            Picasso.get().load(url).into(quizImage);
        }

    }

}
