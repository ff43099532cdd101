/*
 * Shows, in a Swing window, the list of processing runs for one company, organisational unit and
 * year, and starts the printed report for them. The constructor reads its parameters from the
 * argument array (indexes 0 to 6 and 8) and loads settings through IniXml. It opens a JDBC
 * connection kept in con, fills a four-column JTable from getFileStats and wires three buttons.
 * The print button checks authorisation and hands the same parameters to Fu08p04_1, which builds
 * and opens the PDF. The exit button dispatches windowClosingEvent, which main assigns after
 * construction, and the first window listener closes con when the window closes.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Fu08p04 extends MyJFrame
{
    /**
     * Base name of the help PDF; the help button opens helpDirectory/Fu08p04.pdf.
     */
    String w_prghelp = "Fu08p04";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";
    // za bazu
    String dbDriver = "";
    String dbUrl = "";
    String dbUser = "";
    String dbPassword = "";
    // za bazu
    Connection con;
    /**
     * Row count of the last query, set by getFileStats and used there as the upper bound of its
     * read loop.
     */
    int wbrojac = 0;
    JLabel poruka;
    // za parms
    String sql_where = "";
    String w_poduzece = "0";
    String w_nivo = "0";
    String w_skladiste = "0";
    String w_trgovina = "0";
    String w_godina = "0";
    String w_status = "0";
    String w_operater = "";
    int w_za_godinu = 0;
    /**
     * Built by main once the frame exists; the exit button re-dispatches it, so closing by button
     * runs the same window listeners as closing the window.
     */
    WindowEvent windowClosingEvent;
    Fu08p04 f1;
    JTable jt;
    Vector vnames;
    /**
     * Installed on the table only by pomrefresh; the constructor builds jt straight from a Vector,
     * so until a refresh jt uses its own model.
     */
    DefaultTableModel _model = new DefaultTableModel();

    //Constructor
    public Fu08p04(String[] args)
    {
	// args[8] is the year used for the title and the query; args[7] is not read here, so the array
	// needs at least nine entries.
	super.setTitle("Pregled obrada za "+args[8]+". godinu");
	f1 = this;
	setLocation(110, 100);
	setSize(800, 530);
	// za parms
	w_poduzece = args[0];
	w_nivo = args[1];
	w_skladiste = args[2];
	w_trgovina = args[3];
	w_godina = args[4];
	w_status = args[5];
	w_operater = args[6];
	// Non-numeric text here throws NumberFormatException out of the constructor.
	w_za_godinu = Integer.parseInt(args[8]);
	// za parms

	setDefaultLookAndFeelDecorated(true);

	try
	{
	    // Loads the configuration that IniXml.opcije is read from below; a failure is only printed
	    // and construction carries on.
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
	// za bazu
	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	dbUser = IniXml.opcije.get("dbUser", "N/A");
	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	// za bazu
	try
	{
	    // za bazu
	    String databaseDriverName = dbDriver;
	    // za bazu
	    // Instantiate database driver:
	    Class.forName(databaseDriverName).newInstance();
	    // The connection stays open for the life of the window and is used by every getFileStats
	    // call.
	    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	}
	// Closes the shared connection when the window closes; any error on close is ignored.
	addWindowListener(new WindowAdapter()
	{
	    public void windowClosing(WindowEvent e)
	    {
		try
		{
		    con.close();
		}
		catch (Exception e1)
		{
		}
	    }
	});

	// Rows are loaded before the table exists because JTable(Vector, Vector) takes the data and
	// column names at construction.
	Vector stats = getFileStats();
	vnames = new Vector();
	vnames.add(Fun.Convert("Broj obrade"));
	vnames.add(Fun.Convert("Datum obrade"));
	vnames.add(Fun.Convert("Opis"));
	vnames.add(Fun.Convert("Tip cijene"));
	jt = new JTable(stats, vnames);
	// Turned off here, but set_table_property below switches to AUTO_RESIZE_ALL_COLUMNS, which is
	// the mode that stays in effect.
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	jt.setColumnSelectionAllowed(false);
	JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp, BorderLayout.CENTER);
	getContentPane().setBounds(75, 90, 800, 800);
	// Needs jt built with its four columns, so it runs only after the table is created.
	set_table_property();
	JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	JB_stampa.setMnemonic(KeyEvent.VK_P);
	JButton JB_cancel = new JButton(Fun.Convert("Izlaz"));
	JB_cancel.setMnemonic(KeyEvent.VK_O);
	JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	JB_help.setMnemonic(KeyEvent.VK_H);

	JB_stampa.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent event)
	    {
		// Ten slots are allocated; slot 6 first carries the program name for the authorisation
		// check and is overwritten before the report is started.
		String[] par =
		{ "", "", "", "", "", "", "", "", "", "" };
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = "Fu08p04_1";

		if (Autorizacija.Autorizacija(par))
		{

		    try
		    {
			// After authorisation, slot 6 becomes the operator and slot 7 the year as text, which
			// Fu08p04_1 parses back into an int from index 7.
			par[6] = w_operater;
			par[7] = ""+w_za_godinu;

			// Fu08p04_1 does all its work in its constructor: it queries, writes the PDF and opens
			// it before returning here.
			Fu08p04_1 myprg = new Fu08p04_1(par);
			try
			{
			    myprg.wait(100);
			}
			catch (Exception e)
			{
			}

			// Resets the status label after the report run.
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(""));
		    }
		    catch (Exception ep)
		    {
			ep.printStackTrace();
		    }
		}
		else
		{
		    Fun.ErrDialog(f1, "Niste autorizirani");
		}

	    }
	});
	JB_cancel.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		f1.dispatchEvent(windowClosingEvent);
	    }
	});
	JB_help.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent event)
	    {
		String[] ppp =
		{ helpDirectory + "/" + w_prghelp + ".pdf" };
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

	// Created after the listeners above but before the frame is shown, so the print handler can
	// only reach poruka once it is set.
	poruka = new JLabel(" ");
	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

	JPanel p1 = new JPanel();
	p1.add(poruka, BorderLayout.CENTER);

	JPanel p = new JPanel();
	// JPanel's default FlowLayout ignores the BorderLayout constraint, so the three buttons sit
	// side by side in the order added.
	p.add(JB_stampa, BorderLayout.CENTER);
	p.add(JB_cancel, BorderLayout.CENTER);
	p.add(JB_help, BorderLayout.CENTER);

	Container contentPane = getContentPane();
	// Adding jsp again moves it from the centre region to the north, leaving the centre for the
	// message panel.
	contentPane.add(jsp,BorderLayout.NORTH);
	contentPane.add(p1, BorderLayout.CENTER);
	contentPane.add(p,BorderLayout.SOUTH);

	addWindowListener(new WindowAdapter()
	{
	    public void windowClosing(WindowEvent e)
	    {
	    }
	});
	Fun.center(this);

    }

    // Renderer for Date column
    class DateRenderer extends DefaultTableCellRenderer
    {
	/**
	 * Formats cell values as day.month.year and right-aligns them; a null value shows as empty
	 * text.
	 */
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");

	public DateRenderer()
	{
	    super();
	}

	public void setValue(Object value)
	{
	    // Falls back to the locale's default date format if formatter has been cleared.
	    if (formatter == null)
	    {
		formatter = DateFormat.getDateInstance();
		setHorizontalAlignment(SwingConstants.RIGHT);
	    }
	    setText((value == null) ? "" : formatter.format(value));
	    setHorizontalAlignment(SwingConstants.RIGHT);
	}
    }

    /**
     * Returns one Vector per distinct run holding run number, date, comment and price type as
     * strings, highest run number first; returns null if the connection or query fails.
     */
    private Vector getFileStats()
    {
	PreparedStatement st = null;
	ResultSet rs = null;
	try
	{
	    String strsql = "select distinct broobr  "+
            "        ,        datum   "+
            "        ,        komentar"+
            "        ,        tippart "+
            "     from tracun "+
            "    where poduzece = ?"+
            " and "+
            "       oj       = ?"+
            " and "+
            "       godina   = ?"+
            " and "+
            "       broobr <> 0 "+
            " order by broobr desc";

	    wbrojac = 0;
	    // da odredim kolko je zapisa
	    st = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	    st.setString(1, w_poduzece);
	    st.setString(2, w_trgovina);
	    st.setInt(3, w_za_godinu);
	    rs = st.executeQuery();
	    while (rs.next())
	    {
		wbrojac = wbrojac + 1;
	    }
	    // odredim kolko je zapisa
	    rs.beforeFirst();

	    Vector results = new Vector();
	    Vector red = null;
	    int i = 0;
	    // Reads at most wbrojac rows and stops early if the cursor runs out first.
	    for (i = 0; i < wbrojac; i++)
	    {
		if (!rs.next()) break;
		red = new Vector();
		red.add(rs.getString("broobr"));
		red.add(rs.getString("datum"));
		red.add(rs.getString("komentar"));
		red.add(rs.getString("tippart"));
		results.add(red);
	    }
	    rs.close(); // zatvaramo rs
	    st.close(); // zatvaramo st
	    return results;
	}
	catch (Exception sqle)
	{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
	    return null;
	}
	finally
	{
	    // Closes again in finally; closing an already closed JDBC object has no effect, and an
	    // exception such as from a null rs is swallowed.
	    try
	    {
		rs.close();
	    }
	    catch (Exception e)
	    {
	    }
	    try
	    {
		st.close();
	    }
	    catch (Exception e)
	    {
	    }
	}
    }

    /**
     * Reloads the rows from the database, reapplies the column settings and installs _model on jt,
     * replacing the model the constructor created.
     */
    public void pomrefresh() // fja koja refresha tabelu
    {
	Vector refresh = getFileStats();
	_model.setDataVector(refresh, vnames);
	// a sad svojstva tabele
	set_table_property();
	// i pa u tablicu model
	jt.setModel(_model);
    } // refresh

    // fja koja odredjuje svojstva tabele - fontove, sirine, poravnanja
    private void set_table_property() // fja koja postavlja svojstva tablici
	{

	// Sets a bold 15-point header font and preferred widths of 100, 100, 300 and 100 pixels, then
	// centres every column before left-aligning the comment column.
	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont); // definirao font zaglavlju

	jt.getColumnModel().getColumn(0).setPreferredWidth(100);
	jt.getColumnModel().getColumn(1).setPreferredWidth(100);
	jt.getColumnModel().getColumn(2).setPreferredWidth(300);
	jt.getColumnModel().getColumn(3).setPreferredWidth(100);

	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	DefaultTableCellRenderer renderer_center = new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	TableColumn namecol = null;
	// Assumes exactly four columns; getColumn throws for an index that does not exist.
	for (int i = 0; i < 4; i++)
	{
	    namecol = jt.getColumnModel().getColumn(i);
	    namecol.setCellRenderer(renderer_center);
	}
	namecol = jt.getColumnModel().getColumn(2); // 2=Komentar
	namecol.setCellRenderer(renderer_left);
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
	jt.setColumnSelectionAllowed(false);

    }

    /**
     * Entry point; the argument array must hold at least nine entries as read by the constructor.
     */
    public static void main(String[] args)
    {
	try
	{
	    Fu08p04 tf = new Fu08p04(args);
	    // Assigned after construction because the event's source must be the finished frame.
	    tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
	    tf.setVisible(true);
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    System.out.println("Error in main");
	}
    } // end main

}
// end public class
