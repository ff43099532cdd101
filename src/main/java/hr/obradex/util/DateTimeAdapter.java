package hr.obradex.util;

import java.util.Calendar;
import java.util.Date;

//! \class  DateTimeAdapter
/**
 * Namijenjeno za opći tretman Date(Time)/Calendar osnovnih tipova
 * Null pointer se tretira unutar samih funkcija ovoga tipa, 
 * s porukom u ekstremnom slučaju. 
 */
public class DateTimeAdapter {

  static String isoFormat  = "yyyy-MM-dd'T'HH:mm:ssZ";

  public static Calendar unmarshal(String xmlGregorianCalendar) {
    try {
      Date cdt = null;
      int icln = xmlGregorianCalendar.length()-3;
      Calendar result = Calendar.getInstance();
      // An offset written as +01:00 has its colon removed, so Z in the format can parse +0100.
      if(xmlGregorianCalendar.substring(icln, icln+1).compareTo(":") == 0) {
         // ukloniti ':' iz offseta
         String sXXX = xmlGregorianCalendar.substring(0,icln)+xmlGregorianCalendar.substring(icln+1);
         cdt = Fun.Str2Date(sXXX, isoFormat);
      }
      else if(xmlGregorianCalendar.length() >= 20 && xmlGregorianCalendar.endsWith("Z")) {
         // UTC oznaka Z se čita kao +0000
         cdt = Fun.Str2Date(xmlGregorianCalendar.substring(0,19)+"+0000", isoFormat);
      }
      else if(xmlGregorianCalendar.length() >= 24
              && "+-".indexOf(xmlGregorianCalendar.charAt(xmlGregorianCalendar.length()-5)) >= 0) {
         // offset bez ':' (npr. +0100)
         cdt = Fun.Str2Date(xmlGregorianCalendar.substring(0,19)
                            + xmlGregorianCalendar.substring(xmlGregorianCalendar.length()-5), isoFormat);
      }
      else {
         // Without any offset only the first 19 characters are used, and they are read as
         // local time.
         cdt = Fun.Str2Date(xmlGregorianCalendar.substring(0,19),
                            isoFormat.substring(0,21)); // bez offseta
      }
      if(cdt == null)
         throw new Exception("");
      result.setTime(cdt);
      return result;
    }
    catch (Exception ex) {
      System.out.println("Pogrešan format datuma " + xmlGregorianCalendar + "\n" + ex.getMessage());
      return null;
    }
  }

  public static String marshal(Calendar dateTime) {
       String df16 = Fun.FormatDate(dateTime.getTime(), isoFormat);
     // dodati :
       int icln = df16.length()-2;
       return df16.substring(0,icln)+":"+df16.substring(icln);
  }

  //! << DateTimeAdapter
}
