/*
 * Listener taking an integer status code plus the raw response text.
 */
package com.garreren.gsdk.core;

public interface IActionListener {
	void Callback(int resultCode, String info);
}
