package com.cylarel.app.view.fragment;

/**
 * Per-second countdown tick. It reposts itself unconditionally, so it keeps running until it is
 * removed from the handler.
 */
class LessonWaitTimer implements Runnable
  {
    final LessonWaitFragment fragment;

    LessonWaitTimer(LessonWaitFragment fragment)
    {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      // Starting at 3000 ms it shows 2000, 1000 and 0, then the in-class text from the next tick
      // on.
      if (fragment.remainingMillis > 0L)
      {
        fragment.remainingMillis -= 1000L;
        fragment.timeTv.setText(fragment.formatDuration(fragment.remainingMillis));
      }
      else
      {
        fragment.timeTv.setText("正在上课");
      }
      fragment.handler.postDelayed(this, 1000L);
    }
  }
