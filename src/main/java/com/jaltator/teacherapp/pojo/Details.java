/*
 * Maps one JSON teacher record onto private fields through Gson SerializedName keys, covering
 * identity, contact, account status, login times, device data and bus route assignment. Gson
 * writes the fields directly, so a key missing from the JSON leaves a String null and the boolean
 * false, and the accessors hand values back as stored. Only getIs_hod alters what it returns: it
 * substitutes "0" for a null value, so callers can use its result without a null check.
 */
package com.jaltator.teacherapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A POJO object that is used to map the retrieved JSON teacher data. User Details
 */
public class Details {

    /**
     * full_name and branch_id keep snake_case Java names, so their accessors are getFull_name and
     * getBranch_id. A rename must keep the SerializedName string to preserve the JSON key.
     */
    @SerializedName("full_name")
    @Expose
    private String full_name;

    @SerializedName("branch_id")
    @Expose
    private String branch_id;

    /**
     * Ids, dates and flags are all kept as Strings. Gson converts a JSON number or boolean to its
     * text form, so a value of 1 is read as "1" and must be parsed by the caller.
     */
    @SerializedName("teacher_id")
    @Expose
    private String teacherId;
    @SerializedName("employee_id")
    @Expose
    private String employeeId;
    @SerializedName("teacher_unique_id")
    @Expose
    private String teacherUniqueId;
    @SerializedName("teacher_civil_number")
    @Expose
    private String teacherCivilNumber;
    @SerializedName("teacher_school_id")
    @Expose
    private String teacherSchoolId;
    @SerializedName("teacher_gender")
    @Expose
    private String teacherGender;
    @SerializedName("teacher_first_name")
    @Expose
    private String teacherFirstName;
    @SerializedName("teacher_last_name")
    @Expose
    private String teacherLastName;
    @SerializedName("teacher_email")
    @Expose
    private String teacherEmail;
    @SerializedName("teacher_contact")
    @Expose
    private String teacherContact;
    @SerializedName("teacher_username")
    @Expose
    private String teacherUsername;
    @SerializedName("teacher_password")
    @Expose
    private String teacherPassword;
    @SerializedName("teacher_profile_image")
    @Expose
    private String teacherProfileImage;
    /**
     * teacherIsActive and banned hold flags as text rather than booleans, so checks must compare
     * their string content instead of testing a truth value.
     */
    @SerializedName("teacher_is_active")
    @Expose
    private String teacherIsActive;
    @SerializedName("banned")
    @Expose
    private String banned;
    @SerializedName("ban_reason")
    @Expose
    private String banReason;
    /**
     * lastIp is typed Object, so Gson builds whatever the JSON holds: a String, a Double for a
     * number, a Boolean, a List or map for nested values, or null. Callers must check its type
     * before use.
     */
    @SerializedName("last_ip")
    @Expose
    private Object lastIp;
    /**
     * lastLogin and teacherLastLogin come from separate keys, and Gson fills each one on its own.
     * Neither falls back to the other when absent.
     */
    @SerializedName("last_login")
    @Expose
    private String lastLogin;
    @SerializedName("teacher_last_login")
    @Expose
    private String teacherLastLogin;
    /**
     * Register and update dates stay as unparsed Strings, so any formatting or ordering is up to
     * the caller.
     */
    @SerializedName("teacher_register_date")
    @Expose
    private String teacherRegisterDate;
    @SerializedName("teacher_update_date")
    @Expose
    private String teacherUpdateDate;
    @SerializedName("device_type")
    @Expose
    private String deviceType;
    @SerializedName("device_token")
    @Expose
    private String deviceToken;

    @SerializedName("tea_token")
    @Expose
    private String tea_token;

    /**
     * Reads through getIs_hod see "0" when this key is missing, but code inside this class that
     * reads the field directly still sees null.
     */
    @SerializedName("is_hod")
    @Expose
    private String is_hod;

    /**
     * The fields from route_distance to shift_type hold route and bus assignment values as text.
     * teacher_bus_id and teacher_bus_out_id are separate keys, and each is null when its key is
     * absent.
     */
    @SerializedName("route_distance")
    @Expose
    private String route_distance;

    @SerializedName("teacher_route_id")
    @Expose
    private String teacher_route_id;

    @SerializedName("teacher_bus_id")
    @Expose
    private String teacher_bus_id;

    @SerializedName("teacher_bus_out_id")
    @Expose
    private String teacher_bus_out_id;

    @SerializedName("teacher_bus_type")
    @Expose
    private String teacher_bus_type;

    @SerializedName("shift_type")
    @Expose
    private String shift_type;

    /**
     * This is a primitive boolean, so an absent editing_enabled key leaves it false. That is the
     * same value an explicit false gives, so the two cases cannot be told apart.
     */
    @SerializedName("editing_enabled")
    @Expose
    private boolean editing_enabled;

    /**
     * The accessors below only read and write their backing field, except getIs_hod. Gson does not
     * call the setters while parsing.
     */
    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(String branch_id) {
        this.branch_id = branch_id;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTeacherUniqueId() {
        return teacherUniqueId;
    }

    public void setTeacherUniqueId(String teacherUniqueId) {
        this.teacherUniqueId = teacherUniqueId;
    }

    public String getTeacherCivilNumber() {
        return teacherCivilNumber;
    }

    public void setTeacherCivilNumber(String teacherCivilNumber) {
        this.teacherCivilNumber = teacherCivilNumber;
    }

    public String getTeacherSchoolId() {
        return teacherSchoolId;
    }

    public void setTeacherSchoolId(String teacherSchoolId) {
        this.teacherSchoolId = teacherSchoolId;
    }

    public String getTeacherGender() {
        return teacherGender;
    }

    public void setTeacherGender(String teacherGender) {
        this.teacherGender = teacherGender;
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

    public String getTeacherEmail() {
        return teacherEmail;
    }

    public void setTeacherEmail(String teacherEmail) {
        this.teacherEmail = teacherEmail;
    }

    public String getTeacherContact() {
        return teacherContact;
    }

    public void setTeacherContact(String teacherContact) {
        this.teacherContact = teacherContact;
    }

    public String getTeacherUsername() {
        return teacherUsername;
    }

    public void setTeacherUsername(String teacherUsername) {
        this.teacherUsername = teacherUsername;
    }

    public String getTeacherPassword() {
        return teacherPassword;
    }

    public void setTeacherPassword(String teacherPassword) {
        this.teacherPassword = teacherPassword;
    }

    public String getTeacherProfileImage() {
        return teacherProfileImage;
    }

    public void setTeacherProfileImage(String teacherProfileImage) {
        this.teacherProfileImage = teacherProfileImage;
    }

    public String getTeacherIsActive() {
        return teacherIsActive;
    }

    public void setTeacherIsActive(String teacherIsActive) {
        this.teacherIsActive = teacherIsActive;
    }

    public String getBanned() {
        return banned;
    }

    public void setBanned(String banned) {
        this.banned = banned;
    }

    public String getBanReason() {
        return banReason;
    }

    public void setBanReason(String banReason) {
        this.banReason = banReason;
    }

    /**
     * Returns the raw Object Gson produced for last_ip, with no conversion to String.
     */
    public Object getLastIp() {
        return lastIp;
    }

    public void setLastIp(Object lastIp) {
        this.lastIp = lastIp;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getTeacherLastLogin() {
        return teacherLastLogin;
    }

    public void setTeacherLastLogin(String teacherLastLogin) {
        this.teacherLastLogin = teacherLastLogin;
    }

    public String getTeacherRegisterDate() {
        return teacherRegisterDate;
    }

    public void setTeacherRegisterDate(String teacherRegisterDate) {
        this.teacherRegisterDate = teacherRegisterDate;
    }

    public String getTeacherUpdateDate() {
        return teacherUpdateDate;
    }

    public void setTeacherUpdateDate(String teacherUpdateDate) {
        this.teacherUpdateDate = teacherUpdateDate;
    }


    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * Returns "0" when is_hod was absent or null in the JSON, or was later set to null, so calling
     * equals on the result never meets null. Any other stored text, including "1" or an empty
     * string, comes back unchanged.
     */
    public String getIs_hod() {
        if (is_hod == null) {
            return "0";
        }
        return is_hod;
    }

    /**
     * Storing null here is allowed, and getIs_hod will then report "0" again.
     */
    public void setIs_hod(String is_hod) {
        this.is_hod = is_hod;
    }



    /**
     * tea_token comes from its own JSON key and is separate from deviceToken. This class never
     * copies one into the other.
     */
    public String getTea_token() {
        return tea_token;
    }

    public void setTea_token(String tea_token) {
        this.tea_token = tea_token;
    }

    /**
     * route_distance stays text, so any arithmetic on it needs parsing, and a null must be handled
     * before that.
     */
    public String getRoute_distance() {
        return this.route_distance;
    }



    public void setRoute_distance(String route_distance) {
        this.route_distance = route_distance;
    }



    public String getTeacher_route_id() {
        return this.teacher_route_id;
    }



    public void setTeacher_route_id(String teacher_route_id) {
        this.teacher_route_id = teacher_route_id;
    }



    public String getTeacher_bus_id() {
        return this.teacher_bus_id;
    }



    public void setTeacher_bus_id(String teacher_bus_id) {
        this.teacher_bus_id = teacher_bus_id;
    }



    public String getTeacher_bus_out_id() {
        return this.teacher_bus_out_id;
    }



    public void setTeacher_bus_out_id(String teacher_bus_out_id) {
        this.teacher_bus_out_id = teacher_bus_out_id;
    }



    public String getTeacher_bus_type() {
        return this.teacher_bus_type;
    }



    public void setTeacher_bus_type(String teacher_bus_type) {
        this.teacher_bus_type = teacher_bus_type;
    }



    public String getShift_type() {
        return this.shift_type;
    }



    public void setShift_type(String shift_type) {
        this.shift_type = shift_type;
    }



    public boolean isEditing_enabled() {
        return this.editing_enabled;
    }



    public void setEditing_enabled(boolean editing_enabled) {
        this.editing_enabled = editing_enabled;
    }

}
