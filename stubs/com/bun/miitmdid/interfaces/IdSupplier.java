// Stand-in for the MSA device-id SDK's id supplier: whether ids are supported, and the OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    boolean isSupported();

    String getOAID();
}
