/*
 * Runnable bound to one BxLoginActivity through this$0; run() is native.
 */
package bx.app;

import app.ibo;

class BxLoginActivity$1 implements Runnable {
  final BxLoginActivity this$0;

  static {
    ibo.classesInit0(44);
  }

  BxLoginActivity$1(BxLoginActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public native void run();
}
