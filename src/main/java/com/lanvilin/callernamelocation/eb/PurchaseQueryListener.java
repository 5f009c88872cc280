/*
 * Receives the answer to SubscriptionCheckListener's query and passes the first returned item,
 * wrapped through xs, to billingClient.a along with the ScheduleActivity.
 */
package com.lanvilin.callernamelocation.eb;

import java.util.List;

import unnamed.at;
import unnamed.ct;
import unnamed.us;
import unnamed.xs;

public class PurchaseQueryListener implements ct
{
	public final SubscriptionCheckListener l;
	public PurchaseQueryListener(SubscriptionCheckListener subscriptionCheckListener)
	{
		l=subscriptionCheckListener;
	}

	@Override
	public void a(int i, List<at> list)
	{
		// Nothing happens for any other code or for a null list; an empty list would throw at
		// get(0).
		if(i==0)
		{
			if(list!=null)
			{
				us client=l.billingClient;
				ScheduleActivity activity=l.activity;
				xs.b params=xs.p();
				params.b(list.get(0));
				client.a(activity,params.a());
			}
		}
	}
}
