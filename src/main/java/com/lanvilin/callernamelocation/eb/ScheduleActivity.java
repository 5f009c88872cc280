/*
 * Lets the user turn a weekly schedule on or off, pick its days, and set its start and end times.
 * Days and times live in one private preference file. Every change is written there, then
 * applySchedule re-arms both alarms through ScheduleAlarmManager, but only when the stored on/off
 * flag and the switch both say on. Turning the switch on runs client.e with a
 * SubscriptionCheckListener, and onResume repeats a similar check to sync the switch and day
 * boxes. onCreate must run first because the other methods use the views, preferences and alarm
 * manager it sets up.
 */
package com.lanvilin.callernamelocation.eb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvilin.callernamelocation.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import unnamed.ScheduleAlarmManager;
import unnamed.ScheduleHelper;
import unnamed.ScheduleToTask;
import unnamed.us;
import unnamed.ws;
import unnamed.ys;
import unnamed.zs;

public class ScheduleActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener
{
	/**
	 * The code changes this switch with the activity detached as its listener, so a silent
	 * setChecked does not start another check in onCheckedChanged.
	 */
	public Switch scheduleSwitch;
	/**
	 * Shared with the time click listeners, which read the stored from and to millis from it to
	 * preset their pickers.
	 */
	public ScheduleAlarmManager mAlarmManager;
	public SharedPreferences mSharedPreferences;
	public CheckBox dayCheckBox1, dayCheckBox2,dayCheckBox3, dayCheckBox4,dayCheckBox5,dayCheckBox6,dayCheckBox7;
	public TextView dayLabel1,dayLabel2,dayLabel3,dayLabel4,dayLabel5,dayLabel6,dayLabel7;
	/**
	 * Rewritten by FromTimeSetListener and ToTimeSetListener after each pick.
	 */
	public TextView fromTime,toTime;

	/**
	 * Moves the current date to the given weekday within the same week and formats only the
	 * weekday name; for example, Calendar.SUNDAY in an English locale gives "Sunday".
	 */
	public final String formatDay(int day)
	{
		SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.getDefault()); // the day of the week spelled out completely
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, day);
		return simpleDateformat.format(cal.getTime());
	}

	/**
	 * A missing key counts as checked, so with no saved data all seven boxes are ticked. A stored
	 * false never unchecks a box, which keeps whatever state the layout gave it.
	 */
	public final void checkUpCheckBoxes()
	{
		SharedPreferences prefs=getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", MODE_PRIVATE);
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY1",true)==true)
		{
			dayCheckBox1.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY2",true)==true)
		{
			dayCheckBox2.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY3",true)==true)
		{
			dayCheckBox3.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY4",true)==true)
		{
			dayCheckBox4.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY5",true)==true)
		{
			dayCheckBox5.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY6",true)==true)
		{
			dayCheckBox6.setChecked(true);
		}
		if(prefs.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_DAY7",true)==true)
		{
			dayCheckBox7.setChecked(true);
		}
	}
	
	public final void disableDayCheckBoxes()
	{
		dayCheckBox1.setEnabled(false);
		dayCheckBox2.setEnabled(false);
		dayCheckBox3.setEnabled(false);
		dayCheckBox4.setEnabled(false);
		dayCheckBox5.setEnabled(false);
		dayCheckBox6.setEnabled(false);
		dayCheckBox7.setEnabled(false);
	}
	
	public final void enableDayCheckBoxes()
	{
		dayCheckBox1.setEnabled(true);
		dayCheckBox2.setEnabled(true);
		dayCheckBox3.setEnabled(true);
		dayCheckBox4.setEnabled(true);
		dayCheckBox5.setEnabled(true);
		dayCheckBox6.setEnabled(true);
		dayCheckBox7.setEnabled(true);
	}

	/**
	 * Must run before checkUpCheckBoxes and the enable and disable helpers, which dereference
	 * these fields.
	 */
	public final void findDayCheckBoxes()
	{
		//CheckBox
		dayCheckBox1 =  findViewById(R.id.schedule_switch_day1);
		dayCheckBox2 =  findViewById(R.id.schedule_switch_day2);
		dayCheckBox3 =  findViewById(R.id.schedule_switch_day3);
		dayCheckBox4 =  findViewById(R.id.schedule_switch_day4);
		dayCheckBox5 =  findViewById(R.id.schedule_switch_day5);
		dayCheckBox6 =  findViewById(R.id.schedule_switch_day6);
		dayCheckBox7 =  findViewById(R.id.schedule_switch_day7);
	}

	public final void findDayLabels()
	{
		//Text
		dayLabel1= findViewById(R.id.schedule_day1);
		dayLabel2= findViewById(R.id.schedule_day2);
		dayLabel3= findViewById(R.id.schedule_day3);
		dayLabel4= findViewById(R.id.schedule_day4);
		dayLabel5= findViewById(R.id.schedule_day5);
		dayLabel6= findViewById(R.id.schedule_day6);
		dayLabel7= findViewById(R.id.schedule_day7);
		
		// The labels are written in Calendar order, Sunday to Saturday, so label n and box n both
		// stand for the DAYn key; DAY1 is Sunday and DAY7 is Saturday.
		dayLabel1.setText(formatDay(Calendar.SUNDAY));
		dayLabel2.setText(formatDay(Calendar.MONDAY));
		dayLabel3.setText(formatDay(Calendar.TUESDAY));
		dayLabel4.setText(formatDay(Calendar.WEDNESDAY));
		dayLabel5.setText(formatDay(Calendar.THURSDAY));
		dayLabel6.setText(formatDay(Calendar.FRIDAY));
		dayLabel7.setText(formatDay(Calendar.SATURDAY));
	}

	/**
	 * Each box writes its own DAYn key as soon as it changes and then reapplies the schedule; a
	 * view with any other id is ignored.
	 */
	public void onCheckboxClicked(View view)
	{
		// Is the view now checked?
		boolean checked = ((CheckBox) view).isChecked();

		// Check which checkbox was clicked
		switch(view.getId())
		{
			case R.id.schedule_switch_day1:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY1");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY1");
				}
				applySchedule();

				break;
			case R.id.schedule_switch_day2:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY2");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY2");
				}
				applySchedule();
				break;
			case R.id.schedule_switch_day3:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY3");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY3");
				}
				applySchedule();
				break;
			case R.id.schedule_switch_day4:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY4");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY4");
				}
				applySchedule();
				break;
			case R.id.schedule_switch_day5:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY5");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY5");
				}
				applySchedule();
				break;
			case R.id.schedule_switch_day6:
				if(checked==true)
				{saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY6");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY6");
				}
				applySchedule();
				break;
			case R.id.schedule_switch_day7:
				if(checked==true)
				{
					saveDayEnabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY7");
				}
				else
				{
					saveDayDisabled("com.sampledev.android.eb.KEY_SCHEDULE_DAY7");
				}
				applySchedule();
				break;
		}
	}
	
	/**
	 * Both savers write one boolean with apply(), which updates the in-memory values at once, so
	 * the applySchedule call that follows already sees the change.
	 */
	public final void saveDayEnabled(String key)
	{
		SharedPreferences mSharedPreferences=getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", MODE_PRIVATE);
		SharedPreferences.Editor editor=mSharedPreferences.edit();
		editor.putBoolean(key, true);
		editor.apply();
	}

	public final void saveDayDisabled(String key)
	{
		SharedPreferences mSharedPreferences=getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", MODE_PRIVATE);
		SharedPreferences.Editor editor=mSharedPreferences.edit();
		editor.putBoolean(key, false);
		editor.apply();
	}

	/**
	 * Static forwarders let the listener classes reach these instance methods.
	 */
	public static void applyScheduleFor(ScheduleActivity activity)
	{
		activity.applySchedule();
	}
	/**
	 * Called after every day or time change. Each call cancels both alarms, sets them again, runs
	 * ScheduleToTask at once and clears the triggered flag.
	 */
	public final void applySchedule()
	{
		// Both conditions are required: the stored flag alone is not enough while the switch is
		// off, and a checked switch alone is not enough before the flag is stored.
		if(mSharedPreferences.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_ONOFF",false)==true && scheduleSwitch.isChecked()==true)
		{
			mAlarmManager.cancelFromAlarm();
			mAlarmManager.cancelToAlarm();
			mAlarmManager.setFromAlarm();
			mAlarmManager.setToAlarm();
			new ScheduleToTask(getApplicationContext()).execute(0);
			//After running clearing the trigger flag
			new ScheduleHelper().clearTriggered(getApplicationContext());
		}
	}

	public static void enableDayCheckBoxesFor(ScheduleActivity activity)
	{
		activity.enableDayCheckBoxes();
	}

	public static void disableDayCheckBoxesFor(ScheduleActivity activity)
	{
		activity.disableDayCheckBoxes();
	}
	
	/**
	 * Only the schedule switch is handled. Turning it on enables nothing directly: the client is
	 * built with a listener, then client.e gets a SubscriptionCheckListener that either enables
	 * the schedule or turns the switch back off. Turning it off disables the schedule and locks
	 * the day boxes at once.
	 */
	public void  onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		switch(buttonView.getId())
		{
			case R.id.schedule_switch_schedule:
				if(isChecked==true)//True, Enabling Schedule ON/OFF
				{
					final us.b builder = us.b(getApplicationContext());
					builder.b(new zs() {
						@Override
						public void a(int responseCode, List<ys> list) {
							// Only code 0 with a non-null list goes on. The switch is re-checked
							// silently, then the same steps as in SubscriptionCheckListener
							// follow: enable the schedule, unlock the boxes, run ScheduleToTask
							// and clear the flag.
							if (responseCode==0)
							{
								if(list!=null) //Purchase successfull
								{
									// Detaching first stops setChecked from re-entering
									// onCheckedChanged and starting a second check.
									scheduleSwitch.setOnCheckedChangeListener(null);
									scheduleSwitch.setChecked(true);
									scheduleSwitch.setOnCheckedChangeListener(ScheduleActivity.this);
									mAlarmManager.enableSchedule();
									enableDayCheckBoxesFor(ScheduleActivity.this);
									new ScheduleToTask(getApplicationContext()).execute(0);
									//After running clearing the trigger flag
									new ScheduleHelper().clearTriggered(getApplicationContext());
								}
							}
						}});
					final us client = builder.a();
					//Now check for subscription
					client.e(new SubscriptionCheckListener(this, client));

				}
				else //False, Disabling schedule
				{
					mAlarmManager.disableSchedule();
					disableDayCheckBoxesFor(ScheduleActivity.this);
				}
				break;
			default:
				break;
		}		
	}

	/**
	 * Order matters here. Boxes are found before checkUpCheckBoxes ticks them, and mAlarmManager
	 * is assigned before the time labels and click listeners read its values.
	 */
	public void  onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		findDayLabels();
		findDayCheckBoxes();
		checkUpCheckBoxes();
		scheduleSwitch=  findViewById(R.id.schedule_switch_schedule);
		scheduleSwitch.setOnCheckedChangeListener(this);
		mSharedPreferences=getSharedPreferences("com.sampledev.android.eb.SP.SCHEDULE", MODE_PRIVATE);
		mAlarmManager=new ScheduleAlarmManager(getApplicationContext());
		
		//Showing from time
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(mAlarmManager.getFromTimeMillis());
		// Both labels use "hh:mm a", so 21:05 shows as 09:05 PM. Each format object goes to its
		// click listener and on to the set listener, so a new pick is shown the same way.
		final SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a",Locale.getDefault());
		fromTime=  findViewById(R.id.schedule_from);
		fromTime.setText(sdf.format(cal.getTime()));
		fromTime.setOnClickListener(new FromTimeClickListener(this, sdf));

		//Showing to time
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(mAlarmManager.getToTimeMillis());
		final SimpleDateFormat stf = new SimpleDateFormat("hh:mm a",Locale.getDefault());
		toTime=  findViewById(R.id.schedule_to);
		toTime.setText(stf.format(calendar.getTime()));
		toTime.setOnClickListener(new ToTimeClickListener(this, stf));
	}

	/**
	 * The check runs only when the stored flag is on; with the flag off, the switch and boxes keep
	 * their current state. A non-empty client1.c("subs").a() re-checks the switch silently and
	 * unlocks the boxes, and an empty one disables the schedule and locks them. A code other than
	 * 0 changes nothing.
	 */
	public void onResume()
	{
		super.onResume();
		if(mSharedPreferences.getBoolean("com.sampledev.android.eb.KEY_SCHEDULE_ONOFF",false)==true)
		{
			us.b builder = us.b(getApplicationContext());
			builder.b(new zs() {
				@Override
				public void a(int responseCode, List<ys> list) {
					//Not doing anything on success or fail
				}

			});
			final us client1 = builder.a();
			client1.e(new ws() {
				@Override
				public void b()
				{

				}

				@Override
				public void a(int i)
				{
					if(i==0)
					{
						if(client1.c("subs").a().size()>0)
						{
							//They have already purchased the schedule
							// So ON the switch
							scheduleSwitch.setOnCheckedChangeListener(null);
							scheduleSwitch.setChecked(true);
							scheduleSwitch.setOnCheckedChangeListener(ScheduleActivity.this);
							enableDayCheckBoxesFor(ScheduleActivity.this);
						}
						else
						{
							//Cancelling already set scheduler condition
							mAlarmManager.disableSchedule();
							disableDayCheckBoxesFor(ScheduleActivity.this);
						}
					}
				}
			});
		}

	}
}
