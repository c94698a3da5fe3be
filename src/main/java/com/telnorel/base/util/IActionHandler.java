/*
 * Declares a single callback that takes no argument and returns nothing.
 */
package com.telnorel.base.util;

public interface IActionHandler {
    public void Callback();
}
