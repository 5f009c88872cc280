/*
 * Opens a 12-hour time picker preset to the stored end time and passes the pick to a
 * ToTimeSetListener, which reads this listener's activity and format back.
 */
package com.lanvilin.callernamelocation.eb;

import android.app.TimePickerDialog;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ToTimeClickListener implements View.OnClickListener
{
	public final ScheduleActivity activity;
	public final SimpleDateFormat format;
	public ToTimeClickListener(ScheduleActivity scheduleActivity, SimpleDateFormat simpleDateFormat)
	{
		activity=scheduleActivity;
		format=simpleDateFormat;
	}

	@Override
	public void onClick(View v)
	{
		// Only the hour and minute of the stored millis are used; for example, a stored 07:30
		// opens the picker at 7:30 AM.
		final Calendar currentCal = Calendar.getInstance();
		currentCal.setTimeInMillis(activity.mAlarmManager.getToTimeMillis());
		new TimePickerDialog(activity, new ToTimeSetListener(ToTimeClickListener.this),
				currentCal.get(Calendar.HOUR_OF_DAY), currentCal.get(Calendar.MINUTE), false).show();
	}

}
