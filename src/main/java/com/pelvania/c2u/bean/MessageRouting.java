package com.pelvania.c2u.bean;

import com.google.protobuf.ExtensionRegistryLite;

public final class MessageRouting {
  private MessageRouting() {}

  /**
   * Does nothing. Messages call it from their static initializers only so that this outer class
   * gets loaded first.
   */
  public static void internalForceInit() {}

  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
