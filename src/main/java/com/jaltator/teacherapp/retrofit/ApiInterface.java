/*
 * Declares the teacher app's HTTP contract for Retrofit. Each abstract method binds one POST path,
 * relative to the base URL of the Retrofit instance that creates the proxy, to a request shape and
 * a response model. Callers get either a Call, which runs once through execute or enqueue, or an
 * RxJava 1 Observable that wraps the full Response; the Observable form works only when an RxJava
 * call adapter is registered. Most endpoints send a Gson JsonObject body, uploads use multipart
 * parts, and a few older endpoints post form fields. Some paths are declared more than once,
 * either as overloads with and without files or with different response models.
 */
package com.jaltator.teacherapp.retrofit;

import com.jaltator.teacherapp.chatmodule.models.ModelStudentMain;
import com.jaltator.teacherapp.chatmodule.models.ModelTeacherMain;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.ChatCounterResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroupResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyGroupsResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyMemberResponse;
import com.jaltator.teacherapp.chatmodule.roomdb.model2.MyMessagesResponse;
import com.jaltator.teacherapp.pojo.ACDMBranch.ACDMBranch;
import com.jaltator.teacherapp.pojo.ACDMClasses.ACDMClasses;
import com.jaltator.teacherapp.pojo.ACDMSections.ACDMSections;
import com.jaltator.teacherapp.pojo.AbsentStudents.AbsentStudents;
import com.jaltator.teacherapp.pojo.AchievementStudents.AchievementStudents;
import com.jaltator.teacherapp.pojo.AddImage.AddImages;
import com.jaltator.teacherapp.pojo.AddImage.DeleteImage;
import com.jaltator.teacherapp.pojo.AssignElecticves.AssignElectivesMain;
import com.jaltator.teacherapp.pojo.AttendanceDetail;
import com.jaltator.teacherapp.pojo.AttendanceInfo.AttendanceInfo;
import com.jaltator.teacherapp.pojo.AttendanceStudent.EditMainStudent;
import com.jaltator.teacherapp.pojo.AttendanceStudent.MainStudent;
import com.jaltator.teacherapp.pojo.BranchHOD.BranchHOD;
import com.jaltator.teacherapp.pojo.Busses.BussesMain;
import com.jaltator.teacherapp.pojo.CancelLeave.CancelLeave;
import com.jaltator.teacherapp.pojo.ChangePassword;
import com.jaltator.teacherapp.pojo.Circulers.CirculerMain;
import com.jaltator.teacherapp.pojo.Circulers.StudentCirculerMain;
import com.jaltator.teacherapp.pojo.ClassNotes.MainClassNotes;
import com.jaltator.teacherapp.pojo.CommonResponce;
import com.jaltator.teacherapp.pojo.Dashboard.Dashboard;
import com.jaltator.teacherapp.pojo.ElectiveSubjects.ElectiveSubjectsMain;
import com.jaltator.teacherapp.pojo.Exam.MyExams;
import com.jaltator.teacherapp.pojo.ExamStatusHistory.ExamStatusHistory;
import com.jaltator.teacherapp.pojo.ExamStudentList.ExamStudentList;
import com.jaltator.teacherapp.pojo.ExamSubjects.MyExamSubjects;
import com.jaltator.teacherapp.pojo.ForgotPassword;
import com.jaltator.teacherapp.pojo.GetSubjectTeacher.SubjectTeacher;
import com.jaltator.teacherapp.pojo.LeaveApply.LeaveApply;
import com.jaltator.teacherapp.pojo.LeaveType.LeaveTypeMain;
import com.jaltator.teacherapp.pojo.LessonPlanDetail.MainPlan;
import com.jaltator.teacherapp.pojo.LessonPlanEditHistory.LessonPlanEditHistory;
import com.jaltator.teacherapp.pojo.LessonPlanHistory.LessonPlanHistory;
import com.jaltator.teacherapp.pojo.LessonPlanSend.LessonPlanSend;
import com.jaltator.teacherapp.pojo.LessonPlanSubject.MainSubjects;
import com.jaltator.teacherapp.pojo.LogoutRes;
import com.jaltator.teacherapp.pojo.MyGallery.MyGallery;
import com.jaltator.teacherapp.pojo.MyLeaves.MyLeaves;
import com.jaltator.teacherapp.pojo.MyLectureSubjects;
import com.jaltator.teacherapp.pojo.MyLesson.MyLesson;
import com.jaltator.teacherapp.pojo.MyLessonPlan.MainLessonPlan;
import com.jaltator.teacherapp.pojo.MyTeacherLessonPlan.MainTeacherLessonPlan;
import com.jaltator.teacherapp.pojo.Notifications.Notifications;
import com.jaltator.teacherapp.pojo.ParentsProfessions.ParentNationality;
import com.jaltator.teacherapp.pojo.PromotStudent.AcademicYears;
import com.jaltator.teacherapp.pojo.PromoteStudentList.PromoteStudentList;
import com.jaltator.teacherapp.pojo.RetestSubjects.RetestSubjects;
import com.jaltator.teacherapp.pojo.RoleSearch.RoleSearchMain;
import com.jaltator.teacherapp.pojo.Routes.RoutesMain;
import com.jaltator.teacherapp.pojo.SchoolBusTracking.SchoolModel;
import com.jaltator.teacherapp.pojo.SearchBooks.SearchBook;
import com.jaltator.teacherapp.pojo.StudentAchievements.StudentAchievement;
import com.jaltator.teacherapp.pojo.StudentAttendanceReport.StudentAttendanceReport;
import com.jaltator.teacherapp.pojo.StudentCerti.StudentCertiMain;
import com.jaltator.teacherapp.pojo.StudentDetail.StudentDetail;
import com.jaltator.teacherapp.pojo.StudentExamStatus.StudentExamStatus;
import com.jaltator.teacherapp.pojo.StudentHouses.StudentHouses;
import com.jaltator.teacherapp.pojo.SubjectAndLessonList;
import com.jaltator.teacherapp.pojo.SubjectLesson;
import com.jaltator.teacherapp.pojo.SubjectLessonTopics;
import com.jaltator.teacherapp.pojo.SubjectSections.SubjectSectoions;
import com.jaltator.teacherapp.pojo.Substitution.Substitution;
import com.jaltator.teacherapp.pojo.TeacherCommuniCationDetial.CommunicationDetailMain;
import com.jaltator.teacherapp.pojo.TeacherCommunication.CommunicationMain;
import com.jaltator.teacherapp.pojo.TeacherDetails;
import com.jaltator.teacherapp.pojo.TeacherFillAttendance;
import com.jaltator.teacherapp.pojo.TeacherProfile.TeacherProfile;
import com.jaltator.teacherapp.pojo.TransportPayment.TransportPayment;
import com.jaltator.teacherapp.pojo.WebAutoLogin.WebAutoLogin;
import com.jaltator.teacherapp.pojo.assignments.MainAssignmentStudents;
import com.jaltator.teacherapp.pojo.assignments.MainAssignments;
import com.jaltator.teacherapp.pojo.attandance.MainAttandanceTimeTable;
import com.jaltator.teacherapp.pojo.documents.MainDocuments;
import com.jaltator.teacherapp.pojo.events.EventsDetail;
import com.jaltator.teacherapp.pojo.library.Library;
import com.jaltator.teacherapp.pojo.student_corner.StudentCorner;
import com.jaltator.teacherapp.pojo.timetable.MainTimeTable;
import com.jaltator.teacherapp.pojo.timetablenew.EditTimetable;
import com.jaltator.teacherapp.pojo.timetablenew.MainTimeTableNew;
import com.jaltator.teacherapp.pojo.timetablenew.Timeslot;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

/**
 * The interface holds no state; Retrofit reads each method's annotations and parameter types by
 * reflection, so this declaration is the whole request definition. A new method needs one HTTP
 * annotation and supported parameter annotations. Retrofit rejects an invalid declaration with an
 * exception, normally when that method is first called, not when the proxy is built.
 */
public interface ApiInterface {
    String COMMUNICATION_HEADER = "Comm-Key:communication-api";

    @POST("Teacherslogin/teacherlogin")
    Call<TeacherDetails> login(@Body JsonObject body);

    /**
     * Uses the same JSON-body pattern as login; the LogoutRes model decides which response fields
     * the caller can read.
     */
    @POST("Teacherslogin/logout")
    Call<LogoutRes> logout(@Body JsonObject body);

    /**
     * The request is a plain JSON body, and the ForgotPassword model carries the result back.
     */
    @POST("Teacherslogin/teacher_forgot_password")
    Call<ForgotPassword> forgotPassword(@Body JsonObject body);

    /**
     * Parses into TeacherDetails, the same model as login, so that one class must hold the fields
     * of both responses.
     */
    @POST("Teacherslogin/my_profile")
    Call<TeacherDetails> myProfile(@Body JsonObject body);

    /**
     * Reads lessons from the Teachersapi controller. addLesson below writes through a different
     * controller but returns the same MyLesson model.
     */
    @POST("Teachersapi/get-lesson")
    Call<MyLesson> myLesson(@Body JsonObject body);

    /**
     * Returns MyLesson like myLesson, so the caller reads the result of an add with the same model
     * it uses for a listing.
     */
    @POST("Teachersapplication/add-lesson")
    Call<MyLesson> addLesson(@Body JsonObject body);

    /**
     * Each String[] under a name ending in [] is sent as one part per element, all with the same
     * name. A selection of three subjects therefore gives three subject_id[] parts; the values are
     * not joined into one. The unnamed files array must hold prebuilt MultipartBody.Part objects,
     * and each keeps its own form name and filename. Retrofit skips a null array or a null
     * element, so a call without attachments can pass null for files.
     */
    @Multipart
    @POST("Teachersapplication/add-lesson-plan")
    Call<MyLesson> addLessonPlan(@Part("jscon") RequestBody jscon,
                                 @Part("subject_id[]") String[] subject_ids,
                                 @Part("to_date") RequestBody to_date,
                                 @Part("lesson_id") RequestBody lesson_id,
                                 @Part("school_id") RequestBody school_id,
                                 @Part("branch_id") RequestBody branch_id,
                                 @Part("teacher_id") RequestBody teacher_id,
                                 @Part("section_ids[]") String[] section_ids,
                                 @Part("lesson_ids[]") String[] lesson_ids,
                                 @Part("assignments") RequestBody assignments,
                                 @Part("incomplete") RequestBody incomplete,
                                 @Part("from_date") RequestBody from_date,
                                 @Part("teacher_name") RequestBody teacher_name,
                                 @Part("lesson_meta") RequestBody lesson_meta,
                                 @Part MultipartBody.Part[] files,
                                 @Part("is_hod") RequestBody is_hod);

    /**
     * The caller builds the JsonObject with whatever fields the server expects; this interface
     * does not check them.
     */
    @POST("Teachersapi/notifications")
    Call<Notifications> getNotifications(@Body JsonObject body);

    /**
     * Parses into the shared CommonResponce model. That is the only result the caller gets, as
     * with the other endpoints here that return CommonResponce.
     */
    @POST("Teachersapi/view-notification")
    Call<CommonResponce> view_notification(@Body JsonObject body);


    /**
     * Both the route call and the bus call below go to the student-profile controller, and each
     * has its own response model.
     */
    @POST("Teacherstudentprofile/bus_route")
    Call<RoutesMain> getRoutes(@Body JsonObject body);

    /**
     * Uses the same JSON-body request style as getRoutes but parses into BussesMain.
     */
    @POST("Teacherstudentprofile/student_bus")
    Call<BussesMain> getBusses(@Body JsonObject body);

    /**
     * Staff circulars and student circulars are separate paths with separate models: CirculerMain
     * here and StudentCirculerMain below.
     */
    @POST("Teachersapi/circulers")
    Call<CirculerMain> getCirculers(@Body JsonObject body);

    /**
     * Pairs with getCirculers. The reply is only the generic CommonResponce, so no circular data
     * comes back from it.
     */
    @POST("Teachersapi/view-circular")
    Call<CommonResponce> view_circular(@Body JsonObject body);

    /**
     * Student circulars parse into StudentCirculerMain, which has a different shape from
     * CirculerMain, so the two lists are not interchangeable.
     */
    @POST("Teachersapi/student_circulers")
    Call<StudentCirculerMain> getStudentCirculers(@Body JsonObject body);

    /**
     * Pairs with getStudentCirculers and, like view_circular, parses only into CommonResponce.
     */
    @POST("Teachersapi/view-student-circular")
    Call<CommonResponce> view_student_circular(@Body JsonObject body);

    /**
     * The method shares its name with its return type. That is legal because Java keeps method and
     * type names in separate namespaces, but a qualified name may read as either one.
     */
    @POST("Teacherstudentcorner/studentcorner")
    Call<StudentCorner> StudentCorner(@Body JsonObject body);

    /**
     * Subjects come back as MyLectureSubjects. Other subject lists here use different models, such
     * as MainSubjects and MyExamSubjects.
     */
    @POST("Teachersapi/my_subject")
    Call<MyLectureSubjects> mySubjects(@Body JsonObject body);

    /**
     * Lesson plans are read from the Teachersapplication controller here and from
     * Teacherlesson_cont in the next method, each with its own model.
     */
    @POST("Teachersapplication/get-lesson-plan")
    Call<MainLessonPlan> myLessonPlan(@Body JsonObject body);

    /**
     * Uses a different controller and model from myLessonPlan, so a change to one response does
     * not affect the other.
     */
    @POST("Teacherlesson_cont/lessonlist")
    Call<MainTeacherLessonPlan> myTeacherLessonPlan(@Body JsonObject body);

    /**
     * Topics parse into SubjectLessonTopics, while addNewTopic below returns only CommonResponce.
     */
    @POST("Teachersapplication/get-lesson-topics")
    Call<SubjectLessonTopics> TeacherLessonTopics(@Body JsonObject body);


    /**
     * The reply is CommonResponce, so a caller that needs the new topic's data must fetch the
     * topic list again.
     */
    @POST("Teachersapplication/add-topic")
    Call<CommonResponce> addNewTopic(@Body JsonObject body);

    /**
     * The lessons for a subject parse into SubjectLesson, which differs from the
     * SubjectAndLessonList model used further down.
     */
    @POST("Teachersapi/subject-lesson")
    Call<SubjectLesson> TeacherSubjectLesson(@Body JsonObject body);


    /**
     * The plain subject list and the combined subjects-and-lessons list below are two separate
     * paths with separate models.
     */
    @POST("Teachersapplication/get-lessonplan-subjects")
    Call<MainSubjects> myLessonPlanSubjects(@Body JsonObject body);

    /**
     * Parses into SubjectAndLessonList. That model is imported from the top-level pojo package,
     * not from a feature subpackage.
     */
    @POST("Teachersapplication/get-lessonplan-subjects-topic")
    Call<SubjectAndLessonList> myLessonPlanSubjectsAndLessons(@Body JsonObject body);

    /**
     * Returns one plan as MainPlan. The list endpoints return MainLessonPlan instead.
     */
    @POST("Teachersapplication/single-lesson-plan")
    Call<MainPlan> getPlanDetail(@Body JsonObject body);

    /**
     * The BranchHOD model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapplication/lesson_plan_hod")
    Call<BranchHOD> getHod(@Body JsonObject body);

    /**
     * Parses into LessonPlanSend. setVerifyReqestResubmission and setWithdraw reuse the same
     * model, so one class must cover all three responses.
     */
    @POST("Teachersapplication/submit_hod")
    Call<LessonPlanSend> sendLessonPlan(@Body JsonObject body);

    /**
     * The plan history and the edit history below are separate paths with separate models.
     */
    @POST("Teachersapplication/lesson_plan_history")
    Call<LessonPlanHistory> lessonPlanHistory(@Body JsonObject body);

    /**
     * Parses into LessonPlanEditHistory and is kept apart from lessonPlanHistory.
     */
    @POST("Teachersapplication/lesson_plan_edit_history")
    Call<LessonPlanEditHistory> lessonPlanEditHistory(@Body JsonObject body);

    /**
     * Posts to the Teacherlesson_popup_cont controller but shares the LessonPlanSend model with
     * the Teachersapplication submit and withdraw calls.
     */
    @POST("Teacherlesson_popup_cont/lessonpopup")
    Call<LessonPlanSend> setVerifyReqestResubmission(@Body JsonObject body);

    /**
     * Shares LessonPlanSend with sendLessonPlan and setVerifyReqestResubmission.
     */
    @POST("Teachersapplication/submit_cancel_form")
    Call<LessonPlanSend> setWithdraw(@Body JsonObject body);

    /**
     * The reply is only CommonResponce, and it comes back as a Call, not an Observable.
     */
    @POST("Teachersapplication/delete_lesson_plan")
    Call<CommonResponce> deleteLessonPlan(@Body JsonObject body);

    @FormUrlEncoded
    @POST("password/teacher-change-password")
    Observable<Response<ChangePassword>> changePassword(@Field("jscon") String jscon,
                                                        @Field("teacher_id") String teacher_id,
                                                        @Field("old_password") String old_password,
                                                        @Field("new_password") String new_password,
                                                        @Field("device_type") String device_type,
                                                        @Field("version") String version,
                                                        @Field("admn_no") String admn_no
    );

    /**
     * The notes list and the other-notes list below share the MainClassNotes model.
     */
    @POST("Teachersclassnotes/list_class_notes")
    Call<MainClassNotes> getclassnotes(@Body JsonObject body);

    /**
     * Same model as getclassnotes on a different path, so the two lists must keep one response
     * shape.
     */
    @POST("Teachersclassnotes/list_class_notes_other")
    Call<MainClassNotes> getclassnotesOther(@Body JsonObject body);

    /**
     * A RequestBody parameter is passed through without conversion. The caller supplies both the
     * content and the media type, unlike the JsonObject endpoints. The return type is written in
     * full because the simple name MainStudent is bound to the imported attendance model.
     */
    @POST("Teachersapplication/get_students")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> getStudents(@Body RequestBody body);

    /**
     * Takes a raw RequestBody like getStudents and returns the same student model under its fully
     * qualified name.
     */
    @POST("Teachersapplication/get_class_students")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> getSectionStudents(@Body RequestBody body);

    /**
     * Assignments parse into MainAssignments, while the student lists in the next two methods use
     * MainAssignmentStudents.
     */
    @POST("Teacherassignment/get_teacher_assignment")
    Call<MainAssignments> getAssignments(@Body JsonObject body);

    /**
     * Reading and submitting assignment students share MainAssignmentStudents, so the submit reply
     * must fit the list model.
     */
    @POST("Teacherassignment/get-assignment-students")
    Call<MainAssignmentStudents> getAssignmentsStudentList(@Body JsonObject body);

    /**
     * Returns the same model as the read call above, so the caller can handle the submit reply
     * with the same code as the list.
     */
    @POST("Teacherassignment/submit-remian-students")
    Call<MainAssignmentStudents> submitAssignmentsStudentList(@Body JsonObject body);

    /**
     * This method and getGalleryStudents take JsonObject bodies but parse into the same fully
     * qualified student model as the RequestBody-based lists.
     */
    @POST("Teachersapi/assignment_students")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> getAssignStudents(@Body JsonObject body);

    @POST("Teachersapi/gallery-students")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> getGalleryStudents(@Body JsonObject body);

    /**
     * The new and old gallery paths both parse into MyGallery, so that model must fit both
     * responses.
     */
    @POST("Teachersapplication/my-gallery-new")
    Call<MyGallery> getMyGalleryNew(@Body JsonObject body);

    @POST("Teachersapplication/my-gallery")
    Call<MyGallery> getMyGallery(@Body JsonObject body);

    /**
     * Returns an Observable, so no request is sent until something subscribes, and each
     * subscription sends one.
     */
    @POST("Teachersapplication/delete_document")
    Observable<Response<CommonResponce>> deleteDocument(@Body JsonObject body);

    /**
     * Unlike most paths here, this one starts with a lower-case controller segment. Retrofit sends
     * the path exactly as written.
     */
    @POST("teachersapplication/get-exam-students")
    Call<ExamStudentList> examStudentList(@Body JsonObject body);

    /**
     * The SubjectSectoions model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapplication/my-subject-sections")
    Call<SubjectSectoions> getSubjectSections(@Body JsonObject body);

    /**
     * Reading and updating the profile both parse into TeacherProfile.
     */
    @POST("Teachers_profile/get_teachers")
    Call<TeacherProfile> getTeacherProfile(@Body JsonObject body);

    @Multipart
    @POST("Profileedit/edits")
    Call<TeacherProfile> updateTeacherProfile(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file);

    /**
     * Posts to the same path as the overload above but sends only the jscon part, with no file
     * part.
     */
    @Multipart
    @POST("Profileedit/edits")
    Call<TeacherProfile> updateTeacherProfile(@Part("jscon") RequestBody jscon);

    @POST("Teachersapplication/get_absent_student")
    Call<AbsentStudents> getAbsentStudent(@Body JsonObject body);

    @Multipart
    @POST("Teachersapplication/add_document")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addDocument(@Part("jscon") RequestBody jscon,
                                  @PartMap Map<String, RequestBody> params,
                                  @Part MultipartBody.Part[] file
    );

    @Multipart
    @POST("Teachersapplication/add_document")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addDocument(@Part("jscon") RequestBody jscon,
                                  @PartMap Map<String, RequestBody> params
    );

    /**
     * Mirrors addDocument on the update path. Editing with new files and editing without files are
     * separate overloads.
     */
    @Multipart
    @POST("Teachersapplication/update_document")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> editDocument(@Part("jscon") RequestBody jscon,
                                   @PartMap Map<String, RequestBody> params,
                                   @Part MultipartBody.Part[] file
    );

    /**
     * Update without file parts. The map still has to be free of null keys and values.
     */
    @Multipart
    @POST("Teachersapplication/update_document")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> editDocument(@Part("jscon") RequestBody jscon,
                                   @PartMap Map<String, RequestBody> params
    );


    /**
     * Professions and nationalities share the ParentNationality model, so both lists need the same
     * element shape.
     */
    @POST("Teacherstudentprofile/getProfessions")
    Call<ParentNationality> getProfessions(@Body JsonObject body);

    /**
     * Same model as getProfessions on its own path.
     */
    @POST("Teacherstudentprofile/getNationality")
    Call<ParentNationality> getNationality(@Body JsonObject body);

    /**
     * Every text field is a separate RequestBody part, so the caller chooses each part's media
     * type. The trailing file is one raw part.
     */
    @Multipart
    @POST("Teacherscommunication/compose")
    Call<CommonResponce> communicationComposeReplay(
            @Part("jscon") RequestBody jscon, @Part("staff_details") RequestBody staff_details, @Part("subject") RequestBody subject,
            @Part("message") RequestBody message, @Part("staff_ids") RequestBody staff_ids, @Part("section_id") RequestBody section_id, @Part("school_id") RequestBody school_id, @Part("teacher_id") RequestBody teacher_id,
            @Part("branch_id") RequestBody branch_id, @Part MultipartBody.Part file);

    /**
     * Same compose path without the file part. All nine text parts are still required arguments.
     */
    @Multipart
    @POST("Teacherscommunication/compose")
    Call<CommonResponce> communicationComposeReplay(
            @Part("jscon") RequestBody jscon, @Part("staff_details") RequestBody staff_details, @Part("subject") RequestBody subject,
            @Part("message") RequestBody message, @Part("staff_ids") RequestBody staff_ids, @Part("section_id") RequestBody section_id, @Part("school_id") RequestBody school_id, @Part("teacher_id") RequestBody teacher_id,
            @Part("branch_id") RequestBody branch_id);


    /**
     * The reply variant adds an rid part after the file. Parts are written in parameter order, so
     * rid follows the file in the request body.
     */
    @Multipart
    @POST("Teacherscommunication/reply_chat")
    Call<CommonResponce> communicationReplay(
            @Part("jscon") RequestBody jscon, @Part("staff_details") RequestBody staff_details, @Part("subject") RequestBody subject,
            @Part("message") RequestBody message, @Part("staff_ids") RequestBody staff_ids, @Part("section_id") RequestBody section_id, @Part("school_id") RequestBody school_id, @Part("teacher_id") RequestBody teacher_id,
            @Part("branch_id") RequestBody branch_id, @Part MultipartBody.Part file, @Part("rid") RequestBody rId);

    /**
     * Reply without an attachment. It keeps the rid part, which the compose overloads do not have.
     */
    @Multipart
    @POST("Teacherscommunication/reply_chat")
    Call<CommonResponce> communicationReplay(
            @Part("jscon") RequestBody jscon, @Part("staff_details") RequestBody staff_details, @Part("subject") RequestBody subject,
            @Part("message") RequestBody message, @Part("staff_ids") RequestBody staff_ids, @Part("section_id") RequestBody section_id, @Part("school_id") RequestBody school_id, @Part("teacher_id") RequestBody teacher_id,
            @Part("branch_id") RequestBody branch_id, @Part("rid") RequestBody rId);

    /**
     * The conversation list and the conversation detail below use separate models:
     * CommunicationMain and CommunicationDetailMain.
     */
    @POST("Teacherscommunication/communication_list_grouping_new")
    Call<CommunicationMain> getCommunication(@Body JsonObject body);

    /**
     * The CommunicationDetailMain model carries the result; the request is the usual JSON body.
     */
    @POST("Teacherscommunication/read_chat_new")
    Call<CommunicationDetailMain> getCommunicationDetail(@Body JsonObject body);

    /**
     * Despite the get prefix, the reply parses only into CommonResponce.
     */
    @POST("Teacherscommunication/archive")
    Call<CommonResponce> getCommunicationArchive(@Body JsonObject body);


    /**
     * A multipart request with one text part. The employee id travels as a RequestBody whose media
     * type the caller sets.
     */
    @Multipart
    @POST("chat-communication/my-students")
    Call<ModelStudentMain> getMyStudents(@Part("employee_id") RequestBody employeeId);

    /**
     * Sends the branch and employee ids as two text parts; no file is involved.
     */
    @Multipart
    @POST("chat-communication/teachers")
    Call<ModelTeacherMain> getBranchTeachers(@Part("branch_id") RequestBody branchId, @Part("employee_id") RequestBody employeeId);

    /**
     * The search result parses into RoleSearchMain.
     */
    @POST("Teacherscommunication/role_search")
    Call<RoleSearchMain> getSearchRoleData(@Body JsonObject body);

    /**
     * The C-style declaration file[] is the same as MultipartBody.Part[]. This overload sends
     * multipart/form-data, while the String overload below sends a url-encoded form, and both use
     * the field name jscon.
     */
    @Multipart
    @POST("Teachersclassnotes/add_edit_class_notes")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addClassNote(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file[]);

    /**
     * The form-encoded variant for notes without files. A null jscon is left out of the form,
     * leaving an empty body.
     */
    @FormUrlEncoded
    @POST("Teachersclassnotes/add_edit_class_notes")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addClassNote(@Field("jscon") String jscon);

    /**
     * Follows the same multipart-or-form split as addClassNote, on the assignment upload path.
     */
    @Multipart
    @POST("Teacherassignment/teacher_upload")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addAssignment(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file[]);

    /**
     * The form-encoded upload sends jscon as its only field.
     */
    @FormUrlEncoded
    @POST("Teacherassignment/teacher_upload")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> addAssignment(@Field("jscon") String jscon);

    @Multipart
    @POST("Teachersapplication/upload_photo_with_url")
    Call<AddImages> uploadPhotoWithYoutube(
            @Part("jscon") RequestBody jscon,
            @Part("teacher_id") RequestBody teacher_id,
            @Part("branch_id") RequestBody branch_id,
            @Part("school_id") RequestBody school_id,
            @Part("section_id") RequestBody section_id,
            @Part("class_id") RequestBody class_id,
            @Part("student_ids") RequestBody student_ids,
            @Part MultipartBody.Part[] file, @PartMap Map<String, RequestBody> params);

    /**
     * The form-encoded edit without files. The multipart overload below posts to the same path.
     */
    @FormUrlEncoded
    @POST("Teacherassignment/teacher_edit_assignment")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> editAssignment(@Field("jscon") String jscon);

    /**
     * Multipart edit with files. The part and field are both named jscon, so the server reads the
     * same field name from either overload.
     */
    @Multipart
    @POST("Teacherassignment/teacher_edit_assignment")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> editAssignment(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file[]);


    /**
     * The jscon-only student update. The next overload adds one raw file part on the same path.
     */
    @Multipart
    @POST("Teacherstudentprofile/student_update")
    Call<CommonResponce> updateStudent(@Part("jscon") RequestBody jscon);

    /**
     * Same path as the update above, with a single raw file part added.
     */
    @Multipart
    @POST("Teacherstudentprofile/student_update")
    Call<CommonResponce> updateStudent(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file);


    /**
     * A List of parts is sent element by element like an array. All text fields come only from the
     * map; this method has no jscon part.
     */
    @Multipart
    @POST("Teacherstudentprofile/parent_update")
    Call<CommonResponce> updateStudebtParent(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);


    /**
     * Follows the same map-plus-file-list shape as updateStudebtParent, on the certificate path.
     */
    @Multipart
    @POST("Teacherstudentprofile/certificate_update")
    Call<CommonResponce> updateStudentCertificate(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);


    /**
     * Sends only a jscon part, as the transport update below does.
     */
    @Multipart
    @POST("Teacherstudentprofile/contact_update")
    Call<CommonResponce> updateStudentContact(@Part("jscon") RequestBody jscon);

    /**
     * The request holds only the jscon part; no file is sent.
     */
    @Multipart
    @POST("Teacherstudentprofile/transport_update")
    Call<CommonResponce> updateStudentTransport(@Part("jscon") RequestBody jscon);


    /**
     * Takes a raw RequestBody, so the caller must set the media type, as it does for getStudents.
     */
    @POST("Teacherstudentprofile/student_edit")
    Call<StudentDetail> getStudentDetail(@Body RequestBody body);


    /**
     * The StudentCertiMain model carries the result; the request is the usual JSON body.
     */
    @POST("Teacherstudentprofile/student_certificates")
    Call<StudentCertiMain> getStudentCerti(@Body JsonObject body);


    /**
     * Houses parse into StudentHouses.
     */
    @POST("Teacherstudentprofile/getHouses")
    Call<StudentHouses> getStudentHouses(@Body JsonObject body);


    /**
     * The Dashboard model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapi/dashboard")
    Call<Dashboard> dashboard(@Body JsonObject body);

    /**
     * This JSON-body overload and the form-field overload of the same name further down post to
     * different paths with different models.
     */
    @POST("Teachersapi/fill-attendance")
    Call<TeacherFillAttendance> fillAttendance(@Body JsonObject body);

    /**
     * The teacher's own attendance parses into AttendanceDetail.
     */
    @POST("Teachersapi/attendance")
    Call<AttendanceDetail> myAttendance(@Body JsonObject body);

    /**
     * The AttendanceInfo model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapplication/get_attendance_list")
    Call<AttendanceInfo> getAttendanceInfo(@Body JsonObject body);

    /**
     * The same path is declared below with EditMainStudent. Gson fills whichever model the called
     * method declares, so the two callers read different fields from one response.
     */
    @POST("Teachersapplication/att_student_list")
    Call<MainStudent> NewgetStudents(@Body JsonObject body);

    /**
     * Same path as NewgetStudents, parsed into the edit model instead.
     */
    @POST("Teachersapplication/att_student_list")
    Call<EditMainStudent> EditgetStudents(@Body JsonObject body);

    /**
     * The submit and update paths both parse into the attendance MainStudent, not the fully
     * qualified student model.
     */
    @POST("Teachersapplication/attendance_submit")
    Call<MainStudent> NewfillAttendance(@Body JsonObject body);

    /**
     * Same attendance model as NewfillAttendance, on the update path.
     */
    @POST("Teachersapplication/attendance_submit_update")
    Call<MainStudent> NewUpdateAttendance(@Body JsonObject body);


    @FormUrlEncoded
    @POST("add-attendance.php?action=attendance")
    Call<com.jaltator.teacherapp.pojo.student.MainStudent> fillAttendance(@Field("school_id") String school_id,
                                     @Field("class_id") String class_id,
                                     @Field("section_id") String section_id,
                                     @Field("present_ids") String present_ids,
                                     @Field("absent_ids") String absent_ids,
                                     @Field("teacher_id") String teacher_id,
                                     @Field("date") String date,
                                     @Field("branch_id") String branch_id,
                                     @Field("subject_id") String subject_id,
                                     @Field("end_time") String ednTime,
                                     @Field("start_time") String startTime

    );


    /**
     * The same path is declared again below with MainAttandanceTimeTable, so one response is
     * parsed into two models.
     */
    @POST("Teacherstimetable/teacher-timetable")
    Call<MainTimeTable> getTimeTable(@Body JsonObject jsonObject);

    /**
     * The teacher's new timetable and the class timetable below share MainTimeTableNew.
     */
    @POST("Teacherstimetable/teacher-timetable-new")
    Call<MainTimeTableNew> getTimeTableNew(@Body JsonObject jsonObject);

    /**
     * Same path as getTimeTable, with a model chosen for attendance callers.
     */
    @POST("Teacherstimetable/teacher-timetable")
    Call<MainAttandanceTimeTable> getTimeTableFromAttendance(@Body JsonObject jsonObject);


    /**
     * Parses into MainTimeTableNew like getTimeTableNew, on the class-teacher path.
     */
    @POST("Teacherstimetable/class-teacher-timetable")
    Call<MainTimeTableNew> getClassTimeTable(@Body JsonObject jsonObject);


    /**
     * Time slots parse into Timeslot.
     */
    @POST("Teacherstimetable/get_time_slote")
    Call<Timeslot> timeslotTimeTable(@Body JsonObject jsonObject);

    /**
     * Each map entry becomes one url-encoded form field. A null map, null key or null value makes
     * Retrofit throw IllegalArgumentException, so callers must leave empty values out of the map.
     */
    @FormUrlEncoded
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/massages")
    Observable<Response<CommonResponce>> sendTextMessage(@FieldMap Map<String, String> body);

    /**
     * The media variant posts to the same path as sendTextMessage but as multipart, with text
     * fields in the map and one raw file part.
     */
    @Multipart
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/massages")
    Observable<Response<CommonResponce>> sendMediaMessage(@PartMap Map<String, RequestBody> body, @Part MultipartBody.Part file);

    /**
     * Group creation and the personal-chat check below both parse into MyGroupResponse.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group")
    Observable<Response<MyGroupResponse>> createGroup(@Body JsonObject body);

    /**
     * Adding members, and the other group changes below that return CommonResponce, give no group
     * data back; callers must refresh through getMyGroups or getGroupMembers.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/add-members")
    Observable<Response<CommonResponce>> addMembers(@Body JsonObject body);

    /**
     * The reply is CommonResponce, so the group's new admin state is not returned.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/set-as-admin")
    Observable<Response<CommonResponce>> changeAdminStatus(@Body JsonObject body);

    /**
     * Like the other group changes, the result is only CommonResponce.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/delete-group")
    Observable<Response<CommonResponce>> deleteGroup(@Body JsonObject body);

    /**
     * Returns MyGroupResponse, the same model as createGroup.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/is_chat_exist")
    Observable<Response<MyGroupResponse>> isPersonalChatExist(@Body JsonObject body);

    /**
     * The communication header is added here as on every group call.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/left-member")
    Observable<Response<CommonResponce>> leftGroup(@Body JsonObject body);

    /**
     * The reply is CommonResponce, so the member list must be fetched again to see the change.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/remove-members")
    Observable<Response<CommonResponce>> removeMember(@Body JsonObject body);

    /**
     * The reply is CommonResponce; the group's new status is not returned.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/set-group-status")
    Observable<Response<CommonResponce>> setGroupEnableDisable(@Body JsonObject body);

    /**
     * Updating the last-seen state returns MyMemberResponse, the same model as getGroupMembers.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/set-last-seen")
    Observable<Response<MyMemberResponse>> updateGroupLastSeen(@Body JsonObject body);

    /**
     * Shares MyMemberResponse with updateGroupLastSeen.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/get-members")
    Observable<Response<MyMemberResponse>> getGroupMembers(@Body JsonObject body);

    /**
     * Groups parse into MyGroupsResponse, which is a different model from the single-group
     * MyGroupResponse.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/group/get-my-groups")
    Observable<Response<MyGroupsResponse>> getMyGroups(@Body JsonObject body);

    /**
     * The full message list and the latest-messages call below share MyMessagesResponse.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/massages/get-my-massages")
    Observable<Response<MyMessagesResponse>> getGroupMessages(@Body JsonObject body);

    /**
     * Same model as getGroupMessages, on the latest-messages path.
     */
    @Headers(COMMUNICATION_HEADER)
    @POST("communication/massages/get-my-latest-massages")
    Observable<Response<MyMessagesResponse>> getLatestGroupMessages(@Body JsonObject body);


    /**
     * The path lies outside communication/ but still sends the communication header.
     */
    @FormUrlEncoded
    @Headers(COMMUNICATION_HEADER)
    @POST("Students_dashboard/get_chat_unread")
    Observable<Response<ChatCounterResponse>> getChatUnreadCount(@Field("admission_number") String admissionNumber);


    /**
     * The leave calls take a JsonObject body and each has its own response model.
     */
    @POST("Teacherleaveapi/teachers_leaves")
    Call<MyLeaves> myLeaves(@Body JsonObject jsonObject);

    /**
     * Leave types parse into LeaveTypeMain.
     */
    @POST("Teacherleaveapi/list_leave_types")
    Call<LeaveTypeMain> getLeaveType(@Body JsonObject jsonObject);

    /**
     * The result parses into LeaveApply.
     */
    @POST("Teacherleaveapi/add_leave_teacher")
    Call<LeaveApply> applyLeave(@Body JsonObject jsonObject);

    /**
     * The result parses into CancelLeave.
     */
    @POST("Teacherleaveapi/cancellation_leave_teacher")
    Call<CancelLeave> cancelLeave(@Body JsonObject jsonObject);

    /**
     * Removing a slot and submitting the timetable below both parse into EditTimetable.
     */
    @POST("Teacherstimetable/remove_slot")
    Call<EditTimetable> deleteTimeTable(@Body JsonObject jsonObject);


    /**
     * Shares EditTimetable with deleteTimeTable, so one model must fit both replies.
     */
    @POST("Teacherstimetable/teacher_timetable_submit")
    Call<EditTimetable> addeditTimeTable(@Body JsonObject jsonObject);


    /**
     * The delete calls in this group mix Observable and Call return types, so each caller must
     * start the request in the way its method's return type requires.
     */
    @POST("Teachersclassnotes/delete_note")
    Observable<Response<CommonResponce>> deleteClassNote(@Body JsonObject jsonObject);

    /**
     * Returns an Observable, so the request runs only on subscription.
     */
    @POST("Teachersclassnotes/delete-particular-attachment")
    Observable<Response<CommonResponce>> deleteClassNoteAttachment(@Body JsonObject jsonObject);

    /**
     * This JSON-body method and the multipart overload below share a name but post to different
     * paths.
     */
    @POST("Teacherassignment/change-student-assignment-status")
    Observable<Response<CommonResponce>> changeAssignmentStatus(@Body JsonObject jsonObject);

    /**
     * The multipart overload posts to the new path, with a jscon part and raw file parts.
     */
    @Multipart
    @POST("Teacherassignment/change-student-assignment-status-new")
    Observable<Response<CommonResponce>> changeAssignmentStatus(@Part("jscon") RequestBody jscon, @Part MultipartBody.Part file[]);

    /**
     * The reply parses into CommonResponce and arrives as an Observable.
     */
    @POST("Teacherassignment/delete_assignment")
    Observable<Response<CommonResponce>> deleteAssignment(@Body JsonObject jsonObject);

    /**
     * Unlike the neighbouring delete calls, this returns a Call, so it needs execute or enqueue.
     */
    @POST("Teachersapplication/delete_lesson_attachment")
    Call<CommonResponce> deleteLessonPlanAttachment(@Body JsonObject jsonObject);

    /**
     * Returns an Observable like the other assignment deletes.
     */
    @POST("Teacherassignment/delete-assignment-attachment")
    Observable<Response<CommonResponce>> deleteAssignmentAttachment(@Body JsonObject jsonObject);

    /**
     * Parses into DeleteImage, not the generic CommonResponce.
     */
    @POST("Teachersapplication/delete-photo")
    Call<DeleteImage> deletePhoto(@Body JsonObject jsonObject);

    /**
     * Returns an Observable, so nothing is sent until a subscriber attaches.
     */
    @POST("Teachersapplication/delete-document-attachment")
    Observable<Response<CommonResponce>> deleteDocumentAttachment(@Body JsonObject jsonObject);


    /**
     * The reply is CommonResponce.
     */
    @POST("circular-stared/teacher")
    Call<CommonResponce> updateStarredCircularStatus(@Body JsonObject jsonObject);

    /**
     * Reading and submitting subject teachers use the same assign-teacher path prefix.
     */
    @POST("assign-teacher/get-subject-teacher")
    Call<SubjectTeacher> getSubjectTeacher(@Body JsonObject jsonObject);

    /**
     * The reply is CommonResponce.
     */
    @POST("assign-teacher/submit-subject-teacher")
    Call<CommonResponce> submitSubjectTeacher(@Body JsonObject jsonObject);

    /**
     * The elective student list and the subject list below have separate models.
     */
    @POST("Teachers_elective/student_list")
    Call<AssignElectivesMain> getElectiveStudent(@Body JsonObject jsonObject);

    /**
     * Subjects parse into ElectiveSubjectsMain.
     */
    @POST("Teachers_elective/optional_subjects")
    Call<ElectiveSubjectsMain> getElectiveSubjects(@Body JsonObject jsonObject);

    /**
     * Saving electives returns only CommonResponce.
     */
    @POST("Teachers_elective/add_elective")
    Call<CommonResponce> submitEvectives(@Body JsonObject jsonObject);

    /**
     * The Substitution model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapi/substitutions_list")
    Call<Substitution> getsubstitutions(@Body JsonObject jsonObject);

    /**
     * The students and subjects calls return models, while the two status updates below return
     * only CommonResponce.
     */
    @POST("exam-status/get-my-students")
    Call<StudentExamStatus> getExamStatusStudents(@Body JsonObject jsonObject);

    /**
     * Subjects parse into RetestSubjects.
     */
    @POST("exam-status/get-subjects")
    Call<RetestSubjects> getRetestSubjects(@Body JsonObject jsonObject);

    /**
     * Has the same request shape as the retest update below but its own path.
     */
    @POST("exam-status/update-status")
    Call<CommonResponce> updateStatusPassFail(@Body JsonObject jsonObject);

    /**
     * The reply is CommonResponce.
     */
    @POST("exam-status/retest-status")
    Call<CommonResponce> updateStatusRetestWithheld(@Body JsonObject jsonObject);

    /**
     * The promote-student calls come in pairs, an academic version and a branch-wise version, and
     * each pair shares one model.
     */
    @POST("promote-student/get-acdm-years")
    Call<AcademicYears> getAcademicYears(@Body JsonObject jsonObject);

    /**
     * Students parse into PromoteStudentList.
     */
    @POST("promote-student/get-students-list")
    Call<PromoteStudentList> getPromoteStudentList(@Body JsonObject jsonObject);

    /**
     * Despite the get prefix, this posts to the save path and returns only CommonResponce.
     */
    @POST("promote-student/save")
    Call<CommonResponce> getPromoteStudent(@Body JsonObject jsonObject);

    /**
     * Branches parse into ACDMBranch.
     */
    @POST("promote-student/get-branch-list")
    Call<ACDMBranch> getAcademicBranch(@Body JsonObject jsonObject);

    /**
     * Shares ACDMClasses with getBranchClasses.
     */
    @POST("promote-student/get-class")
    Call<ACDMClasses> getAcademicClass(@Body JsonObject jsonObject);

    /**
     * The branch-wise path returns the same ACDMClasses model as getAcademicClass.
     */
    @POST("promote-student/get-class-branch-wise")
    Call<ACDMClasses> getBranchClasses(@Body JsonObject jsonObject);

    /**
     * History parses into ExamStatusHistory.
     */
    @POST("exam-status/exam-history")
    Call<ExamStatusHistory> getStudentExamHistory(@Body JsonObject jsonObject);

    /**
     * The base achievements path returns StudentAchievement. Its sub-paths below list students,
     * submit and delete.
     */
    @POST("student-achievements")
    Call<StudentAchievement> getStudentAchievements(@Body JsonObject jsonObject);

    /**
     * Shares ACDMSections with getBranchSections.
     */
    @POST("promote-student/get-class-section")
    Call<ACDMSections> getAcademicSections(@Body JsonObject jsonObject);

    /**
     * The branch-wise variant returns the same ACDMSections model.
     */
    @POST("promote-student/get-class-section-branch-wise")
    Call<ACDMSections> getBranchSections(@Body JsonObject jsonObject);

    /**
     * Students parse into AchievementStudents.
     */
    @POST("student-achievements/student-list")
    Call<AchievementStudents> getAchievementStudents(@Body JsonObject jsonObject);

    /**
     * The reply is CommonResponce.
     */
    @POST("student-achievements/submit")
    Call<CommonResponce> saveAchievementStudents(@Body JsonObject jsonObject);

    /**
     * The reply is CommonResponce.
     */
    @POST("student-achievements/delete")
    Call<CommonResponce> deleteAchievementStudents(@Body JsonObject jsonObject);

    /**
     * The MyExams model carries the result; the request is the usual JSON body.
     */
    @POST("Teachersapplication/class-wise-exams")
    Call<MyExams> myExams(@Body JsonObject jsonObject);


    /**
     * Exam subjects parse into MyExamSubjects.
     */
    @POST("Teachersapplication/my-subjects")
    Call<MyExamSubjects> myExamSubjects(@Body JsonObject jsonObject);

    /**
     * The caller supplies the action field as form data. A null argument leaves that field out of
     * the body.
     */
    @FormUrlEncoded
    @POST("events-new/get-all-events")
    Observable<Response<EventsDetail>> getEvents(@Field("action") String action,
                                                 @Field("school_id") String school_id,
                                                 @Field("branch_id") String branch_id,
                                                 @Field("device_type") String device_type,
                                                 @Field("version") String version);

    /**
     * The form fields carry the bus, school and last_id values. A null lastId is left out of the
     * form, not sent empty.
     */
    @FormUrlEncoded
    @POST("bus_new_2.php")
    Observable<Response<SchoolModel>> getData(@Field("action") String action,
                                              @Field("bus_id") String busId,
                                              @Field("school_id") String school_id,
                                              @Field("last_id") String lastId,
                                              @Field("device_type") String device_type,
                                              @Field("version") String version);

    /**
     * The TransportPayment model carries the result; the request is the usual JSON body.
     */
    @POST("teachers-fees/get-transport-payment")
    Call<TransportPayment> getTransportPayment(@Body JsonObject jsonObject);


    /**
     * The book search and the issued-books list below share the library path prefix but have
     * different models.
     */
    @POST("teacherapp-library/search-book")
    Call<SearchBook> searchBook(@Body JsonObject jsonObject);

    /**
     * Issued books parse into Library.
     */
    @POST("teacherapp-library/issued-books")
    Call<Library> getLibrary(@Body JsonObject jsonObject);


    /**
     * This path also starts with a lower-case controller segment, and Retrofit sends it exactly as
     * written.
     */
    @POST("teachersapplication/student-attendance-report")
    Call<StudentAttendanceReport> getStudentAttendanceReport(@Body JsonObject jsonObject);


    /**
     * Documents parse into MainDocuments.
     */
    @POST("Teachersapplication/my_documents")
    Call<MainDocuments> getDocuments(@Body JsonObject jsonObject);

    /**
     * The path has no action segment after the controller name, and the result parses into
     * WebAutoLogin.
     */
    @POST("TeacherAutologin")
    Call<WebAutoLogin> webPortalAutoLogin(@Body JsonObject jsonObject);

}
