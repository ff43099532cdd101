/*
 * Builds a small search dialog that turns two optional filters, a free-text description and a
 * single date, into an SQL condition fragment for the Od15p01 window that opened it. The
 * constructor reads seven positional arguments, loads settings through IniXml, opens a JDBC
 * connection from those settings and lays out the form. Pressing Ok assembles the fragment from
 * the ticked filters, stores it in parent.sql_where, calls parent.pomrefresh(), closes the
 * connection and disposes the dialog. The static main sets parent between construction and
 * display, and the Ok handler dereferences it, so it must be set before the dialog is used.
 */
package hr.obradex.od.od15p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od15p01_1 extends MyJFrame implements ActionListener {


    /**
     * Base name of the help PDF; the help button opens helpDirectory, a slash, this name and
     * ".pdf".
     */
    public String w_prghelp = "Od15p01_1";

    public String helpDirectory   ="";
    public String databaseDirectory ="";
    /**
     * Built from pdfDirectory with no separator inserted, so pdfDirectory must already end in one
     * for the file to land inside that folder.
     */
    public String sNameOfPdf = "";
    public String acrobatpath ="";
    public String pdfDirectory ="";

    public String dbDriver ="";
    public String dbUrl ="";
    public String dbUser ="";
    public String dbPassword ="";
    /**
     * Opened in the constructor and closed when the window is closed or after Ok; it stays null if
     * loading the driver or connecting fails.
     */
    public Connection con;  

    public String naziv_cjenika = "Knjiga ufa";
    /**
     * Filled from constructor arguments 0 to 6, in the order poduzece, nivo, skladiste, trgovina,
     * godina, status, operater.
     */
    public String p_poduzece="0";
    public String p_nivo="0";
    public String p_skladiste="0";
    public String p_trgovina="0";
    public String p_godina="0";
    public String p_status="0";
    public String p_operater="";

    private NumberFormat cijeli_brojevi;

    protected JLabel poruka;

//  app declar
    Od15p01 parent = null;
    /**
     * Lets the anonymous button listeners hide and dispose this dialog; parent, just above, is set
     * only by main and receives the finished filter.
     */
    Od15p01_1 frame = null;

    public String werrmsg = "";

    public JFormattedTextField
      w_opis,
      w_datum;

    /**
     * Each box enables the filter of the field on its row; Ok ignores a field whose box is clear.
     */
    public JCheckBox
      b_opis,
      b_datum;


    public Od15p01_1( String[] args) throws ParseException {
 	  super.setTitle(Fun.Convert("Tra`enje"));

      setLocation(110, 130);
      setSize(500,150);

      frame = this;

      // A close request from the window frame closes the connection. Any exception, including the
      // NullPointerException when no connection was opened, is swallowed.
      addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
        try{
          con.close();
        }catch(Exception e1){};
       }    
      });       



      // At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException out of
      // the constructor, which main catches and reports as "Error in main".
      p_poduzece =args[0];
      p_nivo =args[1];
      p_skladiste =args[2];
      p_trgovina =args[3];
      p_godina =args[4];
      p_status =args[5];
      p_operater =args[6];

      //ini file
      try {
         // Loads the settings read below; a failure is only printed and construction goes on.
         IniXml.IniXml();
      } catch (Exception ep) {
         ep.printStackTrace();
      }

      // direktoriji
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

      // ime PDF-a
      sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

      // baza
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      // Driver class, URL and credentials for the connection opened next, each looked up with
      // "N/A" as the default argument.
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");

      // otvori konekciju
      try{
         String databaseDriverName = dbDriver;
         // Loading and instantiating the driver class lets DriverManager find a driver for dbUrl
         // on the next line.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      } catch (Exception sqle) {
         // On failure the trace and message are printed, con keeps its null value and the dialog
         // still opens.
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);

      MaskFormatter f_naziv;

      // ------------------------------------------------------------------------------------------------- ulaz za opseg podataka

      f_naziv = new MaskFormatter("********************");
      // Twenty '*' mask characters accept any character in each of twenty positions. Input is
      // capped at twenty characters, and unfilled positions hold the formatter's placeholder,
      // which Ok strips with trim().
      w_opis = new JFormattedTextField(f_naziv);
      // Parses and shows dd.MM.yyyy; Ok later cuts the text at those fixed positions.
      w_datum = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));

      b_opis = new JCheckBox();
      // The description filter starts enabled and the date filter starts disabled.
      b_opis.setSelected(true);
      b_datum = new JCheckBox();

      w_opis.setValue(new String(""));
      // Starts at the current date, so ticking only the date box filters on today.
      w_datum.setValue(new Date());
      //------------------------------------------------------------------------------------------------------------------------

        JLabel w_opisLabel = new JLabel(Fun.Convert("Opis : "));
        JLabel w_datumLabel = new JLabel(Fun.Convert("Datum : "));

        w_opisLabel.setLabelFor(w_opis);
        w_datumLabel.setLabelFor(w_datum);


        w_opis.setToolTipText(Fun.Convert("Dio texta iz opisa koji tražimo"));
        w_datum.setToolTipText(Fun.Convert("Listati za datum"));

        // Because w_opisLabel is the label for w_opis, this mnemonic moves focus to the
        // description field.
        w_opisLabel.setDisplayedMnemonic('P');

        w_opis.setColumns(14);
        w_datum.setColumns(6);

        // The blank text gives the message label a width before any message is shown in it.
        poruka = new JLabel("                                      " );
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One constraints object serves every cell. Anchor, fill and weights set here carry over,
        // and only the position changes. Rows 0 and 1 hold label, field and check box in columns 0
        // to 2.
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
                          c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // setConstraints stores a copy of c, so later changes to c leave the cells already placed
        // untouched.
        gridbag.setConstraints(w_opisLabel, c);
        textControlsPane.add(w_opisLabel);
                         c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_opis, c);
        textControlsPane.add(w_opis);
                         c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_opis, c);
        textControlsPane.add(b_opis);
                         c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumLabel, c);
        textControlsPane.add(w_datumLabel);
                         c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datum, c);
        textControlsPane.add(w_datum);
                         c.gridx = 2;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(b_datum, c);
        textControlsPane.add(b_datum);

                         // The message label spans the rest of row 2 and is centred. These
                         // settings come after the six cells, so they do not alter them.
                         c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 2;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);


        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        // --------------------------------------------vertikalni box glavni
         JPanel leftPane = new JPanel();
         BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
         leftPane.setLayout(leftBox);
         leftPane.add(textControlsPane);

        // -----------------------------------------------------------------------------botuni-------------------

        JPanel buttonPane = new JPanel();
        JButton wok = new JButton("Ok");
        JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_O);
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener(new ActionListener() {


         public void actionPerformed(ActionEvent e) {
          // Starts empty and stays empty when no filter applies. Each clause starts with " and ",
          // so the parent must place it after an existing condition. For the description, to_char
          // renders numeric columns, text columns are uppercased with nulls turned into empty
          // strings by coalesce, and all are joined with single spaces. LIKE '%...%' matches the
          // uppercased input anywhere in that string, making the search case-insensitive. Single
          // quotes in the input are doubled so the text stays inside the SQL literal.
          String where = "";

          //opis
          if (b_opis.isSelected() && w_opis.getText().trim().compareTo("") != 0 ){
              where += " and ("
                     + " to_char(t1.redbru,'000000000') || ' ' || "
                     + " to_char(t1.sifpart,'000000000') || ' ' || "
                     + " to_char(t1.iznos,'0000000000000000.00') || ' ' || "

                     + " UPPER(coalesce(t2.nazpart1,'')) || ' ' || "
                     + " UPPER(coalesce(t1.zad1,'')) || ' ' || "
                     + " UPPER(coalesce(t1.svrdoz1,'')) || ' ' || "
                     + " UPPER(coalesce(t1.svrdoz2,'')) || ' ' || "
                     + " UPPER(coalesce(t1.ukorist1,'')) || ' ' || "
                     + " UPPER(coalesce(t1.ukorist2,'')) || ' ' || "
                     + " to_char(t1.pozivbr1,'00') || ' ' || "
                     + " UPPER(coalesce(t1.pozivbr2,'')) || ' ' || "
                     + " UPPER(coalesce(t1.ziro,''))"
                     + " like '%" + w_opis.getText().toUpperCase().trim().replace("'", "''") + "%' ) " ;

            }

         // datum
          if (b_datum.isSelected()){
                String ddd1 = w_datum.getText().trim();
                // compareTo("") > 0 holds for any non-empty string, so an empty date field adds no
                // clause even with its box ticked.
                if (ddd1.compareTo("") > 0){
                   // dd.MM.yyyy
                   String dday = ddd1.substring(0,2);
                   // Positions follow dd.MM.yyyy: characters 0-1 are the day, 3-4 the month and 6
                   // onward the year. They are reassembled as yyyy-MM-dd, the form
                   // java.sql.Date.valueOf accepts, and its string form becomes the quoted value
                   // compared with t1.sysdat. Text of another shape throws here and the dialog
                   // stays open.
                   String dmonth = ddd1.substring(3,5);
                   String dyear = ddd1.substring(6);

                 where += " and t1.sysdat = '" + java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday) + "' ";
             }
          }

          //  podaci za listu
           parent.sql_where = where;


           // sql_where is assigned just above so that pomrefresh, called next, sees the new
           // filter; a null parent fails here with NullPointerException.
           poruka.setText(" ");

           //  pomrefresh
           parent.pomrefresh();

        // The connection closes only after the parent's refresh has returned; a failed close is
        // printed and the dialog is still disposed.
        try{
          con.close();
        }catch(Exception sqle){sqle.printStackTrace(); System.out.println(sqle.getMessage());};
        // close
        frame.setVisible(false);
        frame.dispose();

         }}
        );


      wcancel.addActionListener(new ActionListener() {
         // Closes the dialog without touching parent.sql_where or refreshing.
         public void actionPerformed(ActionEvent e) {
             // close
             frame.setVisible(false);
             frame.dispose();
        }
     });


        // -----------------------------------------------------------  help

         whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              // Errors from Fun.run are only printed.
              String[] command = {helpDirectory + "/" + w_prghelp + ".pdf"};
              try {
                 Fun.run(command);
              } catch (Exception e) {
                  e.printStackTrace();
              }
            }
          });
          //  -------------------------------button pane
        buttonPane.add(wok);
        buttonPane.add(whelp);

        BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(buttonBox);

        //--------------------------------------------------------------------------------------

        //create the root content pane and set it in the frame
        JPanel contentPane = new JPanel();
        // Stacks the form panel above the button row.
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);
        setContentPane(contentPane);


      Fun.center(this);
    }


    /**
     * Does nothing; each button has its own listener.
     */
    public void actionPerformed(ActionEvent e) {
    }



    /**
     * The extra parameter means the JVM does not use this as an entry point. The caller passes the
     * seven constructor arguments and the window that receives the filter. Any exception,
     * including a short args array, is printed rather than thrown.
     */
    public static void main(String args[], Od15p01 prnt) {

        try {

        Od15p01_1 frame = new Od15p01_1(args);

        frame.parent = prnt;
        //  prikazi formu
        frame.setVisible(true);
        } catch (Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
        }

    }

}
