package com.cysanix.baselibrary.listener;

/**
 * Implemented by the activity or fragment that hosts a page, so that the page can hand it a request.
 */
public interface OnFragmentInteractionListener {
    /**
     * The object is passed on as given; its type is agreed between page and host.
     */
    void onFragmentInteraction(Object object);
}
