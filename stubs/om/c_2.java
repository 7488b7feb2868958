// Stand-in for a shrunk-name helper (om.c_2) that the statistics form body calls; no served
// artifact has this name. u() gives an unmodifiable copy of a list.
package om;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class c_2 {

    private c_2() {
    }

    public static <T> List<T> u(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
