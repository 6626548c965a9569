/*
 * Shows answer rows like the standard answer delegate, but inflates the flash-quiz row layout and
 * reuses that delegate's AnswerListener type. Inner FlashAnswerHolder instances read this
 * delegate's selectedAnswer, so one selection sets the background of every row. The selected row
 * gets the correct or wrong drawable according to isCorrect, and all other rows get the neutral
 * drawable.
 */
package com.evdavia.calciolibrary.views.game.quiz.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.game.quiz.GameQuizAnswer;

public class GameQuizFlashAnswerHolderDelegate extends ModelViewHolderDelegate<GameQuizAnswer> {

    /**
     * Needed before the first tap, since onClick invokes it with no null check.
     */
    GameQuizAnswerHolderDelegate.AnswerListener answerListener;
    /**
     * Matched by reference in refreshBg; null means no row is highlighted.
     */
    GameQuizAnswer selectedAnswer = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_flash_answer, parent, false);
        return new FlashAnswerHolder(v);
    }

    public void setAnswerListener(GameQuizAnswerHolderDelegate.AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Rows already bound are not repainted here; the change reaches them on their next bind or
     * tap.
     */
    public void setSelectedAnswer(GameQuizAnswer answer) {
        this.selectedAnswer = answer;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuizAnswer item, int position) {
        FlashAnswerHolder holder = (FlashAnswerHolder) h;
        holder.bind(item);
    }

    public class FlashAnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameQuizAnswer answer;
        View bgView;
        TextView answerView;

        public FlashAnswerHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.quiz_answer_bg);
            answerView = itemView.findViewById(R.id.quiz_answer);
            itemView.setOnClickListener(FlashAnswerHolder.this);
        }

        public void bind(GameQuizAnswer answer) {
            this.answer = answer;
            refreshBg();
            answerView.setText(answer.value);
        }

        @Override
        public void onClick(View v) {
            answerListener.answerSelected(answer);
            refreshBg();
        }

        public void refreshBg() {
            // Example: if the selected instance has isCorrect true, only the row bound to that
            // same instance gets the correct background. Every other row, including one holding an
            // equal but distinct answer, gets the neutral one.
            if (selectedAnswer != null && selectedAnswer == answer)
                bgView.setBackgroundResource(selectedAnswer.isCorrect ?
                        R.drawable.game_quiz_answer_bg_correct : R.drawable.game_quiz_answer_bg_wrong);
            else
                bgView.setBackgroundResource(R.drawable.game_quiz_answer_bg);
        }
    }
}
