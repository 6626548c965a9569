package com.evdavia.calciolibrary.utils;

/**
 * Implement this interface to provide view tasks specific to Fragments/views
 * involved in the loading of remote data.
 */
public interface RemoteDataView
{
	/**
	 * reload data
	 */
	public void reloadData();
}
