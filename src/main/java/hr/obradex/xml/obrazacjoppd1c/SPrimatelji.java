package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for sPrimatelji complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPrimatelji", propOrder = {
    "ps"
})
public class SPrimatelji {

  // Each P is written as a repeated element named P. The list is created lazily, so an
  // unmarshalled document with no P elements leaves this null until getPS is called.
  @XmlElement(name = "P")
  protected List<P> ps;

  /**
   * Gets the value of the ps property.
   * 
   * <p>This accessor method returns a reference to the live list,
   * not a snapshot. Therefore any modification you make to the returned list will be present
   * inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the ps property.
   * 
   * <p>For example, to add a new item, do as follows:
   * <pre>
   *    getPS().add(newItem);
   * </pre>
   * 
   * 
   * <p>Objects of the following type(s) are allowed in the list
   * {@link SPrimatelji.P }
   */
  public List<P> getPS() {
    // Lazy creation means getPS never returns null, and callers add rows through the returned live
    // list. Because there is no setter, the list cannot be replaced wholesale; clear it and add
    // instead.
    if (ps == null) {
      ps = new ArrayList<>();
    }
    return this.ps;
  }

  // Anonymous nested type: the empty name means it exists only inside sPrimatelji, so it cannot be
  // referenced as a named schema type elsewhere. The propOrder here fixes output order: P100, P101
  // and P102 come between P10 and P11, not after P17.
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = {
      "p1",
      "p2",
      "p3",
      "p4",
      "p5",
      "p61",
      "p62",
      "p71",
      "p72",
      "p8",
      "p9",
      "p10",
      "p100",
      "p101",
      "p102",
      "p11",
      "p12",
      "p121",
      "p122",
      "p123",
      "p124",
      "p125",
      "p126",
      "p127",
      "p128",
      "p129",
      "p131",
      "p132",
      "p133",
      "p134",
      "p135",
      "p141",
      "p142",
      "p151",
      "p152",
      "p161",
      "p162",
      "p17"
  })
  public static class P {

    // A primitive long, so P1 is always written. An unset row writes 0 rather than omitting the
    // element, and reading a document without P1 leaves it at 0 with no error.
    @XmlElement(name = "P1")
    protected long p1;
    // String fields from P2 through P9 are all required, but null is accepted by every setter. A
    // null is simply not written, and the missing element is only caught by schema validation.
    @XmlElement(name = "P2", required = true)
    protected String p2;
    @XmlElement(name = "P3", required = true)
    protected String p3;
    @XmlElement(name = "P4", required = true)
    protected String p4;
    @XmlElement(name = "P5", required = true)
    protected String p5;
    @XmlElement(name = "P61", required = true)
    protected String p61;
    @XmlElement(name = "P62", required = true)
    protected String p62;
    @XmlElement(name = "P71", required = true)
    protected String p71;
    @XmlElement(name = "P72", required = true)
    protected String p72;
    @XmlElement(name = "P8", required = true)
    protected String p8;
    @XmlElement(name = "P9", required = true)
    protected String p9;
    // Primitive int, so P10 and P100 can never be absent. Forgetting to set them emits 0 rather
    // than leaving the element out.
    @XmlElement(name = "P10")
    protected int p10;
    @XmlElement(name = "P100")
    protected int p100;
    // The XML side is a String that Adapter2 converts to and from Calendar. The date schema type
    // means only the date part is expected, so time-of-day in the Calendar is not meant to be
    // carried. A null Calendar omits the element.
    @XmlElement(name = "P101", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar p101;
    // Same conversion as P101 through Adapter2; changing the adapter changes how both dates and
    // DatumIzvjesca in SStranaA are written and read.
    @XmlElement(name = "P102", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar p102;
    // Amounts from P11 to P17 are required BigDecimal values written with whatever scale they
    // carry, so 5 and 5.00 produce different text. Null is accepted and simply omitted.
    @XmlElement(name = "P11", required = true)
    protected BigDecimal p11;
    @XmlElement(name = "P12", required = true)
    protected BigDecimal p12;
    @XmlElement(name = "P121", required = true)
    protected BigDecimal p121;
    @XmlElement(name = "P122", required = true)
    protected BigDecimal p122;
    @XmlElement(name = "P123", required = true)
    protected BigDecimal p123;
    @XmlElement(name = "P124", required = true)
    protected BigDecimal p124;
    @XmlElement(name = "P125", required = true)
    protected BigDecimal p125;
    @XmlElement(name = "P126", required = true)
    protected BigDecimal p126;
    @XmlElement(name = "P127", required = true)
    protected BigDecimal p127;
    @XmlElement(name = "P128", required = true)
    protected BigDecimal p128;
    @XmlElement(name = "P129", required = true)
    protected BigDecimal p129;
    @XmlElement(name = "P131", required = true)
    protected BigDecimal p131;
    @XmlElement(name = "P132", required = true)
    protected BigDecimal p132;
    @XmlElement(name = "P133", required = true)
    protected BigDecimal p133;
    @XmlElement(name = "P134", required = true)
    protected BigDecimal p134;
    @XmlElement(name = "P135", required = true)
    protected BigDecimal p135;
    @XmlElement(name = "P141", required = true)
    protected BigDecimal p141;
    @XmlElement(name = "P142", required = true)
    protected BigDecimal p142;
    // P151 and P161 are Strings placed before their BigDecimal partners P152 and P162. Their
    // positions in propOrder pair each string with the amount that follows it.
    @XmlElement(name = "P151", required = true)
    protected String p151;
    @XmlElement(name = "P152", required = true)
    protected BigDecimal p152;
    @XmlElement(name = "P161", required = true)
    protected String p161;
    @XmlElement(name = "P162", required = true)
    protected BigDecimal p162;
    @XmlElement(name = "P17", required = true)
    protected BigDecimal p17;

    /**
     * Gets the value of the p1 property.
     */
    public long getP1() {
      return p1;
    }

    /**
     * Sets the value of the p1 property.
     */
    public void setP1(long value) {
      this.p1 = value;
    }

    /**
     * Gets the value of the p2 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP2() {
      return p2;
    }

    /**
     * Sets the value of the p2 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP2(String value) {
      this.p2 = value;
    }

    /**
     * Gets the value of the p3 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP3() {
      return p3;
    }

    /**
     * Sets the value of the p3 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP3(String value) {
      this.p3 = value;
    }

    /**
     * Gets the value of the p4 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP4() {
      return p4;
    }

    /**
     * Sets the value of the p4 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP4(String value) {
      this.p4 = value;
    }

    /**
     * Gets the value of the p5 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP5() {
      return p5;
    }

    /**
     * Sets the value of the p5 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP5(String value) {
      this.p5 = value;
    }

    /**
     * Gets the value of the p61 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP61() {
      return p61;
    }

    /**
     * Sets the value of the p61 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP61(String value) {
      this.p61 = value;
    }

    /**
     * Gets the value of the p62 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP62() {
      return p62;
    }

    /**
     * Sets the value of the p62 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP62(String value) {
      this.p62 = value;
    }

    /**
     * Gets the value of the p71 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP71() {
      return p71;
    }

    /**
     * Sets the value of the p71 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP71(String value) {
      this.p71 = value;
    }

    /**
     * Gets the value of the p72 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP72() {
      return p72;
    }

    /**
     * Sets the value of the p72 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP72(String value) {
      this.p72 = value;
    }

    /**
     * Gets the value of the p8 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP8() {
      return p8;
    }

    /**
     * Sets the value of the p8 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP8(String value) {
      this.p8 = value;
    }

    /**
     * Gets the value of the p9 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP9() {
      return p9;
    }

    /**
     * Sets the value of the p9 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP9(String value) {
      this.p9 = value;
    }

    /**
     * Gets the value of the p10 property.
     */
    public int getP10() {
      return p10;
    }

    /**
     * Sets the value of the p10 property.
     */
    public void setP10(int value) {
      this.p10 = value;
    }

    /**
     * Gets the value of the p100 property.
     */
    public int getP100() {
      return p100;
    }

    /**
     * Sets the value of the p100 property.
     */
    public void setP100(int value) {
      this.p100 = value;
    }

    /**
     * Gets the value of the p101 property.
     *  @return
     *     possible object is
     *     {@link Calendar }
     *     */
    public Calendar getP101() {
      return p101;
    }

    /**
     * Sets the value of the p101 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     */
    public void setP101(Calendar value) {
      this.p101 = value;
    }

    /**
     * Gets the value of the p102 property.
     *  @return
     *     possible object is
     *     {@link Calendar }
     *     */
    public Calendar getP102() {
      return p102;
    }

    /**
     * Sets the value of the p102 property.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     */
    public void setP102(Calendar value) {
      this.p102 = value;
    }

    /**
     * Gets the value of the p11 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP11() {
      return p11;
    }

    /**
     * Sets the value of the p11 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP11(BigDecimal value) {
      this.p11 = value;
    }

    /**
     * Gets the value of the p12 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP12() {
      return p12;
    }

    /**
     * Sets the value of the p12 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP12(BigDecimal value) {
      this.p12 = value;
    }

    /**
     * Gets the value of the p121 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP121() {
      return p121;
    }

    /**
     * Sets the value of the p121 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP121(BigDecimal value) {
      this.p121 = value;
    }

    /**
     * Gets the value of the p122 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP122() {
      return p122;
    }

    /**
     * Sets the value of the p122 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP122(BigDecimal value) {
      this.p122 = value;
    }

    /**
     * Gets the value of the p123 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP123() {
      return p123;
    }

    /**
     * Sets the value of the p123 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP123(BigDecimal value) {
      this.p123 = value;
    }

    /**
     * Gets the value of the p124 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP124() {
      return p124;
    }

    /**
     * Sets the value of the p124 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP124(BigDecimal value) {
      this.p124 = value;
    }

    /**
     * Gets the value of the p125 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP125() {
      return p125;
    }

    /**
     * Sets the value of the p125 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP125(BigDecimal value) {
      this.p125 = value;
    }

    /**
     * Gets the value of the p126 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP126() {
      return p126;
    }

    /**
     * Sets the value of the p126 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP126(BigDecimal value) {
      this.p126 = value;
    }

    /**
     * Gets the value of the p127 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP127() {
      return p127;
    }

    /**
     * Sets the value of the p127 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP127(BigDecimal value) {
      this.p127 = value;
    }

    /**
     * Gets the value of the p128 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP128() {
      return p128;
    }

    /**
     * Sets the value of the p128 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP128(BigDecimal value) {
      this.p128 = value;
    }

    /**
     * Gets the value of the p129 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP129() {
      return p129;
    }

    /**
     * Sets the value of the p129 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP129(BigDecimal value) {
      this.p129 = value;
    }

    /**
     * Gets the value of the p131 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP131() {
      return p131;
    }

    /**
     * Sets the value of the p131 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP131(BigDecimal value) {
      this.p131 = value;
    }

    /**
     * Gets the value of the p132 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP132() {
      return p132;
    }

    /**
     * Sets the value of the p132 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP132(BigDecimal value) {
      this.p132 = value;
    }

    /**
     * Gets the value of the p133 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP133() {
      return p133;
    }

    /**
     * Sets the value of the p133 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP133(BigDecimal value) {
      this.p133 = value;
    }

    /**
     * Gets the value of the p134 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP134() {
      return p134;
    }

    /**
     * Sets the value of the p134 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP134(BigDecimal value) {
      this.p134 = value;
    }

    /**
     * Gets the value of the p135 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP135() {
      return p135;
    }

    /**
     * Sets the value of the p135 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP135(BigDecimal value) {
      this.p135 = value;
    }

    /**
     * Gets the value of the p141 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP141() {
      return p141;
    }

    /**
     * Sets the value of the p141 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP141(BigDecimal value) {
      this.p141 = value;
    }

    /**
     * Gets the value of the p142 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP142() {
      return p142;
    }

    /**
     * Sets the value of the p142 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP142(BigDecimal value) {
      this.p142 = value;
    }

    /**
     * Gets the value of the p151 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP151() {
      return p151;
    }

    /**
     * Sets the value of the p151 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP151(String value) {
      this.p151 = value;
    }

    /**
     * Gets the value of the p152 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP152() {
      return p152;
    }

    /**
     * Sets the value of the p152 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP152(BigDecimal value) {
      this.p152 = value;
    }

    /**
     * Gets the value of the p161 property.
     *  @return
     *     possible object is
     *     {@link String }
     *     */
    public String getP161() {
      return p161;
    }

    /**
     * Sets the value of the p161 property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     */
    public void setP161(String value) {
      this.p161 = value;
    }

    /**
     * Gets the value of the p162 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP162() {
      return p162;
    }

    /**
     * Sets the value of the p162 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP162(BigDecimal value) {
      this.p162 = value;
    }

    /**
     * Gets the value of the p17 property.
     *  @return
     *     possible object is
     *     {@link BigDecimal }
     *     */
    public BigDecimal getP17() {
      return p17;
    }

    /**
     * Sets the value of the p17 property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     */
    public void setP17(BigDecimal value) {
      this.p17 = value;
    }
  }
}
