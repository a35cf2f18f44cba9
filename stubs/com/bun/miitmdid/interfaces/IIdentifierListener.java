// Stand-in for the MSA device-id SDK's listener: receives whether ids are supported and the
// supplier that gives them.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupported, IdSupplier supplier);
}
