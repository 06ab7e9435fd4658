package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Thursday column; the same fields as every day's entry.
 */
public class Thursday extends Days {
}
