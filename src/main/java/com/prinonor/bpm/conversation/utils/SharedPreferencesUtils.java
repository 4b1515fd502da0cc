package com.prinonor.bpm.conversation.utils;

import com.prinonor.bpm.utils.SPUtils;

/**
 * The chat package's name for the app's SharedPreferences helper: setParam and getParam read and
 * write the same preferences file as SPUtils.
 */
public class SharedPreferencesUtils extends SPUtils {
}
