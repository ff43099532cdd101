/*
 * Builds a window that dumps every base table of the current PostgreSQL schema into one ZIP
 * archive, one CSV entry per table, and then records the run as a row in tarhiva_log. The
 * constructor loads options, proposes a timestamped file name under the archive directory, and
 * wires three buttons: Arhiviraj calls arhiviraj(), Pregled opens Arh001_2 with the same
 * arguments, and Izlaz disposes the window. arhiviraj() lists the tables, streams each one through
 * the driver's COPY API into the open ZIP, and only after the archive is closed computes and
 * inserts the log row. An exception anywhere in that path ends as text in the red message label.
 */
package hr.obradex.arhiva;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.postgresql.PGConnection;
import org.postgresql.copy.CopyManager;

/**
 * Arhiviranje: sve tablice baze podataka zapisuju se (CSV, po jedna datoteka za tablicu) u ZIP
 * arhivu, a svako arhiviranje upisuje se u dnevnik arhiviranja (tarhiva_log), koji prikazuje
 * Pregled (Arh001_2).
 */
public class Arh001 extends MyJFrame {

	public String w_prghelp = "Arh001";
	String[] p_args;
	public JTextField w_datoteka = new JTextField(40);
	public JTextField w_opis = new JTextField(40);
	public JLabel poruka = new JLabel(" ");
	public JButton warhiviraj;

	public Arh001(String[] args) {
		super.setTitle("Arhiviranje");
		p_args = args;
		try {
			// Options are loaded before IniXml.opcije is read below; a failure is only printed and
			// construction goes on.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// arhivaDirectory wins; otherwise the archive goes into an arhiva/ subfolder of
		// databaseDirectory, or of ./ when that is unset too, by plain concatenation
		// (databaseDirectory /data/ gives /data/arhiva/).
		String dir = IniXml.opcije.get("arhivaDirectory", IniXml.opcije.get("databaseDirectory", "./") + "arhiva/");
		// The name is set once here, so pressing Arhiviraj again in the same window writes to the
		// same file again.
		w_datoteka.setText(dir + "obradex_" + Fun.FormatDate(new Date(), "yyyyMMdd_HHmmss") + ".zip");
		w_datoteka.setToolTipText(Fun.Convert("Datoteka u koju se arhivira baza podataka"));
		w_opis.setToolTipText(Fun.Convert("Opis arhive"));
		JPanel polja = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);
		c.anchor = GridBagConstraints.EAST;
		c.gridx = 0; c.gridy = 0;
		polja.add(new JLabel("Datoteka : "), c);
		c.gridy = 1;
		polja.add(new JLabel("Opis : "), c);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 1; c.gridy = 0;
		polja.add(w_datoteka, c);
		c.gridy = 1;
		polja.add(w_opis, c);
		c.gridx = 0; c.gridy = 2; c.gridwidth = 2; c.anchor = GridBagConstraints.CENTER;
		poruka.setForeground(Color.red);
		polja.add(poruka, c);

		warhiviraj = new JButton("Arhiviraj");
		warhiviraj.setMnemonic(KeyEvent.VK_A);
		JButton wpregled = new JButton("Pregled");
		wpregled.setMnemonic(KeyEvent.VK_P);
		JButton wizlaz = new JButton("Izlaz");
		wizlaz.setMnemonic(KeyEvent.VK_I);
		warhiviraj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				arhiviraj();
			}
		});
		wpregled.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Arh001_2.main(p_args);
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel p = new JPanel();
		p.add(warhiviraj);
		p.add(wpregled);
		p.add(wizlaz);
		JPanel contentPane = new JPanel();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		contentPane.add(polja);
		contentPane.add(p);
		setContentPane(contentPane);
		setSize(620, 180);
		Fun.center(this);
	}

	/** Writes every table of the database into the ZIP file and logs it in tarhiva_log. */
	void arhiviraj() {
		// Reset to red on each run, since a previous success turned the label green.
		poruka.setForeground(Color.red);
		String datoteka = w_datoteka.getText().trim();
		if (datoteka.length() == 0) {
			poruka.setText(Fun.Convert("Upi{ite datoteku arhive"));
			w_datoteka.requestFocus();
			return;
		}
		long poc = System.currentTimeMillis();
		Date sada = new Date(poc);
		File f = new File(datoteka);
		// Missing parent folders are created first; the result of mkdirs is not checked, so a
		// folder that cannot be made surfaces later as the FileOutputStream exception.
		if (f.getAbsoluteFile().getParentFile() != null) f.getAbsoluteFile().getParentFile().mkdirs();
		int tablica = 0;
		long redaka = 0;
		try {
			Connection con = IniXml.getConnection();
			List<String> tablice = new ArrayList<String>();
			// Only base tables of the connection's current schema are taken, sorted by name, so
			// views are skipped and ZIP entries follow alphabetical order.
			PreparedStatement ps = con.prepareStatement("select table_name from information_schema.tables"
					+ " where table_schema = current_schema() and table_type = 'BASE TABLE' order by 1");
			ResultSet rs = ps.executeQuery();
			while (rs.next()) tablice.add(rs.getString(1));
			rs.close();
			ps.close();
			// unwrap needs the connection to be, or wrap, a PostgreSQL driver connection;
			// otherwise it throws before the ZIP file is opened.
			CopyManager copy = con.unwrap(PGConnection.class).getCopyAPI();
			try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
				// the table's copy must not close the archive
				OutputStream ulaz = new FilterOutputStream(zip) {
					public void write(byte[] b, int off, int len) throws IOException {
						zip.write(b, off, len);
					}
					public void close() {
					}
				};
				for (String t : tablice) {
					zip.putNextEntry(new ZipEntry(t + ".csv"));
					// copyOut returns the number of rows it copied, summed into redaka; the table
					// name is quoted so mixed-case names keep their case.
					redaka += copy.copyOut("COPY \"" + t + "\" TO STDOUT WITH CSV HEADER", ulaz);
					zip.closeEntry();
					tablica++;
				}
			}
			// Elapsed time is floored at 1 ms so the speed never divides by zero; 2,500 ms gives
			// 2.5 seconds.
			double sekundi = Math.max(1, System.currentTimeMillis() - poc) / 1000.0;
			String komentar = tablica + " tablica, " + redaka + " redaka";
			// redni is the next sequence number for the day: one more than the highest already
			// logged with the same datum, or 1 for the first archive of that day.
			ps = con.prepareStatement("insert into tarhiva_log (datum, vrijeme, redni, tip, datoteka, opis, komentar, trenutak, brzina)"
					+ " values (?, ?, (select coalesce(max(redni), 0) + 1 from tarhiva_log where datum = ?), ?, ?, ?, ?, ?, ?)");
			ps.setString(1, Fun.FormatDate(sada, "yyyyMMdd"));
			// vrijeme is stored as an integer, so 14:05:09 becomes 140509.
			ps.setInt(2, Integer.parseInt(Fun.FormatDate(sada, "HHmmss")));
			ps.setString(3, Fun.FormatDate(sada, "yyyyMMdd"));
			ps.setString(4, "ZIP");
			ps.setString(5, f.getPath());
			ps.setString(6, w_opis.getText().trim());
			ps.setString(7, komentar);
			ps.setTimestamp(8, new java.sql.Timestamp(poc));
			// brzina is kilobytes per second of the finished ZIP, measured after the stream is
			// closed: a 5,120 KB file written in 2.5 s gives 2048.0.
			ps.setDouble(9, Fun.round(f.length() / 1024.0 / sekundi, 2));
			ps.executeUpdate();
			ps.close();
			poruka.setForeground(Color.green.darker());
			poruka.setText("Arhivirano: " + komentar);
		} catch (Exception e) {
			e.printStackTrace();
			poruka.setText(Fun.Convert("Gre{ka kod arhiviranja: ") + e.getMessage());
		}
	}

	public static void main(String[] args) {
		try {
			new Arh001(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
