/*
 * Shows a countdown row for when the standings close. The delegate binds a Date, and the holder
 * turns the time left into a days-and-hours text, or into a closed label once the date has passed.
 * The text is computed once per bind against the current clock, so it only changes when the row is
 * bound again. Tapping the row opens a dialog with the full closing date and time.
 */
package com.evdavia.calciolibrary.views.game.standings.viewholders;

import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.utils.DateUtils;
import com.evdavia.calciolibrary.utils.ViewFactory;

import java.util.Date;

public class GameStandingTimerHolderDelegate extends ModelViewHolderDelegate<Date> {

    private static final String TAG = "GameStandingTimerHolder";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GameStandingTimerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_game_standing_timer, parent, false));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Date model, int position) {
        ((GameStandingTimerHolder)holder).bind(model);
    }

    /**
     * Static because it needs nothing from the delegate instance.
     */
    public static class GameStandingTimerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        Date date;
        TextView timerText;

        public GameStandingTimerHolder(View itemView) {
            super(itemView);
            timerText = (TextView)itemView.findViewById(R.id.timer_text);
            itemView.setOnClickListener(this);
        }

        public void bind(Date d) {
            date = d;
            Date now = new Date();

            Log.d(TAG, "bind: "+DateUtils.formatLong(date)+" - "+now.getTime());
            // Milliseconds become whole seconds with truncation; a date in the past gives a
            // negative value.
            long delta = (date.getTime() - now.getTime())/1000;
            Resources res = timerText.getResources();
            String text;
            // Zero or less counts as closed. Minutes are dropped: 90000 seconds gives 1 day and
            // (90000-86400)/3600 = 1 hour, while 3599 seconds gives 0 days 0 hours.
            if(delta>0) {
                long days = delta/(60*60*24);
                long hours = (delta-days*60*60*24)/(60*60);
                // The singular word is used only for exactly 1, so 0 takes the plural form.
                text = days+" "+res.getString(days==1 ? R.string.term_day : R.string.term_days)+" "+hours+" "+res.getString(hours==1 ? R.string.term_hour : R.string.term_hours);
            } else {
                text = res.getString(R.string.game_standing_closed);
            }
            timerText.setText(text);
        }

        @Override
        public void onClick(View v) {
            // Uses the date stored by bind, joining the long date format and the time format into
            // the expire text.
            String dateText = DateUtils.formatLong(date)+" "+DateUtils.formatTime(date);
            // Inflated with a null parent because the alert dialog provides the container for this
            // view.
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_icon_text, null);
            String text = v.getResources().getString(R.string.game_standing_expire_text, dateText);
            ((TextView)dialogView.findViewById(R.id.dialog_text)).setText(text);
            ((ImageView)dialogView.findViewById(R.id.dialog_icon)).setImageResource(R.drawable.alarm);
            ViewFactory.buildAlertDialog(v.getContext(), R.string.game_standings_title, dialogView).show();
        }
    }

}
