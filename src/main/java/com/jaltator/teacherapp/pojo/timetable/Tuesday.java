package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Tuesday column; the same fields as every day's entry.
 */
public class Tuesday extends Days {
}
