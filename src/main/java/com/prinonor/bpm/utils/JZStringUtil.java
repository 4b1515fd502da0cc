package com.prinonor.bpm.utils;

/**
 * The string helpers under the name the form views and MathUtil call them by (isNull,
 * removeStringOneChar, analysisStringData ...); they are StringUtil's static methods.
 */
public class JZStringUtil extends StringUtil {
}
