package com.sybetec.aktuel;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final ToDoList todoList;
    public final int thresholdYear;
    public final SimpleDateFormat dateFormat;
    public final Date today, tomorrow;

    public DateSetListener(ToDoList todoList, int thresholdYear, SimpleDateFormat dateFormat, Date today, Date tomorrow) {
        this.todoList = todoList;
        this.thresholdYear = thresholdYear;
        this.dateFormat = dateFormat;
        this.today = today;
        this.tomorrow = tomorrow;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String dateText;
        // Starts from the current moment, so the time of day is kept and only the day, month and
        // year are replaced.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // DatePicker gives a zero-based month, the same as Calendar.MONTH, so it is passed
        // unchanged.
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.YEAR, year);

        Date selectedDate = calendar.getTime();

        if (year <= thresholdYear) {
            // Today and tomorrow are recognised by comparing both dates' text under dateFormat, so
            // the match is only as fine as that pattern.
            if (dateFormat.format(today).equals(dateFormat.format(selectedDate))) {
                dateText = todoList.getString(R.string.shopping_s26) + new SimpleDateFormat(" - EEE, dd MMM", Locale.getDefault()).format(selectedDate);
            } else if (dateFormat.format(tomorrow).equals(dateFormat.format(selectedDate))) {
                dateText = todoList.getString(R.string.shopping_s27) + new SimpleDateFormat(" - EEE, dd MMM", Locale.getDefault()).format(selectedDate);
            } else {
                dateText = new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(selectedDate);
            }
        } else {
            // For example, a thresholdYear of 2024 with a pick in 2025 gives the long form with
            // the year, and skips the today and tomorrow checks.
            dateText = new SimpleDateFormat("EEE, d MMM yyyy", Locale.getDefault()).format(selectedDate);
        }

        todoList.dateText.setText(dateText);
        // A specific date replaces any weekday repeat. Each weekday label loses its highlight,
        // because background resource 0 removes the background.
        todoList.weekdaySelections.clear();
        todoList.weekDay1Text.setBackgroundResource(0);
        todoList.weekDay2Text.setBackgroundResource(0);
        todoList.weekDay3Text.setBackgroundResource(0);
        todoList.weekDay4Text.setBackgroundResource(0);
        todoList.weekDay5Text.setBackgroundResource(0);
        todoList.weekDay6Text.setBackgroundResource(0);
        todoList.weekDay7Text.setBackgroundResource(0);

        todoList.selectedYear = year;
        todoList.selectedMonth = monthOfYear;
        todoList.selectedDay = dayOfMonth;
    }
}
