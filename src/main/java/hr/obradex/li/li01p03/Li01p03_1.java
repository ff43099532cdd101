package hr.obradex.li.li01p03;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.MaskFormatter;

public class Li01p03_1 extends MyJFrame implements ActionListener
{
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp = "Li01p03_1";
	public static String helpDirectory = "";
	public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
	public static String pdfDirectory = "";
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	public static Connection con;
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";
	protected JLabel poruka;
	public String werrmsg = "";
	public Torgjed_Combo Corgjed;
	public JComboBox poreziCombo = new JComboBox();
	public JFormattedTextField w_sifzir = null;
	public JFormattedTextField w_sifsjed = null;
	public JFormattedTextField w_nazsjed = null;
	public JFormattedTextField w_naziv1 = null;
	public JFormattedTextField w_naziv2 = null;
	public JFormattedTextField w_zirovl = null;
	public JFormattedTextField w_poziv2 = null;
	public JFormattedTextField w_poziv = null;
	public JFormattedTextField w_oziro = null;
	public JFormattedTextField w_izdok = null;
	public JFormattedTextField w_iban = null;
	public static int wbrojac = 0;
	public int p_nivoorg = 0;
	public String[] porezi;
	public String[] sporezi;
	public static JFrame f1;
	static DefaultTableModel _model = new DefaultTableModel();

	public Li01p03_1(String[] args) throws ParseException
	{
		super.setTitle(Fun.Convert("Dodavanje novog matičnog o virmanima "));
		w_poduzece = args[0].trim();
		this.cijeli_brojevi = NumberFormat.getIntegerInstance();
		this.cijeli_brojevi.setGroupingUsed(false);
		MaskFormatter f_naziv30 = new MaskFormatter("******************************");
		MaskFormatter f_naziv21 = new MaskFormatter("*********************");
		MaskFormatter f_naziv20 = new MaskFormatter("********************");
		MaskFormatter f_naziv18 = new MaskFormatter("******************");
		DecimalFormat f_sifzir = new DecimalFormat("#0");
		DecimalFormat f_sifsjed = new DecimalFormat("#####0");
		DecimalFormat f_izdok = new DecimalFormat("##0");
		this.w_sifzir = new JFormattedTextField(f_sifzir);
		this.w_sifsjed = new JFormattedTextField(f_sifsjed);
		this.w_nazsjed = new JFormattedTextField(f_naziv18);
		this.w_naziv1 = new JFormattedTextField(f_naziv30);
		this.w_naziv2 = new JFormattedTextField(f_naziv30);
		this.w_zirovl = new JFormattedTextField(f_naziv20);
		this.w_poziv2 = new JFormattedTextField(f_sifzir);
		this.w_poziv = new JFormattedTextField(f_naziv20);
		this.w_oziro = new JFormattedTextField(f_naziv21);
		this.w_izdok = new JFormattedTextField(f_izdok);
		this.w_iban = new JFormattedTextField(f_naziv21);
		this.w_sifzir.setValue(new Integer(0));
		this.w_sifsjed.setValue(new Integer(0));
		this.w_nazsjed.setValue(new String(" "));
		this.w_naziv1.setValue(new String(" "));
		this.w_naziv2.setValue(new String(" "));
		this.w_zirovl.setValue(new String(" "));
		this.w_poziv2.setValue(new Integer(0));
		this.w_poziv.setValue(new String(" "));
		this.w_izdok.setValue(new Integer(0));
		this.w_oziro.setValue(new String(" "));
		this.w_iban.setValue(new String(" "));
		JLabel l_sifzir = new JLabel(Fun.Convert("Šifra žiroračuna"));
		JLabel l_sifsjed = new JLabel(Fun.Convert("Šifra poslovnice Fine  "));
		JLabel l_nazsjed = new JLabel(Fun.Convert("Sjedište nalogodavca  "));
		JLabel l_naziv1 = new JLabel(Fun.Convert("Naziv nalogodavca "));
		JLabel l_naziv2 = new JLabel(Fun.Convert("Adresa nalogodavca  "));
		JLabel l_zirovl = new JLabel(Fun.Convert("Žiro račun vlasnika  "));
		JLabel l_poziv2 = new JLabel(Fun.Convert("Poziv na broj zaduženja  "));
		JLabel l_poziv = new JLabel(Fun.Convert("Račun obrtika u banci  "));
		JLabel l_oziro = new JLabel(Fun.Convert("Poziv na broj (OD)"));
		JLabel l_izdok = new JLabel(Fun.Convert("Izvor dokumenta "));
		JLabel l_iban = new JLabel(Fun.Convert("IBAN "));
		l_sifzir.setLabelFor(this.w_sifzir);
		l_sifsjed.setLabelFor(this.w_sifsjed);
		l_nazsjed.setLabelFor(this.w_nazsjed);
		l_naziv1.setLabelFor(this.w_naziv1);
		l_naziv2.setLabelFor(this.w_naziv2);
		l_zirovl.setLabelFor(this.w_zirovl);
		l_poziv2.setLabelFor(this.w_poziv2);
		l_poziv.setLabelFor(this.w_poziv);
		l_oziro.setLabelFor(this.w_oziro);
		l_izdok.setLabelFor(this.w_izdok);
		l_iban.setLabelFor(this.w_iban);
		this.w_sifzir.setToolTipText(Fun.Convert("Šifra \u000fdiroračuna"));
		this.w_sifsjed.setToolTipText(Fun.Convert("Šifra poslovnice Fine "));
		this.w_nazsjed.setToolTipText(Fun.Convert("Sjedište nalogodavca "));
		this.w_naziv1.setToolTipText(Fun.Convert("Naziv nalogodavca "));
		this.w_naziv2.setToolTipText(Fun.Convert("Adresa nalogodavca"));
		this.w_zirovl.setToolTipText(Fun.Convert("Žiro račun vlasnika "));
		this.w_poziv2.setToolTipText(Fun.Convert("Poziv na broj zaduženja"));
		this.w_poziv.setToolTipText(Fun.Convert("Račun obrtika u banci "));
		this.w_oziro.setToolTipText(Fun.Convert("Poziv na broj - koristi se u osobnim dohotcima"));
		this.w_izdok.setToolTipText(Fun.Convert("Izvor dokumenta"));
		this.w_iban.setToolTipText(Fun.Convert("IBAN"));
		this.w_sifzir.setColumns(3);
		this.w_sifsjed.setColumns(5);
		this.w_nazsjed.setColumns(15);
		this.w_naziv1.setColumns(25);
		this.w_naziv2.setColumns(25);
		this.w_zirovl.setColumns(15);
		this.w_poziv2.setColumns(5);
		this.w_poziv.setColumns(15);
		this.w_oziro.setColumns(15);
		this.w_izdok.setColumns(5);
		this.w_iban.setColumns(15);

		this.poruka = new JLabel(" ");
		this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
		this.poruka.setForeground(Color.red);
		this.poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 10;
		c.insets.top = 2;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0D;
		c.weighty = 0.0D;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifzir, c);
		textControlsPane.add(l_sifzir);
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifzir, c);
		textControlsPane.add(this.w_sifzir);
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifsjed, c);
		textControlsPane.add(l_sifsjed);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_sifsjed, c);
		textControlsPane.add(this.w_sifsjed);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_nazsjed, c);
		textControlsPane.add(l_nazsjed);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_nazsjed, c);
		textControlsPane.add(this.w_nazsjed);
		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv1, c);
		textControlsPane.add(l_naziv1);
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_naziv1, c);
		textControlsPane.add(this.w_naziv1);
		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_naziv2, c);
		textControlsPane.add(l_naziv2);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_naziv2, c);
		textControlsPane.add(this.w_naziv2);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_zirovl, c);
		textControlsPane.add(l_zirovl);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_zirovl, c);
		textControlsPane.add(this.w_zirovl);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iban, c);
		textControlsPane.add(l_iban);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_iban, c);
		textControlsPane.add(this.w_iban);
		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poziv2, c);
		textControlsPane.add(l_poziv2);
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_poziv2, c);
		textControlsPane.add(this.w_poziv2);
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_poziv, c);
		textControlsPane.add(l_poziv);
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_poziv, c);
		textControlsPane.add(this.w_poziv);
		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_oziro, c);
		textControlsPane.add(l_oziro);
		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_oziro, c);
		textControlsPane.add(this.w_oziro);

		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_izdok, c);
		textControlsPane.add(l_izdok);
		c.gridx = 1;
		c.gridy = 10;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(this.w_izdok, c);
		textControlsPane.add(this.w_izdok);

		c.gridwidth = 0;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 12;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		JPanel p = new JPanel();
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Li01p03_1.this.poruka.setText(" ");
				if (Li01p03_1.this.ctrl_all() && Li01p03_1.this.ins_orgjed())
				{
					Li01p03_1.this.clear_data();
					Li01p03.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				Li01p03_1.this.clear_data();
			}
		});
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String[] ppp =
				{ Li01p03_1.helpDirectory + "/" + Li01p03_1.w_prghelp + ".pdf" };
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
	}

	public void actionPerformed(ActionEvent e)
	{
	}

	private boolean clear_data()
	{
		this.w_sifzir.setValue(new Integer(0));
		this.w_sifsjed.setValue(new Integer(0));
		this.w_nazsjed.setValue(new String(" "));
		this.w_naziv1.setValue(new String(" "));
		this.w_naziv2.setValue(new String(" "));
		this.w_zirovl.setValue(new String(" "));
		this.w_poziv2.setValue(new Integer(0));
		this.w_poziv.setValue(new String(" "));

		return true;
	}

	private boolean ctrl_all()
	{
		int pommm;
		if (this.w_sifzir.getText().trim().length() == 0)
		{
			this.w_sifzir.requestFocus();
			this.poruka.setText(Fun.Convert("Unos Šifre je obavezan"));
			return false;
		}
		if (this.w_sifzir.getText().trim().compareTo("0") == 0)
		{
			this.w_sifzir.requestFocus();
			this.poruka.setText(Fun.Convert(" Šifra ne mo`e biti 0 !"));
			return false;
		}
		pommm = Integer.parseInt(this.w_sifzir.getText().trim());
		if (pommm > 99)
		{
			this.w_sifzir.requestFocus();
			this.poruka.setText(Fun.Convert("Šifra ne mo`e biti veća od 99 !"));
			return false;
		}
		return true;
	}

	private boolean ins_orgjed()
	{
		PreparedStatement stmt;
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		try
		{
			con.setAutoCommit(false);
			stmt = con.prepareStatement("insert into tmatvir values (?,?,?,?,?,?,?,?,?,?,?,?)");

			sql = "select  *              from  tmatvir " + "      where poduzece =    ?" + "   and  sifzir  =    ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(this.w_poduzece));
			stmt_read.setInt(2, Integer.parseInt(this.w_sifzir.getText()));
			rs = stmt_read.executeQuery();
			if (rs.next())
			{
				this.poruka.setForeground(Color.red);
				this.poruka.setText(Fun.Convert("Već postoji prijavljena šifra !!! "));
				stmt_read.close();
				return false;
			}
			stmt.setInt(1, Integer.parseInt(this.w_poduzece));
			stmt.setInt(2, Integer.parseInt(this.w_sifzir.getText()));
			stmt.setInt(3, Integer.parseInt(this.w_sifsjed.getText()));
			stmt.setString(4, this.w_nazsjed.getText());
			stmt.setString(5, this.w_naziv1.getText());
			stmt.setString(6, this.w_naziv2.getText());
			stmt.setString(7, this.w_zirovl.getText());
			stmt.setInt(8, Integer.parseInt(this.w_poziv2.getText()));
			stmt.setString(9, this.w_poziv.getText());
			stmt.setInt(10, Integer.parseInt(this.w_izdok.getText()));
			stmt.setString(11, this.w_oziro.getText());
			stmt.setString(12, this.w_iban.getText());

			stmt.executeUpdate();
			this.poruka.setForeground(Color.green.darker());
			this.poruka.setText("Podaci dodani");
			stmt_read.close();
			clear_data();
			con.commit();
		}
		catch (Exception sqle)
		{
			try
			{
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch (Exception e)
			{
			}
			return false;
		}
		try
		{
			con.setAutoCommit(true);
		}
		catch (Exception e)
		{
		}
		return true;
	}

	private static void Greska(String errmsg)
	{
		final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		JDialog.setDefaultLookAndFeelDecorated(true);

		optionPane.setIcon(new ImageIcon("resources/STOP.gif"));
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

		optionPane.addPropertyChangeListener(new PropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent e)
			{
				String prop = e.getPropertyName();
				if ((dialog.isVisible()) && (e.getSource() == optionPane) && ("value".equals(prop)))
				{
					dialog.setVisible(false);
				}
			}
		});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	public static int Citaj_poreze(String poduzece, int p_nivoorg)
	{
		PreparedStatement stmt_count;
		ResultSet rs1;
		try
		{
			String sql_count = "select count(*) from torgjed" + " where  poduzece = ?" + "   and   nivoorg = ?";

			stmt_count = con.prepareStatement(sql_count);
			stmt_count.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_count.setInt(2, p_nivoorg);
			rs1 = stmt_count.executeQuery();

			rs1.next();
			wbrojac = rs1.getInt(1);

			rs1.close();
			stmt_count.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return wbrojac + 1;
	}

	public static void Puni_poreze(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
	{
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		try
		{
			sql = "select * from torgjed " + " where  poduzece = ?" + "   and   nivoorg = ?" + " order by 1,2,3";

			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, p_nivoorg);
			rs = stmt_read.executeQuery();
			int i = 0;
			sporezi[0] = "0";
			porezi[0] = " Izaberi oj.";
			for (i = 1; i < wbrojac + 1; i++)
			{
				if (rs.next())
				{
					sporezi[i] = rs.getString(3);
					porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
					if (porezi[i].length() > 50)
					{
						porezi[i] = porezi[i].substring(0, 50);
					}
				}
				else
				{
					break;
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	public void Puni_poreze1(String[] porezi, String[] sporezi, String poduzece, int p_nivoorg)
	{
		String sql;
		PreparedStatement stmt_read;
		ResultSet rs;
		try
		{
			sql = "select * from torgjed " + " where  poduzece = ?" + "   and   nivoorg = ?" + " order by 1,2,3";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(poduzece.trim()));
			stmt_read.setInt(2, p_nivoorg);
			rs = stmt_read.executeQuery();
			int i = 0;
			sporezi[0] = "0";
			porezi[0] = " Izaberi oj.";
			for (i = 1; i < wbrojac + 1; i++)
			{
				if (rs.next())
				{
					sporezi[i] = rs.getString(3);
					porezi[i] = rs.getString(3).trim() + " - " + rs.getString(5).trim();
					if (porezi[i].length() > 50)
					{
						porezi[i] = porezi[i].substring(0, 50);
					}
					this.poreziCombo.addItem(makeObj(porezi[i]));
				}
				else
				{
					break;
				}
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
	}

	private Object makeObj(final String item)
	{
		return new Object()
		{
			public String toString()
			{
				return item;
			}
		};
	}

	public static void main(String[] args) throws ParseException
	{
		w_poduzece = args[0];
		w_nivo = args[1];
		w_skladiste = args[2];
		w_trgovina = args[3];
		w_godina = args[4];
		w_status = args[5];
		w_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try
		{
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
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		JFrame frame = new Li01p03_1(args);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					Li01p03_1.con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});
		frame.setSize(550, 340);
		Fun.center(frame);
		frame.setVisible(true);

	}
}
