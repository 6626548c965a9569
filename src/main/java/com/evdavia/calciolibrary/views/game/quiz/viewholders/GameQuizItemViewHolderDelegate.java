/*
 * Binds a GameQuiz as either a plain list row or a featured card, chosen by the delegate's
 * delegateType. That field picks the layout when holders are created. It also decides at bind time
 * whether the featured text with question count and total points is filled. So it must not change
 * once holders exist. Tapping a row opens the quiz unless the quiz has ended without results.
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

public class GameQuizItemViewHolderDelegate extends ModelViewHolderDelegate<GameQuiz> {

    public static final int TYPE_LISTITEM = 0;
    public static final int TYPE_FEATURED = 1;

    private static final String TAG = "GameQuizItemViewHolderD";

    /**
     * Read both by onCreateViewHolder and by the inner holders' bind; set it before the adapter
     * creates holders so that layout and binding agree.
     */
    public int delegateType = TYPE_LISTITEM;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any value other than TYPE_FEATURED falls back to the plain list layout.
        int layout = delegateType == TYPE_FEATURED ? R.layout.listitem_game_quiz_featured : R.layout.listitem_game_quiz;
        View v = inflater.inflate(layout, parent, false);
        return new GameQuizItemViewHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuiz item, int position) {
        GameQuizItemViewHolder holder = (GameQuizItemViewHolder) h;
        holder.bind(item);
    }

    public class GameQuizItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameQuiz quiz;
        ImageView quizImage;
        TextView quizName;
        TextView featuredText;

        public GameQuizItemViewHolder(View itemView) {
            super(itemView);
            quizImage = itemView.findViewById(R.id.quiz_image);
            quizName = itemView.findViewById(R.id.quiz_name);
            // Looked up in both layouts, but written only when the delegate is featured.
            featuredText = itemView.findViewById(R.id.featured_quiz_text);
            itemView.setOnClickListener(GameQuizItemViewHolder.this);
        }

        public void bind(GameQuiz quiz) {
            this.quiz = quiz;
            if (delegateType == TYPE_FEATURED) {
                // E.g. 12 questions at pointsPerQuestion "5" give 60; both numbers are passed as
                // strings to the game_quiz_featured_title format.
                int totalPoints = quiz.questionsNum * Integer.parseInt(quiz.pointsPerQuestion, 10);
                featuredText.setText(featuredText.getResources().getString(R.string.game_quiz_featured_title,
                        String.valueOf(quiz.questionsNum), String.valueOf(totalPoints)));
            }
            quizName.setText(quiz.name);

            UrlConfig uf = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.imageId);
            String url = uf.getUrl();
            Picasso.get().load(url).into(quizImage);
        }

        /**
         * Relies on bind having run, since quiz is dereferenced without a null check.
         */
        @Override
        public void onClick(View v) {
            if (!quiz.ended || quiz.resultsAvailable) // i quiz terminati si aprono solo con risultati disponibili
                NavigationUtils.showGameQuiz(v.getContext(), quiz);
        }
    }
}
