/*
 * Wraps a list of tree nodes held in the field data.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.bean;

import java.util.List;

public class ListNodeBean {

    public List<Node> data;

}
