/*
 * Callback pair: disdLoad ends a task's loading state, and sucess receives a position.
 */
package com.cysanix.fd_estate.main;

public interface OpenLockInterface {
    void sucess(int pos);

    void disdLoad();
}
