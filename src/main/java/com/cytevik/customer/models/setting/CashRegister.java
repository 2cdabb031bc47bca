package com.cytevik.customer.models.setting;

/**
 * An entry of the "CashRegisters" list in Settings; the app reads none of its keys.
 */
public class CashRegister {
}
