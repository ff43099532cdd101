/*
 * Produces the price comparison as a PDF. It runs Mp38p04_CSV into a temporary file, reads the
 * file back with each line split on ";", and lays the result out. Lines with fewer than six fields
 * are printed as heading text, the next two lines are merged into column titles, and every later
 * line becomes a table row, cut or padded to twelve columns.
 */
package hr.obradex.mpvp.mp38p04;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Kumulativ dobavljaca - usporedba cijena, stampa: isti podaci kao export Mp38p04_CSV (cijene
 * artikala prvog dobavljaca uz cijene do cetiri druga), ispisani u PDF tablicu.
 */
public class Mp38p04_1 {
	public String sNameOfPdf = "";

	public Mp38p04_1(String[] par) {
		try {
			File csv = File.createTempFile("Usporedba_cijena_", ".csv");
			// Copies par into an array of at least 27 entries, with nulls replaced by "", so index
			// 26 can carry the temporary file path without touching the caller's array.
			String[] a = Arrays.copyOf(par, Math.max(par.length, 27));
			for (int i = 0; i < a.length; i++)
				if (a[i] == null) a[i] = "";
			a[26] = csv.getPath();
			new Mp38p04_CSV(a);
			ArrayList<String[]> redovi = new ArrayList<String[]>();
			BufferedReader r = new BufferedReader(new FileReader(csv));
			String line;
			while ((line = r.readLine()) != null)
				if (line.trim().length() > 0) redovi.add(line.split(";", -1));
			r.close();
			// The file is removed once it has been read; from here on the PDF depends only on
			// redovi.
			csv.delete();
			Mp30Lista l = new Mp30Lista("Usporedba_cijena_", true, Fun.Convert("KUMULATIV DOBAVLJA^A - USPOREDBA CIJENA"));
			l.redak(Fun.Convert("Trgovina: ") + par[3].trim() + Fun.Convert("   Razdoblje: ") + par[10].trim() + " - " + par[11].trim()
					+ Fun.Convert("   Dobavlja~i: ") + par[18].trim() + " " + par[19].trim() + " " + par[20].trim() + " "
					+ par[21].trim() + " " + par[22].trim());
			// naslovni retci CSV-a, dva retka zaglavlja stupaca (dobavljaci, nazivi), pa artikli
			int i = 0;
			while (i < redovi.size() && redovi.get(i).length < 6)
				l.redak(redovi.get(i++)[0]);
			// Two header lines are needed, so fewer than two remaining lines means there is no
			// data.
			if (i + 1 >= redovi.size()) {
				l.redak(Fun.Convert("Nema podataka za zadane uvjete"));
			} else {
				String[] gore = redovi.get(i), dolje = redovi.get(i + 1);
				int n = 12;
				String[] naslovi = new String[n];
				for (int j = 0; j < n; j++)
					naslovi[j] = ((j < gore.length ? gore[j] : "") + " " + (j < dolje.length ? dolje[j] : "")).trim();
				float[] sirine = new float[n];
				// Every column is 8 wide except the name column, which is 25.
				Arrays.fill(sirine, 8f);
				sirine[1] = 25f;
				l.tablica(naslovi, sirine);
				for (i = i + 2; i < redovi.size(); i++) {
					Object[] red = new Object[n];
					for (int j = 0; j < n; j++)
						red[j] = j < redovi.get(i).length ? redovi.get(i)[j] : "";
					l.red(red);
				}
			}
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
