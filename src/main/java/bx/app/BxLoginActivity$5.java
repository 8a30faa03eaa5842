/*
 * Runnable that captures an activity and a message string for its native run(); it has the same
 * shape as BxLoginActivity$2.
 */
package bx.app;

import app.ibo;

class BxLoginActivity$5 implements Runnable {
  final BxLoginActivity this$0;
  final String val$message;

  static {
    ibo.classesInit0(45);
  }

  BxLoginActivity$5(BxLoginActivity activity, String message) {
    this.this$0 = activity;
    val$message = message;
  }

  @Override
  public native void run();
}
