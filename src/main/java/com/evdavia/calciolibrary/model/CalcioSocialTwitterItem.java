/*
 * A SocialItem subtype that adds no fields or behaviour of its own.
 */
package com.evdavia.calciolibrary.model;

public class CalcioSocialTwitterItem extends SocialItem {
}
