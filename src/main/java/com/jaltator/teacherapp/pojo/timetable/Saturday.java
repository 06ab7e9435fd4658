package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Saturday column; the same fields as every day's entry.
 */
public class Saturday extends Days {
}
