/*
 * Renders a quiz question's answer choices as RecyclerView rows and reports taps to an
 * AnswerListener. Each row holder is an inner class, so it reads the delegate's selectedAnswer to
 * pick its background. The selected row gets the correct or wrong drawable; every other row gets
 * the neutral one. A tap first notifies the listener, then repaints that row.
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

public class GameQuizAnswerHolderDelegate extends ModelViewHolderDelegate<GameQuizAnswer> {

    /**
     * Must be set through setAnswerListener before any row is tapped, because onClick calls it
     * without a null check.
     */
    AnswerListener answerListener;
    /**
     * Shared by every holder of this delegate and compared by reference, so only the exact same
     * GameQuizAnswer instance counts as selected, not an equal copy.
     */
    GameQuizAnswer selectedAnswer = null;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.listitem_game_quiz_answer, parent, false);
        return new GameQuizAnswerHolder(v);
    }

    public void setAnswerListener(AnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Only stores the value; rows already on screen keep their background until they are rebound
     * or tapped.
     */
    public void setSelectedAnswer(GameQuizAnswer answer) {
        this.selectedAnswer = answer;
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder h, GameQuizAnswer item, int position) {
        GameQuizAnswerHolder holder = (GameQuizAnswerHolder) h;
        holder.bind(item);
    }

    public interface AnswerListener {
        void answerSelected(GameQuizAnswer answer);
    }

    public class GameQuizAnswerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        GameQuizAnswer answer;
        View bgView;
        TextView answerView;

        public GameQuizAnswerHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.quiz_answer_bg);
            answerView = itemView.findViewById(R.id.quiz_answer);
            itemView.setOnClickListener(GameQuizAnswerHolder.this);
        }

        public void bind(GameQuizAnswer answer) {
            this.answer = answer;
            refreshBg();
            answerView.setText(answer.value);
        }

        @Override
        public void onClick(View v) {
            // The listener runs before the repaint, so a selection it records through
            // setSelectedAnswer shows on this row at once.
            answerListener.answerSelected(answer);
            refreshBg();
        }

        public void refreshBg() {
            if (selectedAnswer != null && selectedAnswer == answer)
                bgView.setBackgroundResource(selectedAnswer.isCorrect ?
                        R.drawable.game_quiz_answer_bg_correct : R.drawable.game_quiz_answer_bg_wrong);
            else
                bgView.setBackgroundResource(R.drawable.game_quiz_answer_bg);
        }
    }
}
