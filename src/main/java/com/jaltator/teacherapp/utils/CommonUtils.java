package com.jaltator.teacherapp.utils;

import android.content.Context;

/**
 * Helpers bound to a screen's context; SchoolBusTrackingFragment creates one for its activity and
 * calls none of its members yet.
 */
public class CommonUtils {

    /**
     * The context is neither used nor kept.
     */
    public CommonUtils(Context context) {
    }
}
