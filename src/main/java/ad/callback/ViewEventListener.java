/*
 * Single-method callback that hands an AdPlacement to its implementer.
 */
package ad.callback;

import app.ad.model.AdPlacement;

public interface ViewEventListener {
    void onChanged(AdPlacement adPlacement);
}
