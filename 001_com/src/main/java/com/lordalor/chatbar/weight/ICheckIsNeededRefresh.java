/*
 * Declares one no-argument callback, checkRefresh, that implementers run to check for a refresh.
 */
package com.lordalor.chatbar.weight;

public interface ICheckIsNeededRefresh {
	void checkRefresh();
}
