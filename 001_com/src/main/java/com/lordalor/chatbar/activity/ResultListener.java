/*
 * Empty marker type; ConfigSaveCallback only checks an instance for null.
 */
package com.lordalor.chatbar.activity;

public interface ResultListener {
}
