/*
 * Formats and parses dates with SimpleDateFormat and derives calendar values such as month length
 * and the start of a week, month or year. formatDateTime uses a shared static formatter, while the
 * other methods build a new formatter or Calendar on each call, in the default locale and time
 * zone. The parse helpers handle failure differently: parseDate throws, parseDateTime and
 * parseDateOnly fall back to the current time, and addSeconds returns null.
 */
package com.minevia.modus.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化/解析等类。
 */
public final class DateUtils
{
  // 通用日期时间格式。
  public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  public static final SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");
  public static final SimpleDateFormat usDateTimeFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
  public static final SimpleDateFormat usCompactDateTimeFormat = new SimpleDateFormat("MMddyyyyHHmmss");
  public static final SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");

  private static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
  private static final SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("yyyy-MM-dd");

  /**
   * 格式化日期为时间格式。
   */
  public static String formatDateTime(Date d) { return dateTimeFormat.format(d); }

  /**
   * 按指定的格式格式化日期。
   */
  public static String formatDate(Date d, String fmt) { return new SimpleDateFormat(fmt).format(d); }

  /**
   * 使用指定的日期格式将字符串解析为日期。
   *
   * @param fmt 日期格式
   * @param s 输入字符串
   * @return 解析后的日期
   * @throws ParseException
   */
  public static Date parseDate(String fmt, String s) throws ParseException {
    SimpleDateFormat sdf = new SimpleDateFormat(fmt);

    try {
      return sdf.parse(s);
    } catch (ParseException e) {
      // The caller gets a new exception with the same message and offset, without the original
      // attached as its cause.
      throw new ParseException(e.getMessage(), e.getErrorOffset());
    }
  }

  /**
   * 将日期对象转换为年月日三个部分的int型数组。
   */
  public static int[] toYearMonthDay(Date d)
  {
    Calendar ca = Calendar.getInstance();

    ca.setTime(d);

    // Calendar months count from 0, so 1 is added: a date in March gives month 3.
    return new int[] { ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DAY_OF_MONTH) };
  }

  /**
   * 获取两个时间之间相差的毫秒数。
   *
   * @param pre 较少的时间
   * @param curr 较大的时间
   * @return 两个时间相差的毫秒数
   */
  public static long millisBetween(Date pre, Date curr)
  {
    // Negative when curr is earlier than pre.
    return curr.getTime() - pre.getTime();
  }

  /**
   * 解析时间字符串。
   *
   * @param s 输入字符串
   * @return 返回解析后的日期对象
   */
  public static Date parseDateTime(String s)
  {
    // Starts as the current time, which is what is returned if parsing fails.
    Date newTime = new Date();

    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

      newTime = formatter.parse(s);
    } catch (Exception ex) {
      // 如果解析抛出异常，则返回当前的日期
    }

    return newTime;
  }

  /**
   * 解析日期字符串。
   *
   * @param s 输入字符串
   * @return 返回解析后的日期对象
   */
  public static Date parseDateOnly(String s)
  {
    Date newTime = new Date();

    try {
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

      newTime = formatter.parse(s);
    } catch (Exception ex) {
      // 如果解析抛出异常，则返回当前的日期
    }

    return newTime;
  }

  /**
   * 根据传入的日期获取当时日期是星期几。
   *
   * @param date 传入要获取星期几的日期Date对象
   * @param fullName true:表示需要获取完整的字符串；false:则说明需要获取简短的字符串
   * @return 返回星期几的字符串
   */
  public static String getWeekdayName(Date date, boolean fullName) {
    // The short names are looked up by their English full names.
    SimpleDateFormat formatter = new SimpleDateFormat("EEEE", fullName ? Locale.getDefault() : Locale.ENGLISH);
    String s = formatter.format(date);

    // With fullName false the English name is mapped to an abbreviation, e.g. "Tuesday" becomes
    // "Tues."; with fullName true the default-locale name is returned unchanged.
    if (!fullName) {
      if ("Sunday".equals(s))
        s = "Sun.";
      else if ("Monday".equals(s))
        s = "Mon.";
      else if ("Tuesday".equals(s))
        s = "Tues.";
      else if ("Wednesday".equals(s))
        s = "Wed.";
      else if ("Thursday".equals(s))
        s = "Thur.";
      else if ("Friday".equals(s))
        s = "Fri.";
      else if ("Saturday".equals(s))
        s = "Sat.";
    }

    return s;
  }

  /**
   * 在时间字符串基础上增加秒数，得到新的时间字符串。
   *
   * @param s 传入的时间/日期字符串
   * @param sec 增加的秒数
   * @return 返回加上指定秒数后的新时间/日期字符串
   */
  public static String addSecondsToDateTime(String s, long sec) {
    return addSeconds(s, "yyyy-MM-dd HH:mm:ss", sec);
  }

  /**
   * 在时间字符串基础上增加秒数，得到新的时间字符串。
   *
   * @param s 传入的时间/日期字符串
   * @param fmt 时间字符串的格式
   * @param sec 增加的秒数
   * @return 返回加上指定秒数后的新时间/日期字符串
   */
  private static String addSeconds(String s, String fmt, long sec) {
    SimpleDateFormat formatter = new SimpleDateFormat(fmt);
    String ret = null;

    try {
      Date date = formatter.parse(s);
      long millis = date.getTime();
      // sec is a long, so 1000*sec is a long multiply; 23:59:30 plus 45 seconds rolls over to
      // 00:00:15 on the next day.
      long otherTime = millis + 1000*sec;
      ret = formatter.format(new Date(otherTime));
    } catch (ParseException e) {
      // On a parse failure the error is printed and null is returned.
      e.printStackTrace();
    }

    return ret;
  }

  /**
   * 获取指定年月的天数。
   * @param year 年
   * @param month 月
   * @return 该月的天数
   */
  public static int getDaysInMonth(int year, int month) {
    Calendar cal = Calendar.getInstance();
    // clear drops the current date so only the year and month matter; e.g. month 2 becomes
    // Calendar.MONTH 1 and gives 29 in a leap year, 28 otherwise.
    cal.clear();
    cal.set(Calendar.YEAR, year);

    // month must be from one to twelve.
    cal.set(Calendar.MONTH, month - 1);

    return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  /**
   * 求该日期所在周的起始日期。
   * @param date 所在周的某一天
   * @return 所在周的起始日期
   */
  public static Date getWeekStart(Date date) {
      Calendar cal = Calendar.getInstance();
      // Monday is set as the first day before setTime, so a Sunday moves back six days to the
      // Monday before it; the time of day is kept.
      cal.setFirstDayOfWeek(Calendar.MONDAY);
      cal.setTime(date);
      cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());

      return cal.getTime();
  }

  /**
   * 求该日期所在月份的起始日期。
   * @param date 所在月份的某一天
   * @return 所在月份的起始日期
   */
  public static Date getMonthStart(Date date) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      // Only year, month and day are set, so the hour, minute, second and millisecond of the input
      // stay.
      cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), 1);

      return cal.getTime();
  }

  /**
   * 求该日期所在年份的起始日期。
   * @param date 所在年份的某一天
   * @return 所在年份的起始日期
   */
  public static Date getYearStart(Date date) {
      Calendar cal = Calendar.getInstance();
      cal.setTime(date);
      // As in getMonthStart, only the date changes, here to the first of January, and the time of
      // day stays.
      cal.set(cal.get(Calendar.YEAR), Calendar.JANUARY, 1);

      return cal.getTime();
  }
}
