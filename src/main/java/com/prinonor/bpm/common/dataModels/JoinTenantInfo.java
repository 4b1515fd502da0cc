/*
 * Mutable holder of three strings, Id, Name and CompanyName, read and written through plain
 * accessors; each starts as null.
 */
package com.prinonor.bpm.common.dataModels;

public class JoinTenantInfo {
    private String Id;
    private String Name;
    private String CompanyName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }
}
