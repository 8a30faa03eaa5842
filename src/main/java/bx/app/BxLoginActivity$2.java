/*
 * Runnable that captures an activity and a message string at construction, for its native run() to
 * use.
 */
package bx.app;

import app.ibo;

class BxLoginActivity$2 implements Runnable {
  final BxLoginActivity this$0;
  final String val$message;

  static {
    ibo.classesInit0(43);
  }

  BxLoginActivity$2(BxLoginActivity activity, String message) {
    this.this$0 = activity;
    val$message = message;
  }

  @Override
  public native void run();
}
