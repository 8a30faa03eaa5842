/* Stand-in for Realm's query results: Realm's core does not run on a JVM, so a plain list in the order
 * its items were added. */
package io.realm;

import java.util.ArrayList;

/**
 * Unlike Realm's results, this can be built with new and added to.
 */
public class RealmResults<E> extends ArrayList<E> {
}
