/*
 * Generates a PDF offer for the offer number given as the first command-line argument. main reads
 * settings through IniXml, creates an A4 document with a footer, opens it, calls Report0 and
 * closes it. Report0 opens the JDBC connection, draws the logo and prints the partner address
 * block. It then builds a four-column table of items and totals and adds closing lines. The static
 * fields carry the document, writer, settings and connection between these steps, and
 * procitaj_naziv_komponente depends on the connection that Report0 opened.
 */
package hr.obradex.mpvp.vp90p01;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

public class Vp90p01_2 {

	/**
	 * main creates the document and writer before Report0 uses them, so Report0 must only run
	 * between document.open() and document.close().
	 */
	static Document document = null;
	static PdfWriter writer;
	static String databaseDirectory = "";
	static String sNameOfPdf = "";
	static String acrobatpath = "";
	static String pdfDirectory = "";
	static String dbDriver = "";
	static String dbUrl = "";
	static String dbUser = "";
	static String dbPassword = "";
	static String logoFile = "";
	static String logoX = "";
	static String logoY = "";
	static String logoposX = "";
	static String logoposY = "";
	static String logoposXr = "";
	static String logoposYr = "";
	static String logoOfset = "";
	static String fontpath = "";
	static String fontpathb = "";
	static String dateFormat = "dd/MM/yyyy";
	/**
	 * Report0 assigns the shared connection, and procitaj_naziv_komponente reads it, so the lookup
	 * only works after Report0 has connected.
	 */
	static Connection con = null;

	public static void main(String args[]) {

		try {

			try {
				// A failure while loading settings is only printed, and execution continues with
				// whatever values the get calls below return.
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}

			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			dbDriver = IniXml.opcije.get("dbDriver", "N/A");

			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
			fontpath = IniXml.opcije.get("fontpath", "N/A");

			// If no argument is given, this throws before any document or file exists, and the
			// outer catch only prints the trace.
			String sBrojPonude = args[0];

			document = new Document(PageSize.A4, 50, 50, 25, 25);

			// we create a writer that listens to the document
			// and directs a PDF-stream to a file
			String sNameOfPdf = "ponuda_" + sBrojPonude + ".pdf";

			// The output file name is built from the offer number, so offer 123 is written as
			// ponuda_123.pdf in the working directory.
			writer = PdfWriter.getInstance( document,new FileOutputStream( sNameOfPdf ) );

			// document metadata and footer
			document.addAuthor( "Example Company d.o.o." );
			document.addCreator( "ponuda.java ver. 0.07" );
			document.addSubject("Ponuda " + sBrojPonude);
			document.addKeywords("ponuda, " + sBrojPonude);

			BaseFont wtimes = BaseFont.createFont( "c:\\windows\\fonts\\times.ttf", BaseFont.CP1250, BaseFont.EMBEDDED );

			Font cour8 = new Font( wtimes, 10, Font.NORMAL);
			Phrase wfooter = new Phrase( "Ulica Primjer 1, 10000 Grad~HR, Tel/Fax +385 00 000 000, Tel: 000 000 "
									   + "\nžiro račun: 0000000-0000000000 PDV broj 0000000 "
									   + "\ne-mail: info@company.example       www.company.example", cour8);

			wfooter.setLeading( 10 );

			// The footer is attached before document.open() so that it is in place from the first
			// page onward; false turns off page numbering.
			HeaderFooter footer = new HeaderFooter( wfooter, false);
			footer.setBorderWidth( 0 );
			footer.setAlignment( Element.ALIGN_CENTER );

			 document.setFooter( footer );

			// we open the document
			document.open();

			// Report0 catches all of its own exceptions, so document.close() below still runs and
			// writes whatever content was added before a failure.
			Report0(sBrojPonude);

			document.close();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds an empty borderless four-column table with relative widths 18:65:10:4 across the full
	 * page width; auto-filling empty cells pads an incomplete last row.
	 */
	private static Table getTable() throws BadElementException,
			DocumentException {
		Table datatable = new Table( 4 );
		datatable.setPadding( 1 );
		datatable.setSpacing( 0 );
		float[] headerwidths = { 18, 65, 10, 4};
		datatable.setWidths( headerwidths );
		datatable.setWidth( 100 );
		datatable.setAutoFillEmptyCells( true );
		datatable.setBorderWidth( 0 );
		datatable.setDefaultCellBorder( Table.NO_BORDER );
		datatable.setDefaultRowspan( 1 );
		return datatable;

	}

	/**
	 * Finds a component group description by matching the first four characters of skracenica
	 * against sifartc for the article whose nazart equals the given text. It returns the trimmed
	 * opis of the first matching row, or an empty string when nothing matches or the query fails.
	 */
	private static String procitaj_naziv_komponente( String wsifartc ) {

		String naziv = "";

		try {
			String sql = "select opis   "
					+ "from tpongru t1, tartikli t2 "
					+ "where substr(skracenica,1,4) = substr(sifartc,1,4) and "
					+ "       t2.nazart = ?";

			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, wsifartc );
			ResultSet rs = stmt_read.executeQuery();

			if( rs.next() ) {
				naziv = Fun.myGetString( rs, "opis" ).trim();
			} else {
				naziv = "";
			}

			rs.close();
			stmt_read.close();

		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		return naziv;

	}

	/**
	 * Writes the whole body of the offer into the already opened document: logo, title, partner
	 * block, item table, tax and grand total, and closing lines. Any exception stops the remaining
	 * output and is only printed.
	 */
	private static void Report0( String sBrojPonude) {

		try {

			// Connect
			try {

				String databaseDriverName = dbDriver;
				Class.forName( databaseDriverName ).newInstance();
				// If connecting fails, con stays null and the first prepareStatement below throws,
				// which ends the report in the outer catch.
				con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );

			}

			catch ( Exception sqle ) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage() );
			}
			// add the logo
			PdfContentByte cb = writer.getDirectContent();
			Image jpeg = Image.getInstance( "resources/logotraka.jpg" );
			jpeg.scaleToFit( 575, 100 );
			// The logo is drawn on the direct content layer at x=10, y=740, outside the text flow,
			// and the seven blank lines below push the title clear of it.
			cb.addImage( jpeg, jpeg.scaledWidth(), 0, 0, jpeg.scaledHeight() ,
					10, 740);

			BaseFont wtimes = BaseFont.createFont( fontpath, BaseFont.CP1250,
					BaseFont.EMBEDDED );

			Font cour4u = new Font( wtimes, 4, Font.BOLD);

			Font cour10 = new Font( wtimes, 10, Font.NORMAL);
			Font cour10b = new Font( wtimes, 12, Font.BOLD);

			Font cour12b = new Font( wtimes, 12, Font.BOLD);

			Font cour_naslov_b = new Font( wtimes, 14, Font.BOLD);

			Font titolo = new Font( wtimes, 22, Font.BOLD);

			Paragraph newLine = new Paragraph( "\n", cour10 );

			String sql = "select sifpart from tpredgla_vp where brojizd = ? and poduzece = 99";
			PreparedStatement stmt = con.prepareStatement( sql );
			stmt.setString( 1, sBrojPonude );

			ResultSet rs_sifpart = stmt.executeQuery();

			// The first row is read without checking; if the offer does not exist, getString
			// throws and the report stops in the catch.
			rs_sifpart.next();
			String wsifpart = rs_sifpart.getString( 1 );
			if( rs_sifpart.wasNull() ) {
				// A null partner code becomes "0", the value tested later to skip both the address
				// block and the reference-number line.
				wsifpart = "0";
			}

			document.add( newLine );
			document.add( newLine );
			document.add( newLine );
			document.add( newLine );
			document.add( newLine );
			document.add( newLine );
			document.add( newLine );

			Paragraph tit = new Paragraph( "Ponuda br. " + sBrojPonude, titolo );
			tit.setAlignment( Element.ALIGN_CENTER);
			document.add( tit );

			document.add( new Paragraph( "\n", cour4u) );
			document.add( new Paragraph( "\n", cour4u) );
			document.add( new Paragraph( "\n", cour4u) );
			document.add( new Paragraph( "\n", cour4u) );

			/* Prepare content */

			document.add( newLine );
			document.add( newLine );

			// ispis imena komitenta
			System.out.print( wsifpart + "\n" );
			if( wsifpart.compareTo( "0" ) != 0 ) {

				sql = "select t1.nazpart1, t1.nazpart2, t1.ulpart, t1.sifmje, t2.nazmje "
						+ "from tpartner t1, tmjesto t2 where t1.sifpart = "
						+ wsifpart + "  and t1.sifmje = t2.sifmje ";
				stmt = con.prepareStatement( sql );
				stmt.setFetchSize( 1 );

				ResultSet rs_nazpart = stmt.executeQuery();

				// wpom counts the missing optional address lines, starting from three and
				// decreasing once for each line printed. The loop below adds two blank lines
				// wpom-1 times to keep the table at a similar height. For example, if only the
				// street is present, wpom is 2 and two blank lines are added. If all three lines
				// are present, wpom is 0 and no blank lines are added.
				int wpom = 3;

				rs_nazpart.next();

				String nazpart1 = rs_nazpart.getString( 1 );
				String nazpart2 = rs_nazpart.getString( 2 );
				String ulpart = rs_nazpart.getString( 3 );
				// Place code and place name are joined with a space.
				String mjepart = rs_nazpart.getString( 4 ) + " "
						+ rs_nazpart.getString( 5 );

				nazpart1 = Fun.Convert( nazpart1 );
				nazpart2 = Fun.Convert( nazpart2 );
				ulpart = Fun.Convert( ulpart );
				mjepart = Fun.Convert( mjepart );

				// ispis
				System.out.print( nazpart1 + "\n" );
				System.out.print( nazpart2 + "\n" );
				System.out.print( ulpart + "\n" );
				System.out.print( mjepart + "\n" );

				Paragraph p1 = new Paragraph( nazpart1 + " ", cour12b );
				p1.setAlignment( Element.ALIGN_LEFT );
				p1.setLeading( 15 );
				document.add( p1 );

				if( nazpart2.trim().compareTo( "" ) != 0 ) {

					p1 = new Paragraph( nazpart2 + " ", cour12b );
					p1.setLeading( 15 );
					document.add( p1 );
					wpom--;
				}

				if( ulpart.trim().compareTo( "" ) != 0 ) {

					p1 = new Paragraph( ulpart + " ", cour12b );
					p1.setLeading( 15 );
					document.add( p1 );
					wpom--;
				}

				if( mjepart.trim().compareTo( "" ) != 0 ) {

					p1 = new Paragraph( mjepart + " ", cour12b );
					p1.setLeading( 15 );
					document.add( p1 );
					wpom--;
				}

				for( int i = 1; i < wpom; i++ ) {
					document.add( newLine );
					document.add( newLine );
				}

			} else {
				document.add( newLine );
				document.add( newLine );
			}

			document.add( newLine );

			// prikaz detaljnih stavki
			sql = "select count(*) from tpredsta_vp where brojizd = ? and poduzece = 99";

			stmt = con.prepareStatement( sql );
			stmt.setString( 1, sBrojPonude );
			stmt.setFetchSize( 10 );
			ResultSet rs_count = stmt.executeQuery();
			rs_count.next();
			// The item count decides the layout: with exactly one item, the component rows and the
			// net subtotal row are left out.
			double broj_redova_ponude = rs_count.getDouble( 1 );
			rs_count.close();
			stmt.close();

			sql = "select sifprom, sum(vpcije*kolizl) as cijena from tpredsta_vp where brojizd = ? and poduzece = 99 group by sifprom ";
			stmt = con.prepareStatement( sql );
			stmt.setString( 1, sBrojPonude );
			ResultSet rs = stmt.executeQuery();

			String naziv_konfiguracije = "";
			double cijena_konfiguracije = 0;

			// Only the first sifprom group is read here; its sum goes only to the console, and its
			// code selects the heading text, which stays empty for any code other than 1.
			rs.next();

			// The pattern gives grouping separators and exactly two decimals, so 1234.5 becomes
			// 1,234.50 in an English default locale.
			DecimalFormat wcijena = new DecimalFormat( "##,##0.00" );

			if( rs.getInt( "sifprom" ) == 1 ) {
				naziv_konfiguracije = "PC računalo";
			}

			cijena_konfiguracije = rs.getDouble( "cijena" );

			System.out.println();
			System.out.print( naziv_konfiguracije + " " );
			System.out.println();
			System.out.print( cijena_konfiguracije + " " );
			System.out.println();

			rs.close();
			stmt.close();

			Table datatable = getTable();

			naziv_konfiguracije = Fun.Convert( naziv_konfiguracije );

			Cell cell1 = new Cell( new Phrase( naziv_konfiguracije + " ",
					cour_naslov_b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_LEFT );
			// The heading cell spans all four columns and fills a complete row.
			cell1.setColspan( 4 );
			cell1.setLeading( 15 ); // height of row

			datatable.addCell( cell1 );

			Cell cell2 = new Cell( new Phrase( "", cour_naslov_b ) );

			// prikaži detalje samo ako ponuda nema točno jednu stavku
			if( broj_redova_ponude != 1 ) {

				// Rows with zero quantity are skipped, and the remaining items are listed in
				// brstaiz order.
				String komponente = "select t1.nazart, t1.vpcije, t2.sifartc, t1.kolizl from tpredsta_vp t1, tartikli t2 where brojizd = ? and t1.poduzece = 99"
						+ " and t2.poduzece = t1.poduzece and t1.sifart = t2.sifart and kolizl <> 0 order by t1.brstaiz";

				PreparedStatement stmt_k = con.prepareStatement( komponente );
				stmt_k.setString( 1, sBrojPonude );
				ResultSet rs_komp = stmt_k.executeQuery();

				while( rs_komp.next() ) {

					String opis_komp = rs_komp.getString( "nazart" ); // komponenta
																			// opis

					opis_komp = Fun.Convert( opis_komp );

					// The lookup receives the converted article name, so it must match nazart in
					// the same form that Fun.Convert produces.
					String naz_komp = procitaj_naziv_komponente( opis_komp );
					String tip_komp = naz_komp;
					int kolicina = rs_komp.getInt( "kolizl" );
					// The line amount is the unit price times the quantity; three units at 100.00
					// show as 300.00 with the description prefixed "3 * ".
					double cijena = rs_komp.getDouble( "vpcije" ) * kolicina;

					cell1 = new Cell( new Phrase( tip_komp + " ", cour10b ) );
					cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
					datatable.addCell( cell1 );

					// ukoliko kolicina nije 1 onda ispisati kolicina i *
					if( kolicina != 1 ) {
						cell2 = new Cell( new Phrase( kolicina + " * "
								+ opis_komp, cour10b ) );
					} else {
						cell2 = new Cell( new Phrase( opis_komp + " ", cour10b ) );
					}

					cell2.setHorizontalAlignment( Element.ALIGN_LEFT );
					cell2.setColspan( 1 );

					datatable.addCell( cell2 );

					cell2 = new Cell( new Phrase( wcijena.format( cijena ),
							cour10b ) );

					cell2.setHorizontalAlignment( Element.ALIGN_RIGHT );
					datatable.addCell( cell2 );

					cell2 = new Cell( new Phrase( "kn", cour10b ) );
					cell2.setHorizontalAlignment( Element.ALIGN_LEFT );
					datatable.addCell( cell2 );

				} // while komponente
				
				rs_komp.close();
				stmt_k.close();
				
			}

			// This lone empty cell fills column one, which places each following label in column
			// two, its amount in column three and "kn" in column four. The empty cells added after
			// each total row do the same for the next row.
			cell1 = new Cell( new Phrase( "", cour_naslov_b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell1 );

			String ukupno = "select sifprom, sum(vpcije*kolizl) as cijena from tpredsta_vp where brojizd = ?"
					+ " and poduzece = 99 group by sifprom ";

			// ispis ukupne sume
			PreparedStatement stmt_ukupno = con.prepareStatement( ukupno );
			stmt_ukupno.setString( 1, sBrojPonude );
			ResultSet rs_ukupno = stmt_ukupno.executeQuery();
			// The sums of all groups are added together into the net total.
			// With no items, next() is false and getDouble throws, so the table is never added to
			// the page.
			rs_ukupno.next();
			// getDouble(2) reads the summed cijena column.
			Double cijena_ukupno = new Double( rs_ukupno.getDouble( 2 ) );
			while( rs_ukupno.next() ) {
				cijena_ukupno = new Double( cijena_ukupno.doubleValue() + rs_ukupno.getDouble( 2 ) );
			}

			System.out.print( "Cijena ukupno " + cijena_ukupno );
			System.out.println();

			// ispis total samo za više od 1 redak
			if( broj_redova_ponude != 1 ) {

				cell2 = new Cell( new Phrase( "Ukupno :", cour12b ) );
				cell2.setHorizontalAlignment( Element.ALIGN_RIGHT );
				datatable.addCell( cell2 );

				cell1 = new Cell( new Phrase( wcijena
						.format( cijena_ukupno.doubleValue() )
						+ " ", cour12b ) );
				cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
				cell1.setBorder( Rectangle.TOP );
				datatable.addCell( cell1 );

				cell1 = new Cell( new Phrase( "kn", cour12b ) );
				cell1.setHorizontalAlignment( Element.ALIGN_LEFT );
				cell1.setBorder( Rectangle.TOP );
				datatable.addCell( cell1 );

				cell1 = new Cell( new Phrase( "", cour12b ) );
				cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
				datatable.addCell( cell1 );
			}

			// The gross amount is net times 1.22, and the PDV row shows the difference: a net of
			// 1000.00 gives 1220.00 gross and 220.00 PDV.
			double wsveukupno = cijena_ukupno * 1.22;
			System.out.print( wsveukupno + "\n" );
			double wpdv = wsveukupno - cijena_ukupno;
			System.out.print( wpdv + "\n" );

			cell2 = new Cell( new Phrase( "PDV :", cour12b ) );
			cell2.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell2 );

			cell1 = new Cell( new Phrase( wcijena.format( wpdv ) + " ", cour12b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell1 );

			cell1 = new Cell( new Phrase( "kn", cour12b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_LEFT );
			datatable.addCell( cell1 );

			cell1 = new Cell( new Phrase( "", cour12b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell1 );

			if( broj_redova_ponude != 1 ) {
				cell2 = new Cell( new Phrase( "Sveukupno :", cour12b ) );
			} else {
				cell2 = new Cell( new Phrase( "Ukupno :", cour12b ) );
			}

			cell2.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell2 );

			cell1 = new Cell( new Phrase( wcijena.format( wsveukupno ) + " ", cour12b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_RIGHT );
			datatable.addCell( cell1 );

			cell1 = new Cell( new Phrase( "kn", cour12b ) );
			cell1.setHorizontalAlignment( Element.ALIGN_LEFT );
			datatable.addCell( cell1 );

			// The table is added in a single step after all cells exist, so an exception in any
			// earlier step leaves it out of the PDF entirely.
			document.add( datatable );

			Paragraph h3 = new Paragraph( "Garancija 12 mjeseci.\n", cour12b );
			h3.setIndentationLeft( 30 );
			h3.setLeading( 15 );
			h3.setAlignment( Element.ALIGN_LEFT );

			document.add( h3 );
			
			
			Paragraph h4 = new Paragraph( "Servis osiguran u Poreču.", cour12b );
			h4.setIndentationLeft( 30 );
			h4.setLeading( 15 );
			h4.setAlignment( Element.ALIGN_LEFT );
			
			document.add( h4 );
			

			// ispis poziva na broj
			if( wsifpart.compareTo( "0" ) != 0 ) {
				h4 = new Paragraph( "Poziv na broj " + sBrojPonude.trim() + "-"
						+ wsifpart.trim(), cour12b );
				h4.setIndentationLeft( 30 );
				h4.setLeading( 15 );
				document.add( h4 );
			}

		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

}
