/*
 * Repeat listing over rows already stamped. PrepareRS first calls GetPocetakIKraj to turn the
 * requested dates into a range of broobr values from tobrada, then selects the tira rows for one
 * oj whose broobr lies in that range. GetPocetakIKraj also moves w_datod and w_datdo in place to
 * the dates of the found stamps, so GetBrStavke and the five-argument GetBrStrane, both defined
 * here against tstrana, read their counters from the adjusted start date. Nothing is written back,
 * since rep_cleanup is empty.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_5 extends Vp07p12_a
{

  /**
   * Bounds of the broobr range PrepareRS queries. GetPocetakIKraj overwrites both or throws, so
   * PrepareRS never binds these defaults.
   */
  public int w_odobrade=0;
  public int w_doobrade=999;

  public Vp07p12_5()
  {
  }


  public void main(String[] args) throws BMException
  {
    super.main(args);
  }


  public String GetNazivListe()
  {
    return "Ponovljena knjiga IRA_";
  }


  public String GetDocSubject()
  {
    return Fun.Convert("Ponovljeno listanje knjige IRA");
  }


  public String GetHeadTitle()
  {
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }


  public void rep_cleanup(Date w_datod, Date w_datdo)
  {
  }


  /**
   * Runs two lookups in tobrada for w_godina: the lowest broobr whose datumod falls in d_od..d_do,
   * and the highest broobr whose datumdo does. For example, take stamps 3 (days 1–30) and 4 (days
   * 31–61) and a request for days 15–61. Only stamp 4 starts inside the request, and it also ends
   * last, so the range becomes 4 to 4 and the dates become 31 to 61. If either lookup finds
   * nothing, a BMException is thrown.
   */
  public void GetPocetakIKraj(String poduzece, String oj, Date d_od, Date d_do) throws BMException
  {
    try
    {
      String sql = "select broobr, datumod " +
                   " from tobrada " +
                   " where poduzece = ?" +
                   " and   oj       = ?" +
                   " and   godina   = ?" +
                   " and   datumod between ? and ?" +
                   " order by broobr";
      PreparedStatement stmt = con.prepareStatement(sql);
      stmt.setString(1, poduzece);
      stmt.setString(2, oj);
      stmt.setString(3, w_godina);
      stmt.setDate(4, new java.sql.Date(d_od.getTime()));
      stmt.setDate(5, new java.sql.Date(d_do.getTime()));

      ResultSet rs = stmt.executeQuery();
      if (rs.next())
      {
        w_odobrade = Fun.myGetInt(rs, "broobr");
        Date datod = Fun.myGetDate(rs, "datumod");
        rs.close();
        stmt.close();

        sql =
          "select broobr, datumdo " +
          " from tobrada " +
          " where poduzece = ?" +
          " and   oj       = ?" +
          " and   godina   = ?" +
          " and   datumdo  between ? and ?" +
          " order by broobr desc";
        stmt = con.prepareStatement(sql);
        stmt.setString(1, poduzece);
        stmt.setString(2, oj);
        stmt.setString(3, w_godina);
        stmt.setDate(4, new java.sql.Date(d_od.getTime()));
        stmt.setDate(5, new java.sql.Date(d_do.getTime()));
        rs = stmt.executeQuery();
        if (rs.next())
        {
          w_doobrade = Fun.myGetInt(rs, "broobr");
          Date datdo = Fun.myGetDate(rs, "datumdo");
          rs.close();
          stmt.close();
          // d_od and d_do are changed in place, so the Date objects the caller passed (w_datod and
          // w_datdo in PrepareRS) hold the found range afterwards.
          d_od.setTime(datod.getTime());
          d_do.setTime(datdo.getTime());
        }
        else
          throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));
      }
      else
        throw new BMException(Fun.Convert("Ne postoji obrada u danom intervalu! "));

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


  /**
   * Takes zstr from the tstrana row with the latest datumdo before d_od. With checkdo, d_od must
   * also follow that datumdo or a BMException names the expected start date. With no earlier row,
   * the result stays 1.
   */
  public int GetBrStrane(String poduzece, String oj, String godina, Date d_od, boolean checkdo) throws BMException
  {
    int str = 1;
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
        if ( checkdo )
        {
          Fun.dateAddDays(datdo, 1);
          if ( Fun.dateCompare(d_od, datdo) != 0)
            throw new BMException(Fun.Convert("Po~etni datum treba biti " + Fun.FormatDate(datdo)));
        }
      }
      else
        if (Fun.FormatDate(d_od, "ddMM").compareTo("0101") == 0)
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


  /**
   * Reads zbst the same way, but only from rows with oznaka 0. With no earlier row, it returns 1.
   */
  public int GetBrStavke(String poduzece, String oj, String godina, Date d_od) throws BMException
  {
    int sta = 1;
    String sql = "";
    try
    {
      sql = "select zbst " +
            " from tstrana " +
            " where poduzece = ?" +
            " and   oj       = ?" +
            " and   godina   = ?" +
            " and   oznaka = 0 " +
            " and   datumdo < ? " +
            " order by datumdo desc";

      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      stmt_read.setString(3, godina);
      stmt_read.setDate(4, new java.sql.Date(d_od.getTime()));
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
        sta = Fun.myGetInt(rs, "zbst");
      else
        if (Fun.FormatDate(d_od, "ddMM").compareTo("0101") == 0)
          sta = 1;
      rs.close();
      stmt_read.close();
      return sta;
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
      String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                   "   tira.* " +
                   "  from tira left join tpartner on tpartner.poduzece=tira.poduzece " +
                   "                              and tpartner.sifpart=tira.sifpart" +
                   " where tira.poduzece = ?" +
                   " and   tira.oj       = ?" +
                   " and   tira.broobr   >= ? " +
                   " and   tira.broobr   <= ?" +
                   " order by " +
                   " tira.godina," +
                   " tira.brofak";
      System.out.println(sql);
      // Must run before the parameters are bound, since it sets w_odobrade and w_doobrade. It also
      // moves w_datod, which the counter reads below then use.
      GetPocetakIKraj(w_poduzece, w_trgovina, w_datod, w_datdo);
      stmt = con.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setInt(3, w_odobrade);
      stmt.setInt(4, w_doobrade);

      rs = stmt.executeQuery();
      w_zbst = GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
      // With checkdo false, the start date is not required to follow the last stored page record.
      w_zstr = GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, false);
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
      e.printStackTrace();
    }
  }

}
