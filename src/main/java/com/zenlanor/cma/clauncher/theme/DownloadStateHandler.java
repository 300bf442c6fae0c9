/*
 * Turns download status messages into UI changes on the preview activity: arg1 becomes the
 * activity's downloadState and arg2 is the progress percentage. States 1, 2 and 5 show the
 * progress text and bar, and 4 shows the apply button. States 0 and 6 are left to the activity,
 * and any other value restores the download button.
 */
package com.zenlanor.cma.clauncher.theme;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

/**
 * Updates the buttons and progress of the download.
 */
final class DownloadStateHandler extends Handler {

	final DownloadServiceConnection connection;

	DownloadStateHandler(DownloadServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public void handleMessage(Message msg) {
		// The state is stored before the switch. DebounceClickListener reads it and forwards
		// clicks only in states 2 and 5.
		connection.activity.downloadState = msg.arg1;	// The current status.
		int progress = msg.arg2;			// The progress of the download.
		switch (connection.activity.downloadState) {
		case 0:
			connection.activity.onDownloadIdle();
			break;
		case 1:
			// With arg2 = 40 the button reads "Download 40%" and the bar is set to 40.
			connection.activity.actionButton.setText("Download " + progress + "%");
			connection.activity.actionButton.setTextColor(
					connection.activity.getResources().getColor(R.color.brown));
			connection.activity.actionButton.setBackgroundResource
			(R.drawable.customize_button_frame);
			connection.activity.downloadProgress.setProgress(progress);
			// Same as states 2 and 5 except that the first view passed to
			// setDownloadViewsVisibility stays invisible here.
			connection.activity.setDownloadViewsVisibility(View.INVISIBLE, View.VISIBLE,
					View.VISIBLE);
			break;
		case 2:
		case 5:
			connection.activity.actionButton.setText("Download " + progress + "%");
			connection.activity.actionButton.setTextColor(
					connection.activity.getResources().getColor(R.color.brown));
			connection.activity.actionButton.setBackgroundResource
			(R.drawable.customize_button_frame);
			connection.activity.downloadProgress.setProgress(progress);
			connection.activity.setDownloadViewsVisibility(View.VISIBLE, View.VISIBLE,
					View.VISIBLE);
			break;
		// Unlike the other branches, this uses a solid blue background instead of the frame
		// drawable and hides all three download views.
		case 4:	// Shows the apply button.
			connection.activity.actionButton.setText(connection.activity
					.getString(R.string.bottom_btn_text_apply));
			connection.activity.actionButton.setTextColor(
					connection.activity.getResources().getColor(R.color.white));
			connection.activity.actionButton.setBackgroundColor(connection.activity
					.getResources().getColor(R.color.blue));
			connection.activity.setDownloadViewsVisibility(View.INVISIBLE, View.INVISIBLE,
					View.INVISIBLE);
			break;
		case 6:
			connection.activity.onDownloadStopped();
			break;
		// Any unlisted value, 3 included, lands here.
		default: // Shows the download button.
			connection.activity.actionButton.setText(connection.activity
					.getString(R.string.bottom_btn_text_download));
			connection.activity.actionButton.setTextColor(connection.activity.getResources().getColor(R.color.light_green));
			connection.activity.actionButton.setBackgroundResource
			(R.drawable.customize_button_frame);
			connection.activity.setDownloadViewsVisibility(View.INVISIBLE, View.INVISIBLE,
					View.INVISIBLE);
			break;
		}
	}
}
