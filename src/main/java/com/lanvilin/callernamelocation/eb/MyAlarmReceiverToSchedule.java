/*
 * Handles the end-time alarm broadcast by running ScheduleToTask and clearing ScheduleHelper's
 * triggered flag. This happens after a delay when the stored end time is later than the start
 * time, and straight away otherwise.
 */
package com.lanvilin.callernamelocation.eb;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import unnamed.ScheduleAlarmManager;
import unnamed.ScheduleHelper;
import unnamed.ScheduleToTask;

public class MyAlarmReceiverToSchedule extends BroadcastReceiver
{
	@Override
	public void onReceive(final Context context, Intent intent)
	{
		Toast.makeText(context,"To",Toast.LENGTH_LONG).show();
		ScheduleAlarmManager mAlarmManager=new ScheduleAlarmManager(context);
		// Compares the two millis values as ScheduleAlarmManager returns them; when they are
		// equal, the direct path is taken.
		if((mAlarmManager.getToTimeMillis()> mAlarmManager.getFromTimeMillis()))
		{
				// Created inside onReceive, the Handler posts to that thread's looper, and the
				// runnable runs 7500 ms later.
				Handler handler=new Handler();
				Runnable runnable=new Runnable() {
					@Override
					public void run() {
						new ScheduleToTask(context).execute(0);
						new ScheduleHelper().clearTriggered(context);
						Toast.makeText(context, "After Delay execute", Toast.LENGTH_LONG).show();
					}
				};
				handler.postDelayed(runnable,7500);
		}
		else
		{
			new ScheduleToTask(context).execute(0);
			new ScheduleHelper().clearTriggered(context);
			Toast.makeText(context, "Direct execute Done", Toast.LENGTH_LONG).show();
		}
	}
}
