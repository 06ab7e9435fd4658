/*
 * Holds one assignment record that Gson reads from or writes to JSON. Each field's @SerializedName
 * gives its JSON key, which often differs from the Java name, and plain getters and setters expose
 * the fields. Besides the assignment's own ids, title, description, link, deadline and dates, it
 * carries teacher, subject, class and section names or titles, lesson and topic data, marks, an
 * attachment list and the student and sending fields. It implements Serializable so a whole record
 * can travel as one object through Java serialization.
 */
package com.jaltator.teacherapp.pojo.assignments;

import com.jaltator.teacherapp.pojo.ClassNotes.ClassNoteAttachments;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so Gson builds instances through the implicit no-argument
 * constructor, and the field initializers below run before any JSON values are applied.
 */
public class Assignment implements Serializable {

    /**
     * The four fields from student_ids to send_time start as empty strings. A record built in
     * code, or parsed from JSON that lacks these keys, therefore returns "" from their getters
     * rather than null.
     */
    @SerializedName("student_ids")
    @Expose
    private String student_ids="";
    /**
     * The Java name send_type maps to the key assignment_send_type, and send_date and send_time
     * follow the same pattern. Renaming a field leaves the JSON unchanged, but editing an
     * annotation string changes which key is read.
     */
    @SerializedName("assignment_send_type")
    @Expose
    private String send_type="";
    @SerializedName("assignment_send_date")
    @Expose
    private String send_date="";
    @SerializedName("assignment_send_time")
    @Expose
    private String send_time="";

    /**
     * Unlike the fields above, this field and the ones after it up to attachment_arr have no
     * initializer. They stay null when the JSON omits them, so a caller of a getter such as
     * getAssignmentTitle() must handle null.
     */
    @SerializedName("assignment_id")
    @Expose
    private String assignmentId;
    @SerializedName("assignment_school_id")
    @Expose
    private String assignmentSchoolId;
    @SerializedName("assignment_teacher_id")
    @Expose
    private String assignmentTeacherId;
    @SerializedName("assignment_class_id")
    @Expose
    private String assignmentClassId;
    @SerializedName("assignment_section_id")
    @Expose
    private String assignmentSectionId;
    @SerializedName("assignment_subject_id")
    @Expose
    private String assignmentSubjectId;
    @SerializedName("assignment_title")
    @Expose
    private String assignmentTitle;
    @SerializedName("assignment_description")
    @Expose
    private String assignmentDescription;
    /**
     * A single value under assignment_attachment, kept apart from the attachment_arr list further
     * down. Each is filled from its own key, and neither is derived from the other.
     */
    @SerializedName("assignment_attachment")
    @Expose
    private String assignmentAttachment;
    @SerializedName("assignment_link")
    @Expose
    private String assignmentLink;
    @SerializedName("assignment_dead_line")
    @Expose
    private String assignmentDeadLine;
    @SerializedName("assignment_add_date")
    @Expose
    private String assignmentAddDate;
    @SerializedName("teacher_first_name")
    @Expose
    private String teacherFirstName;
    @SerializedName("teacher_last_name")
    @Expose
    private String teacherLastName;
    @SerializedName("subject_title")
    @Expose
    private String subjectTitle;
    @SerializedName("class_title")
    @Expose
    private String classTitle;
    @SerializedName("section_title")
    @Expose
    private String sectionTitle;
    @SerializedName("student_upload")
    @Expose
    private String studentUpload;
    /**
     * Filled from the attachment_arr array: null when the key is absent and empty when the array
     * is []. For Java serialization of a record holding a non-null list to succeed, the list and
     * each element must be serializable too.
     */
    @SerializedName("attachment_arr")
    @Expose
    private List<ClassNoteAttachments> attachment_arr;

    /**
     * The lesson and topic fields default to "" rather than null. Unlike assignment_lesson_id, the
     * keys lesson_title, topic_title and topic_id carry no assignment_ prefix.
     */
    @SerializedName("lesson_title")
    @Expose
    private String assignmentLessonTitle = "";
    @SerializedName("topic_title")
    @Expose
    private String assignmentTopicTitle = "";
    @SerializedName("assignment_lesson_id")
    @Expose
    private String assignmentLessonId = "";
    /**
     * The field assignmentTopiId maps to topic_id and is read through getAssignmentTopicId(), so a
     * rename on one side must be matched on the other.
     */
    @SerializedName("topic_id")
    @Expose
    private String assignmentTopiId = "";

    /**
     * Marks are held as a String, and Gson reads a JSON number such as 10 into "10". Arithmetic on
     * marks therefore needs an explicit parse and a null check, since this field has no default.
     */
    @SerializedName("assignment_lesson_marks")
    @Expose
    private String assignmentLessonMarks;
    @SerializedName("approved_date")
    @Expose
    private String approved_date="";
    public String getSend_type() {
        return send_type;
    }

    public void setSend_type(String send_type) {
        this.send_type = send_type;
    }

    public String getSend_date() {
        return send_date;
    }

    public void setSend_date(String send_date) {
        this.send_date = send_date;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getStudent_ids() {
        return student_ids;
    }

    public void setStudent_ids(String student_ids) {
        this.student_ids = student_ids;
    }

    public String getAssignmentId() {
        return assignmentId;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public String getAssignmentSchoolId() {
        return assignmentSchoolId;
    }

    public void setAssignmentSchoolId(String assignmentSchoolId) {
        this.assignmentSchoolId = assignmentSchoolId;
    }

    public String getAssignmentTeacherId() {
        return assignmentTeacherId;
    }

    public void setAssignmentTeacherId(String assignmentTeacherId) {
        this.assignmentTeacherId = assignmentTeacherId;
    }

    public String getAssignmentClassId() {
        return assignmentClassId;
    }

    public void setAssignmentClassId(String assignmentClassId) {
        this.assignmentClassId = assignmentClassId;
    }

    public String getAssignmentSectionId() {
        return assignmentSectionId;
    }

    public void setAssignmentSectionId(String assignmentSectionId) {
        this.assignmentSectionId = assignmentSectionId;
    }

    public String getAssignmentSubjectId() {
        return assignmentSubjectId;
    }

    public void setAssignmentSubjectId(String assignmentSubjectId) {
        this.assignmentSubjectId = assignmentSubjectId;
    }

    public String getAssignmentTitle() {
        return assignmentTitle;
    }

    public void setAssignmentTitle(String assignmentTitle) {
        this.assignmentTitle = assignmentTitle;
    }

    public String getAssignmentDescription() {
        return assignmentDescription;
    }

    public void setAssignmentDescription(String assignmentDescription) {
        this.assignmentDescription = assignmentDescription;
    }

    public String getAssignmentAttachment() {
        return assignmentAttachment;
    }

    public void setAssignmentAttachment(String assignmentAttachment) {
        this.assignmentAttachment = assignmentAttachment;
    }

    public String getAssignmentLink() {
        return assignmentLink;
    }

    public void setAssignmentLink(String assignmentLink) {
        this.assignmentLink = assignmentLink;
    }

    public String getAssignmentDeadLine() {
        return assignmentDeadLine;
    }

    public void setAssignmentDeadLine(String assignmentDeadLine) {
        this.assignmentDeadLine = assignmentDeadLine;
    }

    public String getAssignmentAddDate() {
        return assignmentAddDate;
    }

    public void setAssignmentAddDate(String assignmentAddDate) {
        this.assignmentAddDate = assignmentAddDate;
    }

    public String getTeacherFirstName() {
        return teacherFirstName;
    }

    public void setTeacherFirstName(String teacherFirstName) {
        this.teacherFirstName = teacherFirstName;
    }

    public String getTeacherLastName() {
        return teacherLastName;
    }

    public void setTeacherLastName(String teacherLastName) {
        this.teacherLastName = teacherLastName;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public String getStudentUpload() {
        return studentUpload;
    }

    public void setStudentUpload(String studentUpload) {
        this.studentUpload = studentUpload;
    }

    /**
     * Returns the stored list reference itself, so a caller that adds to or removes from it
     * changes this record's attachments.
     */
    public List<ClassNoteAttachments> getAttachment_arr() {
        return attachment_arr;
    }

    public void setAttachment_arr(List<ClassNoteAttachments> attachment_arr) {
        this.attachment_arr = attachment_arr;
    }

    public String getAssignmentLessonTitle() {
        return assignmentLessonTitle;
    }

    /**
     * Topic title and topic id have getters but no setters, so their values come only from
     * deserialization or the "" default.
     */
    public String getAssignmentTopicTitle() {
        return assignmentTopicTitle;
    }

    public void setAssignmentLessonTitle(String assignmentLessonTitle) {
        this.assignmentLessonTitle = assignmentLessonTitle;
    }

    public String getAssignmentTopicId() {
        return assignmentTopiId;
    }


    public String getAssignmentLessonId() {
        return assignmentLessonId;
    }

    public void setAssignmentLessonId(String assignmentLessonId) {
        this.assignmentLessonId = assignmentLessonId;
    }

    public String getAssignmentLessonMarks() {
        return assignmentLessonMarks;
    }

    public void setAssignmentLessonMarks(String assignmentLessonMarks) {
        this.assignmentLessonMarks = assignmentLessonMarks;
    }

    public String getApproved_date() {
        return approved_date;
    }

    public void setApproved_date(String approved_date) {
        this.approved_date = approved_date;
    }
}
