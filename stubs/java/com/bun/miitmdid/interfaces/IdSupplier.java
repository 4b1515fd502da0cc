// Stand-in for MSA OAID SDK: the device identifiers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
