/*
 * Intermediate collector; constructing it first runs the field scan in ConstantCollector's
 * constructor.
 */
package notification;

import java.util.HashMap;

class ConstantCollectorBase extends ConstantCollector {

    ConstantCollectorBase() {
        new HashMap<>();
    }
}
