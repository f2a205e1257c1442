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
  private static final String SAPERATOR = ":";
  
  String timeFormat;
  
  int hourOfDay = 0;
  int minute = 0;
  
  public void showPicker(String timeFormat,String time) {
    boolean mode = true;
    this.timeFormat = timeFormat;
    if(time!=null) {
      if(!time.contains(AM) && !time.contains(PM)) {
        String timeSaperator[] = time.split(SAPERATOR);
        setHoursAndMinutes(timeSaperator);
      }else {
        mode = false;
        String format = AM;
        if(time.contains(PM))
          format = PM;
        String timeSaperator[] = time.substring(0, time.indexOf(format)-1).split(SAPERATOR);
        setHoursAndMinutes(timeSaperator);
        // convert the 12 hour value to the 24 hour value the dialog expects
        if(format.equals(PM) && hourOfDay < 12)
          hourOfDay = hourOfDay + 12;
        else if(format.equals(AM) && hourOfDay == 12)
          hourOfDay = 0;
      }
    }
    TimePickerDialog dialog = new TimePickerDialog(context, callBack, hourOfDay, minute, mode);
    dialog.show();
  }
  
  private String setHoursAndMinutes(String hours,String minute) {
    String s = null;
    if(timeFormat.equals("HH:MM:SS")){
      s= (hours+SAPERATOR+minute);
    }else if(timeFormat.equals("MM:HH:SS")) {
      s= (minute+SAPERATOR+hours);
    }else
     throw new RuntimeException("not able to set time invalid time format");
    return s;
  }
  
  public TimePickerDialog.OnTimeSetListener callBack = new TimePickerDialog.OnTimeSetListener() { 
    @Override
    public void onTimeSet(android.widget.TimePicker view, int h, int m) {  
    String time = null;
     if(view.is24HourView()) {
       time = timeFormat.equals("MM:HH:SS") ? String.format("%02d", m) + SAPERATOR + h : h + SAPERATOR + String.format("%02d", m);
     }else {
       String format = AM;
       if(h>=12) {
         format = PM;
         if(h>12)
           h = h-12;
       }else if(h==0) {
         h=12;
       }
       time = setHoursAndMinutes( (h + ""), String.format("%02d", m)) +" "+ format;
     }
     dateTime.callBackFromClass(time);
    }
  };
  
  public void setCallback(Object dateTime,Object activity) {
    this.dateTime = (DateTime)dateTime;
    context = (Context)activity;
  }
  
  private void setHoursAndMinutes(String[] timeSaperator) {
    if(timeFormat.equals("HH:MM:SS")){
      hourOfDay = Integer.parseInt(timeSaperator[0].trim());
      minute    = Integer.parseInt(timeSaperator[1].trim());
    }else if(timeFormat.equals("MM:HH:SS")) {
      hourOfDay = Integer.parseInt(timeSaperator[1].trim());
        minute  = Integer.parseInt(timeSaperator[0].trim());
    }
  }
}
