/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.evdavia.calciolibrary.views.match.viewholders.stats;

public class PlayerShotsHolderDelegate {

}
