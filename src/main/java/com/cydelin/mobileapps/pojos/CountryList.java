/*
 * No fields or methods, so any JSON mapped to it yields an empty object.
 */
package com.cydelin.mobileapps.pojos;

public class CountryList {
}
