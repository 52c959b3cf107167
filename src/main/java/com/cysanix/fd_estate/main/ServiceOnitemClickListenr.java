/*
 * Single callback that receives a group position and a child position.
 */
package com.cysanix.fd_estate.main;

public interface ServiceOnitemClickListenr {
    void onServiceOnitemClickListenr(int grouoPostion,int childPosition);
}
