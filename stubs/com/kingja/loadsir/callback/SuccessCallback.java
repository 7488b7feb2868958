// Replacement for LoadSir's SuccessCallback (com.kingja.loadsir.callback.SuccessCallback); LoadSir
// isn't served on Maven Central. It names the page's own content as a state: showing it shows the
// content and takes any other state away.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        return 0;
    }
}
