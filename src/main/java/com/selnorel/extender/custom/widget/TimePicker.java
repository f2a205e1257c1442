/*
 * Opens a TimePickerDialog and sends the chosen time back to a DateTime as text. setCallback must
 * run first to supply the context and the DateTime. showPicker then reads the start time in the
 * given format and chooses the 12-hour dialog when the text has AM or PM, and callBack formats the
 * result. Only "HH:MM:SS" and "MM:HH:SS" are handled, and only hours and minutes are used.
 */
package com.selnorel.extender.custom.widget;

import android.app.TimePickerDialog;
import android.content.Context;

import uiml.android.logic.DateTime;

/**
 *  This class is used for displaying TimePicker to User
 */
public class TimePicker {
  
  Context context;
  
  DateTime dateTime;
  
  //For 12 Hours format
  private static final String AM = "AM";
  private static final String PM = "PM";
  private static final String SEPARATOR = ":";
  
  String timeFormat;
  
  /**
   * Kept between calls, so a null time opens the dialog at the previous values, or at 0:00 the
   * first time.
   */
  int hourOfDay = 0;
  int minute = 0;
  
  public void showPicker(String timeFormat,String time) {
    boolean is24HourView = true;
    this.timeFormat = timeFormat;
    if(time!=null) {
      if(!time.contains(AM) && !time.contains(PM)) {
        String timeParts[] = time.split(SEPARATOR);
        setHoursAndMinutes(timeParts);
      }else {
        is24HourView = false;
        String format = AM;
        if(time.contains(PM))
          format = PM;
        // Drops the marker and the one character before it: "07:30 PM" gives "07:30", and hour 7
        // then becomes 19.
        String timeParts[] = time.substring(0, time.indexOf(format)-1).split(SEPARATOR);
        setHoursAndMinutes(timeParts);
        // convert the 12 hour value to the 24 hour value the dialog expects
        if(format.equals(PM) && hourOfDay < 12)
          hourOfDay = hourOfDay + 12;
        else if(format.equals(AM) && hourOfDay == 12)
          hourOfDay = 0;
      }
    }
    TimePickerDialog dialog = new TimePickerDialog(context, callBack, hourOfDay, minute, is24HourView);
    dialog.show();
  }
  
  private String joinHoursAndMinutes(String hours,String minute) {
    String time = null;
    if(timeFormat.equals("HH:MM:SS")){
      time= (hours+SEPARATOR+minute);
    }else if(timeFormat.equals("MM:HH:SS")) {
      time= (minute+SEPARATOR+hours);
    }else
     throw new RuntimeException("not able to set time invalid time format");
    return time;
  }
  
  public TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() { 
    @Override
    public void onTimeSet(android.widget.TimePicker view, int h, int m) {  
    String time = null;
     if(view.is24HourView()) {
       // The hour is not padded: hour 9 and minute 5 give "9:05", or "05:9" for MM:HH:SS.
       time = timeFormat.equals("MM:HH:SS") ? String.format("%02d", m) + SEPARATOR + h : h + SEPARATOR + String.format("%02d", m);
     }else {
       String format = AM;
       // Hour 0 becomes 12 AM, hour 12 stays 12 PM, and hour 15 becomes 3 PM, which gives "3:05
       // PM".
       if(h>=12) {
         format = PM;
         if(h>12)
           h = h-12;
       }else if(h==0) {
         h=12;
       }
       time = joinHoursAndMinutes( (h + ""), String.format("%02d", m)) +" "+ format;
     }
     dateTime.callBackFromClass(time);
    }
  };
  
  public void setCallback(Object dateTime,Object activity) {
    this.dateTime = (DateTime)dateTime;
    context = (Context)activity;
  }
  
  private void setHoursAndMinutes(String[] timeParts) {
    if(timeFormat.equals("HH:MM:SS")){
      hourOfDay = Integer.parseInt(timeParts[0].trim());
      minute    = Integer.parseInt(timeParts[1].trim());
    }else if(timeFormat.equals("MM:HH:SS")) {
      hourOfDay = Integer.parseInt(timeParts[1].trim());
        minute  = Integer.parseInt(timeParts[0].trim());
    }
  }
}
