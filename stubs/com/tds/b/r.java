// Stand-in for the obfuscated protobuf-lite runtime's MessageLiteOrBuilder: the common
// supertype of the generated *OrBuilder interfaces. Nothing is called on it.
package com.tds.b;

public interface r {
}
