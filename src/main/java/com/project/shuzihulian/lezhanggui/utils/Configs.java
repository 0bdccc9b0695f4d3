package com.project.shuzihulian.lezhanggui.utils;

/**
 * Constants for use within the application.
 */
public class Configs {

    /**
     * Must match the authority the FileProvider is declared with.
     */
    public static final String FILE_PROVIDER = "com.project.shuzihulian.lezhanggui.provider";

}
