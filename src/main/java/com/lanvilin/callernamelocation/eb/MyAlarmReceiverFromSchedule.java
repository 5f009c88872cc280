/*
 * Handles the start-time alarm broadcast. It builds a client with a listener that does nothing and
 * calls client.e on it. When that reports 0, an empty client.c("subs").a() turns the schedule off.
 * Otherwise ScheduleFromTask runs only on a day that ScheduleHelper reports as scheduled, and the
 * day is then marked as triggered.
 */
package com.lanvilin.callernamelocation.eb;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.List;

import unnamed.ScheduleAlarmManager;
import unnamed.ScheduleFromTask;
import unnamed.ScheduleHelper;
import unnamed.us;
import unnamed.ws;
import unnamed.ys;
import unnamed.zs;

public class MyAlarmReceiverFromSchedule extends BroadcastReceiver
{


	@Override
	public void onReceive(final Context context, Intent intent)
	{
		us.b builder = us.b(context);
		builder.b(new zs() {
			@Override
			public void a(int i, List<ys> list) {
				//Do nothing
			}

		});
		final us client = builder.a();
		client.e(new ws() {
			@Override
			public void b()
			{

			}

			// The duration is the literal 1 rather than a Toast constant, which is what the
			// suppressed lint check flags.
			@SuppressLint("WrongConstant")
			@Override
			public void a(int i)
			{
				// Any other value leaves the schedule and alarms untouched and shows no toast.
				if(i==0)
				{
					if(client.c("subs").a().size()<1)
					{
						//No subscription activated, turning off the schedule
						ScheduleAlarmManager mAlarmManager=new ScheduleAlarmManager(context);
						mAlarmManager.disableSchedule();
						Toast.makeText(context,"Disable Alarm",1).show();
					}
					else
					{
						ScheduleHelper scheduleHelper=new ScheduleHelper();
						if(scheduleHelper.isScheduledToday(context)==true)
						{
							new ScheduleFromTask(context).execute(0);
							// Marked after the task is started; MyAlarmReceiverToSchedule and
							// ScheduleActivity clear this flag again.
							scheduleHelper.markTriggered(context);
							Toast.makeText(context, "Trigger From", 1).show();
						}
						else
						{
							Toast.makeText(context, "Disable From", 1).show();
						}
					}
				}
			}
		});
	}
}
