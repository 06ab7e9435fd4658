/*
 * Plain holder for one period's lesson details, with no Gson annotations. Every field starts as a
 * non-null string, so a getter returns text even if its setter was never called. The exception is
 * a null passed to a setter.
 */
package com.jaltator.teacherapp.pojo.MyLessonPlan;

public class TempLectures {
    /**
     * The fields are package-private, so classes in this package can read or write them without
     * the accessors.
     */
    String day = "";
    String period_date = "";
    String period_no = "";
    String portions = "";
    String methodology = "";
    String smart_board = "";
    String extra_materials = "";
    /**
     * Unlike the other fields, this one starts as "0" rather than empty, and code that checks for
     * an empty meta_id will not see an unset one as empty.
     */
    String meta_id = "0";


    public String getPeriod_date() {
        return period_date;
    }

    public void setPeriod_date(String period_date) {
        this.period_date = period_date;
    }


    public String getPeriod_no() {
        return period_no;
    }

    public void setPeriod_no(String period_no) {
        this.period_no = period_no;
    }


    public String getPortions() {
        return portions;
    }

    public void setPortions(String portions) {
        this.portions = portions;
    }

    public String getMethodology() {
        return methodology;
    }

    public void setMethodology(String methodology) {
        this.methodology = methodology;
    }

    public String getSmart_board() {
        return smart_board;
    }

    public void setSmart_board(String smart_board) {
        this.smart_board = smart_board;
    }

    public String getExtra_materials() {
        return extra_materials;
    }

    public void setExtra_materials(String extra_materials) {
        this.extra_materials = extra_materials;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMeta_id() {
        return meta_id;
    }

    public void setMeta_id(String meta_id) {
        this.meta_id = meta_id;
    }
}
