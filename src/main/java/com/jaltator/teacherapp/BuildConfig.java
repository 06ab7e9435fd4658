package com.jaltator.teacherapp;

/** Gradle generated class to help track the build. */
public final class BuildConfig {
    /**
     * This module's package name. Same as the package part of {@code applicationId} when module is
     * an application module.
     */
    public static final String APPLICATION_ID = "com.alrayan.jaltator.teacher";
    /** This module's flavor. {@code UNKNOWN} if it doesn't have any. */
    public static final String FLAVOR = "live";
    /** Build type for this module. Example values: {@code debug}. */
    public static final String BUILD_TYPE = "release";
    /** This module's {@code versionName}. */
    public static final String VERSION_NAME = "1.1";
    /** This module's {@code versionCode}. */
    public static final int VERSION_CODE = 2;

    public static final boolean DEBUG = false;

    public static final String BASE_URL = "https://school.example/";
}
