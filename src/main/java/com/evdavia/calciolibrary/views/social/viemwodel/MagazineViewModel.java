/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.evdavia.calciolibrary.views.social.viemwodel;

public class MagazineViewModel {
}
