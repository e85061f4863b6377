/*
 * Exposes the app's custom permission names as string constants in the nested permission class, so
 * code can check or request them by name.
 */
package com.daldarel.nayou;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.tim.thbpay.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.tim.thbpay.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.tim.thbpay.permission.MIPUSH_RECEIVE";
    public static final String PROCESS_PUSH_MSG = "com.tim.thbpay.permission.PROCESS_PUSH_MSG";
    public static final String RECEIVE_MSG = "com.tim.thbpay.permission.RECEIVE_MSG";
  }
}
