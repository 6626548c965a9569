/*
 * Binds a GameQuiz into the open-quiz row layout, showing name, image and a summary built from the
 * question count and total points. The holder keeps the bound quiz and opens it on any tap of the
 * row, without checking whether the quiz has ended.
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
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.NavigationUtils;
import com.evdavia.calciolibrary.net.UrlConfig;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.squareup.picasso.Picasso;

public class GameQuizOpenItemViewHolderDelegate extends ModelViewHolderDelegate<GameQuiz> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_open, parent, false);
        return new OpenQuizViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder always returns an OpenQuizViewHolder.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuiz item, int position) {
        ((OpenQuizViewHolder)h).bind(item);
    }

    public static class OpenQuizViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameQuiz quiz;
        ImageView quizImage;
        TextView quizName;
        TextView quizInfo;

        public OpenQuizViewHolder(@NonNull View itemView) {
            super(itemView);
            quizImage = itemView.findViewById(R.id.quiz_image);
            quizName = itemView.findViewById(R.id.quiz_name);
            quizInfo = itemView.findViewById(R.id.quiz_info);
            itemView.setOnClickListener(OpenQuizViewHolder.this);
        }

        public void bind(GameQuiz quiz) {
            this.quiz = quiz;
            quizName.setText(quiz.name);
            // Total points multiply questionsNum by pointsPerQuestion parsed in base 10, e.g. 6
            // questions at "15" give 90; an unparsable string throws NumberFormatException here.
            int totalPoints = quiz.questionsNum * Integer.parseInt(quiz.pointsPerQuestion, 10);
            // Reuses the featured title format, with both numbers converted to strings first.
            quizInfo.setText(quizInfo.getResources().getString(R.string.game_quiz_featured_title,
                    String.valueOf(quiz.questionsNum), String.valueOf(totalPoints)));

            UrlConfig uf = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.imageId);
            String url = uf.getUrl();
            Picasso.get().load(url).into(quizImage);
        }

        @Override
        public void onClick(View v) {
            // Uses the quiz stored by the latest bind, so a recycled holder opens the quiz it
            // currently shows.
            NavigationUtils.showGameQuiz(v.getContext(), quiz);
        }
    }
}
