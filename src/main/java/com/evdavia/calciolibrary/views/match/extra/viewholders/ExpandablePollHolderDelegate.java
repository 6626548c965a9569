/*
 * Declares a class with no members, so it holds no state and does nothing.
 */
package com.evdavia.calciolibrary.views.match.extra.viewholders;

public class ExpandablePollHolderDelegate
{
}
