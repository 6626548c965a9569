/*
 * Supplies header rows for the quiz standings list. The delegate inflates a text-header layout,
 * and each bind shows the String model as the header text.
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

public class QuizStandingsHeaderHolderDelegate extends ModelViewHolderDelegate<String> {
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new HeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_quiz_standing_text_header, parent, false));
	}
	
	@Override
	public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, String model, int position) {
		((HeaderHolder)holder).bind(model);
	}
	
	/**
	 * HeaderHolder is an inner class, so each instance keeps a reference to its enclosing delegate
	 * and can only be created with one, as onCreateViewHolder does.
	 */
	public class HeaderHolder extends RecyclerView.ViewHolder {
		
		TextView headerView;
		
		public HeaderHolder(View itemView) {
			super(itemView);
			headerView = itemView.findViewById(R.id.listitem_header);
		}
		
		public void bind(String model) {
			headerView.setText(model);
		}
		
	}
	
}
