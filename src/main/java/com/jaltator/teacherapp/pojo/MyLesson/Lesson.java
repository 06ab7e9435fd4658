package com.jaltator.teacherapp.pojo.MyLesson;

/**
 * One entry of MyLesson's results; no screen reads its fields.
 */
public class Lesson {
}
