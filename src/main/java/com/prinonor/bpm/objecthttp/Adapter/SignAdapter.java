/*
 * Hook that receives a request's own text and file parameter maps, so changes it makes are what
 * gets sent.
 */
package com.prinonor.bpm.objecthttp.Adapter;

import java.io.File;
import java.util.Map;

/**
 * 用于阔展
 * 签名规则自己写
 */

public interface SignAdapter {
    void sign(Map<String, String> prams, Map<String, File> prams_file);
}
