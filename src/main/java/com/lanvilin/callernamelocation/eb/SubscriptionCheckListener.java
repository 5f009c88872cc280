/*
 * Runs when client.e finishes after the schedule switch is turned on. With code 0 and a non-empty
 * client.c("subs").a(), it enables the schedule, unlocks the day boxes, runs ScheduleToTask and
 * clears the trigger flag. With an empty list, it turns everything off and queries the single
 * listed id through client.d. The answer goes to PurchaseQueryListener, which reads billingClient
 * and activity from this object.
 */
package com.lanvilin.callernamelocation.eb;

import java.util.ArrayList;

import unnamed.ScheduleHelper;
import unnamed.ScheduleToTask;
import unnamed.bt;
import unnamed.us;
import unnamed.ws;

public class SubscriptionCheckListener implements ws
{
	public final us billingClient;
	public final ScheduleActivity activity;
	public SubscriptionCheckListener(ScheduleActivity scheduleActivity, us client)
	{
		activity=scheduleActivity;
		billingClient=client;
	}

	@Override
	public void b()
	{

	}

	@Override
	public void a(int i)
	{
		if(i==0)
		{
			if(billingClient.c("subs").a().size()>0)
			{
				//They have already purchased the schedule
				activity.mAlarmManager.enableSchedule();
				ScheduleActivity.enableDayCheckBoxesFor(activity);
				new ScheduleToTask(activity.getApplicationContext()).execute(0);
				//After running clearing the trigger flag
				new ScheduleHelper().clearTriggered(activity.getApplicationContext());
			}
			else
			{
				//If there is no subscription
				// no need of a switch
				activity.scheduleSwitch.setChecked(false);
				//Cancelling already set scheduler condition
				activity.mAlarmManager.disableSchedule();
				ScheduleActivity.disableDayCheckBoxesFor(activity);
				//Now starting purchase
				ArrayList<String> ids=new ArrayList<>();
				ids.add("easy_blocker_monthly_0_99");
				us client =billingClient;
				bt.b builder=bt.e();
				builder.b(ids);
				builder.c("subs");
				client.d(builder.a(), new PurchaseQueryListener(SubscriptionCheckListener.this));
			}
		}
	}
}
