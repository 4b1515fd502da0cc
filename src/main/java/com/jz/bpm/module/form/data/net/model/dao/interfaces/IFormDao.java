/*
 * Declares a single add operation that may throw FormExecption.
 */
package com.jz.bpm.module.form.data.net.model.dao.interfaces;

import com.jz.bpm.module.form.execption.FormExecption;

public interface IFormDao {

    public void add() throws FormExecption;

}
