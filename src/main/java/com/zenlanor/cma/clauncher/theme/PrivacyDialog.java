/*
 * Shows the privacy policy layout in a dialog with the terms_dialog style. The back view's click
 * listener receives this dialog, so a tap there can act on it.
 */
package com.zenlanor.cma.clauncher.theme;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;

import theme.cool.dark.green.magic.fantasy.artwork.launcher.R;

public final class PrivacyDialog extends Dialog {

	private LinearLayout backView;

	public PrivacyDialog(Context context) {
		super(context, R.style.terms_dialog);
		setContentView(R.layout.privacy_policy_dialog_layout);
		backView = findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener(this));
	}
}
