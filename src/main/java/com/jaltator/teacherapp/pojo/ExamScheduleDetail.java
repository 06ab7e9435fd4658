/*
 * Holds the Gson-mapped reply of an exam schedule request: an envelope with message and status, a
 * list of Detail entries (one per exam), and inside each exam both its scheduled Subject rows and
 * its ExamMark rows. Detail implements the expandable-RecyclerView Parent interface, so a list of
 * Detail objects can be handed to that library's adapter. The adapter then shows each exam as a
 * group header with its Subject rows as children. ExamMark is Parcelable, so marks can be passed
 * between Android components inside a Bundle or Intent. Every value, including marks, times and
 * flags, is stored as a String, so callers must parse them themselves.
 */
package com.jaltator.teacherapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ExamScheduleDetail {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Boolean rather than boolean, so a reply without a status key leaves it null and
     * getStatus() returns null; unboxing that result into a boolean throws a NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The explicit null initializer is the field default anyway, so a reply without the details
     * key yields null here, not an empty list.
     */
    @SerializedName("details")
    @Expose
    private List<Detail> details = null;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list are seen
     * through this object as well.
     */
    public List<Detail> getDetails() {
        return details;
    }

    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * Non-static inner class, so each Detail belongs to an enclosing ExamScheduleDetail instance.
     * Implementing Parent<Subject> is what lets the expandable RecyclerView adapter treat an exam
     * as a group whose children are its Subject rows.
     */
    public class Detail implements Parent<Subject> {

        @SerializedName("exam_id")
        @Expose
        private String examId;
        @SerializedName("exam_title")
        @Expose
        private String examTitle;
        /**
         * This list does double duty: it is the plain subjects list and, through getChildList(),
         * the set of children the adapter expands under this exam.
         */
        @SerializedName("subjects")
        @Expose
        private List<Subject> subjects = null;
        /**
         * The concrete ArrayList type, together with ExamMark being Parcelable, matches what
         * Bundle.putParcelableArrayList accepts. This list is not part of the expandable
         * hierarchy; only subjects are.
         */
        @SerializedName("exam_marks")
        @Expose
        private ArrayList<ExamMark> examMarks = null;

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public List<Subject> getSubjects() {
            return subjects;
        }

        /**
         * Replacing the list here also changes what getChildList() returns, since both read the
         * same field.
         */
        public void setSubjects(List<Subject> subjects) {
            this.subjects = subjects;
        }

        /**
         * Returns the stored ArrayList itself, so it can be passed to APIs that need that concrete
         * type without copying.
         */
        public ArrayList<ExamMark> getExamMarks() {
            return examMarks;
        }

        public void setExamMarks(ArrayList<ExamMark> examMarks) {
            this.examMarks = examMarks;
        }


        /**
         * Returns the same list object as getSubjects(). An exam with three Subject entries in its
         * JSON therefore expands to exactly those three rows, in JSON order.
         */
        @Override
        public List<Subject> getChildList() {
            return subjects;
        }

        /**
         * Always false, so every exam header starts collapsed until the user expands it.
         */
        @Override
        public boolean isInitiallyExpanded() {
            return false;
        }
    }


    /**
     * Static nested class, so it can be created and rebuilt from a Parcel without an enclosing
     * ExamScheduleDetail. It carries every key that Subject declares, plus subject, meta_id,
     * meta_school_id, marks_id, teacher_id, subject_id and the five keys theory, internal,
     * practical, practical_int and practical_ext.
     */
    public static class ExamMark implements Parcelable {

        /**
         * Android rebuilds ExamMark objects from a Parcel through this field. The framework looks
         * it up by the name CREATOR, so it must keep that name and stay public static final.
         */
        public static final Creator<ExamMark> CREATOR = new Creator<ExamMark>() {
            @Override
            public ExamMark createFromParcel(Parcel parcel) {
                return new ExamMark(parcel);
            }

            @Override
            public ExamMark[] newArray(int i) {
                return new ExamMark[i];
            }
        };
        /**
         * subject and subjectTitle come from two distinct keys; Subject declares only
         * subject_title.
         */
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("subject_title")
        @Expose
        private String subjectTitle;
        @SerializedName("meta_exam_id")
        @Expose
        private String metaExamId;
        @SerializedName("meta_exam_date")
        @Expose
        private String metaExamDate;
        @SerializedName("meta_start_time")
        @Expose
        private String metaStartTime;
        @SerializedName("meta_end_time")
        @Expose
        private String metaEndTime;
        /**
         * The meta_* keys here are the same keys Subject declares, so a JSON object of either
         * shape fills these fields the same way.
         */
        @SerializedName("meta_theory_mark")
        @Expose
        private String metaTheoryMark;
        @SerializedName("meta_min_mark")
        @Expose
        private String metaMinMark;
        @SerializedName("meta_internal_mark")
        @Expose
        private String metaInternalMark;
        @SerializedName("meta_practical_mark")
        @Expose
        private String metaPracticalMark;
        @SerializedName("meta_practical_min")
        @Expose
        private String metaPracticalMin;
        @SerializedName("meta_prac_int_mark")
        @Expose
        private String metaPracIntMark;
        @SerializedName("meta_prac_ext_mark")
        @Expose
        private String metaPracExtMark;
        /**
         * Kept as a String, not a boolean: whatever text the server sends is stored unchanged, and
         * nothing in this class interprets it.
         */
        @SerializedName("is_practical")
        @Expose
        private String isPractical;
        @SerializedName("meta_id")
        @Expose
        private String metaId;
        @SerializedName("meta_school_id")
        @Expose
        private String metaSchoolId;
        @SerializedName("marks_id")
        @Expose
        private String marksId;
        @SerializedName("teacher_id")
        @Expose
        private String teacherId;
        @SerializedName("subject_id")
        @Expose
        private String subjectId;
        /**
         * Mark values are strings too. Gson's string adapter also accepts JSON numbers, so a mark
         * sent as 45 is stored as "45".
         */
        @SerializedName("theory")
        @Expose
        private String theory;
        @SerializedName("internal")
        @Expose
        private String internal;
        @SerializedName("practical")
        @Expose
        private String practical;
        @SerializedName("practical_int")
        @Expose
        private String practicalInt;
        @SerializedName("practical_ext")
        @Expose
        private String practicalExt;

        /**
         * Reads the 24 strings in exactly the order writeToParcel writes them. A Parcel carries no
         * field names, so adding, removing or reordering a field in one method but not the other
         * shifts every later value. For example, dropping the subject read would put the written
         * subject value into subjectTitle. Null fields survive the round trip because writeString
         * and readString both handle null.
         */
        protected ExamMark(Parcel in) {
            subject = in.readString();
            subjectTitle = in.readString();
            metaExamId = in.readString();
            metaExamDate = in.readString();
            metaStartTime = in.readString();
            metaEndTime = in.readString();
            metaTheoryMark = in.readString();
            metaMinMark = in.readString();
            metaInternalMark = in.readString();
            metaPracticalMark = in.readString();
            metaPracticalMin = in.readString();
            metaPracIntMark = in.readString();
            metaPracExtMark = in.readString();
            isPractical = in.readString();
            metaId = in.readString();
            metaSchoolId = in.readString();
            marksId = in.readString();
            teacherId = in.readString();
            subjectId = in.readString();
            theory = in.readString();
            internal = in.readString();
            practical = in.readString();
            practicalInt = in.readString();
            practicalExt = in.readString();

        }

        /**
         * Writes the fields in the same order the Parcel constructor reads them. flags is not
         * consulted, since every field is a plain String.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(subject);
            dest.writeString(subjectTitle);
            dest.writeString(metaExamId);
            dest.writeString(metaExamDate);
            dest.writeString(metaStartTime);
            dest.writeString(metaEndTime);
            dest.writeString(metaTheoryMark);
            dest.writeString(metaMinMark);
            dest.writeString(metaInternalMark);
            dest.writeString(metaPracticalMark);
            dest.writeString(metaPracticalMin);
            dest.writeString(metaPracIntMark);
            dest.writeString(metaPracExtMark);
            dest.writeString(isPractical);
            dest.writeString(metaId);
            dest.writeString(metaSchoolId);
            dest.writeString(marksId);
            dest.writeString(teacherId);
            dest.writeString(subjectId);
            dest.writeString(theory);
            dest.writeString(internal);
            dest.writeString(practical);
            dest.writeString(practicalInt);
            dest.writeString(practicalExt);
        }

        /**
         * 0 means the parcelled data contains no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getMetaExamId() {
            return metaExamId;
        }

        public void setMetaExamId(String metaExamId) {
            this.metaExamId = metaExamId;
        }

        public String getMetaExamDate() {
            return metaExamDate;
        }

        public void setMetaExamDate(String metaExamDate) {
            this.metaExamDate = metaExamDate;
        }

        public String getMetaStartTime() {
            return metaStartTime;
        }

        public void setMetaStartTime(String metaStartTime) {
            this.metaStartTime = metaStartTime;
        }

        public String getMetaEndTime() {
            return metaEndTime;
        }

        public void setMetaEndTime(String metaEndTime) {
            this.metaEndTime = metaEndTime;
        }

        public String getMetaTheoryMark() {
            return metaTheoryMark;
        }

        public void setMetaTheoryMark(String metaTheoryMark) {
            this.metaTheoryMark = metaTheoryMark;
        }

        public String getMetaMinMark() {
            return metaMinMark;
        }

        public void setMetaMinMark(String metaMinMark) {
            this.metaMinMark = metaMinMark;
        }

        public String getMetaInternalMark() {
            return metaInternalMark;
        }

        public void setMetaInternalMark(String metaInternalMark) {
            this.metaInternalMark = metaInternalMark;
        }

        public String getMetaPracticalMark() {
            return metaPracticalMark;
        }

        public void setMetaPracticalMark(String metaPracticalMark) {
            this.metaPracticalMark = metaPracticalMark;
        }

        public String getMetaPracticalMin() {
            return metaPracticalMin;
        }

        public void setMetaPracticalMin(String metaPracticalMin) {
            this.metaPracticalMin = metaPracticalMin;
        }

        public String getMetaPracIntMark() {
            return metaPracIntMark;
        }

        public void setMetaPracIntMark(String metaPracIntMark) {
            this.metaPracIntMark = metaPracIntMark;
        }

        public String getMetaPracExtMark() {
            return metaPracExtMark;
        }

        public void setMetaPracExtMark(String metaPracExtMark) {
            this.metaPracExtMark = metaPracExtMark;
        }

        public String getIsPractical() {
            return isPractical;
        }

        public void setIsPractical(String isPractical) {
            this.isPractical = isPractical;
        }

        public String getMetaId() {
            return metaId;
        }

        public void setMetaId(String metaId) {
            this.metaId = metaId;
        }

        public String getMetaSchoolId() {
            return metaSchoolId;
        }

        public void setMetaSchoolId(String metaSchoolId) {
            this.metaSchoolId = metaSchoolId;
        }

        public String getMarksId() {
            return marksId;
        }

        public void setMarksId(String marksId) {
            this.marksId = marksId;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getTheory() {
            return theory;
        }

        public void setTheory(String theory) {
            this.theory = theory;
        }

        public String getInternal() {
            return internal;
        }

        public void setInternal(String internal) {
            this.internal = internal;
        }

        public String getPractical() {
            return practical;
        }

        public void setPractical(String practical) {
            this.practical = practical;
        }

        public String getPracticalInt() {
            return practicalInt;
        }

        public void setPracticalInt(String practicalInt) {
            this.practicalInt = practicalInt;
        }

        public String getPracticalExt() {
            return practicalExt;
        }

        public void setPracticalExt(String practicalExt) {
            this.practicalExt = practicalExt;
        }
    }

    /**
     * Non-static inner class holding one scheduled subject of an exam. It has the 13 schedule keys
     * that ExamMark also carries, without ExamMark's id and mark keys. Instances become the child
     * rows under a Detail in the expandable list.
     */
    public class Subject {

        @SerializedName("subject_title")
        @Expose
        private String subjectTitle;
        @SerializedName("meta_exam_id")
        @Expose
        private String metaExamId;
        /**
         * Dates and times stay as the raw strings the server sends; no format is parsed or checked
         * here.
         */
        @SerializedName("meta_exam_date")
        @Expose
        private String metaExamDate;
        @SerializedName("meta_start_time")
        @Expose
        private String metaStartTime;
        @SerializedName("meta_end_time")
        @Expose
        private String metaEndTime;
        @SerializedName("meta_theory_mark")
        @Expose
        private String metaTheoryMark;
        @SerializedName("meta_min_mark")
        @Expose
        private String metaMinMark;
        @SerializedName("meta_internal_mark")
        @Expose
        private String metaInternalMark;
        @SerializedName("meta_practical_mark")
        @Expose
        private String metaPracticalMark;
        @SerializedName("meta_practical_min")
        @Expose
        private String metaPracticalMin;
        @SerializedName("meta_prac_int_mark")
        @Expose
        private String metaPracIntMark;
        @SerializedName("meta_prac_ext_mark")
        @Expose
        private String metaPracExtMark;
        /**
         * Stored as text, exactly as in ExamMark; no conversion to boolean happens here.
         */
        @SerializedName("is_practical")
        @Expose
        private String isPractical;

        public String getSubjectTitle() {
            return subjectTitle;
        }

        public void setSubjectTitle(String subjectTitle) {
            this.subjectTitle = subjectTitle;
        }

        public String getMetaExamId() {
            return metaExamId;
        }

        public void setMetaExamId(String metaExamId) {
            this.metaExamId = metaExamId;
        }

        public String getMetaExamDate() {
            return metaExamDate;
        }

        public void setMetaExamDate(String metaExamDate) {
            this.metaExamDate = metaExamDate;
        }

        public String getMetaStartTime() {
            return metaStartTime;
        }

        public void setMetaStartTime(String metaStartTime) {
            this.metaStartTime = metaStartTime;
        }

        public String getMetaEndTime() {
            return metaEndTime;
        }

        public void setMetaEndTime(String metaEndTime) {
            this.metaEndTime = metaEndTime;
        }

        public String getMetaTheoryMark() {
            return metaTheoryMark;
        }

        public void setMetaTheoryMark(String metaTheoryMark) {
            this.metaTheoryMark = metaTheoryMark;
        }

        public String getMetaMinMark() {
            return metaMinMark;
        }

        public void setMetaMinMark(String metaMinMark) {
            this.metaMinMark = metaMinMark;
        }

        public String getMetaInternalMark() {
            return metaInternalMark;
        }

        public void setMetaInternalMark(String metaInternalMark) {
            this.metaInternalMark = metaInternalMark;
        }

        public String getMetaPracticalMark() {
            return metaPracticalMark;
        }

        public void setMetaPracticalMark(String metaPracticalMark) {
            this.metaPracticalMark = metaPracticalMark;
        }

        public String getMetaPracticalMin() {
            return metaPracticalMin;
        }

        public void setMetaPracticalMin(String metaPracticalMin) {
            this.metaPracticalMin = metaPracticalMin;
        }

        public String getMetaPracIntMark() {
            return metaPracIntMark;
        }

        public void setMetaPracIntMark(String metaPracIntMark) {
            this.metaPracIntMark = metaPracIntMark;
        }

        public String getMetaPracExtMark() {
            return metaPracExtMark;
        }

        public void setMetaPracExtMark(String metaPracExtMark) {
            this.metaPracExtMark = metaPracExtMark;
        }

        public String getIsPractical() {
            return isPractical;
        }

        public void setIsPractical(String isPractical) {
            this.isPractical = isPractical;
        }

    }
}
