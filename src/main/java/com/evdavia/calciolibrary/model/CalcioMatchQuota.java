/*
 * Holds a named quota with a list of esito names and a list of esiti. Each CalcioMatchQuotaEsito
 * keeps its values, each marked best or not, and a CalcioBetSource. The constructors start every
 * list empty so the add methods can be called at once. The two quota lists are filled by separate
 * calls, with nothing tying them together by position.
 */
package com.evdavia.calciolibrary.model;

import java.util.ArrayList;

public class CalcioMatchQuota {

	public static class CalcioMatchQuotaEsito {

		public String nome;
		public ArrayList<CalcioMatchQuotaValue> values;		
		public CalcioBetSource source;
		
		public CalcioMatchQuotaEsito(String inNome) {
			nome =  inNome;
			values = new ArrayList<CalcioMatchQuotaValue>();
		}
		
		public void addValue(CalcioMatchQuotaValue inValue) {
			values.add(inValue);
		}
		
	}
	
	public static class CalcioMatchQuotaValue {
		
		public String value;
		public boolean best = false;
		
		public CalcioMatchQuotaValue(String inValue, boolean inBest) {
			value = inValue;
			best = inBest;
		}
	}

	public String nome;
	public ArrayList<CalcioMatchQuotaEsito> esiti;
	public ArrayList<String> nomeEsiti;
	
	public CalcioMatchQuota(String inNome) {
		nome = inNome;
		nomeEsiti = new ArrayList<String>();
		esiti = new ArrayList<CalcioMatchQuotaEsito>();
	}

	public void addEsito(CalcioMatchQuotaEsito inEsito) {
		esiti.add(inEsito);
	}
	
	public void addNomeEsito(String nomeEsito) {
		nomeEsiti.add(nomeEsito);
	}
	
}
