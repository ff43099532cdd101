package hr.obradex.od.od02p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Search dialog that writes a WHERE clause into parent.sql_where and asks the parent to reload its
 * list.
 */
public class Od02p09_4 extends MyJFrame {

	public String w_prghelp = "Od02p09_4";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	JLabel poruka;
	public String werrmsg = "";
	public JFormattedTextField w_nazivst;
	Od02p09_4 frame;
	Od02p09 parent;

	/**
	 * args must hold at least 7 elements; the constructor throws ParseException only if the mask
	 * pattern is invalid.
	 */
	public Od02p09_4(String[] args, Od02p09 prnt)
			throws ParseException {
		super.setTitle(Fun.Convert("Traženje po nazivu"));

		/**
		 * Namjesti velicinu ekrana i centriraj ekran
		 */
		setSize(450, 150);
		frame = this;
		parent = prnt;
		Fun.center(this);

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		// inicijaliziraj vrijednosti iz registry-a
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		/*
		 * Connect to the database (DataSource)
		 */
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Closing through the X or the Izlaz button only closes the connection. The parent is not
		// refreshed, so its filter stays unchanged.
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		/*
		 * Formatirana maska za unos. Osnovni znakovi unutar maske su: # samo
		 * broj A samo slovo U samo veliko slovo ? slovo * bilo koji znak (broj
		 * slovo...) H hex znak (0-9 A-F) ' escape znak (meta znak)
		 */

		MaskFormatter f_naziv = new MaskFormatter("**************************************************");
		w_nazivst = new JFormattedTextField(f_naziv);
		w_nazivst.setValue(new String(""));

		// labele
		JLabel l_nazivst = new JLabel(Fun.Convert("Naziv"));
		// Odredi koje labele prate koja polja za unos
		l_nazivst.setLabelFor(w_nazivst);
		// Zatim, na ta polja postavi toltipove
		w_nazivst.setToolTipText(Fun.Convert("Naziv stjecatelja"));
		// sirina polja u znakovima
		w_nazivst.setColumns(20);
		// Called before the frame is shown, so this request may have no effect.
		w_nazivst.requestFocus();
		/**
		 * Poruka ispod unosnih polja
		 */
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		/**
		 * Panel za polja i tipke
		 */
		JPanel textControlsPane = new JPanel();

		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);
		// Akcija nad dogadjajem - klik na OK
		// "0" ponistava filter, broj trazi po sifri, inace po dijelu naziva
		wok.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Exactly "0" clears the filter. Any other non-zero integer, for example "12",
				// gives " where sifst = 12". Any other text becomes a case-insensitive substring
				// match on nazivst. A text that parses to 0, such as "00", also falls through to
				// the name match.
				if (w_nazivst.getText().trim().compareTo("0") == 0) {
					parent.sql_where = " ";
				} else {
					int sifv =0;
					try{
						sifv = Integer.parseInt(w_nazivst.getText().trim());
					}catch (Exception sqle){}
					if (sifv != 0){	
						parent.sql_where = " where sifst = "+sifv;
					}else{	parent.sql_where = " where  UPPER(nazivst) like '%"
							+ w_nazivst.getText().toUpperCase().trim().replace("'", "''") + "%'";
					}	
				}
				// The filter is set before the refresh so the parent reloads with it. The dialog
				// is then disposed without sending WINDOW_CLOSING, so con is closed here instead
				// of by the listener above.
				parent.pomrefresh();
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				frame.setVisible(false);
				frame.dispose();
			}

		});
		// akcija nad dogadjajem - klik na Izlaz
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			}
		});
		// akcija nad dogadjajem - klik na whelp
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {
				// Same help lookup as in the other dialogs, using this class's PDF name.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		/*
		 * pravila za postavljanje ogranicenja na layout elemente na formi;
		 * gornji lijevi kut forme je (0,0)
		 */
		String[] constraints = { "l_nazivst.top=form.top+20", "l_nazivst.left=form.left+60",
				"w_nazivst.top=l_nazivst.top", "w_nazivst.left=l_nazivst.right+20", "w_nazivst.right=form.right-20",

				// za pokaz, dugme OK..
				"por.bottom=wcancel.top-4", "por.hcenter=form.hcenter", "wok.bottom=form.bottom-8",
				"wok.right=form.hcenter-20", "wcancel.bottom=wok.bottom", "wcancel.top=wok.top",
				"wcancel.left=wok.right+4", "whelp.bottom=wcancel.bottom", "whelp.top=wcancel.top",
				"whelp.left=wcancel.right+4" };
		/*
		 * Inicijalizacija panela textControlsPane - layout za unosna polja -
		 * u textControlsPane se stavljaju labele koje upucuju na polja i ta
		 * polja
		 */

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		/*
		 * labele s nazivima polja (JLabel) te polja za unos
		 */
		textControlsPane.add("l_nazivst", l_nazivst);
		textControlsPane.add("w_nazivst", w_nazivst);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);

	}

	public static void main(String[] args, Od02p09 prnt) throws ParseException {
		Od02p09_4 fr = new Od02p09_4(args, prnt);
		fr.setVisible(true);
	}

}
