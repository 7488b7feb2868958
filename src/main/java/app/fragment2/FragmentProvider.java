/*
 * Contract for classes that build and hand out a fragment page.
 */
package app.fragment2;

import ktv.fragment.callback.FragmentPage;

public interface FragmentProvider {
    /**
     * 提供构建的Fragment
     */
    FragmentPage provideFragment();
}
