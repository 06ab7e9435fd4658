package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Wednesday column; the same fields as every day's entry.
 */
public class Wednesday extends Days {
}
