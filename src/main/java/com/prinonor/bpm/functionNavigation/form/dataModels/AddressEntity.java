/*
 * Represents one node of an address hierarchy parsed from JSON: an id, the parent's id, a name, a
 * postcode, an ordering key, a depth, a child count and nested child entities. The fields use the
 * JSON keys' own capitalization, so a default Gson maps them without annotations, and the Children
 * list makes the structure recursive.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddressEntity {

    /**
     * id : 01397b9c-9790-4ca2-8e57-002362d6c226
     * parentid : 6356f93c-9ad5-45b7-a520-138f6cb388f0
     * name : 北塘
     * postcode :
     * orderindex : d35
     * @property string Id
     * @property string Parentid
     * @property string Name
     * @property string Postcode
     * @property string Orderindex
     * @property string Depth
     * @property string Childcount
     * @property List<AddressEntity> Children
     *
     * depth : 0
     * childcount : 0
     */

    private  String Id;// : "01397b9c-9790-4ca2-8e57-002362d6c226",
    private String Parentid;//": "6356f93c-9ad5-45b7-a520-138f6cb388f0",
    private String Name;//": "北塘",
    private String Postcode ;//": "",
    private String Orderindex   ;//": "d35",
    /**
     * Depth and Childcount are strings although the payload sends numbers; Gson stores a number in
     * a String field as its text, so 0 arrives as "0" and must be parsed before any arithmetic.
     */
    private String Depth;// ": 0,
    private String Childcount ;//": 0
    /**
     * alternate lets deserialization also accept the key spelled Childen, while serialization
     * always writes Children.
     */
    @SerializedName(value = "Children", alternate = {"Childen"})
    private List<AddressEntity> Children;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getParentid() {
        return Parentid;
    }

    public void setParentid(String parentid) {
        this.Parentid = parentid;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getPostcode() {
        return Postcode;
    }

    public void setPostcode(String postcode) {
        this.Postcode = postcode;
    }

    public String getOrderindex() {
        return Orderindex;
    }

    public void setOrderindex(String orderindex) {
        this.Orderindex = orderindex;
    }

    public String getDepth() {
        return Depth;
    }

    public void setDepth(String depth) {
        this.Depth = depth;
    }

    public String getChildcount() {
        return Childcount;
    }

    public void setChildcount(String childcount) {
        this.Childcount = childcount;
    }

    public List<AddressEntity> getChildren() {
        return Children;
    }

    public void setChildren(List<AddressEntity> children) {
        Children = children;
    }
}
