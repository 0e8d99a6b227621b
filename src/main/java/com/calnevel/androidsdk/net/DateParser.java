/*
 * Parses date text in the "EEE MMM d HH:mm:ss yyyy" pattern after removing a zone marker from
 * after the time. The total text length alone decides where that marker is cut. The cut-out offset
 * becomes a GMT zone used both for parsing and for the returned Calendar.
 */
package com.calnevel.androidsdk.net;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateParser
{
  private static DateFormat dateFormat;

  static {
    dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.ENGLISH);
  }

  // Cuts the zone part out of the date text and applies it as a GMT offset.
  public static Calendar parseDate(String text)
    throws ParseException
  {
    String dateText = "";
    String zoneOffset = "";
    if (text != null)
    {
      // At length 30, characters 20 to 24 are the offset and are removed. At lengths 34 and 33, a
      // three-character prefix at 20 to 22 is dropped as well, and the offset is 23 to 28 or 23 to
      // 27.
      if (text.length() == 30)
      {
        dateText = text.substring(0, 20) + text.substring(25);
        zoneOffset = text.substring(20, 25);
      }
      else if (text.length() == 34)
      {
        dateText = text.substring(0, 20) + text.substring(29);
        zoneOffset = text.substring(23, 29);
      }
      else if (text.length() == 33)
      {
        dateText = text.substring(0, 20) + text.substring(28);
        zoneOffset = text.substring(23, 28);
      }
      else if (text.length() != 28)
      {
        // Any other length is parsed whole with an empty offset, which makes the zone plain GMT.
        // Null text leaves dateText empty, so parse throws ParseException.
        dateText = text;
      }
      else
      {
        dateText = text.substring(0, 20) + text.substring(23);
        zoneOffset = text.substring(20, 24);
      }
    }
    Date date;
    // The shared SimpleDateFormat is not thread-safe and its zone changes on every call, so
    // setting the zone and parsing happen together under the class lock.
    synchronized (DateParser.class)
    {
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT" + zoneOffset));
      date = dateFormat.parse(dateText);
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    calendar.setTimeZone(TimeZone.getTimeZone("GMT" + zoneOffset));
    return calendar;
  }
}
