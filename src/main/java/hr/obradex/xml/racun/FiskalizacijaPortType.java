package hr.obradex.xml.racun;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * Service endpoint interface of the fiscalisation service; FiskalizacijaService hands out a proxy
 * for it. Each operation sends one request document as the whole SOAP body and returns the
 * response document (document/literal, bare).
 */
@WebService(targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", name = "FiskalizacijaPortType")
@XmlSeeAlso({ObjectFactory.class})
@SOAPBinding(parameterStyle = SOAPBinding.ParameterStyle.BARE)
public interface FiskalizacijaPortType {

    /**
     * Registers an invoice; the answer carries the JIR, or Greske when it was refused.
     */
    @WebResult(name = "RacunOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/racuni")
    public RacunOdgovor racuni(
        @WebParam(partName = "request", name = "RacunZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73")
        RacunZahtjev request
    );

    /**
     * Registers or closes a business premises.
     */
    @WebResult(name = "PoslovniProstorOdgovor", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/poslovniProstor")
    public PoslovniProstorOdgovor poslovniProstor(
        @WebParam(partName = "request", name = "PoslovniProstorZahtjev", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73")
        PoslovniProstorZahtjev request
    );

    /**
     * Returns the text it was sent; used to check the connection.
     */
    @WebResult(name = "EchoResponse", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73", partName = "response")
    @WebMethod(action = "http://e-porezna.porezna-uprava.hr/fiskalizacija/2012/services/FiskalizacijaService/echo")
    public String echo(
        @WebParam(partName = "request", name = "EchoRequest", targetNamespace = "http://www.apis-it.hr/fin/2012/types/f73")
        String request
    );
}
