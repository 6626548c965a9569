/*
 * Shows the entries of a match's quote data, one entry at a time, as a table with one row per
 * source and one cell per value. buildJSONLoader returns a loader only when the match's
 * competition has hasQuote set. That loader hands the JSON array to MatchQuoteJsonHandler, which
 * calls parseData to fill the quote array and then calls newDataLoaded. showData renders the entry
 * at quotaIndex. Its toggle button opens a dialog listing every entry; picking one changes
 * quotaIndex, renders again and closes the dialog. setMatch clears quote, so a new match makes
 * mustLoadData true again.
 */
package com.evdavia.calciolibrary.views.match;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.evdavia.calciolibrary.R;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioBetSource;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.model.CalcioMatchQuota;
import com.evdavia.calciolibrary.utils.AddToBillHelper;
import com.evdavia.calciolibrary.utils.ImageRetriever;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewFactory;
import com.evdavia.calciolibrary.utils.ui.TableListBuilder;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchQuoteTabView extends BaseMatchLoadingView {

    /**
     * TAG is used both as this view's tag in the constructor and as the log tag.
     */
    private static final String TAG = "MatchQuoteTabView";

    // Active loader
    JSONLoader currentLoader = null;
    /**
     * Holds the dialog opened by the toggle button, so that a click in its list can dismiss it.
     */
    AlertDialog quoteDialog = null;

    // Data model
    CalcioMatchQuota[] quote = null;

    /**
     * Static entry point called by the add-to-bill button's listener. It forwards to the private
     * method, which passes the context and the current match to AddToBillHelper.
     */
    public static void startAddToBillFor(MatchQuoteTabView view) {
        view.startAddToBill();
    }

    private void startAddToBill() {
        AddToBillHelper.start(getContext(), match);
    }

    /**
     * Maps a source name to its CalcioBetSource. It is filled only from the "sources" array of the
     * first entry, and every entry's rows look up their "nome" in it. If a later response's first
     * entry has no sources, the map from the previous parse stays in place.
     */
    Hashtable<String, CalcioBetSource> sources = null;

    // View model
    int quotaIndex = 0;

    /**
     * One handler instance is shared by every loader that buildJSONLoader creates.
     */
    JSONHandler dataHandler;

    public MatchQuoteTabView(Context context) {
        super(context);

        setTag(TAG);

        this.dataHandler = new MatchQuoteJsonHandler();
    }

    @Override
    public View buildContentView(Context context, Object viewConfig) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.match_quote_tabview, null);
    }

    /**
     * Builds the list shown in the selection dialog, with one row per entry labelled with its
     * nome. The adapter reads the quote field on every call, so it reports zero rows while quote
     * is null and shows the latest parse afterwards.
     */
    public View buildQuoteListView() {

        return ViewFactory.buildBaseListView(getContext(), new BaseAdapter() {
            @Override
            public int getCount() {
                if(MatchQuoteTabView.this.quote != null)
                    return MatchQuoteTabView.this.quote.length;
                else
                    return 0;
            }

            @Override
            public Object getItem(int position) {
                return MatchQuoteTabView.this.quote[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row skips inflation, but its label is still reset for the new
                // position.
                if(convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(getContext());
                    convertView = inflater.inflate(R.layout.listitem_text, null);
                }

                ((TextView) convertView.findViewById(R.id.listitem_label)).setText(MatchQuoteTabView.this.quote[position].nome);

                return convertView;
            }

        }, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking row 2, for example, sets quotaIndex to 2 and rebuilds the container for
                // quote[2].
                MatchQuoteTabView.this.quotaIndex = position;
                MatchQuoteTabView.this.showData();

                if(MatchQuoteTabView.this.quoteDialog != null) {
                    // The dialog is dismissed and the reference dropped, so the next toggle tap
                    // builds a fresh dialog.
                    MatchQuoteTabView.this.quoteDialog.dismiss();
                    MatchQuoteTabView.this.quoteDialog = null;
                }
            }
        }, false);
    }

    @Override
    public void clearView() {
        // Empties only the quote container; the rest of the inflated layout stays.
        ViewGroup container = findViewById(R.id.match_quote_container);
        container.removeAllViews();
    }

    /**
     * Returns true if data must be loaded from web
     */
    @Override
    public boolean mustLoadData() {
        // setMatch nulls quote, so a new match forces a load, while the same match reuses the
        // parsed array.
        return this.quote == null;
    }

    /**
     * Replaces quote with one CalcioMatchQuota per array element. Each element contributes its
     * "nome" and its "esiti" names. Each object in its "quote" array becomes one row named by that
     * object's "nome", with one value per item of "values". A missing required key makes the
     * org.json getters throw a JSONException, which leaves this method.
     */
    public void parseData(JSONArray data) throws Exception {

        // Template
        /*
        data : [
            {
                nome : "1x2",
                esiti : ["1","X","2"],
                quote : [
                    { nome : "Estate" , values : [{v : "1.32"},{v : "5.11", b : true},{v : "9.22"}] },
                    { nome : "888sport" , values : [{v : "1.32"},{v : "5.11"},{v : "9.22"}] },
                    { nome : "Bet365" , values : [{v : "1.31"},{v : "5.12"},{v : "9.21"}] },
                    { nome : "BetClic" , values : [{v : "1.31"},{v : "5.12"},{v : "9.21"}] },
                    { nome : "Bet-at-home" , values : [{v : "1.31"},{v : "5.11"},{v : "9.2"}] },
                    { nome : "Betflag" , values : [{v : "1.31"},{v : "5.11"},{v : "9.2"}] },
                    { nome : "Bethard" , values : [{v : "1.31"},{v : "5.11"},{v : "9.2"}] },
                    { nome : "BWin" , values : [{v : "1.31"},{v : "5.11"},{v : "9.21"}] },
                ]
            },
            ...
        ]
        */
        quote = new CalcioMatchQuota[data.length()];
        // This reset keeps a user's pick across reloads when it is still valid. For example,
        // quotaIndex 4 with a response of 3 entries becomes 0, while quotaIndex 1 is kept.
        if (quotaIndex >= quote.length)
            quotaIndex = 0;

        for(int i=0 ; i<data.length() ; i++) {
            JSONObject quotaObj = data.getJSONObject(i);

            CalcioMatchQuota q = new CalcioMatchQuota(quotaObj.getString("nome"));
            quote[i] = q;

            // isNull is true both when "sources" is absent and when it is JSON null; either way
            // the map is left unchanged.
            if(i == 0) {
                if(quotaObj.isNull("sources") == false) {
                    sources = JsonUtils.parseBetSources(quotaObj.getJSONArray("sources"));
                }
            }

            JSONArray esiti = quotaObj.getJSONArray("esiti");
            for(int e=0 ; e<esiti.length() ; e++)
                q.addNomeEsito(esiti.getString(e));

            JSONArray quoteArray = quotaObj.getJSONArray("quote");
            for(int qa=0 ; qa<quoteArray.length() ; qa++) {
                JSONObject quoteObj = quoteArray.getJSONObject(qa);

                String nomeEsito = quoteObj.getString("nome");
                CalcioMatchQuota.CalcioMatchQuotaEsito esito = new CalcioMatchQuota.CalcioMatchQuotaEsito(nomeEsito);
                // A row whose name is not in the map keeps a null source, and showData then shows
                // its name as text instead of a logo.
                if(sources != null && sources.containsKey(nomeEsito)) {
                    esito.source = sources.get(nomeEsito);
                }

                q.addEsito(esito);

                JSONArray valuesArray = quoteObj.getJSONArray("values");
                for(int va=0 ; va<valuesArray.length() ; va++) {
                    JSONObject valueObj = valuesArray.getJSONObject(va);
                    // A value counts as best whenever the key "b" is present, whatever its value
                    // is.
                    esito.addValue(new CalcioMatchQuota.CalcioMatchQuotaValue(valueObj.getString("v"), valueObj.has("b")));
                }
            }
        }
    }

    @Override
    public void setMatch(CalcioMatch match) {
        super.setMatch(match);
        // Clearing quote is what makes mustLoadData true for the new match. quotaIndex is not
        // reset here; parseData resets it only when it falls out of range.
        this.quote = null;
    }

    @Override
    public void showData() {

        // The container is rebuilt from scratch in a fixed order: top bar, add-to-bill button,
        // header row, then one table row per source.
        hideLoader();

        // Show data on view
        ViewGroup container = findViewById(R.id.match_quote_container);
        container.removeAllViews();

        // Before any load, or after an empty response, an info message replaces the table.
        if(this.quote == null || this.quote.length == 0) {
            showInfo(R.string.match_quote_empty);
            return;
        }

        // parseData resets quotaIndex when a fresh response has fewer markets than the last pick,
        // so it is always within the length here.
        CalcioMatchQuota quota = this.quote[quotaIndex];

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The top bar shows the current entry's name, and its toggle button opens the entry
        // picker.
        ViewGroup toppedRow = (ViewGroup) inflater.inflate(R.layout.match_quote_topbar, null);
        TextView toplabel = (TextView) toppedRow.findViewById(R.id.match_quote_toplabel);
        toplabel.setText(quota.nome);

        container.addView(toppedRow);

        Button toggleBtn = (Button) toppedRow.findViewById(R.id.match_quote_togglebutton);
        toggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuoteDialog();
            }
        });

        // The button is built in code with null attrs, and the outlined Material style is passed
        // as the default style attribute.
        MaterialButton addToBillBtn = new MaterialButton(getContext(),
                null,
                com.google.android.material.R.attr.materialButtonOutlinedStyle);
        addToBillBtn.setText(R.string.menu_add_to_bill);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Converts 8 dp to pixels; for example, a density of 2.0 gives 16 px side margins.
        int margin = (int) (8.0f * getResources().getDisplayMetrics().density);
        params.setMargins(margin, 0, margin, 0);
        addToBillBtn.setLayoutParams(params);
        addToBillBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MatchQuoteTabView.startAddToBillFor(MatchQuoteTabView.this);
            }
        });
        container.addView(addToBillBtn);

        final ArrayList<CalcioMatchQuota.CalcioMatchQuotaEsito> esiti = quota.esiti;
        final ArrayList<String> nomeEsiti = quota.nomeEsiti;

        // Adds one header cell per esiti name, in parse order, so the i-th header sits above the
        // i-th value cell of each row.
        ViewGroup header = (ViewGroup) inflater.inflate(R.layout.listitem_header_empty, null);
        for(int i=0 ; i<nomeEsiti.size() ; i++) {
            LinearLayout headerBox = (LinearLayout) inflater.inflate(R.layout.listitem_header_text, container, false);
            TextView mHeader = (TextView) headerBox.findViewById(R.id.listitem_header);
            mHeader.setText(nomeEsiti.get(i));
            header.addView(headerBox);
        }
        container.addView(header);

        // Rows come from this builder, which calls count and then buildItem for each source row of
        // the selected entry.
        new TableListBuilder(container) {
            @Override
            public int count() {
                return esiti.size();
            }

            @Override
            public View buildItem(int position) {

                final CalcioMatchQuota.CalcioMatchQuotaEsito esito = esiti.get(position);
                LinearLayout row = (LinearLayout) inflater.inflate(R.layout.match_quota_row, getParent(), false);

                // Without a source the row shows its text name. With a source the label is hidden,
                // and the logo is loaded through ImageRetriever's cache from the source's image
                // URL.
                if(esito.source == null) {
                    TextView label = (TextView) row.findViewById(R.id.match_quota_row_label);
                    label.setText(esito.nome);
                } else {
                    // Set logo
                    if(esito.source.link != null) {
                        // The source link is stored as the row's tag, and the click listener reads
                        // it back from the clicked view and logs it.
                        row.setTag(esito.source.link);
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String link = (String) v.getTag();
                                Log.d(TAG, "onClick: esito source link: " + v + ", " + link);
                            }
                        });
                    }

                    ImageView sourceLogo = (ImageView) row.findViewById(R.id.match_quota_row_logo);
                    TextView sourceLabel = (TextView) row.findViewById(R.id.match_quota_row_label);
                    sourceLabel.setVisibility(View.GONE);
                    sourceLogo.setVisibility(View.VISIBLE);
                    ImageRetriever.getInstance(getContext())
                            .loadCachedImage(URLFactory.getBetSourceImageURL(esito.source).getUrl(), sourceLogo);
                }

                final ArrayList<CalcioMatchQuota.CalcioMatchQuotaValue> values = esito.values;
                ViewGroup quotaContainer = (ViewGroup) row.findViewById(R.id.match_quota_container);
                for(int qi=0 ; qi<values.size() ; qi++) {
                    CalcioMatchQuota.CalcioMatchQuotaValue value = values.get(qi);
                    ViewGroup quotaCell = (ViewGroup) inflater.inflate(R.layout.match_quota_cell, quotaContainer, false);
                    TextView quotaValue = (TextView) quotaCell.findViewById(R.id.match_quota_value);
                    // Best values are drawn bold and all others in the normal weight.
                    if(value.best)
                        quotaValue.setTypeface(null, Typeface.BOLD);
                    else
                        quotaValue.setTypeface(null, Typeface.NORMAL);
                    quotaValue.setText(value.value);
                    quotaContainer.addView(quotaCell);
                }

                // The background alternates by row position.
                ViewFactory.setViewAlternateBg(row, position);

                return row;
            }
        }.build();

    }

    public void showQuoteDialog() {
        // Every call builds a new dialog and overwrites quoteDialog.
        quoteDialog = ViewFactory.buildAlertDialog(getContext(), R.string.quote_dialog_title, buildQuoteListView());
        quoteDialog.show();
    }

    @Override
    public JSONLoader buildJSONLoader(CalcioMatch match) {
        // A match with no competition, or whose competition lacks hasQuote, gets no loader.
        if(match.competition != null && match.competition.hasQuote)
            return new JSONLoader(URLFactory.getMatchQuoteURL(match), dataHandler, JSONLoader.MODE_ARRAY);
        else
            return null;
    }

    /**
     * An array response is parsed and then reported through newDataLoaded. Object responses are
     * ignored, since the loader is created in MODE_ARRAY.
     */
    public class MatchQuoteJsonHandler extends MatchJSONHandler {

        @Override
        public void handleJSONArray(JSONArray data) throws Exception {
            parseData(data);
            newDataLoaded();
        }

        @Override
        public void handleJSONObject(JSONObject jsonObject) throws Exception { }
    }

}
