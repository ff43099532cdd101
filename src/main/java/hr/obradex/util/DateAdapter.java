package hr.obradex.util;

import java.util.Calendar;

//! \class  DateAdapter
/**
 * Namijenjeno za opći tretman Date(Time)/Calendar osnovnih tipova
 * Null pointer se tretira unutar samih funkcija ovoga tipa, 
 * s porukom u ekstremnom slučaju. 
 */
public class DateAdapter {

  static String isoFormat  = "yyyy-MM-dd";

  public static Calendar unmarshal(String xmlGregorianCalendar) {
    try {
      Calendar result = Calendar.getInstance();
      // Reads only "yyyy-MM-dd". If parsing fails, null is returned and a message is printed.
      result.setTime(Fun.Str2Date(xmlGregorianCalendar, isoFormat));
      return result;
    }
    catch (Exception ex) {
      System.out.println("Pogrešan format datuma " + xmlGregorianCalendar + "\n" + ex.getMessage());
      return null;
    }
  }

  public static String marshal(Calendar dateTime) {
       // A null calendar is not handled here.
       return Fun.FormatDate(dateTime.getTime(), isoFormat);
  }

  //! << DateAdapter
}
