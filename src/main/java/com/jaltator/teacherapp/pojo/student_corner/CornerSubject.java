/*
 * Groups the four student-corner sections that Gson parses, each a list of per-subject groups. The
 * syllabus sits under divided, question papers under que_paper, answer keys under answer and
 * patterns under que_pattern.
 */
package com.jaltator.teacherapp.pojo.student_corner;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * All four student-corner sections, one list per tab. Passed as a Serializable argument to
 * StudentCornerMetaFragment.
 */
public class CornerSubject implements Serializable {

    /**
     * Any of the four lists is null when its key is missing, so a tab built from one must treat
     * null as well as empty.
     */
    @SerializedName("divided")
    @Expose
    private List<CornerSyllabusMeta> divided;
    @SerializedName("que_paper")
    @Expose
    private List<CornerQuesPaperMeta> que_paper;
    @SerializedName("answer")
    @Expose
    private List<CornerAnswerKeyMeta> answer;
    @SerializedName("que_pattern")
    @Expose
    private List<CornerQuesPatternMeta> que_pattern;

    /**
     * Getters only; the lists are filled by Gson at parse time and cannot be replaced afterwards.
     */
    public List<CornerSyllabusMeta> getDivided() {
        return divided;
    }

    public List<CornerQuesPaperMeta> getQue_paper() {
        return que_paper;
    }

    public List<CornerAnswerKeyMeta> getAnswer() {
        return answer;
    }

    public List<CornerQuesPatternMeta> getQue_pattern() {
        return que_pattern;
    }
}
