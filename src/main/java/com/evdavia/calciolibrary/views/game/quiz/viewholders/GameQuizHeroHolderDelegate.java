/*
 * Binds the hero card of the quiz list from a HeroQuizItem, showing the quiz's name, question
 * count, total points and image. The whole card and its play button share one listener that opens
 * the quiz, so either tap leads to the same screen.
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
import com.evdavia.calciolibrary.views.game.quiz.GameQuizListView;
import com.squareup.picasso.Picasso;

public class GameQuizHeroHolderDelegate extends ModelViewHolderDelegate<GameQuizListView.HeroQuizItem> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_hero, parent, false);
        return new HeroViewHolder(v);
    }

    /**
     * Only item.quiz reaches the holder, and bind dereferences it, so a HeroQuizItem must carry a
     * non-null quiz.
     */
    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuizListView.HeroQuizItem item, int position) {
        ((HeroViewHolder) h).bind(item.quiz);
    }

    public static class HeroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView quizImage;
        TextView quizName;
        TextView quizInfo;
        TextView playButton;

        GameQuiz quiz;

        public HeroViewHolder(@NonNull View itemView) {
            super(itemView);
            quizImage = itemView.findViewById(R.id.quiz_image);
            quizName = itemView.findViewById(R.id.quiz_name);
            quizInfo = itemView.findViewById(R.id.quiz_info);
            playButton = itemView.findViewById(R.id.quiz_play_button);
            // The holder itself listens for both card and button, so onClick sees the quiz from
            // the latest bind.
            itemView.setOnClickListener(HeroViewHolder.this);
            playButton.setOnClickListener(HeroViewHolder.this);
        }

        public void bind(GameQuiz quiz) {
            this.quiz = quiz;
            quizName.setText(quiz.name);
            // Total points are questionsNum times pointsPerQuestion parsed in base 10, e.g. 8
            // questions at "10" give 80; a non-numeric string throws at bind time.
            int totalPoints = quiz.questionsNum * Integer.parseInt(quiz.pointsPerQuestion, 10);
            quizInfo.setText(quizInfo.getResources().getString(R.string.quiz_info_format, quiz.questionsNum, totalPoints));

            // The URL comes from the game_quiz_image entry with the quiz's imageId supplied for
            // the [id] token; Picasso then loads it asynchronously into quizImage.
            UrlConfig uf = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.imageId);
            String url = uf.getUrl();
            Picasso.get().load(url).into(quizImage);
        }

        @Override
        public void onClick(View v) {
            NavigationUtils.showGameQuiz(v.getContext(), quiz);
        }
    }
}
