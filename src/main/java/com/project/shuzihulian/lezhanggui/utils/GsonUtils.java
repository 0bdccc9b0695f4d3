package com.project.shuzihulian.lezhanggui.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for the whole app.
 */
public class GsonUtils {

    private static Gson gson;

    public static synchronized Gson getInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
