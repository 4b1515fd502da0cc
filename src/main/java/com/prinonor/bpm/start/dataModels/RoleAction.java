package com.prinonor.bpm.start.dataModels;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so changing the field set breaks previously
 * serialized instances. Every flag starts false on a new instance.
 */
public class RoleAction implements Serializable {

	private boolean	C;

	private boolean	R;

	private boolean	LU;

	private boolean	U;

	private boolean	D;

	private boolean	IgnoreDefault;		// 是否忽略默认操作

	private boolean	SU;

	private boolean	Control;

	private boolean	Veto;

    /**
     * Unlike the flags above, Export has a plain JavaBeans accessor pair with the property name
     * "export".
     */
    private boolean	Export;

	/**
	 *
	 * @return C
	 */
	public boolean isC() {
		return C;
	}

	/**
	 *
	 * @param c
	 *            要设置的 C
	 */
	public void setC(boolean c) {
		C = c;
	}

	/**
	 *
	 * @return R
	 */
	public boolean isR() {
		return R;
	}

	/**
	 *
	 * @param r
	 *            要设置的 R
	 */
	public void setR(boolean r) {
		R = r;
	}

	/**
	 *
	 * @return LU
	 */
	public boolean isLU() {
		return LU;
	}

	/**
	 *
	 * @param lU
	 *            要设置的 LU
	 */
	public void setLU(boolean lU) {
		LU = lU;
	}

	/**
	 *
	 * @return U
	 */
	public boolean isU() {
		return U;
	}

	/**
	 *
	 * @param u
	 *            要设置的 U
	 */
	public void setU(boolean u) {
		U = u;
	}

	/**
	 *
	 * @return D
	 */
	public boolean isD() {
		return D;
	}

	/**
	 *
	 * @param d
	 *            要设置的 D
	 */
	public void setD(boolean d) {
		D = d;
	}

	/**
	 *
	 * @return IgnoreDefault
	 */
	public boolean isIgnoreDefault() {
		return IgnoreDefault;
	}

	/**
	 *
	 * @param ignoreDefault
	 *            要设置的 IgnoreDefault
	 */
	public void setIgnoreDefault(boolean ignoreDefault) {
		IgnoreDefault = ignoreDefault;
	}

	/**
	 *
	 * @return SU
	 */
	public boolean isSU() {
		return SU;
	}

	/**
	 *
	 * @param sU
	 *            要设置的 SU
	 */
	public void setSU(boolean sU) {
		SU = sU;
	}

	/**
	 *
	 * @return Control
	 */
	public boolean isControl() {
		return Control;
	}

	/**
	 *
	 * @param control
	 *            要设置的 Control
	 */
	public void setControl(boolean control) {
		Control = control;
	}

	/**
	 *
	 * @return Veto
	 */
	public boolean isVeto() {
		return Veto;
	}

	/**
	 *
	 * @param veto
	 *            要设置的 Veto
	 */
	public void setVeto(boolean veto) {
		Veto = veto;
	}

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

}
