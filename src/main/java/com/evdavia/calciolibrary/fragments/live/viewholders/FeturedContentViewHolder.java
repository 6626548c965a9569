/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.evdavia.calciolibrary.fragments.live.viewholders;

public class FeturedContentViewHolder {
}
