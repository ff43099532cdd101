/*
 * Shows one record of table tmjesto, chosen by its sifmje key from the command line, in read-only
 * fields, and deletes it when OK is pressed. main copies args[0] to args[6] into the static w_
 * fields, loads settings through IniXml and opens the shared static JDBC connection con before it
 * builds the frame, because the constructor already queries through con. On OK, ctrl_mje checks
 * the key text and del_mje runs the delete; on success Mp11p01.pomrefresh is called and OK is
 * disabled. Closing the window closes con.
 */
package hr.obradex.mpvp.mp11p01;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp11p01_3 extends MyJFrame implements ActionListener {
	/**
	 * Integer format with grouping turned off, so a key such as 12345 shows with no thousands
	 * separator and its text can be parsed back by Integer.parseInt in del_mje.
	 */
	private NumberFormat cijeli_brojevi;
	static public String w_prghelp = "Mp11p01_3";

	static public String helpDirectory = "";
	static public String databaseDirectory = "";
	static public String sNameOfPdf = "";
	static public String acrobatpath = "";
	static public String pdfDirectory = "";
	static public String dbDriver = "";
	static public String dbUrl = "";
	static public String dbUser = "";
	static public String dbPassword = "";
	/**
	 * Shared connection opened in main; the constructor, del_mje and the close handler use it, so
	 * it must be set before the frame is created.
	 */
	static public Connection con;

	static public String w_poduzece = "0";
	static public String w_nivo = "0";
	static public String w_skladiste = "0";
	static public String w_trgovina = "0";
	static public String w_godina = "0";
	static public String w_status = "0";
	static public String w_operater = "";

	protected JLabel poruka;
	public String werrmsg = "";

	public JFormattedTextField w_sifmje, w_nazmje;

    public Mp11p01_3(String[] args) {
        super.setTitle("Brisanje mjesta");
        cijeli_brojevi = NumberFormat.getIntegerInstance();
        cijeli_brojevi.setGroupingUsed(false);
        w_sifmje = new JFormattedTextField(cijeli_brojevi);
        w_nazmje = new JFormattedTextField();
        w_sifmje.setValue(new Integer(0));
        w_nazmje.setValue(new String(""));
        JLabel l_sifmje = new JLabel(Fun.Convert("[ifra"));
        JLabel l_nazmje = new JLabel(Fun.Convert("Naziv mjesta"));
        l_sifmje.setLabelFor(w_sifmje);
        l_nazmje.setLabelFor(w_nazmje);
        w_sifmje.setToolTipText(Fun.Convert("[ifra mjesta"));
        w_nazmje.setToolTipText(Fun.Convert("Naziv mjesta"));
 		// args must hold at least eight entries, with an integer key at index 7; a missing or
 		// non-numeric value throws here, outside the try, and no frame is built.
 		w_sifmje.setValue(new Integer(Integer.parseInt(args[7])));
        poruka = new JLabel(" ");
		String sql = "";
		PreparedStatement stmt_read;
		ResultSet rs;
		try {
			sql = "select * from tmjesto where sifmje = ?";
			stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(args[7].trim()));
			rs = stmt_read.executeQuery();
			// The name comes from the second column of the matching row; if no row has that key,
			// the name stays empty and a red message is shown instead.
			if (rs.next()) {
				w_nazmje.setValue(rs.getString(2));
			} else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Mjesto misteriozno nestalo :))"));
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Both fields are read-only, so the key that gets deleted is the one passed in args[7], or
		// 0 after Clear, which ctrl_mje rejects.
		w_sifmje.setEditable(false);
		w_nazmje.setEditable(false);

        w_sifmje.setColumns(5);
        w_nazmje.setColumns(35);
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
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
        gridbag.setConstraints(l_sifmje, c);
        textControlsPane.add(l_sifmje);
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nazmje, c);
        textControlsPane.add(l_nazmje);
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifmje, c);
        textControlsPane.add(w_sifmje);
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nazmje, c);
        textControlsPane.add(w_nazmje);
        // REMAINDER makes the message span both columns; GridBagLayout gives rows with no
        // components no height, so gridy 14 still places it directly below row 1.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
        BorderFactory.createTitledBorder(""),
        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        JPanel p = new JPanel();
        final JButton wok = new JButton("OK");
        final JButton wcancel = new JButton(Fun.Convert("Clear"));
        JButton whelp = new JButton(Fun.Convert("Pomo}"));
        wok.setMnemonic(KeyEvent.VK_O);
        wcancel.setMnemonic(KeyEvent.VK_C);
        whelp.setMnemonic(KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// When validation fails, ctrl_mje writes its own reason into poruka, which was
				// blanked just above, so nothing more is set here.
				if (ctrl_mje()) {
					// The list is refreshed and the success message shown only when the delete
					// succeeded.
					if (del_mje()) {
						Mp11p01.pomrefresh();
						poruka.setForeground(Color.green.darker());
						poruka.setText(Fun.Convert("Podaci brisani !"));
						// Disabling OK after a successful delete stops the same key from being
						// deleted a second time from this window.
						wok.setEnabled(false);
					} else {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Podaci nisu brisani !"));
					}
				}
        	}
        });
        wcancel.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
		        clear_data();
        	}
	    });
        whelp.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent event) {
		        // The help path is helpDirectory, a slash, then w_prghelp with .pdf appended, e.g.
		        // <helpDirectory>/Mp11p01_3.pdf, and it is handed to Fun.run.
		        String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
		    	try {
					Fun.run(ppp);
				} catch (Exception e) {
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

    public void actionPerformed(ActionEvent e) {

    }
    /**
     * Resets the key to 0 and the name to empty; a following OK then fails the zero check in
     * ctrl_mje, so nothing is deleted. Always returns true.
     */
    private boolean clear_data () {
		w_sifmje.setValue(new Integer(0));
		w_nazmje.setValue(new String(""));
		return true;
    }	
    
	/**
	 * Checks the key text in order: empty, exactly "0", then more than five characters, so
	 * "123456" is refused. On the first failure it focuses the field, writes the reason to poruka
	 * and returns false.
	 */
	private boolean ctrl_mje() {
		if (w_sifmje.getText().trim().length() == 0) {
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("Unos {ifre mjesta je obavezan"));
			return false;
		}
		if (w_sifmje.getText().trim().compareTo("0") == 0) {
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("[ifra mjesta ne smije biti 0 !"));
			return false;
		}
		if (w_sifmje.getText().trim().length() > 5) {
			w_sifmje.requestFocus();
			poruka.setText(Fun.Convert("[ifra mjesta smije imati najvi{e 5 "
					+ "znamenaka"));
			return false;
		}
		return true;
	}	
	/**
	 * Deletes the tmjesto rows whose sifmje equals the parsed key text. It returns true whenever
	 * no exception is thrown, even when no row matched; a parse or SQL error is printed and gives
	 * false.
	 */
	private boolean del_mje () {
		PreparedStatement stmt;

		try {
			stmt = con.prepareStatement(
			"delete from  tmjesto "
			+ "   where sifmje = ?");
			stmt.setInt(1, Integer.parseInt(w_sifmje.getText().trim()));
			stmt.executeUpdate();
			stmt.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;
	}


    /**
     * Positions 0 to 6 of args fill the static context fields, and position 7, read in the
     * constructor, is the key. Each settings lookup passes "N/A" as its default.
     */
    public static void main(final String[] args) {
        w_poduzece = args[0];
        w_nivo = args[1];
        w_skladiste = args[2];
        w_trgovina = args[3];
        w_godina = args[4];
        w_status = args[5];
        w_operater = args[6];
        JFrame.setDefaultLookAndFeelDecorated(true);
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
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class registers it with DriverManager before getConnection. A
			// failure is printed and leaves con unset, and the constructor's query then fails on
			// it.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
        final JFrame frame = new Mp11p01_3(args);
        frame.addWindowListener(new WindowAdapter() {
        	@Override
            public void windowClosing(WindowEvent e) {
        		try {
					// Closes the shared connection as the window closes; a null con or a close
					// error is only printed.
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
            }
        });
        frame.pack();
        Fun.center(frame);
        frame.setVisible(true);
    }
}
