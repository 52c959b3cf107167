package com.cysanix.fd_estate.main;

/**
 * Callback for GetAuthStateTask: sucess once the auth state is re-read and saved, disdLoad when the
 * request ends (the loading dialog closes).
 */
public interface AuthCallBack {
    void sucess(int position);

    /**
     * Runs when the request ends, so closing the dialog belongs here and not in sucess.
     */
    void disdLoad();
}
