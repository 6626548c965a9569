/*
 * Renders a flash-quiz banner row from a FlashQuizItem, which may carry a quiz and a list of
 * schedule times. With a quiz, the row shows its name, question count, total points and image, and
 * a tap on the row or the play button opens the quiz. Without a quiz, the row shows the
 * description text instead. The schedule line appears only when times are present. The holder
 * keeps the bound quiz so the shared click handler knows what to open.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewholders;

import android.text.TextUtils;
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

public class GameQuizFlashHolderDelegate extends ModelViewHolderDelegate<GameQuizListView.FlashQuizItem> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_flash, parent, false);
        return new FlashViewHolder(v);
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuizListView.FlashQuizItem item, int position) {
        ((FlashViewHolder) h).bind(item);
    }

    public static class FlashViewHolder extends RecyclerView.ViewHolder {

        View content;
        TextView icon;
        TextView description;
        TextView schedule;
        View quizRow;
        ImageView quizImage;
        TextView quizName;
        TextView quizInfo;
        TextView playButton;

        GameQuiz quiz;

        public FlashViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.flash_content);
            icon = itemView.findViewById(R.id.flash_icon);
            description = itemView.findViewById(R.id.flash_description);
            schedule = itemView.findViewById(R.id.flash_schedule);
            quizRow = itemView.findViewById(R.id.flash_quiz_row);
            quizImage = itemView.findViewById(R.id.flash_quiz_image);
            quizName = itemView.findViewById(R.id.flash_quiz_name);
            quizInfo = itemView.findViewById(R.id.flash_quiz_info);
            playButton = itemView.findViewById(R.id.flash_play_button);

            // One listener serves both the quiz row and the play button; the method reference
            // resolves to the private instance onQuizClicked(View), the only overload matching
            // OnClickListener.
            View.OnClickListener clickListener = this::onQuizClicked;
            quizRow.setOnClickListener(clickListener);
            playButton.setOnClickListener(clickListener);
        }

        public static void onQuizClicked(FlashViewHolder holder, View v) {
            holder.onQuizClicked(v);
        }

        private void onQuizClicked(View v) {
            // Guards the case where the bound item carried no quiz.
            if (quiz != null)
                NavigationUtils.showGameQuiz(v.getContext(), quiz);
        }

        public void bind(GameQuizListView.FlashQuizItem item) {
            // Stored before the views update, so a recycled holder never opens the previously
            // bound quiz.
            quiz = item.quiz;

            if (item.times != null && !item.times.isEmpty()) {
                // Times are joined with comma and space, e.g. "18:00" and "21:00" become "18:00,
                // 21:00", then inserted into the quiz_flash_schedule string.
                String text = schedule.getResources().getString(R.string.quiz_flash_schedule, TextUtils.join(", ", item.times));
                schedule.setText(text);
                schedule.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so a null or empty times list takes no space.
                schedule.setVisibility(View.GONE);
            }

            if (item.quiz != null) {
                icon.setText("\u26A1");
                description.setVisibility(View.GONE);
                quizRow.setVisibility(View.VISIBLE);
                quizName.setText(item.quiz.name);
                // pointsPerQuestion is a decimal string, e.g. 10 questions with "5" give 50
                // points. A non-numeric value makes parseInt throw NumberFormatException during
                // binding.
                int totalPoints = item.quiz.questionsNum * Integer.parseInt(item.quiz.pointsPerQuestion, 10);
                quizInfo.setText(quizInfo.getResources().getString(R.string.quiz_info_format, item.quiz.questionsNum, totalPoints));

                UrlConfig uf = URLFactory.getBaseURL("game_quiz_image", "[id]", item.quiz.imageId);
                String url = uf.getUrl();
                Picasso.get().load(url).into(quizImage);
            } else {
                // The no-quiz state swaps the icon glyph, shows the description and hides the
                // whole quiz row.
                icon.setText("\uD83D\uDD52");
                description.setVisibility(View.VISIBLE);
                quizRow.setVisibility(View.GONE);
            }
        }
    }
}
