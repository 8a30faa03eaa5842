/*
 * Animation listener holding a BxLoginActivity directly in this$0, with all three callbacks
 * native. Unlike BxLoginActivity$1$1, it reaches the activity without an intermediate runnable.
 */
package bx.app;

import android.view.animation.Animation;

import app.ibo;

class BxLoginActivity$3 implements Animation.AnimationListener {
  final BxLoginActivity this$0;

  static {
    ibo.classesInit0(42);
  }

  BxLoginActivity$3(BxLoginActivity activity) {
    this.this$0 = activity;
  }

  @Override
  public native void onAnimationStart(Animation animation);
  @Override
  public native void onAnimationEnd(Animation animation);
  @Override
  public native void onAnimationRepeat(Animation animation);
}
