/*
 * Shows a small Swing dialog that changes the OSA code on rows of transferred data the user picked
 * in the parent's table. The constructor loads settings through IniXml, opens one JDBC connection
 * held in con for the dialog's life, and builds the form. On OK, ctrl_osa first checks that the
 * typed code exists in tosa for the company. Mjenjaj_rj then walks the selected rows and calls
 * mjenjaj_rec once per row to update tinosa_prep, all inside one transaction that is committed or
 * rolled back as a whole. Closing the window closes the connection and calls the parent's
 * pomrefresh.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tosa_Combo;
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
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Os08p01_3 extends MyJFrame {
	/**
	 * The help button combines this name with helpDirectory to form the PDF path.
	 */
	public String w_prghelp  = "Os08p01_3"; //$NON-NLS-1$

	/**
	 * The constructor fills these from IniXml options, using "N/A" when a key is absent.
	 */
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * This is the only connection; every query and update here uses it, and windowClosing closes
	 * it.
	 */
	public Connection con;

	/**
	 * These defaults last until the constructor copies args[0] to args[6] over them; p_poduzece,
	 * p_godina and p_trgovina become part of the update key.
	 */
	String p_poduzece      = "0";
	String p_nivo          = "0";
	String p_skladiste     = "0";
	String p_trgovina      = "0";
	String p_godina        = "0";
	String p_status        = "0";
	String p_operater      = "";
	String p_datum         = "";
	String p_sifra         = "";

	JLabel poruka;
	JLabel w_red1;
	Os08p01 parent;

	Os08p01_3   frame;

	public int w_konto8        = 0;
	String werrmsg = ""; //$NON-NLS-1$

	public String dateFormat = "dd/MM/yyyy"; //$NON-NLS-1$

	public int w_sifosa = 0 ;
	public double w_kolicina = 0.00d ;
	public String w_datum = "";
	public String w_vrijeme = "";


	JFormattedTextField w_osa;
	public Tosa_Combo Cosa ;

	/**
	 * args needs at least seven entries, indexes 0 to 6. p_selektirani holds row indexes into jt,
	 * and the OK listener captures both.
	 */
	public Os08p01_3(String[] args, Os08p01 prnt,int [] p_selektirani, JTable jt) {
		super.setTitle(Fun.Convert("Mjenjanje šifre OSA za prenešene podatake ")); //$NON-NLS-1$
		frame = this;
		parent = prnt;

		p_poduzece   = args[0];
		p_nivo       = args[1];
		p_skladiste  = args[2];
		p_trgovina   = args[3];
		p_godina     = args[4];
		p_status     = args[5];
		p_operater   = args[6];

		try {
			// A failure while loading options is only printed, and construction goes on.
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory 	 = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		try {
			String databaseDriverName = dbDriver;
			// The driver class is loaded by the name taken from the settings before DriverManager
			// is asked for a connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) { sqle.printStackTrace();
		System.out.println(sqle.getMessage());};


		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Each step has its own try, so a failing close still lets the parent refresh.
				try {con.close(); } catch (Exception e1) {}
				try {parent.pomrefresh() ; } catch (Exception e1) {}
			}
		});

		this.setSize(450, 150);
		Fun.center(this);
		// The pattern has no fraction digits, so the field takes whole numbers, starting from 0.
		DecimalFormat f_osa = new DecimalFormat("########0"); //$NON-NLS-1$
		w_osa = new JFormattedTextField(f_osa);
		w_osa.setValue(new Integer(0));
		JLabel l_osa = new JLabel(Fun.Convert("Šifra OSA")); //$NON-NLS-1$
		l_osa.setLabelFor(w_osa);
		w_osa.setToolTipText(Fun.Convert("Šifra OSA"));
		w_osa.setColumns(6);
		w_osa.requestFocusInWindow();
		Cosa = new Tosa_Combo(w_osa,15, p_poduzece);

		poruka = new JLabel(" "); //$NON-NLS-1$
		poruka.setHorizontalAlignment( SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		w_red1 = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! "); //$NON-NLS-1$
		w_red1.setForeground(Color.red);

		JPanel     textControlsPane = new JPanel();

		JButton     wok     = new JButton("OK"); //$NON-NLS-1$
		JButton     wcancel     = new JButton(Fun.Convert("Clear")); //$NON-NLS-1$
		JButton     wizlaz    = new JButton(Fun.Convert("Izlaz")); //$NON-NLS-1$
		JButton     whelp    = new JButton(Fun.Convert("Pomo}")); //$NON-NLS-1$

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");//$NON-NLS-1$
				try {
					// Auto-commit is turned off so that all row updates form one transaction,
					// which ends at the commit below.
					con.setAutoCommit(false);
					// When the code is unknown, no row is touched, ctrl_osa has already shown a
					// red message, and the commit that follows has nothing to write.
					if (ctrl_osa()) {
						if (!Mjenjaj_rj(p_selektirani,jt))
							throw new BMException("Greška kod brisanja !!");//$NON-NLS-1$
						poruka.setText(Fun.Convert(" Podaci promijenjeni !"));//$NON-NLS-1$
						// Disabling OK after success keeps the same change from being applied
						// twice.
						wok.setEnabled(false);
					}
					con.commit();
				}
				catch (Exception sqle) {
					try {
						con.rollback();
						con.setAutoCommit(true);
						System.out.println("rollback");//$NON-NLS-1$
						Fun.ErrDialog(null,sqle.getLocalizedMessage());
					}
					catch (Exception e1) {};
				};
				// Auto-commit is restored on both the success and the failure path.
				try{ con.setAutoCommit(true);} catch(Exception e1) {};
			}
		});

		// clear za ulazne podatke
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

			}
		});

		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The frame is hidden and then sent WINDOW_CLOSING, so the windowClosing listener
				// still runs to close the connection and refresh the parent.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
					}
				});
			}
		});

		//help
		whelp.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent A ) {
				// For example, with helpDirectory "/help" this becomes "/help/Os08p01_3.pdf",
				// which is passed to Fun.run.
				String [] ppp = { helpDirectory + "/" + w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});


		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));

		// Each name here must match the name used in textControlsPane.add below, or the constraint
		// has no component to place.
		String[] constraints = {
				"l_osa.top=form.top+20",
				"l_osa.left=form.left+20",
				"w_osa.top=l_osa.top",
				"w_osa.left=l_osa.right+20",
				"Cosa.top=w_osa.top",
				"Cosa.left=w_osa.right+20",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.left=form.left+100",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+4",
				"wizlaz.bottom=wok.bottom",
				"wizlaz.top=wok.top",
				"wizlaz.left=wcancel.right+4",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wizlaz.right+4",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
        textControlsPane.setPreferredSize(new Dimension(300, 300));

        textControlsPane.add("l_osa",l_osa); //$NON-NLS-1$
        textControlsPane.add("w_osa",w_osa); //$NON-NLS-1$
        textControlsPane.add("Cosa",Cosa); //$NON-NLS-1$
        textControlsPane.add("por",por ); //$NON-NLS-1$
        textControlsPane.add("wcancel",wcancel ); //$NON-NLS-1$
        textControlsPane.add("wizlaz",wizlaz ); //$NON-NLS-1$
        textControlsPane.add("whelp",whelp ); //$NON-NLS-1$
        textControlsPane.add("wok",wok ); //$NON-NLS-1$

		setContentPane(textControlsPane);

	}

	/**
	 * Returns true only if tosa has a row for p_poduzece whose sifosa equals the trimmed text of
	 * w_osa. On a miss it shows a red message, moves focus back to w_osa and returns false. An
	 * exception is printed and also yields false.
	 */
	private boolean ctrl_osa() {

		String sql;
		try {
			sql = "select nazosa from tosa where       poduzece = ?" +  //$NON-NLS-1$
			" and  sifosa   = ?" ; //$NON-NLS-1$
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, w_osa.getText().trim());
			ResultSet rs =  stmt_read.executeQuery();
			if (rs.next()) {
				stmt_read.close();
				return true;
			}
			else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Osa ne postoji !! ")); //$NON-NLS-1$
				w_osa.requestFocus();
				stmt_read.close();
				return false;
			}
		}
		catch (Exception sqle) { sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}

	}

	/**
	 * For p_selektirani {2, 5}, this reads columns 0 and 1 of table rows 2 and 5 as brprenosa and
	 * redbr and updates both rows in order. An empty array returns true without touching the
	 * database.
	 */
	private boolean Mjenjaj_rj(int[] p_selektirani, JTable jt) {
		try {
			int i = 0;
			int i_end = p_selektirani.length;
			if (i_end == 0) return true;
			for (i=0;i<i_end;i++) {
				int yk = p_selektirani[i];
				// mjenjaj_rec returns false on a failed update; the loop then stops and returns
				// false, which triggers the rollback in the OK handler.
				if (!mjenjaj_rec(jt.getValueAt(yk,0).toString(),jt.getValueAt(yk,1).toString()))
					return false;
			}
			return true;
		}
		catch (Exception sqle) { sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}
	}

	/**
	 * Updates one tinosa_prep row found by company, year, oj, brprenosa and redbr. It returns true
	 * once the statement runs, whatever the number of matched rows, and returns false if any
	 * exception is thrown.
	 */
	private boolean mjenjaj_rec(String brprenosa, String redbr) {
		try {
			PreparedStatement stmt = con.prepareStatement("update tinosa_prep set  sifosa  = ?" +  //$NON-NLS-1$
					" where       " + //$NON-NLS-1$
					"     poduzece = ?" +  //$NON-NLS-1$
					" and godina   = ?" +  //$NON-NLS-1$
					" and oj       = ?" + //$NON-NLS-1$
					" and brprenosa = ?" + //$NON-NLS-1$
					" and redbr     = ?" //$NON-NLS-1$
					);
			// The new code is bound as the trimmed field text, and p_trgovina is bound to the oj
			// column.
			stmt.setString(1, w_osa.getText().trim());
			stmt.setString(2, p_poduzece);
			stmt.setString(3, p_godina);
			stmt.setString(4, p_trgovina);
			stmt.setString(5, brprenosa.trim());
			stmt.setString(6, redbr.trim());
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle) { sqle.printStackTrace();
		System.out.println(sqle.getMessage());
		return false;
		}
	}

	/**
	 * Because this main takes extra parameters, the JVM cannot use it as a start point. Callers
	 * use it to build and show the dialog.
	 */
	public static void main(String[] args,Os08p01 prnt,int [] p_selektirani, JTable jt) {

		Os08p01_3 frm = new Os08p01_3(args,prnt,p_selektirani,jt);
		frm.setVisible(true);

	}

}
