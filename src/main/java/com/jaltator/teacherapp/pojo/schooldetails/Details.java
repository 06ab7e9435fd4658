/*
 * Holds a school's account record as delivered in JSON, with Gson mapping each snake_case key to a
 * camelCase field through @SerializedName. Every value is a String taken over unchanged, including
 * flags such as banned and school_is_active and the dates, so comparisons must use the text the
 * server sends. The accessors only copy values in and out, and nothing here validates, converts or
 * links fields to each other. Keys missing from the JSON leave their fields null.
 */
package com.jaltator.teacherapp.pojo.schooldetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the document and student models, this class does not implement Serializable, so an
 * instance cannot be written with Java serialization as it stands.
 */
public class Details {

    /**
     * The Java field names differ from the JSON keys, so searching for a key such as school_id
     * finds only the annotation; to follow a new key, change the annotation, not the field name.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("school_parent_id")
    @Expose
    private String schoolParentId;
    @SerializedName("school_name")
    @Expose
    private String schoolName;
    @SerializedName("school_principal")
    @Expose
    private String schoolPrincipal;
    @SerializedName("school_email")
    @Expose
    private String schoolEmail;
    @SerializedName("school_contact")
    @Expose
    private String schoolContact;
    /**
     * The second contact number has its own key, school_contact_2; it is independent of
     * schoolContact and is null when only one number is sent.
     */
    @SerializedName("school_contact_2")
    @Expose
    private String schoolContact2;
    @SerializedName("school_username")
    @Expose
    private String schoolUsername;
    @SerializedName("school_password")
    @Expose
    private String schoolPassword;
    @SerializedName("school_logo")
    @Expose
    private String schoolLogo;
    @SerializedName("school_prefix")
    @Expose
    private String schoolPrefix;
    /**
     * banned is a String, not a boolean, so a null check alone cannot tell a banned school from
     * one that is not; compare the text itself.
     */
    @SerializedName("banned")
    @Expose
    private String banned;
    /**
     * banReason is stored independently of banned, and nothing here clears it when the ban flag
     * changes.
     */
    @SerializedName("ban_reason")
    @Expose
    private String banReason;
    /**
     * newPasswordKey and newPasswordRequested, like newEmail and newEmailKey below, are separate
     * strings with no link kept between them here; setting one leaves the others untouched.
     */
    @SerializedName("new_password_key")
    @Expose
    private String newPasswordKey;
    @SerializedName("new_password_requested")
    @Expose
    private String newPasswordRequested;
    @SerializedName("new_email")
    @Expose
    private String newEmail;
    @SerializedName("new_email_key")
    @Expose
    private String newEmailKey;
    /**
     * lastIp and lastLogin are copied as text, and no address or date parsing happens in this
     * class.
     */
    @SerializedName("last_ip")
    @Expose
    private String lastIp;
    @SerializedName("last_login")
    @Expose
    private String lastLogin;
    /**
     * schoolIsActive, like banned, is textual, so callers must compare its content rather than
     * treat it as a boolean.
     */
    @SerializedName("school_is_active")
    @Expose
    private String schoolIsActive;
    @SerializedName("school_update_date")
    @Expose
    private String schoolUpdateDate;
    @SerializedName("school_register_date")
    @Expose
    private String schoolRegisterDate;

    /**
     * Every accessor in this class returns or assigns the field directly, so a null from a missing
     * key passes straight through to the caller.
     */
    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolParentId() {
        return schoolParentId;
    }

    public void setSchoolParentId(String schoolParentId) {
        this.schoolParentId = schoolParentId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolPrincipal() {
        return schoolPrincipal;
    }

    public void setSchoolPrincipal(String schoolPrincipal) {
        this.schoolPrincipal = schoolPrincipal;
    }

    public String getSchoolEmail() {
        return schoolEmail;
    }

    public void setSchoolEmail(String schoolEmail) {
        this.schoolEmail = schoolEmail;
    }

    public String getSchoolContact() {
        return schoolContact;
    }

    public void setSchoolContact(String schoolContact) {
        this.schoolContact = schoolContact;
    }

    public String getSchoolContact2() {
        return schoolContact2;
    }

    public void setSchoolContact2(String schoolContact2) {
        this.schoolContact2 = schoolContact2;
    }

    public String getSchoolUsername() {
        return schoolUsername;
    }

    public void setSchoolUsername(String schoolUsername) {
        this.schoolUsername = schoolUsername;
    }

    public String getSchoolPassword() {
        return schoolPassword;
    }

    public void setSchoolPassword(String schoolPassword) {
        this.schoolPassword = schoolPassword;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    public String getSchoolPrefix() {
        return schoolPrefix;
    }

    public void setSchoolPrefix(String schoolPrefix) {
        this.schoolPrefix = schoolPrefix;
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

    public String getNewPasswordKey() {
        return newPasswordKey;
    }

    public void setNewPasswordKey(String newPasswordKey) {
        this.newPasswordKey = newPasswordKey;
    }

    public String getNewPasswordRequested() {
        return newPasswordRequested;
    }

    public void setNewPasswordRequested(String newPasswordRequested) {
        this.newPasswordRequested = newPasswordRequested;
    }

    public String getNewEmail() {
        return newEmail;
    }

    public void setNewEmail(String newEmail) {
        this.newEmail = newEmail;
    }

    public String getNewEmailKey() {
        return newEmailKey;
    }

    public void setNewEmailKey(String newEmailKey) {
        this.newEmailKey = newEmailKey;
    }

    public String getLastIp() {
        return lastIp;
    }

    public void setLastIp(String lastIp) {
        this.lastIp = lastIp;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getSchoolIsActive() {
        return schoolIsActive;
    }

    public void setSchoolIsActive(String schoolIsActive) {
        this.schoolIsActive = schoolIsActive;
    }

    public String getSchoolUpdateDate() {
        return schoolUpdateDate;
    }

    public void setSchoolUpdateDate(String schoolUpdateDate) {
        this.schoolUpdateDate = schoolUpdateDate;
    }

    public String getSchoolRegisterDate() {
        return schoolRegisterDate;
    }

    public void setSchoolRegisterDate(String schoolRegisterDate) {
        this.schoolRegisterDate = schoolRegisterDate;
    }

}
