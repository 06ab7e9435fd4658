/*
 * Carries one student's profile as Gson parses it: each private field is bound to its snake_case
 * JSON key by @SerializedName, so Java field names can change freely while the annotation strings
 * must match the server exactly. There are no setters, so an instance is read-only after parsing,
 * and any key that is missing or sent as JSON null leaves its getter returning null. Because every
 * field is a String, Gson stores a JSON number or boolean sent here as its text. Fields fall into
 * student_*, parent_*, mother_* and transport groups by key only; nothing here links or validates
 * them.
 */
package com.jaltator.teacherapp.pojo.StudentDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The student's full profile (own, parent, mother, contact and transport data); every value is a
 * String, dates as yyyy-MM-dd.
 */
public class StudentData {

    /**
     * address, contact_address and permanent_address are three independent keys; none falls back
     * to another when it is empty or null.
     */
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Free text kept as sent; no enum or check is applied, so an unexpected value passes through
     * unchanged.
     */
    @SerializedName("blood_group")
    @Expose
    private String bloodGroup;
    @SerializedName("caste")
    @Expose
    private String caste;
    /**
     * Expiry of the student's civil id as text in the class's date format; comparing it with today
     * needs a parse, which fails on empty or malformed text.
     */
    @SerializedName("civil_expire")
    @Expose
    private String civilExpire;
    @SerializedName("contact_address")
    @Expose
    private String contactAddress;
    /**
     * Paired with emergency_contact_name only by meaning; the two keys are parsed separately, so
     * one may be set while the other is null.
     */
    @SerializedName("emergency_contact")
    @Expose
    private String emergencyContact;
    @SerializedName("emergency_contact_name")
    @Expose
    private String emergencyContactName;
    /**
     * Per House's own doc, this holds a house id, so a display name comes from matching it against
     * House.getId(), not from this field.
     */
    @SerializedName("house")
    @Expose
    private String house;
    /**
     * The mother_* block mirrors the parent_* block key for key: civil expiry and number, contact,
     * designation, email, three name parts, nationality id, occupation and image. A change to one
     * block usually needs the same change in the other.
     */
    @SerializedName("mother_civil_expire")
    @Expose
    private String motherCivilExpire;
    @SerializedName("mother_civil_number")
    @Expose
    private String motherCivilNumber;
    @SerializedName("mother_contact")
    @Expose
    private String motherContact;
    @SerializedName("mother_designation")
    @Expose
    private String motherDesignation;
    @SerializedName("mother_email")
    @Expose
    private String motherEmail;
    /**
     * A full name has to be assembled from three separate fields, and any of them may be null when
     * its key is absent.
     */
    @SerializedName("mother_first_name")
    @Expose
    private String motherFirstName;
    @SerializedName("mother_last_name")
    @Expose
    private String motherLastName;
    @SerializedName("mother_middle_name")
    @Expose
    private String motherMiddleName;
    /**
     * Only the nationality_id key is carried; this class has no matching label field.
     */
    @SerializedName("mother_nationality_id")
    @Expose
    private String motherNationalityId;
    @SerializedName("mother_occupation")
    @Expose
    private String motherOccupation;
    @SerializedName("mother_profile_image")
    @Expose
    private String motherProfileImage;
    @SerializedName("parent_civil_expire")
    @Expose
    private String parentCivilExpire;
    @SerializedName("parent_civil_number")
    @Expose
    private String parentCivilNumber;
    @SerializedName("parent_contact")
    @Expose
    private String parentContact;
    @SerializedName("parent_designation")
    @Expose
    private String parentDesignation;
    @SerializedName("parent_email")
    @Expose
    private String parentEmail;
    @SerializedName("parent_first_name")
    @Expose
    private String parentFirstName;
    @SerializedName("parent_last_name")
    @Expose
    private String parentLastName;
    @SerializedName("parent_middle_name")
    @Expose
    private String parentMiddleName;
    @SerializedName("parent_nationality_id")
    @Expose
    private String parentNationalityId;
    @SerializedName("parent_occupation")
    @Expose
    private String parentOccupation;
    @SerializedName("parent_profile_image")
    @Expose
    private String parentProfileImage;
    /**
     * passing_month and passing_year are separate strings. A year sent as the number 2019 arrives
     * as "2019", and numeric use needs Integer.parseInt, which throws NumberFormatException on
     * null or empty text.
     */
    @SerializedName("passing_month")
    @Expose
    private String passingMonth;
    @SerializedName("passing_year")
    @Expose
    private String passingYear;
    @SerializedName("permanent_address")
    @Expose
    private String permanentAddress;
    /**
     * This is text, not a Boolean: Gson's String adapter turns a JSON true into "true", so callers
     * compare strings whatever form the server uses.
     */
    @SerializedName("physically_handicapped")
    @Expose
    private String physicallyHandicapped;
    @SerializedName("pickup_point")
    @Expose
    private String pickupPoint;
    /**
     * The distance is kept as text, so 4.5 sent as a JSON number is stored as "4.5"; arithmetic
     * needs Double.parseDouble first, which throws on null or empty text.
     */
    @SerializedName("route_distance")
    @Expose
    private String routeDistance;
    @SerializedName("student_bdate")
    @Expose
    private String studentBdate;
    /**
     * student_bus_id, student_bus_type, student_route_id, pickup_point and route_distance form the
     * transport group. Each is an independent nullable key, and nothing here forces them to be set
     * together.
     */
    @SerializedName("student_bus_id")
    @Expose
    private String studentBusId;
    @SerializedName("student_bus_type")
    @Expose
    private String studentBusType;
    @SerializedName("student_civil_number")
    @Expose
    private String studentCivilNumber;
    @SerializedName("student_first_name")
    @Expose
    private String studentFirstName;
    @SerializedName("student_gender")
    @Expose
    private String studentGender;
    /**
     * Kept as text, so comparisons with other ids must use equals(), not ==.
     */
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("student_join_date")
    @Expose
    private String studentJoinDate;
    @SerializedName("student_last_name")
    @Expose
    private String studentLastName;
    @SerializedName("student_middle_name")
    @Expose
    private String studentMiddleName;
    @SerializedName("student_nationality_id")
    @Expose
    private String studentNationalityId;
    @SerializedName("student_profile_image")
    @Expose
    private String studentProfileImage;
    @SerializedName("student_religion")
    @Expose
    private String studentReligion;
    /**
     * Because the roll number is a string, sorting by it is lexical, putting "10" before "9",
     * unless the caller parses it first.
     */
    @SerializedName("student_roll_no")
    @Expose
    private String studentRollNo;
    @SerializedName("student_route_id")
    @Expose
    private String studentRouteId;

    public String getAddress() {
        return address;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getCaste() {
        return caste;
    }

    public String getCivilExpire() {
        return civilExpire;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyContactName() {
        return emergencyContactName;
    }

    public String getHouse() {
        return house;
    }

    public String getMotherCivilExpire() {
        return motherCivilExpire;
    }

    public String getMotherCivilNumber() {
        return motherCivilNumber;
    }

    public String getMotherContact() {
        return motherContact;
    }

    public String getMotherDesignation() {
        return motherDesignation;
    }

    public String getMotherEmail() {
        return motherEmail;
    }

    public String getMotherFirstName() {
        return motherFirstName;
    }

    public String getMotherLastName() {
        return motherLastName;
    }

    public String getMotherMiddleName() {
        return motherMiddleName;
    }

    public String getMotherNationalityId() {
        return motherNationalityId;
    }

    public String getMotherOccupation() {
        return motherOccupation;
    }

    public String getMotherProfileImage() {
        return motherProfileImage;
    }

    public String getParentCivilExpire() {
        return parentCivilExpire;
    }

    public String getParentCivilNumber() {
        return parentCivilNumber;
    }

    public String getParentContact() {
        return parentContact;
    }

    public String getParentDesignation() {
        return parentDesignation;
    }

    public String getParentEmail() {
        return parentEmail;
    }

    public String getParentFirstName() {
        return parentFirstName;
    }

    public String getParentLastName() {
        return parentLastName;
    }

    public String getParentMiddleName() {
        return parentMiddleName;
    }

    public String getParentNationalityId() {
        return parentNationalityId;
    }

    public String getParentOccupation() {
        return parentOccupation;
    }

    public String getParentProfileImage() {
        return parentProfileImage;
    }

    public String getPassingMonth() {
        return passingMonth;
    }

    public String getPassingYear() {
        return passingYear;
    }

    public String getPermanentAddress() {
        return permanentAddress;
    }

    public String getPhysicallyHandicapped() {
        return physicallyHandicapped;
    }

    public String getPickupPoint() {
        return pickupPoint;
    }

    public String getRouteDistance() {
        return routeDistance;
    }

    public String getStudentBdate() {
        return studentBdate;
    }

    public String getStudentBusId() {
        return studentBusId;
    }

    public String getStudentBusType() {
        return studentBusType;
    }

    public String getStudentCivilNumber() {
        return studentCivilNumber;
    }

    public String getStudentFirstName() {
        return studentFirstName;
    }

    public String getStudentGender() {
        return studentGender;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentJoinDate() {
        return studentJoinDate;
    }

    public String getStudentLastName() {
        return studentLastName;
    }

    public String getStudentMiddleName() {
        return studentMiddleName;
    }

    public String getStudentNationalityId() {
        return studentNationalityId;
    }

    public String getStudentProfileImage() {
        return studentProfileImage;
    }

    public String getStudentReligion() {
        return studentReligion;
    }

    public String getStudentRollNo() {
        return studentRollNo;
    }

    public String getStudentRouteId() {
        return studentRouteId;
    }
}
