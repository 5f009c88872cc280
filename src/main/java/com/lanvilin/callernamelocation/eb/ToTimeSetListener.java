/*
 * Persists a newly picked end time under the to-hour and to-minute keys of the schedule preference
 * file, then refreshes the end label and reapplies the schedule.
 */
package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public class ToTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final ToTimeClickListener clickListener;
	public ToTimeSetListener(ToTimeClickListener toTimeClickListener)
	{
		clickListener=toTimeClickListener;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		SharedPreferences.Editor editor=clickListener.activity.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE).edit();
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_HOUR", hourOfDay);
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_MINUTE", minute);
		// apply() updates the in-memory values at once and writes to disk later.
		editor.apply();
		// Built from today's date only to feed the formatter; for example, hour 7 and minute 30
		// with "hh:mm a" show 07:30 AM.
		Calendar chosenCal=Calendar.getInstance();
		chosenCal.set(Calendar.HOUR_OF_DAY,hourOfDay);
		chosenCal.set(Calendar.MINUTE, minute);
		clickListener.activity.toTime.setText(clickListener.format.format(chosenCal.getTime()));
		// The end is not checked against the start; equal or earlier times are stored as picked,
		// and MyAlarmReceiverToSchedule chooses its path by comparing the two.
		ScheduleActivity.applyScheduleFor(clickListener.activity);
	}
}
