/*
 * Declares an empty class with no members.
 */
package com.garreren.gsdk.core;

public class PlatformUtil {
}
