/*
 * Root of the settings JSON. Gson maps each annotated field from the key named in its
 * @SerializedName, and it builds the nested tip, gift-card, prepaid-card, loyalty, membership,
 * package and price sections, plus a list of cash registers, from their own classes in the same
 * way. Top-level flags are primitive booleans and read as false when their key is absent, while
 * nested sections and strings stay null. @Expose is on every field, so a Gson instance set to skip
 * fields without @Expose still maps all of them. Apart from toString, the class only stores
 * values; nothing here checks or combines them.
 */
package com.cytevik.customer.models.setting;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Settings {
    /**
     * Primitive booleans cannot be null, so these top-level flags cannot tell "key missing" apart
     * from "false"; both arrive as false.
     */
    @Expose
    @SerializedName(value = "EnablePriceIncreaseOnly")
    private boolean enablePriceIncreaseOnly;
    @Expose
    @SerializedName(value = "EnablePriceAdjustment")
    private boolean enablePriceAdjustment;
    @Expose
    @SerializedName(value = "EnforceSaleByProductsSale")
    private boolean enforceSaleByProductsSale;
    /**
     * A split-tip flag also exists as a nullable Boolean inside TipSettings. The two are mapped
     * from separate keys, and nothing in this class keeps them in step.
     */
    @Expose
    @SerializedName(value = "EnableSplitTip")
    private boolean enableSplitTip;
    @Expose
    @SerializedName(value = "EnableDiscountOnInvoice")
    private boolean enableDiscountOnInvoice;
    @Expose
    @SerializedName(value = "EnableDiscountAdjustment")
    private boolean enableDiscountAdjustment;
    /**
     * Defaults to false when "RequiresAuthenticationForDiscount" is absent from the JSON.
     */
    @Expose
    @SerializedName(value = "RequiresAuthenticationForDiscount")
    private boolean requiresAuthenticationForDiscount;
    /**
     * Stored exactly as given; no URL parsing or check happens in this class, and the field is
     * null when the key is missing.
     */
    @Expose
    @SerializedName(value = "DisplayTerminalAdvertisementUrl")
    private String displayTerminalAdvertisementUrl;

    @Expose
    @SerializedName(value = "EnableDisplayTerminal")
    private boolean enableDisplayTerminal;
    /**
     * The key is the all-caps "EnableSSG", so the JSON must match that exact casing for Gson to
     * fill the field.
     */
    @Expose
    @SerializedName(value = "EnableSSG")
    private boolean enableSSG;
    /**
     * Nested TipSettings object; null when the "TipSettings" key is absent.
     */
    @Expose
    @SerializedName(value = "TipSettings")
    private TipSettings tipSettings;
    /**
     * Gson runs the implicit no-arg constructor, so this explicit null survives when
     * "CashRegisters" is missing. The list is then null, not empty, and callers must check before
     * iterating.
     */
    @Expose
    @SerializedName(value = "CashRegisters")
    private List<CashRegister> cashRegisters = null;
    @Expose
    @SerializedName(value = "GiftCardSettings")
    private GiftCardSettings giftCardSettings;
    @Expose
    @SerializedName(value = "PrepaidCardSettings")
    private PrepaidCardSettings prepaidCardSettings;
    @Expose
    @SerializedName(value = "LoyaltyPointsSettings")
    private LoyaltyPointsSettings loyaltyPointsSettings;
    @Expose
    @SerializedName(value = "MembershipSettings")
    private MembershipSettings membershipSettings;
    @Expose
    @SerializedName(value = "PackageSettings")
    private PackageSettings packageSettings;

    @Expose
    @SerializedName(value = "PriceSettings")
    private PriceSettings priceSettings;
    /**
     * Another primitive flag that reads as false when its key is absent.
     */
    @Expose
    @SerializedName(value = "CatalogCreditCardEntryForAppointment")
    private boolean catalogCreditCardEntryForAppointment;
    /**
     * Mapped from the snake_case key "user_consent", unlike the PascalCase keys above, so the JSON
     * must use exactly this key.
     */
    @Expose
    @SerializedName(value = "user_consent")
    private String concentMessage;
    @Expose
    @SerializedName(value = "is_consent_enabled")
    private boolean isConsentEnabled;
    /**
     * Also a snake_case key; it defaults to false when absent.
     */
    @Expose
    @SerializedName(value = "is_auto_pay_enabled_at_center")
    private boolean isAutoPayEnabledAtCenter;


    public boolean isConsentEnabled() {
        return isConsentEnabled;
    }

    /**
     * Writes the field without "this." because the parameter name differs from the field name.
     */
    public void setConsentEnabled(boolean consentEnabled) {
        isConsentEnabled = consentEnabled;
    }

    public String getConcentMessage() {
        return concentMessage;
    }

    public void setConcentMessage(String concentMessage) {
        this.concentMessage = concentMessage;
    }

    public boolean isEnablePriceIncreaseOnly() {
        return enablePriceIncreaseOnly;
    }

    public void setEnablePriceIncreaseOnly(boolean enablePriceIncreaseOnly) {
        this.enablePriceIncreaseOnly = enablePriceIncreaseOnly;
    }

    public boolean isEnablePriceAdjustment() {
        return enablePriceAdjustment;
    }

    public void setEnablePriceAdjustment(boolean enablePriceAdjustment) {
        this.enablePriceAdjustment = enablePriceAdjustment;
    }

    public boolean isEnforceSaleByProductsSale() {
        return enforceSaleByProductsSale;
    }

    public void setEnforceSaleByProductsSale(boolean enforceSaleByProductsSale) {
        this.enforceSaleByProductsSale = enforceSaleByProductsSale;
    }

    public boolean isEnableSplitTip() {
        return enableSplitTip;
    }

    public void setEnableSplitTip(boolean enableSplitTip) {
        this.enableSplitTip = enableSplitTip;
    }

    public boolean isEnableDiscountOnInvoice() {
        return enableDiscountOnInvoice;
    }

    public void setEnableDiscountOnInvoice(boolean enableDiscountOnInvoice) {
        this.enableDiscountOnInvoice = enableDiscountOnInvoice;
    }

    public boolean isEnableDiscountAdjustment() {
        return enableDiscountAdjustment;
    }

    public void setEnableDiscountAdjustment(boolean enableDiscountAdjustment) {
        this.enableDiscountAdjustment = enableDiscountAdjustment;
    }

    public boolean isRequiresAuthenticationForDiscount() {
        return requiresAuthenticationForDiscount;
    }

    public void setRequiresAuthenticationForDiscount(boolean requiresAuthenticationForDiscount) {
        this.requiresAuthenticationForDiscount = requiresAuthenticationForDiscount;
    }

    public String getDisplayTerminalAdvertisementUrl() {
        return displayTerminalAdvertisementUrl;
    }

    public void setDisplayTerminalAdvertisementUrl(String displayTerminalAdvertisementUrl) {
        this.displayTerminalAdvertisementUrl = displayTerminalAdvertisementUrl;
    }

    public boolean isEnableDisplayTerminal() {
        return enableDisplayTerminal;
    }

    public void setEnableDisplayTerminal(boolean enableDisplayTerminal) {
        this.enableDisplayTerminal = enableDisplayTerminal;
    }

    public boolean isEnableSSG() {
        return enableSSG;
    }

    public void setEnableSSG(boolean enableSSG) {
        this.enableSSG = enableSSG;
    }

    public TipSettings getTipSettings() {
        return tipSettings;
    }

    public void setTipSettings(TipSettings tipSettings) {
        this.tipSettings = tipSettings;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen
     * through this object.
     */
    public List<CashRegister> getCashRegisters() {
        return cashRegisters;
    }

    /**
     * Keeps the caller's list reference as given; null is accepted and replaces any earlier list.
     */
    public void setCashRegisters(List<CashRegister> cashRegisters) {
        this.cashRegisters = cashRegisters;
    }

    public GiftCardSettings getGiftCardSettings() {
        return giftCardSettings;
    }

    public void setGiftCardSettings(GiftCardSettings giftCardSettings) {
        this.giftCardSettings = giftCardSettings;
    }

    public PrepaidCardSettings getPrepaidCardSettings() {
        return prepaidCardSettings;
    }

    public void setPrepaidCardSettings(PrepaidCardSettings prepaidCardSettings) {
        this.prepaidCardSettings = prepaidCardSettings;
    }

    public LoyaltyPointsSettings getLoyaltyPointsSettings() {
        return loyaltyPointsSettings;
    }

    public void setLoyaltyPointsSettings(LoyaltyPointsSettings loyaltyPointsSettings) {
        this.loyaltyPointsSettings = loyaltyPointsSettings;
    }

    public MembershipSettings getMembershipSettings() {
        return membershipSettings;
    }

    public void setMembershipSettings(MembershipSettings membershipSettings) {
        this.membershipSettings = membershipSettings;
    }

    public PackageSettings getPackageSettings() {
        return packageSettings;
    }

    public void setPackageSettings(PackageSettings packageSettings) {
        this.packageSettings = packageSettings;
    }

    public PriceSettings getPriceSettings() {
        return priceSettings;
    }

    public void setPriceSettings(PriceSettings priceSettings) {
        this.priceSettings = priceSettings;
    }

    public boolean isCatalogCreditCardEntryForAppointment() {
        return catalogCreditCardEntryForAppointment;
    }

    public void setCatalogCreditCardEntryForAppointment(boolean catalogCreditCardEntryForAppointment) {
        this.catalogCreditCardEntryForAppointment = catalogCreditCardEntryForAppointment;
    }

    public boolean isAutoPayEnabledAtCenter() {
        return isAutoPayEnabledAtCenter;
    }

    /**
     * Like setConsentEnabled, this assigns the "is"-prefixed field from a differently named
     * parameter.
     */
    public void setAutoPayEnabledAtCenter(boolean autoPayEnabledAtCenter) {
        isAutoPayEnabledAtCenter = autoPayEnabledAtCenter;
    }

    /**
     * Lists the flags and sections in declaration order but leaves out concentMessage,
     * isConsentEnabled and isAutoPayEnabledAtCenter. Nested sections print through their own
     * toString. The section classes shown here do not override it, so they appear in Object's
     * default class-name-and-hash form, and a null section prints as "null".
     */
    @Override
    public String toString() {
        return "Settings{" +
                "enablePriceIncreaseOnly=" + enablePriceIncreaseOnly +
                ", enablePriceAdjustment=" + enablePriceAdjustment +
                ", enforceSaleByProductsSale=" + enforceSaleByProductsSale +
                ", enableSplitTip=" + enableSplitTip +
                ", enableDiscountOnInvoice=" + enableDiscountOnInvoice +
                ", enableDiscountAdjustment=" + enableDiscountAdjustment +
                ", requiresAuthenticationForDiscount=" + requiresAuthenticationForDiscount +
                ", displayTerminalAdvertisementUrl='" + displayTerminalAdvertisementUrl + '\'' +
                ", enableDisplayTerminal=" + enableDisplayTerminal +
                ", enableSSG=" + enableSSG +
                ", tipSettings=" + tipSettings +
                ", cashRegisters=" + cashRegisters +
                ", giftCardSettings=" + giftCardSettings +
                ", prepaidCardSettings=" + prepaidCardSettings +
                ", loyaltyPointsSettings=" + loyaltyPointsSettings +
                ", membershipSettings=" + membershipSettings +
                ", packageSettings=" + packageSettings +
                ", priceSettings=" + priceSettings +
                ", catalogCreditCardEntryForAppointment=" + catalogCreditCardEntryForAppointment +
                '}';
    }
}
