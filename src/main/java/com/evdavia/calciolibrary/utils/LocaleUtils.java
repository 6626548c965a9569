/*
 * Localizes football labels for display: English national team names into Italian, and Italian
 * match states and round names into string resources of the current locale. It also reports
 * whether the default locale's language is Italian or German. The national team table is built on
 * first use and kept in a static field. localizeTeamName applies it only for national sides on an
 * Italian-language device. Team lookups ignore case on the English key, while the state and round
 * matchers compare exact Italian text.
 */
package com.evdavia.calciolibrary.utils;

import android.content.Context;

import com.evdavia.calciolibrary.R;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

public class LocaleUtils
{
    /**
     * Lowercase English names mapped to Italian display names; null until initNationalsMap fills
     * it.
     */
    static Hashtable<String, String> nationalsMap = null;

    /**
     * Linear reverse lookup: returns the first key, in the map's iteration order, whose value
     * equals the given one, or null if none does.
     */
    public static Object getKeyFromValue(Map<String, String> hm, String value)
    {
        for (Object o : hm.keySet())
        {
            if (hm.get(o).equals(value))
            {
                return o;
            }
        }
        return null;
    }

    private static void initNationalsMap()
    {
        // Populated once; later calls return at once.
        if (nationalsMap != null)
            return;

        nationalsMap = new Hashtable <String, String>();

        nationalsMap.put("belarus", "Bielorussia");
        nationalsMap.put("brazil", "Brasile");
        nationalsMap.put("belgium", "Belgio");
        nationalsMap.put("bosnia and herzegovina", "Bosnia Erzegovina");
        nationalsMap.put("croatia", "Croazia");
        nationalsMap.put("cyprus", "Cipro");
        nationalsMap.put("czech republic", "Repubblica Ceca");
        nationalsMap.put("morocco", "Marocco");
        nationalsMap.put("egypt", "Egitto");
        nationalsMap.put("peru", "Perù");
        nationalsMap.put("korea republic", "Corea del Sud");
        nationalsMap.put("denmark", "Danimarca");
        nationalsMap.put("england", "Inghilterra");
        nationalsMap.put("faroe islands", "Far Oer");
        nationalsMap.put("finland", "Finlandia");
        nationalsMap.put("france", "Francia");
        nationalsMap.put("fyrom", "Macedonia");
        nationalsMap.put("germany", "Germania");
        nationalsMap.put("greece", "Grecia");
        nationalsMap.put("hungary", "Ungheria");
        nationalsMap.put("iceland", "Islanda");
        nationalsMap.put("israel", "Israele");
        nationalsMap.put("italy", "Italia");
        nationalsMap.put("côte d'ivoire", "Costa d'Avorio");
        nationalsMap.put("japan", "Giappone");
        nationalsMap.put("kazakhstan", "Kazakistan");
        nationalsMap.put("latvia", "Lettonia");
        nationalsMap.put("lithuania", "Lituania");
        nationalsMap.put("luxembourg", "Lussemburgo");
        nationalsMap.put("mexico", "Messico");
        nationalsMap.put("netherlands", "Olanda");
        nationalsMap.put("northern ireland", "Irlanda del Nord");
        nationalsMap.put("norway", "Norvegia");
        nationalsMap.put("poland", "Polonia");
        nationalsMap.put("portugal", "Portogallo");
        nationalsMap.put("republic of ireland", "Irlanda");
        nationalsMap.put("scotland", "Scozia");
        nationalsMap.put("slovakia", "Slovacchia");
        nationalsMap.put("spain", "Spagna");
        nationalsMap.put("sweden", "Svezia");
        nationalsMap.put("switzerland", "Svizzera");
        nationalsMap.put("turkey", "Turchia");
        nationalsMap.put("ukraine", "Ucraina");
        nationalsMap.put("wales", "Galles");
    }

    public static String localizeNationalTeamName(String input)
    {
        if (input == null) return "";

        // Keys are lowercase, so "Italy" becomes "italy" and maps to "Italia"; an unknown name
        // such as "Argentina" comes back unchanged, with its original casing.
        String inputLowerCase = input.toLowerCase();

        initNationalsMap();

        if (nationalsMap.containsKey(inputLowerCase))
            return nationalsMap.get(inputLowerCase);
        else
            return input;
    }

    /**
     * Compares the three-letter ISO 639-2 code of the default locale against "ita".
     */
    public static boolean isItalian()
    {
        try {
            if (Locale.getDefault().getISO3Language().toLowerCase().compareTo("ita") == 0)
            {
                return true;
            }
        } catch (Exception ex) {
            // an undeterminable language counts as Italian
            return true;
        }

        return false;
    }

    /**
     * Unlike isItalian, an exception from getISO3Language is not caught here and reaches the
     * caller.
     */
    public static boolean isGerman()
    {
        if (Locale.getDefault().getISO3Language().toLowerCase().compareTo("deu") == 0)
        {
            return true;
        }

        return false;
    }

    /**
     * Only the exact string "Italia" is turned back into English; every other name passes through
     * unchanged.
     */
    public static String itaToEngNationalTeamName(String itaName)
    {
        if (itaName == null) return "";

        return itaName.compareTo("Italia") == 0 ? "Italy" : itaName;
    }

    /**
     * Translates only when both conditions hold; club names, and any name on a non-Italian device,
     * pass through unchanged.
     */
    public static String localizeTeamName(boolean isNationalTeam, String teamName)
    {
        if (isItalian() && isNationalTeam)
            return LocaleUtils.localizeNationalTeamName(teamName);
        return teamName;
    }

    public static String localizeStatusFromMinute(Context context, String minute)
    {
        if (minute != null)
        {
            // 0 means no match; resource IDs are positive, so status > 0 below signals one, and
            // any other text such as "45'" is returned as is.
            int status = 0;

            if (minute.compareTo("Fine 1T") == 0) status = R.string.match_state_halftime;
            if (minute.compareTo("Fine 2T") == 0) status = R.string.match_state_secondhalf_end;
            if (minute.compareTo("Fine 1TS") == 0) status = R.string.match_state_firstextra_end;
            if (minute.compareTo("Fine 2TS") == 0) status = R.string.match_state_secondextra_end;
            // Both abbreviations map to the same postponed label, as do both cancel forms on the
            // next line.
            if (minute.compareTo("Rinv.") == 0 || minute.compareTo("Post.") == 0) status = R.string.match_state_postponed;
            if (minute.compareTo("Canc.") == 0 || minute.compareTo("Annullata") == 0) status = R.string.match_state_canceled;
            if (minute.compareTo("Rigori") == 0) status = R.string.match_state_penalties;
            if (minute.compareTo("Sosp.") == 0) status = R.string.match_state_interrupted;

            if (status > 0)
                return context.getResources().getString(status);
        }

        return minute;
    }

    public static String localizeMatchdayName(Context context, String matchdayName)
    {
        int resource = 0;

        // Final, semifinal, group stage and qualification need an exact match, while
        // quarter-finals down to round of 64 match anywhere in the name, so "Andata Quarti" also
        // maps to quarter-finals.
        if (matchdayName.compareTo("Finale") == 0)
            resource = R.string.matchday_final;
        else if (matchdayName.compareTo("Semifinali") == 0)
            resource = R.string.matchday_semifinal;
        else if (matchdayName.indexOf("Quarti") >= 0)
            resource = R.string.matchday_quarterfinals;
        else if (matchdayName.indexOf("Ottavi") >= 0)
            resource = R.string.matchday_roundof16;
        else if (matchdayName.indexOf("Sedicesimi") >= 0)
            resource = R.string.matchday_roundof32;
        else if (matchdayName.indexOf("Trentaduesimi") >= 0)
            resource = R.string.matchday_roundof64;
        else if (matchdayName.compareTo("Fase a gironi") == 0)
            resource = R.string.matchday_groupstage;
        else if (matchdayName.compareTo("Qualificazioni") == 0)
            resource = R.string.matchday_qualification;

        if (resource != 0)
            return context.getResources().getString(resource);

        // Unmatched names get word-level replacements, e.g. "Turno 2" becomes the localized round
        // label plus " 2"; a null matchdayName throws at the first compareTo.
        matchdayName = matchdayName.replace("Qualificazioni fase", context.getResources().getString(R.string.matchday_qualification_round));
        return matchdayName.replace("Turno", context.getResources().getString(R.string.matchday_round));
    }
}
