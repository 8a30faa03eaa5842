/*
 * Animation listener created with a BxLoginActivity$1 instance, held in this$1. Through that
 * runnable's this$0, its native callbacks can also reach the activity.
 */
package bx.app;

import android.view.animation.Animation;

import app.ibo;

class BxLoginActivity$1$1 implements Animation.AnimationListener {
  final BxLoginActivity$1 this$1;

  static {
    ibo.classesInit0(17);
  }

  BxLoginActivity$1$1(BxLoginActivity$1 task) {
    this.this$1 = task;
  }

  @Override
  public native void onAnimationStart(Animation animation);
  @Override
  public native void onAnimationEnd(Animation animation);
  @Override
  public native void onAnimationRepeat(Animation animation);
}
