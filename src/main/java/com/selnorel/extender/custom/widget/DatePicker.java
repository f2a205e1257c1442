/*
 * Shows a date picker dialog and reports the chosen date as a string to a DateTime callback.
 * setCallback must run before showPicker. showPicker sets the format, seeds the dialog from the
 * given time string or the current date, and opens the dialog. The listener then writes the picked
 * day into the shared Date and Calendar and formats it with the same pattern.
 */
package com.selnorel.extender.custom.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uiml.android.logic.DateTime;

public class DatePicker {

    private DateFormat dateFormat;
    private DateTime dateTime;
    /**
     * Shared by showPicker and the listener; it holds the last parsed or picked date, and that
     * date's time of day carries into the result.
     */
    private Date date = new Date();
    private Calendar calendar = Calendar.getInstance();

    private Context context;
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(android.widget.DatePicker view,int selectedYear, int selectedMonth, int selectedDay) {
            // reset the day first so the month change cannot roll over
            date.setDate(1);
            // Date counts years from 1900, so a picked year Y is stored as Y - 1900; the month
            // stays 0-based, as the dialog supplies it.
            date.setYear(selectedYear-1900);
            date.setMonth(selectedMonth);
            date.setDate(selectedDay);
            calendar.setTime(date);
            String formattedDate=dateFormat.format(calendar.getTime());
            dateTime.callBackFromClass(formattedDate);
        }
    };

    public void showPicker(String format, String time){
        dateFormat = new SimpleDateFormat(format);
        if(time!=null && !time.equals("")){
            try {
                // If parsing fails, the previous date is kept and the dialog opens on it.
                date = dateFormat.parse(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        calendar.setTime(date);
        showDatePicker().show();
    }

    public void setCallback(Object dateTimeCallback,Object activity){
        dateTime=(DateTime)dateTimeCallback;
        context=(Context)activity;
    }

    private Dialog showDatePicker() {
        // Calendar months are 0-based, which is what DatePickerDialog expects.
        return new DatePickerDialog(context, datePickerListener,
                calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar
                .get(Calendar.DAY_OF_MONTH));
    }

}
