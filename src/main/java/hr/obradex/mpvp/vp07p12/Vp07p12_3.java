/*
 * Trial listing that stamps and stores nothing. For one oj, PrepareRS selects tira rows still at
 * broobr 0 with godina up to w_godina and datfak up to w_datdo, narrowed by a payment condition,
 * and reads the starting counters. rep_cleanup is empty, so w_zstr and w_zbst are not written
 * back.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_3 extends Vp07p12_a
{
  public Vp07p12_3()
  {
  }

  public void main(String[] args) throws BMException
  {
    super.main(args);
  }

  public String GetNazivListe()
  {
    return "Probna knjiga IRA_R2_";
  }


  public String GetDocSubject()
  {
    return Fun.Convert("Probno listanje knjige IRA po napla}enim ra~unima");
  }


  public String GetHeadTitle()
  {
    return Fun.Convert("PROBNO LISTANJE KNJIGE IZLAZNIH RA^UNA");
  }


  public void rep_cleanup(Date w_datod, Date w_datdo)
  {
  }


  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException
  {
    try
    {
      // A result of 1 adds an alternative in which rows with siftran above 1 pass without the
      // payment test.
      int prol = Fun.GetChk(con, w_poduzece, "Vp07p02_4", 2);

      String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                   "   tira.* " +
                   "  from tira left join tpartner on tpartner.poduzece=tira.poduzece " +
                   "                              and tpartner.sifpart=tira.sifpart" +
                   " where tira.poduzece = ?" +
                   " and   tira.oj       = ?" +
                   " and   tira.godina  <= ?" +
                   " and   tira.broobr   = 0 " +
                   " and   tira.datfak   <= ? and ((";
                   // Both branches leave the two parentheses opened above to be closed by the text
                   // appended next, so any change here must keep them balanced.
                   if ( prol == 1 )
                   {
                     sql += "      tira.siftran > 1 ) or ( ";
                   }
                   // Rows need rjeseno 8 and a latest tirup datupl on or before w_datdo, counting
                   // only payments with abs(placeno) at least 0.01. With no such payment, max is
                   // null, the comparison is not true and the row drops out.
                   sql += "      tira.rjeseno  = 8  " +
                   "and   ? >= (     select max(tirup.datupl) from tirup     where tirup.poduzece = tira.poduzece        and tirup.oj       = tira.oj        and tirup.godina = tira.godina        and tirup.redbri = tira.redbri        and abs(tirup.placeno) >= 0.01) " +
                   ")) order by " +
                   " tira.godina," +
                   " tira.brofak";

      // The result set is scrollable so the emptiness test below can step back with rs.previous().
      stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);
      stmt.setString(3, w_godina);
      stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));
      // Parameter 5 is the payment cutoff in the subquery, bound to the same w_datdo as the
      // invoice date bound.
      stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));
      rs = stmt.executeQuery();
      w_zbst = GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
      w_zstr = GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);
      // An empty result ends the run with a BMException; otherwise the cursor returns to before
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
