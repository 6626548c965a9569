/*
 * Lists the objects of a JSON array through BaseAdapter, using each row's index as its id; a null
 * array counts as empty, and subclasses build the views.
 */
package com.evdavia.calcio.data;

import android.content.Context;
import android.widget.BaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter over the objects of a JSON array; subclasses build the row views.
 */
public abstract class JSONAdapter extends BaseAdapter {

	protected Context ctx;
	protected JSONArray array;

	public JSONAdapter(Context ctx, JSONArray arr) {
		this.ctx = ctx;
		this.array = arr;
	}

	@Override
	public int getCount() {
		return array != null ? array.length() : 0;
	}

	@Override
	public Object getItem(int pos) {
		return getJSONObject(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * optJSONObject yields null where the element is not an object or the index is out of range.
	 */
	public JSONObject getJSONObject(int pos) {
		return array.optJSONObject(pos);
	}
}
