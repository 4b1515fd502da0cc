/*
 * Holds one set of permission flags (SU, C, R, U, D, Veto, Export, Control, Block) plus draft and
 * must-update markers. It can be built from another RoleActionBean, from two workflow beans, from
 * a single boolean, or from a Gson LinkedTreeMap. Each constructor starts from the field defaults
 * and overwrites only the flags it handles, so which defaults survive depends on the constructor
 * used. setData copies more fields than the copy constructor onto an existing instance.
 */
package com.jz.bpm.common.entity;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.module.workflow.entity.WFDataNodeBean;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;

import java.util.ArrayList;

/**
 * 角色权限
 */
public class RoleActionBean {
    private String Id;
    public String getId() {
        return Id;
    }
    public boolean isBlock() {
        return Block;
    }

    public void setBlock(boolean block) {
        Block = block;
    }

    /**
     * Block has no initialiser and starts false; SU starts false, while every flag from D through
     * Control is initialised to true.
     */
    private boolean Block;
    //默认权限
    private boolean SU = false;

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    private boolean D = true;

    public void setId(String id) {
        Id = id;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    private boolean U = true;
    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    private boolean Veto = true;
    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    private boolean  R = true;

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
    }

    private boolean C = true;
    //导出
    private boolean Export = true;

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }
    //管理
    private boolean Control = true;

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }


    //是否是草稿创建
    boolean isDraft;

    public boolean isMustU() {
        return isMustU;
    }

    public void setIsMustU(boolean isMustU) {
        this.isMustU = isMustU;
    }

    private boolean isMustU;

    public RoleActionBean(){
    }
    /**
     * Copies SU, C, D, U, Veto, R, Export and Control; Block, Id, isDraft and isMustU keep their
     * defaults. A null source leaves every flag at its default, for example C true and SU false.
     */
    public RoleActionBean(RoleActionBean actionBean){
        if(actionBean !=null){
            setSU(actionBean.isSU());
            setC(actionBean.isC());
            setD(actionBean.isD());
            setU(actionBean.isU());
            setVeto(actionBean.isVeto());
            setR(actionBean.isR());
            setExport(actionBean.isExport());
            setControl(actionBean.isControl());
        }



    }

    /**
     * Takes the same eight flags from a workflow data object; a null argument leaves the defaults.
     */
    public RoleActionBean(WFDataObjectBean objectbean){
        if(objectbean !=null){
            setSU(objectbean.isSU());
            setC(objectbean.isC());
            setD(objectbean.isD());
            setU(objectbean.isU());
            setVeto(objectbean.isVeto());
            setR(objectbean.isR());
            setExport(objectbean.isExport());
            setControl(objectbean.isControl());

    }

    }

    /**
     * Takes the same eight flags, read from a workflow data node; a null argument leaves the
     * defaults.
     */
    public RoleActionBean(WFDataNodeBean objectbean){
        if(objectbean !=null){
            setSU(objectbean.isSU());
            setC(objectbean.isC());
            setD(objectbean.isD());
            setU(objectbean.isU());
            setVeto(objectbean.isVeto());
            setR(objectbean.isR());
            setExport(objectbean.isExport());
            setControl(objectbean.isControl());

        }
    }

    /**
     * Sets C, D, U, Veto, R, Export, Control and Block to superRight but never touches SU, so new
     * RoleActionBean(true) still reports isSU() as false.
     */
    public RoleActionBean(boolean superRight){
        setC(superRight);
        setD(superRight);
        setU(superRight);
        setVeto(superRight);
        setR(superRight);
        setExport(superRight);
        setControl(superRight);
        setBlock(superRight);
    }
    /**
     * Reads only R, D, C, U, SU and Export, and only when the value is a Boolean; Veto, Control
     * and Block are never read and keep their defaults. The map must be non-null. For example, a
     * map with R=false and C="yes" gives R false and leaves C true.
     */
    public RoleActionBean(LinkedTreeMap linkedTreeMap){
         Object rObj = linkedTreeMap.get("R");
         if(rObj !=null &&rObj instanceof Boolean){
             setR((boolean)rObj);
         }
         Object dObj = linkedTreeMap.get("D");
         if(dObj !=null &&dObj instanceof Boolean){
             setD((boolean)dObj);
         }

         Object cObj = linkedTreeMap.get("C");
         if(cObj !=null &&cObj instanceof Boolean){
             setC((boolean)cObj);
         }
         Object uObj = linkedTreeMap.get("U");
         if(uObj !=null &&uObj instanceof Boolean){
             setU((boolean)uObj);
         }

         Object sObj = linkedTreeMap.get("SU");
         if(sObj !=null &&sObj instanceof Boolean){
             setSU((boolean)sObj);
         }
         Object eObj = linkedTreeMap.get("Export");
         if(eObj!=null&&eObj instanceof Boolean){
             setExport((boolean)eObj);
         }


    }
    //当前设置权限
    public void setData(RoleActionBean actionBean){
        // Unlike the copy constructor, this also copies isDraft and isMustU; Block, Id and
        // roleActionBeans stay as they were. A null argument changes nothing.
        if(actionBean !=null){
            setSU(actionBean.isSU());
            setC(actionBean.isC());
            setD(actionBean.isD());
            setU(actionBean.isU());
            setVeto(actionBean.isVeto());
            setR(actionBean.isR());
            setExport(actionBean.isExport());
            setControl(actionBean.isControl());
            setIsDraft(actionBean.isDraft());
            setIsMustU(actionBean.isMustU());
        }

    }

    /**
     * No constructor and not setData copies this list; it is only stored and returned.
     */
    ArrayList<RoleActionBean> roleActionBeans;

    public ArrayList<RoleActionBean> getRoleActionBeans() {
        return roleActionBeans;
    }

    public void setRoleActionBeans(ArrayList<RoleActionBean> roleActionBeans) {
        this.roleActionBeans = roleActionBeans;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setIsDraft(boolean isDraft) {
        this.isDraft = isDraft;
    }
}
