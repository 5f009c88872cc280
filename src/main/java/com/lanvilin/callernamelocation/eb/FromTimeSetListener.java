package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public class FromTimeSetListener implements TimePickerDialog.OnTimeSetListener
{
	public final FromTimeClickListener l;
	public FromTimeSetListener(FromTimeClickListener fromTimeClickListener)
	{
		l=fromTimeClickListener;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute)
	{
		SharedPreferences.Editor editor=l.activity.getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", Context.MODE_PRIVATE).edit();
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_HOUR", hourOfDay);
		editor.putInt("com.sampledev.android.eb.KEY_SCHEDULE_FROM_MINUTE", minute);
		editor.apply();
		Calendar settedCal=Calendar.getInstance();
		settedCal.set(Calendar.HOUR_OF_DAY,hourOfDay);
		settedCal.set(Calendar.MINUTE, minute);
		l.activity.fromTime.setText(l.format.format(settedCal.getTime()));
		ScheduleActivity.applyScheduleFor(l.activity);
	}
}
