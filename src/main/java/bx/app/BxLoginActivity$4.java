/*
 * Runnable that captures an activity and a raw ArrayList of valid users at construction, for its
 * native run().
 */
package bx.app;

import app.ibo;

import java.util.ArrayList;

class BxLoginActivity$4 implements Runnable {
  final BxLoginActivity this$0;
  final ArrayList val$validUsers;

  static {
    ibo.classesInit0(41);
  }

  BxLoginActivity$4(BxLoginActivity activity, ArrayList validUsers) {
    this.this$0 = activity;
    val$validUsers = validUsers;
  }

  @Override
  public native void run();
}
