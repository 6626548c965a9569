/*
 * Empty class with no members; its instances are told apart only by their class.
 */
package com.evdavia.calciolibrary.adapters;

public class TableHorizontalSeparator {
}
