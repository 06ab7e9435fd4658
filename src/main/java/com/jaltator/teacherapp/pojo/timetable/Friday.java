package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Friday column; the same fields as every day's entry.
 */
public class Friday extends Days {
}
