/*
 * Fetches live football results for today's date and relays them to a connected wearable through a
 * HarmonyManager. performRequest calls loadResults, which starts a JSONLoader on the live-results
 * URL with an anonymous HarmonyJsonHandler whose id is "results". The handler's callbacks pass the
 * response through getHarmonyData and send its string form, or "error" on failure, to
 * harmonyManager.sendRequestResult together with the stored device and the handler id.
 * setHarmonyManager and setDevice must be called before any response arrives, because notifyResult
 * reads both fields at that moment.
 */
package com.evdavia.calciolibrary.wear.harmony.requests;

import android.content.Context;
import android.util.Log;

import com.huawei.wearengine.device.Device;
import com.evdavia.calciolibrary.data.JSONHandler;
import com.evdavia.calciolibrary.data.JSONLoader;
import com.evdavia.calciolibrary.model.CalcioCompetition;
import com.evdavia.calciolibrary.model.CalcioMatch;
import com.evdavia.calciolibrary.utils.AppUtils;
import com.evdavia.calciolibrary.utils.JsonUtils;
import com.evdavia.calciolibrary.utils.URLFactory;
import com.evdavia.calciolibrary.utils.ViewUtils;
import com.evdavia.calciolibrary.wear.harmony.HarmonyManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class HarmonyRequestManager {

    /**
     * Shared instance, created lazily by getInstance.
     */
    static HarmonyRequestManager instance;

    /**
     * This is an inner class, so it reads the outer harmonyManager and device each time a result
     * is sent. It does not copy them when it is created.
     */
    public class HarmonyJsonHandler extends JSONHandler {

        private static final String TAG = "HarmonyJsonHandler";

        /**
         * Request tag sent back with every result so the receiver can match the reply to its
         * request.
         */
        String id;

        public HarmonyJsonHandler(String id) {
            super();
            this.id = id;
        }

        private void notifyResult(String result) {
            Log.d(TAG, "notifyResult: " + result);
            harmonyManager.sendRequestResult(device, id, result);
        }

        /**
         * Returns null unless overridden. A subclass must override the overload that matches its
         * loader's mode, because the handle methods call toString on this value.
         */
        public JSONObject getHarmonyData(JSONObject object) throws Exception {
            return null;
        }

        public JSONArray getHarmonyData(JSONArray array) throws Exception {
            return null;
        }

        @Override
        public void handleError(Exception e) {
            Log.d(TAG, "handleError: " + e);
            // A failed load still sends a reply, with the literal payload "error".
            notifyResult("error");
        }

        @Override
        public void handleJSONArray(JSONArray array) throws Exception {
            Log.d(TAG, "handleJSONArray: " + array);
            notifyResult(getHarmonyData(array).toString());
        }

        @Override
        public void handleJSONObject(JSONObject object) throws Exception {
            Log.d(TAG, "handleJSONObject: " + object);
            notifyResult(getHarmonyData(object).toString());
        }

    }

    private static final String TAG = "HarmonyRequestManager";

    private Context ctx;
    private HarmonyManager harmonyManager;
    private Device device;

    public HarmonyRequestManager(Context ctx) {
        this.ctx = ctx;
    }

    public static HarmonyRequestManager getInstance(Context ctx) {
        // Only the first call's Context is kept; later calls return the same instance and ignore
        // their argument.
        if(instance == null) instance = new HarmonyRequestManager(ctx);
        return instance;
    }

    /**
     * Copies each competition object into the returned "data" array. It also builds a flat match
     * list for competitions that AppUtils can resolve.
     */
    private JSONObject parseResults(JSONObject object) throws Exception {
        JSONObject data = new JSONObject();
        JSONArray compsArray = new JSONArray();
        data.put("data", compsArray);
        String date = object.getString("date");
        String tz = object.getString("tz");
        JSONArray array = object.getJSONArray("data");
        ArrayList<CalcioMatch> matches = new ArrayList<>();
        int count = array.length();
        for (int i = 0; i < count; i++) {
            JSONObject competitionJson = array.getJSONObject(i);
            compsArray.put(competitionJson);
            String competitionId = competitionJson.getString("id");
            JSONArray matchdaysArray = competitionJson.getJSONArray("days");
            CalcioCompetition comp = AppUtils.getInstance().getLeague(competitionId);
            if(comp != null) {
                int matchdaysCount = matchdaysArray.length();
                for (int md = 0; md < matchdaysCount; md++) {
                    JSONObject matchday = matchdaysArray.getJSONObject(md);
                    String matchdayId = matchday.getString("id");
                    String matchdayName = ViewUtils.formatMatchdayName(ctx, matchday.optString("name"));
                    CalcioMatch section = new CalcioMatch();
                    section.competition = comp;
                    section.setMatchdayName(matchdayName);
                    // An index of -1 marks a matchday header entry.
                    section.index = -1;
                    matches.add(section);
                    JSONArray matchArray = matchday.getJSONArray("matches");
                    int matchCount = matchArray.length();
                    for (int j = 0; j < matchCount; j++) {
                        JSONObject matchJson = matchArray.getJSONObject(j);
                        CalcioMatch match = JsonUtils.parseMatchInfo(ctx, matchJson, comp);
                        match.setMatchdayId(matchdayId);
                        // The shared top-level date and tz are combined with each match's own
                        // time.
                        match.setDate(date, matchJson.getString("time"), tz);
                        match.setMatchdayName(matchdayName);
                        // Each match's index is its position in the flat list. Example: one
                        // competition with one matchday puts its header at position 0, so the
                        // first match gets index 1.
                        match.index = matches.size();
                        matches.add(match);
                    }
                }
            }
        }
        return data;

    }

    private void performLoader(JSONLoader loader) {
        Log.d(TAG, "performLoader: ");
        loader.start();
    }

    public void loadResults() {
        performLoader(new JSONLoader(
                URLFactory.getLiveResultsURL(new Date()),
                new HarmonyJsonHandler("results"){
                    @Override
                    public JSONObject getHarmonyData(JSONObject object) throws Exception {
                        return object;
                    }
                },
                JSONLoader.MODE_OBJECT
        ));
    }

    public void performRequest(String packageName) {
        // packageName is only logged; every request loads the results.
        Log.d(TAG, "performRequest: "+packageName);
        loadResults();
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setHarmonyManager(HarmonyManager harmonyManager) {
        this.harmonyManager = harmonyManager;
    }
}
