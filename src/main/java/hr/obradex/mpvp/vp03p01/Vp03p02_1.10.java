package hr.obradex.mpvp.vp03p01;
import hr.obradex.util.Fun;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Helper routines of the form that read trade, warehouse, sales-type, partner, tax-calculation
 * and contract data from the database, along with the table-model builders used by the form.
 */
public class Vp03p02_1 extends MyJFrame implements ActionListener
{
    public Connection con;
    int
            tira_sifosl  = 8, tira_siftran = 1;

    public int
            wbrojac       = 0;

    protected JLabel
            poruka;

    public String
            w_poduzece         = "0";

    public  JFormattedTextField
            w_sifpart,
            w_nazpart1,
            w_sifskla,
            w_rabgla ,
            w_nazskla,
            w_sifprom,
            w_nazprom,
            w_siftrg ,
            w_naztrg,
            w_obracpp ,
            w_nazobracpp  ,
            w_dvo;

    public JTextArea
            w_komentar;

    public Vp03p02_1
            f1;

    public int
            tvrprom_oznaka        ,
            tvrprom_dalicije      ,
            tvrprom_zalumin       ,
            tvrprom_vpcije;

    String
            tugovor_datvaz = "";

    double
            tugovor_cijena = 0,
            tugovor_rabat  = 0;

    int
            tugovor_s_izdatnica,
            tugovor_s_racun    ,
            tugovor_s_narudzba ,
            tugovor_s_ponuda   ,
            tugovor_s_radnal   ;


    public int 	tobracpp_dalipdv = 1;
    public String w_pdvbroj      = "";

    public int
    w_dali_ira       = 0,
    w_dali_stazal    = 0,
    w_dali_force     = 0,
    w_dali_poziv_kalk= 0,
    w_dali_sk        = 0,
    w_dali_ziro      = 0,
    w_dali_blok_siftrg = 0,
    w_dali_blok_sifskla= 0,
    w_dali_kontrola_dupli = 0,
    w_dali_blokada_no_oib = 0;

    public String
            w_vlapart ;

    public String
            ddd,
            dday,
            dmonth,
            dyear,
            novi_datum;

    private void Greska(String errmsg)
    {
        Fun.ErrDialog(f1, errmsg);
    }


    /**
     * Builds the blank model for the item table: always exactly 999 rows of nine columns, and it
     * also sets wbrojac to 999 as a side effect. Column 0 holds the 1-based row number as text,
     * column 2 an Integer and columns 5 to 8 Doubles, so the table can pick a renderer and editor
     * per column type.
     */
    public Object[][] getFileStats()
    {
        wbrojac = 999;
        Object [][] results = new Object [wbrojac][9];

        int i = 0;
        double zero = 0.0;
        for (i = 0; i < wbrojac; i ++)
        {
            results[i][0] = String.valueOf(i+1);
            results[i][1] = "";
            results[i][2] = new Integer(0);;
            results[i][3] = "";
            results[i][4] = "";
            results[i][5] = new Double(zero);
            results[i][6] = new Double(zero);
            results[i][7] = new Double(zero);
            results[i][8] = new Double(zero);
        }

        return results;
    }

    /**
     * Builds the single totals row. The label UKUPNO sits in column 3 and the four Double sums
     * line up under columns 5 to 8 of the item table.
     */
    public Object[][] getFileStatsSume()
    {

        Object [][] results = new Object [1][9];

        results[0][0] = "";
        results[0][1] = "";
        results[0][2] = "";
        results[0][3] = "UKUPNO";
        results[0][4] = "";
        results[0][5] = new Double(0);
        results[0][6] = new Double(0);
        results[0][7] = new Double(0);
        results[0][8] = new Double(0);

        return results;
    }


    /**
     * Loads this program's switches from tchk for the current company. Each flag is taken from
     * column 5 of the next row in the order of the first three columns, so the meaning of a row
     * depends only on where it sorts, not on any key in it.
     */
    private boolean read_chk()
    {
        try
        {
            String sql =
                new StringBuilder(       "select * from tchk where  poduzece     = ?")
                .append(" and program  = 'Vp03p02_1' "                 )
                .append(" order by 1,2,3 "                 ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            ResultSet rs = stmt_read.executeQuery();

            // the flags are taken from the rows in their sort order
            if(rs.next())    {              w_dali_ira         = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_stazal      = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_force       = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_poziv_kalk  = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_sk          = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_ziro        = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_blok_siftrg = Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_blok_sifskla= Integer.parseInt(rs.getString(5));}
            if(rs.next())    {              w_dali_kontrola_dupli= Integer.parseInt(rs.getString(5));}

            System.out.println(new StringBuilder("w_dali_ira ---------------->").append(w_dali_ira).toString());
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    /**
     * Looks up the shop and shows its name. The name comes from the partner row linked to the
     * shop, and both tables are filtered by the same company.
     */
    private boolean citaj_trgovinu()
    {
        try
        {
            String sql =
                new StringBuilder(       "select t1.poduzece,        t1.siftrg  , "
                +                        "       t1.sifpart ,        t2.nazpart1 "
                +         "   from ttrgovin t1 ,tpartner t2 where t1.poduzece = ?"             )
                .append(" and   t2.poduzece = ?"                                )
                .append(" and   t1.siftrg   = ?"                                )
                .append(" and   t1.sifpart = t2.sifpart "         )
                .append(" order by 1,2").toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_poduzece.trim());
            stmt_read.setString(3, w_siftrg.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_naztrg.setValue(rs.getString ("nazpart1"));
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! ") );
            w_naztrg.setValue("Trgovina misteriozno nestala !! ");
            w_siftrg. requestFocus();
            rs.  close();
            stmt_read. close();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Looks up the warehouse code for the current company. On a miss it writes the error into the
     * name field as well and puts the focus back on the code field.
     */
    private boolean citaj_skladiste()
    {
        try
        {
            String sql =
                new StringBuilder(       "select sifskla,         nazskla"
                +         "   from tskladis  where poduzece = ?"                                  )
                .append( " and   sifskla   = ?"                                                 )
                .append( " order by 1,2"                                                           ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazskla.setValue(rs.getString ("nazskla"));
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! ") );
            w_nazskla.setValue("Skladiste misteriozno nestalo !! ");
            w_sifskla. requestFocus();
            rs.  close();
            stmt_read. close();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    /**
     * Only sales types with oznaka 2 are accepted. The fields below are read by column position 3
     * to 7, so they depend on the column order of tvrprom.
     */
    private boolean citaj_sifprom()
    {
        try
        {
            String sql =

                    new StringBuilder(       "select * from tvrprom where      "     ).append(   "poduzece = ? "      )
                    .append("and  oznaka   =  2 "     )
                    .append("and  sifprom  = ?"     )
                    .toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifprom.getText());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazprom.setValue        (rs.getString(3));
                tvrprom_oznaka   = Integer.parseInt(rs.getString(4));
                tvrprom_dalicije = Integer.parseInt(rs.getString(5));
                tvrprom_zalumin  = Integer.parseInt(rs.getString(6));
                tvrprom_vpcije   = Integer.parseInt(rs.getString(7));

                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
            rs.  close();
            stmt_read. close();
            w_sifprom. requestFocus();
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
    /**
     * Validates the entered partner. The method returns false and puts the focus back on the
     * partner code when the partner is missing or blocked, when it has no OIB while that check is
     * on, or when the user accepts switching from a duplicate partner.
     */
    private boolean citaj_sifpart()
    {
        try
        {
            String sql =
                new StringBuilder(  " select * from tpartner  where sifpart  = ?"     ).append( "   and poduzece = ?"            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner ne postoji ! ")                );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }
            w_nazpart1.setValue        (rs.getString("nazpart1"));
            w_vlapart      = rs.getString("vlapart");       //odredjuje se vlasnik
            w_pdvbroj      = rs.getString("oib");         //odredjuje se oib
            // The note is padded with four spaces so that substring(0, 2) cannot throw on an empty
            // or one-character note.
            String w_blokiran = Fun.myGetString(rs, "napomena").trim()+"    " ;

            // A partner counts as blocked when its note starts with BL in any letter case.
            if (w_blokiran.substring(0, 2).toUpperCase( ).compareTo("BL") == 0)
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Blokiran partner !! "+w_blokiran) );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }

            // This check applies only when w_dali_blokada_no_oib is 1. With any other value, a
            // partner with no OIB passes.
            if (w_dali_blokada_no_oib == 1 && w_pdvbroj.trim().compareTo("") == 0)
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Partner nema OIB !! ") );
                w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
            }
            String w_tippart =  rs.getString("tippart").trim();
            if (w_dali_kontrola_dupli == 1 && w_tippart.compareTo("D") == 0)
            {
                // When the user accepts, the owner code replaces the entered code and the method
                // returns false, so the caller has to validate again with the new code. A
                // non-numeric owner code throws here, and the method returns false.
                if (Fun.DaNeDialog( null, new StringBuilder("Ovo je dupli partner !! "
                                                            +"\nFaktura bi trebala i\u0107i na ").append(w_vlapart).append("\n")
                                .append("Promijeniti \u0161ifu partnera ?").toString()) )
                {
                    w_sifpart.setValue (new Integer (Integer.parseInt(w_vlapart)));
                    rs.  close();
                    stmt_read. close();
                    return false;
                }
            }

            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Reads only the owner partner code into w_vlapart. The contract lookups call this first and
     * stop if it fails.
     */
    private boolean citaj_sifpart1()
    {
        try
        {
            String sql =
                new StringBuilder(  " select vlapart from tpartner  where sifpart  = ?"     ).append( "   and poduzece = ?"            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_sifpart.getText());
            stmt_read.setString(2, w_poduzece.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                w_vlapart = rs.getString("vlapart");       //odredjuje se vlasnik
                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Partner ne postoji ! ")                );
            w_sifpart. requestFocus();
                rs.  close();
                stmt_read. close();
                return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
    /**
     * Reads the tax calculation type and its settings.
     */
    private boolean citaj_obracpp()
    {
        try
        {
            String sql =
                new StringBuilder(       "select sifobrac,         "
                +                        "nazobrac,          "
                +                        "dalipdv ,         sifosl  ,         siftran "
                +         "   from tobracpp  where poduzece = ?"                                   )
                .append( "   and sifobrac = ?"                                                    )
                .append( " order by 1,2"                                                            ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_obracpp.getText().trim());
            ResultSet rs = stmt_read.executeQuery();

            if(rs.next())
            {
                w_nazobracpp.setValue(rs.getString ("nazobrac"));
                tobracpp_dalipdv = rs.getInt("dalipdv");
                // sifosl is replaced only by a non-zero value, so a zero keeps the previous value,
                // which starts at 8. siftran is always replaced.
                if(Fun.myGetInt(rs, "sifosl")   != 0) tira_sifosl   = Fun.myGetInt(rs, "sifosl");
                                                      tira_siftran  = Fun.myGetInt(rs, "siftran");

                rs.  close();
                stmt_read. close();
                return true;
            }
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! ") );
            w_nazobracpp.setValue("Tip obracuna poreza misteriozno nestao !! ");
            w_obracpp. requestFocus();
            rs.  close();
            stmt_read. close();
            // On a miss, dalipdv and siftran go back to 1, but tira_sifosl keeps whatever value it
            // had.
            tobracpp_dalipdv = 1;
            tira_siftran     = 1;
            return false;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Rounds half up by going through the decimal string of the double, so it rounds the digits as
     * printed. For example, 2.675 with scale 2 gives 2.68, while new BigDecimal(2.675) would round
     * its exact binary value down to 2.67.
     */
    private double round(double value, int scale)
    {
        return new BigDecimal(new StringBuilder().append(value).toString()).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Loads the contract defaults for the entered partner and warehouse. Rows sort by datvaz
     * descending, so the newest contract is used. With no row the method still returns true, and
     * the fields and tugovor_ values keep their previous contents.
     */
    private boolean citaj_ugovor()
    {
        try
        {
            if (citaj_sifpart1() == false) return false;
            String sql =
                new StringBuilder(       "select "
                +                        "    poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar      , s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal      "
                +             "  from tugovori  where poduzece = ?"     )
                .append("   and sifpart  = ?"                           )
                .append("   and sifskla  = ?"                           )
                .append( " order by 1,2,3 desc"                                    ).toString();
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_sifpart.getText().trim());
            stmt_read.setString(3, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                // new Integer and new Double throw on a null or non-numeric value. That skips the
                // rest of this block and makes the method return false.
                w_dvo.setValue(new Integer(rs.getString("dvo"    )));
                w_rabgla .setValue(new Double (rs.getString("rabat"  )));

                //Komentar
                double w_dalikomentar = 0;
                w_dalikomentar=rs.getDouble("dalikomentar");

                // The comment text is copied only when dalikomentar is exactly 1. Otherwise the
                // text area keeps what it already held.
                if (w_dalikomentar==1){
                    w_komentar.setText(new String(rs.getString("komentar")));
                }

                try
                {
                    tugovor_datvaz = rs.getString("datvaz");
                    // The contract date is kept only when tugosta has rows for that date. An empty
                    // date makes citaj_ugovor_artikal skip the per-item prices.
                    if (!dali_tugosta()) tugovor_datvaz= "";
                }
                    catch(Exception sqlf)
                    {
                        tugovor_datvaz = "";
                    }

                tugovor_s_izdatnica    = Fun.myGetInt(rs, "s_izdatnica");
                tugovor_s_racun        = Fun.myGetInt(rs, "s_racun");
                tugovor_s_narudzba     = Fun.myGetInt(rs, "s_narudzba");
                tugovor_s_ponuda       = Fun.myGetInt(rs, "s_ponuda");
                tugovor_s_radnal       = Fun.myGetInt(rs, "s_radnal");
            }
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }


    /**
     * Unlike citaj_ugovor, this looks up the contract under the owner partner (w_vlapart) rather
     * than the entered code, and reads only the document flags.
     */
    private boolean citaj_ugovor_stampa()
    {
        try
        {
            if (citaj_sifpart1() == false) return false;
            String sql =
                new StringBuilder(       "select "
                +                        "    poduzece , sifpart  , datvaz   , rabat    , dvo      , dalikomentar , komentar     ,  "
                        + "s_izdatnica ,  s_racun     ,  s_narudzba  ,  s_ponuda    ,  s_radnal      "
                +             "  from tugovori  where poduzece = ?"     )
                .append("   and sifpart  = ?"                           )
                .append("   and sifskla  = ?"                           )
                .append( " order by 1,2,3 desc"                                    ).toString();
            Fun.MyDebug(sql);
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_vlapart.trim());
            stmt_read.setString(3, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                tugovor_s_izdatnica    = Fun.myGetInt(rs, "s_izdatnica");
                tugovor_s_racun        = Fun.myGetInt(rs, "s_racun");
                tugovor_s_narudzba     = Fun.myGetInt(rs, "s_narudzba");
                tugovor_s_ponuda       = Fun.myGetInt(rs, "s_ponuda");
                tugovor_s_radnal       = Fun.myGetInt(rs, "s_radnal");
            }
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }

    /**
     * Reports whether tugosta holds rows for this partner, warehouse and contract date.
     */
    private boolean dali_tugosta()
    {
        try
        {
            String novi_datum = "";
            try {
                String ddd = tugovor_datvaz;
                // The date is rebuilt from its yyyy, mm and the rest-of-string parts. Date.valueOf
                // accepts only yyyy-[m]m-[d]d, so any trailing text, or the empty string left
                // after a failed split, makes it throw, and the method then returns false.
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                novi_datum = new StringBuilder(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            String sql =
                    new StringBuilder(       "select * from tugosta where         "                 ).append( "poduzece =  ?")
                            .append(            "  AND   "                                           ).append( "sifpart  =  ?")
                            .append(            "  and   "                                           ).append( "datvaz   = ?")
                            .append(            "  AND   "                                           ).append( "sifskla  =  ?")
                            .append( " order by datvaz desc").toString();

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifpart.getText().trim());
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
            stmt_read.setString(4, w_sifskla.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if(!rs.next())
            {
                rs.  close();
                stmt_read. close();
                return false;
            }
                rs.  close();
                stmt_read. close();
                return true;
          }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }



    /**
     * Reads the contract price and discount for one item into tugovor_cijena and tugovor_rabat.
     */
    private boolean citaj_ugovor_artikal( String sifart )
    {
        // When there is no valid contract date, the method returns true without a query, and the
        // previous price and discount are left as they were.
        if(tugovor_datvaz.trim().compareTo("") == 0) return true;
        try
        {
            String novi_datum = "";
            try {
                String ddd = tugovor_datvaz;
                String dday = ddd.substring(8);
                String dmonth = ddd.substring(5, 7);
                String dyear = ddd.substring(0, 4);
                novi_datum = new StringBuilder(dyear).append("-").append(dmonth).append("-").append(dday).toString();
            } catch (Exception sqlf) {
                System.out.println(sqlf);
            }

            String sql =
                    new StringBuilder(       "select * from tugosta where         "                 ).append( "poduzece =  ?")
                            .append(            "  AND   "                                           ).append( "sifpart  =  ?")
                            .append(            "  and   "                                           ).append( "datvaz   = ?")
                            .append(            "  AND   "                                           ).append( "sifskla  =  ?")
                            .append(            "  AND   "                                           ).append( "sifart   =  ?").toString();

            System.out.println(new StringBuilder("N/A=").append(sql).toString());

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece);
            stmt_read.setString(2, w_sifpart.getText().trim());
            // The date is rebuilt the same way as in dali_tugosta, so an unparsable date throws
            // here and the method returns false.
            stmt_read.setDate(3, java.sql.Date.valueOf(novi_datum));
            stmt_read.setString(4, w_sifskla.getText().trim());
            stmt_read.setString(5, sifart.trim());
            ResultSet rs = stmt_read.executeQuery();
            if(rs.next())
            {
                tugovor_cijena = rs.getDouble("cijena");
                tugovor_rabat  = rs.getDouble("rabat");
            }
            else
            {
                tugovor_cijena = 0;
                tugovor_rabat  = 0;
            }
            rs.  close();
            stmt_read. close();
            return true;
        }
        catch (Exception sqle)
        {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }
        return false;
    }
}
