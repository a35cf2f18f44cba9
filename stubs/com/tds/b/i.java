// Stand-in for the obfuscated protobuf-lite runtime's ExtensionRegistryLite. The tracker
// messages have no extensions, so the registry is only passed along.
package com.tds.b;

public final class i {
    private static final i EMPTY = new i();

    private i() {
    }

    static i getEmptyRegistry() {
        return EMPTY;
    }
}
