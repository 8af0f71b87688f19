/*
 * Holds the data entered for an invoice request: tax code, invoice title, a numeric title type,
 * email address and an issued flag. Each value has a plain getter and setter, with no validation
 * and no defaults beyond Java's own.
 */
package com.xf.sccrj.ms.sdk.entity;

public class ApplyInvoiceInfo {

    /**
     * taxCode
     * invoiceTitle
     * invoiceTitleType
     * email
     */

    private String taxCode;
    private String invoiceTitle;
    /**
     * Defaults to 0 until set; the class accepts any integer here.
     */
    private int invoiceTitleType;
    private String email;
    private boolean hasIssue;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isHasIssue() {
        return hasIssue;
    }

    public void setHasIssue(boolean hasIssue) {
        this.hasIssue = hasIssue;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public int getInvoiceTitleType() {
        return invoiceTitleType;
    }

    public void setInvoiceTitleType(int invoiceTitleType) {
        this.invoiceTitleType = invoiceTitleType;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }
}
