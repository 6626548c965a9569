/*
 * Holds ad settings that travel through JSON and Android parcels: a string value table, a daily
 * limit and a list of rules, plus a nested time/views rule type with its own parcel format. The
 * no-arg constructor creates empty collections. The parcel constructor restores the fields in the
 * order writeToParcel emits them: id, daily limit, value table as a Serializable, then the rules
 * list. Keep these two methods in step, because a Parcel is read by position and any reordering
 * shifts every later field.
 */
package com.evdavia.calciolibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Hashtable;

public class CalcioAdConfig implements Parcelable {
    public String id;

    public static final Creator<CalcioAdConfig> CREATOR = new Creator<CalcioAdConfig>() {
        @Override
        public CalcioAdConfig createFromParcel(Parcel in) {
            return new CalcioAdConfig(in);
        }

        @Override
        public CalcioAdConfig[] newArray(int size) {
            return new CalcioAdConfig[size];
        }
    };

    @JsonProperty("values")
    private Hashtable<String, String> adValues = null;
    private ArrayList<CalcioAdRule> rules = null;
    @JsonProperty("daily_limit")
    public int maximumDailyAds = 0;


    public CalcioAdConfig() {
        adValues = new Hashtable<>();
        rules = new ArrayList<>();
    }

    /**
     * Fields come back exactly as they were written, so a table or list that was null when written
     * reads back as null, not as an empty collection.
     */
    public CalcioAdConfig(Parcel in) {
        id = in.readString();
        maximumDailyAds = in.readInt();
        adValues = (Hashtable<String, String>) in.readSerializable();
        rules = in.readArrayList(CalcioAdConfigRule.class.getClassLoader());
    }

    public void addAdValue(String key, String value) {
        this.adValues.put(key, value);
    }

    public void addRule(CalcioAdRule rule) {
        this.rules.add(rule);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getAdValue(String key) {
        if (this.adValues.containsKey(key)) {
            return this.adValues.get(key);
        }
        return null;
    }

    public ArrayList<CalcioAdRule> getRules() {
        return this.rules;
    }

    @Override
    public String toString() {
        return "CalcioAdConfig{" +
                "id='" + id + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(maximumDailyAds);
        dest.writeSerializable(adValues);
        dest.writeList(rules);
    }


    public static class CalcioAdConfigRule implements Parcelable {
        public static final Creator<CalcioAdConfigRule> CREATOR = new Creator<CalcioAdConfigRule>() {
            @Override
            public CalcioAdConfigRule createFromParcel(Parcel in) {
                return new CalcioAdConfigRule(in);
            }

            @Override
            public CalcioAdConfigRule[] newArray(int size) {
                return new CalcioAdConfigRule[size];
            }
        };
        @JsonProperty("time")
        public long time = 0;
        @JsonProperty("views")
        public int views = 0;

        public CalcioAdConfigRule() {
        }

        /**
         * Reads time and then views, matching writeToParcel; time is a long here, whereas
         * CalcioAdRule stores time as an int.
         */
        public CalcioAdConfigRule(Parcel in) {
            time = in.readLong();
            views = in.readInt();
        }


        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeLong(time);
            dest.writeInt(views);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
