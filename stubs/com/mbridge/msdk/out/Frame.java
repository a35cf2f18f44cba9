// Stand-in for the Mintegral ad SDK's frame (a group of native ads loaded together). The
// stand-in never loads frames, so it holds nothing.
package com.mbridge.msdk.out;

public class Frame {
}
