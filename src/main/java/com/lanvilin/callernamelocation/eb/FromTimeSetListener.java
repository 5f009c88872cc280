/*
 * Persists a newly picked start time, updates the start label and reapplies the schedule. The hour
 * and minute go under their own from-keys in the same preference file that ScheduleActivity reads.
 * The label then uses the format carried by the click listener.
 */
package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final FromTimeClickListener clickListener;
	public FromTimeSetListener(FromTimeClickListener fromTimeClickListener)
	{
		clickListener=fromTimeClickListener;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		SharedPreferences.Editor editor=clickListener.activity.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE).edit();
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_HOUR", hourOfDay);
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_MINUTE", minute);
		// apply() updates the in-memory values at once and writes to disk later.
		editor.apply();
		// Built from today's date only to feed the formatter; for example, hour 21 and minute 5
		// with "hh:mm a" show 09:05 PM.
		Calendar settedCal=Calendar.getInstance();
		settedCal.set(Calendar.HOUR_OF_DAY,hourOfDay);
		settedCal.set(Calendar.MINUTE, minute);
		clickListener.activity.fromTime.setText(clickListener.format.format(settedCal.getTime()));
		// Reapplying does nothing unless the schedule is on both in preferences and on the switch.
		ScheduleActivity.applyScheduleFor(clickListener.activity);
	}
}
