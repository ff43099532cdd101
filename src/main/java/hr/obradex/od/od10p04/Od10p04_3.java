/*
 * Shows the tstimul row for one company, processing number and org unit, and lets the user delete
 * it after confirming. The constructor takes the key from its arguments and reads the connection
 * settings from IniXml. It opens one connection, loads the two amounts through popuni_polja and
 * locks every input. OK runs del_data inside a manual transaction and commits, or rolls back on
 * failure. Closing the window closes the connection and then asks the calling Od10p04 form to
 * refresh.
 */
package hr.obradex.od.od10p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tparmobr_Combo;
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
import java.sql.SQLException;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Brisanje stimulacija po obradama.
 */
public class Od10p04_3 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	public  String w_prghelp  = "Od10p04_3";
	public  String helpDirectory  = "";
	public  String databaseDirectory   = "";
	public  String sNameOfPdf     = "";
	public  String acrobatpath    = "";
	public  String pdfDirectory    = "";

	/**
	 * Filled from IniXml.opcije in the constructor; any key missing from the settings becomes the
	 * text "N/A".
	 */
	public  String dbDriver        = "";
	public  String dbUrl           = "";
	public  String dbUser          = "";
	public  String dbPassword      = "";
	/**
	 * One connection per window: opened in the constructor, used by popuni_polja and del_data, and
	 * closed in windowClosing; if opening fails it stays null.
	 */
	public  Connection con;

	// Ulazni parametri:
	public String p_poduzece  = "0";
	/**
	 * Holds the constructor arguments in the documented order; p_poduzece, p_brobrad and p_siforgj
	 * together pick the tstimul row that is shown and deleted.
	 */
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public String p_brobrad   = "";
	public String p_siforgj   = "";

	JLabel  poruka;
	Od10p04     parent;
	Od10p04_3   frame;
	/**
	 * Carries the message of the last del_data failure to the OK handler, which rethrows it as an
	 * SQLException.
	 */
	String  werrmsg = "";
	JFormattedTextField w_siforgj;
	JFormattedTextField w_brobrad;
	JFormattedTextField w_stimul;
	JFormattedTextField w_masaizn;
	// Ostale komponente na formi
	Torgjed_Combo	  	Csiforgj;
	Tparmobr_Combo	  	Cbrobrad;

	JLabel l_siforgj;
	JLabel l_brobrad;
	JLabel l_stimul;
	JLabel l_masaizn;

	/**
	 * Instancira komponente ove forme.
	 *
	 * @param args               Lista argumenata:
	 *                           <ol>
	 *                             <li>poduzece</li>
	 *                             <li>nivo</li>
	 *                             <li>skladiste</li>
	 *                             <li>trgovina</li>
	 *                             <li>godina</li>
	 *                             <li>status</li>
	 *                             <li>operater</li>
	 *                             <li>brobrad</li>
	 *                             <li>siforgj</li>
	 *                           </ol>
	 *
	 * @param prnt               Poziva formu <b>Od10p04</b>:
	 *                           Stimulacija po obradama.
	 */
	public Od10p04_3(final String[] args, final Od10p04 prnt) {
		super.setTitle("Brisanje stimulacije");

		// A. Inic. komponenti forme i drugih objekata
		//    Iniciraj formu
		frame = this;
		parent = prnt;

		// args needs at least nine entries, otherwise this throws ArrayIndexOutOfBoundsException
		// before the window exists.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		p_brobrad   = args[7];
		p_siforgj   = args[8];

		//    Napuni polja za konekciju na bazu
		try {
			// A load failure is only printed, so construction goes on with whatever IniXml.opcije
			// holds.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl             = IniXml.opcije.get("dbUrl", "N/A");
		dbUser            = IniXml.opcije.get("dbUser", "N/A");
		dbPassword        = IniXml.opcije.get("dbPassword", "N/A");

		//    Connect na bazu
		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by name before DriverManager is asked; any failure is
			// printed, con stays null and the form is still built.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//    Definiraj WindowListener koji pri izlazu zatvara konekciju
		//    na bazu i osvjezava roditeljsku formu
		addWindowListener(new WindowAdapter() {
			// Runs for the title-bar close and for the WINDOW_CLOSING event that the Izlaz button
			// sends; a failed close is ignored so the refresh still happens.
			public void windowClosing(final WindowEvent e) {
				try {
					con.close();
				} catch (Exception e1) {
					// ne zanima me ...
				}

				// Deferred with invokeLater so the parent's refresh runs after this closing event
				// has been handled.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						parent.pomrefresh();
					}
				});
			}
		});

		//    Velièina prozora
		setSize(550, 220);
		//    Pozicioniraj ovu formu u sredinu ekrana
		Fun.center(this);


		//  B. Definicija i inicijalizacija komponenti
	 	DecimalFormat f_sifra = new DecimalFormat("###0");
	 	// f_iznos shows grouping and two decimals, e.g. 1234.5 appears as 1,234.50 with the
	 	// symbols of an English locale.
	 	DecimalFormat f_obrad = new DecimalFormat("#####0");
	 	DecimalFormat f_iznos = new DecimalFormat("###,###,###,##0.00");

	 	w_siforgj = new JFormattedTextField(f_sifra);
	 	w_brobrad = new JFormattedTextField(f_obrad);
	 	w_stimul  = new JFormattedTextField(f_iznos);
	 	w_masaizn = new JFormattedTextField(f_iznos);

	 	Csiforgj   = new  Torgjed_Combo(w_siforgj, 15,
									    p_poduzece, 40);
	 	Cbrobrad   = new  Tparmobr_Combo(w_brobrad, 15, p_poduzece, p_godina);

		// Runs before popuni_polja so the amounts read 0.00 when no row matches the key.
		clear_data();

		// Integer.parseInt throws NumberFormatException for an empty or non-numeric argument,
		// which ends the constructor.
		w_siforgj.setValue(new Integer(Integer.parseInt(p_siforgj)));
		w_brobrad.setValue(new Integer(Integer.parseInt(p_brobrad)));

		// The key fields are locked because the form only ever acts on the row passed in.
		w_siforgj.setEnabled(false);
		w_brobrad.setEnabled(false);

		l_siforgj = new JLabel(Fun.Convert("Radna jedinica"  ));
		l_brobrad = new JLabel(Fun.Convert("Broj obrade"  ));
		l_stimul  = new JLabel(Fun.Convert("Stimulacija"  ));
		l_masaizn = new JLabel(Fun.Convert("Bruto masa"  ));

		l_siforgj.setLabelFor(w_siforgj);
		l_brobrad.setLabelFor(w_brobrad);
		l_stimul.setLabelFor(w_stimul);
		l_masaizn.setLabelFor(w_masaizn);

		w_siforgj.setToolTipText(Fun.Convert("\u0160ifra radne jedinice"    ));
		w_brobrad.setToolTipText(Fun.Convert("Broj obrade"   ));
		w_stimul.setToolTipText(Fun.Convert("Iznos stimulacije"  ));
		w_masaizn.setToolTipText(Fun.Convert("Bruto masa"  ));

		w_siforgj.setColumns(3);
		w_brobrad.setColumns(4);
		w_stimul.setColumns(10);
		w_masaizn.setColumns(10);

		// Needs the fields and con to exist first; protect_flds then makes the loaded amounts
		// read-only.
		popuni_polja();
		protect_flds();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

		//  C. Layout form-e
		//     Prvo napravi control panele
		JPanel textControlsPane = new JPanel();
		JButton wok          = new JButton("OK");
		JButton wcancel      = new JButton(Fun.Convert("Clear"));
		JButton wizlaz       = new JButton(Fun.Convert("Izlaz"));

		JButton whelp        = new JButton(Fun.Convert("Pomo}"));

		// akceleratorske tipke na dugmadima
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		//    Dodjeli button listenere za gumbove
		//    ACTION - OK
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			    poruka.setText(" ");
	  			try {
	  				// Turns off auto-commit so the delete takes effect only when commit runs.
	  				con.setAutoCommit(false);

	  				// 1) Delete podatak
	  				if (!del_data()) {
	  					// Turns the boolean failure into an exception, so one catch block handles
	  					// both cases by rolling back and showing the message in a dialog.
	  					throw new SQLException(werrmsg);
	  				}

				    // 2) Commit komitaj
				    con.commit();

				} catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");
						Fun.ErrDialog(null, sqle.getLocalizedMessage());
					} catch (Exception e1) {
						// ne zanima me
					}
				}
				try {
					// Puts auto-commit back after both success and failure, because the catch
					// block is skipped on success.
					con.setAutoCommit(true);
				} catch (Exception e1) {
					// ne zanima me
				}
			}  // end actionPerformed
		});		   // end add.wok.ActionListener

        //    ACTION - Clear button
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
		  		// Only the displayed amounts go back to 0.00; the database and the key fields are
		  		// not changed.
		  		clear_data();
			}
		});

        //    Akcija za dugme 'Izlaz'
        wizlaz.addActionListener(new ActionListener() {
        	public void actionPerformed(final ActionEvent e) {
        		SwingUtilities.invokeLater(new Runnable() {
        			public void run() {
      				    // Hides the window, then sends WINDOW_CLOSING so the listener above closes
      				    // con and refreshes the parent.
      				    frame.setVisible(false);
      				    frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            	 	}
           		});
        	}
   		 });

   		 //   Akcija za dugme 'HELP'
   		 whelp.addActionListener(new ActionListener() {
   		 	public void actionPerformed(final ActionEvent event) {
   		 		// For example, a helpDirectory of "/h" gives "/h/Od10p04_3.pdf"; a missing setting
   		 		// gives "N/A/Od10p04_3.pdf".
   		 		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
   		 		try {
   		 			Fun.run(ppp);
   		 		} catch (Exception e) {
   		 			e.printStackTrace();
   		 		}
   		 	}
   		 });

   		 //    Fokusiraj dugme OK
   		 wok.requestFocusInWindow();

   		 //    Panel za poruke
		 JPanel por = new JPanel();
		 por.setLayout(new GridLayout());
		 por.add(poruka);
		 por.setPreferredSize(new Dimension(590, 20));

		 //    Definiraj sve pravokutnike koji ogranièavaju komponente
		 String []  constraints =
		 {
			"l_siforgj.top=form.top+20",
			"l_siforgj.left=form.left+20",
			"w_siforgj.vcenter=l_siforgj.vcenter",
			"w_siforgj.left=l_siforgj.right+8",

			"Csiforgj.vcenter=w_siforgj.vcenter",
			"Csiforgj.left=Cbrobrad.left",
			"Csiforgj.right=form.right-20" ,

			"l_brobrad.top=l_siforgj.bottom+12",
			"l_brobrad.left=l_siforgj.left",
			"w_brobrad.vcenter=l_brobrad.vcenter",
			"w_brobrad.left=w_siforgj.left",

			"Cbrobrad.vcenter=w_brobrad.vcenter",
			"Cbrobrad.left=w_brobrad.right+8",
			"Cbrobrad.right=Csiforgj.right",

			"l_stimul.top=l_brobrad.bottom+12",
			"l_stimul.left=l_siforgj.left",
			"w_stimul.vcenter=l_stimul.vcenter",
			"w_stimul.left=w_siforgj.left",

			"l_masaizn.top=l_stimul.bottom+12",
			"l_masaizn.left=l_siforgj.left",
			"w_masaizn.vcenter=l_masaizn.vcenter",
			"w_masaizn.left=w_siforgj.left",

			"por.bottom=wcancel.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=wcancel.left-4",

			"wcancel.bottom=wok.bottom",
			"wcancel.top=wok.top",
			"wcancel.right=form.hcenter-2",

			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=wcancel.right+4",

			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wizlaz.right+4"
		 };

		 // Kreiraj XmFormLayout objekt (Form manager) i attachaj ga
		 // na text control panele ...
		 XmFormLayout mfm = new XmFormLayout(constraints);
		 // Each component is placed by the constraint strings above, which refer to it by the name
		 // it gets in add below.
		 mfm.setDebug(false);

		 textControlsPane.setLayout(mfm);
		 textControlsPane.setPreferredSize(new Dimension(300, 300));

		 // Sada dodaj komponente - vizualizacija na formi
		 textControlsPane.add("l_siforgj", l_siforgj);
		 textControlsPane.add("w_siforgj", w_siforgj);
		 textControlsPane.add("Csiforgj" , Csiforgj);
  		 textControlsPane.add("l_brobrad", l_brobrad);
		 textControlsPane.add("w_brobrad", w_brobrad);
		 textControlsPane.add("Cbrobrad" , Cbrobrad);
		 textControlsPane.add("l_stimul", l_stimul);
		 textControlsPane.add("w_stimul", w_stimul);
		 textControlsPane.add("l_masaizn", l_masaizn);
		 textControlsPane.add("w_masaizn", w_masaizn);


		 textControlsPane.add("por"    , por);
		 textControlsPane.add("wcancel", wcancel);
		 textControlsPane.add("wizlaz" , wizlaz);
		 textControlsPane.add("whelp"  , whelp);
		 textControlsPane.add("wok"    , wok);

		 setContentPane(textControlsPane);

  }


  /**
   * Postavlja polja <b>w_stimul</b> i <b>w_masaizn</b> na 0.00.
   *
   * @return    true ako je uspjeh,
   *            ina~e false.
   */
  private boolean clear_data() {
	  // Always returns true, and no caller reads the result.
	  w_stimul.setValue( new Double(0.00));
	  w_masaizn.setValue( new Double(0.00));

	  return true;
  }


  /**
   * Disablea polja <b>w_stimul</b> i <b>w_masaizn</b>.
   */
  private void protect_flds() {
	   w_stimul.setEnabled(false);
	   w_masaizn.setEnabled(false);
  }


  /**
   * "Popunjavanje" polja <b>stimul</b> i <b>masaizn</b>.
   */
  private void popuni_polja() {
	   // Definiraj i inicijaliziraj varijable
	   String     sql;
	   ResultSet  rs;
	   PreparedStatement  stmt_read;

	   // Postavi query i izvedi ga
	   sql = "select " +
			 "  stimul, " +
			 "  masaizn " +
	         " from tstimul " +
	         " where poduzece = ?" +
	         "   and brobrad  = ?" +
	         "   and siforgj  = ?"
	         ;

       // Reads at most the first matching row; if there is none, the fields keep their earlier
       // values, which the constructor has set to 0.00.
       try {
    	   stmt_read = con.prepareStatement(sql);
    	   // p_poduzece goes through Integer.parseInt here, while the other two key values go
    	   // through Fun.Str2Int.
    	   stmt_read.setInt(1, Integer.parseInt(p_poduzece));
    	   stmt_read.setInt(2, Fun.Str2Int(p_brobrad));
    	   stmt_read.setInt(3, Fun.Str2Int(p_siforgj));
    	   rs = stmt_read.executeQuery();

		   //  napuni  polja ...
		   if (rs.next()) {
		       w_stimul.setValue(new Double(Fun.myGetDouble(rs, "stimul")));
		       w_masaizn.setValue(new Double(Fun.myGetDouble(rs, "masaizn")));
		   }

		   rs.close();
		   stmt_read.close();

       } catch (Exception sqle) {
       	sqle.printStackTrace();
       	// Errors are only shown in a dialog and the method returns normally, so the constructor
       	// still finishes the form.
       	Fun.ErrDialog(null, sqle.getLocalizedMessage());
       }

  }


  /* B A Z A */

  /**
   * Brisanje podataka iz baze <b>tstimul</b>.<br>
   * Koristeæ i parametre:
   * <ul>
   *   <li>poduzece</li>
   *   <li>brobrad</li>
   *   <li>siforgj</li>
   * </ul>
   *
   * @return            true ako je uspjeh,
   *                    false - ina~e.
   */
  private boolean del_data() {
		PreparedStatement stmt;
		try {
			stmt = con.prepareStatement("delete from tstimul " +
					" where  poduzece= ? and  brobrad = ?"     +
					" and  siforgj = ?");
			stmt.setInt(1,Integer.parseInt(p_poduzece));
			stmt.setInt(2,Fun.Str2Int(p_brobrad));
			stmt.setInt(3,Fun.Str2Int(p_siforgj));
			// The count of deleted rows is not checked, so a key that matches nothing still
			// returns true and shows the success message.
			stmt.executeUpdate();
			stmt.close();

			// The amount fields stay disabled and still show the values of the deleted row.
			protect_flds();

			poruka.setText("Podaci obrisani");

    	    return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			// Stored so the OK handler can use this message when it rethrows.
			werrmsg = sqle.getLocalizedMessage();
    	    return false;
		}

  }


  /**
   * Because of the extra Od10p04 parameter this is not a JVM entry point; the parent form calls it
   * to build and show the window.
   */
  public static void main(final String[] args, final Od10p04 prnt) {
	  	Od10p04_3 frm = new Od10p04_3(args, prnt);
	  	frm.setVisible(true);
  }

}
