/*
 * Single no-argument callback asking a view to reload its data.
 */
package com.evdavia.calcio.utils;

public interface RemoteDataView {
	public void reloadData();
}
