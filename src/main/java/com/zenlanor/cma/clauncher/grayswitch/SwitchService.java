/*
 * Singleton that reads boolean switches from PreferenceStore, stored as int 1 for true;
 * PreferenceStore.init must have run first.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import com.zenlanor.cma.clauncher.prefs.PreferenceStore;

public final class SwitchService {

    private static final SwitchService INSTANCE = new SwitchService();

    public static SwitchService getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        // Only a stored 1 counts as true; any other stored value, such as 2, reads as false.
        return PreferenceStore.getInt(key, defValue ? 1 : 0) == 1;
    }
}
