package app.solver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class ValueFactory {
    /**
     * An unmodifiable copy, so later changes of the contents leave it as it was.
     */
    static Object create(Collection contents) {
        return Collections.unmodifiableList(new ArrayList(contents));
    }
}
