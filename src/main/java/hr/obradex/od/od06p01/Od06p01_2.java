/*
 * Edits one existing tnaknad row for the company passed in. The constructor reads settings through
 * IniXml and opens its own JDBC connection. It then loads the row keyed by company and the code in
 * args[7] into formatted fields, and lays them out in a grid with OK, Clear and Help buttons. OK
 * runs ctrl_dok, which checks field rules and confirms the codes against reference tables through
 * ctrl_sifprine and ctrl_tipvir; ins_dok then writes the row back and the parent is asked to
 * refresh. The connection in con is shared by every query and closed when the window closes.
 */
package hr.obradex.od.od06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tnacisp_Combo;
import hr.obradex.util.Tprinepo_Combo;
import hr.obradex.util.Ttipvir1_Combo;
import hr.obradex.util.Tvrprima_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Od06p01_2 extends MyJFrame implements ActionListener

{
	/**
	 * Whole-number format with grouping turned off, so 1234 would render as 1234 with no
	 * separator.
	 */
	private NumberFormat cijeli_brojevi;
	/**
	 * Base name of the help document; the Help button builds helpDirectory + "/" + w_prghelp +
	 * ".pdf" from it.
	 */
	public String w_prghelp = "Od06p01_2";

	/**
	 * Filled from IniXml.opcije in the constructor, with "N/A" as the default when a key is
	 * absent.
	 */
	public String helpDirectory = "", databaseDirectory = "", sNameOfPdf = "", acrobatpath = "", pdfDirectory = "";
	/**
	 * Connection settings read from the same options store and passed to DriverManager.
	 */
	public String dbDriver = "", dbUrl = "", dbUser = "", dbPassword = "";
	/**
	 * Opened once in the constructor and used by the load, update and both lookup queries; it is
	 * closed in windowClosing.
	 */
	public Connection con;

	/**
	 * Context copied from args[0] to args[6]; w_poduzece is parsed with Integer.parseInt in every
	 * query, so it must hold digits.
	 */
	public String w_poduzece = "0";
	public String w_nivo = "0";
	public String w_skladiste = "0";
	public String w_trgovina = "0";
	public String w_godina = "0";
	public String w_status = "0";
	public String w_operater = "";

	/**
	 * Owning window; its pomrefresh is called after OK passes validation.
	 */
	Od06p01 parent = null;

	/**
	 * Status line under the form: red for errors, dark green after a save; OK resets it to a
	 * single space so the label keeps its height.
	 */
	protected JLabel poruka;
	public String werrmsg = "";

	/**
	 * Key of the edited row; it is filled from args[7], made read-only, and used in the WHERE
	 * clause of both the load and the update.
	 */
	public JFormattedTextField w_sifnak;
	public JFormattedTextField w_naznak;
	public JFormattedTextField w_maxiznos;
	JFormattedTextField w_sifvrpri;
	public JCheckBox w_ulpros;
	public JCheckBox w_ulpor;
	public JFormattedTextField w_sifprine;
	public JFormattedTextField w_nacinisp;
	JFormattedTextField w_tipvir;

	/**
	 * Each combo is given the code field it works with; Ctipvir also receives the company value.
	 */
	public Tvrprima_Combo Cvrprima;
	Tprinepo_Combo Cprinepo;
	Tnacisp_Combo Cnacisp;
	Ttipvir1_Combo Ctipvir;

	/**
	 * Expects at least eight args, indexes 0 to 7, with args[7] the numeric record code;
	 * ParseException can only come from building the MaskFormatter.
	 */
	public Od06p01_2(String[] args, Od06p01 prnt) throws ParseException

	{
		super.setTitle("Mijenjanje naknada");
		parent = prnt;
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		try
		{
			// A failure to load settings is only printed, and construction goes on with whatever
			// opcije returns.
			IniXml.IniXml();
		}

		catch (Exception ep)

		{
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

		try
		{
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before connecting; if either step throws, the error
			// is printed and con keeps its default null, so each later query fails inside its own
			// catch block.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		addWindowListener(new WindowAdapter()

		{
			// Closing the frame releases the private connection; any error from close is printed
			// and ignored.
			public void windowClosing(WindowEvent e)
			{
				// privatno konekcija zatvaranje
				try
				{

					con.close();
				}

				catch (Exception sqle)

				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);

		// f_iznos shows two decimals with grouping, so 1234.5 appears as 1,234.50; f_sifra and
		// f_sifra2 show whole numbers without grouping; the mask of 30 '*' characters caps the
		// name at 30 characters of any kind.
		DecimalFormat f_iznos = new DecimalFormat("###,###,##0.00");
		DecimalFormat f_sifra = new DecimalFormat("##0");
		DecimalFormat f_sifra2 = new DecimalFormat("#0");
		MaskFormatter f_naziv = new MaskFormatter("******************************");

		w_sifnak = new JFormattedTextField(f_sifra);
		w_naznak = new JFormattedTextField(f_naziv);
		w_maxiznos = new JFormattedTextField(f_iznos);
		w_sifvrpri = new JFormattedTextField(f_sifra);
		w_ulpros = new JCheckBox();
		w_ulpor = new JCheckBox();
		w_sifprine = new JFormattedTextField(f_sifra2);
		w_nacinisp = new JFormattedTextField(f_sifra2);
		w_tipvir = new JFormattedTextField(f_sifra2);

		// Gives each field a typed starting value so it has content even when the row lookup below
		// finds nothing.
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0.));
		w_sifvrpri.setValue(new Integer(0));
		w_ulpros.setSelected(false);
		w_ulpor.setSelected(false);
		w_sifprine.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));

		// The combos are built after the fields exist because each one is handed its field.
		Cvrprima = new Tvrprima_Combo(w_sifvrpri, 35);
		Cprinepo = new Tprinepo_Combo(w_sifprine, 75);
		Cnacisp = new Tnacisp_Combo(w_nacinisp, 75);
		Ctipvir = new Ttipvir1_Combo(w_tipvir, 40, w_poduzece);

		JLabel l_sifnak = new JLabel(Fun.Convert("[ifra naknade : "));
		JLabel l_naznak = new JLabel(Fun.Convert("Naziv naknade : "));
		JLabel l_maxiznos = new JLabel(Fun.Convert("Maksimalan iznos : "));
		JLabel l_ulpros = new JLabel(Fun.Convert("Ulazi u prosijek : "));
		JLabel l_ulpor = new JLabel(Fun.Convert("Ulazi u poreznu osnovicu : "));
		JLabel l_sifprine = new JLabel(Fun.Convert("\u0160ifra naknade za JOPPD"));
		JLabel l_nacinisp = new JLabel(Fun.Convert("Na\u010din isplate"));
		JLabel l_tipvir = new JLabel(Fun.Convert("Tip virmana"));

		l_sifnak.setLabelFor(w_sifnak);
		l_naznak.setLabelFor(w_naznak);
		l_maxiznos.setLabelFor(w_maxiznos);
		l_ulpros.setLabelFor(w_ulpros);
		l_ulpor.setLabelFor(w_ulpor);
		l_sifprine.setLabelFor(w_sifprine);
		l_nacinisp.setLabelFor(w_nacinisp);
		l_tipvir.setLabelFor(w_tipvir);

		w_sifnak.setToolTipText(Fun.Convert("[ifra naknade  "));
		w_naznak.setToolTipText(Fun.Convert("Naziv naknade  "));
		w_maxiznos.setToolTipText(Fun.Convert("Maksimalan iznos  "));
		w_ulpros.setToolTipText(Fun.Convert("Ulazi u prosijek  Oznaka - DA Prazno - NE   "));
		w_ulpor.setToolTipText(Fun.Convert("Ulazi u poreznu osnovicu Oznaka - DA Prazno - NE  "));
		w_sifprine.setToolTipText(Fun.Convert("Šifra neopor. primitka/naknadeza JOPPD"));
		w_nacinisp.setToolTipText(Fun.Convert("Na\u010din isplate"));
		w_tipvir.setToolTipText(Fun.Convert("Tip virmana"));

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Popunjavam podatke o naknadi
		w_sifnak.setValue(new Integer(Integer.parseInt(args[7])));

		// The key is read back from the field text, which for 12 is "12" because f_sifra has no
		// grouping; if no row matches, poruka shows an error and the fields keep their starting
		// values.
		try
		{
			String sql = " select * from tnaknad where        poduzece = ?  and  sifnak = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_poduzece.trim()));
			stmt_read.setInt(2, Integer.parseInt(w_sifnak.getText().trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())

			{
				w_naznak.setValue(new String(rs.getString("naznak")));
				w_maxiznos.setValue(new Double(rs.getDouble("maxiznos")));
				// ulpros and ulpor are stored as integers, and only 1 ticks the box; ins_dok
				// writes 1 for ticked and 2 for unticked.
				w_ulpros.setSelected(Fun.myGetInt(rs, "ulpros") == 1);
				w_ulpor.setSelected(Fun.myGetInt(rs, "ulpor") == 1);
				w_sifprine.setValue(new Integer(rs.getInt("sifprine")));
				w_nacinisp.setValue(new Integer(rs.getInt("nacinisp")));
				w_tipvir.setValue(new Integer(rs.getInt("tipvir")));
			} else

			{
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Naknada misteriozno nestala :)) "));
			}

			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// The key cannot be edited, and the focus listener below passes focus straight on to
		// w_naznak, so the user never lands in this field.
		w_sifnak.setEditable(false);

		w_sifnak.setColumns(2);
		w_naznak.setColumns(20);
		w_maxiznos.setColumns(7);
		w_sifprine.setColumns(2);
		w_nacinisp.setColumns(2);
		w_sifprine.setColumns(2);
		w_nacinisp.setColumns(2);
		w_tipvir.setColumns(2);

		w_sifnak.addFocusListener(new FocusAdapter()

		{
			public void focusGained(FocusEvent e)
			{
				w_naznak.requestFocus();
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		textControlsPane.setLayout(gridbag);

		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so later changes to c do not affect components that were already added.
		c.anchor = GridBagConstraints.WEST;
		c.insets.bottom = 10;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Labele
		c.gridx = 0;
		// Column 0 holds the labels in rows 0 to 7, matching the rows of their fields.
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifnak, c);
		textControlsPane.add(l_sifnak);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naznak, c);
		textControlsPane.add(l_naznak);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_maxiznos, c);
		textControlsPane.add(l_maxiznos);

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpros, c);
		textControlsPane.add(l_ulpros);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_ulpor, c);
		textControlsPane.add(l_ulpor);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprine, c);
		textControlsPane.add(l_sifprine);

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nacinisp, c);
		textControlsPane.add(l_nacinisp);

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_tipvir, c);
		textControlsPane.add(l_tipvir);

		// TextFieldovi
		c.anchor = GridBagConstraints.WEST;

		// Column 1 holds the inputs; rows 5 to 7 also get a combo in column 2 beside their code
		// field.
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifnak, c);
		textControlsPane.add(w_sifnak);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_naznak, c);
		textControlsPane.add(w_naznak);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_maxiznos, c);
		textControlsPane.add(w_maxiznos);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpros, c);
		textControlsPane.add(w_ulpros);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_ulpor, c);
		textControlsPane.add(w_ulpor);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprine, c);
		textControlsPane.add(w_sifprine);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cprinepo, c);
		textControlsPane.add(Cprinepo);

		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_nacinisp, c);
		textControlsPane.add(w_nacinisp);

		c.gridx = 2;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Cnacisp, c);
		textControlsPane.add(Cnacisp);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_tipvir, c);
		textControlsPane.add(w_tipvir);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Ctipvir, c);
		textControlsPane.add(Ctipvir);

		// The message spans all columns at row 14; GridBagLayout gives the empty rows 8 to 13 no
		// height, so it sits directly under the last input row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Buttoni
		JPanel p = new JPanel();
		// Buttons get Alt shortcuts O, C and H through the mnemonics below.
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		// Alt-{ifre
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener()

		{
			public void actionPerformed(ActionEvent e)
			{
				poruka.setText(" ");
				// Saves only when every check passes; pomrefresh then runs whatever ins_dok
				// returned.
				if (ctrl_dok())
				{
					ins_dok();

					parent.pomrefresh();
				}
			}
		});

		wcancel.addActionListener(new ActionListener()

		{
			public void actionPerformed(ActionEvent e)
			{
				// The boolean returned by clear_data is not used here.
				clear_data();
			}
		});

		whelp.addActionListener(new ActionListener()

		{
			public void actionPerformed(ActionEvent event)
			{
				// With helpDirectory "/help", the path becomes "/help/Od06p01_2.pdf", which is
				// handed to Fun.run; errors are only printed.
				String[] ppp =
				{
						helpDirectory + "/" + w_prghelp + ".pdf"
				};
				try
				{

					Fun.run(ppp);
				}

				catch (Exception e)

				{
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(wcancel);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

		setSize(1000, 550);
		Fun.center(this);

	}

	/**
	 * Required by the ActionListener interface; each button uses its own anonymous listener
	 * instead.
	 */
	public void actionPerformed(ActionEvent e)

	{
	}

	/**
	 * Resets the fields to their starting values and disables, rather than unticks, both
	 * checkboxes. Focus requested here on w_sifnak is passed on to w_naznak by its focus listener.
	 * Always returns true.
	 */
	private boolean clear_data()

	{
		w_sifnak.setValue(new Integer(0));
		w_naznak.setValue(new String(""));
		w_maxiznos.setValue(new Double(0.));
		w_sifvrpri.setValue(new Integer(0));
		w_ulpros.setEnabled(false);
		w_ulpor.setEnabled(false);
		w_sifprine.setValue(new Integer(0));
		w_nacinisp.setValue(new Integer(0));
		w_tipvir.setValue(new Integer(0));

		w_sifnak.requestFocus();
		return true;
	}

	/**
	 * Runs the checks in order and stops at the first failure, putting focus on the offending
	 * field and text in poruka. The database lookups run only after the cheaper text checks pass.
	 */
	private boolean ctrl_dok()

	{
		// Key text rules: it must not be empty, must not be "0", and must be at most 3 characters
		// long.
		if (w_sifnak.getText().trim().length() == 0)

		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre je obavezan."));

			return false;
		}

		if (w_sifnak.getText().trim().compareTo("0") == 0)

		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (w_sifnak.getText().trim().length() > 3)

		{
			w_sifnak.requestFocus();
			poruka.setText(Fun.Convert("[ifra smije imati najvi{e 3 znamenki"));
			return false;
		}

		// A JOPPD code longer than 2 characters is rejected before the table lookup is attempted.
		if (w_sifprine.getText().trim().length() > 2)

		{
			w_sifprine.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
			return false;
		}

		if (!ctrl_sifprine())
			return false;

		// Only values above 6 are rejected here, so 0 passes this check.
		int inacisp = Fun.Str2Int(w_nacinisp.getText());
		if (inacisp > 6)

		{
			w_nacinisp.requestFocus();
			poruka.setText(Fun.Convert("Šifra načina plaćanja ne može biti > od 6"));
			return false;
		}

		// A transfer type of "0" is rejected before ctrl_tipvir looks it up.
		if (w_tipvir.getText().trim().compareTo("0") == 0)

		{
			w_tipvir.requestFocus();
			poruka.setText(Fun.Convert("[ifra ne mo`e biti 0 !"));
			return false;
		}

		if (!ctrl_tipvir())
			return false;

		return true;
	}

	/**
	 * Writes every editable field back to the row matched by company and key, encoding the
	 * checkboxes as 1 or 2. Any exception, such as non-numeric field text, is printed, and the
	 * method returns false with poruka left unchanged; on success it shows the green message and
	 * returns true.
	 */
	private boolean ins_dok()

	{
		try

		{
			PreparedStatement stmt = con.prepareStatement("update tnaknad set " + "  		  naznak   = ?,   "
					+ "  		  maxiznos = ?,   " + "  		  ulpros   = ?,   " + "  		  ulpor    = ?,   "
					+ "  		  sifprine  = ?,           nacinisp = ? ,          tipvir  = ?   where        poduzece = ?"
					+ "  and  sifnak = ?");

			stmt.setString(1, w_naznak.getText());
			stmt.setDouble(2, MyDouble.parseDouble(w_maxiznos.getText()));
			stmt.setInt(3, w_ulpros.isSelected() ? 1 : 2);
			stmt.setInt(4, w_ulpor.isSelected() ? 1 : 2);
			stmt.setInt(5, Integer.parseInt(w_sifprine.getText()));
			stmt.setInt(6, Integer.parseInt(w_nacinisp.getText()));
			stmt.setInt(7, Integer.parseInt(w_tipvir.getText()));
			stmt.setInt(8, Integer.parseInt(w_poduzece.trim()));
			stmt.setInt(9, Integer.parseInt(w_sifnak.getText().trim()));

			stmt.executeUpdate();

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");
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
	 * Accepts the JOPPD code only if tprinepo has a row with it, with no company filter. An
	 * exception, such as text that will not parse as an int, is printed and yields false without
	 * setting a message.
	 */
	private boolean ctrl_sifprine()

	{
		try
		{

			String sql = "select * from tprinepo where  sifprine = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_sifprine.getText().trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				stmt_read.close();
				return true;

			}

			else

			{
				w_sifprine.requestFocusInWindow();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta naknade ne postoji u prilogu 4 !! "));
				stmt_read.close();
				return false;

			}

		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	/**
	 * Accepts the transfer type only if ttipvir_od has it for this company. As in ctrl_sifprine,
	 * an exception yields false without a message.
	 */
	private boolean ctrl_tipvir()

	{
		try
		{

			String sql = "select * from ttipvir_od where  tipvir = ? and poduzece =  ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(w_tipvir.getText().trim()));
			stmt_read.setInt(2, Integer.parseInt(w_poduzece.trim()));

			ResultSet rs = stmt_read.executeQuery();
			if (rs.next())
			{
				stmt_read.close();
				return true;

			}

			else

			{
				w_tipvir.requestFocusInWindow();
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Tip virmana ne postoji !! "));
				stmt_read.close();
				return false;

			}

		}

		catch (Exception sqle)

		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return false;

	}

	/**
	 * Not a JVM entry point because of the second parameter; callers pass the argument array and
	 * the parent window. Construction errors are printed, and the frame is not shown.
	 */
	public static void main(String args[], Od06p01 prnt)
	{
		try

		{
			JFrame frame = new Od06p01_2(args, prnt);
			frame.setVisible(true);
		}

		catch (Exception e)

		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
