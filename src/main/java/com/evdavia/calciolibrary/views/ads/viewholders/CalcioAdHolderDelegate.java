/*
 * Supplies RecyclerView holders for CalcioAd models. Each holder owns a freshly built
 * CalcioAdView, and binding passes the ad to that view only when the ad id changes.
 */
package com.evdavia.calciolibrary.views.ads.viewholders;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdavia.calciolibrary.adapters.viewholders.ModelViewHolderDelegate;
import com.evdavia.calciolibrary.model.CalcioAd;
import com.evdavia.calciolibrary.views.ads.CalcioAdView;

public class CalcioAdHolderDelegate extends ModelViewHolderDelegate<CalcioAd> {
    private static final String TAG = "InlineAdHolderDelegate";

    public class InlineAdmobViewHolder extends RecyclerView.ViewHolder {


        CalcioAd ad;

        public InlineAdmobViewHolder(CalcioAdView view) {
            super(view);
        }


        /**
         * Ignores a null ad or one without an id, and calls setAd only for the first ad or for a
         * different id, compared with compareTo. Example: a holder showing id A that is rebound to
         * A keeps its view as it is; rebound to B, it stores B and calls setAd(B).
         */
        public void bind(CalcioAd ad) {
            if (ad != null && ad.getAdId() != null)
            {
                Log.d(TAG, "bind: ");
                if (this.ad == null || this.ad.getAdId().compareTo(ad.getAdId()) != 0) {
                    Log.d(TAG, "bind: set new ad");
                    this.ad = ad;
                    ((CalcioAdView)itemView).setAd(ad);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InlineAdmobViewHolder(new CalcioAdView(parent.getContext()));
    }

    @Override
    public void onModelBindViewHolder(@NonNull RecyclerView.ViewHolder holder, CalcioAd ad, int position) {
        ((InlineAdmobViewHolder)holder).bind(ad);
    }
}
