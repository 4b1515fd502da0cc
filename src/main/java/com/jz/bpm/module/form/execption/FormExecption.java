package com.jz.bpm.module.form.execption;

/**
 * 表单数据操作（如 IFormDao.add）失败
 */
public class FormExecption extends Exception {
}
