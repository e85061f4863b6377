/*
 * Static helpers for an Android app: string emptiness and format checks, AES-plus-Base64 parameter
 * encoding, number and time formatting, long screenshots of a ScrollView saved as PNG, keyboard
 * and popup handling, and a click debouncer. State shared across calls lives in static fields:
 * TIME_DIFF offsets getServicesTimeLong, the lazily created aesEnc serves both paramEncode and
 * decryptionAES, and lastClickTime backs isFastDoubleClick. The three screenshot methods draw the
 * scroll view's first child onto a new bitmap, add a version-string watermark, and pass the bitmap
 * to initFlieStream, which writes it to the given path before the bitmap is returned. Several
 * methods catch and print exceptions and then return null or an empty string instead of throwing.
 */
package com.seltador.bears.util.storage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.seltador.bear.ec.utils.decimalFormat.ArithUtil;
import com.seltador.bears.R;
import com.seltador.bears.SecretUtils.AESEnc;
import com.seltador.bears.util.MyUtils;
import com.seltador.bears.util.toast.ShowToast;
import com.pelnodor.languagelib.LanguageContext;
import com.socks.library.KLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * 描述：常用方法工具类，包含但不限于：网络判断/手机格式/是否中文/邮箱/字符串空值
 */

public class CommonUtils {

  /**
   * Set only by isFastDoubleClick, and only when a click is accepted, so the 800 ms window is
   * measured from the last accepted click.
   */
  private static long lastClickTime;           //上次点击时间
  /**
   * Offset in seconds added to the local epoch seconds by getServicesTimeLong; it stays 0 until
   * some caller assigns it.
   */
  public  static long TIME_DIFF = 0;           //云端与本地时间差
  /**
   * Evaluated once when the class is loaded, not on each read: epoch seconds plus 60000, where 60
   * * 1000 is added to a value in seconds.
   */
  public  static long TIME_ORDER = System.currentTimeMillis() / 1000 + 60 * 1000;//本地秒数+60000

  //判断字符串是否有值，如果不为空则返回true
  public static boolean isNotEmpty(String result) {
    return !CommonUtils.isEmpty(result);
  }

  //判断字符串是否有值，如果为空则返回true
  public static boolean isEmpty(String result) {
    // A whitespace-only string and the literal text "null" both count as empty here, as well as a
    // real null.
    if (result == null || result.trim().length() == 0 || result.equals("null")) {
      return true;
    }
    return false;
  }

  //兼容7.0下拉的功能
  public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOff, int yOff) {
    // From API 24 the popup height is set to the space between the anchor's visible bottom and the
    // screen bottom; for example, a 1920 px screen with the anchor ending at 400 gives a height of
    // 1520.
    if (Build.VERSION.SDK_INT >= 24) {
      Rect visibleFrame = new Rect();
      anchor.getGlobalVisibleRect(visibleFrame);
      int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
      popupWindow.setHeight(height);
      // Both branches set an empty BitmapDrawable as the background before showing the popup.
      BitmapDrawable drawable = new BitmapDrawable();
      popupWindow.setBackgroundDrawable(drawable);
      popupWindow.showAsDropDown(anchor, xOff, yOff);
    } else {
      BitmapDrawable drawable = new BitmapDrawable();
      popupWindow.setBackgroundDrawable(drawable);
      popupWindow.showAsDropDown(anchor, xOff, yOff);
    }
  }



  //计算tv的高度
  public static int getTextViewHeight(TextView textView) {
    int lines = textView.getLineCount();
    // getLineTop(lineCount) is the top of the line after the last one, i.e. the bottom of the
    // text; the TextView must already be laid out, because getLayout() is null before that.
    int lineTop = (int) textView.getLayout().getLineTop(lines);
    int offset = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    return lineTop + offset;
  }

  //字符字节数组转字符串都是通过原生的Base64进行转化
  public static String base64encode(byte[] bytes) {
    // NO_WRAP gives a single-line string; base64decode uses DEFAULT, which also accepts line
    // breaks, so the two round-trip.
    return Base64.encodeToString(bytes, Base64.NO_WRAP);
  }
  /**
   * Bytes come from getBytes() with the platform default charset; on any encryption failure the
   * exception is printed and null is returned.
   */
  public static String paramEncode(String param) {//AES加密后转为base64字符串
    // aesEnc is created on first use and then shared with decryptionAES.
    if (aesEnc == null) {
      aesEnc = new AESEnc();
    }
    String enstr = null;
    try {
      byte[] bb = aesEnc.encrypt(param.getBytes());
      enstr = base64encode(bb);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return enstr;
  }

  public static byte[] base64decode(String str) {
    return Base64.decode(str, Base64.DEFAULT);
  }

  public static String paramDecrypt(String s) {
    return decryptionAES(base64decode(s));
  }
  private static AESEnc aesEnc;
  /**
   * The parameter is the ciphertext to decrypt; the plaintext is decoded with the default charset,
   * and null is returned if decryption throws.
   */
  public static String decryptionAES(byte[] key) {
    if (aesEnc == null) {
      aesEnc = new AESEnc();
    }
    String msg = null;
    try {
      byte[] b = aesEnc.decrypt(key);
      msg = new String(b); // 解密后的msg
    } catch (Exception e) {
      e.printStackTrace();
    }
    return msg;
  }

  //获取用*号隐藏部分的电话的电话号码
  public static String getStarPhoneNum(String phoneNum) {
    String start;
    String end;
    // isPhoneNum only rejects empty input, so the masking works from character positions alone.
    // For example, "13812345678" keeps "138" and "5678" and returns "138****5678".
    if (!TextUtils.isEmpty(phoneNum) && CommonUtils.isPhoneNum(phoneNum)) {
      start = phoneNum.subSequence(0, 3).toString();
      end = phoneNum.subSequence(7, 11).toString();
    } else {
      return "";
    }
    return new StringBuilder(start).append("****").append(end).toString();
  }

  /**
   * Rounds to 2 places with ArithUtil.roundDown, then formats through double2Str2 so trailing
   * zeros are dropped; 2.50 becomes "2.5".
   */
  public static String getWithFormat2(double d) {
    double d2 = ArithUtil.roundDown(d, 2);
    return String.valueOf(double2Str2(d2, 2));
  }

  public static long getServicesTimeLong() {
    // Local epoch seconds shifted by TIME_DIFF.
    return System.currentTimeMillis() / 1000 + TIME_DIFF;
  }

  /**
   * The scroll view's child must be a LinearLayoutCompat. The bitmap is as tall as that layout's
   * first child plus the watermark text height and a dip2px(10) bottom margin, so content below
   * the first child is clipped off.
   */
  public static Bitmap getScrollViewBitmap(ScrollView scrollView, String filePath) {//生成长图
    LinearLayoutCompat contentLayout = (LinearLayoutCompat) scrollView.getChildAt(0);
    int childSize = contentLayout.getChildAt(0).getHeight();
    View view = scrollView.getChildAt(0);//返回索引位置的子View
    view.setBackgroundColor(Color.parseColor("#ffffff"));
    int w = scrollView.getWidth();
    Paint watermarkPaint = new Paint();//水印画笔
    watermarkPaint.setAntiAlias(true);//消除锯齿
    watermarkPaint.setStyle(Paint.Style.FILL);//设置为填充
    watermarkPaint.setColor(Color.parseColor("#F44336"));//设置颜色
    watermarkPaint.setTextSize(32);//设置大小
    Rect rect = new Rect();//限定水印区域
    String version = LanguageContext.getInstance().getContext().getString(R.string.vesion_v_clon, AppUtils.getAppVersionName());
    // The watermark's bounds determine both the strip height and the right alignment of the text.
    watermarkPaint.getTextBounds(version, 0, version.length(), rect); //获得水印宽高
    int textWidth = rect.width();//宽
    int textHeight = rect.height();//高
    int h = childSize + textHeight;//组合改变高
    h = h + MyUtils.dip2px(scrollView.getContext(), 10);//留出底边距
    //创建出Bitmap实例
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    view.draw(canvas);//把滚动的部分放到布局上
    // A white strip is painted over the area below the first child before the watermark text is
    // drawn on it.
    RectF rectF = new RectF(0, childSize, w, childSize + textHeight + MyUtils.dip2px(scrollView.getContext(), 10));//区域
    watermarkPaint.setColor(Color.WHITE);
    canvas.drawRect(rectF, watermarkPaint);
    watermarkPaint.setColor(Color.parseColor("#F44336"));
    // The text's right edge sits dip2px(10) from the bitmap's right edge, and its baseline is at
    // the first child's bottom plus the text height.
    canvas.drawText(version, w - textWidth - MyUtils.dip2px(scrollView.getContext(), 10), childSize + textHeight, watermarkPaint);
    initFlieStream(filePath, bitmap);
    return bitmap;
  }

  /**
   * setFilters replaces any filters already on the EditText with these two: the decimal-digit
   * limiter and a 15-character length cap.
   */
  public static void setNumberDigs(EditText editText, final int digs) {
    //限制小数位数
    InputFilter numFilter = new InputFilter() {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                 int dstart, int dend) {
        // An empty source is a deletion, so null accepts it unchanged.
        if ("".equals(source.toString())) {
          return null;
        }
        String dValue = dest.toString();
        // Only text that already contains a dot with at least one digit after it is limited. split
        // drops a trailing empty piece, so "1." gives one element and is not trimmed.
        String[] splitArray = dValue.split("\\.");
        if (splitArray.length > 1) {
          String dotValue = splitArray[1];
          // Counts the existing fraction digits plus the inserted length against digs. For
          // example, with digs 2, dest "1.2" and typed "34", diff is 1+2-2 = 1, so only "3" is
          // kept and the text becomes "1.23".
          int diff = dotValue.length() + (end - start) - digs;
          if (diff > 0) {
            return source.subSequence(start, Math.max(start, end - diff));
          }
        }
        return null;
      }
    };
    editText.setFilters(new InputFilter[] { numFilter, new InputFilter.LengthFilter(15) });
  }

  public static String double2Str2(Double d, int digitnum) {
    if (d == null)
      return "";
    // NumberFormat.getInstance uses the default locale, so the decimal separator follows the
    // device locale.
    NumberFormat nf = NumberFormat.getInstance();
    nf.setGroupingUsed(false);// 取消千位分隔符
    nf.setMaximumFractionDigits(digitnum);// 最多保留digitnum位小数
    String str = nf.format(d);
    return str;
  }

  public static String getJSWithFormat(double d) {//三位小数
    // Same as getWithFormat2 but with three decimal places.
    double d2 = ArithUtil.roundDown(d, 3);
    return String.valueOf(double2Str2(d2, 3));
  }
  public static String getMoneyWithFormat(double d) {
    // Keeps up to ten fraction digits with no grouping and no forced integer digit; 1.50 formats
    // as "1.5", and 0.5 formats as ".5".
    DecimalFormat decimalFormat=new DecimalFormat("###.##########");
    String p =decimalFormat.format(d);
    return String.valueOf(p);
  }

  public static Bitmap getScrollViewAllBitmap(ScrollView scrollView, final String filePath) {//生成长图
    LinearLayoutCompat contentLayout = (LinearLayoutCompat) scrollView.getChildAt(0);
    contentLayout.getChildAt(0).getHeight();
    int childCount = contentLayout.getChildCount() ;
    int childSize = 0;
    for (int i = 0; i < childCount; i++) {
      if (i != childCount - 1) {
        childSize += contentLayout.getChildAt(i).getHeight();
      }
    }
      KLog.e();
    // The scrollbar is turned off so it does not appear in the drawn image.
    scrollView.setVerticalScrollBarEnabled(false);
    View view = scrollView.getChildAt(0);//返回索引位置的子View
    view.setBackgroundColor(Color.parseColor("#ffffff"));
    int w = scrollView.getWidth();
    // The bitmap is exactly the content layout's height, so the watermark is drawn over the bottom
    // of the content rather than below it.
    int h = contentLayout.getHeight();
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    Paint watermarkPaint = new Paint();//水印画笔
    watermarkPaint.setAntiAlias(true);//消除锯齿
    watermarkPaint.setStyle(Paint.Style.FILL);//设置为填充
    watermarkPaint.setColor(Color.parseColor("#F44336"));//设置颜色
    watermarkPaint.setTextSize(28);//设置大小
    view.draw(canvas);//把内容绘制到画布上
    String version = LanguageContext.getInstance().getContext().getString(R.string.vesion_v_clon, AppUtils.getAppVersionName());
    // Fixed pixel position: 180 px from the right edge and 12 px above the bottom, regardless of
    // the text's measured width.
    canvas.drawText(version,w-180, h-12,watermarkPaint);
    initFlieStream(filePath, bitmap);
    return bitmap;
  }

  /**
   * bg is passed to both setBackgroundResource and ContextCompat.getColor, so it must be a color
   * resource id.
   */
  public static Bitmap getScrollViewAllBitmap(ScrollView scrollView, final String filePath,int bg) {//生成长图
    LinearLayoutCompat contentLayout = (LinearLayoutCompat) scrollView.getChildAt(0);
    contentLayout.getChildAt(0).getHeight();
    int childCount = contentLayout.getChildCount();
    int childSize = 0;
    for (int i = 0; i < childCount; i++) {
      if (i != childCount - 1) {
        childSize += contentLayout.getChildAt(i).getHeight();
      }
    }
    scrollView.setVerticalScrollBarEnabled(false);
    View view = scrollView.getChildAt(0);//返回索引位置的子View
    view.setBackgroundResource(bg);
    int w = scrollView.getWidth();
    Paint watermarkPaint = new Paint();//水印画笔
    watermarkPaint.setAntiAlias(true);//消除锯齿
    watermarkPaint.setStyle(Paint.Style.FILL);//设置为填充
    watermarkPaint.setTextSize(28);//设置大小
    Rect rect = new Rect();//限定水印区域
    String version = LanguageContext.getInstance().getContext().getString(R.string.vesion_v_clon, AppUtils.getAppVersionName());
    watermarkPaint.getTextBounds(version, 0, version.length(), rect); //获得水印宽高
    int textWidth = rect.width();//宽
    int textHeight = rect.height();//高
    // Height is the content layout plus the text height plus dip2px(5), leaving a strip below the
    // content for the watermark.
    Bitmap bitmap = Bitmap.createBitmap(w, contentLayout.getHeight()  + textHeight +MyUtils.dip2px(scrollView.getContext(),5), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The whole canvas is filled with bg first so that the strip below the content shares the
    // background color.
    canvas.drawColor(ContextCompat.getColor(scrollView.getContext(), bg));//绘制色彩
    view.draw(canvas);//把内容绘制到画布上
    watermarkPaint.setColor(Color.parseColor("#F44336"));//设置颜色
    canvas.drawText(version, w-textWidth-MyUtils.dip2px(scrollView.getContext(),10), contentLayout.getHeight() + textHeight ,watermarkPaint);
    initFlieStream(filePath, bitmap);
    return bitmap;
  }
  /**
   * Seconds to a "mm分ss秒" string with each part padded to two digits. For example, 125 gives 2
   * minutes and 5 seconds, "02分05秒". For values above 3600 the string is built from ts % 3600
   * only.
   */
  public static String StringtimeCountDownLong(long ts) {//秒数转为“分秒”字符串
    String timeStr = "";
    long hour = 0;
    long minute = 0;
    long second = 0;
    long temp = ts % 3600;
    if (ts > 3600) {
      hour = ts/3600;
      String hourStr = String.valueOf(hour);
      if (Integer.parseInt(hourStr)<10){
        hourStr = "0" + hourStr;
      }
      if (temp!=0) {
        if (temp >= 60) {
          minute = temp / 60;
          String minuteStr = String.valueOf(minute);
          if (Integer.parseInt(minuteStr)<10){
            minuteStr = "0" + minuteStr;
          }
          second = temp % 60;
          if (second != 0) {
            String secondStr = String.valueOf(second);
            if (Integer.parseInt(secondStr)<10){
              secondStr = "0" + secondStr;
            }
            timeStr = minuteStr + "分" + secondStr + "秒";
          } else {
            second = 0;
            String secondStr = "00";
            timeStr = minuteStr + "分" + secondStr + "秒";
          }

        } else {
          String minuteStr = "00";
          second = temp;
          String secondStr = String.valueOf(second);
          if (Integer.parseInt(secondStr)<10){
            secondStr = "0" + secondStr;
          }
          timeStr = minuteStr + "分" + secondStr + "秒";
        }
      }else {
        String tempStr = "00";
        timeStr = tempStr + "分" + tempStr + "秒";
      }

    } else {
      minute = ts / 60;
      String minuteStr = String.valueOf(minute);
      if (Integer.parseInt(minuteStr)<10){
        minuteStr = "0" + minuteStr;
      }
      // When the minute count is a multiple of 60, the minute part is reset to "00".
      if (Integer.parseInt(minuteStr)%60 == 0) {
        hour = Integer.parseInt(minuteStr) / 60;
        String hourStr = String.valueOf(hour);
        if (Integer.parseInt(hourStr)<10){
          hourStr = "0" + hourStr;
        }
        minuteStr = "00";
      }
      second = ts % 60;
      if (second!=0){
        String secondStr = String.valueOf(second);
        if (Integer.parseInt(secondStr)<10){
          secondStr = "0" + secondStr;
        }
        timeStr = minuteStr + "分" + secondStr + "秒";
      }else {
        String secondStr = "00";
        timeStr = minuteStr + "分" + secondStr + "秒";
      }

    }
    return timeStr;
  }
  /**
   * FileOutputStream creates or overwrites the file at filePath; the stream is closed in finally
   * once it has been opened.
   */
  private static void initFlieStream(String filePath, Bitmap bitmap) {
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(filePath);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    if (out != null) {
      try {
        // PNG is lossless, so the quality of 100 has no effect. If the file cannot be opened
        // nothing is written, and write errors are only logged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static boolean isNetWorkConnected(Context context) {
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    // getActiveNetworkInfo returns null when no network is active, which is treated as
    // disconnected.
    NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
    boolean isConnect = (netWorkInfo != null && netWorkInfo.isConnected());
    // Side effect: a short toast is shown whenever the result is false.
    if (!isConnect) {
      ShowToast.showShortToast(R.string.net_error);
    }
    return isConnect;
  }


  /**
   * 是否是手机号码
   *
   * @param number 手机号
   * @return 是否
   */
  public static boolean isPhoneNum(String number) {
    // The result depends only on TextUtils.isEmpty: any non-empty string returns true.
    boolean isPhone = true;
    if (!TextUtils.isEmpty(number)) {
      isPhone = true;
    } else {
      isPhone = false;
    }
    return isPhone;
  }

  /**
   * 验证邮箱
   *
   * @param email
   * @return
   */
  public static boolean checkEmaile(String email) {
    String regex = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
    return Pattern.compile(regex).matcher(email).matches();
  }


  /**
   * 是否是中文汉字
   */
  public static boolean isChinese(String str) {
    // Range U+4E00 to U+9FA5; because of *, the empty string also matches.
    String regex = "^[\\u4e00-\\u9fa5]*$";
    return Pattern.compile(regex).matcher(str).matches();
  }

  /**
   * long类型时间戳转字符串
   *
   * @param timeStamp 时间戳
   * @param format    需要转成的格式
   */
  public static String longTime2String(long timeStamp, String format) {
    // Input is in milliseconds; 0 returns "" instead of formatting the epoch start.
    if (timeStamp == 0) {
      return "";
    }
    if (TextUtils.isEmpty(format)) {
      format = "yyyy-MM-dd HH:mm:ss";
    }
    Date date = new Date(timeStamp);
    // Formats in the device's default time zone and locale.
    SimpleDateFormat sdf = new SimpleDateFormat(format);
    String time = sdf.format(date);
    return time;
  }

  public static String TimeStamp2Date(long timestamp){
    // The String and Long round trip returns the same millisecond value, formatted as
    // year-month-day in the default time zone.
    String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(Long.parseLong(String.valueOf(timestamp))));
    return date;
  }
  public static String TimeStamp2Date1(long timestamp){
    String date = new SimpleDateFormat("yyyy").format(new java.util.Date(Long.parseLong(String.valueOf(timestamp))));
    return date;
  }

  /**
   * 获得某一天的前一天，或后一天
   *
   * @param curDateStr
   * @return
   */
  public static String checkOption(String option, String curDateStr) {

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    Date culDate = null;
    try {
      culDate = format.parse(curDateStr);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    // If parsing fails, culDate stays null and is still passed to setTime.
    calendar.setTime(culDate);
    // Calendar.add rolls over month and year boundaries, so "pre" on the first of a month gives
    // the last day of the previous month; any other option returns the input date reformatted.
    if ("pre".equals(option)) {
      calendar.add(Calendar.DAY_OF_MONTH, -1);
    } else if ("next".equals(option)) {
      calendar.add(Calendar.DAY_OF_YEAR, 1);
    }
    curDateStr = format.format(calendar.getTime());
    return curDateStr;
  }

  /**
   * 利用Base64加密把对象混淆成string
   *
   * @return String
   */
  public static String obj2Str(Object object) throws IOException {
    // Uses Java serialization, so the object must be Serializable; null gives "".
    if (object == null)
      return "";
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos = new ObjectOutputStream(baos);
    oos.writeObject(object);
    // Base64.DEFAULT inserts line breaks, which str2Obj decodes with the same flag.
    String str = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    oos.close();
    return str;
  }

  /**
   * str转object
   *
   * @return object
   */
  public static Object str2Obj(String string) throws IOException {
    // Null or "" gives null, mirroring obj2Str's "" for a null object.
    if (string == null || string.equals("")) return null;
    byte[] bytes = Base64.decode(string.getBytes(), Base64.DEFAULT);

    ByteArrayInputStream byInt = new ByteArrayInputStream(bytes);
    ObjectInputStream in = new ObjectInputStream(byInt);
    try {
      return in.readObject();
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Callback contract with one call delivering a bitmap and one signalling completion.
   */
  public interface CallBackBitmap {
    void callBitmap(Bitmap bitmap);

    void callFinish();
  }


  /**
   * 键盘改变界面 ，即滑动
   */

  public static void addLayoutListener(View main, View scroll) {
    // The listener is never removed, so it runs on every global layout pass of main.
    main.getViewTreeObserver().addOnGlobalLayoutListener(
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          Rect rect = new Rect();
          main.getWindowVisibleDisplayFrame(rect);
          // Height of the root view hidden below the visible window frame; more than 100 px is
          // treated as the soft keyboard being shown.
          int mainInvisibleHeight = main.getRootView()
            .getHeight() - rect.bottom;
          if (mainInvisibleHeight > 100) {
            int[] location = new int[2];
            scroll.getLocationInWindow(location);
            // Scrolls main just far enough for scroll's bottom to reach the visible bottom. For
            // example, with rect.bottom 1100, scroll at y=900 and a height of 300, main scrolls by
            // 100.
            int srollHeight = (location[1] + scroll.getHeight())
              - rect.bottom;
            main.scrollTo(0, srollHeight);
          } else {
            main.scrollTo(0, 0);
          }
        }
      });
  }



  /**
   * 将传进来的整数转成汉字
   */
  public static String intToChinese(String num) {
    // Unit for each digit by its distance from the end: index 0 is tens, so the input may have at
    // most 12 digits.
    String[] szMonUnits = { "十", "百", "千", "万", "十", "百", "千", "亿",
      "十", "百", "千" };
    String szDigit = "零一二三四五六七八九";
    int numLen = num.length();
    String chineseNum = "";
    for (int i = 0; i < numLen; i++) {
      // The input must contain only the characters '0' to '9', because n indexes szDigit directly.
      int n = num.charAt(i) - '0';
      // Non-zero digits other than the last get a unit. For example, "105" becomes 一百, then 零 for
      // the zero, then 五: "一百零五". Zeros are written out without a unit.
      if (i != numLen - 1 && n != 0) {
        chineseNum = chineseNum + szDigit.charAt(n)
          + szMonUnits[numLen - 2 - i];
      } else {
        chineseNum = chineseNum + szDigit.charAt(n);
      }
    }
    return chineseNum;
  }

  /**
   * 给定的时间是否在当前时间内
   */
  public static boolean isSameTime(String startTime, String endTime) {
    SimpleDateFormat dataFormat = new SimpleDateFormat("HH:mm");
    Date nowTime = null;
    Date startDate = null;
    Date endDate = null;

    try {
      // The current time is formatted to HH:mm and parsed back so that all three Dates share the
      // same base day and only hour and minute are compared.
      nowTime = dataFormat.parse(dataFormat.format(new Date()));
      startDate = dataFormat.parse(startTime);
      endDate = dataFormat.parse(endTime);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return belongCalendar(nowTime, startDate, endDate);
  }

  /**
   * 判断当前时间是否在(startTime, endTime)区间
   *
   * @param nowTime
   * @param startTime
   * @param endTime
   * @return
   */
  public static boolean belongCalendar(Date nowTime, Date startTime, Date endTime) {
    Calendar date = Calendar.getInstance();
    date.setTime(nowTime);

    Calendar begin = Calendar.getInstance();
    begin.setTime(startTime);

    Calendar end = Calendar.getInstance();
    end.setTime(endTime);

    // Both bounds are exclusive: a time equal to the start or the end returns false.
    if (date.after(begin) && date.before(end)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 两个时间点的差值
   */
  public static String dataSpan(String time) {
    String s = "";
    DateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    try {
      java.util.Date begin = dfs.parse(time);
      java.util.Date end = dfs.parse(TimeUtils.getNowString());
      // Given time minus now, in ms; positive for a future time. Integer division and % truncate
      // toward zero, so a past time yields negative parts.
      long between = (begin.getTime() - end.getTime());
      long day = between / (24 * 3600 * 1000);
      long hour = (between % (24 * 3600 * 1000) / (3600 * 1000));
      long minute = (between % (24 * 3600 * 1000) % (3600 * 1000) / (60 * 1000));

      // For example, a time 1 day, 2 hours and 30 minutes ahead gives "1天2小时30分"; seconds are
      // discarded.
      s = day + "天" + hour + "小时" + minute + "分";

    } catch (ParseException e) {
      e.printStackTrace();
    }
    return s;
  }


  /**
   * 去重方法
   */
  public static List<String> getNoRepeatList1() {
    // Works on a fixed local list, not on caller data.
    List<String> arrL = new ArrayList<String>();
    arrL.add("x");
    arrL.add("h");
    arrL.add("b");
    arrL.add("h");
    Iterator ite = arrL.listIterator();
   List<String> list = new ArrayList<String>();
    String str;
    while (ite.hasNext()) {
      // Keeps the first occurrence and preserves order: [x, h, b, h] becomes [x, h, b]; contains
      // makes this quadratic in the list size.
      if (!list.contains(str = (String) ite.next())) {
        list.add(str);
      }
    }
    return list;
  }


  /**
   * 有无特殊字符
   */
  public static boolean isSpecialChar(String str) {
    // find() returns true if any single character from the set occurs, including a space,
    // underscore, full-width punctuation, newline, carriage return or tab; inside the brackets "|"
    // is a literal character.
    String regEx = "[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t";
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(str);
    return m.find();
  }


  /**
   * 跳转到应用商店，指定应用包名
   *
   * @param packageName 应用包名
   */
  public static void goToMarket(Context context, String packageName) {
    // Opens the store listing through the market scheme; startActivity throws
    // ActivityNotFoundException if no app handles it.
    Uri uri = Uri.parse("market://details?id=" + packageName);
    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
    context.startActivity(goToMarket);
  }
  /**
   * 隐藏键盘
   */

  public static void hideKeyboard(Activity context) {
    InputMethodManager imm1 = (InputMethodManager) context
      .getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm1.isActive()) {
      // Focus and window token are both checked, because hideSoftInputFromWindow needs the token
      // of the focused view.
      if (context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
        imm1.hideSoftInputFromWindow(
          context.getCurrentFocus().getWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }

  }


  /**
   * 计算文字环绕圆形排布时的坐标。
   * 若文字区域的角点落在圆内，或与上一个文字区域在x、y方向同时重叠，则增大间距重新计算。
   */

  private static int[] getTextPoint(int textSpaceOut, int circle, int x, int y, int r, Rect rect, double a, int[][] point, Rect[] rectTe, int num) {


    // s is the distance from the centre (x, y) to the label centre; the angle a uses sin for x and
    // cos for y, so a=0 places the label straight below the centre.
    double s = (circle + r);

    int rect_w = rect.width();
    // textSpaceOut pads only the vertical size of the label's box.
    int rect_h = rect.height() + textSpaceOut;

    int a_x = rect_w / 2;
    int a_y = rect_h / 2;
    int point_x = (int) (x + Math.sin(a) * s);
    int point_y = (int) (y + Math.cos(a) * s);


    Point[] points = new Point[4];

    Point p1 = new Point();
    p1.x = point_x - a_x;
    p1.y = point_y - a_y;
    points[0] = p1;

    Point p2 = new Point();
    p2.x = point_x - a_x;
    p2.y = point_y + a_y;
    points[1] = p2;

    Point p3 = new Point();
    p3.x = point_x + a_x;
    p3.y = point_y - a_y;
    points[2] = p3;

    Point p4 = new Point();
    p4.x = point_x + a_x;
    p4.y = point_y + a_y;
    points[3] = p4;


    // Each corner is tested against radius circle. For example, with circle=100, r=0, a=0 and a
    // 40x20 box, the corner (x-20, y+90) is 92.2 away, so the call retries with r=5 (97.1, still
    // inside) and then r=10 (102, accepted).
    for (int j = 0; j < points.length; j++) {
      int diff_x = Math.abs(points[j].x - x);
      int diff_y = Math.abs(points[j].y - y);
      //角点到圆心的距离
      double diff_num = Math.sqrt(Math.pow(diff_x, 2) + Math.pow(diff_y, 2));
      //角点落在圆内，说明文字与图重叠
      if (circle >= diff_num) {
        //增加间距
        return getTextPoint(textSpaceOut, circle, x, y, r + 5, rect, a, point, rectTe, num);
      }
    }


    // Only the previous label (index num-1) is checked, using its stored centre in point and its
    // box in rectTe.
    if (num != 0) {
      //上一个文字的坐标
      int[] points_da = point[num - 1];

      //与上一个文字中心的距离
      int de_x = Math.abs(points_da[0] - point_x);
      int de_y = Math.abs(points_da[1] - point_y);

      //上一个文字占用的矩形
      Rect rectOther = rectTe[num - 1];

      // Two boxes overlap on an axis when the centre gap is less than the sum of their half sizes.
      boolean isOverlapX = (rectOther.width() / 2 + a_x) > de_x;
      boolean isOverlapY = (rectOther.height() / 2 + a_y) > de_y;

      //x、y同时重叠才算重叠，增大间距重新计算
      if (isOverlapX && isOverlapY) {
        return getTextPoint(textSpaceOut, circle, x, y, r + 10, rect, a, point, rectTe, num);
      }

      if (num == 4) {
        Log.e("798456", "x:" + de_x + "y:" + de_y);
      }


    }

    int[] result = {point_x, point_y};
    return result;


  }
  public static boolean isFastDoubleClick() {//防双击
    long time = System.currentTimeMillis();
    long timeD = time - lastClickTime;
    // A gap of 0 ms is treated as a new click, and the time is updated only when a click is
    // accepted. For example, with an accepted click at 1000, a tap at 1500 is rejected and a tap
    // at 1900 is accepted.
    if (0 < timeD && timeD < 800) {
      return true;
    }
    lastClickTime = time;
    return false;
  }

}
