/*
 * Callback for reporting when a named fragment pauses or resumes.
 */
package com.seltador.bear.ec.main.base.push;

public interface IPushAnalyticsListener {
    void onPauseFragment(String fragmentName);

    void onResumeFragment(String fragmentName);
}
