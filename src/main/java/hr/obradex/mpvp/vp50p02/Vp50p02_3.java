/*
 * Shows one planned-production row of tplan_pro in a Swing window and deletes it on request. The
 * row is identified by company, year, three product-group codes and a month. The constructor loads
 * settings through IniXml, opens one JDBC connection kept in con, fills read-only fields from the
 * arguments, and queries the row's quantity and amount for display. The delete button runs
 * ctrl_all, which checks each group code against trobgrup and the month range, then insert_all,
 * which confirms the row still exists and deletes it. bindKey gives the display query, the
 * existence check and the delete the same six key parameters, so all three address the same row.
 */
package hr.obradex.mpvp.vp50p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Brisanje planirane proizvodnje (tplan_pro)
 */
public class Vp50p02_3 extends MyJFrame 
{
  /**
   * Base name of the help PDF; the help button builds helpDirectory + "/" + w_prghelp + ".pdf"
   * from it.
   */
  public String w_prghelp="Vp50p02_3";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";

  /**
   * Connection settings, filled from IniXml options in the constructor; a missing key leaves the
   * text "N/A".
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";

  /**
   * Opened once in the constructor and shared by the display query, ctrl_all and insert_all. It
   * stays null if connecting fails; each later prepareStatement call then throws, and the
   * surrounding catch blocks handle it.
   */
  public Connection con;

  public String dateFormat = "";

  /**
   * Context values copied from args[0] to args[6]. They are kept as strings and parsed with num()
   * each time they are bound to SQL, so a non-numeric value throws NumberFormatException at that
   * point.
   */
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste= "0";
  public String p_trgovina = "0";
  public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";

  /**
   * Key fields of the row. They are disabled and read-only, so the row shown is the row deleted.
   * bindKey reads their text, not their values.
   */
  public JFormattedTextField  w_sifrogr1  ; 
  public JFormattedTextField  w_sifrogr2  ; 
  public JFormattedTextField  w_sifrogr3  ; 
  public JFormattedTextField  w_mjesec    ;
  /**
   * Display-only fields, filled from the row read in the constructor; they stay 0.0 when no row
   * matches.
   */
  public JFormattedTextField  w_kolicina    ;
  public JFormattedTextField  w_iznos    ;


  /**
   * Status line; its colour is set before most messages, red for errors and darker green for
   * success.
   */
  JLabel           poruka;

  /**
   * Reference to this window for use inside anonymous listeners, where "this" would mean the
   * listener.
   */
  Vp50p02_3 frame;
  /**
   * May be null; when set, its pomrefresh is called after the delete action.
   */
  Vp50p02 parent;

  final JButton wok=null;

  String werrmsg="";

      /**
       * args[0] to args[6] fill p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status
       * and p_operater in that order. args[7] to args[9] are the three group codes and args[10] is
       * the month, so fewer than eleven elements throws ArrayIndexOutOfBoundsException.
       */
      public Vp50p02_3(String[] args , Vp50p02 prnt)
      { 
          super.setTitle("Brisanje proizvodnje");
          frame  = this;
          parent = prnt;

          this.p_poduzece  = args[0] ;
          this.p_nivo  = args[1] ;
          this.p_skladiste  = args[2] ;
          this.p_trgovina   = args[3] ;
          this.p_godina    = args[4] ;
          this.p_status   = args[5] ;
          this.p_operater = args[6] ;

          // A failure here is only printed; the option reads below still run.
          try {
              IniXml.IniXml();
          } catch (Exception ep) {
              ep.printStackTrace();
          };
            helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
            dbDriver = IniXml.opcije.get("dbDriver","N/A");
            dbUrl = IniXml.opcije.get("dbUrl","N/A");
            dbUser = IniXml.opcije.get("dbUser","N/A");
            dbPassword = IniXml.opcije.get("dbPassword","N/A");
            dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        // The driver class is loaded by name before getConnection so that drivers which register
        // themselves on loading are available. On failure the window is still built, with con left
        // null.
        try {
            // connect to database
            String databaseDriverName= dbDriver;
            Class.forName(databaseDriverName).newInstance();

            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        }
        catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

        // Closing the window closes the shared connection; any exception, including one from a
        // null con, is ignored.
        addWindowListener(
        new WindowAdapter() {
                public void windowClosing(WindowEvent e)
                {
                    try{con.close();} catch (Exception ex){}
                }
           });

        setSize(500,310);
        Fun.center(this);

        //----- Formats
        DecimalFormat f_kolicina = new DecimalFormat("###,##0.000");
        DecimalFormat f_sifrogr = new DecimalFormat("###0");
        DecimalFormat f_mjesec = new DecimalFormat("#0");

        //----- Fields
        w_sifrogr1 = new JFormattedTextField(f_sifrogr);
        w_sifrogr2 = new JFormattedTextField(f_sifrogr);
        w_sifrogr3 = new JFormattedTextField(f_sifrogr);
        w_mjesec = new JFormattedTextField(f_mjesec);
        w_kolicina = new JFormattedTextField(f_kolicina);
        w_iznos = new JFormattedTextField(f_kolicina);

        // right alignment
        w_sifrogr1.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifrogr2.setHorizontalAlignment(SwingConstants.RIGHT);
        w_sifrogr3.setHorizontalAlignment(SwingConstants.RIGHT);
        w_mjesec.setHorizontalAlignment(SwingConstants.RIGHT);
        w_kolicina.setHorizontalAlignment(SwingConstants.RIGHT);
        w_iznos.setHorizontalAlignment(SwingConstants.RIGHT);

        // Initial key values come from args after trimming; a non-numeric argument throws out of
        // the constructor.
        w_sifrogr1.setValue(new Integer( Integer.parseInt( args[7].trim())));
        w_sifrogr2.setValue(new Integer( Integer.parseInt( args[8].trim())));
        w_sifrogr3.setValue(new Integer( Integer.parseInt( args[9].trim())));
        w_mjesec.setValue(new Integer( Integer.parseInt( args[10].trim())));
        w_kolicina.setValue(new Double(0.0));
        w_iznos.setValue(new Double(0.0));

        // One Trobgrup_Combo per group field, built with the company number; the layout places
        // each one to the right of its field as Csifrogr1 to Csifrogr3.
        Trobgrup_Combo Csifrogr1 = new Trobgrup_Combo(w_sifrogr1  , 25  ,  Integer.parseInt( p_poduzece));
        Trobgrup_Combo Csifrogr2 = new Trobgrup_Combo(w_sifrogr2  , 25  ,  Integer.parseInt( p_poduzece));
        Trobgrup_Combo Csifrogr3 = new Trobgrup_Combo(w_sifrogr3  , 25  ,  Integer.parseInt( p_poduzece));

        //----- Labels
        JLabel l_sifrogr1 = new JLabel(Fun.Convert("Grupa 1"));
        JLabel l_sifrogr2 = new JLabel(Fun.Convert("Grupa 2"));
        JLabel l_sifrogr3 = new JLabel(Fun.Convert("Grupa 3"));
        JLabel l_mjesec   = new JLabel(Fun.Convert("Mjesec"));
        JLabel l_kolicina = new JLabel(Fun.Convert("Količina"));
        JLabel l_iznos = new JLabel(Fun.Convert("Vrijednost"));

        //----- Tips (Tool Tips)
        w_sifrogr1.setToolTipText(Fun.Convert("Grupa 1"));
        w_sifrogr2.setToolTipText(Fun.Convert("Grupa 2"));
        w_sifrogr3.setToolTipText(Fun.Convert("Grupa 3"));
        w_mjesec.setToolTipText(Fun.Convert("Mjesec za koji unosimo"));
        w_kolicina.setToolTipText(Fun.Convert("Količina"));
        w_iznos.setToolTipText(Fun.Convert("vrijednost"));

        w_sifrogr1.setColumns(3);
        w_sifrogr2.setColumns(3);
        w_sifrogr3.setColumns(3);
        w_mjesec.setColumns(2);
        w_kolicina.setColumns(8);
        w_iznos.setColumns(8);

        // Every field is disabled and read-only, so the user sees the key and the stored values
        // but cannot change them before deleting.
        w_sifrogr1.setEnabled(false);
        w_sifrogr2.setEnabled(false);
        w_sifrogr3.setEnabled(false);
        w_mjesec.setEnabled(false);
        w_kolicina.setEnabled(false);
        w_iznos.setEnabled(false);

        w_sifrogr1.setEditable(false);
        w_sifrogr2.setEditable(false);
        w_sifrogr3.setEditable(false);
        w_mjesec.setEditable(false);
        w_kolicina.setEditable(false);
        w_iznos.setEditable(false);

        // direct focus on startup...
        w_kolicina.requestFocusInWindow();

    // The single space keeps the label's height while no message is shown.
    poruka  = new JLabel(" ");
        poruka.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        poruka.setForeground(Color.green.darker());

        JPanel textControlsPane = new JPanel();

        /* Buttons */
        JButton wok     = new JButton("Brisati");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton wizlaz  = new JButton(Fun.Convert("Izlaz"));
        JButton  whelp   = new JButton( Fun.Convert("Pomo}") );
    
        wok.setMnemonic(KeyEvent.VK_O); 
        wcancel.setMnemonic(KeyEvent.VK_C); 
        wizlaz.setMnemonic(KeyEvent.VK_I);
        whelp.setMnemonic(KeyEvent.VK_H);

        //----- Actions on clicking the button
        wok.addActionListener(
        new ActionListener() {
            // The checks run first, and insert_all runs only when they pass. The parent refresh
            // and button disabling follow whenever the checks pass, whatever insert_all returns.
            // Any exception that escapes, such as an unparsable month from ctrl_all, is printed
            // here.
            public void actionPerformed(ActionEvent e) {

                poruka.setText(" ");

                String[] par = {"","","","","","","","","","","","","","","","","","","",""};
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                par[6] = "Vp50p02_3";
            try  {

                // Setting red before ctrl_all matters because its month messages change only the
                // text, so they show in this colour.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("   "));

                if (ctrl_all())
                {
                   insert_all();
                   if (parent!=null) parent.pomrefresh();
                   wok.setEnabled(false);
                }
               } catch ( Exception ep) {
                    ep.printStackTrace();
               }

           }
           }
        );

        // Clear only moves focus back to the quantity field; no field values are reset.
        wcancel.addActionListener(
        new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                clear_data();
            }
            }
        );

        wizlaz.addActionListener(
        new ActionListener() {
            // Runs later on the event thread. It hides the window and then dispatches
            // WINDOW_CLOSING, so the close listener still closes the connection.
            public void actionPerformed(final ActionEvent e) {
                SwingUtilities.invokeLater(
                  new Runnable() {
                        public void run() {
                            frame.setVisible(false);
                            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                        }
                  }
                );
               }
            });
        whelp.addActionListener(
        new ActionListener() {
                public void actionPerformed(ActionEvent event)
                {
                    // The help PDF path is handed to Fun.run; any exception is only printed.
                    String[] ppp = { helpDirectory+"/"+w_prghelp + ".pdf" };
                   try {  
                      Fun.run(ppp );
                   }
                   catch (Exception e) {
                       e.printStackTrace();
                   }
                }
             }
         );

// A GridLayout makes the status label fill this fixed 590x20 strip, which the form layout centres
// above the buttons.
JPanel por = new JPanel();
        por.setLayout( new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));

      try {
          // Reads quantity and amount for the key; only the first result row is used.
          String sql
            = "select        t1.kolicina  "
            + ",        t1.iznos        "
            + "from tplan_pro t1  "
            + "where   t1.poduzece = ?"
            + "   and   t1.godina   = ?"
            + "   and   t1.sifrogr1 = ?"
            + "   and   t1.sifrogr2 = ?"
            + "   and   t1.sifrogr3 = ?"
            + "   and   t1.mjesec   = ?";
          Fun.MyDebug(sql);
          PreparedStatement stmt_read =  con.prepareStatement(sql);
          bindKey(stmt_read);
          ResultSet rs = stmt_read.executeQuery();

          // No matching row: the message is shown and both fields keep their initial 0.0.
          if ( ! rs.next() )
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Slog ne postoji !! "));
            stmt_read.close();
            w_kolicina.setEnabled(false);
            w_iznos.setEnabled(false);
          }
          else
          {
            // Columns are read by name through Fun.myGetDouble.
            w_kolicina.setValue(new Double(Fun.myGetDouble(rs,"kolicina")));
            w_iznos.setValue(new Double(Fun.myGetDouble(rs,"iznos")));
          }
          stmt_read.close();

        }
        catch (Exception sqle) {
            // Reached on any failure, including a null connection or unparsable key text; the
            // values stay 0.0 and an error text is shown.
            w_kolicina.setEnabled(false);
            w_iznos.setEnabled(false);
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.green.darker());
            poruka.setText("Greška kod citanja podataka ! ");
        }

          //----- Layout Managing and Placing Components
            final String[] constraints =
            {
            "l_sifrogr1.top=form.top+40",   "l_sifrogr1.left=form.left+80"
           ,"w_sifrogr1.top=l_sifrogr1.top", "w_sifrogr1.left=l_sifrogr1.right+20"
           ,"Csifrogr1.top=l_sifrogr1.top", "Csifrogr1.left=w_sifrogr1.right+20"

           ,"l_sifrogr2.top=l_sifrogr1.bottom+10",   "l_sifrogr2.left=form.left+80"
           ,"w_sifrogr2.top=l_sifrogr2.top", "w_sifrogr2.left=l_sifrogr2.right+20"
           ,"Csifrogr2.top=l_sifrogr2.top", "Csifrogr2.left=w_sifrogr2.right+20"

           ,"l_sifrogr3.top=l_sifrogr2.bottom+10",   "l_sifrogr3.left=form.left+80"
           ,"w_sifrogr3.top=l_sifrogr3.top", "w_sifrogr3.left=l_sifrogr3.right+20"
           ,"Csifrogr3.top=l_sifrogr3.top", "Csifrogr3.left=w_sifrogr3.right+20"

           ,"l_mjesec.top=l_sifrogr3.bottom+10",   "l_mjesec.left=form.left+80"
           ,"w_mjesec.top=l_mjesec.top",      "w_mjesec.left=w_sifrogr3.left"
           
           ,"l_kolicina.top=l_mjesec.bottom+10",   "l_kolicina.left=form.left+80"
           ,"w_kolicina.top=l_kolicina.top",      "w_kolicina.left=w_sifrogr3.left"
           
           ,"l_iznos.top=l_kolicina.bottom+10",   "l_iznos.left=form.left+80"
           ,"w_iznos.top=l_iznos.top",      "w_iznos.left=w_sifrogr3.left"

           ,"por.bottom=wcancel.top-4",  "por.hcenter=form.hcenter"

           ,"wok.bottom=form.bottom-8",  "wok.right=wcancel.left-4" 
           ,"wcancel.bottom=wok.bottom", "wcancel.top=wok.top", "wcancel.right=form.hcenter+40"
           ,"wizlaz.bottom=wok.bottom",  "wizlaz.top=wok.top",  "wizlaz.left=wcancel.right+4" 
           ,"whelp.bottom=wok.bottom",  "whelp.top=wok.top",   "whelp.left=wizlaz.right+4" 

            };
            final XmFormLayout mfm = new XmFormLayout(constraints);
            // Enable/disable automatic XmFormLayout debugging messages
            mfm.setDebug(false);

            textControlsPane.setLayout(mfm);
    
            textControlsPane.setPreferredSize(new Dimension(300,300));
    
            // The string names link each component to its constraints; a name missing from the
            // constraints leaves that component without a rule.
            textControlsPane.add("l_sifrogr1", l_sifrogr1);
            textControlsPane.add("w_sifrogr1", w_sifrogr1);
            textControlsPane.add("Csifrogr1", Csifrogr1);
            textControlsPane.add("l_sifrogr2", l_sifrogr2);
            textControlsPane.add("w_sifrogr2", w_sifrogr2);
            textControlsPane.add("Csifrogr2", Csifrogr2);
            textControlsPane.add("l_sifrogr3", l_sifrogr3);
            textControlsPane.add("w_sifrogr3", w_sifrogr3);
            textControlsPane.add("Csifrogr3", Csifrogr3);

            textControlsPane.add("l_mjesec", l_mjesec);
            textControlsPane.add("w_mjesec", w_mjesec);
            textControlsPane.add("l_kolicina", l_kolicina);
            textControlsPane.add("w_kolicina", w_kolicina);
            textControlsPane.add("l_iznos", l_iznos);
            textControlsPane.add("w_iznos", w_iznos);
            
            textControlsPane.add("por", por);
            textControlsPane.add("wcancel", wcancel);
            textControlsPane.add("wizlaz", wizlaz);
            textControlsPane.add("whelp", whelp);
            textControlsPane.add("wok", wok);

        setContentPane(textControlsPane);
      }

      //-------------------------------------
      // User functions;
      //-------------------------------------

      private boolean clear_data()
      {
          w_kolicina.requestFocusInWindow();
          return true;
      }

      /**
       * Trims before parsing, so " 7 " gives 7, while "" or "1,234" throws NumberFormatException.
       */
      private static int num(String s)
      {
          return Integer.parseInt(s.trim());
      }

      /**
       * Parameter order matches the WHERE clauses of the display query, the existence check and
       * the delete: poduzece, godina, sifrogr1, sifrogr2, sifrogr3, mjesec. A change to one of
       * those statements must keep that order.
       */
      private void bindKey(PreparedStatement ps) throws java.sql.SQLException
      {
          ps.setInt(1, num(p_poduzece));
          ps.setInt(2, num(p_godina));
          ps.setInt(3, num(w_sifrogr1.getText()));
          ps.setInt(4, num(w_sifrogr2.getText()));
          ps.setInt(5, num(w_sifrogr3.getText()));
          ps.setInt(6, num(w_mjesec.getText()));
      }

      // checks that the product groups exist and that the month is 1-12
      private boolean ctrl_all()
      {
       // The three group codes are checked in turn with the same query. The first one missing from
       // trobgrup stops the check, with a message and focus on its field. A database exception
       // returns false without a message.
       try {  
            String sql  = "select * from trobgrup where      poduzece  = ?"
                                + " and sifrogr   = ?";

            PreparedStatement stmt_read =  con.prepareStatement(sql);
            stmt_read.setInt(1, num(p_poduzece));
            stmt_read.setInt(2, num(w_sifrogr1.getText()));
            ResultSet rs = stmt_read.executeQuery();

            if ( ! rs.next() )
            {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
                w_sifrogr1.requestFocus();
                stmt_read.close();
                return false;
            }
            stmt_read.close();
         }
         catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
         }

       try {
          String sql  = "select * from trobgrup where      poduzece  = ?"
                              + " and sifrogr   = ?";

          PreparedStatement stmt_read =  con.prepareStatement(sql);
          stmt_read.setInt(1, num(p_poduzece));
          stmt_read.setInt(2, num(w_sifrogr2.getText()));
          ResultSet rs = stmt_read.executeQuery();

          if ( ! rs.next() )
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
            w_sifrogr2.requestFocus();
            stmt_read.close();
            return false;
          }
          stmt_read.close();
         }
         catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
         }

       try { 
          String sql  = "select * from trobgrup where      poduzece  = ?"
                              + " and sifrogr   = ?";
          PreparedStatement stmt_read =  con.prepareStatement(sql);
          stmt_read.setInt(1, num(p_poduzece));
          stmt_read.setInt(2, num(w_sifrogr3.getText()));
          ResultSet rs = stmt_read.executeQuery();

          if ( ! rs.next() )
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra robne grupe ne postoji !! "));
            w_sifrogr3.requestFocus();
            stmt_read.close();
            return false;        
          }
          stmt_read.close();
         }
         catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               return false;
         }

       // The month checks below set text only; the caller has already made the label red.
       if ( w_mjesec.getText().trim().length() == 0 )
      { 
            w_mjesec.requestFocus();
            poruka.setText(Fun.Convert("Unos mjeseca je obavezan ! "));
            return false;
      } 

      // More than two characters is rejected before parsing, so "123" fails here and never reaches
      // the range test.
      if ( w_mjesec.getText().trim().length() > 2 )
       { 
             w_mjesec.requestFocus();
             poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada) !! "));
             return false;
       } 
       // Accepts 1 to 12, so "0" and "13" fail. Non-digits such as "ab" make parseInt throw out of
       // ctrl_all to the caller's catch.
       if ( Integer.parseInt(w_mjesec.getText().trim()) < 1 
            || 
            Integer.parseInt(w_mjesec.getText().trim()) > 12         
       ) 
       {
             w_mjesec.requestFocus();
             poruka.setText(Fun.Convert("Mjeseci ima 12 (bar za sada od 1-12) !!  "));
             return false;
           } 

      return true;
  }

  // deletes the selected tplan_pro record, if it exists
  private boolean insert_all()
  {
            try
            { 
              // The delete is prepared first but executed only after the select below confirms the
              // row exists. Both statements are bound by bindKey, so they target the same key.
              PreparedStatement stmt = con.prepareStatement(
                   "delete from  tplan_pro  where poduzece = ?"
                + "   and godina   = ?"
                + "   and sifrogr1 = ?"
                + "   and sifrogr2 = ?"
                + "   and sifrogr3 = ?"
                + "   and mjesec   = ?"
                    );
              bindKey(stmt);
          String sql
            = "select t1.sifrogr1  "
            + "from tplan_pro t1  "
            + "where   t1.poduzece = ?"
            + "   and   t1.godina   = ?"
            + "   and   t1.sifrogr1 = ?"
            + "   and   t1.sifrogr2 = ?"
            + "   and   t1.sifrogr3 = ?"
            + "   and   t1.mjesec   = ?";
          
          Fun.MyDebug(sql);
          PreparedStatement stmt_read =  con.prepareStatement(sql);
          bindKey(stmt_read);
          ResultSet rs = stmt_read.executeQuery();

          // No matching row: a message is shown, false is returned, and the delete is never
          // executed.
          if ( ! rs.next() )
          {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Slog ne postoji !! "));
            stmt_read.close();
            return false;
          }

          Fun.MyDebug( stmt.toString() );
          // Removes every row matching the key; the update count is not checked.
          stmt.executeUpdate( );

        // Success message, then clear_data returns focus to the quantity field.
        poruka.setForeground(Color.green.darker());
        poruka.setText("Podaci brisani");
        stmt_read.close();
        clear_data();
        return true;
  }
        catch (Exception sqle)
        {
            // Any SQL or parse failure ends here with an error text and false.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            poruka.setForeground(Color.green.darker());
            poruka.setText("Greška kod dodavanja ! ");
            return false;
        }

  }

  /**
   * Takes a second parameter, so this is not the JVM entry point. Callers pass the same argument
   * array as the constructor plus the parent window, and it builds and shows the frame.
   */
  public static void main(final String args[], Vp50p02 prnt) 
  { 
        Vp50p02_3 frm = new Vp50p02_3(args, prnt);
        frm.setVisible(true);
  }


};
