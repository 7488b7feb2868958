// Replacement for LoadSir's Transport (com.kingja.loadsir.core.Transport); LoadSir isn't served on
// Maven Central. It lets the caller reach into the view of one state, e.g. to set a text or focus.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
