/*
 * Runs a Swing form for entering inventory count lines into the tinv_mp table, keyed by company,
 * warehouse, year, count date, page, row number and article. The constructor loads configuration
 * through IniXml, opens one JDBC connection, reads option flags from tchk, then builds the fields
 * and wires focus listeners. Those listeners resolve the article code (barcode first, then
 * article, then price), load any line already stored under the same key, and compute value as
 * price times quantity. The Ok button re-validates and then calls ins_inv, which inserts or hands
 * off to upd_inv. After a successful save it resets the form for the next line. The listeners
 * share state through the field contents, the d_ amounts, the tchk flags and w_mijenjanje.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * A frame subclass whose own actionPerformed has an empty body. Every button and field is served
 * by an anonymous listener created in the constructor.
 */
public class Vp10p01_1             extends MyJFrame
                                  implements ActionListener {

    /**
     * Used only to build the help file path as helpDirectory + "/" + w_prghelp + ".pdf".
     */
    public String w_prghelp        = "Vp10p01_1";
    public String helpDirectory    = "";
    public String databaseDirectory= "";
    /**
     * Built in the constructor as pdfDirectory + naziv_cjenika + ".pdf" with no separator added,
     * so pdfDirectory has to end with one.
     */
    public String sNameOfPdf       = "";

    public String acrobatpath      = "";
    public String pdfDirectory     = "";
    public String dbDriver         = "";
    public String dbUrl            = "";

    public String dbUser           = "";
    public String dbPassword       = "";
    /**
     * The single connection shared by every query method. If opening it fails, it stays null, and
     * each later query fails inside its method's own catch block, which prints the error.
     */
    public Connection con;

    public String    naziv_cjenika = "Rekapitulacija primki";
    /**
     * Only the date field's formatter uses this pattern. ctrl_inv, ins_inv and upd_inv cut the
     * date text at fixed offsets (0-2 day, 3-5 month, 6 onward year), so they only work with a
     * two-digit day, then month, then year layout.
     */
    public  String dateFormat      = "dd/MM/yyyy";

    public JFrame  frame;

    /**
     * Filled from args[0] to args[6]. These strings are pasted directly into SQL text and, in the
     * insert, parsed with Integer.parseInt, so they must hold plain integers.
     */
    public String p_poduzece       =  "0";
    public String p_nivo           =  "0";
    public String p_skladiste      =  "0";
    public String p_trgovina       =  "0";
    public String p_godina         =  "0";
    public String p_status         =  "0";
    public String p_operater       =  "";

    public String w_filter         =  "";

    protected JLabel poruka;

    public String werrmsg          =  " ";

    public JFormattedTextField w_datinv;
    public JFormattedTextField w_strana;
    public JFormattedTextField w_redbr;
    public JFormattedTextField w_sifart;
    public JFormattedTextField w_nazart;
    public JFormattedTextField w_cijena;
    public JFormattedTextField w_kolinv;
    public JFormattedTextField w_vriinv;

    /**
     * Filled by read_chk(con) from the fifth column of the first five tchk rows for program
     * Vp10p01, in this order: price editable, page editable, row editable, auto-increment row, add
     * to stored amounts. A flag keeps 0 when its row is missing.
     */
    public int    w_dali_cijena     =  0;
    public int    w_dali_strana     =  0;
    public int    w_dali_redbr      =  0;
    public int    w_dali_automatski =  0;
    public int    w_dali_sumirati   =  0;
    /**
     * Set by read_art_1 from the article row, reset to 0 by pomrefresh, and written as the fifth
     * insert value.
     */
    public int    w_sifpor          =  0;

    /**
     * Computed from the field texts just before saving. ins_inv and upd_inv write these amounts,
     * not the fields, so they must be refreshed before either method is called.
     */
    public double        d_cijena   =  0,
                         d_kolinv   =  0,
                         d_vriinv   =  0;
    /**
     * Static, so it is shared by every instance. read_chk() sets it, and when it is 1, ctrl_art
     * shortens long scanned codes.
     */
    public  static int   w_lindi    = 0;  // da li je linijski skener

    /**
     * Points at the article code field and is handed to the article browser, which gives the
     * browser a field to return the chosen code into.
     */
    public static JComponent  p_artikal;                  // for return selected article


    public final JButton wartikli;
    /**
     * ctrl_inv sets this to 1 when an existing line was found and its amounts loaded, and to 0
     * otherwise. While it is 1, entering the quantity field does not rerun ctrl_inv, so the loaded
     * or edited amounts are not reloaded over.
     */
    int    w_mijenjanje     = 0 ;






    /**
     * args must hold at least seven entries, otherwise the copies below throw
     * ArrayIndexOutOfBoundsException.
     */
    public  Vp10p01_1(String[] args) throws ParseException {

        super.setTitle("Unos inventure VP");
       p_poduzece        =  args[0];
       p_nivo            =  args[1];
       p_skladiste       =  args[2];
       p_trgovina        =  args[3];
       p_godina          =  args[4];
       p_status          =  args[5];
       p_operater        =  args[6];


    // A failure while loading configuration is only printed. Construction continues with whatever
    // IniXml.opcije then returns.
    try {                                               /// init database and ather configuration
         IniXml.IniXml();
    } catch  (Exception  ep) {
             ep.printStackTrace();
    }

    helpDirectory        =               IniXml.opcije.get("helpDirectory",        "N/A");
    databaseDirectory    =               IniXml.opcije.get("databaseDirectory",    "N/A");
    pdfDirectory         =               IniXml.opcije.get("pdfDirectory",         "N/A");
    acrobatpath          =               IniXml.opcije.get("acrobatpath",          "N/A");
    dbDriver             =               IniXml.opcije.get("dbDriver",             "N/A");
    dbUrl                =               IniXml.opcije.get("dbUrl",                "N/A");
    dbUser               =               IniXml.opcije.get("dbUser",               "N/A");
    dbPassword           =               IniXml.opcije.get("dbPassword",           "N/A");
    dateFormat           =               IniXml.opcije.get("dateFormat",           "dd/MM/yyyy");

    sNameOfPdf           = pdfDirectory    + naziv_cjenika + ".pdf";


      try  {
        String databaseDriverName = dbDriver;
        // Loads the JDBC driver class by name before DriverManager is asked for a connection. Any
        // failure here leaves con null.
        Class.forName(databaseDriverName).newInstance();
        con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);


        } catch  (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
        }

        // Must run after con is set. It reads w_lindi from the Mp25p01 option rows.
        read_chk();


     // f_iznos shows grouped amounts with two decimals and f_bropri shows plain integers. Each '*'
     // in a mask accepts any character, giving 15 positions for the code and 50 for the name.
     DecimalFormat  f_iznos   = new DecimalFormat("##,###,##0.00");     /// formatting
     DecimalFormat  f_bropri  = new DecimalFormat("#####0");
     MaskFormatter  f_sifart  = new MaskFormatter("***************");
     MaskFormatter  f_naziv   = new MaskFormatter("**************************************************");
     w_datinv    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
     w_strana    = new JFormattedTextField(f_bropri);
     w_redbr     = new JFormattedTextField(f_bropri);
     w_sifart    = new JFormattedTextField(f_sifart);
     w_nazart    = new JFormattedTextField(f_naziv);
     w_cijena    = new JFormattedTextField(f_iznos);
     w_kolinv    = new JFormattedTextField(f_iznos);
     w_vriinv    = new JFormattedTextField(f_iznos);

     // The starting price of 0 matters, because read_art_1 fills the price from tcijene only while
     // the price field still parses to 0.
     w_datinv.setValue(new java.util.Date());
     w_strana.setValue(new Integer(0));
     w_redbr.setValue(new Integer(0));
     w_sifart.setValue(new String(""));
     w_nazart.setValue(new String(" "));
     w_cijena.setValue(new Double(0));
     w_kolinv.setValue(new Double(0));
     w_vriinv.setValue(new Double(0));

     // Loads the Vp10p01 flags, which must be in place before the editability checks below read
     // them.
     read_chk(con);

        ///  labels
        JLabel w_datinvLabel    = new JLabel(Fun.Convert("Datum inventure") );
        JLabel w_stranaLabel    = new JLabel(Fun.Convert("Strana ") );
        JLabel w_redbrLabel     = new JLabel(Fun.Convert("Redni broj") );
        JLabel w_sifartLabel    = new JLabel(Fun.Convert("[ifra artikla ") );
        JLabel w_nazartLabel    = new JLabel(Fun.Convert("") );
        JLabel w_cijenaLabel    = new JLabel(Fun.Convert("Cijena ") );
        JLabel w_kolinvLabel    = new JLabel(Fun.Convert("Kolicina ") );
        JLabel w_vriinvLabel    = new JLabel(Fun.Convert("Vrijednost") );


        w_datinvLabel.setLabelFor(w_datinvLabel);
        w_stranaLabel.setLabelFor(w_stranaLabel);
        w_redbrLabel.setLabelFor(w_redbrLabel);
        w_sifartLabel.setLabelFor(w_sifartLabel);
        w_nazartLabel.setLabelFor(w_nazartLabel);
        w_cijenaLabel.setLabelFor(w_cijenaLabel);
        w_kolinvLabel.setLabelFor(w_kolinvLabel);
        w_vriinvLabel.setLabelFor(w_vriinvLabel);

        w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
        w_strana.setToolTipText(Fun.Convert("Strana s koje se prepisuje inventura"));
        w_redbr.setToolTipText(Fun.Convert("Redni broj na stranici"));
        w_sifart.setToolTipText(Fun.Convert("[ifra artikla"));
        w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
        w_cijena.setToolTipText(Fun.Convert("Cijena"));
        w_kolinv.setToolTipText(Fun.Convert("Koli~ina"));
        w_vriinv.setToolTipText(Fun.Convert("Vrijednost"));


        w_datinv.setColumns(6);
        w_strana.setColumns(6);
        w_redbr.setColumns(6);
        w_sifart.setColumns(10);
        w_nazart.setColumns(25);
        w_cijena.setColumns(6);
        w_kolinv.setColumns(6);
        w_vriinv.setColumns(6);



        // When the price flag is 0, the price field stays read-only and the price always comes
        // from tcijene or from a stored line.
        if ( w_dali_cijena == 0)   {
          w_cijena.setEditable(false);
        }

        // The name and value fields are always display-only. The name comes from the article row
        // and the value is computed.
        w_nazart.setEditable(false);
        w_vriinv.setEditable(false);

         // The status line used for error messages. The blank text gives it an initial width in
         // the grid.
         poruka  =  new JLabel( "                                      ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      //////////////////////////////// focus listener
        w_sifart.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent fe) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                     ((JTextField) fe.getSource()).selectAll();
                   }
                 });


                               }
           });
        /////////////
        w_sifart.addMouseListener(new java.awt.event.MouseAdapter() {
        // The same deferred select-all after a mouse click, so clicking into the code field also
        // selects its content.
        public void mouseReleased(final MouseEvent me) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                   ((JTextField) me.getSource()).selectAll();
                   }

                 });
             }
        });
     //////
        w_cijena.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent fe) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                     ((JTextField) fe.getSource()).selectAll();
                   }
                 });
               }
           });
        /////////////
        w_cijena.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                   ((JTextField) me.getSource()).selectAll();
                   }

                 });
             }
        });
        /////////////
        w_kolinv.addFocusListener(new FocusAdapter() {
            public void focusGained(final FocusEvent fe) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                     ((JTextField) fe.getSource()).selectAll();
                   }
                 });
               }
           });
        /////////////
        w_kolinv.addMouseListener(new java.awt.event.MouseAdapter() {
        public void mouseReleased(final MouseEvent me) {
                 SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                   ((JTextField) me.getSource()).selectAll();
                   }

                 });
             }
        });
        /////////////
        w_strana.addFocusListener(new FocusAdapter() {
            // When page entry is switched off and the field is read-only, focus passes straight on
            // to the row number.
            public void focusGained(FocusEvent e) {
                if (w_dali_strana == 0 && !w_strana.isEditable()) {
                    w_redbr.requestFocus();
                }
            }
            });
        /////////////
        w_redbr.addFocusListener(new FocusAdapter() {
            // When row entry is switched off and the field is read-only, focus passes straight on
            // to the article code.
            public void focusGained(FocusEvent e) {
                if (w_dali_redbr == 0 && !w_redbr.isEditable()) {
                    w_sifart.requestFocus();
                }
            }
            });
        /////////////
        w_nazart.addFocusListener( new FocusAdapter()   {
          // When tabbing reaches the read-only name field, the article is checked again and focus
          // jumps to price or quantity, depending on the price flag. On failure read_art_1 has
          // already sent focus back to the code field.
          public void focusGained(FocusEvent e)    {
             if (ctrl_art(w_sifart.getText()))    {
                if ( w_dali_cijena == 0)   {
                  w_kolinv.requestFocus();
                  }
                else   {
                  w_cijena.requestFocus();
                }
             }
          }
        });

        /////////////
        w_sifart.addFocusListener( new FocusAdapter()   {
          // Leaving the code field resolves the article, which may replace a barcode with the
          // article number. ctrl_inv then loads any stored line for the resulting key and sets
          // w_mijenjanje.
          public void focusLost(FocusEvent e)    {
             ctrl_art(w_sifart.getText());
             ctrl_inv();
          }
        });
        /////////////
        w_kolinv.addFocusListener(new FocusAdapter()   {
          // An empty code sends the user back with a message. Otherwise the article is checked
          // again, and the stored line is looked up only when no line was loaded yet.
          public void focusGained(FocusEvent e)   {
             if ( w_sifart.getText().trim().length() == 0)   {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan !! "));
               w_sifart.requestFocus();
               }
           else  {
             ctrl_art(w_sifart.getText());
             if (w_mijenjanje == 0) {
                ctrl_inv();
             }
          }
        }
        });
        /////////////
        w_kolinv.addFocusListener(new FocusAdapter()   {
          // Recomputes the value on leaving the quantity field. For example, price 12.50 and
          // quantity 4 give 50.00, shown in the value field.
          public void focusLost(FocusEvent e)   {
             if ( w_sifart.getText().trim().length() == 0)  {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Unos {ifre artikla je obavezan !! "));
                w_sifart.requestFocus();
                }
             else  {
             if (ctrl_art(w_sifart.getText()))   {
               d_cijena = MyDouble.parseDouble(w_cijena.getText());
               d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
               d_vriinv = MyDouble.parseDouble(w_vriinv.getText());
               d_vriinv = d_cijena * d_kolinv;
               w_vriinv.setValue(new Double(d_vriinv));
                }
              }
          }
        });
        //////////////////////////////////
        ////////////////////////////////Lay out

        JPanel textControlsPane = new JPanel();
        // Labels go in column 0 and fields in column 1 on rows 1 to 7. The name sits beside the
        // code in column 2 spanning two cells, and the message fills row 8. One constraints object
        // is reused because setConstraints stores a copy, so later changes to c do not affect
        // components already placed.
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        //////////////////////////////raspored
        c.insets.left = 20;
        c.insets.bottom = 5;
        textControlsPane.setLayout(gridbag);
        /////////////////////////////////////
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;      //reset to default
        c.weightx = 0.0;                       //reset to default
        c.weighty = 0.0;
        //////////////////////////////////////
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datinvLabel, c);


        textControlsPane.add(w_datinvLabel);
//------------
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datinv, c);
        textControlsPane.add(w_datinv);
//----------------------------
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_stranaLabel, c);
        textControlsPane.add(w_stranaLabel);
//-------------
        c.gridx = 1;
        c.gridy = 2;
        c.gridwidth = 1;
        c.gridheight = 1;
         gridbag.setConstraints(w_strana, c);
        textControlsPane.add(w_strana);
////////////////////////
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_redbrLabel, c);
        textControlsPane.add(w_redbrLabel);
//------------
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_redbr, c);
        textControlsPane.add(w_redbr);
//------------
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifartLabel, c);
        textControlsPane.add(w_sifartLabel);
//-------------
        c.gridx = 1;
        c.gridy = 4;
        c.gridwidth = 1;
        c.gridheight = 1;
         gridbag.setConstraints(w_sifart, c);
         textControlsPane.add(w_sifart);
//-------------
         c.gridx = 2;
         c.gridy = 4;
         c.gridwidth = 2;
         c.gridheight = 1;
         gridbag.setConstraints(w_nazart, c);
         textControlsPane.add(w_nazart);
//-------------
        c.gridx = 0;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijenaLabel, c);
        textControlsPane.add(w_cijenaLabel);
//-------------
        c.gridx = 1;
        c.gridy = 5;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_cijena, c);
        textControlsPane.add(w_cijena);
//-------------
        c.gridx = 0;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kolinvLabel, c);
        textControlsPane.add(w_kolinvLabel);
//-------------
        c.gridx = 1;
        c.gridy = 6;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_kolinv, c);
        textControlsPane.add(w_kolinv);
//-------------
        c.gridx = 0;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vriinvLabel, c);
        textControlsPane.add(w_vriinvLabel);
//-------------
        c.gridx = 1;
        c.gridy = 7;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_vriinv, c);
        textControlsPane.add(w_vriinv);
//------------
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = c.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        //---------------------------------
        textControlsPane.setBorder(
            BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));



        //////////////////////////////////////////////////
        JPanel leftPane = new JPanel();
        // A vertical box that wraps the grid panel so it stacks above the button row in the
        // content pane.
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        //-----------------------------
        leftPane.add(textControlsPane);
        ///////////////////////////////////////////////////
        JPanel p = new JPanel();
        // Declared final so the quantity focus listener further down can compare focus targets
        // with it and click it.
        final JButton wok     = new JButton("Ok");
        wartikli       = new JButton("Artikli");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp   = new JButton(Fun.Convert("Pomo}"));
        ////// setMnemonics /////
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
        /////////////////
        wok.addActionListener(new  ActionListener()   {
        public void actionPerformed(ActionEvent e) {
            // ako je sve OK u redu
            if ( ctrl_art(w_sifart.getText())) {
                d_cijena = MyDouble.parseDouble(w_cijena.getText());
                d_kolinv = MyDouble.parseDouble(w_kolinv.getText());
                d_vriinv = d_cijena * d_kolinv;
                w_vriinv.setValue(new Double(d_vriinv));
                if (ins_inv(con)) {
                    Vp10p01.pomrefresh();
                    pomrefresh();
                }
                else {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Gre{ka kod upisa !! "));
                }
             }
         }
         });
         //////////////////////// open articles
        wartikli.addActionListener(new  ActionListener()   {
        public void actionPerformed(ActionEvent e) {
             // Nine parameters for the article browser. The first six are the context values, slot
             // 6 ends up holding the operator because the assignment inside the try replaces the
             // program name, and slots 7 and 8 are "0".
             String[] par = { "","","","","","","","","", };

              // pass parameters .....
             par[0] = p_poduzece;
             par[1] = p_nivo;
             par[2] = p_skladiste;
             par[3] = p_trgovina;
             par[4] = p_godina;
             par[5] = p_status;
             par[6] = "Vp10p01_1";
             try {
                  par[6] = p_operater;
                  par[7] = "0";
                  par[8] = "0";
                  // Hands the code field to the browser through the static p_artikal, then clears
                  // the status line.
                  p_artikal = w_sifart;
                  Mp25p01_art.main(par, p_artikal);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert(" "));
                  }
             catch (Exception  ep) {
                   ep.printStackTrace();
                   }
               }       // action performed
               });     ///article

        wcancel.addActionListener(new  ActionListener()   {
           public void actionPerformed(ActionEvent e) {
           }
        });
        /////////////////////////////////////////////////////////// help
        whelp.addActionListener(new  ActionListener()   {
        public void actionPerformed(ActionEvent A) {
           // The help document is a PDF named after w_prghelp in the configured help directory,
           // and it is opened through Fun.run.
           String[] ppp  = { helpDirectory + "/" + w_prghelp + ".pdf" };
           try {
                Fun.run(ppp);}
           catch  (Exception e) {
             e.printStackTrace();
           }
        }       // action performed
        });

        // Saves the line automatically when the quantity field permanently loses focus to anything
        // except Ok or Help. Excluding Ok avoids a second save when Ok itself is clicked,
        // excluding Help lets the user open help without saving, and temporary losses such as
        // switching windows are ignored.
        w_kolinv.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
               System.out.println("fokus lost2------");
               if (!e.isTemporary() && e.getOppositeComponent() != wok && e.getOppositeComponent() != whelp) {
                   wok.doClick();
               }
            }
        });

        p.add(wok);
        p.add(wartikli);
        p.add(whelp);
        // The button row is laid out horizontally below the entry panel.
        BoxLayout leftBox1  = new BoxLayout( p, BoxLayout.X_AXIS);
        p.setLayout(leftBox1);

        //Put everything together.
        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);

        contentPane.add(leftPane);
        contentPane.add(p);
        setContentPane(contentPane);

     }

     /**
      * Never used by the buttons, which all have their own listeners.
      */
     public void actionPerformed(ActionEvent e) {
    } // end of action

   //article control
   private boolean ctrl_art(String s) {
           /// tu je cisto da se kompenzira bar code
           System.out.println("=========>>>>> seckam bre bar cod 01-! " + w_lindi) ;
            // Ignores its parameter and works from the code field's current text. With the
            // line-scanner flag at 1, a trimmed code longer than 13 characters is cut to its first
            // 12. For example, a 14-character scan keeps characters 0 to 11, and the field is
            // updated to match.
            String ccc = w_sifart.getText().trim();
            if ( w_lindi == 1 && ccc.length()> 13 ) {
                 ccc = ccc.substring(0,12);
                 w_sifart.setValue(new String(ccc));
                 System.out.println("=========>>>>> seckam bre bar cod ! " + ccc) ;
              }
            s = ccc;
      // Tries the code as a barcode first. On a hit, read_art_2 writes the article number into the
      // code field. Both branches then call read_art_1 on the current field text, so the result
      // depends only on whether that text resolves to an article.
      if (!read_art_2(s))
      {
       if  (!read_art_1(w_sifart.getText()))
           return  false;
      }
      else
      {
       if  (!read_art_1(w_sifart.getText()))
           return  false;
      }
//////////
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("  "));
            return  true;
   }



 /**
  * Looks up the article by number within the company, then its price for the warehouse
  * p_skladiste. A non-numeric code throws NumberFormatException, which the first catch turns into
  * false and a zero price. A missing article shows a message, sends focus back to the code field
  * and returns false. A missing price row still returns true.
  */
 private boolean read_art_1(String s)
 {
     try  {
             String sql =  "select * from tartikli where sifart    = ?"        +
                           "  and poduzece  = " + p_poduzece ;
             PreparedStatement   stmt_read = con.prepareStatement(sql);
             stmt_read.setInt(1, Integer.parseInt(s.trim()));
             ResultSet   rs = stmt_read.executeQuery();
             if (rs.next())  {    /// article  exists
             // Column 4 of the article row is shown as the name. sifpor is kept for the insert.
             w_nazart.setValue(new String(rs.getString(4)));
             w_sifpor = rs.getInt("sifpor");
             stmt_read.close();
             }
            else  {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
               w_sifart.requestFocus();
               stmt_read.close();
           return false;
            }
     }  catch  (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
         w_cijena.setValue(new Double(0));
              return  false;
     }

     //////// price
     try  {                 // pocetak try
           String sql =  "select * from tcijene where       sifart    = ?"        +
                                 " and  poduzece  = " + p_poduzece  +
                                 " and  siftrg    = " + p_skladiste;
              PreparedStatement   stmt_read = con.prepareStatement(sql);
              stmt_read.setInt(1, Integer.parseInt(s.trim()));
              ResultSet   rs = stmt_read.executeQuery();

              // rs.next() runs first, so the price is taken from cijena1 only when a row exists
              // and the field still holds 0. A price typed by the user or loaded from a stored
              // line is left alone.
              if    (rs.next() && MyDouble.parseDouble(w_cijena.getText()) == 0)    {  //ako postoji read ok
                 w_cijena.setValue(new Double(rs.getDouble("cijena1")));
                       }
              stmt_read.close();
        }  catch  (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return  false;
        }
            return  true;
 }
 ///////////////
  ////////// article part 2

 private boolean read_art_2(String s)
                   {
     // The barcode is matched without regard to case, because both the column and the parameter
     // are upper-cased. On a hit the stored sifart replaces the field text. No row or any error
     // returns false, which ctrl_art treats as a code that is not a barcode.
     try  {    // tu cita tbarkod
             String sql =  " select * from tbarcod  where upper(barcode) = ?" +
                   "   and poduzece  = " + p_poduzece;

             System.out.println("read_art_2-" + sql);
             PreparedStatement   stmt_read = con.prepareStatement(sql);
             stmt_read.setString(1, s.trim().toUpperCase());
             ResultSet   rs = stmt_read.executeQuery();

             if (rs.next())  {
                 w_sifart.setValue(new String(rs.getString("sifart")));
                 stmt_read.close();
             }
            else {     stmt_read.close();
               return false;
            }
      }  catch  (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return  false;
      }
            return  true;
 }

 /**
  * Looks for a stored line with the same company, warehouse, year, date, page, row and article. If
  * one exists, its columns 9, 10 and 11 are loaded into price, quantity and value, and
  * w_mijenjanje becomes 1. Any parse or SQL failure returns false and leaves w_mijenjanje
  * unchanged.
  */
 private boolean ctrl_inv() {
          String   ddd      = "";
          String   dday     = "";
          String   dmonth   = "";
          String   dyear    = "";
          String   novi_datum     = "";
     try  {                 // pocetak try
           ddd    = w_datinv.getText();
           dday    = ddd.substring(0,2);
           dmonth  = ddd.substring(3,5);
           dyear   = ddd.substring(6);
           // Rebuilds the date as year-month-day, which is the only layout java.sql.Date.valueOf
           // accepts. Any other text makes valueOf throw IllegalArgumentException, which the catch
           // turns into false.
           novi_datum = dyear +"-"+ dmonth +"-"+ dday;



           String sql =  "select * from tinv_mp where       poduzece     = " + p_poduzece                 +
                               " and  siftrg       = " + p_skladiste                +
                               " and  godina       = " + p_godina                   +
                               " and  datinv       = ?"            +
                               "  and  strana       = ?" +
                               "  and  redbr        = ?"  +
                               " and  sifart        = ?" ;
                 System.out.println(sql);
                 PreparedStatement   stmt_read = con.prepareStatement(sql);
                 stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
                 stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
                 stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
                 stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
                 ResultSet   rs = stmt_read.executeQuery();
                 if ( rs.next()){
                    w_cijena.setValue(new Double(rs.getDouble(9)));
                    w_kolinv.setValue(new Double(rs.getDouble(10)));
                    w_vriinv.setValue(new Double(rs.getDouble(11)));
                    w_mijenjanje = 1;
                 }
                 else {
                    w_mijenjanje = 0;
                 }
                 rs.close();
                 stmt_read.close();

        }  catch  (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           return  false;
        }
         return  true;
  }

 /////////////// by to bilo malo  brze procitacemo odma parametre
 private boolean read_chk(Connection  con) {
            // Reads the Vp10p01 option rows, sorted by their first three columns, and maps the
            // fifth column of rows one to five onto the flags in order. Fewer rows leave the later
            // flags at 0. A non-numeric value stops at that row and keeps the flags set so far.
            // Always returns true.
            try  {                 // pocetak try
                  String sql =  "select * from tchk where  poduzece     = " + p_poduzece       +
                                               " and program  = 'Vp10p01' " +
                                               " order by 1,2,3 ";
                   Statement   stmt_read = con.createStatement();
                   ResultSet   rs = stmt_read.executeQuery(sql);
                   if (rs.next()) 	 {
                       w_dali_cijena     =  Integer.parseInt(rs.getString(5));
                  }
                    if (rs.next())  {
                       w_dali_strana     =  Integer.parseInt(rs.getString(5));
                   }
                   if (rs.next())   {
                       w_dali_redbr      =  Integer.parseInt(rs.getString(5));
                   }
                   if (rs.next())   {
                      w_dali_automatski  =  Integer.parseInt(rs.getString(5));
                   }
                   if (rs.next())   {
                     w_dali_sumirati     =  Integer.parseInt(rs.getString(5));
                   }
                 rs.close();
                 stmt_read.close();
           }   catch  (Exception sqle) {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
           }
            return  true;
 }
 ////////////////
//////
///////////////////////////////////////////////////////////////////////////////////
    public void pomrefresh() {
           // Gets the form ready for the next line. With auto-increment on, the row number
           // advances; for example row 7 becomes 8, otherwise it stays 7. Page and date are kept,
           // and the code, name and amounts are cleared. Price goes back to 0 so read_art_1 will
           // fetch it again. Editability is then reapplied from the flags.
           int  a =   Integer.parseInt(w_redbr.getText());
           if ( w_dali_automatski == 1) {
               a++;
           }
           w_sifart.requestFocus();
           w_redbr.setValue(new Integer(a));
           // The code is reset to a single space, not to an empty string.
           w_sifart.setValue(new String(" "));
           w_nazart.setValue(new String(" "));
           w_cijena.setValue(new Double(0));
           w_kolinv.setValue(new Double(0));
           w_vriinv.setValue(new Double(0));
           w_sifpor = 0;
           w_nazart.setEditable(false);
           w_vriinv.setEditable(false);


           if ( w_dali_cijena == 0)   {
               w_cijena.setEditable(false);
           }
           if ( w_dali_strana == 0)   {
                 w_strana.setEditable(false);
                   w_redbr.requestFocus();
           }
           if ( w_dali_redbr == 0)   {
                 w_redbr.setEditable(false);
                 w_sifart.requestFocus();
           }
   }
////////////////////////////////

 private boolean ins_inv(Connection  con) {
          // Checks for a line with the same full key. If one exists, the work is handed to upd_inv
          // and its result returned. Otherwise a new row is inserted. Any failure during the check
          // returns false before anything is written.
          String   ddd      = "";
          String   dday     = "";
          String   dmonth   = "";
          String   dyear    = "";
          String   novi_datum     = "";

     try  {                 // pocetak try
           ddd    = w_datinv.getText();
           dday    = ddd.substring(0,2); //za datum dd mm gggg
           dmonth  = ddd.substring(3,5);
           dyear   = ddd.substring(6);
           novi_datum = dyear +"-"+ dmonth +"-"+ dday;
           // The page and row conditions are followed by the article condition appended just
           // below, which gives four placeholders matching the four setters.
           String sql =  "select * from tinv_mp where       poduzece     = " + p_poduzece                 +
                               " and  siftrg       = " + p_skladiste                +
                               " and  godina       = " + p_godina                   +
                               " and  datinv       = ?"           +
                               " and  strana       = ?" +
                               " and  redbr        = ?" ;

                 sql            = sql + " and  sifart   = ?"  ;
                 System.out.println(sql);
                 PreparedStatement   stmt_read = con.prepareStatement(sql);
                 stmt_read.setDate(1, java.sql.Date.valueOf(novi_datum));
                 stmt_read.setInt(2, Integer.parseInt(w_strana.getText().trim()));
                 stmt_read.setInt(3, Integer.parseInt(w_redbr.getText().trim()));
                 stmt_read.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
                 ResultSet   rs = stmt_read.executeQuery();
                 if ( rs.next()){                    /// ako postoji unos je sa update
                   return upd_inv (con);
                 }
                 rs.close();
                 stmt_read.close();
        }  catch  (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
           return  false;
        }


         try    {
                     // The insert has no column list, so the eleven values must follow the table's
                     // column order: company, warehouse, year, article, sifpor, page, row, date,
                     // price, quantity, value.
                     PreparedStatement stmt = con.prepareStatement ("insert into tinv_mp values ( ?,?,?,?,?,?,?,?,?,?,?)");
                     stmt.setInt(1, Integer.parseInt(p_poduzece));
                     stmt.setInt(2, Integer.parseInt(p_skladiste));
                     stmt.setInt(3, Integer.parseInt(p_godina));
                     stmt.setInt(4, Integer.parseInt(w_sifart.getText().trim()));
                     stmt.setInt(5, w_sifpor);
                     stmt.setInt(6, Integer.parseInt(w_strana.getText()));
                     stmt.setInt(7, Integer.parseInt(w_redbr.getText()));
                 // Builds the same year-month-day date again for parameter 8. An error here is
                 // only printed before the insert runs.
                 try     {
                        ddd    = w_datinv.getText();
                        dday    = ddd.substring(0,2);
                        dmonth  = ddd.substring(3,5);
                        dyear   = ddd.substring(6);
                        novi_datum = dyear +"-"+ dmonth +"-"+ dday;
                        stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                   }   catch  (Exception sqlf) {
                          System.out.println(sqlf);
                   }
                   // Writes the amounts the caller computed, not the current field text.
                   stmt.setDouble(9, d_cijena);
                   stmt.setDouble(10, d_kolinv);
                   stmt.setDouble(11, d_vriinv);

                  System.out.println("INS" + stmt.toString());
                  stmt.executeUpdate();
                  stmt.close();
                  return  true;
           }  catch (Exception sqle)  {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               return false;
           }
   }
//////////////////////////////////////// upd inv

 private boolean upd_inv(Connection  con) {
          // Updates the stored line for the full key. With the add flag at 0, quantity and value
          // are replaced. Otherwise the new amounts are added to the stored ones. Price is always
          // replaced. For example, a stored quantity of 10 with value 50, plus an entry of 4 at
          // price 5 (value 20), becomes 14 and 70 when adding, or 4 and 20 when replacing.
          String   ddd      = "";
          String   dday     = "";
          String   dmonth   = "";
          String   dyear    = "";
          String   novi_datum     = "";

     try  {                 // pocetak try
           ddd    = w_datinv.getText();
           dday    = ddd.substring(0,2); //za datum dd mm gggg
           dmonth  = ddd.substring(3,5);
           dyear   = ddd.substring(6);
           novi_datum = dyear +"-"+ dmonth +"-"+ dday;
           ///////////////////////////////////////////////////////////
             PreparedStatement stmt;
             if (w_dali_sumirati == 0) {
                  stmt = con.prepareStatement ("update tinv_mp         set kolinv =  ?   ," +
                              "       vriinv =  ?   ," +
                              "       cijena =  ?      where poduzece     = " + p_poduzece                 +
                               "  and  siftrg       = " + p_skladiste                +
                               "  and  godina       = " + p_godina                   +
                               "  and  datinv       = ?" +
                                "  and  strana       = ?" +
                               "  and  redbr        = ?" +
                               " and  sifart        = ?" );
               }
                else   {
                  stmt = con.prepareStatement ("update tinv_mp         set kolinv = kolinv + ?   ," +
                              "       vriinv = vriinv + ?   ," +
                              "       cijena =  ?              where poduzece     = " + p_poduzece                 +
                               "  and  siftrg       = " + p_skladiste                +
                               "  and  godina       = " + p_godina                   +
                               "  and  datinv       = ?" +
                               "  and  strana       = ?" +
                               "  and  redbr        = ?" +
                               " and  sifart        = ?" );
               }
               /////////////////////////////////////////////////////////
                 stmt.setDouble(1, d_kolinv);
                 stmt.setDouble(2, d_vriinv);
                 stmt.setDouble(3, d_cijena);
                 stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                 stmt.setInt(5, Integer.parseInt(w_strana.getText().trim()));
                 stmt.setInt(6, Integer.parseInt(w_redbr.getText().trim()));
                 stmt.setInt(7, Integer.parseInt(w_sifart.getText().trim()));
                  System.out.println("UPD" + stmt.toString());
                  stmt.executeUpdate();
                  stmt.close();
                  return  true;
           }  catch (Exception sqle)  {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
               return false;
           }
   }
/////////////////////////////////////////
/*********for bar-code and ect**********/
 private boolean read_chk() {
            // Reads the Mp25p01 option rows in the same sorted order and uses only the third row's
            // fifth column for w_lindi. The first two next() calls just step past rows. With fewer
            // than three rows, w_lindi keeps its current static value. Always returns true.
            try  {                 // pocetak try
                  String sql =  "select * from tchk where  poduzece     = " + p_poduzece       +
                                               " and program  = 'Mp25p01' " +
                                               " order by 1,2,3 ";
                   Statement   stmt_read = con.createStatement();
                   ResultSet   rs = stmt_read.executeQuery(sql);
                   rs.next();
                   rs.next();
                   if (rs.next()) 	 {
                       w_lindi     =  Integer.parseInt(rs.getString(5));
                  }
                 rs.close();
                 stmt_read.close();
           }   catch  (Exception sqle)  {
                 sqle.printStackTrace();
                 System.out.println(sqle.getMessage());
           }
            return  true;
 }
 ////////////////
   public void main_1( String[] args) throws ParseException {


    /////////////////////////////////////////////////////
       p_poduzece        =  args[0];
       // Repeats the parameter copy, configuration loading and connection opening for this
       // instance before building the visible frame.
       p_nivo            =  args[1];
       p_skladiste       =  args[2];
       p_trgovina        =  args[3];
       p_godina          =  args[4];
       p_status          =  args[5];
       p_operater        =  args[6];


       //Make sure we have nice window decorations.
        javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);
        try {                                               /// init database and ather configuration
             IniXml.IniXml();
        } catch  (Exception ep) {
                 ep.printStackTrace();
        }

        ///////////////////////////////////////////////

        helpDirectory        =               IniXml.opcije.get("helpDirectory",        "N/A");
        databaseDirectory    =               IniXml.opcije.get("databaseDirectory",    "N/A");
        pdfDirectory         =               IniXml.opcije.get("pdfDirectory",         "N/A");
        acrobatpath          =               IniXml.opcije.get("acrobatpath",          "N/A");
        dbDriver             =               IniXml.opcije.get("dbDriver",             "N/A");
        dbUrl                =               IniXml.opcije.get("dbUrl",                "N/A");
        dbUser               =               IniXml.opcije.get("dbUser",               "N/A");
        dbPassword           =               IniXml.opcije.get("dbPassword",           "N/A");

        sNameOfPdf           = pdfDirectory    + naziv_cjenika + ".pdf";
      //////////////////////////////////////////////////
       ////////////////////////////////////////////////// open databaze

       try    {
                String databaseDriverName = dbDriver;
                Class.forName(databaseDriverName).newInstance();
                con = java.sql.DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          }    catch (Exception sqle)    {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
          }


       // The shown window is a new instance built from the same args, and its constructor loads
       // configuration and opens a connection of its own. The closing listener below refers to con
       // of the instance running main_1.
       frame = new Vp10p01_1(args);
        frame.addWindowListener(new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                try     {
                   con.close();
                } catch (Exception sqle) {
                          sqle.printStackTrace();
                          System.out.println(sqle.getMessage());
                     }
                }
            });
        //Display the window.
        frame.setSize(  600, 350);
        Fun.center(frame);
        frame.setVisible(true);
    } //end main_1

  /**
   * m is built by the full constructor, which opens a connection and builds a form, but it is
   * never shown. main_1 then creates and displays a second instance.
   */
  public static void main(String[] args)throws ParseException {
        System.out.println("Eto mainnnnnnnn");
        Vp10p01_1  m = new Vp10p01_1(args);
        m.main_1(args);
    }

} /*end class */
