/*
 * A competition match day built from start and end strings, which DateUtils.parse turns into
 * dates.
 */
package com.evdavia.calcio.model;

import com.evdavia.calcio.utils.DateUtils;

import java.util.Date;

public class CalcioMatchDay {
	
	public String id, name, start, end;
	public String competitionId = null;
	public Date startDate, endDate;
	
	public CalcioMatchDay(String id, String name, String start, String end) {
		this.id = id;
		this.name = name;
		this.start = start;
		this.end = end;
		this.startDate = DateUtils.parse(start);
		this.endDate = DateUtils.parse(end);
	}
	
	public boolean isRunning() {
		long now = new Date().getTime();
		// The end gets one extra day, 3600 * 24 * 1000 = 86,400,000 ms, so a day whose end is at
		// midnight stays running until the next midnight.
		return (now >= this.startDate.getTime() && now <= this.endDate.getTime() + (3600 * 24 * 1000));
	}

}
