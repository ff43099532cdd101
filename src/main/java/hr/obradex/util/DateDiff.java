/*
 * Computes the difference between two dates as years, months and days in two ways. recalc
 * approximates from elapsed milliseconds using average year and month lengths, while recalc_sas
 * counts calendar years, months and days, borrowing between fields. Both require non-null dates
 * with the start not after the end, and they store the dates and the result in fields read by the
 * getters. getDaysBetween works from the stored dates, and the two-argument constructor uses
 * recalc.
 */
package hr.obradex.util;

import hr.obradex.util.logging.RobustFormatter;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

//! \class  DateDiff
/**
 * Izracun razlike datuma
 * Razlike se u potpunosti baziraju na Date i GregorianCalendar
 *
 */
public class DateDiff {

    Date pocetak;
    Date kraj;
    int godina;
    int mjeseci;
    int dana;

    /**
     * All fields are zero, and both dates are now; the clone keeps kraj a separate object.
     */
    public DateDiff() {
        dana = 0;
        mjeseci = 0;
        godina = 0;
        pocetak = new Date();
        kraj = (Date)pocetak.clone();
    }
    public DateDiff(Date pocetni, Date zavrsni)
       throws BMException {
        recalc(pocetni,zavrsni);
    }

    /**
     * Razlika po kalendarskim godinama, mjesecima i danima.
     * @param pocetni
     * @param zavrsni
     * @throws BMException
     */
    public void recalc_sas(Date pocetni, Date zavrsni)
       throws BMException {
       // Throws BMException unless both dates are given and the start is not after the end.
       if(Fun.dateCompare(pocetni,zavrsni) <= 0 && pocetni != null && zavrsni != null) {
          pocetak = pocetni;
          kraj = zavrsni;
          GregorianCalendar b = new GregorianCalendar();
          GregorianCalendar e = new GregorianCalendar();
          b.setTime(pocetni);
          e.setTime(zavrsni);
          // Borrowing is done with the length of the month before the end date. For example, 31
          // Jan to 2 Mar in a common year caps the start day at 28 (February), so the result is 1
          // month and 2 days: dd = 2 - 28 + 28 = 2.
          e.add(Calendar.MONTH,-1);
          int mm1 = e.getActualMaximum(Calendar.DAY_OF_MONTH);
          e.setTime(zavrsni);
          // Raw field differences, which may be negative until the borrowing below.
          int dd = e.get(Calendar.DAY_OF_MONTH)-b.get(Calendar.DAY_OF_MONTH);
          int mm = e.get(Calendar.MONTH)-b.get(Calendar.MONTH);
          int yy = e.get(Calendar.YEAR)-b.get(Calendar.YEAR);
          if(dd < 0) {
             dd = e.get(Calendar.DAY_OF_MONTH) - Math.min(b.get(Calendar.DAY_OF_MONTH), mm1) + mm1;
             --mm;
          }
          // A negative month count borrows a year; for example, Nov 2004 to Feb 2005 gives mm = 1
          // - 10 = -9, which becomes 3 with yy = 0.
          if(mm < 0) {
             mm = mm + 12;
             --yy;
          }
          godina = yy;
          mjeseci = mm;
          dana = dd;
       }
       else {
          throw new BMException(Fun.Convert("DateDiff: invalid date po~etni="+
                                            RobustFormatter.toString(pocetni) +
                                            " zavr{ni="+
                                            RobustFormatter.toString(zavrsni)));
       }
    }

    public void recalc(Date pocetni, Date zavrsni)
       throws BMException {
       if(Fun.dateCompare(pocetni,zavrsni) <= 0 && pocetni != null && zavrsni != null) {
          pocetak = pocetni;
          kraj = zavrsni;
          long difmil = zavrsni.getTime()-pocetni.getTime(); // diff
          // Adding 7E6 ms, about two hours, before dividing counts a day shortened by a one-hour
          // clock change as whole; 23 h gives (82.8E6 + 7E6) / 86.4E6 = 1.
          long days = (difmil + (long)7E6)/(long)(86400E3);
          // For 400 days: yy = 1, and days = 400 - 365 = 35; then mm = 1, and days = 35 - 30 = 5,
          // giving 1 y 1 m 5 d.
          int yy = (int)(days/365.25F);     // bacakanje kao u c-u..
          days = days - (long)(yy*365.25F + .5F);  // + .5F uvijek+ (satne razlike)
          int mm = (int)(days/30.4375F);
          days = days - (long)(mm*30.4375F + .5F);
          godina = yy;
          mjeseci = mm;
          dana = (int)days;
       }
       else {
          throw new BMException(Fun.Convert("DateDiff: invalid date po~etni="+
                                            RobustFormatter.toString(pocetni) +
                                            " zavr{ni="+
                                            RobustFormatter.toString(zavrsni)));
       }
    }

    /**
     * Uses the last stored dates, so it returns 0 after the default constructor.
     */
    public long getDaysBetween()
       throws BMException {
       if(Fun.dateCompare(pocetak,kraj) <= 0 && pocetak != null && kraj != null) {
          long difmil = kraj.getTime()-pocetak.getTime();
          long days = (difmil + (long)7E6)/(long)(86400E3);
          return days;
       }
       else {
          throw new BMException(Fun.Convert("DateDiff: invalid date po~etni="+
                                            RobustFormatter.toString(pocetak) +
                                            " zavr{ni="+
                                            RobustFormatter.toString(kraj)));
       }
    }

    public int getYears() {
       return godina;
    }

    public int getMonths() {
       return mjeseci;
    }

    public int getDays() {
       return dana;
    }

    public static void main( String[] args ) {
       try {
          Date b = new Date();
          Date e = new Date();
          boolean sw = true;
          GregorianCalendar bg = new GregorianCalendar(2005,0,1);
          GregorianCalendar eg = new GregorianCalendar(2005,0,1);
          b.setTime(bg.getTimeInMillis());
          e.setTime(eg.getTimeInMillis());
          DateDiff raz = new DateDiff(b, e);
          for(int i=0;i<366;i++) {
             System.out.print("Poc="+Fun.FormatDate(b)+" Kraj="+Fun.FormatDate(e)+" Razlika= "+
                              raz.getYears()+ " g "+raz.getMonths()+" m "+raz.getDays()+" d");
             // The printed figures come from recalc, because the recalc_sas result is overwritten
             // before the next print.
             raz.recalc_sas(b,e);
             eg.add(Calendar.DATE,1);
             e.setTime(eg.getTimeInMillis());
             sw = !sw;
             raz.recalc(b,e);
          }
       }
       catch (BMException e) {
          e.printStackTrace();
       }
    }

  //! << DateDiff
}
