/*
 * Renders two quizzes side by side in one row from a QuizPairItem whose right quiz may be null.
 * bind stores both quizzes and fills each card through the shared bindCard routine. It hides the
 * right card when that side has no quiz. Each card has its own click handler, which opens the quiz
 * stored for that side at the latest bind.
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

public class GameQuizPairHolderDelegate extends ModelViewHolderDelegate<GameQuizListView.QuizPairItem> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_pair, parent, false);
        return new PairViewHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuizListView.QuizPairItem item, int position) {
        ((PairViewHolder) h).bind(item);
    }

    public static class PairViewHolder extends RecyclerView.ViewHolder {

        View cardLeft;
        View cardRight;
        ImageView imageLeft;
        ImageView imageRight;
        TextView nameLeft;
        TextView nameRight;
        TextView infoLeft;
        TextView infoRight;

        GameQuiz quizLeft;
        GameQuiz quizRight;

        public PairViewHolder(@NonNull View itemView) {
            super(itemView);

            cardLeft = itemView.findViewById(R.id.card_left);
            cardRight = itemView.findViewById(R.id.card_right);
            imageLeft = itemView.findViewById(R.id.quiz_image_left);
            imageRight = itemView.findViewById(R.id.quiz_image_right);
            nameLeft = itemView.findViewById(R.id.quiz_name_left);
            nameRight = itemView.findViewById(R.id.quiz_name_right);
            infoLeft = itemView.findViewById(R.id.quiz_info_left);
            infoRight = itemView.findViewById(R.id.quiz_info_right);

            // These method references resolve to the private one-argument instance methods, since
            // only those match View.OnClickListener.
            cardLeft.setOnClickListener(this::onLeftCardClicked);
            cardRight.setOnClickListener(this::onRightCardClicked);
        }

        public void bind(GameQuizListView.QuizPairItem item) {
            // Both sides are reassigned on every bind, so a recycled holder that once showed a
            // right quiz now holds null there, and a right-card tap does nothing.
            quizLeft = item.left;
            quizRight = item.right;

            // The left quiz is bound without a null check, so a QuizPairItem must have a non-null
            // left.
            bindCard(quizLeft, imageLeft, nameLeft, infoLeft);

            if (quizRight != null) {
                cardRight.setVisibility(View.VISIBLE);
                bindCard(quizRight, imageRight, nameRight, infoRight);
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                cardRight.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Fills one card's name, summary and image. E.g. 10 questions at pointsPerQuestion "3"
         * show 30 total points, and a non-numeric pointsPerQuestion makes parseInt throw.
         */
        private void bindCard(GameQuiz quiz, ImageView imageView, TextView nameView, TextView infoView) {
            nameView.setText(quiz.name);
            int totalPoints = quiz.questionsNum * Integer.parseInt(quiz.pointsPerQuestion, 10);
            infoView.setText(infoView.getResources().getString(R.string.quiz_info_format, quiz.questionsNum, totalPoints));

            UrlConfig uf = URLFactory.getBaseURL("game_quiz_image", "[id]", quiz.imageId);
            String url = uf.getUrl();
            // Picasso loads asynchronously; the same call serves either side because the target
            // ImageView is passed in.
            Picasso.get().load(url).into(imageView);
        }

        public static void onLeftCardClicked(PairViewHolder holder, View v) {
            holder.onLeftCardClicked(v);
        }

        public static void onRightCardClicked(PairViewHolder holder, View v) {
            holder.onRightCardClicked(v);
        }

        private void onLeftCardClicked(View v) {
            // The null check covers a tap on a card whose side had no quiz.
            if (quizLeft != null)
                NavigationUtils.showGameQuiz(v.getContext(), quizLeft);
        }

        private void onRightCardClicked(View v) {
            if (quizRight != null)
                NavigationUtils.showGameQuiz(v.getContext(), quizRight);
        }
    }
}
