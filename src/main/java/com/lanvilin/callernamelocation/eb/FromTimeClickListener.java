/*
 * Opens a 12-hour time picker preset to the stored start time and passes the pick to a
 * FromTimeSetListener, which reads this listener's activity and format back.
 */
package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FromTimeClickListener implements View.OnClickListener
{
	public final ScheduleActivity activity;
	public final SimpleDateFormat format;

	public FromTimeClickListener(ScheduleActivity scheduleActivity, SimpleDateFormat simpleDateFormat)
	{
		activity=scheduleActivity;
		format=simpleDateFormat;
	}

	@Override
	public void onClick(View v)
	{
		// Only the hour and minute of the stored millis are used; for example, a stored 21:05
		// opens the picker at 9:05 PM.
		final Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeInMillis(activity.mAlarmManager.getFromTimeMillis());
		new TimePickerDialog(activity, new FromTimeSetListener(FromTimeClickListener.this),
				currentCal.get(Calendar.HOUR_OF_DAY), currentCal.get(Calendar.MINUTE), false).show();
	}
}
