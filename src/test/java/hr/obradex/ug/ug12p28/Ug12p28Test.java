package hr.obradex.ug.ug12p28;

import static hr.obradex.TestUtil.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgPodaci;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Liste suradnicima na e-mail: the lists of the collaborators with an address, the sender required. */
public class Ug12p28Test {
	static final int POD = 8834;
	Connection con = db();
	/**
	 * The configured server is kept here and put back after each test, because the test overrides
	 * it in the shared options.
	 */
	String smtp = IniXml.opcije.get("smtpMailSrv", "localhost");

	@BeforeEach
	void podaci() throws Exception {
		// a host that resolves nowhere (RFC 6761), so that the sending fails whether a mail server runs here or not
		IniXml.opcije.put("smtpMailSrv", "smtp.invalid");
		UgPodaci.napuni(con, POD);
		UgPodaci.obracun(con, POD);
	}

	@AfterEach
	void pocisti() throws Exception {
		zatvoriSve();
		IniXml.opcije.put("smtpMailSrv", smtp);
		UgPodaci.obrisi(con, POD);
	}

	@Test
	void listeNaMail() throws Exception {
		Ug12p28.main(args(POD, "Ug12p28"));
		Ug12p28 f = cekaj(Ug12p28.class);
		onEdt(() -> {
			f.w_brobrad.setValue(new Integer(1));
			// An empty sender must be refused with the message below.
			f.w_from.setValue("");
			return null;
		});
		klik(f, "Slanje");
		assertEquals("Unesi e-mail adresu po\u0161iljatelja!", poruka("OK"));
		onEdt(() -> {
			f.w_from.setValue("ugovori@test.example");
			return null;
		});
		klik(f, "Slanje");
		// no mail server answers here: the list is written, its sending reported as failed
		String msg = poruka("OK");
		assertTrue(msg.startsWith("Poslano lista: 0") && msg.contains("1 Babic") && !msg.contains("Peric"), msg);
		// The list PDF stays in pdfDir even though its sending failed. It is deleted so that a
		// later run does not read a stale one.
		File lista = new File(pdfDir(), "Lista_1_1.pdf");
		assertTrue(pdfTekst(lista).contains("Honorar"), pdfTekst(lista));
		lista.delete();
	}
}
