/*
 * Listener receiving a single integer status.
 */
package com.telnorel.account.core;

public interface IListener
{
	void Callback(int status);
}
