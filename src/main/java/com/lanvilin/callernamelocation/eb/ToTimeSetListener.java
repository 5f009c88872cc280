package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public class ToTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final ToTimeClickListener l;
	public ToTimeSetListener(ToTimeClickListener toTimeClickListener)
	{
		l=toTimeClickListener;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		SharedPreferences.Editor mEditor=l.activity.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE).edit();
		mEditor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_HOUR", hourOfDay);
		mEditor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_TO_MINUTE", minute);
		mEditor.apply();
		Calendar chosenCal=Calendar.getInstance();
		chosenCal.set(Calendar.HOUR_OF_DAY,hourOfDay);
		chosenCal.set(Calendar.MINUTE, minute);
		l.activity.toTime.setText(l.format.format(chosenCal.getTime()));
		ScheduleActivity.applyScheduleFor(l.activity);
	}
}
