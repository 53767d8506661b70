/*
 * Clears the inner view's animation, lays it out again at the saved normalRect bounds, then
 * empties normalRect so those bounds are used only once.
 */
package com.mivaro.mobile.ebuy.cloud.im.widget;

class ScrollResetRunnable
  implements Runnable
{
  final EbuyHScrollView scrollView;

  ScrollResetRunnable(EbuyHScrollView scrollView)
  {
    this.scrollView = scrollView;
  }

  public void run()
  {
    scrollView.innerView.clearAnimation();
    scrollView.innerView.layout(scrollView.normalRect.left, scrollView.normalRect.top, scrollView.normalRect.right, scrollView.normalRect.bottom);
    scrollView.normalRect.setEmpty();
  }
}
