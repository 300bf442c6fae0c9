/*
 * Receives whether the user agreed to the privacy notice.
 */
package com.zenlanor.cma.clauncher.theme;

interface PrivacyStateCallback {

    void onPrivacyChanged(boolean hasAgreed);
}
