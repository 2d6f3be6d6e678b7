// Stands in for the Shopify Buy SDK's CreditCard (the card details sent to the card vault).
package com.shopify.buy.model;

/**
 * Six card strings with setters; only number, month and year have getters.
 */
public class CreditCard {
    private String firstName;
    private String lastName;
    private String number;
    private String month;
    private String year;
    private String verificationValue;

    public void setFirstName(String firstName) { this.firstName = firstName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getMonth() { return month; }
    public void setMonth(String month) { this.month = month; }
    public String getYear() { return year; }
    public void setYear(String year) { this.year = year; }
    public void setVerificationValue(String verificationValue) { this.verificationValue = verificationValue; }
}
