/*
 * Final listing by payments. PrepareRS raises the stored broobr of w_trgovina by one, has
 * UpdateIraNap stamp tira rows with it for the given w_datdo, selects the stamped rows ordered by
 * godina and brofak, and reads the starting counters. rep_cleanup stores those counters and the
 * new broobr, and updates both AzurirajPdvObrazac variants when the Vp07p02_4 check returns 1.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

public class Vp07p12_4 extends Vp07p12_a
{

  public Vp07p12_4()
  {
  }

  public void main(String[] args) throws BMException
  {
    super.main(args);
  }

  public String GetNazivListe()
  {
    return "Knjiga IRA_R2_";
  }


  public String GetDocSubject()
  {
    return Fun.Convert("Listanje knjige IRA po napla}enim ra~unima");
  }


  public String GetHeadTitle()
  {
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }


  public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException
  {
    // Writes the w_zstr and w_zbst that PrepareRS loaded, together with the broobr it claimed, for
    // w_datod to w_datdo.
    InsBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, w_datdo, w_zstr, w_zbst);
    InsBrObrade(w_poduzece, w_trgovina, w_godina, w_broobr, w_datod, w_datdo);

    // PDV obrazac se azurira samo uz ukljucenu provjeru Vp07p02_4
    if ( Fun.GetChk(con, w_poduzece, "Vp07p02_4", 1) == 1 )
    {
      AzurirajPdvObrazac(w_poduzece, w_trgovina, w_broobr, w_datod, w_datdo);
      AzurirajPdvObrazac2014(w_poduzece, w_trgovina, w_broobr, w_datod, w_datdo);
    }
  }


  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException
  {
    try
    {
      // The counter is written back before stamping. A stored 7 becomes 8, and only rows with
      // broobr 8 are selected.
      w_broobr = GetBrObrade(w_poduzece, w_trgovina);
      w_broobr++;
      UpdBrObrade(w_poduzece, w_trgovina, w_broobr);
      UpdateIraNap(w_poduzece, w_trgovina, w_godina, w_broobr, w_datdo); // Set new broobr

      String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                   "   tira.* " +
                   "  from tira left join tpartner on " +
                   " tpartner.poduzece = tira.poduzece " +
                   "                               and tpartner.sifpart  = tira.sifpart " +
                   "  where tira.poduzece = ?" +
                   " and   tira.oj       = ?" +
                   " and   tira.broobr   = " + w_broobr +
                   " order by " +
                   " tira.godina," +
                   " tira.brofak";

      // The result set is scrollable because the emptiness check calls rs.previous() after
      // rs.next().
      stmt = con.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
      stmt.setString(1, w_poduzece);
      stmt.setString(2, w_trgovina);

      rs = stmt.executeQuery();
      w_zbst = GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
      w_zstr = GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);
      // When no row carries the new number, a BMException ends the run after the counter has
      // already been raised and UpdateIraNap has run.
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
      throw new BMException(e.getMessage());
    }

  }

}
