package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Monday column; the same fields as every day's entry.
 */
public class Monday extends Days {
}
