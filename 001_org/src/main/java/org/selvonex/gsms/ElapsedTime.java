/*
 * Turns a millisecond timestamp into the time elapsed until now, split into days, hours, minutes
 * and seconds for display.
 */
package org.selvonex.gsms;

public final class ElapsedTime {
	private long elapsedSeconds;
	
	private int days;
	private int hours;
	private int minutes;
	private int seconds;
	
	public ElapsedTime(long ts) {
		// Zero means no timestamp, so every part stays 0.
		if (ts==0)
		{
			elapsedSeconds = 0;
			return;
		}
		
		// Example: a timestamp 90061 s old gives 1 day, 1 hour, 1 minute and 1 second, shown as "1
		// ngay 1 gio 1 phut 1 giay".
		elapsedSeconds = (System.currentTimeMillis() - ts)/1000;
		long remaining = elapsedSeconds;
		days = (int)(remaining/86400);
		remaining -= days*86400;
		
		hours = (int)(remaining/3600);
		remaining -= hours*3600;
		
		minutes = (int)(remaining/60);
		seconds = (int)(remaining - minutes*60);
	}
	
	public final long getElapsedSeconds() {
		return elapsedSeconds;
	}
	
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		
		if (days>0)
			sb.append(days + " ngay ");
		if (hours>0)
			sb.append(hours + " gio ");
		if (minutes>0)
			sb.append(minutes + " phut ");
		if (minutes>=0)
			sb.append(seconds + " giay");

		return sb.toString();
	}

}
