/*
 * Turns the activity-scoped quiz list view model's data into list rows. Each update from
 * quizListData is flattened into row items: the first open quiz as a hero row, an optional flash
 * quiz row, then the other open quizzes two per row. That list replaces the adapter's data.
 * buildContentView maps each row class to its holder delegate, so the adapter picks how to draw a
 * row from the item's class.
 */
package com.evdavia.calciolibrary.views.game.quiz;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.evdavia.calciolibrary.adapters.ListModelAdapter;
import com.evdavia.calciolibrary.data.viewmodel.StatefulData;
import com.evdavia.calciolibrary.model.game.quiz.GameQuiz;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.views.base.BaseViewModelLoadingView;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizFlashHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizHeroHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewholders.GameQuizPairHolderDelegate;
import com.evdavia.calciolibrary.views.game.quiz.viewmodel.GameQuizListViewModel;

import java.util.ArrayList;
import java.util.List;

public class GameQuizListView extends BaseViewModelLoadingView<GameQuizListViewModel> {

    private static final String TAG = "GameQuizListView";
    ListModelAdapter adapter;

    public GameQuizListView(Context context) {
        super(context);

        // The context must be an AppCompatActivity or this cast throws. The observer is tied to
        // that activity's lifecycle.
        viewModel.quizListData.observe((AppCompatActivity)getContext(), data -> populateAdapter(data));
        loadData(false);
    }

    @NonNull
    @Override
    public GameQuizListViewModel buildViewModel() {
        // Scoping to the activity means views in the same activity that ask the provider for this
        // class get the same view model instance.
        return new ViewModelProvider((AppCompatActivity)getContext()).get(GameQuizListViewModel.class);
    }

    @NonNull
    @Override
    public View buildContentView(Context context, Object args) {
        // Every item class that populateAdapter adds needs a delegate registered here.
        adapter = new ListModelAdapter();
        adapter.addDelegate(HeroQuizItem.class, new GameQuizHeroHolderDelegate());
        adapter.addDelegate(QuizPairItem.class, new GameQuizPairHolderDelegate());
        adapter.addDelegate(FlashQuizItem.class, new GameQuizFlashHolderDelegate());

        return ViewFactory.buildBaseListView(context, adapter);
    }

    /**
     * Popola l'adapter con la lista dei quiz
     */
    private void populateAdapter(StatefulData data) {
        // If the wrapped data is null, nothing is rebuilt and the adapter keeps its previous rows.
        GameQuizListViewModel.GameQuizListData listData = (GameQuizListViewModel.GameQuizListData)data.getData();
        Log.d(TAG, "GameQuizListView: "+listData);
        if (listData != null) {
            List<Object> items = new ArrayList<>();

            List<GameQuiz> quizzes = listData.quizzes.open;

            // Aggiungo il quiz principale
            if (quizzes != null && quizzes.size() > 0) {
                items.add(new HeroQuizItem(quizzes.get(0)));
            }

            // Aggiungo il quiz flash
            GameQuizListViewModel.GameQuizList quizList = listData.quizzes;
            // The flash row comes right after the hero, or first if there are no open quizzes.
            if (quizList.flashQuizEnabled) {
                items.add(new FlashQuizItem(quizList.flashQuizTimes, quizList.flashQuiz));
            }

            // Aggiungo i quiz restanti a coppie
            if (quizzes != null && quizzes.size() > 1) {
                // The loop starts at 1 because index 0 is the hero. With four open quizzes, the
                // rows are hero(0), pair(1,2), pair(3,null).
                for (int i=1; i<quizzes.size(); i+=2) {
                    GameQuiz left = quizzes.get(i);
                    GameQuiz right = i+1 < quizzes.size() ? quizzes.get(i+1) : null;
                    items.add(new QuizPairItem(left, right));
                }
            }

            // Aggiorno l'adapter
            adapter.setData(items);
        }
    }

    public static class HeroQuizItem {
        public GameQuiz quiz;

        public HeroQuizItem(GameQuiz quiz) {
            this.quiz = quiz;
        }
    }

    public static class FlashQuizItem {
        public List<String> times;
        public GameQuiz quiz;

        public FlashQuizItem(List<String> times, GameQuiz quiz) {
            this.times = times;
            this.quiz = quiz;
        }
    }

    /**
     * right is null when the open quizzes after the hero are odd in number.
     */
    public static class QuizPairItem {
        public GameQuiz left;
        public GameQuiz right;

        public QuizPairItem(GameQuiz left, GameQuiz right) {
            this.left = left;
            this.right = right;
        }
    }
}
