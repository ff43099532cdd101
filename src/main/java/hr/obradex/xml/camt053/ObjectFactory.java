/*
 * Supplies one no-argument create method per camt053 binding class, each returning a new object
 * built with that class's default constructor. Because the class is marked with @XmlRegistry, JAXB
 * looks for it when a JAXBContext is created from this package name. The return types of its
 * methods tell JAXB which classes the context must know. It keeps no state, so one instance can
 * serve any number of callers and the methods can be called in any order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * Public and empty so JAXB can create the registry reflectively; there are no fields to
     * initialise.
     */
    public ObjectFactory() {
    }

    /**
     * Each create method runs only the target's constructor and returns the result. Nothing is
     * cached, so two calls never hand back the same object, and a value needed in two places of a
     * tree must be shared by passing the reference along.
     */
    public Document createDocument() {
        return new Document();
    }

    public BankToCustomerStatementV02 createBankToCustomerStatementV02() {
        return new BankToCustomerStatementV02();
    }

    public AccountIdentification4Choice createAccountIdentification4Choice() {
        return new AccountIdentification4Choice();
    }

    public AccountInterest2 createAccountInterest2() {
        return new AccountInterest2();
    }

    public AccountSchemeName1Choice createAccountSchemeName1Choice() {
        return new AccountSchemeName1Choice();
    }

    public AccountStatement2 createAccountStatement2() {
        return new AccountStatement2();
    }

    public ActiveOrHistoricCurrencyAndAmount createActiveOrHistoricCurrencyAndAmount() {
        return new ActiveOrHistoricCurrencyAndAmount();
    }

    public AlternateSecurityIdentification2 createAlternateSecurityIdentification2() {
        return new AlternateSecurityIdentification2();
    }

    public AmountAndCurrencyExchange3 createAmountAndCurrencyExchange3() {
        return new AmountAndCurrencyExchange3();
    }

    public AmountAndCurrencyExchangeDetails3 createAmountAndCurrencyExchangeDetails3() {
        return new AmountAndCurrencyExchangeDetails3();
    }

    public AmountAndCurrencyExchangeDetails4 createAmountAndCurrencyExchangeDetails4() {
        return new AmountAndCurrencyExchangeDetails4();
    }

    public AmountRangeBoundary1 createAmountRangeBoundary1() {
        return new AmountRangeBoundary1();
    }

    public BalanceSubType1Choice createBalanceSubType1Choice() {
        return new BalanceSubType1Choice();
    }

    public BalanceType12 createBalanceType12() {
        return new BalanceType12();
    }

    public BalanceType5Choice createBalanceType5Choice() {
        return new BalanceType5Choice();
    }

    public BankTransactionCodeStructure4 createBankTransactionCodeStructure4() {
        return new BankTransactionCodeStructure4();
    }

    public BankTransactionCodeStructure5 createBankTransactionCodeStructure5() {
        return new BankTransactionCodeStructure5();
    }

    public BankTransactionCodeStructure6 createBankTransactionCodeStructure6() {
        return new BankTransactionCodeStructure6();
    }

    public BatchInformation2 createBatchInformation2() {
        return new BatchInformation2();
    }

    public BranchAndFinancialInstitutionIdentification4 createBranchAndFinancialInstitutionIdentification4() {
        return new BranchAndFinancialInstitutionIdentification4();
    }

    public BranchData2 createBranchData2() {
        return new BranchData2();
    }

    public CashAccount16 createCashAccount16() {
        return new CashAccount16();
    }

    public CashAccount20 createCashAccount20() {
        return new CashAccount20();
    }

    public CashAccountType2 createCashAccountType2() {
        return new CashAccountType2();
    }

    public CashBalance3 createCashBalance3() {
        return new CashBalance3();
    }

    public CashBalanceAvailability2 createCashBalanceAvailability2() {
        return new CashBalanceAvailability2();
    }

    public CashBalanceAvailabilityDate1 createCashBalanceAvailabilityDate1() {
        return new CashBalanceAvailabilityDate1();
    }

    public ChargeType2Choice createChargeType2Choice() {
        return new ChargeType2Choice();
    }

    public ChargesInformation6 createChargesInformation6() {
        return new ChargesInformation6();
    }

    public ClearingSystemIdentification2Choice createClearingSystemIdentification2Choice() {
        return new ClearingSystemIdentification2Choice();
    }

    public ClearingSystemMemberIdentification2 createClearingSystemMemberIdentification2() {
        return new ClearingSystemMemberIdentification2();
    }

    public ContactDetails2 createContactDetails2() {
        return new ContactDetails2();
    }

    public CorporateAction1 createCorporateAction1() {
        return new CorporateAction1();
    }

    public CreditLine2 createCreditLine2() {
        return new CreditLine2();
    }

    public CreditorReferenceInformation2 createCreditorReferenceInformation2() {
        return new CreditorReferenceInformation2();
    }

    public CreditorReferenceType1Choice createCreditorReferenceType1Choice() {
        return new CreditorReferenceType1Choice();
    }

    public CreditorReferenceType2 createCreditorReferenceType2() {
        return new CreditorReferenceType2();
    }

    public CurrencyAndAmountRange2 createCurrencyAndAmountRange2() {
        return new CurrencyAndAmountRange2();
    }

    public CurrencyExchange5 createCurrencyExchange5() {
        return new CurrencyExchange5();
    }

    public DateAndDateTimeChoice createDateAndDateTimeChoice() {
        return new DateAndDateTimeChoice();
    }

    public DateAndPlaceOfBirth createDateAndPlaceOfBirth() {
        return new DateAndPlaceOfBirth();
    }

    public DatePeriodDetails createDatePeriodDetails() {
        return new DatePeriodDetails();
    }

    public DateTimePeriodDetails createDateTimePeriodDetails() {
        return new DateTimePeriodDetails();
    }

    public DocumentAdjustment1 createDocumentAdjustment1() {
        return new DocumentAdjustment1();
    }

    public EntryDetails1 createEntryDetails1() {
        return new EntryDetails1();
    }

    public EntryTransaction2 createEntryTransaction2() {
        return new EntryTransaction2();
    }

    public FinancialIdentificationSchemeName1Choice createFinancialIdentificationSchemeName1Choice() {
        return new FinancialIdentificationSchemeName1Choice();
    }

    public FinancialInstitutionIdentification7 createFinancialInstitutionIdentification7() {
        return new FinancialInstitutionIdentification7();
    }

    public FinancialInstrumentQuantityChoice createFinancialInstrumentQuantityChoice() {
        return new FinancialInstrumentQuantityChoice();
    }

    public FromToAmountRange createFromToAmountRange() {
        return new FromToAmountRange();
    }

    public GenericAccountIdentification1 createGenericAccountIdentification1() {
        return new GenericAccountIdentification1();
    }

    public GenericFinancialIdentification1 createGenericFinancialIdentification1() {
        return new GenericFinancialIdentification1();
    }

    public GenericIdentification3 createGenericIdentification3() {
        return new GenericIdentification3();
    }

    public GenericOrganisationIdentification1 createGenericOrganisationIdentification1() {
        return new GenericOrganisationIdentification1();
    }

    public GenericPersonIdentification1 createGenericPersonIdentification1() {
        return new GenericPersonIdentification1();
    }

    public GroupHeader42 createGroupHeader42() {
        return new GroupHeader42();
    }

    public ImpliedCurrencyAmountRangeChoice createImpliedCurrencyAmountRangeChoice() {
        return new ImpliedCurrencyAmountRangeChoice();
    }

    public InterestType1Choice createInterestType1Choice() {
        return new InterestType1Choice();
    }

    public MessageIdentification2 createMessageIdentification2() {
        return new MessageIdentification2();
    }

    public NameAndAddress10 createNameAndAddress10() {
        return new NameAndAddress10();
    }

    public NumberAndSumOfTransactions1 createNumberAndSumOfTransactions1() {
        return new NumberAndSumOfTransactions1();
    }

    public NumberAndSumOfTransactions2 createNumberAndSumOfTransactions2() {
        return new NumberAndSumOfTransactions2();
    }

    /**
     * The returned object starts with bicOrBEI null and its Othr list not yet allocated; the first
     * getOthrs call creates it. Example: call this, then setBICOrBEI with the code, then
     * getOthrs().add(createGenericOrganisationIdentification1()) once per extra identifier. The
     * Othr elements are written after BICOrBEI.
     */
    public OrganisationIdentification4 createOrganisationIdentification4() {
        return new OrganisationIdentification4();
    }

    /**
     * Both Prtry and Cd start null. A value set through one setter leaves the other untouched, and
     * whichever are non-null are marshalled, Prtry first.
     */
    public OrganisationIdentificationSchemeName1Choice createOrganisationIdentificationSchemeName1Choice() {
        return new OrganisationIdentificationSchemeName1Choice();
    }

    public Pagination createPagination() {
        return new Pagination();
    }

    /**
     * The returned Party6Choice holds neither identification. Example: for an organisation, build
     * an object with createOrganisationIdentification4 and pass it to setOrgId; for a person, pass
     * a PersonIdentification5 to setPrvtId. setOrgId does not clear prvtId, so if both are set
     * both are written, PrvtId first.
     */
    public Party6Choice createParty6Choice() {
        return new Party6Choice();
    }

    public PartyIdentification32 createPartyIdentification32() {
        return new PartyIdentification32();
    }

    /**
     * The new PersonIdentification5 has no DtAndPlcOfBirth, and its Othr list is created only by
     * the first getOthrs call. Calling getOthrs just to read it therefore leaves an empty list in
     * place rather than null.
     */
    public PersonIdentification5 createPersonIdentification5() {
        return new PersonIdentification5();
    }

    /**
     * Returns a scheme name with Prtry and Cd both null; as in the organisation variant, the two
     * setters don't clear each other.
     */
    public PersonIdentificationSchemeName1Choice createPersonIdentificationSchemeName1Choice() {
        return new PersonIdentificationSchemeName1Choice();
    }

    public PostalAddress6 createPostalAddress6() {
        return new PostalAddress6();
    }

    public ProprietaryAgent2 createProprietaryAgent2() {
        return new ProprietaryAgent2();
    }

    /**
     * Cd is declared required, yet it starts null and setCd accepts null, so only schema
     * validation, not this class, would reject output written without it. Issr may stay null and
     * is then left out.
     */
    public ProprietaryBankTransactionCodeStructure1 createProprietaryBankTransactionCodeStructure1() {
        return new ProprietaryBankTransactionCodeStructure1();
    }

    public ProprietaryDate2 createProprietaryDate2() {
        return new ProprietaryDate2();
    }

    public ProprietaryParty2 createProprietaryParty2() {
        return new ProprietaryParty2();
    }

    public ProprietaryPrice2 createProprietaryPrice2() {
        return new ProprietaryPrice2();
    }

    public ProprietaryQuantity1 createProprietaryQuantity1() {
        return new ProprietaryQuantity1();
    }

    /**
     * Tp and Ref are both declared required and both start null. Nothing in ProprietaryReference1
     * checks them, so a half-filled reference is marshalled as it stands.
     */
    public ProprietaryReference1 createProprietaryReference1() {
        return new ProprietaryReference1();
    }

    /**
     * Returns a Purpose2Choice with Prtry and Cd unset; both are plain strings, so no code list is
     * applied to Cd here.
     */
    public Purpose2Choice createPurpose2Choice() {
        return new Purpose2Choice();
    }

    public Rate3 createRate3() {
        return new Rate3();
    }

    /**
     * Returns a RateType4Choice with neither Othr nor Pctg set. Pctg is a BigDecimal, so a value
     * such as 2.50 keeps its scale instead of passing through a double.
     */
    public RateType4Choice createRateType4Choice() {
        return new RateType4Choice();
    }

    public ReferredDocumentInformation3 createReferredDocumentInformation3() {
        return new ReferredDocumentInformation3();
    }

    /**
     * The returned object has a null Cd typed as DocumentType5Code and a null Prtry string;
     * setting Cd leaves Prtry untouched.
     */
    public ReferredDocumentType1Choice createReferredDocumentType1Choice() {
        return new ReferredDocumentType1Choice();
    }

    public ReferredDocumentType2 createReferredDocumentType2() {
        return new ReferredDocumentType2();
    }

    public RemittanceAmount1 createRemittanceAmount1() {
        return new RemittanceAmount1();
    }

    /**
     * Returns a RemittanceInformation5 whose Ustrd and Strd lists are allocated on first access.
     * Example: calling getUstrds().add twice yields two Ustrd elements in insertion order, all
     * written before any Strd element.
     */
    public RemittanceInformation5 createRemittanceInformation5() {
        return new RemittanceInformation5();
    }

    public RemittanceLocation2 createRemittanceLocation2() {
        return new RemittanceLocation2();
    }

    public ReportEntry2 createReportEntry2() {
        return new ReportEntry2();
    }

    /**
     * Returns a ReportingSource1Choice with Prtry and Cd null. As with the other choice types
     * here, the setters are independent and non-null fields are marshalled Prtry first.
     */
    public ReportingSource1Choice createReportingSource1Choice() {
        return new ReportingSource1Choice();
    }

    public ReturnReason5Choice createReturnReason5Choice() {
        return new ReturnReason5Choice();
    }

    public ReturnReasonInformation10 createReturnReasonInformation10() {
        return new ReturnReasonInformation10();
    }

    public SecurityIdentification4Choice createSecurityIdentification4Choice() {
        return new SecurityIdentification4Choice();
    }

    public StructuredRemittanceInformation7 createStructuredRemittanceInformation7() {
        return new StructuredRemittanceInformation7();
    }

    public TaxAmount1 createTaxAmount1() {
        return new TaxAmount1();
    }

    public TaxAuthorisation1 createTaxAuthorisation1() {
        return new TaxAuthorisation1();
    }

    public TaxCharges2 createTaxCharges2() {
        return new TaxCharges2();
    }

    public TaxInformation3 createTaxInformation3() {
        return new TaxInformation3();
    }

    public TaxParty1 createTaxParty1() {
        return new TaxParty1();
    }

    public TaxParty2 createTaxParty2() {
        return new TaxParty2();
    }

    public TaxPeriod1 createTaxPeriod1() {
        return new TaxPeriod1();
    }

    public TaxRecord1 createTaxRecord1() {
        return new TaxRecord1();
    }

    public TaxRecordDetails1 createTaxRecordDetails1() {
        return new TaxRecordDetails1();
    }

    public TechnicalInputChannel1Choice createTechnicalInputChannel1Choice() {
        return new TechnicalInputChannel1Choice();
    }

    public TotalTransactions2 createTotalTransactions2() {
        return new TotalTransactions2();
    }

    public TotalsPerBankTransactionCode2 createTotalsPerBankTransactionCode2() {
        return new TotalsPerBankTransactionCode2();
    }

    public TransactionAgents2 createTransactionAgents2() {
        return new TransactionAgents2();
    }

    public TransactionDates2 createTransactionDates2() {
        return new TransactionDates2();
    }

    public TransactionInterest2 createTransactionInterest2() {
        return new TransactionInterest2();
    }

    public TransactionParty2 createTransactionParty2() {
        return new TransactionParty2();
    }

    public TransactionPrice2Choice createTransactionPrice2Choice() {
        return new TransactionPrice2Choice();
    }

    public TransactionQuantities1Choice createTransactionQuantities1Choice() {
        return new TransactionQuantities1Choice();
    }

    public TransactionReferences2 createTransactionReferences2() {
        return new TransactionReferences2();
    }
}
