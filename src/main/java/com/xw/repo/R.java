package com.xw.repo;

public final class R {
  private R() {
  }

  public static final class styleable {
    public static final int XEditText_x_clearDrawable = 0;

    public static final int XEditText_x_disableClear = 1;

    public static final int XEditText_x_disableEmoji = 2;

    public static final int XEditText_x_disableTogglePwdDrawable = 3;

    public static final int XEditText_x_hidePwdDrawable = 4;

    public static final int XEditText_x_separator = 5;

    public static final int XEditText_x_showPwdDrawable = 6;

    public static final int[] XEditText = {
        2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342
    };

    private styleable() {
    }
  }

  public static final class string {
    public static final int app_name = 2131689582;

    private string() {
    }
  }

  public static final class drawable {
    public static final int x_et_svg_ic_clear_24dp = 2131231823;

    public static final int x_et_svg_ic_hide_password_24dp = 2131231824;

    public static final int x_et_svg_ic_show_password_24dp = 2131231825;

    private drawable() {
    }
  }

  public static final class attr {
    public static final int x_clearDrawable = 2130969336;

    public static final int x_disableClear = 2130969337;

    public static final int x_disableEmoji = 2130969338;

    public static final int x_disableTogglePwdDrawable = 2130969339;

    public static final int x_hidePwdDrawable = 2130969340;

    public static final int x_separator = 2130969341;

    public static final int x_showPwdDrawable = 2130969342;

    private attr() {
    }
  }
}
