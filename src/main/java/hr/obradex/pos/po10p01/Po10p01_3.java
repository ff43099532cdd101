/*
 * Shows one k_tprg record read-only and deletes it on request. The constructor loads ini settings
 * and a connection through IniXml, puts the company and program from args into their fields, and
 * reads that record's description and operator level into the other two fields. It then lays out
 * the form. Pressing Brisati runs ctrl_poduzece and ctrl_nivo and then del_prg, which removes the
 * row keyed by company and program. On success the button is disabled and the Po10p01 frame passed
 * in as parent is told to refresh through pomrefresh. All status text goes to the single label
 * poruka.
 */
package hr.obradex.pos.po10p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Po10p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, shared by the company and level fields.
	 */
	private NumberFormat cijeli_brojevi;
	public String w_prghelp = "Mp02p01_3"; /* ime hlp datoteke bez 4 karaktera ---pdf */
	public String helpDirectory = "";
	public String databaseDirectory = ""; 
	public String sNameOfPdf = "" ; 
	public String acrobatpath = "";
	public String pdfDirectory =  "";
	public String dbDriver  = "";
	public String dbUrl  = "";
	public String dbUser  = "";
	public String dbPassword  = "";
	public Connection con;
	protected JLabel poruka;
	public String werrmsg = "";
	/* -------------- formatirana polja */
	public JFormattedTextField w_poduzece;
	public JFormattedTextField w_prg;
	public JFormattedTextField w_opis_programa;
	public JFormattedTextField w_nivo;
	Po10p01_3 f1;
	/**
	 * Frame that opened this one; it must be non-null by the time a delete succeeds, because
	 * pomrefresh is called on it then.
	 */
	public Po10p01 parent = null;

	/**
	 * args[0] must parse as an int and args[1] is the program name; a non-numeric args[0] throws
	 * NumberFormatException out of the constructor, since that parse sits outside any try.
	 */
	public Po10p01_3(String[] args,Po10p01 prnt) {
		super.setTitle("Brisanje programa ");
		parent = prnt;
		f1 = this;
		f1.setSize(750, 240);
		/*-----------------------------inicijalizacija varijabli iz ini file-a---------------*/
		try {
			// A failure here is only printed, and construction goes on to the lookups below, each
			// of which passes "N/A" as its default.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = (IniXml.opcije.get("helpDirectory", "N/A"));
		databaseDirectory = (IniXml.opcije.get("databaseDirectory", "N/A"));	
		pdfDirectory = (IniXml.opcije.get("pdfDirectory", "N/A"));
		acrobatpath = (IniXml.opcije.get("acrobatpath", "N/A"));	
		/*----------------------------- database connection---------------------------*/
		con=IniXml.getConnection();
		f1.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
			}
		});
		/* -------------- formatirana polja */	
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		// Without grouping a company such as 1234 displays as "1234" with no separator, so
		// Integer.parseInt on the field text, here and in del_prg, can read it back.
		cijeli_brojevi.setGroupingUsed(false);
		w_poduzece = new JFormattedTextField(cijeli_brojevi);
		w_prg = new JFormattedTextField();
		w_opis_programa = new JFormattedTextField();
		w_nivo = new JFormattedTextField(cijeli_brojevi);
		/*--------------------------- naslovi ----------------*/
		JLabel w_poduzeceLabel = new JLabel(Fun.Convert("Poduze}e : "));
		JLabel w_prgLabel = new JLabel("Program  : ");
		JLabel w_opis_programaLabel = new JLabel("Opis programa : ");
		JLabel w_nivoLabel = new JLabel("Nivo operatera: ");
		/*--------------------------------------------------------------*/
		JLabel[] labels = { w_poduzeceLabel, w_prgLabel, w_opis_programaLabel, w_nivoLabel };
		JTextField[] textFields = { w_poduzece, w_prg, w_opis_programa, w_nivo };
		for (int i = 0; i < labels.length; i++)
			labels[i].setLabelFor(textFields[i]);
		w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
		w_prg.setToolTipText("Naziv programa");
		w_opis_programa.setToolTipText("Opis programa");
		w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
		/*-----------------------------------------------------------------------------------*/
		w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
		w_prg.setValue(args[1]);
		poruka = new JLabel(" ");
		try {
			con=IniXml.getConnection();
			// Reads the company back from the displayed text, which works only because grouping is
			// off.
			int wpom = Integer.parseInt(w_poduzece.getText());
			PreparedStatement stmt_read = con.prepareStatement("select * from k_tprg where poduzece = ? and prg = ?");
			stmt_read.setInt(1, wpom);
			stmt_read.setString(2, w_prg.getText());
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is used. Columns 3 and 4 are taken by position from
			// select *, so they depend on the table's column order, and column 4 must hold digits
			// or parseInt throws into the catch below.
			if (rs.next()) {
				w_opis_programa.setValue(rs.getString(3)
						.trim());/*---- Siroka baza pa must trim--- */
				w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4))));/*---STRING 4--- */
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(new StringBuilder().append("Podaci misteriozno nestali ")
						.append(w_prg.getText().trim()).append(" program ve} postoji").toString()));
				
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return;
		}
		/*---------------------------duzine polja ----------------*/
		w_poduzeceLabel.setDisplayedMnemonic('P');
		w_poduzece.setColumns(5);
		w_prg.setColumns(20);
		w_opis_programa.setColumns(50);
		w_nivo.setColumns(2);
		/*-----------------------------read only polja onemogucena ---------------------------*/
		w_poduzece.setEditable(false);
		w_prg.setEditable(false);
		w_opis_programa.setEditable(false);
		w_nivo.setEditable(false);
		/*----------------------------- postavi u sredinu -----------*/
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		/*----------------------------- layout : formated text iz JLabela i textControlsPane.textfields --------------*/
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.EAST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzeceLabel, c);
		textControlsPane.add(w_poduzeceLabel);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prgLabel, c);
		textControlsPane.add(w_prgLabel);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis_programaLabel, c);
		textControlsPane.add(w_opis_programaLabel);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivoLabel, c);
		textControlsPane.add(w_nivoLabel);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_poduzece, c);
		textControlsPane.add(w_poduzece);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_prg, c);
		textControlsPane.add(w_prg);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_opis_programa, c);
		textControlsPane.add(w_opis_programa);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nivo, c);
		textControlsPane.add(w_nivo);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		// GridBagLayout skips empty rows, so gridy 14 simply places the message below row 3,
		// spanning both columns.
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		/* Put everything together, using BoxLayout. */
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("Brisati");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_B);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// The single & evaluates both checks even when the first fails, so if both fail,
				// ctrl_nivo's message and focus request, made last, are what the user sees.
				if ((ctrl_poduzece() & ctrl_nivo())) {
				
						// Success is reported only when del_prg returned true.
						if (del_prg())
						{
							poruka.setForeground(Color.green.darker());
							poruka.setText(Fun.Convert("Podaci brisani !"));
							// Disabling the button keeps this form from sending the same delete
							// again; pomrefresh lets the parent reflect the removal.
							wok.setEnabled(false);
							parent.pomrefresh();
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Gre{ka kod brisanja podataka !"));
						}
				}
			}
		});
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener() { 
			public void actionPerformed(ActionEvent event) { 
				// The help path is helpDirectory, a slash, w_prghelp and ".pdf", for example
				// "N/A/Mp02p01_3.pdf" when the lookup returned its default; it is passed to
				// Fun.run as a one-element array.
				String[] ppp = { new StringBuilder ().append(helpDirectory).append ("/").append (w_prghelp) .append (".pdf").toString() }; 
				try {
					Fun.run(ppp);
				} catch (Exception e) { 
					e.printStackTrace(); 
				} 
			} 
		}); 
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		//-----------------------------------------------------------------------------
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
		//-----------------------------------------------------------------------------------
		Fun.center(this);
	}

	public void actionPerformed(ActionEvent e) {
	}
	/* ctrl do ne smije biti NULL */
	private boolean ctrl_poduzece() {
		if (w_poduzece.getText().trim().length() == 0) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("Unos poduzece obavezan"));
			return false;
		}
		if (w_poduzece.getText().trim().length() > 4) {
			w_poduzece.requestFocus();
			poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
			return false;
		}
		return true;
	}
	/* ctrl do ne smije biti NULL */
	private boolean ctrl_nivo() {
		if (w_nivo.getText().trim().length() == 0) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
			return false;
		}
		if (w_nivo.getText().trim().length() > 1) {
			w_nivo.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
			return false;
		}
		return true;
	}
	/* brise zapis */
	private boolean del_prg() {
		try {
			con=IniXml.getConnection();
			PreparedStatement stmt = con
					.prepareStatement("delete from  k_tprg where poduzece= ? and  prg = ?");
			stmt.setInt(1, Integer.parseInt(w_poduzece.getText().trim()));
			stmt.setString(2, w_prg.getText().trim());
			System.out.println(stmt);
			stmt.executeUpdate();
			stmt.close();
			return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
	}
	/**
	 * With a second parameter this is not a JVM entry point; callers use it to build the frame
	 * from args and the parent and show it.
	 */
	public static void main(String[] args,Po10p01 prnt) {
		Po10p01_3 tf = new Po10p01_3(args,prnt);
		tf.setVisible(true);
	}
}
