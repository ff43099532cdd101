package hr.obradex.od.od20p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.List;

/**
 * List of the workers' pay II (Od20p17, "Popis plaća radnika II"): as Od20p16_1 with the
 * contributions on the pay too; with a file name in args[10] the rows go to that file as CSV
 * (semicolons, decimal point) instead of a PDF.
 */
public class Od20p17_1 {

	/** args: 7 order ("1" code, "2" surname), 8-9 runs from - to, 10 CSV file or "". */
	public void main(String[] args) {
		try {
			IniXml.IniXml();
			Connection con = IniXml.getConnection();
			int od = PlatnaLista.broj(args[8], 0), dok = PlatnaLista.broj(args[9], od);
			List<PlatnaLista.Radnik> radnici = PlatnaLista.pregled(con, args[0], od, dok,
					"2".equals(args[7].trim()) ? "r.prezime, r.ime, r.sifrad" : "r.sifrad");
			// Fewer than 11 args, null or blank all give the PDF.
			String csv = args.length > 10 && args[10] != null ? args[10].trim() : "";
			if (csv.length() > 0) {
				// UTF-8, lines end in \r\n.
				PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(csv), "UTF-8"));
				StringBuilder zag = new StringBuilder("sifrad;ime");
				for (String s : PlatnaLista.STUPCI) zag.append(';').append(s);
				out.print(zag + "\r\n");
				for (PlatnaLista.Radnik r : radnici) {
					StringBuilder sb = new StringBuilder(r.sifrad + ";" + r.ime);
					// Locale.ROOT always gives a decimal point and no grouping: 1234.5 is written
					// as "1234.50".
					for (double d : r.iznosi()) sb.append(';').append(String.format(java.util.Locale.ROOT, "%.2f", d));
					out.print(sb + "\r\n");
				}
				out.close();
				Fun.MsgDialog(null, Fun.Convert("Zapisano radnika: " + radnici.size() + "\n" + csv));
				// With a CSV file, no PDF is made.
				return;
			}
			ListaPdf l = new ListaPdf("Popis_placa_II_", true);
			l.naslov(ListaPdf.poduzece(con, args[0]), Fun.Convert("Popis pla}a radnika II"), "Obrade " + od + " - " + dok);
			Od20p16_1.ispisi(l, radnici, PlatnaLista.STUPCI.length);
			l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
			Fun.ErrDialog(null, e.getMessage());
		}
	}
}
