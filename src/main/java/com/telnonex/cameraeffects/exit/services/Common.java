/*
 * Four mutable static lists, created empty at class load and shared app-wide; SettingActivity
 * merges all four, so anything that fills them must do so before that screen opens.
 */
package com.telnonex.cameraeffects.exit.services;

import java.util.ArrayList;

/**
 * The maker's cross-promotion lists: package names of other apps. Nothing here fills them (that
 * feed is an ad service and is not rebuilt).
 */
public class Common {
    public static ArrayList<String> allAppsArrayList = new ArrayList<>();
    public static ArrayList<String> withBannersArrayList = new ArrayList<>();
    public static ArrayList<String> commonAllAppsArrayList = new ArrayList<>();
    public static ArrayList<String> withoutBannersArrayList = new ArrayList<>();
}
