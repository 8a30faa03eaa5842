/*
 * Stand-in for Realm's query results (u0_2 is their shrunk name in the app). Realm's core does not
 * run on a JVM, so this is a plain list that keeps the order its items were added in.
 */
package io.realm;

import java.util.ArrayList;

public class u0_2<E> extends ArrayList<E> {
}
