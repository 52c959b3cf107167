package com.cysanix.fd_estate.mine.widget.wheelview;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when wheel item in clicked
	 *  @param wheel the wheel view that was clicked
	 *  @param itemIndex the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int itemIndex);
}
