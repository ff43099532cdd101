/*
 * A Swing form that records container counts for one partner on one date into the TSPREMNIK table.
 * The constructor takes seven positional arguments and reads settings through IniXml. It opens one
 * JDBC Connection in con, lays out the fields with XmFormLayout constraint strings, and wires the
 * OK, exit and help buttons. OK first checks the partner code with ctrl_unos. It then calls
 * ins_data with auto-commit off; ins_data looks for a row with the same company, p_trgovina, date
 * and partner code, and updates it if found or inserts one if not. On success the transaction is
 * committed and the eight count fields return to zero; on failure it is rolled back and an error
 * dialog is shown. The exit button dispatches windowClosingEvent, which main assigns after
 * construction.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo_long50;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Implements ActionListener, but its own actionPerformed does nothing: every button gets its own
 * anonymous listener in the constructor.
 */
public class Fu02p13 extends MyJFrame implements ActionListener {
//  declarations of local variables

	String w_prghelp = "Fu08p13";                          // naziv prg za help

	/**
	 * Filled from the ini options in the constructor, with "N/A" when the key is missing.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";

	/**
	 * Driver class name and JDBC URL read from the ini options; the constructor passes them to
	 * Class.forName and DriverManager.getConnection.
	 */
	String dbDriver = "";
	String dbUrl = "";

	String dbUser = "";
	String dbPassword = "";

	/**
	 * Pattern for the SimpleDateFormat behind both date fields; it falls back to "dd/MM/yyyy" when
	 * the ini has no value.
	 */
	String dateFormat = "";

	/**
	 * The one connection used by the frame: opened in the constructor, closed when the window
	 * closes, and shared by the OK handler and ins_data.
	 */
	Connection con;

	JFrame frame;

	/**
	 * The constructor overwrites all seven p_ values from args[0] to args[6], so fewer than seven
	 * arguments throws ArrayIndexOutOfBoundsException. ins_data parses p_poduzece and p_trgovina
	 * with Integer.parseInt, so those two must hold integer text.
	 */
	String p_poduzece = "0";                           // poduzece
	String p_nivo = "0";                               // korisnicki level
	String p_skladiste = "0";                          // sifra skladista prometa
	String p_trgovina = "0";                           // sifra prodajnog obj
	String p_godina = "0";                             // 4-o znamenkasta godina
	String p_status = "0";                             // status godine
	String p_operater = "";                            // oper.nalog

	String w_filter = "";

	/**
	 * Assigned by main after the frame is built; the exit button dispatches it to run the same
	 * closing path as the window's close box.
	 */
	WindowEvent windowClosingEvent;

	/**
	 * Status line: red for the validation message, switched to dark green by ins_data after a
	 * successful write.
	 */
	protected JLabel poruka;

	String werrmsg = " ";                        // error poruka

	/**
	 * Partner code typed by the user; the OK handler and ins_data read its text, and Csifpart is
	 * built around this same field.
	 */
	JFormattedTextField w_sifpart;                // upit
	Tpartner_Combo_long50 Csifpart;

	/**
	 * w_datumod is the date saved with the record; w_datumdo only seeds w_datumod's default and is
	 * never added to the panel.
	 */
	JFormattedTextField w_datumod;
	JFormattedTextField w_datumdo;

    /**
     * Second row of counts, labelled "nedjeljom", written to columns sn120, sn240, sn750 and
     * sn1100.
     */
    JFormattedTextField n_kanta120;
    JFormattedTextField n_kanta240;
    JFormattedTextField n_kanta1100;
    JFormattedTextField n_kanta750;

    /**
     * First row of counts, labelled "radnim danom", written to columns s120, s240, s750 and s1100.
     */
    JFormattedTextField w_kanta120;
    JFormattedTextField w_kanta240;
    JFormattedTextField w_kanta1100;
    JFormattedTextField w_kanta750;


    /**
     * Steps run in a fixed order: arguments, ini settings, database connection, close handler,
     * fields and defaults, layout, button listeners, then the frame is shown. The connection must
     * exist before the frame is shown, because the listeners use con directly.
     */
    public Fu02p13( String[] args )
//  frame constructor
    {
        super.setTitle("Evidencija prikupljenih spremnika");
        frame = this;                                                               // za close

//      uzmi parametre

        p_poduzece = args[0];
        p_nivo = args[1];
        p_skladiste = args[2];
        p_trgovina = args[3];
        p_godina = args[4];
        p_status = args[5];
        p_operater = args[6];

//      citaj ini file

        try {
            // Loads the ini options; an exception here is only printed, and the lookups below
            // still run.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // A missing key leaves the literal "N/A" as the driver or URL, so the connect step below
        // fails and is only printed.
        dbDriver = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl = IniXml.opcije.get("dbUrl", "N/A");
        dbUser = IniXml.opcije.get("dbUser", "N/A");
        dbPassword = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // connect to some sql driver

        try {
            String databaseDriverName = dbDriver;
            // Loading the driver class lets DriverManager find it. On any failure con stays null,
            // and the later con calls throw inside their own catch blocks.
            Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        } catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
        }

//*******************************************Exit button********************************************************

        this.addWindowListener(new WindowAdapter() {
            // Closing the window closes con and disposes this frame. It does not exit the JVM.
            public void windowClosing(WindowEvent e) {
                // Errors from close are swallowed so dispose always runs.
                try {con.close();} catch (Exception e1) {}
                frame.dispose();
            }
        });


//------------------------------------------------------------------------------------------------

        this.setSize(600, 275);
        Fun.center(this);                                                                             // centriraj ekran

        // f_sifpart accepts whole numbers for the partner code; fn4 is shared by all eight count
        // fields.
        DecimalFormat f_sifpart = new DecimalFormat("#####0");                                     // format za sifru partnera
		DecimalFormat fn4 = new DecimalFormat("####");

//      textfields
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

        w_kanta120 = new JFormattedTextField(fn4);
        w_kanta240 = new JFormattedTextField(fn4);
        w_kanta1100 = new JFormattedTextField(fn4);
        w_kanta750 = new JFormattedTextField(fn4);

        n_kanta120 = new JFormattedTextField(fn4);
        n_kanta240 = new JFormattedTextField(fn4);
        n_kanta1100 = new JFormattedTextField(fn4);
        n_kanta750 = new JFormattedTextField(fn4);

        w_kanta120.setColumns(2);
        w_kanta240.setColumns(2);
        w_kanta1100.setColumns(2);
        w_kanta750.setColumns(2);

        n_kanta120.setColumns(2);
        n_kanta240.setColumns(2);
        n_kanta1100.setColumns(2);
        n_kanta750.setColumns(2);

		// The end date is today; only its year is used, to build the start date below.
		w_datumdo.setValue(new Date());                                                      // danasnji datum

		// Copies today into a calendar and sets the day to 1 and the month to January, so any day
		// of the current year gives 1 January of that year. The time of day is kept.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((java.util.Date) w_datumdo.getValue());
		dod.set(java.util.Calendar.DATE, 1);
		dod.set(java.util.Calendar.MONTH, 0);

		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);                                                           // pocetni datum

//------------------------------------------------------------------------------------------------

        Csifpart = new Tpartner_Combo_long50(w_sifpart, 15, p_poduzece);                        // combo partnera

        JLabel l_sifpart = new JLabel(Fun.Convert("Za partnera "));                                              // labele
		JLabel l_datumod = new JLabel(Fun.Convert("Datum"));

        JLabel l_kanta120 = new JLabel("120 L");
        JLabel l_kanta240 = new JLabel("240 L");
        JLabel l_kanta750 = new JLabel("750 L");
        JLabel l_kanta1100 = new JLabel("Broj spremnika radnim danom:  1100 L");

        JLabel ln_kanta120 = new JLabel("120 L");
        JLabel ln_kanta240 = new JLabel("240 L");
        JLabel ln_kanta750 = new JLabel("750 L");
        JLabel ln_kanta1100 = new JLabel("Broj spremnika nedjeljom:  1100 L");


        l_sifpart.setLabelFor(w_sifpart);
		l_datumod.setLabelFor(w_datumod);

        w_sifpart.setToolTipText(Fun.Convert("Šifra partnera "));
        w_datumod.setToolTipText(Fun.Convert("Datum"));

		w_sifpart.setColumns(5);
		w_datumod.setColumns(6);

        // Counts start at zero, so a row saved without touching a field stores 0 rather than an
        // empty value.
        w_kanta120.setValue(new Integer(0));
        w_kanta240.setValue(new Integer(0));
        w_kanta1100.setValue(new Integer(0));
        w_kanta750.setValue(new Integer(0));

        n_kanta120.setValue(new Integer(0));
        n_kanta240.setValue(new Integer(0));
        n_kanta1100.setValue(new Integer(0));
        n_kanta750.setValue(new Integer(0));

//      poruka je labela

        poruka = new JLabel("                                                            ");
        poruka.setForeground(Color.red);

//      buttons
        JPanel textControlsPane = new JPanel();

        JButton wok = new JButton(Fun.Convert("OK"));
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));                          // izlaz
        JButton whelp = new JButton(Fun.Convert("Pomoć"));                               // help

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wok.setMnemonic(KeyEvent.VK_O);

//------------------------------------------------------------------------------------------------

        String[] constraints = {
								   "l_sifpart.top=form.top+30",  "l_sifpart.left=form.top+60",                                                                                "w_sifpart.vcenter=l_sifpart.vcenter",  "w_sifpart.left=l_sifpart.right+8",
								   "Csifpart.vcenter=l_sifpart.vcenter",  "Csifpart.left=w_sifpart.right+8",

                                   "l_datumod.top=l_sifpart.top+40",    "l_datumod.left=l_sifpart.left",    "w_datumod.vcenter=l_datumod.vcenter",
                                                                                                       "w_datumod.left=w_sifpart.left",

                                    "l_kanta1100.top=l_sifpart.top+80",   "l_kanta1100.left=l_sifpart.left",
                                                                                           "w_kanta1100.vcenter=l_kanta1100.vcenter",   "w_kanta1100.left=l_kanta1100.right+8",
                                  "l_kanta750.left=w_kanta1100.right+10", "l_kanta750.vcenter=l_kanta1100.vcenter",
                                                                                "w_kanta750.vcenter=l_kanta1100.vcenter",   "w_kanta750.left=l_kanta750.right+8",
                                  "l_kanta240.left=w_kanta750.right+10",  "l_kanta240.vcenter=w_kanta750.vcenter",
                                                                                "w_kanta240.vcenter=w_kanta750.vcenter",   "w_kanta240.left=l_kanta240.right+8",
                                  "l_kanta120.left=w_kanta240.right+10",  "l_kanta120.vcenter=l_kanta240.vcenter",
                                                                                "w_kanta120.vcenter=l_kanta240.vcenter",   "w_kanta120.left=l_kanta120.right+8",

                                   "ln_kanta1100.top=l_kanta1100.top+45",   "ln_kanta1100.right=l_kanta1100.right",
				                                                                           "n_kanta1100.vcenter=ln_kanta1100.vcenter",   "n_kanta1100.left=ln_kanta1100.right+8",
                                  "ln_kanta750.left=n_kanta1100.right+10", "ln_kanta750.vcenter=ln_kanta1100.vcenter",
                                                                                "n_kanta750.vcenter=ln_kanta1100.vcenter",   "n_kanta750.left=ln_kanta750.right+8",
                                  "ln_kanta240.left=n_kanta750.right+10",  "ln_kanta240.vcenter=n_kanta750.vcenter",
                                                                                "n_kanta240.vcenter=n_kanta750.vcenter",   "n_kanta240.left=ln_kanta240.right+8",
                                  "ln_kanta120.left=n_kanta240.right+10",  "ln_kanta120.vcenter=ln_kanta240.vcenter",
                                                                                "n_kanta120.vcenter=ln_kanta240.vcenter",   "n_kanta120.left=ln_kanta120.right+8",

 			 				    "poruka.bottom=wcancel.top-4",                  "poruka.hcenter=form.hcenter",
		                        "wcancel.bottom=form.bottom-8",                  "wcancel.hcenter=form.hcenter",
		                        "wok.bottom=wcancel.bottom",                    "wok.top=wcancel.top",		           "wok.right=wcancel.left-4",
		                        "whelp.bottom=wcancel.bottom",                   "whelp.top=wcancel.top",                    "whelp.left=wcancel.right+4"};

        // The layout is built from the constraint strings and resolves the named components when
        // they are added.
        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

//------------------------------------------------------------------------------------------------

        textControlsPane.add("l_sifpart", l_sifpart);            // add widget to panel
        textControlsPane.add("w_sifpart", w_sifpart);
        textControlsPane.add("Csifpart", Csifpart);

		textControlsPane.add("l_datumod", l_datumod);
		textControlsPane.add("w_datumod", w_datumod);

        textControlsPane.add("l_kanta120", l_kanta120);
        textControlsPane.add("l_kanta240", l_kanta240);
        textControlsPane.add("l_kanta750", l_kanta750);
        textControlsPane.add("l_kanta1100", l_kanta1100);

        textControlsPane.add("w_kanta120", w_kanta120);
        textControlsPane.add("w_kanta240", w_kanta240);
        textControlsPane.add("w_kanta750", w_kanta750);
        textControlsPane.add("w_kanta1100", w_kanta1100);

        textControlsPane.add("ln_kanta120", ln_kanta120);
        textControlsPane.add("ln_kanta240", ln_kanta240);
        textControlsPane.add("ln_kanta750", ln_kanta750);
        textControlsPane.add("ln_kanta1100", ln_kanta1100);

        textControlsPane.add("n_kanta120", n_kanta120);
        textControlsPane.add("n_kanta240", n_kanta240);
        textControlsPane.add("n_kanta750", n_kanta750);
        textControlsPane.add("n_kanta1100", n_kanta1100);

        textControlsPane.add("poruka", poruka);
        textControlsPane.add("wok", wok);

        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wcancel", wcancel);

        // OK: clear the message, validate the partner code, then write the record in a
        // transaction.
        wok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                poruka.setText(Fun.Convert(""));                   // ocisti poruku

                // Nothing is written when ctrl_unos rejects the partner code; its message is
                // already in poruka.
                if( ctrl_unos()) {

//                  parametri

                    String[] par = {"", "", "", "", "", "", "", "", "","",""};

                    par[0] = p_poduzece;                                           // poruke za ispis
                    par[1] = p_nivo;                                               // p_nivo
                    par[2] = p_skladiste;

                    par[3] = p_trgovina;
                    par[4] = p_godina;
                    par[5] = p_status;

                    par[6] = "Fu02p08_1";
                    try {
                        par[7] = p_operater;                                       // p_operater

                        par[8] = w_sifpart.getText();                            // paritner
                        // Looks up the partner name; an exception here goes to the outer catch,
                        // which only prints it, so no database write happens.
                        par[9] = Csifpart.GetNaziv( p_poduzece, par[8] );        // naziv partnera

//                      u bazu ide na COMMIT

                        try {
		                    // Auto-commit is turned off so ins_data's lookup and its update or
		                    // insert are committed together by the commit below.
		                    con.setAutoCommit(false);
//                          DB promjena

                            if (!ins_data()) {
                                // ins_data reports failure only by returning false, so turning
                                // that into an exception sends control to the rollback branch,
                                // which shows this text in a dialog.
                                throw new Exception("Podaci nisu dodani/promijenjeni");
                            }

                            // Commit happens only after ins_data succeeds; any exception before it
                            // skips the commit and the zeroing below.
                            con.commit();

                            // After a commit the counts are reset while the partner and date stay,
                            // so the next entry can reuse them.
                            w_kanta120.setValue(new Integer(0));
                            w_kanta240.setValue(new Integer(0));
                            w_kanta1100.setValue(new Integer(0));
                            w_kanta750.setValue(new Integer(0));

                            n_kanta120.setValue(new Integer(0));
                            n_kanta240.setValue(new Integer(0));
                            n_kanta1100.setValue(new Integer(0));
                            n_kanta750.setValue(new Integer(0));

	                    } catch (Exception sqle) {

                            try {

                                // Undoes the partial work and restores auto-commit; any failure
                                // here, for example a null con, is ignored, and the dialog is then
                                // not shown.
                                con.rollback();
                                con.setAutoCommit(true);
                                System.out.println("rollback u prg fu02p13 zbog " );
                                Fun.ErrDialog(null, sqle.getLocalizedMessage());

                            } catch (Exception e1) {
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }       // end ctrl()
            }
        });

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Sends the stored closing event, so the close handler registered above closes con
                // and disposes the frame.
                frame.dispatchEvent(windowClosingEvent);
            }
        });

//      help pdf

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event)
            {
                String[] ppp = new String[1];

                // Builds the help PDF path passed to Fun.run.
                ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";                       // put params

                try {
                    Fun.run(ppp);                                                            // pokreni acrobat
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setContentPane(textControlsPane);
        setVisible(true);
    }

//*******************************************************************************************************

	public void actionPerformed(ActionEvent e)
    {
		// Empty handler; the buttons use their own listeners.
		return;
    }

//*******************************************************************************************************

    private boolean ctrl_unos() {
//    unos

      if( w_sifpart.getText().trim().compareTo("0") == 0 || w_sifpart.getText().trim().compareTo("") == 0) {
			w_sifpart.requestFocus();
			poruka.setText("Unos šifre partnera je obavezan");
            return false;
      }

	  return true;
    }

//*******************************************************************************************************

	private boolean ins_data()
//
//  upisivanje u bazu
//
//*******************************************************************************************************

    {
		PreparedStatement pstmt;

        try {

            // A row is identified by company, OJ (filled from p_trgovina), date and partner code;
            // the same four values are bound in the lookup, the update's WHERE clause and the
            // insert.
            String sqlstr = "SELECT PODUZECE    " +
                    "  FROM TSPREMNIK  " +
                    " WHERE PODUZECE  =  ? " +
                    "   AND OJ        =  ? " +
                    "   AND DATUM     =  ? " +
                    "   AND SIFPART   =  ? ";

            // Only rs.next() is used to test whether a row exists, so the scrollable read-only
            // mode does not change the result.
            PreparedStatement stmt = con.prepareStatement(sqlstr, java.sql.ResultSet.TYPE_SCROLL_INSENSITIVE, java.sql.ResultSet.CONCUR_READ_ONLY);
            stmt.setInt(1, Integer.parseInt(p_poduzece));
            stmt.setInt(2, Integer.parseInt(p_trgovina));
            // Converts the date field's text into the java.sql.Date that setDate needs; the update
            // and insert bind it the same way, so all three match the same day.
            stmt.setDate(3, Fun.myTo_Date(w_datumod.getText()));
            stmt.setInt(4, Integer.parseInt( w_sifpart.getText().trim()));
            ResultSet rs = stmt.executeQuery();

//          postoji vec?

            if( rs.next()) {                                                       // update

//			    update tspremnik

			    pstmt= con.prepareStatement("UPDATE tspremnik    " +
							                "   SET s120   = ? ,        " +
                                            "       s240   = ? ,        " +
                                            "       s750   = ? ,        " +
                                            "       s1100  = ? ,        " +
                                            "       sn120  = ? ,        " +
                                            "       sn240  = ? ,        " +
                                            "       sn750  = ? ,        " +
                                            "       sn1100 = ?    " +
                                            " WHERE PODUZECE  = ? " +
                                            "   AND OJ        = ? " +
                                            "   AND DATUM     = ? " +
                                            "   AND SIFPART   = ? " );

                // Parameters 1 to 8 follow the SET order: s120, s240, s750, s1100, then sn120,
                // sn240, sn750, sn1100. Each count text is converted with Fun.Str2Int.
                pstmt.setInt(1, Fun.Str2Int(w_kanta120.getText().trim()) );
                pstmt.setInt(2, Fun.Str2Int(w_kanta240.getText().trim()) );
                pstmt.setInt(3, Fun.Str2Int(w_kanta750.getText().trim()) );
                pstmt.setInt(4, Fun.Str2Int(w_kanta1100.getText().trim()) );

                pstmt.setInt(5, Fun.Str2Int(n_kanta120.getText().trim()) );
                pstmt.setInt(6, Fun.Str2Int(n_kanta240.getText().trim()) );
                pstmt.setInt(7, Fun.Str2Int(n_kanta750.getText().trim()) );
                pstmt.setInt(8, Fun.Str2Int(n_kanta1100.getText().trim()) );

                // Parameters 9 to 12 bind the same key as the lookup query.
                pstmt.setInt(9, Integer.parseInt(p_poduzece));
                pstmt.setInt(10, Integer.parseInt(p_trgovina));
                pstmt.setDate(11, Fun.myTo_Date(w_datumod.getText()));
                pstmt.setInt(12, Integer.parseInt( w_sifpart.getText().trim()));

                pstmt.executeUpdate();
                pstmt.close();

            } else {    // insert

			    pstmt= con.prepareStatement("INSERT INTO tspremnik    " +
									    "          (poduzece  ,     " +
                                        "           oj        ,     " +
                                        "           datum     ,     " +
                                        "           sifpart   ,     " +
                                        "           s120      ,     " +
                                        "           s240      ,     " +
                                        "           s750      ,     " +
                                        "           s1100     ,     " +
                                        "           sn120     ,     " +
                                        "           sn240     ,     " +
                                        "           sn750     ,     " +
                                        "           sn1100    )     " +
						                "  VALUES (?,?,?,?,?,?,?,?,?,?,?,?)");

                // Parameter order follows the column list: four key values first, then the same
                // eight counts in the same order as the update.
                pstmt.setInt(1, (Integer.parseInt(p_poduzece) ));
                pstmt.setInt(2, (Integer.parseInt(p_trgovina) ));
                pstmt.setDate(3, Fun.myTo_Date(w_datumod.getText()));

                pstmt.setInt(4, Integer.parseInt( w_sifpart.getText().trim()));

                pstmt.setInt(5, Fun.Str2Int(w_kanta120.getText().trim()) );
                pstmt.setInt(6, Fun.Str2Int(w_kanta240.getText().trim()) );
                pstmt.setInt(7, Fun.Str2Int(w_kanta750.getText().trim()) );
                pstmt.setInt(8, Fun.Str2Int(w_kanta1100.getText().trim()) );

                pstmt.setInt(9,  Fun.Str2Int(n_kanta120.getText().trim()) );
                pstmt.setInt(10, Fun.Str2Int(n_kanta240.getText().trim()) );
                pstmt.setInt(11, Fun.Str2Int(n_kanta750.getText().trim()) );
                pstmt.setInt(12, Fun.Str2Int(n_kanta1100.getText().trim()) );

                pstmt.executeUpdate();
                pstmt.close();

            }

            stmt.close();
            rs.close();

			// Success is shown in dark green; the caller still has to commit.
			poruka.setForeground(Color.green.darker());
            poruka.setText("Podaci dodani/promijenjeni");

        } catch (Exception sqle) {
            // Any exception is printed and reported as false, which makes the OK handler roll
            // back.
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
        }

        return true;

    }
//******************************************************************************************
	
//   frame main
    public static void main(String[] args) {
        try {
            // The constructor already connects and shows the frame before this returns.
            Fu02p13 tf = new Fu02p13(args);
            // Must be set before the exit button is used, because that button dispatches this
            // event.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
            tf.setVisible(true);
        } catch ( Exception e ) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }
}
