package com.jaltator.teacherapp.pojo.Circulers;

/**
 * Base class for circular models.
 */
public abstract class BaseCircular {

    /**
     * Method to determine if the circular is a student circular.
     *
     * @return true if it's a student circular; false by default.
     */
    public boolean isStudentCircular() {
        // Subclasses override this to report true, and the base class answers false.
        return false;
    }

}
