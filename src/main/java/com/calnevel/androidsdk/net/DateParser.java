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
    new SimpleDateFormat("MM-dd HH:mm");
    new SimpleDateFormat("yyyy-MM-dd HH:mm");
    dateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss yyyy", Locale.ENGLISH);
  }

  // Cuts the zone part out of the date text and applies it as a GMT offset.
  public static Calendar parseDate(String paramString)
    throws ParseException
  {
    String dateText = "";
    String zoneOffset = "";
    if (paramString != null)
    {
      if (paramString.length() == 30)
      {
        dateText = paramString.substring(0, 20) + paramString.substring(25);
        zoneOffset = paramString.substring(20, 25);
      }
      else if (paramString.length() == 34)
      {
        dateText = paramString.substring(0, 20) + paramString.substring(29);
        zoneOffset = paramString.substring(23, 29);
      }
      else if (paramString.length() == 33)
      {
        dateText = paramString.substring(0, 20) + paramString.substring(28);
        zoneOffset = paramString.substring(23, 28);
      }
      else if (paramString.length() != 28)
      {
        dateText = paramString;
      }
      else
      {
        dateText = paramString.substring(0, 20) + paramString.substring(23);
        zoneOffset = paramString.substring(20, 24);
      }
    }
    Date date;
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
