/*
 * Decides whether the device locale's country is Italy and maps English football names to Italian.
 * isItalian compares the three-letter ISO code of the default locale's country, not its language.
 * Both mappers test exact, case-sensitive names in turn and return the input unchanged when
 * nothing matches, so each new name needs its own branch. localizeTeamName applies the team map
 * only for the id that isEuro2012 recognises and only on an Italian-country device.
 */
package com.evdavia.calcio.utils;

import java.util.Locale;

public class LocaleUtils {
	
	public static boolean isItalian() {
		// Only the country is compared, so a device with Italian language but another country
		// gives false.
		return Locale.getDefault().getISO3Country().toLowerCase().compareTo("ita") == 0;
	}
	
	/**
	 * Example: "Semi-finals" becomes "Semifinali"; any other text, including different
	 * capitalisation, is returned as given, and null throws.
	 */
	public static String euro2012RoundToItalian(String round) {
		if (round.compareTo("Final") == 0) {
			round = "Finale";
		}
		else if (round.compareTo("Semi-finals") == 0) {
			round = "Semifinali";
		}
		else if (round.compareTo("Quarter-finals") == 0) {
			round = "Quarti di finale";
		}
		else if (round.compareTo("Group stage") == 0) {
			round = "Fase a gironi";
		}
		else if (round.compareTo("Qualif. round") == 0) {
			round = "Qualificazioni";
		}
		
		return round;
	}
	
	/**
	 * Both tests must pass; otherwise the English name is returned unchanged.
	 */
	public static String localizeTeamName(String competitionId, String team) {	
		if (AppUtils.isEuro2012(competitionId) && isItalian()) {	
			return euro2012TeamName(team);
		}
		else {
			return team;
		}
	}
	
	/**
	 * Branches are checked in order until one matches, and unmatched names keep their English
	 * form.
	 */
	public static String euro2012TeamName(String team) {
		if (team.compareTo("Belarus") == 0) {
			team = "Bielorussia";
		}
		else if (team.compareTo("Belgium") == 0) {
			team = "Belgio";
		}
		else if (team.compareTo("Bosnia and Herzegovina") == 0) {
			team = "Bosnia Erzegovina";
		}
		else if (team.compareTo("Croatia") == 0) {
			team = "Croazia";
		}
		else if (team.compareTo("Cyprus") == 0) {
			team = "Cipro";
		}
		else if (team.compareTo("Czech Republic") == 0) {
			team = "Repubblica Ceca";
		}
		else if (team.compareTo("Denmark") == 0) {
			team = "Danimarca";
		}
		else if (team.compareTo("England") == 0) {
			team = "Inghilterra";
		}
		else if (team.compareTo("Faroe Islands") == 0) {
			team = "Far Oer";
		}
		else if (team.compareTo("Finland") == 0) {
			team = "Finlandia";
		}
		else if (team.compareTo("France") == 0) {
			team = "Francia";
		}
		else if (team.compareTo("FYROM") == 0) {
			team = "Macedonia";
		}
		else if (team.compareTo("Germany") == 0) {
			team = "Germania";
		}
		else if (team.compareTo("Greece") == 0) {
			team = "Grecia";
		}
		else if (team.compareTo("Hungary") == 0) {
			team = "Ungheria";
		}
		else if (team.compareTo("Iceland") == 0) {
			team = "Islanda";
		}
		else if (team.compareTo("Israel") == 0) {
			team = "Israele";
		}
		else if (team.compareTo("Italy") == 0) {
			team = "Italia";
		}	
		else if (team.compareTo("Kazakhstan") == 0) {
			team = "kazakistan";
		}
		else if (team.compareTo("Latvia") == 0) {
			team = "Lettonia";
		}
		else if (team.compareTo("Lithuania") == 0) {
			team = "Lituania";
		}
		else if (team.compareTo("Luxembourg") == 0) {
			team = "Lussemburgo";
		}
		else if (team.compareTo("Netherlands") == 0) {
			team = "Olanda";
		}
		else if (team.compareTo("Northern Ireland") == 0) {
			team = "Irlanda del Nord";
		}
		else if (team.compareTo("Norway") == 0) {
			team = "Norvegia";
		}
		else if (team.compareTo("Poland") == 0) {
			team = "Polonia";
		}
		else if (team.compareTo("Portugal") == 0) {
			team = "Portogallo";
		}
		else if (team.compareTo("Republic of Ireland") == 0) {
			team = "Irlanda";
		}
		else if (team.compareTo("Scotland") == 0) {
			team = "Scozia";
		}
		else if (team.compareTo("Slovakia") == 0) {
			team = "Slovacchia";
		}
		else if (team.compareTo("Spain") == 0) {
			team = "Spagna";
		}
		else if (team.compareTo("Sweden") == 0) {
			team = "Svezia";
		}
		else if (team.compareTo("Switzerland") == 0) {
			team = "Svizzera";
		}
		else if (team.compareTo("Turkey") == 0) {
			team = "Turchia";
		}
		else if (team.compareTo("Ukraine") == 0) {
			team = "Ucraina";
		}
		else if (team.compareTo("Wales") == 0) {
			team = "Galles";
		}
		
		return team;
	}	
}
