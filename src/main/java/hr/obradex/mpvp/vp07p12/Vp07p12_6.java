/*
 * Yearly listing by invoice date. PrepareRS selects tira rows for one oj and exactly w_godina
 * whose datfak lies between w_datod and w_datdo, ignoring broobr. It then reads the starting
 * counters with GetBrStavke and a local five-argument GetBrStrane. Nothing is stamped or stored,
 * since rep_cleanup is empty.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_6 extends Vp07p12_a
{

  public Vp07p12_6()
  {
  }


  public void main(String[] args) throws BMException
  {
    super.main(args);
  }


  public String GetNazivListe()
  {
    return "Godisnja knjiga IRA_";
  }


  public String GetDocSubject()
  {
    return Fun.Convert("Godi{nje listanje knjige IRA (R1)");
  }


  public String GetHeadTitle()
  {
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }


  public void rep_cleanup(Date w_datod, Date w_datdo)
  {
  }


  /**
   * Starts from 0, takes the latest zstr before d_od if any, and then forces 1 when d_od is day 01
   * of month 01. So a start on the year's first day gives 1 even if an earlier row had zstr 12, a
   * later start with that row gives 12, and a later start with no row gives 0.
   */
  public int GetBrStrane(String poduzece, String oj, String godina, Date d_od, boolean checkdo) throws BMException
  {
    int str = 0;
    try
    {
      String sql = "select zstr, datumdo " +
                   " from tstrana " +
                   " where poduzece = ?" +
                   " and   oj       = ?" +
                   " and   godina   = ?" +
                   " and   datumdo   < ?" +
                   " order by datumdo desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      stmt_read.setString(3, godina);
      stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        str = Fun.myGetInt(rs, "zstr");
        Date datdo = Fun.myGetDate(rs, "datumdo");
        // With checkdo, d_od must equal the day after the found datumdo, or a BMException reports
        // the expected date; PrepareRS passes false.
        if ( checkdo )
        {
          Fun.dateAddDays(datdo, 1);
          if ( Fun.dateCompare(d_od, datdo) != 0)
            throw new BMException(Fun.Convert("Po~etni datum treba biti " + Fun.FormatDate(datdo)));
        }
      }
      // This is applied after the lookup, so it overrides a found zstr as well.
      if ( Fun.FormatDate(d_od, "ddMM").compareTo("0101") == 0 )
        str = 1;

      rs.close();
      stmt_read.close();
      return str;
    }
    catch (BMException e)
    {
      throw new BMException(e.getMessage());
    }
    catch (Exception sqle)
    {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
      throw new BMException(sqle.getMessage());
    }
  }


  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException
  {
    try
    {
      // Both date bounds are inclusive and godina must match exactly. broobr is not filtered, so
      // stamped and unstamped rows both appear.
      String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                   "   tira.* " +
                   "  from tira left join tpartner on tpartner.poduzece=tira.poduzece " +
                   "                              and tpartner.sifpart=tira.sifpart" +
                   " where tira.poduzece = ?" +
                   " and   tira.oj       = ?" +
                   " and   tira.godina   = ?" +
                   " and   tira.datfak   >= ?" +
                   " and   tira.datfak   <= ?" +
                   " order by " +
                   " tira.brofak";
      System.out.println(sql);
      // The result set is scrollable so the check below can move the cursor back with
      // rs.previous().
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, w_godina);
      stmt.setDate(4, new java.sql.Date(w_datod.getTime()));
      stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));

      rs = stmt.executeQuery();

      w_zbst = GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
      w_zstr = GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, false);

      // An empty result ends the run with a BMException; otherwise the cursor is reset to before
      // the first row.
      if (!rs.next())
        throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
      else
        rs.previous();
    }

    catch (BMException e)
    {
      throw new BMException(e.getMessage());
    }
    catch (Exception e)
    {
      // Errors other than BMException are printed and passed on to the caller as BMException.
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

}
