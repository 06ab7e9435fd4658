package com.jaltator.teacherapp.pojo.timetable;

/**
 * One lecture of the week grid's Sunday column; the same fields as every day's entry.
 */
public class Sunday extends Days {
}
