/*
 * Receives the trimmed report reason, four or more characters long, from WhistleBlowDialog.
 */
package com.lordalor.chatbar.dialog;

public interface WhistleBlowListener {

    /**
     * @param reason 被举报理由
     */
    public void onSubmit(String reason);
}
