/*
 * Holds the app's custom push-message permission name as a constant.
 */
package com.cysanix.fd_estate;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.cysanix.fd_estate.permission.JPUSH_MESSAGE";
  }
}
