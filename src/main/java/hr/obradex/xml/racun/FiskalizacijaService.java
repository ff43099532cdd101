/*
 * JAX-WS client entry point for FiskalizacijaService. A static block builds the default WSDL URL
 * once, when the class loads. The no-argument constructor pairs that URL with the fixed service
 * QName. Both getFiskalizacijaPortType methods then ask the base Service for a proxy implementing
 * FiskalizacijaPortType, and the second also passes WebServiceFeature options through. Callers
 * needing another WSDL location or service name use the two-argument constructor instead.
 */
package hr.obradex.xml.racun;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "FiskalizacijaService", 
                  targetNamespace = "http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
                  wsdlLocation = "file:c:/racun/FiskalizacijaService.wsdl") 
public class FiskalizacijaService extends Service {

    private final static URL FISKALIZACIJASERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(FiskalizacijaService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl = null;
            // With a null base URL, the absolute file: string is parsed on its own; a
            // MalformedURLException is only logged, and url stays null.
            url = new URL(baseUrl, "file:c:/racun/FiskalizacijaService.wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'file:c:/racun/FiskalizacijaService.wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // The final field is assigned once, after the try, so it holds null if parsing failed, and
        // the no-argument constructor then hands Service that null location.
        FISKALIZACIJASERVICE_WSDL_LOCATION = url;
    }

    public FiskalizacijaService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public FiskalizacijaService() {
        super(FISKALIZACIJASERVICE_WSDL_LOCATION,
                new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService", "FiskalizacijaService"));
    }

    @WebEndpoint(name = "FiskalizacijaPortType")
    public FiskalizacijaPortType getFiskalizacijaPortType() {
        return super.getPort(new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
                "FiskalizacijaPortType"), FiskalizacijaPortType.class);
    }

    @WebEndpoint(name = "FiskalizacijaPortType")
    public FiskalizacijaPortType getFiskalizacijaPortType(WebServiceFeature... features) {
        return super.getPort(new QName("http://www.apis-it.hr/fin/2012/services/FiskalizacijaService",
                "FiskalizacijaPortType"), FiskalizacijaPortType.class, features);
    }

}
