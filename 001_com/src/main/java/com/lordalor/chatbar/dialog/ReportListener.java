/*
 * Callback run after the server accepts a report sent from BlacklistReportDialog2.
 */
package com.lordalor.chatbar.dialog;

public interface ReportListener {
	void onReported();
}
