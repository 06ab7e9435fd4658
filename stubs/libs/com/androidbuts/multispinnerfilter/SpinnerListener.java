// Stands in for the multispinnerfilter library's SpinnerListener (com.androidbuts.multispinnerfilter),
// which no registry serves. Not the library's own code: written from the app's callers.
package com.androidbuts.multispinnerfilter;

import java.util.List;

/**
 * Called when the MultiSpinnerSearch dialog closes, with the full item list; each item's
 * isSelected() tells whether it is ticked.
 */
public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}
