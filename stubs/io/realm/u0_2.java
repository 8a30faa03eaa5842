/* Stand-in for Realm's query results (shrunk name u0_2): Realm's core does not run on a JVM, so a
 * plain list in the order its items were added. */
package io.realm;

import java.util.ArrayList;

public class u0_2<E> extends ArrayList<E> {
}
