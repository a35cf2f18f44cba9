package com.bytedance.msdk.adapter.sigmob;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
